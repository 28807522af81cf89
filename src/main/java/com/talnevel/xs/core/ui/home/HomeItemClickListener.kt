/*
 * Routes a tap on a home-screen feature entry by matching the item's id against the id constants
 * held by the fragment's homeViewModel. Depending on the match, it either starts an activity
 * through Anko, passing extras as name-value pairs, or calls a method on the fragment. The when
 * has no else branch, so an id that matches none of the constants does nothing.
 */
package com.talnevel.xs.core.ui.home

import android.view.View
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.account.BalanceAccountManagerActivity
import com.talnevel.xs.core.ui.duxiaoma.DuXiaoMaActivity
import com.talnevel.xs.core.ui.terminal.TerminalManagementActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.ext.showToast
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 首页功能入口点击处理
 */
class HomeItemClickListener(private val item: HomeFragment.Item, private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // Branch conditions are runtime values checked in order, so if two constants were equal
        // only the first branch would run.
        when (item.id) {
            // Passes the business view model's dxmUrl, devNo and current shopName value as extras
            // to DuXiaoMaActivity.
            fragment.homeViewModel.DU -> {
                // Branches using activity?.let do nothing once the fragment is detached.
                fragment.activity?.let { activity ->
                    AnkoInternals.internalStartActivity(
                        activity, DuXiaoMaActivity::class.java, arrayOf(
                            "dxmUrl" to fragment.businessViewModel.dxmUrl,
                            "devNo" to fragment.businessViewModel.devNo,
                            "shopName" to fragment.businessViewModel.shopName.value
                        )
                    )
                }
            }
            fragment.homeViewModel.DATA -> {
                //经营资料
                fragment.activity?.let { activity -> AnkoInternals.internalStartActivity(activity, BusinessInfoH5Activity::class.java, arrayOf()) }
            }
            fragment.homeViewModel.TERMINAL_STORE -> {
                //前往终端商城
                fragment.toTerminalMall()
            }
            fragment.homeViewModel.TERMINAL -> {
                //终端管理
                fragment.activity?.let { activity -> AnkoInternals.internalStartActivity(activity, TerminalManagementActivity::class.java, arrayOf()) }
            }
            // requireActivity throws IllegalStateException if the fragment is not attached, unlike
            // the activity?.let branches.
            fragment.homeViewModel.JIESUAN -> {
                //结算账户管理
                AnkoInternals.internalStartActivity(fragment.requireActivity(), BalanceAccountManagerActivity::class.java, arrayOf())
            }
            fragment.homeViewModel.PUB_CARD -> {
                fragment.toPubCard()
            }
            fragment.homeViewModel.WITHDRAWAL -> {
                // 电子协议
                fragment.getSigningState()
            }
            fragment.homeViewModel.SCAN -> {
                //扫码
                fragment.saoma()
            }
            fragment.homeViewModel.WECHAT_REAL -> {
                //微信认证
                AnkoInternals.internalStartActivity(
                    fragment.requireActivity(), CommonWebActivity::class.java,
                    arrayOf("url" to H5UrlRouter.url(UrlEnum.WECHAT_BUSINESS_AUTCH))
                )
            }
            // There is no navigation yet; only a toast is shown.
            fragment.homeViewModel.D0 -> {
                //快捷出款
                showToast("敬请期待")
            }
        }
    }
}
