// Stand-in for JPush's InstrumentedActivity: a plain Activity (there is no push SDK to report to).
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
