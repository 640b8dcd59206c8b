/*
 * Runs meter read tasks and token vending over one Bluetooth chat service, a Bluetooth adapter and
 * a progress dialog, all held in static fields that every subclass shares. configChatService must
 * run first: it builds the FrameFactory from the data item table and points the service at this
 * activity's baseHandler. readMeterData or powerVending prepare frames, set currentStep and send
 * the first frame. Each reply reaches baseHandler, passes through decodeMeterData to StepResult,
 * which appends to stepResultText, advances currentStep and sends the next frame. The collected
 * text goes to showTaskResult, which subclasses override, when the frames run out or a final step
 * is reached.
 */
package com.torretra.msqframework.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.torretra.msqframework.R;
import com.torretra.msqframework.app.AppManager;
import com.torretra.msqframework.bluetooth.BluetoothChatService;
import com.torretra.msqframework.utils.ToastUtils;

import hodi.protocol.DataItem;
import hodi.protocol.FrameFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Set;

/**
 * Activity基类，抽象类，其他activity需要继承该类
 * */
public abstract class BaseActivity extends Activity {
	
	/**
	 * Static, so every subclass sees one adapter; getPairedDevices is the method here that fills
	 * it, and isSupportBluetooth and connectDevice read it.
	 */
	public static BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * Created once by configChatService; later calls only swap its handler, so replies go to
	 * whichever activity configured it last.
	 */
	private static BluetoothChatService mChatService = null;
	/**
	 * Shared across activities; closeProgressDialog sets it back to null after dismissing it.
	 */
	private static ProgressDialog mProgressDlg = null;
	
	/**
	 * Null until configChatService calls loadDataItem, so readMeterData, powerVending and every
	 * reply decode need that call first.
	 */
	protected FrameFactory _frameFactory = null;
	private BluetoothDevice targetDevice = null;
	private Hashtable<String, DataItem> _dataItems = null;
	
	private static final String TAG = "BaseActivity";
	/**
	 * Step codes only need to be distinct, since StepResult compares them with currentStep.
	 */
	private static final int STEP_B611 = 99992;
	private static final int STEP_B612 = 99993;
	private static final int STEP_B613 = 99994;
	private static final int STEP_B621 = 99995;
	private static final int STEP_B622 = 99996;
	private static final int STEP_B623 = 99997;
	private static final int STEP_B630 = 99998;
	private static final int STEP_DATE = 99999;
	private static final int STEP_C100 = 99990;
	private static final int STEP_9010 = 99991;
	private static final int STEP_TIME = 22220;
	private static final int STEP_CURPOW = 22221;
	/**
	 * Steps of the token vending task started by powerVending.
	 */
	private static final int POWER_VENDING_STEP1 = 88880;
	private static final int POWER_VENDING_STEP2 = 88881;
	private static final int POWER_VENDING_STEP3 = 88882;
	private static final int POWER_VENDING_STEP4 = 88883;
	private static final int POWER_VENDING_STEP5 = 88884;
	
	public static final String DEVICE_CONNECTED = "DEVICE.CONECTED";//设备是否已经连接广播动作名称
	/**
	 * Step that the next reply belongs to; set by readMeterData or powerVending and moved on by
	 * StepResult.
	 */
	private int currentStep;

