/*
 * Builds the profile tab screen. initView wires tap handlers that open settings, balance, shop,
 * settlement account and web pages, fills in the shop name and phone from AppConfig, and shows the
 * activity-reward red dot. onResume fetches the balance from WithdrawViewModel and rewrites the
 * name and phone, so changes made on screens opened from here appear on return. The web entries
 * open CommonWebActivity with a "url" extra that H5UrlRouter builds from a UrlEnum entry. Tapping
 * the reward entry hides the red dot until initView runs again.
 */
package com.talnevel.xs.core.ui.mine

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.kproduce.roundcorners.RoundView
import com.talnevel.xs.core.App
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.account.BalanceAccountManagerActivity
import com.talnevel.xs.core.ui.base.BaseFragment
import com.talnevel.xs.core.ui.bill.CollectionDetailActivityV2
import com.talnevel.xs.core.ui.bill.TxAccountBalanceActivity
import com.talnevel.xs.core.ui.business.ShopInfoActivity
import com.talnevel.xs.core.ui.home.BusinessInfoH5Activity
import com.talnevel.xs.core.ui.pub.PubSettlementCardViewModel
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.ui.withdraw.WithdrawViewModel
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.FormatUtil
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.getUserPhone
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import org.jetbrains.anko.startActivity

class MineFragment : BaseFragment() {

