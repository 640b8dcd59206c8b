/*
 * Reuses the text page of APPUpdateNoteActivity with the service agreement strings.
 */
package com.torretra.hodicloud.activity;

import com.torretra.hodicloud.R;

/**
 * 用户服务协议
 */
public class ServiceClauseActivity extends APPUpdateNoteActivity {

    @Override
    protected int titleRes() {
        return R.string.service_clause;
    }

    @Override
    protected int textRes() {
        return R.string.service_clause_text;
    }
}