	//处理蓝牙服务发来的消息
	protected final Handler baseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what selects the kind of service message; arg1 and obj carry its details.
			switch (msg.what) {
			case BluetoothChatService.MESSAGE_STATE_CHANGE:
				switch (msg.arg1) {
				case BluetoothChatService.STATE_NONE:
				// A state value of 6 is handled the same as STATE_NONE.
				case 6:
					showConnectionState(true);
					break;
				case BluetoothChatService.STATE_CONNECTING:
					showCommLog(getResources().getString(R.string.connect_meter));
					break;
				case BluetoothChatService.STATE_CONNECTED:
					Log.d(TAG, "设备已连接.");
					// Lets any registered receiver learn that the link is up; a failed broadcast
					// is only logged.
					Intent intent = new Intent();
					intent.setAction(DEVICE_CONNECTED);
					try {
						sendBroadcast(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case BluetoothChatService.STATE_CONNECT_FAILED:
					ToastUtils.showToast(getResources().getString(R.string.connect_failed));
					// The shared dialog is released, so a later showProgressDialog makes a new
					// one for its own activity instead of reshowing one bound to this activity.
					closeProgressDialog();
					break;
				case BluetoothChatService.STATE_CONNECTION_LOST:
					ToastUtils.showToast(getResources().getString(R.string.connect_lost));
					closeProgressDialog();
					break;
				}
				break;
			case BluetoothChatService.MESSAGE_READ:
				// 收到表计返回的数据
				byte[] readBuf = (byte[]) msg.obj;
				Log.d("ble", "Read message length: " + msg.arg1);
				// Only the first arg1 bytes of the buffer belong to the reply, e.g. an arg1 of 20
				// keeps bytes 0 to 19.
				byte[] m_InFrame = Arrays.copyOf(readBuf, msg.arg1);
				decodeMeterData(m_InFrame);
				break;
			case 3:
				// With arg1 99 a broadcast is sent to the settings widget provider, then the state
				// is shown and all prepared frames are dropped, so no pending task goes on.
				if (msg.arg1 == 99) {
					try {
						Intent intent = new Intent();
						intent.setClassName("com.android.settings",
								"com.android.settings.widget.SettingsAppWidgetProvider");
						intent.addCategory("android.intent.category.ALTERNATIVE");
						intent.setData(Uri.parse("custom:4"));
						PendingIntent.getBroadcast(BaseActivity.this, 0, intent, 0).send();
					} catch (Exception e) {
						e.printStackTrace();
					}
					showConnectionState(true);
					_frameFactory.removeAllFrame();
				}
				break;
			case 5:
				// Shows the text stored under the "toast" key of the message bundle.
				Toast.makeText(getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT)
						.show();
				break;
			case BluetoothChatService.MESSAGE_WRITE_FAILED:
				ToastUtils.showToast(getResources().getString(R.string.com_failed));
				break;
			}
		}
	};

