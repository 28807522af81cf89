/*
 * Lists the home-screen collection services, each pairing a display title with a drawable icon and
 * a flag string that every entry leaves empty.
 */
package com.talnevel.xs.core.config

import com.zd.wfm.R

object CommonEnum {
    enum class HomeCollectionServiceEnum(val title: String, val icon: Int, val flag:String) {
        TERMINAL("收款工具", R.drawable.ic_terminal, ""),
        SCAN("扫码收款", R.drawable.icon_scan_payment, ""),
        WECHAT_REAL("扫码实名", R.drawable.icon_wechat_real, ""),
        TERMINAL_STORE("终端商城",  R.drawable.ic_terminal_store, ""),
    }


}
