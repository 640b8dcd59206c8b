/*
 * Presenter for the main screen, holding the activity and its IMainView, with a check_patch_file
 * method whose body is empty.
 */
package com.torretra.hodicloud.presenters;

import com.torretra.hodicloud.activity.app_main.MainActivity;
import com.torretra.hodicloud.presenters.interfaces.IMainView;
import com.torretra.hodicloud.presenters.interfaces.IPresenterMain;

public class PresenterMain implements IPresenterMain {

    private static final String TAG = "PresenterMain";

    private IMainView mIMainView;
    private MainActivity mMainActivity;

    public PresenterMain(MainActivity pMainActivity, IMainView pIMainView) {
        this.mIMainView = pIMainView;
        this.mMainActivity = pMainActivity;
    }

    @Override
    public void check_patch_file() {
    }

}
