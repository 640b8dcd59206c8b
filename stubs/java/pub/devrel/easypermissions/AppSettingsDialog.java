// Stand-in for EasyPermissions 0.x's AppSettingsDialog: a dialog whose positive button opens this app's system settings page for result.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    private final Fragment mHost;
    private final String mRationale;
    private final String mTitle;
    private final String mPositiveButton;
    private final String mNegativeButton;
    private final DialogInterface.OnClickListener mNegativeListener;
    private final int mRequestCode;

    private AppSettingsDialog(Builder b) {
        mHost = b.host;
        mRationale = b.rationale;
        mTitle = b.title;
        mPositiveButton = b.positiveButton;
        mNegativeButton = b.negativeButton;
        mNegativeListener = b.negativeListener;
        mRequestCode = b.requestCode;
    }

    public void show() {
        new AlertDialog.Builder(mHost.getActivity())
                .setCancelable(false)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton(mPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mHost.getActivity().getPackageName(), null));
                        mHost.startActivityForResult(intent, mRequestCode);
                    }
                })
                .setNegativeButton(mNegativeButton, mNegativeListener)
                .show();
    }

    public static class Builder {

        private final Fragment host;
        private final String rationale;
        private String title;
        private String positiveButton;
        private String negativeButton;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * This stays 0 unless it is set, whereas EasyPermissions defaults it to
         * DEFAULT_SETTINGS_REQ_CODE, 16061.
         */
        private int requestCode;

        /**
         * Only a support Fragment can host the dialog here; EasyPermissions also takes an
         * Activity.
         */
        public Builder(Fragment host, String rationale) {
            this.host = host;
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButton = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
