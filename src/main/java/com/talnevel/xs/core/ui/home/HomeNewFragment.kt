/*
 * Drives the merchant home screen: received amounts for a day, week or month with a trend chart
 * and the latest bills, a promo banner, a merchant message strip, a grid of collection services,
 * and toggles for voice and for masking amounts. initView registers for EventBus strings, builds
 * the view models and wires the views. Each radio change rebuilds the date tables, and switchDate
 * writes the chosen range into AnalysisViewModel, which getAmountOrTrend reads to load the chart
 * and the bill list. The banner and strip requests each set a flag on BusinessViewModel, and only
 * when both are set does getGuideStatus start the one-time guide, which then continues through the
 * guide strings arriving in event. Dialogs for scan access, withdrawal signing and activity offers
 * are chosen from server status codes.
 */
package com.talnevel.xs.core.ui.home

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.talnevel.xs.core.App
import com.talnevel.xs.core.adapter.HomeBookAdapter
import com.talnevel.xs.core.adapter.HomeCollectionServiceAdapter
import com.talnevel.xs.core.bean.AdvertisingBean
import com.talnevel.xs.core.bean.AdvertisingRequest
import com.talnevel.xs.core.bean.BalanceAndStatusBean
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.BillListResponse
import com.talnevel.xs.core.bean.MerApplyStatus
import com.talnevel.xs.core.bean.MerchantApplyStatusBean
import com.talnevel.xs.core.bean.NewShopActivityInfo
import com.talnevel.xs.core.bean.RelationOrgBean
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.config.CommonEnum.HomeCollectionServiceEnum
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.eventbus.EventInfoCode
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.MainViewModel
import com.talnevel.xs.core.ui.analysis.AnalysisViewModel
import com.talnevel.xs.core.ui.base.BaseFragment
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.bill.BillDetailActivity
import com.talnevel.xs.core.ui.bill.CollectionDetailActivityV2
import com.talnevel.xs.core.ui.business.BusinessCertificationViewModel
import com.talnevel.xs.core.ui.business.BusinessViewModel
import com.talnevel.xs.core.ui.duxiaoma.DuXiaoMaActivity
import com.talnevel.xs.core.ui.login.LoginViewModel
import com.talnevel.xs.core.ui.pub.PubSettlementCardViewModel
import com.talnevel.xs.core.ui.scancollect.ScanCollectionActivity
import com.talnevel.xs.core.ui.terminal.TerminalManagementActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.ui.withdraw.TxWithdrawalActivity
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails
import com.talnevel.xs.core.ui.withdraw.WithdrawViewModel
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.DateUtils
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.NumberUtils
import com.talnevel.xs.core.utils.ext.fillZero
import com.talnevel.xs.core.utils.ext.numToChinese
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.invisible
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showImage
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.talnevel.xs.core.widget.graph.Line
import com.talnevel.xs.core.widget.graph.LinePoint
import com.cylavio.wenldbanner.DefaultPageIndicator
import com.cylavio.wenldbanner.helper.Holder
import com.cylavio.wenldbanner.helper.ViewHolder

import com.zd.wfm.R

import kotlinx.android.synthetic.main.fragment_new_home.*

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Must be hosted by a UenBaseActivity, because initViewModel casts activity to that type for
 * businessViewModel.
 */
class HomeNewFragment : BaseFragment() {

    companion object {
        const val TAG = "HomeNewFragment"
    }

    /**
     * Created in initAdapter and null until then, so initListener must run after initAdapter or
     * the item click handlers are never attached.
     */
    private var bookAdapter: HomeBookAdapter? = null
    private var csAdapter: HomeCollectionServiceAdapter? = null
    private lateinit var analysisViewModel: AnalysisViewModel
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var pubViewModel: PubSettlementCardViewModel
    private lateinit var certificationViewModel: BusinessCertificationViewModel//商户认证
    lateinit var businessViewModel: BusinessViewModel
    private lateinit var withdrawModel: WithdrawViewModel//提现
    /**
     * Range code sent by getBookData. The radio listener keeps it in step with
     * analysisViewModel.currentAllTimeType: D for 0, W for 1, M for 2. It starts as D to match the
     * day view that initData sets up.
     */
    private var checkType = "D"//今天，月，周 筛选条件
    /**
     * When true, the amount views ending in MM become invisible and the open-eye icon shows.
     * initAdapter loads it from sp_home_is_eyes with a default of true, and each toggle saves it
     * back.
     */
    var isEyes = false

