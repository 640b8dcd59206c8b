/*
 * Collects a meter number from a digit entry field and hands it back to the starting activity. The
 * field's finish callback stores the typed string in result. The commit button checks it with
 * RegexUtil.isMeterNumber, then finishes with a result Intent holding result_type and
 * result_string. Valid and invalid input both finish with RESULT_OK, so callers must read
 * result_type to tell them apart.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.RegexUtil;
import com.uuzuche.lib_zxing.view.PwdEditText;

public class ActivityBind extends AppCompatActivity {
    private static final String TAG = "ActivityBind";
    private ImageView iv_back;
    private TextView tv_title;
    private Button bt_commit;
    /**
     * Stays null until the entry field reports a finished input, so pressing commit first takes
     * the invalid branch.
     */
    private String result = null;
    private PwdEditText et_input_meter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        initView();
    }

    private void initView() {
        et_input_meter = (PwdEditText) findViewById(R.id.et_input_meter);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        et_input_meter.initStyle(R.drawable.edit_num_bg, 12, 1f, R.color.result_view, R.color.result_text, 20);
        et_input_meter.setShowPwd(false);
        et_input_meter.setOnTextFinishListener(new PwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Echoes the entered string in a toast and keeps the latest one for the commit
                // button.
                Toast.makeText(ActivityBind.this, str, Toast.LENGTH_SHORT).show();
                result = str;
            }
        });
        // 返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                finish();
            }
        });
        // 确认按钮
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                // 1: 表号有效, 2: 表号无效
                if (result != null && RegexUtil.isMeterNumber(result)) {
                    bundle.putInt("result_type", 1);
                    bundle.putString("result_string", result);
                } else {
                    bundle.putInt("result_type", 2);
                    bundle.putString("result_string", "表号不正确,请重新输入");
                }
                resultIntent.putExtras(bundle);
                ActivityBind.this.setResult(RESULT_OK, resultIntent);
                ActivityBind.this.finish();
            }
        });
    }
}