    /**
     * Built straight from the factory rather than through a ViewModelProvider, so the instance is
     * not kept in the fragment's ViewModelStore. The lazy delegate defers creation until first
     * access.
     */
    val pubViewModel: PubSettlementCardViewModel by lazy { ViewModelProvider.AndroidViewModelFactory(CustomToast.application)
        .create(PubSettlementCardViewModel::class.java) }
    /**
     * Created directly from the factory in the same way as pubViewModel. getBalance is its caller
     * on each resume.
     */
    private val withdrawModel: WithdrawViewModel by lazy { ViewModelProvider.AndroidViewModelFactory(App.getApplication())
        .create(WithdrawViewModel::class.java) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * 获取余额信息
     */
    private fun getBalance() {
        // The callback looks up view again rather than capturing it, so a response that arrives
        // after the view is gone updates nothing. A null response passes a null totalBalance to
        // AmountUtil.
        withdrawModel.getBalance({ response ->
            //totalBalance 总余额
            view?.findViewById<TextView>(R.id.tvTxTotalAmount)?.text =
                AmountUtil.changeTwoDecimals(response?.totalBalance)
        },false)
    }

    /**
     * Reads every row from the current view, so it must run once the view exists. initView is its
     * only caller here.
     */
    private fun initListener() {
        click(view?.findViewById<LinearLayout>(R.id.ll_top_mine)) {
            activity?.let { it.startActivity<UserInfoSettingActivity>() }
        }
        click(view?.findViewById<ImageView>(R.id.iv_setting)) {
            activity?.let { it.startActivity<UserInfoSettingActivity>() }
        }

        click(view?.findViewById<RelativeLayout>(R.id.rlTxBalance)) {
            activity?.let { it.startActivity<TxAccountBalanceActivity>() }
        }

        click(view?.findViewById<RelativeLayout>(R.id.rl_voice)) {
            activity?.let { it.startActivity<VoiceReminderActivity>() }
        }
        //店铺信息
        click(view?.findViewById<RelativeLayout>(R.id.rl_business)) {
            activity?.let {
                it.startActivity<ShopInfoActivity>()
            }
        }
        //结算账户设置
        click(view?.findViewById<RelativeLayout>(R.id.rlSettlementAccount)) {
            // requireActivity throws when the fragment is detached. The other entries use
            // activity?.let guards, which skip silently instead.
            requireActivity().startActivity<BalanceAccountManagerActivity>()
        }
        click(view?.findViewById<RelativeLayout>(R.id.rl_wx_notice)) {
        }
        click(view?.findViewById<RelativeLayout>(R.id.rl_certification)) {
            requireActivity().startActivity<CommonWebActivity>("url" to H5UrlRouter.url(UrlEnum.WECHAT_BUSINESS_AUTCH))
        }
        click(view?.findViewById<RelativeLayout>(R.id.rl_manage_contact)) {
            requireActivity().startActivity<CommonWebActivity>("show_title_bar" to true,"SHOW_TITLE_CONTENT" to "合同管理",
                "url" to H5UrlRouter.url(UrlEnum.CONTRACT))
        }

        click(view?.findViewById<RelativeLayout>(R.id.rl_customer)) {
            requireActivity().startActivity<CommonWebActivity>("url" to H5UrlRouter.url(UrlEnum.CUSTOMER), "show_title_bar" to true,"SHOW_TITLE_CONTENT" to "我的客服")
        }

        click(view?.findViewById<RelativeLayout>(R.id.rl_complete_business)) {
            activity?.let { it.startActivity<BusinessInfoH5Activity>() }
        }

        click(view?.findViewById<RelativeLayout>(R.id.rlShopManger)) {
        }
        click(view?.findViewById<RelativeLayout>(R.id.rl_trade_detail)) {
            activity?.let { it.startActivity<CollectionDetailActivityV2>() }
        }
        // Because of the ?.let, no handler is attached if the layout lacks this id.
        view?.findViewById<RelativeLayout>(R.id.rl_red_packet)?.let {
            click(it) {
                activity?.let { it.startActivity<CommonWebActivity>("url" to H5UrlRouter.url(
                        UrlEnum.MY_RED_PACK
                    )
                ) }
            }
        }
        view?.findViewById<RelativeLayout>(R.id.rl_activity_reward)?.let {
            click(it) {

                activity?.let {
                    it.startActivity<CommonWebActivity>("url" to H5UrlRouter.url(
                            UrlEnum.BILL_DETAIL_REWARD
                        )
                    )
                }
                // Passing false always hides the dot, whatever acAwardCount is. This runs after
                // the web page has been launched.
                activityRewardRedDot(false)
            }
        }
        view?.findViewById<RelativeLayout>(R.id.rl_feedback)?.let {
            click(it) {
                activity?.let { it.startActivity<CommonWebActivity>("url" to H5UrlRouter.url(
                        UrlEnum.FEEDBACK
                    )
                ) }
            }
        }
    }

    /**
     * 活动奖励是否显示红点
     *
     * @param isShowRedDot 是否显示红点
     */
    fun activityRewardRedDot(isShowRedDot: Boolean) {
        // Example: acAwardCount 2 with true shows arRedDot. acAwardCount 0 with true, or any count
        // with false, hides it.
        KLog.d("BaseFragment", "acAwardCount = ${AppConfig.acAwardCount}")
        if (isShowRedDot && AppConfig.acAwardCount > 0) {
            view?.findViewById<RoundView>(R.id.arRedDot)?.show()
        } else {
            view?.findViewById<RoundView>(R.id.arRedDot)?.hide()
        }
    }


    /**
     * Runs each time the tab returns to the foreground. The balance request repeats on every
     * visit, and the name and phone pick up AppConfig changes made elsewhere.
     */
    override fun onResume() {
        super.onResume()
        getBalance()
        requireView().findViewById<TextView>(R.id.tv_user_name_mine).text = AppConfig.shopName  //shopName 店铺名称
        requireView().findViewById<TextView>(R.id.tv_user_phone_mine).text = FormatUtil.phoneNumReplaceStar(getUserPhone())
    }


    /**
     * Handlers are wired first, then the text is set, then the red dot. The dot is shown only
     * here, so it reappears only when the view is rebuilt, not on resume.
     */
    override fun initView(view: View) {
        initListener()
        requireView().findViewById<TextView>(R.id.tv_user_name_mine).text = AppConfig.shopName
        requireView().findViewById<TextView>(R.id.tv_user_phone_mine).text = FormatUtil.phoneNumReplaceStar(getUserPhone())
        activityRewardRedDot(true)
    }
}
