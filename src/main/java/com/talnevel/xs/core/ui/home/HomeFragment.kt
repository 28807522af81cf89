/*
 * Drives a merchant home screen made of a grid of entry items, today's collection totals and a
 * paged bill list that starts collapsed to screenCount rows. initView builds the view models and
 * observers, then requestData sends a BillListRequest through homeViewModel. The collectionList
 * observer merges each page into requestData and decides whether the list has ended. It then hands
 * billAdapter either a short slice or the whole list, marking footer states through bottomType on
 * BillResponse rows. onResume resets to page 1 and reloads. The other public entry points query a
 * view model and pick an activity or dialog by status code.
 */
package com.talnevel.xs.core.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.bean.MerApplyStatus
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.BaseFragment
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.bill.BillDetailActivity
import com.talnevel.xs.core.ui.bill.CollectionDetailActivityV2
import com.talnevel.xs.core.ui.business.BusinessCertificationViewModel
import com.talnevel.xs.core.ui.business.BusinessViewModel
import com.talnevel.xs.core.ui.pub.PubCardVerifyActivity
import com.talnevel.xs.core.ui.pub.PubSettlementCardActivity
import com.talnevel.xs.core.ui.pub.PubSettlementCardViewModel
import com.talnevel.xs.core.ui.scancollect.ScanCollectionActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.ui.withdraw.TxWithdrawalActivity
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails
import com.talnevel.xs.core.ui.withdraw.WithdrawViewModel
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.NumberUtils
import com.talnevel.xs.core.utils.ScreenUtil
import com.talnevel.xs.core.utils.ext.fillZero
import com.talnevel.xs.core.utils.ext.getDateString
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class HomeFragment : BaseFragment() {
    private val today: Int = 1
    private val yesterday: Int = 2

    /**
     * Page size sent with every request; a page is judged the last one only when it comes back
     * empty, not when it is shorter than this.
     */
    private val rows = 10
    /**
     * One-based page number: reset to 1 by pull-to-refresh and onResume, and incremented by both
     * load-more paths before requestData runs.
     */
    private var page = 1
    /**
     * Filter values copied into every BillListRequest; within this class only the trade date pair
     * and checkType are ever assigned, so the others are always sent as empty strings.
     */
    private var tradeAmountEnd = ""
    private var tradeAmountStart = ""
    private var tradeDateStart = ""
    private var tradeDateEnd = ""
    private var type = ""
    private var shopType = ""
    private var typeWall = ""
    private var tradeStatus = ""
    private var checkType = ""
    /**
     * True while the bill list shows only the first screenCount rows; the expand click flips it,
     * and refresh and onResume force it back to true.
     */
    private var isClose = true
    /**
     * Number of rows shown while collapsed; resetStatus also uses screenCount - 1 as the index of
     * the row that may carry the collapsed marker.
     */
    private var screenCount = 4

    //这里用来存储全部数据，当还原时再全部设置到adapter中
    private val requestData = mutableListOf<BillResponse>()

    private var all = 0
    /**
     * Created in initRecyclerview; until then every billAdapter?. call is skipped.
     */
    var billAdapter: BillAdapter? = null
    lateinit var businessViewModel: BusinessViewModel
    private lateinit var certificationViewModel: BusinessCertificationViewModel
    lateinit var homeViewModel: HomeViewModel

    // 用于跟踪数据加载状态
    private var dataLoadOver = false
    /**
     * Reset to 0 each time the apply-status content dialog is opened from getMercApplyStatus.
     */
    var index = 0
    private lateinit var pubViewModel: PubSettlementCardViewModel
    private lateinit var withdrawModel: WithdrawViewModel

    companion object {
        const val TAG = "HomeFragment"
    }

    /**
     * Grid adapter for the entry items; each cell binds the Item's icon resource and name, and its
     * click is handled by a HomeItemClickListener holding the item and this fragment.
     */
    private val adapter = object : BaseAdapter<Item>() {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_business_fragment

        override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: Item) {
            holder.getView<ImageView>(R.id.icon)?.setImageResource(t.image)
            holder.getView<TextView>(R.id.name)?.setText(t.name)
            click(holder.itemView, HomeItemClickListener(t, this@HomeFragment))
        }
    }

    // 当前用户重签
    fun againSigning() {
        // The SMS notice dialog is shown only from the re-sign callback, not before the request.
        withdrawModel.electronicReSign {
            smsNoticeDialog()
        }
    }

    private fun dxmValue() {
        businessViewModel.getDxmValue()
    }

    /**
     * Shows at most one empty-address dialog per user, then points the bill query at today and
     * loads it; the page number is left as it is.
     */
    private fun fetchData() {
        //经营地址为空时，每个用户只提示一次
        if (!SpHelper.getBoolean(
                "HAS_SHOWN_JINYIN_ADDR_DLG_" + App.application.currentUserId,
                false
            )
        ) {
            // The flag is keyed by currentUserId and written right after the dialog is shown, so
            // it appears once per user. A user whose address is filled never has the flag written
            // and is checked again on every call.
            certificationViewModel.merchantPayStatusList({

                if (it?.record?.addrDetail.isNullOrEmpty()) {
                    CommonDialog(
                        requireActivity(),
                        R.style.UenCommonDialog,
                        R.layout.hint_exit
                    )
                        .handle(
                            FetchDataBinder(this)
                        )
                        .show()
                    SpHelper.saveValue(
                        "HAS_SHOWN_JINYIN_ADDR_DLG_" + App.application.currentUserId, true
                    )
                }
            }, false)
        }
        // requestData turns any checkType other than "all" into an empty string, so "today" is
        // only tracked locally; the date range below does the filtering.
        checkType = "today"
        // Both ends use the same day string, padded to a whole-day window from 000000 to 235959.
        tradeDateStart = getDateString(0) + "000000"
        tradeDateEnd = getDateString(0) + "235959"
        requestData()
    }

    /**
     * Routes the withdraw action by contract status. On failure or a null bean it goes straight to
     * withdrawal. Status "1" withdraws. Statuses "0" and "2" check the available balance first,
     * and any other status does nothing.
     */
    fun getSigningState() {
        withdrawModel.queryBalanceAndStatus { bean ->
            if (bean != null && bean.ifNetSuccess == true) {
                // 账户金额
                when (bean.contractStatus) {
                    "0" -> {
                        // A balance parsed above zero, for example "0.01", opens the contract
                        // signing page; "0" or a null balance (taken as "0") skips signing and
                        // goes to withdrawal.
                        if (NumberUtils.convertToDouble(bean?.aviBalance ?: "0") > "0".toDouble()) {

                            activity?.startActivity<CommonWebActivity>(
                                "url" to bean.electronicContractingUrl,
                                "show_title_bar" to true,
                                "SHOW_TITLE_CONTENT" to ""
                            )
                        } else {
                            // 账户金额0元免签  跳对公提现
                            activity?.startActivity<TxWithdrawalActivity>()
                        }


                    }

                    "1" -> {
                        //提现
                        activity?.startActivity<TxWithdrawalActivity>()
                    }

                    "2" -> {
                        // Same balance test as status "0", but a positive balance opens the in-app
                        // agreement dialog instead of the web page.
                        if (NumberUtils.convertToDouble(bean?.aviBalance ?: "0") > "0".toDouble()) {
                            //弹窗
                            signAgreementDialog()
                        } else {
                            // 跳对公提现
                            activity?.startActivity<TxWithdrawalActivity>()
                        }
                    }

                    else -> {

                    }
                }



            } else {
                //提现
                activity?.startActivity<TxWithdrawalActivity>()
            }

        }
    }

    private fun initRecyclerview() {
        // Five-column grid for the entry items; the list starts from homeViewModel's default items
        // and is replaced later when the switch value arrives.
        rv_no_auth_business.layoutManager = GridLayoutManager(activity, 5)
        rv_no_auth_business.adapter = adapter
        adapter.setData(homeViewModel.getGridItems())

        tradeList.layoutManager = LinearLayoutManager(activity)
        billAdapter = BillAdapter()
        tradeList.adapter = billAdapter

        // A second source of bill rows: billItem and collectionList both replace billAdapter's
        // data, so whichever posts last decides what is shown.
        homeViewModel.billItem.observe(this) {

            billAdapter?.setData(it)
            if (it.isNotEmpty()) {
                emptyView.hide()
            } else {
                emptyView.show()
            }
        }

        // Rows of type "8" open withdrawal details with their withDrawType; all other rows open
        // the bill detail. Both start for request code 168, whose result onActivityResult only
        // logs. The context must be an Activity for the cast to succeed.
        billAdapter?.onBillItemClickListener = { billData, _ ->
            if (billData?.type == "8") {
                // 提现详情
                (context as Activity).startActivityForResult(Intent(
                    context, WfmWithdrawalDetails::class.java
                ).apply {
                    putExtra("tradeNo", billData.tradeNo)
                    putExtra("withdrawType", billData.withDrawType)
                }, 168)
            } else {
                (context as Activity).startActivityForResult(Intent(
                    context, BillDetailActivity::class.java
                ).apply {
                    putExtra("type", billData?.type)
                    putExtra("tradeNo", billData?.tradeNo)
                    putExtra("fromCollection", true)
                }, 168)
            }
        }

        //设置加载更多点击监听
        billAdapter?.onLoadMoreClickListener = {
            KLog.d("HomeFragment", "onLoadMoreClickListener:click")
            page++
            requestData()
            smart_refresh.autoLoadMoreAnimationOnly()

        }

        // 展开/收起点击
        billAdapter?.onExpendClickListener = {
            KLog.d("HomeFragment", "onLoadMoreClickListener:click")
            isClose = !isClose
            if (isClose) {
                // Collapsing: load-more is turned off and the stored rows are cut back. With 10
                // stored rows and screenCount 4, rows 0..3 are shown and row 3 gets bottomType 1.
                openLoadMore(false)
                if (requestData.isNotEmpty()) {
                    if (requestData?.size!! <= screenCount) {
                        billAdapter?.setData(requestData)
                    } else {
                        //截断
                        val slice = requestData.slice(0 until screenCount)
                        // slice copies the list but not the rows, so this bottomType is also set
                        // on the same object inside requestData; resetStatus clears it again when
                        // the list is expanded.
                        slice.last().bottomType = 1
                        billAdapter?.setData(slice)
                    }
                }
            } else {
                //重置底部状态
                resetStatus()
                // Expanding: if the last page was empty, the end marker 2 goes on the last row and
                // the footer is told there is no more data; otherwise load-more is re-enabled and
                // the marker is cleared.
                if (dataLoadOver) {
                    requestData.last().bottomType = 2
                    smart_refresh.finishLoadMoreWithNoMoreData()
                } else {
                    openLoadMore(true)
                    requestData.last().bottomType = 0
                }
                billAdapter?.setData(requestData)
            }
        }
    }

    /**
     * 设置数据
     */
    private fun initTopViewData() {
        val instance = Calendar.getInstance()
        // Formats today as year.month.day; Calendar.MONTH is zero-based, hence the +1, and
        // fillZero pads month and day.
        tvTradeDateToday.text = instance.get(Calendar.YEAR).toString() + "." +
                (instance.get(Calendar.MONTH) + 1).fillZero() + "." +
                instance.get(Calendar.DAY_OF_MONTH).fillZero()


        // These observers fill the top totals from separate LiveData, while the collectionList
        // observer below writes the same TextViews directly; the latest write wins.
        homeViewModel.todayIncome.observe(this) {
            tc_today_income.text = it.toString()
        }
        homeViewModel.collectionAmount.observe(this) {
            collectionAmount.text = it.toString()
        }
        homeViewModel.collectionCount.observe(this) {
            collectionCount.text = it.toString()
        }
        homeViewModel.refundAmount.observe(this) {
            refundAmount.text = it.toString()
        }
        homeViewModel.refundCount.observe(this) {
            refundCount.text = it.toString()
        }



        // Central merge of each bill page. Page 1 clears requestData before adding, and later
        // pages append. Example: page 1 returns 10 rows, so 4 are shown with bottomType 1 on the
        // 4th. If page 2 then returns none, dataLoadOver becomes true and the last adapter row
        // gets bottomType 2.
        homeViewModel.collectionList.observe(this) { it ->


            if (page == 1) {
                requestData.clear()
                // 第一页直接设置数据
                it.billDetail?.let {
                    requestData.addAll(it)
                }

            } else {
                // 后续页追加数据
                it.billDetail?.let {
                    requestData.addAll(it)
                }
            }

            // 判断是否还有更多数据
            dataLoadOver = it.billDetail.isNullOrEmpty()
            //重置状态
            resetStatus()
            // Page 1 fully rebuilds the adapter, collapsed to screenCount rows when there are
            // more; the refresh spinner is closed here.
            if (page == 1) {
                smart_refresh.finishRefresh()

                billAdapter?.clearData()
                if (requestData?.size!! <= screenCount) {
                    // 不超过screenCount条，正常设置（不显示展开按钮）
                    billAdapter?.setData(requestData)
                } else {
                    // 大于4条，截取前四条，等待手动点了，展开，在设置全部
                    val slice = requestData.slice(0 until screenCount)
                    slice.last().bottomType = 1
                    billAdapter?.setData(slice)
                }


            } else {
                // Later pages add only the new rows to the adapter. An empty page instead marks
                // the adapter's last row with bottomType 2 and redraws it.
                if (dataLoadOver) {
                    smart_refresh.finishLoadMoreWithNoMoreData()//没数据了，不加载
                } else {
                    smart_refresh.finishLoadMore()
                }
                if (!it.billDetail.isNullOrEmpty()) {
                    billAdapter?.addData(it.billDetail)
                } else {
                    billAdapter?.let { adapter ->
                        adapter.data.last().bottomType = 2
                        adapter.notifyItemChanged(adapter.data.lastIndex)
                    }
                }

            }

            if (billAdapter?.data.isNullOrEmpty()) {
                emptyView.show()
            } else {
                emptyView.hide()
            }

            //处理顶部
            tc_today_income.text =
                AmountUtil.changeTwoDecimals(AmountUtil.sub(it.payeeAmount ?: "0", it.refundAmount ?: "0").toString())
            // Top figures come from each page's response, so loading more pages also rewrites
            // them. Today's income above is payeeAmount minus refundAmount, null taken as "0", for
            // example 100 - 20 = 80, formatted to two decimals.
            collectionCount.text = it.payeeTotal.toString()
            collectionAmount.text = it.payeeAmount.toString()
            refundAmount.text = it.refundAmount.toString()
            refundCount.text = it.refundCount.toString()
        }
    }

    private fun initViewModel() {
        // The factory's create builds a new instance directly, so these view models are not kept
        // in a ViewModelStore; each call to initViewModel makes fresh ones.
        homeViewModel = ViewModelProvider.AndroidViewModelFactory(CustomToast.application)
            .create(HomeViewModel::class.java)
        pubViewModel = ViewModelProvider.AndroidViewModelFactory(CustomToast.application)
            .create(PubSettlementCardViewModel::class.java)
        certificationViewModel = ViewModelProvider.AndroidViewModelFactory(CustomToast.application)
            .create(BusinessCertificationViewModel::class.java)
        businessViewModel = ViewModelProvider.AndroidViewModelFactory(CustomToast.application)
            .create(BusinessViewModel::class.java)
        withdrawModel = ViewModelProvider.AndroidViewModelFactory(CustomToast.application)
            .create(WithdrawViewModel::class.java)
        // Must be set before fetchData and dxmValue run below; the host activity is expected to be
        // a UenBaseActivity, or the cast fails.
        businessViewModel.activity = WeakReference(activity as UenBaseActivity)
        fetchData()
        dxmValue()
    }

    private fun initVoiceSetting() {
        // 加载当前语音播报状态
        val isVoiceEnabled = SpHelper.getBoolean("voice_switch", true)
        if (isVoiceEnabled) {
            ivSwitchVoice.setBackgroundResource(R.drawable.ic_voice_open)
        } else {
            ivSwitchVoice.setBackgroundResource(R.drawable.ic_voice_close)
        }
        // 设置声音开关点击事件
        click(ivSwitchVoice) {
            // The new state is derived from the stored value, not from the icon, so the saved
            // preference and the icon stay in step.
            val nowState = !SpHelper.getBoolean("voice_switch", true)
            SpHelper.saveValue("voice_switch", nowState)

            if (nowState) {
                ivSwitchVoice.setBackgroundResource(R.drawable.ic_voice_open)
                showToast("语音播报已开启")
            } else {
                ivSwitchVoice.setBackgroundResource(R.drawable.ic_voice_close)
                showToast("语音播报已关闭")
            }
        }
    }

    /**
     * The same tradeDateStart/tradeDateEnd pair sets both the request's trade-date range and the dates echoed back.
     * The request's checkType is "all" only when checkType is "all".
     */
    private fun requestData(isMLoading: Boolean = false) {
        // Every call site uses the default, so needLoading is always false here. The lambda closes
        // whichever smart_refresh animation is running when it is invoked.
        homeViewModel.getCollectionList(
            billListRequest = BillListRequest(
                page = page, rows = rows, tradeAmountEnd = tradeAmountEnd,
                tradeAmountStart = tradeAmountStart, tradeDateEnd = tradeDateEnd,
                tradeDateStart = tradeDateStart, tradeNo = "", tradeType = type,
                tradeSrc = shopType, type = typeWall, month = "",
                tradeStatus = tradeStatus, checkType = if (checkType == "all") "all" else "",
                transactionlStatus = "S", source = "00"
            ), needLoading = isMLoading, page = page, tradeAmountEnd = "",
            tradeAmountStart = "", tradeDateEnd = tradeDateEnd, tradeDateStart = tradeDateStart,
            type = "", typeWall = "",
            tradeStatus = "",
           RequestDataAction, {
                when (smart_refresh.state) {
                    RefreshState.Refreshing -> {
                        smart_refresh.finishRefresh()
                    }

                    RefreshState.Loading -> {
                        smart_refresh.finishLoadMore()
                    }
                    else -> {}
                }

            })
    }

    /**
     * 状态清理
     */
    private fun resetStatus() {
        // Clears bottomType on row screenCount - 1 and on the last row, then redraws both.
        // Collapsed with 4 rows, both are index 3; expanded with 10 rows, they are index 3 and 9.
        // A null or empty adapter is left untouched.
        with(billAdapter) {
            //判断合法性
            if (this?.data.isNullOrEmpty()) return@with
            //如果不少于screenCount条，设置属性为0
            if (this?.data?.size!! >= screenCount) {
                this.data[screenCount - 1].bottomType = 0
                this.notifyItemChanged(screenCount - 1)
            }

            if (this.data.isNotEmpty()) {
                //把最后一条的状态置为0
                this.data.last().bottomType = 0
                this.notifyItemChanged(this.data.lastIndex)
            }

        }

    }

    /**
     * 开启
     */
    fun openLoadMore(isLoadMore: Boolean = false) {
        // The footer height is always set to 0; only the load-more switch follows the argument,
        // which defaults to off.
        smart_refresh.setFooterHeight(0f)
        smart_refresh.setEnableLoadMore(isLoadMore)
    }

    /**
     * 短信通知弹窗
     */
    private fun smsNoticeDialog() {
        // The dialog's content and buttons come from SmsNoticeBinder.
        CommonDialog(
            requireActivity(),
            R.style.UenCommonDialog,
            R.layout.dialog_common_tip
        ).handle(
            SmsNoticeBinder
        ).show()
    }

    // 按对公卡审核状态跳转
    fun toPubCard() {
        // Only the first card decides the route. Status "0" and "1" open the verify screen with
        // the card and a matching check status. "2" and "3" open the settlement card screen, and
        // any other status does nothing. A null or empty list also opens the settlement card
        // screen.
        pubViewModel.getBankCardCommonList({ list ->
            if (!list.isNullOrEmpty()) {
                if (list.isNotEmpty()) {
                    val card = list[0]
                    when (card.cardCheckStatus) {
                        "0" -> {
                            activity?.startActivity<PubCardVerifyActivity>(
                                "check_status_key" to "check_status_uncheck",
                                "card_info_key" to card
                            )
                        }

                        "1" -> {
                            activity?.startActivity<PubCardVerifyActivity>(
                                "check_status_key" to "check_status_checking",
                                "card_info_key" to card
                            )
                        }

                        "2" -> {
                            activity?.startActivity<PubSettlementCardActivity>()
                        }

                        "3" -> {
                            activity?.startActivity<PubSettlementCardActivity>()
                        }
                    }
                }
            } else {
                activity?.startActivity<PubSettlementCardActivity>()
            }
        }, true)
    }

    // 终端商城
    fun toTerminalMall() {
        // Opens the mall page only when mallAppStatus is "1". The shop name is URI-encoded twice,
        // so a space becomes %20 and then %2520. The access token and app id travel as query
        // parameters.
        if (AppConfig.mallAppStatus == "1") {
            val baseUrl = H5UrlRouter.url(UrlEnum.TERMINAL_STORE)
            val merchantName = Uri.encode(Uri.encode(AppConfig.shopName.toString()))
            val url = baseUrl + "?authorization=" + AppConfig.accessToken + "&appId=" + AppConfig.appId +
                    "&merchantName=" + merchantName
            Log.d("HomeFragment", "onBindViewHolderImpl() called" + baseUrl)
            requireActivity().startActivity<CommonWebActivity>("url" to url)
        } else {
            showToast("商城升级中")
        }
    }

    /**
     * Decides whether scan collection may open. Shop type "T" looks only at sxyApplyStatus. Other
     * types first need auditStatus "2"; then type "E" looks at hkApplyStatus, and any other type
     * needs both statuses at "3". Any "2" shows the error dialog, and other pending states show
     * the audit dialog. Unmatched codes do nothing.
     */
    fun saoma() {
        certificationViewModel.merchantApplyStatus {
            if (AppConfig.shopType == "T") {
                when (it?.sxyApplyStatus) {
                    "0", "1" -> {
                        //待审核
                        auditDialog("您的商户信息审核中，1-3个工作日审核完毕，请耐心等待")

                    }

                    "2" -> {
                        //驳回
                        submitErrorDialog("您的商户资料有误，需完善部分信息才可开通扫码服务")

                    }

                    "3" -> {
                        //审核成功
                        activity?.startActivity<ScanCollectionActivity>()
                    }
                }
            } else {
                when (it?.auditStatus) {
                    "1" -> {
                        //待审核
                        auditDialog("您的商户信息审核中，1-3个工作日审核完毕，请耐心等待")
                    }

                    "2" -> {
                        if (AppConfig.shopType == "E") {
                            when (it?.hkApplyStatus) {
                                "0", "1" -> {
                                    //待审核
                                    auditDialog("您的商户信息审核中，1-3个工作日审核完毕，请耐心等待")

                                }

                                "2" -> {
                                    //驳回
                                    submitErrorDialog("您的商户资料有误，需完善部分信息才可开通扫码服务")

                                }

                                "3" -> {
                                    //审核成功
                                    activity?.startActivity<ScanCollectionActivity>()
                                }
                            }

                        } else {
                            //两个进件状态都审核成功
                            if (it?.hkApplyStatus == "3" && it?.sxyApplyStatus == "3") {
                                activity?.startActivity<ScanCollectionActivity>()
                            } else if (it?.hkApplyStatus == "2" || it?.sxyApplyStatus == "2") { //驳回，需要完善资料
                                submitErrorDialog("您的商户资料有误，需完善部分信息才可开通扫码服务")
                            } else {
                                auditDialog("您的商户信息审核中，1-3个工作日审核完毕，请耐心等待")
                            }
                        }

                    }

                    "3" -> {
                        // 商户驳回
                        submitErrorDialog("您的商户资料有误，需完善部分信息才可开通扫码服务")
                    }
                }
            }
        }

    }

    /**
     * 签约协议弹窗
     */
    fun signAgreementDialog() {

        // The confirm button is wired to SignAgreementConfirmListener, which gets both this
        // fragment and the dialog.
        CommonDialog(
            requireActivity(), R.style.UenCommonDialog, R.layout.dialog_sign_agreement

        ).handle { dialog, view ->

            val btn = view.find<TextView>(R.id.tv_common_to_sign_agreement)
            click(btn, SignAgreementConfirmListener(this, dialog))
        }.show()
    }

    /**
     * 下级商户资料有误提示
     */
    fun submitErrorDialog(str: String) {

        // The message text is handed to SubmitErrorBinder together with this fragment.
        CommonDialog(
            requireActivity(),
            R.style.UenCommonDialog,
            R.layout.dialog_common_basic_2
        ).handle(

            SubmitErrorBinder(str, this)
        ).show()
    }

    /**
     * 下级商户审核中提示
     */
    fun auditDialog(str: String) {

        // The message text is handed to AuditDialogBinder, which takes no fragment reference.
        CommonDialog(
            requireActivity(),
            R.style.UenCommonDialog,
            R.layout.dialog_common_content_tip
        ).handle(

            AuditDialogBinder(str)
        ).show()
    }

    @SuppressLint("NewApi")
    override fun initView(view: View) {
        initViewModel()
        EventBus.getDefault().register(this)
        // Top padding is the status bar height plus 20dp, so the shop name sits below the status
        // bar.
        shopName.setPadding(0, ImmersionBar.getStatusBarHeight(this) + ScreenUtil.dp2px(20f), 0, 0)
        initTopViewData()
        initRecyclerview()

        // A new switch value rebuilds the grid items; null values are ignored.
        businessViewModel.dxmSwitchValue.observe(this) { switchValue ->
            switchValue?.let {
                adapter.setData(homeViewModel.getGridItems(it))
            }
        }

        businessViewModel.shopName.observe(this) {
            shopName?.text = it
        }


        click(tvTradeDetail) {
            activity?.startActivity<CollectionDetailActivityV2>()
        }

        // Pull-to-refresh does the same reset as onResume: it collapses the list, turns load-more
        // off and reloads page 1.
        smart_refresh.setOnRefreshListener {
            isClose = true
            openLoadMore(false)
            page = 1
            requestData()
        }

        // Marks the last row with bottomType 3 and scrolls to it before asking for the next page.
        // The collectionList observer later clears the marker through resetStatus.
        smart_refresh.setOnLoadMoreListener {

            billAdapter?.let {
                it.data?.let { list ->
                    list.last().bottomType = 3
                    it.notifyItemChanged(list.lastIndex)
                    tradeList.scrollToPosition(list.lastIndex)
                }
            }
            page++
            requestData()
        }
        //初始关闭加载更多
        openLoadMore()

        // The arrow's click is handled by InitViewSwitchListener.
        click(ic_arrow_white, InitViewSwitchListener)

        initVoiceSetting()
    }


    /**
     * Results for request code 168 from the bill row clicks end here and are only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        KLog.d("HomeFragment", "onActivityResult ---------")

    }


    /**
     * Runs on the main thread. "VOICE_OPEN" reruns fetchData with today's range. "SIGN_SUCCESS"
     * dismisses the dialog held in businessViewModel's commonDialogLiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: String) {
        if (event == "VOICE_OPEN") {
            fetchData()
        }
        if (event == "SIGN_SUCCESS") {
            businessViewModel.commonDialogLiveData.value?.dismiss()
        }

    }

    /**
     * One grid entry: image is a drawable resource id passed to setImageResource, and name is the
     * cell label.
     */
    data class Item(
        val name: String, val image: Int, val id: Int, val showFoeward: Boolean
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Each return to the screen reloads page 1 collapsed. It also picks between getRedData and
     * getDxmValue depending on whether mercHomePageSuccCount is still zero, then refreshes the
     * apply-status banner.
     */
    override fun onResume() {
        super.onResume()
        //刷新小码
        KLog.d("businessViewModel", "刷新嘟小码")
        isClose = true
        openLoadMore(false)
        page = 1
        requestData()
        if (businessViewModel.mercHomePageSuccCount == 0) {
            businessViewModel.getRedData()
        } else {
            businessViewModel.getDxmValue()
        }
        getMercApplyStatus()
    }

    fun getContentListDialog(content: List<MerApplyStatus>?) {

        // A null or empty list shows nothing.
        if (content.isNullOrEmpty()) {
            return
        }

        CommonDialog(
            requireActivity(), R.style.UenCommonDialog, R.layout.dialog_wfm_mer_tip, false, false
        ).handle(

            ContentListBinder(content.toMutableList(), this)
        ).show()

    }

    fun getMercApplyStatus() {
        // Status "2" entries drive the banner, using the first entry's content, and no such entry
        // hides it. Status "4" entries open the content dialog, but the flag key has no user id,
        // so this happens once per install across all users.
        certificationViewModel.getMerApplyStatus({
            val data1 = it?.filter { item ->
                item.applyStatus == "2"
            }

            if (!data1.isNullOrEmpty()) {
                tvMessageContent?.setText(data1[0].content)
                layout_hengfu?.show()
                layout_hengfu?.let { layout -> click(layout, MercApplyStatusListener(this)) }
            } else {
                layout_hengfu.hide()
            }

            val data4 = it?.filter { item ->
                item.applyStatus == "4"
            }

            if (!data4.isNullOrEmpty() && SpHelper.getBoolean("home_wfm_mer_dialog_firs", true)) {
                SpHelper.saveValue("home_wfm_mer_dialog_firs", false)
                index = 0
                getContentListDialog(data4)
            }
        })
    }
}
