package com.torretra.msqframework.fragment;

import android.app.Fragment;

/**
 * Fragment基类（平台Fragment），由宿主Activity的FragmentManager添加；网络请求由宿主Activity发出
 */
public class BaseFragment extends Fragment {
}