	/**
	 * Run when the Activity is created.
	 * 当Activity被创建时执行
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//将活动添加到AppManager中统一管理
		AppManager.getAppManager().addActivity(this);
		// Logs the simple class name of the new activity.
		Log.d("=Current Activity=", getRunningActivityName());
	}

	/**
	 * Run when the Activity is started.
	 * 活动开始时执行
	 * */
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	/**
	 * Run when the user returns to the Activity.
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Run the user leaves the Activity.
	 * 在Activity即将被销毁时执行
	 * */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//从AppManager中删除活动
		AppManager.getAppManager().removeActivity(this);
	}
	
	//判断设备是否支持蓝牙功能
	public boolean isSupportBluetooth() {
		return mBluetoothAdapter != null;
	}
	
	/**
	 * 退出程序
	 * */
	public void exitSys() {
		// Finishes every activity that AppManager tracks, which onCreate registers and onDestroy
		// removes.
		AppManager.getAppManager().finishAllActivity();
	}

	/**
	 * 显示提示信息
	 * @param showString 要显示的消息
	 */
	protected void showTips(String showString){
		Toast.makeText(getApplicationContext(), showString, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 获取当前正在运行的Activity名称
	 * @return String
	*/
	private String getRunningActivityName(){
        String contextString = this.toString();        
        // toString gives "package.Class@hash", so the text between the last dot and '@' is the
        // class name, e.g. "a.b.MainActivity@41e2" gives "MainActivity".
        return contextString.substring(contextString.lastIndexOf(".")+1, contextString.indexOf("@"));
	}

	/**
	 * 初始化聊天窗口数据
	 * */
	public void setChat() {
		;
	}

	/**
	 * 停止聊天服务
	 * */
	private void stopChat() {
		if (mChatService != null) mChatService.stop();
	}

	/**
	 * 配置聊天服务
	 * */
	public void configChatService() {
		// The table is loaded on every call, so each configuring activity gets a fresh
		// FrameFactory, while the service itself is kept.
		loadDataItem();
		if (mChatService == null) {
			mChatService = new BluetoothChatService(this, baseHandler);
		}else{
			mChatService.setHandler(baseHandler);
		}
	}
	
	/**
	 * 解析抄读的数据
	 * */
	protected void decodeMeterData(byte[] m_InFrame) {
    	try {	
        	// A data reply decodes to text such as "x(B611):220.1", which splits into the task
        	// code "B611" taken from inside the parentheses and the data "220.1".
        	String frameMessage = _frameFactory.decodeFrame(m_InFrame);
        	
        	Log.d("fd","--->"+frameMessage);
    	
        	String[] strAttribute = frameMessage.split("\\:");
        	for (String s : strAttribute) {
        		Log.d("fd","-->"+s);
        	}
        	
        	// A value that holds its own colon yields more than two parts and falls into the else
        	// branch.
        	if( strAttribute.length == 2 ){
        		
        		int nLeft = strAttribute[0].indexOf("(");
        		int nRight = strAttribute[0].indexOf(")" );
        		
        		String taskResult = strAttribute[0].substring(nLeft + 1, nRight);
        		String taskData = strAttribute[1];
        		StepResult(taskResult, taskData);
        	}
        	else{    		
        		// Only a write reply moves the task on; any other reply (an error reply from
        		// the meter) ends it as failed.
        		if( isWriteResult(m_InFrame) ){
        			// In vending step 3 StepResult only moves to step 4 without sending, so the
        			// send here issues the next frame.
        			StepResult(null, null);
        			sendFrame();
        		}
        		else
        			showTaskResult(false, stepResultText);
        	}
        	
		} catch (Exception e) {
    		// Any decode or parse error here or inside StepResult ends the task as failed and
    		// in closeDevice, which only stops a service in state 3.
    		Log.d("ble","decodeMeterData error: " + e.getMessage());
			showTaskResult(false, stepResultText);
			closeProgressDialog();
			closeDevice();
			e.printStackTrace();
		}	
	}
	
	private boolean isWriteResult(byte[] m_InFrame){
		// Decodes the frame a second time; a write reply is known by "0x84" in the decoded text.
		String command = _frameFactory.decodeFrame(m_InFrame);
		
		return command.contains("0x84");
	}

	//保存每步的结果，最后显示
	private boolean StepResult(String taskResult, Object stepResult) {
		// Each read step logs the reply only when its code matches the step, but advances either
		// way, so the chain B611, B621, B630, DATE, CURPOW goes on past a mismatched reply.
		switch(currentStep){
		case STEP_B611:
			if(taskResult.equals("B611")){
				appLog(taskResult + ":" + stepResult.toString());
			}
			currentStep = STEP_B621;
			sendFrame();
			break;
		case STEP_B621:
			if(taskResult.equals("B621")){
				appLog(taskResult + ":" + stepResult.toString());
			}
			currentStep = STEP_B630;
			sendFrame();
			break;
		case STEP_B630:
			if(taskResult.equals("B630")){
				appLog(taskResult + ":" + stepResult.toString());
			}
			currentStep = STEP_DATE;
			sendFrame();
			break;
		case STEP_DATE:
			if(taskResult.equals("C010")){
				appLog(taskResult + ":" + stepResult.toString());	
			}
			currentStep = STEP_CURPOW;
			sendFrame();
			break;
		case STEP_C100:
			if(taskResult.equals("C100")){
				try{
					// A parse failure here closes the dialog, yet the chain still moves to
					// STEP_9010.
					double restPower = Double.parseDouble(stepResult.toString());	
					appLog(taskResult + ":" + restPower);
				}
				catch (Exception e) {
					closeProgressDialog();
					e.printStackTrace();
				}
			}
			currentStep = STEP_9010;
			sendFrame();
			break;
		case STEP_9010:
			if(taskResult.equals("9010")){
				double restPower = Double.parseDouble(stepResult.toString());	
				appLog(taskResult + ":" + restPower);
			}
			// STEP_9010 and STEP_CURPOW end the task without sending, report the text with state
			// false and clear it.
			showTaskResult(false, stepResultText);
			stepResultText = "";
			break;
		case STEP_CURPOW:
			if(taskResult.equals("9010")){
				appLog(taskResult + ":" + stepResult.toString());
			}
			showTaskResult(false, stepResultText);
			stepResultText = "";
			break;
		// Vending steps parse the data without checking the code; the "A" and "B" suffixes mark
		// the credit read before and after the token in the text.
		case POWER_VENDING_STEP1:
			creditBeforeVending = Double.parseDouble(stepResult.toString());
			appLog(taskResult + "A:" + creditBeforeVending);
			currentStep = POWER_VENDING_STEP2;
			sendFrame();
			break;
		case POWER_VENDING_STEP2:
			currentMeterNum = Double.parseDouble(stepResult.toString());
			appLog(taskResult + ":" + currentMeterNum);
			currentStep = POWER_VENDING_STEP3;
			sendFrame();
			break;
		case POWER_VENDING_STEP3:
			currentStep = POWER_VENDING_STEP4;
			break;
		case POWER_VENDING_STEP4:
			currentStep = POWER_VENDING_STEP5;
			// rechargeResult changes only on a C815 reply; otherwise it keeps its earlier value,
			// which powerVending does not reset.
			if( taskResult.equals("C815") ){
				rechargeResult = isTokenAccept(stepResult.toString());
			}
			sendFrame();
			break;
		case POWER_VENDING_STEP5:
			creditAfterVending = Double.parseDouble(stepResult.toString());
			appLog(taskResult + "B:" + creditAfterVending);
			// The token acceptance from step 4 becomes the task state.
			showTaskResult(rechargeResult, stepResultText);
			stepResultText = "";
			break;
		}
		 
		return false;
	}	
	
	//是否能接受当前的Token
	private boolean isTokenAccept(String strValue){
		 // The reply is split on '|'; it is accepted only when field 0 is "0" and field 3 is "15",
		 // e.g. "0|a|b|15" gives true. Fewer than four fields throw, which decodeMeterData
		 // catches.
		 String[] tokenResult = strValue.split("\\|");
		 appLog(getTokenStateResult(tokenResult[3]));
		 return (tokenResult[0].equals("0") && tokenResult[3].equals("15"));
	}
	
	//根据令牌状态码获取状态描述
	private String getTokenStateResult(String strValue){
		// Codes 14 to 23 map to descriptions and any other code gives an empty string; text that
		// is not a number throws NumberFormatException.
		int stateValue = Integer.parseInt(strValue);
		String stateResult = "";
		switch(stateValue){
		case 14:
			stateResult = "令牌锁定";
			break;
		case 15:
			stateResult = "令牌接收";
			break;
		case 16:
			stateResult = "密钥设置令牌1(上半部分)";
			break;
		case 17:
			stateResult = "密钥设置令牌2(下半部分)";
			break;
		case 18:
			stateResult = "信贷溢出";
			break;
		case 19:
			stateResult = "密钥类型错误";
			break;
		case 20:
			stateResult = "格式错误";
			break;
		case 21:
			stateResult = "范围错误";
			break;
		case 22:
			stateResult = "范围错误";
			break;
		case 23:
			stateResult = "令牌拒绝";
			break;
		}
		return stateResult;
	}

	//抄表操作结果
	private String stepResultText = "";
	
	//电能销售时保存临时值
	protected double creditBeforeVending = 0;
	/**
	 * Set by vending steps 2, 1 and 5 in turn; powerVending zeroes all three before a new task.
	 */
	protected double currentMeterNum = 0;
	protected double creditAfterVending = 0;
	
	//令牌充值是否成功
	private boolean rechargeResult = false;
	
	private void appLog(String stepText){
		// Entries are joined by commas, e.g. "B611:220" then "B621:5" gives "B611:220,B621:5".
		if( stepResultText.length() == 0 )
			stepResultText += stepText;
		else
			stepResultText += "," + stepText;
	}
	
	/**
	 * 显示抄读数据时的等待窗口
	 * @param message 要显示的消息
	*/
	public void showCommLog(String message){
		// Reuses the shared dialog, so its title and message replace whatever it showed.
		showProgressDialog("请等待", message);				
	}
	
	/**
	 * 显示设备的连接状态
	 * @param connected 连接状态
	 */
	protected void showConnectionState(boolean connected){		
	}

	//显示任务结果
	protected void showTaskResult(boolean taskState, String stepResult){
		//根据情况重写该方法		
	}
	
	/**
	 * 已连接时断开当前设备
	 */
	public void closeDevice(){
		// Needs configChatService to have run, and stops the service only while it is connected.
		if(mChatService.getState()==BluetoothChatService.STATE_CONNECTED)
			mChatService.stop();
	}
	
	protected boolean sendFrame() {
		boolean isSendFrame = true;
		Log.d("ble", "Running BaseActivity 'sendFrame()...'");
		// Each call takes the next prepared frame; null or empty means the task has no frames
		// left, so it is reported as succeeded and the dialog closed.
		byte[] m_OutFrame = _frameFactory.getNextReadFrame();
		if( m_OutFrame != null && m_OutFrame.length > 0 ){
			Log.d("ble", "设备正在发送帧...");
			mChatService.write(m_OutFrame);
		}
		else{
			showTaskResult(true, stepResultText);
			isSendFrame = false;
			closeProgressDialog(); 
		}
		
		return isSendFrame;
	}
	
	public boolean isConnected(){
		// Checks for null first, so it works before configChatService has run.
		return ((mChatService != null) && (mChatService.getState()==BluetoothChatService.STATE_CONNECTED ));
	}
	

	/**
	 * 显示等待的窗口
	 * @param title 显示的主题
	 * @param message 显示的消息
	*/
	protected void showProgressDialog(String title, String message){
		// The dialog is bound to the activity that created it; other activities reuse it until
		// closeProgressDialog clears the field.
		if(mProgressDlg==null){
			mProgressDlg=ProgressDialog.show(BaseActivity.this, title, message, true);
			mProgressDlg.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					// The back key dismisses and clears the dialog; returning false leaves the key
					// to the dialog's own handling as well.
					if (keyCode == KeyEvent.KEYCODE_BACK){
						closeProgressDialog();
					}
					return false;
				}			
			});
		} else{
			mProgressDlg.setTitle(title);
			mProgressDlg.setMessage(message);
			mProgressDlg.show();
		}			
	}
	
	/**
	 * 关闭浮动窗
	 * close the popup window
	 */
	public static void closeProgressDialog() {
		// A dialog that is not showing is neither dismissed nor cleared, so the next
		// showProgressDialog reshows it.
		if (mProgressDlg != null && mProgressDlg.isShowing()) {
			mProgressDlg.dismiss();
			mProgressDlg = null;
		}
	}
	
	/**
	 * default show dialog 
	 * @param message the content to show
	 */
	protected void showTipsDialog(String message){
		new AlertDialog.Builder(BaseActivity.this)
		.setMessage(message).setPositiveButton("确定", null).show();		
	}
	
	public static void connectDevice(String address, boolean secure) {
		// A null or empty address is ignored; otherwise the adapter and the service must both be
		// set.
		if(address!=null && !address.equals("")){
			BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
			mChatService.connect(device, secure);
		}
	}
	
	/**
     * 获取已配对设备地址集合
     * @return 已配对设备地址集合
    */
    public Set<BluetoothDevice> getPairedDevices(){
    	if(mBluetoothAdapter==null){
    		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
    	}
		return null;
    }
    
    /**
     * @param host 主机地址
     * @return 查找到的表计
     */
    public BluetoothDevice findMeter(Set<BluetoothDevice> devices,String host){
		return null;	
    }
    
	/**
	 * 读取表计数据
	 * @param meterNo 表号
	 * @param dataItemNos 数据项编号
	 */
	public void readMeterData(String meterNo, ArrayList<String> dataItemNos, int step){
		Log.d(TAG, "BaseActivity<readMeterData>" + meterNo);
		if(stringIsNullorEmpty(meterNo)){
			// A missing meter number is replaced by a fixed number of twelve nines before the
			// frames are built.
			meterNo = "999999999999";
		}
		_frameFactory.prepareReadMeterFrames(meterNo,dataItemNos);
		// Frames are prepared and the step set before the first send, so the first reply is
		// matched to the caller's step; the text of a task that ended early is dropped.
		currentStep = step;
		stepResultText = "";
		sendFrame();
	}
	
	/**
	 * 读取数据项表
	 */	
	private void loadDataItem() {
		// Builds a new FrameFactory, so any frames prepared by the old one are gone.
		_dataItems = DataItem.getDataItemTable(getResources().openRawResource(R.raw.dlt645_97dataitem));
		_frameFactory = new FrameFactory(_dataItems);
	}
	
	/**
	 * 判断字符串是否为空
	 * @param string 需要判断的字符串
	 * @return 判断结果
	 */
	public boolean stringIsNullorEmpty(String string){
		return string==null || string.equals("");
	}
	
	/**
	 * 电能销售
	 * @param token 令牌数据
	 */
	protected void powerVending(String meterNo, String token){
		// Everything is reset before the token frames are prepared, so the first reply is handled
		// as step 1.
		currentMeterNum = 0;
		creditBeforeVending = 0;
		creditAfterVending = 0;
				
		currentStep = POWER_VENDING_STEP1;
		stepResultText = "";
		_frameFactory.prepareSendTokenFrames(meterNo, token); 
		sendFrame();
	}
}
