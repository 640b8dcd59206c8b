// Stand-in for the zxing-library's CaptureActivity: there is no camera, so it opens the manual meter number entry (ActivityBind) and hands its result back unchanged.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static final int REQUEST_BIND = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, ActivityBind.class), REQUEST_BIND);
        }
    }

    /** 结果原样交回：result_type 1 加 result_string，或 2 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BIND) {
            setResult(resultCode, data);
            finish();
        }
    }
}
