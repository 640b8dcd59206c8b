/*
 * Presenter contract for the main screen, with a single action, check_patch_file.
 */
package com.torretra.hodicloud.presenters.interfaces;

public interface IPresenterMain {
    void check_patch_file();
}
