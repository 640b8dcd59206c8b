/*
 * Callbacks the main screen implements: init_views sets up its widgets, and parkname receives the
 * park name to show.
 */
package com.torretra.hodicloud.presenters.interfaces;

/**
 * 主界面
 */
public interface IMainView {
    void init_views();

    /**
     * 标题栏显示当前物业（园区）名称
     */
    void parkname(String pParkname);
}
