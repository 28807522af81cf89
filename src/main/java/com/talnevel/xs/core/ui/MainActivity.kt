package com.talnevel.xs.core.ui

import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.zd.wfm.R

/**
 * Placeholder for the missing main screen (tab host reached after login / token refresh); only
 * there so its callers compile. The real MainActivity replaces this file.
 */
class MainActivity : UenBaseActivity() {

    override fun bindLayout(): Int = R.layout.activity_main

    override fun initView() {
    }
}
