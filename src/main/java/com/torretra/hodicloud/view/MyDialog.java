/*
 * Shows a themed verification dialog with a title, a message, two closing buttons, a phone
 * display, a code input and two buttons that call back to a listener. The setters only store
 * strings in fields. onCreate inflates the layout, and init copies those strings into the views
 * once, so the setters must be called before the dialog is first shown. The get-code and confirm
 * buttons pass the shown phone text and the trimmed typed code to the OnMyDialogClickListener.
 * That listener must be registered through setOnMyDialogClickListener before either button is
 * tapped.
 */
package com.torretra.hodicloud.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torretra.hodicloud.R;

public class MyDialog extends Dialog {

    /**
     * Default theme used by the single-argument constructor.
     */
    private static final int mTheme = R.style.MyDialogStyle;

    public MyDialog(Context context){
        super(context, mTheme);
        this.mContext = context;
    }

    public MyDialog(Context context, int theme){
        super(context, theme);
        this.mContext=context;
    }

    protected MyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    private Context mContext;

    private TextView mTitle;
    private TextView mMessage;
    private EditText mInputVerifyCode;
    private Button mGetVerifyCodeButton;
    private Button mConfirmButton;
    private TextView mShowPhone;
    private Button mLeftButton;
    private Button mRightButton;

    /**
     * These start as empty strings, so init writes empty text rather than null for any setter that
     * was never called.
     */
    private String mTitleText = "";
    private String mMessageText = "";
    private String mLeftButtonText = "";
    private String mRightButtonText = "";
    private String mPhone = "";


    /**
     * Returns null until onCreate has run, because init is what assigns this button.
     */
    public Button getmGetVerifyCodeButton() {
        return mGetVerifyCodeButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);

        init();
    }

    private void init(){

        // A tap outside the dialog window closes it.
        setCanceledOnTouchOutside(true);

        mLeftButton = (Button)findViewById(R.id.myDialog_left_button);
        mRightButton = (Button) findViewById(R.id.myDialog_right_button);
        mTitle = (TextView) findViewById(R.id.myDialog_title);
        mMessage = (TextView) findViewById(R.id.myDialog_message);
        mInputVerifyCode = (EditText) findViewById(R.id.myDialog_inputVerifyCode);
        mGetVerifyCodeButton = (Button) findViewById(R.id.myDialog_getVerifyCode);
        mConfirmButton = (Button) findViewById(R.id.myDialog_confirm);
        mShowPhone = (TextView) findViewById(R.id.myDialog_showPhone);

        // The left and right buttons only close the dialog.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mGetVerifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the phone number as shown in mShowPhone, which is the value given to
                // setPhone before creation.
                listener.getVerifyCode(mShowPhone.getText().toString());
            }
        });

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is trimmed, so " 1234 " arrives as "1234".
                listener.verifyCode(mInputVerifyCode.getText().toString().trim());
            }
        });

        // Stored text is pushed into the views only here, once, when the dialog is created.
        mTitle.setText(mTitleText);
        mMessage.setText(mMessageText);
        mLeftButton.setText(mLeftButtonText);
        mRightButton.setText(mRightButtonText);
        mShowPhone.setText(mPhone);

        mGetVerifyCodeButton.setBackgroundColor(mContext.getResources().getColor(R.color.blue_61bde7));

    }

    @Override
    public void setTitle(int id) {
        // Overrides Dialog.setTitle to store the resolved string for the custom title view instead
        // of setting the window title; an unknown id makes getString throw
        // Resources.NotFoundException.
        mTitleText  = mContext.getResources().getString(id);
    }

    public void setTitle(String title){
        mTitleText = title;
    }

    public void setMessage(int id){
        mMessageText  = mContext.getResources().getString(id);
    }

    public void setMessage(String msg){
        mMessageText = msg;
    }

    public void setLeftButtonText(int id){
        mLeftButtonText  = mContext.getResources().getString(id);
    }

    public void setLeftButtonText(String text){
        mLeftButtonText = text;
    }

    public void setRightButtonText(int id){
        mRightButtonText  = mContext.getResources().getString(id);
    }

    public void setRightButtonText(String text){
        mRightButtonText = text;
    }

    public void setPhone(String phone){mPhone = phone;}

    public void setOnMyDialogClickListener(OnMyDialogClickListener listener){this.listener = listener;}


    private OnMyDialogClickListener listener;

    /**
     * Callbacks for the dialog's buttons; getVerifyCode receives the displayed phone and
     * verifyCode the typed code.
     */
    public interface OnMyDialogClickListener{
        void leftButtonClick();
        void rightButtonClick();
        void getVerifyCode(String phone);
        void verifyCode(String code);
    }

}