    private lateinit var loginModel: LoginViewModel
    private lateinit var viewModel: MainViewModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_home
    }

    /**
     * Every view model is built straight from the factory except analysisViewModel, which goes
     * through a ViewModelProvider scoped to this fragment. initData, fetchData and
     * getWithdrawContract run last because they read these lateinit fields.
     */
    private fun initViewModel() {
        loginModel = AndroidViewModelFactory(Application())
            .create(LoginViewModel::class.java)
        viewModel = AndroidViewModelFactory(Application())
            .create(MainViewModel::class.java)
        analysisViewModel = ViewModelProvider(this, AndroidViewModelFactory(Application())).get(AnalysisViewModel::class.java)
        homeViewModel = AndroidViewModelFactory(Application())
            .create(HomeViewModel::class.java)
        pubViewModel = AndroidViewModelFactory(Application())
            .create(PubSettlementCardViewModel::class.java)
        certificationViewModel = AndroidViewModelFactory(Application())
            .create(BusinessCertificationViewModel::class.java)
        businessViewModel = AndroidViewModelFactory(Application())
            .create(BusinessViewModel::class.java)
        withdrawModel = AndroidViewModelFactory(Application())
            .create(WithdrawViewModel::class.java)
        businessViewModel.activity = WeakReference(activity as UenBaseActivity)

        initData()
        fetchData()
        getWithdrawContract()
    }

    /**
     * The order matters. initViewModel fills the lateinit view models that every later step reads.
     * initBanner must set up the pager before getBanner hands it data. initAdapter must create the
     * adapters before initListener attaches their click handlers. This registration is balanced by
     * the unregister in onDestroy.
     */
    override fun initView(view: View) {
        EventBus.getDefault().register(this)

        initViewModel()
        initBanner()
        initVoiceSetting()
        initAdapter()
        initListener()
        getBanner()


        // getMercApplyStatus sets the strip flag and getBanner sets the banner flag. Each change
        // retries getGuideStatus, which only goes on once both flags hold a value.
        businessViewModel.shopName.observe(
            this,
            Observer {
                shopName?.text = it
            }
        )
        businessViewModel.hengfuFlag.observe(this, Observer {
            KLog.d(TAG, "hengfu = $it")
            getGuideStatus()
        })

        businessViewModel.bannerFlag.observe(this, Observer {
            KLog.d(TAG, "banner = $it")
            getGuideStatus()
        })
    }

    /**
     * Handles plain string events on the main thread. SIGN_SUCCESS closes the dialog held in
     * commonDialogLiveData. REFRESH_BILL_LIST reloads without the loading indicator. The two guide
     * strings continue the guide started by getGuideStatus, either scrolling back up or asking for
     * the activity offer. VOICE_OPEN and any unknown string do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: String) {
        when (event) {
            "SIGN_SUCCESS" -> businessViewModel.commonDialogLiveData.value?.dismiss()

            "VOICE_OPEN" -> {
            }

            "REFRESH_BILL_LIST" ->
                getAmountOrTrend(false)

            "guide_scroll_up" -> {
                onScrollUp()
            }

            "guide_click_complete" -> {
                KLog.d(TAG, "event-----")
                getActivityInfo()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on every return to the screen. It reloads the totals, chart and bill list with the
     * loading indicator suppressed, along with the getDxmValue request and the merchant message
     * strip.
     */
    override fun onResume() {
        super.onResume()
        getAmountOrTrend(false)
        getDxmValue()
        getMercApplyStatus()
    }

    /**
     * One pickable date entry. text is what the picker shows. currentDate (yyyy-MM-dd) is filled
     * for day and month entries, while startDate and endDate are filled only for week entries.
     * switchDate copies all three into AnalysisViewModel, so the unused ones arrive there as empty
     * strings.
     */
    data class DateQueryBean(
        val text: String,
        val currentDate: String = "",
        val startDate: String = "",
        val endDate: String = ""
    )

    //左边数据
    val leftShowData = ArrayList<String>()

    //右边数据
    val rightShowData = ArrayList<List<String>>()

    //真实的数据
    val realData = ArrayList<List<DateQueryBean>>()

    //判断当前标识
    var isCurrent = true

    //判断是否有数据
    var isData = false

    //当前日期标识
    var index = 0

    //引导是否显示过
    var isGuideOnce = true

    //判断活动弹窗是否显示
    var isActivityInfo = false

    /**
     * The four service tiles in grid order. Clicks are routed by comparing the tapped item's title
     * with these enum titles.
     */
    private val cslist = listOf(
        HomeCollectionServiceEnum.TERMINAL,
        HomeCollectionServiceEnum.SCAN,
        HomeCollectionServiceEnum.WECHAT_REAL,
        HomeCollectionServiceEnum.TERMINAL_STORE
    )

    private fun initData() {
        // Seeds the day view with today as yyyy-MM-dd, matching the default checkType D, so the
        // first load before any radio change asks for today. tv_time shows dashes here, while
        // switchDate later shows dots.
        analysisViewModel.currentDate.value = DateUtils.date2String(DateUtils.getNow(), "yyyy-MM-dd")
        KLog.d(TAG, "currentDate = ${analysisViewModel.currentDate.value}")
        tv_time?.text = analysisViewModel.currentDate.value
    }

    private fun initListener() {

        iv_collection_code?.click {
            activity?.startActivity<DuXiaoMaActivity>()
        }

        iv_shop_withdrawal?.click {
            getSigningState()
        }
        tv_performance_right_icon?.click(SwitchToAnalysisClick)

        // Flips the mask, applies it, and saves it so initAdapter restores it next time.
        ll_eyes?.click {
            isEyes = !isEyes
            setEyes()
            SpHelper.saveValue("sp_home_is_eyes", isEyes)
        }

        // The checked id sets both the view model's time type and checkType, then switchDate
        // rebuilds the picker tables from that type and reloads. An id outside the three leaves
        // both values unchanged but still calls switchDate.
        rg?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_today -> {
                    analysisViewModel.currentAllTimeType.value = 0
                    checkType = "D"
                }
                R.id.rb_weeks -> {
                    analysisViewModel.currentAllTimeType.value = 1
                    checkType = "W"
                }
                R.id.rb_month -> {
                    analysisViewModel.currentAllTimeType.value = 2
                    checkType = "M"
                }
            }
            switchDate()
        }

        ll_trend?.click { activity?.startActivity<CollectionDetailActivityV2>() }

        // Bills of type 8 open the withdrawal detail screen with their trade number and withdrawal
        // type. Any other type, null included, opens the bill detail screen marked as coming from
        // the collection list.
        bookAdapter?.onItemClickListener = { item, position ->
            if (item?.type == "8") {
                activity?.startActivity<WfmWithdrawalDetails>(
                    "tradeNo" to item.tradeNo,
                    "withdrawType" to item.withDrawType
                )
            } else {
                activity?.startActivity<BillDetailActivity>(
                    "type" to item?.type, "tradeNo" to item?.tradeNo, "fromCollection" to true
                )
            }
        }
        // The tapped tile is matched by title against the cslist entries. SCAN first checks the
        // merchant's review status in saoma, and TERMINAL_STORE goes through toTerminalMall.
        csAdapter?.onItemClickListener = { item, position ->
            item?.let {
                when (it.title) {
                    HomeCollectionServiceEnum.TERMINAL.title -> {
                        activity?.startActivity<TerminalManagementActivity>()
                    }

                    HomeCollectionServiceEnum.SCAN.title -> {
                        saoma()
                    }

                    HomeCollectionServiceEnum.WECHAT_REAL.title -> {
                        activity?.startActivity<CommonWebActivity>("url" to H5UrlRouter.url(UrlEnum.WECHAT_BUSINESS_AUTCH))
                    }

                    HomeCollectionServiceEnum.TERMINAL_STORE.title -> {
                        //终端商城
                        toTerminalMall()
                    }

                    else -> {

                    }
                }
            }
        }
    }

    //跳转商城
    private fun toTerminalMall() {
        // Only a mallAppStatus of 1 opens the mall page; any other value shows a toast. The shop
        // name is URL-encoded twice before it goes into the query, so a space becomes %2520 rather
        // than %20. The access token and app id are added as plain query parameters.
        if (AppConfig.mallAppStatus == "1") {
            val url = H5UrlRouter.url(UrlEnum.TERMINAL_STORE)
            val merchantName = Uri.encode(Uri.encode(AppConfig.shopName));
            //拼接签名
            val fullUrl =
                "$url?authorization=${AppConfig.accessToken}&appId=${AppConfig.appId}&merchantName=${merchantName}"
            KLog.d(TAG, "onBindViewHolderImpl() called${url}")
            activity?.startActivity<CommonWebActivity>("url" to fullUrl)
        } else {
            showToast("商城升级中")
        }
    }

    /**
     * 获取是否有商户待处理消息
     */
    fun getMercApplyStatus() {
        // Items with status 2 feed the message strip: the first one's content is shown and a tap
        // goes to MercApplyStatusClick, while no such item hides the strip. Either way hengfuFlag
        // is set, which fires the observer from initView and may start the guide. Items with
        // status 4 open the content list dialog only while the stored home_wfm_mer_dialog_firs is
        // still true (its default). It is set to false before the dialog opens, and index is reset
        // to 0 first.
        certificationViewModel.getMerApplyStatus(fun(t: List<MerApplyStatus>?) {
            val dataP = t?.filter { it.applyStatus == "2" }
            if (dataP.isNullOrEmpty()) {
                layout_hengfu?.hide()
                businessViewModel.hengfuFlag.value = "hide"
            } else {
                tvMessageContent?.text = dataP[0].content
                layout_hengfu?.show()
                layout_hengfu?.click(MercApplyStatusClick(this))
                businessViewModel.hengfuFlag.value = "show"
            }
            val data9 = t?.filter { it.applyStatus == "4" }
            if (!data9.isNullOrEmpty()) {
                val isFirst = SpHelper.getBoolean("home_wfm_mer_dialog_firs", true)
                if (isFirst) {
                    //首次进入
                    SpHelper.saveValue("home_wfm_mer_dialog_firs", false)
                    index = 0
                    getContentListDialog(data9)
                }
            }
        })
    }

    /**
     * Only starts the request; businessViewModel handles the result.
     */
    private fun getDxmValue() {
        businessViewModel.getDxmValue()
    }

    private fun saoma() {
        // Chooses among the review dialog, the error dialog and the scan screen from status codes.
        // For shopType T only sxyApplyStatus counts: 0 or 1 gives review, 2 gives error, 3 opens
        // the scan screen. For other shop types, auditStatus 1 gives review and 3 gives error. At
        // auditStatus 2, shopType E reads only hkApplyStatus with the same mapping, and any other
        // type needs both hk and sxy at 3. Codes that match no branch, null included, do nothing.
        certificationViewModel.merchantApplyStatus(fun(t: MerchantApplyStatusBean?) {
            val isRen = AppConfig.shopType == "T"
            if (isRen) {
                when (t?.sxyApplyStatus) {
                    "0", "1" -> {
                        auditDialog("您的商户信息审核中，1-3个工作日审核完毕，请耐心等待")
                    }

                    "2" -> {
                        submitErrorDialog("您的商户资料有误，需完善部分信息才可开通扫码服务")
                    }

                    "3" -> {
                        activity?.startActivity<ScanCollectionActivity>()
                    }
                }
            } else {
                when (t?.auditStatus) {
                    "1" -> {
                        auditDialog("您的商户信息审核中，1-3个工作日审核完毕，请耐心等待")
                    }

                    "2" -> {
                        if (AppConfig.shopType == "E") {
                            when (t?.hkApplyStatus) {
                                //香港单卡版-审核状态：0 待提交 1 待审核 2 审核失败 3审核成功
                                "0", "1" -> {
                                    auditDialog("您的商户信息审核中，1-3个工作日审核完毕，请耐心等待")
                                }

                                "2" -> {
                                    submitErrorDialog("您的商户资料有误，需完善部分信息才可开通扫码服务")
                                }

                                "3" -> {
                                    activity?.startActivity<ScanCollectionActivity>()
                                }
                            }
                        } else {
                            // For example, hk at 3 with sxy at 1 falls through to the review
                            // dialog, and hk at 1 with sxy at 2 gives the error dialog.
                            if (t?.hkApplyStatus == "3" && t?.sxyApplyStatus == "3") {
                                activity?.startActivity<ScanCollectionActivity>()
                            } else if (t?.hkApplyStatus == "2" || t?.sxyApplyStatus == "2") {
                                submitErrorDialog("您的商户资料有误，需完善部分信息才可开通扫码服务")
                            } else {
                                auditDialog("您的商户信息审核中，1-3个工作日审核完毕，请耐心等待")
                            }
                        }
                    }

                    "3" -> {
                        submitErrorDialog("您的商户资料有误，需完善部分信息才可开通扫码服务")
                    }
                }
            }

            /*
            *审核状态：0 待提交 1 待审核 2 审核失败 3审核成功
            */
        })
    }

    // 生成日期格式化函数
    private fun getDaysData() {
        // Fills the three parallel lists for the day picker. There is one group per month, from
        // the same month last year up to last month, each holding every day of that month. The
        // current month follows with days 1 through today. Only currentDate is filled in the
        // beans.
        val startCalendar = Calendar.getInstance()
        // 当前时间
        val endDate = Date(startCalendar.timeInMillis)
        // 去年
        startCalendar.add(Calendar.YEAR, -1)

        while (startCalendar.timeInMillis < endDate.time) {
            val year = startCalendar[Calendar.YEAR]
            val month = startCalendar[Calendar.MONTH] + 1
            leftShowData.add("$year" + "年 " + month + "月")
            val rightData = ArrayList<String>()
            val realRightData = ArrayList<DateQueryBean>()
            //此参数是当前月份的天数
            startCalendar.set(year, month, 0)

            // The set call above relies on lenient Calendar. month is 1-based here, so in
            // Calendar's 0-based scheme it names the next month, and day 0 rolls back to the last
            // day of the month being built. For March, set(year, 3, 0) lands on March 31, so 31
            // days are added.
            var maxDate = startCalendar[Calendar.DATE]
            addDays(rightData, maxDate)
            addDays(realRightData, maxDate, "$year-${fillZero(month)}")
            realData.add(realRightData)
            rightShowData.add(rightData)
            // 加一个月得到的月份
            startCalendar.add(Calendar.MONTH, 1)
            // After the month step the day may have been clamped (a 31st plus one month into a
            // 30-day month becomes the 30th), so the day is pushed to that month's last day. The
            // loop test then compares a month's last day with now, which stops before the current
            // month; that month is added below, up to today.
            startCalendar.set(Calendar.DAY_OF_MONTH, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            val nextMonth = startCalendar[Calendar.MONTH] + 1
            if (nextMonth == month) {
                //加两个月说明当前月份是2月或者不准确，故加一个月抹平
                startCalendar.add(Calendar.MONTH, 1)
                continue
            }
        }
        //获取当前日期
        val currentCalendar = Calendar.getInstance()
        val rightData = ArrayList<String>()
        val realRightData = ArrayList<DateQueryBean>()
        val year = currentCalendar[Calendar.YEAR]
        val month = currentCalendar[Calendar.MONTH] + 1
        leftShowData.add("$year" + "年 " + month + "月")
        // The current month gets days 1 through today only, so on the 9th it has nine entries. The
        // last one, today, is the entry switchDate selects.
        var maxDate = currentCalendar.get(Calendar.DATE)
        for (i in 1..maxDate) {
            KLog.d("pickerDate", "index $i")
            rightData.add(i.toString())
            realRightData.add(
                DateQueryBean(
                    i.toString(),
                    "${currentCalendar[Calendar.YEAR]}-${fillZero(currentCalendar[Calendar.MONTH] + 1)}-${fillZero(i)}"
                )
            )
        }
        rightShowData.add(rightData)
        realData.add(realRightData)


    }

    /**
     * 切换日期和周
     */
    private fun switchDate() {
        // Clears and rebuilds the picker tables for the current time type, then selects the last
        // entry of the last group: today, the latest week, or the current month. isCurrent is set
        // true because that entry is the present period. The label and tv_time formats follow
        // dateType, and the data reloads with the loading indicator.
        leftShowData.clear()
        rightShowData.clear()
        realData.clear()
        when (analysisViewModel.currentAllTimeType.value) {
            0 -> {
                getDaysData()
                analysisViewModel.dateType.value = "D"
            }

            1 -> {
                getWeeksData()
                analysisViewModel.dateType.value = "W"
            }

            2 -> {
                getMonthsData()
                analysisViewModel.dateType.value = "M"
            }
        }
        val lastMonth = leftShowData.size - 1
        val lastDay = realData[lastMonth].size - 1
        val currentData = realData[lastMonth][lastDay]
        analysisViewModel.startDate.value = currentData.startDate
        analysisViewModel.endDate.value = currentData.endDate
        analysisViewModel.currentDate.value = currentData.currentDate
        isCurrent = true
        when (analysisViewModel.dateType.value) {
            "D" -> {
                labelReceivedAmount?.text = "今日实收金额(元)"
                tv_time?.text = analysisViewModel.currentDate.value?.replace("-", ".")
            }

            "M" -> {
                labelReceivedAmount?.text = "本月实收金额(元)"
                // dropLast(3) removes the .01 day, leaving yyyy.MM.
                tv_time?.text =
                    analysisViewModel.currentDate.value?.replace("-", ".")?.dropLast(3)
            }

            "W" -> {
                labelReceivedAmount?.text = "本周实收金额(元)"
                tv_time?.let {
                    val startStr = analysisViewModel.startDate.value?.replace("-", ".")
                    val endStr = analysisViewModel.endDate.value?.replace("-", ".")
                    // drop(5) removes the year and its dot from the end date, so a week reads
                    // yyyy.MM.dd-MM.dd.
                    it.text = "$startStr-${endStr?.drop(5)}"
                }
            }
        }
        getAmountOrTrend()
    }

    /**
     * Appends the labels 1 through length; a length of 0 adds nothing.
     */
    private fun addDays(days: MutableList<String>, length: Int) {
        for (i in 1..length) {
            days.add(i.toString())
        }
    }

    /**
     * Each bean's currentDate is date, a dash, then fillZero(i). With date yyyy-03 and i of 7,
     * that joins yyyy-03, a dash, and fillZero(7).
     */
    private fun addDays(days: MutableList<DateQueryBean>, length: Int, date: String) {
        for (i in 1..length) {
            days.add(
                DateQueryBean(
                    i.toString(),
                    "$date-${fillZero(i)}"
                )
            )
        }
    }

    /**
     * Builds two year groups, each entry dated the 1st of its month. Last year gets months from
     * the current month number through 12, and this year gets months 1 through the current month.
     * With a current month of 3, last year holds 3 to 12 (ten entries) and this year holds 1 to 3.
     * The current month appears in both groups, and switchDate picks this year's.
     */
    private fun getMonthsData() {
        val startCalendar = Calendar.getInstance()
        // 当前时间
        val endDate = Date(startCalendar.timeInMillis)
        // 去年
        startCalendar.add(Calendar.YEAR, -1)
        //去年年月
        val oldYear = startCalendar[Calendar.YEAR]
        val oldMonth = startCalendar[Calendar.MONTH] + 1
        leftShowData.add("${oldYear}年")
        leftShowData.add("${oldYear + 1}年")
        val oldRightData = ArrayList<String>()
        val newRightData = ArrayList<String>()

        val oldRealRightData = ArrayList<DateQueryBean>()
        val newRealRightData = ArrayList<DateQueryBean>()
        //老年数据
        for (i in oldMonth..12) {
            oldRightData.add("${i}月")
            oldRealRightData.add(DateQueryBean("${i}月", "$oldYear-${fillZero(i)}-01"))
        }
        //近年的每个月
        for (i in 1..oldMonth) {
            newRightData.add("${i}月")
            newRealRightData.add(DateQueryBean("${i}月", "${oldYear + 1}-${fillZero(i)}-01"))
        }
        rightShowData.add(oldRightData)
        rightShowData.add(newRightData)
        realData.add(oldRealRightData)
        realData.add(newRealRightData)

    }

    // 生成星期格式化函数
    private fun getWeeksData() {
        // Builds month groups of weeks from about a year ago up to now. The calendar rests on a
        // Sunday. Each inner step reads that Sunday's week-in-month, jumps 7 days to the next
        // Sunday for the end date, and labels the week from firstDay. After the first step of a
        // group, firstDay is the Monday following the previous Sunday.
        mWeeks.clear()
        mRealWeeks.clear()
        isData = false
        val startCalendar = Calendar.getInstance()
        // 当前时间
        val endDate = Date(startCalendar.timeInMillis)
        // 去年
        startCalendar.add(Calendar.YEAR, -1)
        // Setting firstDayOfWeek does not change DAY_OF_WEEK numbering, where Sunday is always 1,
        // so the step below always lands on a Sunday.
        startCalendar.firstDayOfWeek = Calendar.MONDAY
        // 退回到本周的周日
        startCalendar.add(Calendar.DAY_OF_MONTH, -(startCalendar[Calendar.DAY_OF_WEEK] - 1))
        while (startCalendar.timeInMillis < endDate.time) {
            var year = startCalendar[Calendar.YEAR] // 年
            var month = startCalendar[Calendar.MONTH] + 1
            var firstDay = startCalendar[Calendar.DAY_OF_MONTH] //本周第一天日期
            // 保存开始日的日期值
            val startYear = year
            val startMonth = month

            leftShowData.add(startYear.toString() + "年 " + startMonth + "月")
            val rightData = ArrayList<String>()
            val realWeekData = ArrayList<DateQueryBean>()

            // A group collects weeks while the resting Sunday is still in the group's month and
            // before now. Once the Sunday moves into the next month, the outer loop opens a new
            // group.
            while (startCalendar[Calendar.MONTH] + 1 == startMonth && startCalendar.timeInMillis < endDate.time) {
                // DAY_OF_WEEK_IN_MONTH counts 7-day blocks from the 1st: days 1 to 7 give 1, days
                // 8 to 14 give 2.
                var weekNum = startCalendar[Calendar.DAY_OF_WEEK_IN_MONTH]  //每个月的第几周
                startCalendar.add(Calendar.DAY_OF_MONTH, 7)
                var lastDay = startCalendar[Calendar.DAY_OF_MONTH]
                var lastMonth = startCalendar[Calendar.MONTH] + 1
                val lastYear = startCalendar[Calendar.YEAR]

                // weekNum is 1 only for a Sunday in days 1 to 7, reached in a group's first step
                // while firstDay still equals that Sunday. The increment moves the label's start
                // to the Monday.
                if (weekNum == 1) {
                    firstDay++
                }

                // firstDay is 1 only when the previous Sunday closed a month, meaning the month
                // starts on a Monday. That week is not added to this group. It is held in mWeeks
                // as week 1 of the new month, and isData makes that month's later weeks count from
                // 2.
                if (firstDay == 1) {
                    //每月第一天是周日的算作上个月的
                    mWeeks.add("第1周 " + "($month" + "." + firstDay + "" + "-$lastMonth" + "." + lastDay + ")")
                    mRealWeeks.add(
                        DateQueryBean("第1周 ($month.$firstDay-$lastMonth.$lastDay)",
                            startDate = "$year-${fillZero(month)}-${fillZero(firstDay)}",
                            endDate = "$lastYear-${fillZero(lastMonth)}-${fillZero(lastDay)}")
                    )
                    isData = true
                } else {
                    // The held week is moved into the first group that reaches this branch, ahead
                    // of that group's own week, so it is listed first in the month it belongs to.
                    if (mWeeks.size > 0 && mRealWeeks.size > 0) {

                        rightData.add(mWeeks[0])
                        realWeekData.add(mRealWeeks[0])
                        mWeeks.clear()
                        mRealWeeks.clear()
                    }
                    if (isData) {
                        weekNum++
                        rightData.add("第" + weekNum + "周 " + "($month" + "." + firstDay + "" + "-$lastMonth" + "." + lastDay + ")")
                        realWeekData.add(
                            DateQueryBean("第" + weekNum + "周 ($month.$firstDay-$lastMonth.$lastDay)",
                                startDate = "$year-${fillZero(month)}-${fillZero(firstDay)}",
                                endDate = "$lastYear-${fillZero(lastMonth)}-${fillZero(lastDay)}")

                        )

                        //如果最后几天加起来凑不成周，则不显示相差亦不显示
                        //获取当月最大的天数
                        val maxDay = startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                        // maxDay comes from the calendar's current month, which is the month of
                        // the closing Sunday. Once fewer than seven days remain after firstDay,
                        // isData is cleared, so the next month's weeks are numbered from weekNum
                        // again. Example: in a 30-day month, a week starting on the 24th gives 30
                        // - 24 = 6, so the flag drops.
                        if (maxDay - firstDay < 7) {
                            isData = false
                        }

                    } else {


                        rightData.add("第" + weekNum + "周 " + "($month" + "." + firstDay + "" + "-$lastMonth" + "." + lastDay + ")")
                        realWeekData.add(
                            DateQueryBean("第" + weekNum + "周 ($month.$firstDay-$lastMonth.$lastDay)",
                                startDate = "$year-${fillZero(month)}-${fillZero(firstDay)}",
                                endDate = "$lastYear-${fillZero(lastMonth)}-${fillZero(lastDay)}")
                        )
                    }


                }

                //重新变化月份，为更新  月份同步  做准备
                startCalendar.add(Calendar.DAY_OF_MONTH, 1)
                // Stepping one day past the closing Sunday reads the next Monday's month, day and
                // year for the next label. The calendar then steps back so it stays on the Sunday
                // the loop tests. A Sunday on the last day of a month makes firstDay 1 here.
                month = startCalendar[Calendar.MONTH] + 1
                firstDay = startCalendar[Calendar.DAY_OF_MONTH]
                year = startCalendar[Calendar.YEAR]
                startCalendar.add(Calendar.DAY_OF_MONTH, -1)

            }
            rightShowData.add(rightData)
            realData.add(realWeekData)
        }
        // A held week that contains today opens its own month group.
        if (mWeeks.size > 0 && mRealWeeks.size > 0) {
            leftShowData.add(startCalendar[Calendar.YEAR].toString() + "年 " + (startCalendar[Calendar.MONTH] + 1) + "月")
            rightShowData.add(arrayListOf(mWeeks[0]))
            realData.add(arrayListOf(mRealWeeks[0]))
            mWeeks.clear()
            mRealWeeks.clear()
        }
    }

    /**
     * Hold-over for a week that starts on the 1st. It survives between month groups and is
     * consumed by the next group's else branch, or after the last group.
     */
    var mWeeks = arrayListOf<String>()//1.3 - 1.3 这样的
    /**
     * Holds the bean matching mWeeks. getWeeksData adds to and clears both lists together and only
     * ever reads index 0.
     */
    var mRealWeeks = arrayListOf<DateQueryBean>()

    //交易记录
    private fun getBookData() {
        // Turns the selected range into yyyyMMddHHmmss strings. D and M both use currentDate for a
        // single day's span, which for M is the 1st of the month. W spans startDate to endDate.
        // With the dashes stripped, yyyy-MM-dd becomes yyyyMMdd000000 through yyyyMMdd235959.
        // checkType is also sent in the request.
        var endTime = ""
        var startTime = ""
        when (checkType) {
            "D" -> {
                startTime = analysisViewModel.currentDate.value?.replace("-", "") + "000000"
                endTime =
                    analysisViewModel.currentDate.value?.replace("-", "") + "235959"
            }

            "M" -> {
                startTime = analysisViewModel.currentDate.value?.replace("-", "") + "000000"
                endTime =
                    analysisViewModel.currentDate.value?.replace("-", "") + "235959"
            }

            "W" -> {
                startTime = analysisViewModel.startDate.value?.replace("-", "") + "000000"
                endTime = analysisViewModel.endDate.value?.replace("-", "") + "235959"

            }
        }
        val request =
            BillListRequest(1, 4, "", "", endTime, startTime, "", "", "", "", "", "", checkType, null, null, "S", "00")
        homeViewModel.getBillList(request, fun(t: BillListResponse?) {

            if (t?.billDetail.isNullOrEmpty()) {
                tv_empty_trade?.show()
            } else {
                tv_empty_trade?.hide()
            }
            bookAdapter?.setData(t?.billDetail)
            // Received amount is payeeAmount minus refundAmount, with a missing value counted as
            // 0. A payee of 100 and a refund of 20 show 80, formatted with thousands commas.
            tvReceivedAmount?.text = AmountUtil.formatAmountWithComma(
                AmountUtil.sub(t?.payeeAmount ?: "0", t?.refundAmount ?: "0").toString()
            )
            tvJiaoYiCount?.text = t?.payeeTotal
            tvRefundAmount?.text = AmountUtil.formatAmountWithComma(t?.refundAmount)
            tvRefundCount?.text = t?.refundCount
        }, ::BookDataErrorHandler, false)
    }

    //交易额
    fun getAmountOrTrend(loading: Boolean = true) {
        // Reloads the chart and the bill list together from the range already stored in
        // AnalysisViewModel. Callers must update that range first, as switchDate does.
        handlerRefreshData(loading)
        getBookData()
    }

    //处理趋势
    private fun handlerRefreshData(isShowLoading: Boolean) {
        // Waits for getTradeDetail to refresh points and yList, then draws the chart that matches
        // dateType. The empty hint shows when points are null or empty. A dateType other than D, W
        // or M draws nothing.
        analysisViewModel.getTradeDetail(fun() {
            KLog.d(TAG, "dateType = ${analysisViewModel.dateType.value}")
            when (analysisViewModel.dateType.value) {
                "D" -> showDayLine()
                "W" -> showWeekLine()
                "M" -> showMonthLine()
            }
            if (analysisViewModel.points.value.isNullOrEmpty()) {
                tv_empty_dsr?.show()
            } else {
                tv_empty_dsr?.hide()
            }
        }, isShowLoading)
    }

    //展示当日的趋势图
    private fun showDayLine() {
        // Builds one point per hourly value, labelled by its index, then appends a closing 24时
        // point that reuses the first value. While isCurrent is set, hours after the current one
        // get isGoTo false: at 14:30, indexes 15 and up get it, and so does the closing point.
        // Both chart views receive the same line and y labels.
        val calonce = Calendar.getInstance()
        val hour = calonce.get(Calendar.HOUR_OF_DAY)
        KLog.d(TAG, "hour = $hour")
        val points = analysisViewModel.points.value
        if (!points.isNullOrEmpty()) {
            val line = Line()
            for ((index, s) in points.withIndex()) {
                if (isCurrent) {
                    if (index > hour) {
                        line.addPoint(LinePoint("${index}时", s.tradeAmt.toFloat(), isGoTo = false))
                    } else {
                        line.addPoint(LinePoint("${index}时", s.tradeAmt.toFloat()))
                    }
                } else {
                    line.addPoint(LinePoint("${index}时", s.tradeAmt.toFloat()))
                }
            }
            if (isCurrent) {
                line.addPoint(LinePoint("24时", points[0].tradeAmt.toFloat(), isGoTo = false))

            } else {
                line.addPoint(LinePoint("24时", points[0].tradeAmt.toFloat()))
            }
            dsr_trend_line.setStepLength(12)
            dsr_trend_line.setLine(line)
            dsr_trend_line.setY(analysisViewModel.yList.value)

            dsr_trend_line2.setStepLength(12)
            dsr_trend_line2.setLine(line)
            dsr_trend_line2.setY(analysisViewModel.yList.value)

        } else {
            showEmptyDayLine()
        }

    }

    //展示当日的空趋势图
    private fun showEmptyDayLine() {
        //如果当前数据为空
        val line = Line()
        // The loop tests i before incrementing, so it runs 25 times with labels 0时 through 24时,
        // matching the 24 hourly points plus the closing point in showDayLine. Every point has
        // isGoTo false unless isCurrent is false. Only the first chart view is updated, and it
        // uses fixed y labels.
        val calonce = Calendar.getInstance()
        val hour = calonce.get(Calendar.HOUR_OF_DAY)
        var i = 0
        while (i++ <= 24) {
            when {
                !isCurrent -> line.addPoint(LinePoint("${i - 1}时", 0f))
                i - 1 > hour -> line.addPoint(LinePoint("${i - 1}时", 0f, false))
                else -> line.addPoint(LinePoint("${i - 1}时", 0f, false))
            }
        }
        dsr_trend_line.setStepLength(12)
        dsr_trend_line.setLine(line)
        dsr_trend_line.setY(listOf("0", "0.01", "0.02", "0.03"))
    }

    //展示当周的Way线
    private fun showWeekLine() {

        val calonce = Calendar.getInstance()
        // Monday gives 1 and Sunday gives 7, so on Monday only 周一 passes the check index + 1 >
        // dayOfWeek.
        val dayOfWeek = (calonce.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        KLog.d(TAG, "dayOfWeek = $dayOfWeek")
        val points = analysisViewModel.points.value
        // Only null falls back to the empty week chart; an empty list builds a line with no
        // points. While isCurrent is set, days after today get isGoTo false: on a Wednesday
        // dayOfWeek is 3, so indexes 3 to 6 are marked. Labels are 周 plus numToChinese of index +
        // 1.
        if (points != null) {
            val line = Line()
            for ((index, s) in points.withIndex()) {
                if (isCurrent) {
                    if (index + 1 > dayOfWeek) {
                        line.addPoint(LinePoint("周${index.plus(1).numToChinese()}", s.tradeAmt.toFloat(), isGoTo = false))
                    } else {
                        line.addPoint(LinePoint("周${index.plus(1).numToChinese()}", s.tradeAmt.toFloat()))
                    }
                } else {
                    line.addPoint(LinePoint("周${index.plus(1).numToChinese()}", s.tradeAmt.toFloat()))
                }
            }
            dsr_trend_line.setStepLength(3)
            dsr_trend_line.setLine(line)
            dsr_trend_line.setY(analysisViewModel.yList.value)
            dsr_trend_line2.setStepLength(3)
            dsr_trend_line2.setLine(line)
            dsr_trend_line2.setY(analysisViewModel.yList.value)
        } else {
            showEmptyWeekLine()
        }

    }

    //展示当日的空周线
    private fun showEmptyWeekLine() {

        //如果当前数据为空
        val line = Line()
        val calonce = Calendar.getInstance()
        // Here Sunday gives 0 and Monday gives 1. The loop tests i before incrementing, so it
        // builds seven points with i running from 1 to 7.
        val dayOfWeek = calonce.get(Calendar.DAY_OF_WEEK) - 1
        var i = 0
        while (i++ < 7) {
            when {
                !isCurrent -> line.addPoint(LinePoint("周${i.numToChinese()}", 0f))
                i > dayOfWeek -> line.addPoint(LinePoint("周${i.numToChinese()}", 0f, false))
                else -> line.addPoint(LinePoint("周${i.numToChinese()}", 0f, false))
            }
        }

        dsr_trend_line.setStepLength(3)
        dsr_trend_line.setLine(line)
        dsr_trend_line.setY(listOf("0", "0.01", "0.02", "0.03"))

    }

    //展示当月的趋势图
    private fun showMonthLine() {

        val calonce = Calendar.getInstance()
        // The current day of month. Days after it get isGoTo = false when isCurrent is set.
        val dayOfMonth = calonce.get(Calendar.DAY_OF_MONTH)
        // daysCount only sets the empty chart's length; with data, the length follows points.
        // While isCurrent is set, days after today get isGoTo false: on the 20th, indexes 20 and
        // up (labelled 21日 onward) are marked.
        val daysCount = DateUtils.getDaysByToday()
        KLog.d(TAG, "dayOfMonth = $dayOfMonth , daysCount = $daysCount")
        val points = analysisViewModel.points.value
        if (points != null) {
            val line = Line()
            for ((index, s) in points.withIndex()) {
                if (isCurrent) {
                    if (index + 1 > dayOfMonth) {
                        line.addPoint(LinePoint("${index.plus(1)}日", s.tradeAmt.toFloat(), isGoTo = false))
                    } else {
                        line.addPoint(LinePoint("${index.plus(1)}日", s.tradeAmt.toFloat()))
                    }
                } else {
                    line.addPoint(LinePoint("${index.plus(1)}日", s.tradeAmt.toFloat()))
                }
            }

            dsr_trend_line.setStepLength(15)
            dsr_trend_line.setLine(line)
            dsr_trend_line.setY(analysisViewModel.yList.value)

            dsr_trend_line2.setStepLength(15)
            dsr_trend_line2.setLine(line)
            dsr_trend_line2.setY(analysisViewModel.yList.value)

        } else {
            showEmptyMonthLine(daysCount)
        }
    }

    //展示当月的空趋势图
    private fun showEmptyMonthLine(daysCount: Int) {
        //如果当前数据为空
        val line = Line()
        // Draws daysCount zero-value points labelled from 1日. As in the other empty charts, isGoTo
        // is false for every point unless isCurrent is false.
        val calonce = Calendar.getInstance()
        val dayOfMonth = calonce.get(Calendar.DAY_OF_MONTH)

        for (i in 1..daysCount) {
            when {
                !isCurrent -> line.addPoint(LinePoint("${i}日", 0f))
                i > dayOfMonth -> line.addPoint(LinePoint("${i}日", 0f, false))
                else -> line.addPoint(LinePoint("${i}日", 0f, false))
            }
        }

        dsr_trend_line.setStepLength(15)
        dsr_trend_line.setLine(line)
        dsr_trend_line.setY(listOf("0", "0.01", "0.02", "0.03"))

    }

    //处理图片轮播
    private fun initBanner() {
        // The pager starts with an empty page list and getBanner supplies the data later, so this
        // must run first. Each page shows the ad image and sends taps to NewActivityBannerClick.
        // All pages use view type 0 with a single layout.
        val pi = DefaultPageIndicator(App.application.applicationContext)
        pi.setPageIndicator(
            intArrayOf(
                R.drawable.ic_page_indicator,
                R.drawable.ic_page_indicator_focused
            )
        )
        val itemHolder = object : Holder<AdvertisingBean>() {
            override fun UpdateUI(context: Context, viewHolder: ViewHolder, position: Int, data: AdvertisingBean) {
                viewHolder.getView<ImageView>(R.id.imgHomeInvitation).showImage(data.advertisementImgUrl)
                viewHolder.getView<LinearLayout>(R.id.ll_banner).click(NewActivityBannerClick(this@HomeNewFragment))
            }

            override fun createView(context: Context, parent: ViewGroup, pos: Int, viewType: Int): ViewHolder {
                return ViewHolder.createViewHolder(
                    context,
                    parent, R.layout.item_home_img_banner, getViewType(pos)
                )
            }

            override fun getViewType(position: Int): Int = 0
        }
        val banner = commonBanner
        banner?.setPages(itemHolder, ArrayList<Any>())
        banner?.setPageIndicatorListener(pi)
            ?.setIndicatorView(pi)
            ?.setInvaildViewVisible(true)
            ?.setPageIndicatorAlign(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL)
    }

    private fun fetchData() {
        //获取个人地址
        val hasShownAddressDialog = SpHelper.getBoolean(
            "HAS_SHOWN_JINYIN_ADDR_DLG_" + App.application.currentUserId,
            false
        )
        // The flag is keyed by user id and written only after the address dialog is shown. While
        // the merchant record has an address, the request repeats each time initViewModel runs.
        // After one showing, it never runs again for that user.
        if (hasShownAddressDialog) {
            return
        }
        certificationViewModel.merchantPayStatusList({
            if (it?.record?.addrDetail.isNullOrEmpty()) {
                CommonDialog(requireActivity(), R.style.UenCommonDialog, R.layout.hint_exit)
                    .handle(LocationDialogBinder(this))
                    .show()
                SpHelper.saveValue("HAS_SHOWN_JINYIN_ADDR_DLG_" + App.application.currentUserId, true)
            }
        }, false)
    }

    private fun initVoiceSetting() {
        // The icon mirrors the stored voice_switch, which defaults to on. The click handler reads
        // the stored value again rather than the icon state, inverts it, saves it, then updates
        // the icon and shows a toast.
        val voiceSwitch = SpHelper.getBoolean("voice_switch", true)
        if (voiceSwitch) {
            ivSwitchVoice.setImageResource(R.drawable.ic_voice_open)
        } else {
            ivSwitchVoice.setImageResource(R.drawable.ic_voice_close)
        }
        ivSwitchVoice.click {
            val voiceSwitch = !SpHelper.getBoolean("voice_switch", true)
            SpHelper.saveValue("voice_switch", voiceSwitch)
            if (voiceSwitch) {
                ivSwitchVoice.setImageResource(R.drawable.ic_voice_open)
                showToast("语音播报已开启")
            } else {
                ivSwitchVoice.setImageResource(R.drawable.ic_voice_close)
                showToast("语音播报已关闭")
            }
        }
    }

    private fun getSigningState() {
        // Routes the withdrawal tap by contract state, but only when the response reports
        // ifNetSuccess. Status 0 with a positive balance opens the returned contracting URL in a
        // web page. Status 2 with a positive balance opens the sign dialog. Every other case, a
        // failed response included, opens the withdrawal screen. The balance is parsed with a
        // missing value taken as 0, so 0.00 counts as no balance.
        withdrawModel.queryBalanceAndStatus(fun(t: BalanceAndStatusBean?) {
            when {
                t?.ifNetSuccess == true -> {

                    when (t.contractStatus) {
                        "0" -> {
                            //1-签约审核中，0-无协议未签约, 2-无协议签约协议过期了
                            if (NumberUtils.convertToDouble(t.aviBalance ?: "0") > 0.0) {
                                //提现拦截逻辑
                                activity?.startActivity<CommonWebActivity>(
                                    "url" to t.electronicContractingUrl,
                                    "show_title_bar" to true, "SHOW_TITLE_CONTENT" to ""
                                )
                            } else {
                                activity?.startActivity<TxWithdrawalActivity>()
                            }
                        }

                        "1" -> {
                            activity?.startActivity<TxWithdrawalActivity>()
                        }

                        "2" -> {
                            if (NumberUtils.convertToDouble(t.aviBalance ?: "0") > 0.0) {
                                //提现拦截逻辑
                                signAgreementDialog()
                            } else {
                                activity?.startActivity<TxWithdrawalActivity>()
                            }
                        }

                        else -> activity?.startActivity<TxWithdrawalActivity>()
                    }
                }

                else -> activity?.startActivity<TxWithdrawalActivity>()
            }
        })
    }


    /**
     * 去签约
     */
    fun signAgreementDialog() {
        // The tvExit view of this layout is bound to AgreementSignClick, which receives this
        // fragment and the dialog.
        CommonDialog(requireActivity(), R.style.UenCommonDialog, R.layout.dialog_sign_agreement)
            .handle { d, v ->
                val tv_know = v.findViewById<TextView>(R.id.tvExit)
                tv_know.click(AgreementSignClick(this, d))
            }.show()
    }

    fun getWithdrawContract() {
        businessViewModel.withdrawContractStatus(WithdrawContractCallback)
    }

    //短信通知
    private fun smsNoticeDialog() {
        CommonDialog(
            requireActivity(),
            R.style.UenCommonDialog,
            R.layout.dialog_common_tip
        ).handle(SmsNoticeDialogBinder).show()
    }

    //去签约电子提现协议
    fun againSigning() {
        // electronicReSign runs first, and the SMS notice dialog opens only from its callback.
        withdrawModel.electronicReSign {
            smsNoticeDialog()
        }
    }

    /**
     * Used by saoma when review failed. The message and this fragment go to
     * SubmitErrorDialogBinder.
     */
    fun submitErrorDialog(str: String) {
        CommonDialog(
            requireActivity(),
            R.style.UenCommonDialog,
            R.layout.dialog_common_basic_2
        ).handle(SubmitErrorDialogBinder(str, this)).show()
    }

    fun auditDialog(str: String) {
        CommonDialog(
            requireActivity(),
            R.style.UenCommonDialog,
            R.layout.dialog_common_content_tip
        ).handle(AuditDialogViewBinder(str)).show()
    }

    fun initAdapter() {
        // Both lists turn nested scrolling off, and the services fill a 4-column grid from cslist.
        // The mask state is restored last so setEyes can pass it on to bookAdapter.
        bookAdapter = HomeBookAdapter()
        rvBook?.layoutManager = LinearLayoutManager(activity)
        rvBook?.adapter = bookAdapter
        rvBook?.isNestedScrollingEnabled = false

        csAdapter = HomeCollectionServiceAdapter()
        rvCollectionService?.layoutManager = GridLayoutManager(activity, 4)
        rvCollectionService?.adapter = csAdapter
        rvCollectionService?.isNestedScrollingEnabled = false
        csAdapter?.setData(cslist)

        isEyes = SpHelper.getBoolean("sp_home_is_eyes", true)
        setEyes()
    }

    fun setEyes() {
        if (isEyes) {
            iv_eyes?.setImageResource(R.drawable.eyes_open)
            fl_eyes_dsr?.hide()
            tvReceivedAmountMM?.invisible()
            tvRefundAmountMM?.invisible()
            tvJiaoYiCountMM?.invisible()
            tvRefundCountMM?.invisible()
            fl_eyes_dsr?.invisible()

        } else {
            iv_eyes?.setImageResource(R.drawable.eyes_close)
            fl_eyes_dsr?.show()
            tvReceivedAmountMM?.show()
            tvRefundAmountMM?.show()
            tvJiaoYiCountMM?.show()
            tvRefundCountMM?.show()
            fl_eyes_dsr?.show()

        }
        // Passes the state on to the adapter so the bill rows follow the same mask.
        bookAdapter?.setEyes(isEyes)
    }

    //处理进入商户对接列表的指引
    fun getGuideStatus() {
        // Called from both flag observers, but goes on only when bannerFlag and hengfuFlag are
        // both non-empty and isGuideOnce is still set. isGuideOnce is cleared before the request,
        // so later flag changes from onResume never repeat it. A noviciateGuideStatus of 0 scrolls
        // down to start the guide; any other value, null included, goes straight to the activity
        // offer.
        var bannerStatus = ""
        var houfuStatus = ""
        if (businessViewModel.bannerFlag.value.isNullOrEmpty()) {
            return
        } else {
            bannerStatus = businessViewModel.bannerFlag.value.toString()
        }
        if (businessViewModel.hengfuFlag.value.isNullOrEmpty()) {
            return
        } else {
            houfuStatus = businessViewModel.hengfuFlag.value.toString()
        }
        //判断当前两种请求结果都有后，且接口调用只一次再进行下一步
        if (bannerStatus.isNotEmpty() && houfuStatus.isNotEmpty() && isGuideOnce) {
            isGuideOnce = false

            loginModel.getUserInfoConfig(fun(t: RelationOrgBean?) {
                if (t?.noviciateGuideStatus == "0") {
                    onScrollDown()
                } else {
                    getActivityInfo()
                }
            })

            isActivityInfo = true
        }
    }

    fun getJianMianJuanDialog(t: NewShopActivityInfo?) {
        CommonDialog(
            requireActivity(),
            R.style.UenCommonDialog,
            R.layout.dialog_wfm_jianmianjuan, false, false
        ).handleFullScreen(JianMianJuanBinder(t, this)).show()
    }

    fun getRedPacketDialog(t: NewShopActivityInfo?) {
        CommonDialog(
            requireActivity(), R.style.UenCommonDialog, R.layout.dialog_wfm_red_packet, false, false
        ).handle(RedPacketDialogBinder(t, this)).show()
    }

    fun onScrollDown() {
        // post runs the scroll on a later pass of the main thread, after pending layout. The
        // guide_scroll_down event carries the banner and strip flags.
        nsv?.post {
            nsv?.fullScroll(NestedScrollView.FOCUS_DOWN)
            EventBus.getDefault().post(EventInfoCode("guide_scroll_down", businessViewModel.bannerFlag.value, businessViewModel.hengfuFlag.value))
        }
    }

    fun onScrollUp() {
        nsv?.post {
            nsv?.fullScroll(NestedScrollView.FOCUS_UP)
        }
    }

    //是否展示活动弹窗
    fun getActivityInfo() {
        // Type 1 or 2 opens the red packet dialog and type 5 opens the JianMianJuan dialog. Null
        // or any other type shows nothing.
        businessViewModel.getNewShopActivityInfo(fun(t: NewShopActivityInfo?) {
            when (t?.type) {
                //红包或红酒
                "1", "2" -> {
                    t.let { getRedPacketDialog(it) }
                }

                //减免卷
                "5" -> {
                    getJianMianJuanDialog(t)
                }

                //空或其它类型
                else -> {

                }
            }
        })
    }

    //常见问题
    fun getContentListDialog(list: List<MerApplyStatus>?) {
        // A null or empty list shows nothing. Otherwise ContentListBinder receives the list and
        // this fragment.
        if (list.isNullOrEmpty()) return
        CommonDialog(
            requireActivity(), R.style.UenCommonDialog, R.layout.dialog_wfm_mer_tip, false, false
        ).handle(ContentListBinder(list, this)).show()
    }

    //获取banner 图
    fun getBanner() {
        // A null or empty ad list hides the banner. Either way bannerFlag is set, which triggers
        // getGuideStatus through its observer. With exactly one ad, setInvaildViewVisible(false)
        // is called before the data is assigned.
        homeViewModel.queryAdvertisementInfoV2(AdvertisingRequest("1", "19"), fun(list: List<AdvertisingBean>?) {
            if (list.isNullOrEmpty()) {
                commonBanner?.hide()
                businessViewModel.bannerFlag.value = "hide"
            } else {
                commonBanner?.show()
                businessViewModel.bannerFlag.value = "show"
                if (list.size == 1) {
                    commonBanner?.setInvaildViewVisible(false)
                }
                commonBanner?.data = list
            }
        })
    }

}
