/*
 * Lists nearby Wi-Fi networks so the user can pick one and enter its password before
 * WifiMeterActivity is opened. onCreate binds the views, attaches the adapter to realWifiList and,
 * once location permission is present, scans. sortScanResult rebuilds that shared list from the
 * latest scan, drops names containing two excluded substrings, sorts the rest and appends a 其他
 * entry. Tapping an entry either selects it through updateData, which marks the scan button
 * selected, or, for 其他, opens a dialog that inserts a typed name. The scan button then passes the
 * chosen WifiBean and the trimmed password to WifiMeterActivity, asking first when the password is
 * empty.
 */
package com.torretra.hodicloud.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.ApWifiListAdapter;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.bean.vo.WifiBean;
import com.torretra.hodicloud.util.wifi.WifiSupport;
import com.torretra.msqframework.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiListActivity extends MyBaseActivity {
    private static final String TAG = WifiListActivity.class.getSimpleName();
    public static String USER_SEL_WIFI = "sel_wifi";

    /**
     * Shared with the adapter, which renders this same list object, so every rebuild mutates it in
     * place and must be followed by notifyDataSetChanged.
     */
    private List<WifiBean> realWifiList = new ArrayList<>();


    @Bind(R.id.lv_wifi_list)
    ListView lvWifiList;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.btn_scan_wifi)
    Button btnScanWifi;
    @Bind(R.id.et_input_wifi_pwd)
    EditText et_input_wifi_pwd;

    private ApWifiListAdapter adapter;
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private ProgressDialog mProgressDlg = null;
    /**
     * The entry last picked in updateData; the scan button does nothing while it is null.
     */
    private WifiBean curWifiBean;
    /**
     * Written by MyAsyncTask on its background thread and read back in onPostExecute on the UI
     * thread.
     */
    private List<ScanResult> resultWifi;
    private AlertDialog.Builder builder = null;
    /**
     * Kept current by onChanged, but the scan button rereads the text box itself before using it.
     */
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wifi_list);
        ButterKnife.bind(this);
        tvTitle.setText("配置WIFI电表入网");

        adapter = new ApWifiListAdapter(this, realWifiList);
        lvWifiList.setAdapter(adapter);
        // Row taps arrive through the adapter's own listener, not through ListView's item click
        // listener.
        adapter.setOnItemClickListener(new ApWifiListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // Matching is by name, so a scanned network that is literally named 其他 also opens
                // the manual input dialog instead of being selected.
                if ( realWifiList.get(position).getWifiName().equals("其他")){
                    showInput();
                }else{
                    updateData(position);
                }
            }
        });

        btnScanWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSelected is only set by updateData, so the button stays inert until some entry
                // has been chosen.
                if ( btnScanWifi.isSelected() && curWifiBean != null){
                    pwd = et_input_wifi_pwd.getText().toString().trim();
                    if(TextUtils.isEmpty(pwd)){
                        showNoPasswordDialog();
                    }else{
                        // The no-password dialog launches the same activity with the same two
                        // extra keys.
                        Intent intent = new Intent(WifiListActivity.this, WifiMeterActivity.class);
                        intent.putExtra("wifiBean", curWifiBean);
                        intent.putExtra("pwd", pwd);
                        startActivity(intent);
                    }
                }
            }
        });

        // Below API 23 scanning starts here directly; on API 23+ too, or from
        // onRequestPermissionsResult once location access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the case handled in onRequestPermissionsResult. The check
                // tests the coarse permission, while the result handler only reads the first
                // entry, which is the fine one.
                requestPermissions(new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_WIFI_STATE
                }, 1);

            }else{
                scanWifi();
            }
        } else {
            scanWifi();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Runs on each keystroke through the text watcher that the binder attaches.
     */
    @OnTextChanged(R.id.et_input_wifi_pwd)
    void onChanged() {
        pwd = et_input_wifi_pwd.getText().toString().trim();

    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.tv_scan)
    void onScan() {
        // The dialog stays up until the delayed read in scanWifiInfo dismisses it.
        showProgressDialog("正在扫描...");
        scanWifiInfo();
    }

    //进行扫描
    private void scanWifi() {
        // Any exception from the Wi-Fi helpers is printed and swallowed, which leaves the list as
        // it was.
        try {
            if (!WifiSupport.isOpenWifi(this)) {
                WifiSupport.openWifi(this);
            }
            // Rechecked after trying to enable Wi-Fi; if it still reports off, no results are read
            // and the list is not rebuilt.
            if (WifiSupport.isOpenWifi(this)) {
                sortScanResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 该方法表示手动填写WiFi
     */
    private void showInput() {
        final EditText editText = new EditText(this);
         builder = new AlertDialog.Builder(this).setTitle("手动输入wifi名称").setView(
                editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
             @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(WifiListActivity.this, "输入内容为：" + editText.getText().toString(), Toast.LENGTH_LONG).show();
                WifiBean wifiBean = new WifiBean();
                wifiBean.setWifiName(editText.getText().toString());
                // Inserting at size-1 keeps the 其他 placeholder, which sortScanResult puts last, at
                // the end. For [A, B, 其他] the new entry X lands at index 2, giving [A, B, X, 其他],
                // and size-2 = 2 then selects X.
                realWifiList.add(realWifiList.size()-1,wifiBean);
                updateData(realWifiList.size()-2);
            }
        });
        builder.create().show();
    }

    //请求对应的权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first result, ACCESS_FINE_LOCATION, decides the outcome; an empty
                // results array counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanWifi();
                } else {
                    Toast.makeText(this, "不允许", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示进度条对话框
     */
    public void showProgressDialog(String text) {
        final String title = getResources().getString(R.string.please_wait);
        // Title and message are set only when a new dialog is built. Because dismissProgressDialog
        // nulls the field, the next call normally builds a new dialog with the new text, while a
        // dialog that was never dismissed is reshown with its old message.
        if (mProgressDlg == null) {
            mProgressDlg = new ProgressDialog(this);
            mProgressDlg.setCanceledOnTouchOutside(false);
            mProgressDlg.setCancelable(false);
            mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDlg.setTitle(title);
            mProgressDlg.setMessage(text);
            mProgressDlg.show();
        } else {
            mProgressDlg.show();
        }
    }

    /**
     * 关闭进度条对话框
     */
    public void dismissProgressDialog() {
        // The field is nulled only when the dialog was showing; a dialog that exists but is hidden
        // is kept and reused.
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.dismiss();
            mProgressDlg = null;
        }
    }

    private void scanWifiInfo(){
        String wserviceName = Context.WIFI_SERVICE;
        WifiManager mWifiManager = (WifiManager) getSystemService(wserviceName);
        // Wi-Fi is switched on first so that the scan request is not made with the radio off.
        mWifiManager.setWifiEnabled(true);
        //开启扫描
        mWifiManager.startScan();


        // Waits two seconds for the scan to deliver results before reading them, without holding
        // the UI thread, so the progress dialog shows meanwhile.
        lvWifiList.postDelayed(new Runnable() {
            @Override
            public void run() {
                sortScanResult();
                dismissProgressDialog();
            }
        }, 2000L);

    }
    private void showScanResult(List<ScanResult> result) {
        // Works on results passed in by MyAsyncTask rather than querying WifiSupport itself.
        List<ScanResult> scanResults = WifiSupport.noSameName(result);
        realWifiList.clear();
        if (!scanResults.isEmpty()) {
            for (int i = 0; i < scanResults.size(); i++) {
                WifiBean wifiBean = new WifiBean();
                wifiBean.setWifiName(scanResults.get(i).SSID);
                wifiBean.setState("未选择");
                wifiBean.setCapabilities(scanResults.get(i).capabilities);
                wifiBean.setLevel(WifiSupport.getLevel(scanResults
                            .get(i).level) + "");
                // Same build as sortScanResult, but from a given result list and without the 其他
                // placeholder.
                if (!wifiBean.getWifiName().contains("hodi-meter") && !wifiBean.getWifiName().contains("hodi-mru"))
                    realWifiList.add(wifiBean);
                }
            // Ordering comes from WifiBean's own comparison.
            Collections.sort(realWifiList);
            adapter.notifyDataSetChanged();

        }
    }

    private void sortScanResult() {
        // Raw results go through WifiSupport.noSameName before conversion, and each signal level
        // is turned into a string through WifiSupport.getLevel.
        List<ScanResult> scanResults = WifiSupport.noSameName(WifiSupport.getWifiScanResult(this));
        realWifiList.clear();
        // When the scan returns nothing, the list is only cleared: no placeholder is added and the
        // adapter is not notified.
        if (!scanResults.isEmpty()) {
            for (int i = 0; i < scanResults.size(); i++) {
                WifiBean wifiBean = new WifiBean();
                wifiBean.setWifiName(scanResults.get(i).SSID);
                wifiBean.setState("未选择");
                wifiBean.setCapabilities(scanResults.get(i).capabilities);
                wifiBean.setLevel(WifiSupport.getLevel(scanResults
                        .get(i).level) + "");
                // Networks whose names contain either excluded substring are left out of the list.
                if (!wifiBean.getWifiName().contains("hodi-meter") && !wifiBean.getWifiName().contains("hodi-mru"))
                    realWifiList.add(wifiBean);
            }
        // Sorting happens before the placeholder is appended, so 其他 always ends up last whatever
        // the sort order is, and showInput relies on that.
        Collections.sort(realWifiList);

            WifiBean wifiBean = new WifiBean();
            wifiBean.setWifiName("其他");
            realWifiList.add(wifiBean);
            adapter.notifyDataSetChanged();
        }
    }

    private void  updateData(int position){
        // Every state is reset to unselected first, so at most one entry shows as selected.
        for (int i = 0; i < realWifiList.size(); i++) {
            realWifiList.get(i).setState("未选择");
        }
        // position must be a valid index into realWifiList; it comes from the tapped row, or from
        // showInput as the index of the entry it just inserted.
        realWifiList.get(position).setState("已选择");
        curWifiBean = realWifiList.get(position);
        adapter.notifyDataSetChanged();

        if ( curWifiBean != null){
            btnScanWifi.setSelected( true);
        }else{
            btnScanWifi.setSelected( false);
        }
    }

    private void showNoPasswordDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(
                        getResources().getString(R.string.wificipher_nopass))
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Confirming replaces the empty password with a fixed built-in
                                // value and launches WifiMeterActivity with the same two extras as
                                // the scan button; cancelling only closes the dialog.
                                pwd = "hodi8888";
                                Intent intent = new Intent(WifiListActivity.this, WifiMeterActivity.class);
                                intent.putExtra("wifiBean", curWifiBean);
                                intent.putExtra("pwd", pwd);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        }).create();
        dialog.show();

    }

    /**
     * Reads the scan results off the UI thread, then on the UI thread hides the progress dialog
     * and fills the list through showScanResult.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            resultWifi = WifiSupport.getWifiScanResult(WifiListActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            showScanResult(resultWifi);

        }
    }

}
