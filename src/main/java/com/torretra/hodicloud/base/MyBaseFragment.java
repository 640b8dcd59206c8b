/*
 * Base fragment for the main screen's tabs that receives network responses directly. The default
 * callback only logs the request id and the result, so a subclass overrides it to use them.
 */
package com.torretra.hodicloud.base;

import android.support.v4.app.Fragment;
import android.util.Log;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;

/**
 * 主页各个Tab页的Fragment基类，可直接作为网络请求的回调
 */
public class MyBaseFragment extends Fragment implements OkHttpApi.OnRequestCallBack {
    private static final String TAG = "MyBaseFragment";

    /**
     * 可能在非UI线程调用；子类处理时自行切到UI线程
     */
    @Override
    public void onResponse(int requestId, String result) {
        Log.d(TAG, "onResponse " + requestId + ": " + result);
    }
}
