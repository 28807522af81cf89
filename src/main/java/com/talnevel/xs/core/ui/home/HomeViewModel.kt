/*
 * Backs the home screen by running repository requests through the base class's apiCall helper and
 * handing the results either to caller callbacks or to LiveData fields the screen observes. Some
 * results also update the global AppConfig: the shop name and the activity switches. The init
 * block seeds the shop summary fields, so observers get default numbers before any request
 * finishes. getGridItems turns the feature constants into the grid entries that the screen
 * displays.
 */
package com.talnevel.xs.core.ui.home

import androidx.lifecycle.MutableLiveData
import com.talnevel.xs.core.bean.AdvertisingBean
import com.talnevel.xs.core.bean.AdvertisingRequest
import com.talnevel.xs.core.bean.BannerRequest
import com.talnevel.xs.core.bean.BannerResponse
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.BillListResponse
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.bean.BorrowingResponse
import com.talnevel.xs.core.bean.BusinessHomeInfo
import com.talnevel.xs.core.bean.DxmCodeBean
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.OpenStatus
import com.talnevel.xs.core.bean.QueryIntegralResponse
import com.talnevel.xs.core.bean.RecommendGoodsBean
import com.talnevel.xs.core.bean.VersionInfo
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import com.zd.wfm.R

class HomeViewModel : BaseViewModel() {
    /**
     * One repository per view model; every request method below goes through it.
     */
    private val repoRepository = RepoRepository()

    //首页子功能
    val DU = 1
    /**
     * Ids carried by grid entries so the screen can tell which one was tapped; getGridItems uses
     * only DU, TERMINAL, TERMINAL_STORE, SCAN and WECHAT_REAL.
     */
    val DATA = 2
    val TERMINAL = 3
    val TERMINAL_STORE = 11
    val JIESUAN = 4
    val PUB_CARD = 5
    val D0 = 6
    val WITHDRAWAL = 7
    val SCAN = 8
    val WECHAT_REAL = 9
    //首页
    val businessInfo = MutableLiveData<BusinessHomeInfo>()

    ///账单查询
    val typeDay = MutableLiveData<String>()

    ///收款管理
    val collectionList = MutableLiveData<BillListResponse>()

    //首页推荐
    val topGoods = MutableLiveData<List<RecommendGoodsBean>>()
    val bottomGoods = MutableLiveData<List<RecommendGoodsBean>>()

    //会员等级
    val integral = MutableLiveData<QueryIntegralResponse>()

    ///我的小店
    val shopName = MutableLiveData<String>()
    val todayIncome = MutableLiveData<Double>()
    val collectionAmount = MutableLiveData<Double>()
    val collectionCount = MutableLiveData<Int>()
    val refundAmount = MutableLiveData<Double>()
    val refundCount = MutableLiveData<Int>()

    //公告、活动、通知
    val advertisingBean = MutableLiveData<List<AdvertisingBean>>()

    //最新账单
    val billItem = MutableLiveData<List<BillResponse>>()

    /**
     * Uses value rather than postValue, so the defaults are in place as soon as the view model
     * exists; LiveData only allows setValue on the main thread.
     */
    init {
        shopName.value = "我和我的小店"
        todayIncome.value = 0.0
        collectionAmount.value = 0.0
        collectionCount.value = 0
        refundAmount.value = 0.0
        refundCount.value = 0
        billItem.value = ArrayList()
    }

    /**
     * 商户首页信息
     */
    fun mercHomePage(type: String, success: (it: BusinessHomeInfo?) -> Unit) {
        // On success the result is posted for observers, and AppConfig.shopName is set, falling
        // back to an empty string when the result is null; the callback may also receive null.
        apiCall(call = {
            repoRepository.mercHomePage(type)
        }, onSuccess = {
            businessInfo.postValue(it)
            AppConfig.shopName = it?.shopName ?: ""
            success(it)
        })
    }
    /**
     * 活动开关
     */
    fun getActivityAmount(onSuccess: () -> Unit) {
        // The empty onError means a failed request leaves the previous AppConfig switches
        // untouched and onSuccess is not called. On success each switch is true only when its
        // field is exactly "1", so a null response turns all three off.
        apiCall(call = {
            repoRepository.getActivityAmount()
        }, onError = {

        }, onSuccess = {
            AppConfig.inviteSwitch = (it?.inviteSwitch == "1")
            AppConfig.newpersonSwitch = (it?.newpersonSwitch == "1")
            AppConfig.promotionSwitch = (it?.promotionSwitch == "1")
            onSuccess()
        })
    }

    /**
     * 查询广告
     */
    fun queryAdvertisementInfoV2(data: AdvertisingRequest, onSuccess: (List<AdvertisingBean>) -> Unit, needLoading:Boolean = false) {
        // The loading indicator is off by default, unlike getBillList where it is on.
        apiCall(showLoading = needLoading, call = {
            repoRepository.queryAdvertisementInfo(data)
        }, onSuccess = {
            onSuccess(it)
        })
    }

    /**
     * 查询轮播图
     */
    fun queryBanner(onSuccess: (List<BannerResponse>) -> Unit, onError: (ErrorMessage) -> Unit) {
        // queryBanner, queryBannerBottom and startAdvertising call the same endpoint and differ
        // only in the BannerRequest arguments.
        apiCall(call = {
            repoRepository.queryBanner(BannerRequest("1", "2"))
        }, onError = {
            onError(it)
        }, onSuccess = {
            onSuccess(it)
        })
    }
    /**
     * 查询轮播图
     */
    fun queryBannerBottom(onSuccess: (List<BannerResponse>) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(call = {
            repoRepository.queryBanner(BannerRequest("1", "4","12"))
        }, onError = {
            onError(it)
        }, onSuccess = {
            onSuccess(it)
        })
    }
    /**
     * 启动广告
     */
    fun startAdvertising(onSuccess: (List<BannerResponse>) -> Unit) {
        // The call passes isToast = false and has no error callback, so a failure never reaches
        // the caller and onSuccess is simply not called.
        apiCall(isToast = false, call = {
            repoRepository.queryBanner(BannerRequest("1", serialNumber="13"))
        }, onSuccess = {
            onSuccess(it)
        })
    }

    /**
     * 插卡绑定
     */
    fun getClickCardBinding(onSuccess: () -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(call = {
            repoRepository.getClickCardBinding()
        }, onError = {
            onError(it)
        }, onSuccess = {
            onSuccess()
        })
    }

    /**
     * 借款统计
     */
    fun borrowingStatistical(body: BorrowingResponse, onSuccess: () -> Unit) {
        // onError also calls onSuccess, so the caller carries on the same way whether the
        // statistics call succeeds or fails.
        apiCall(loadingType = "rotate_circle", call = {
            repoRepository.borrowingStatistical(body)
        }, onError = {
            onSuccess()
        }, onSuccess = {
            onSuccess()
        })
    }

    /**
     * 收款码
     */
    fun generateqrDxmCode(onSuccess: (DxmCodeBean) -> Unit) {
        apiCall(loadingType = "rotate_circle", call = {
            repoRepository.generateqrDxmCode()
        }, onSuccess = {
            onSuccess(it)
        })
    }

    /**
     * 流水查询
     */
    fun getBillList(data: BillListRequest, onSuccess: (BillListResponse) -> Unit, onError: (ErrorMessage) -> Unit,needLoading:Boolean = true
    ) {
        apiCall(showLoading = needLoading, call = {
            repoRepository.queryPayeeBill(data)
        }, onError = {
            onError(it)
        }, onSuccess = {
            onSuccess(it)
        })
    }


    /**
     * 账单列表
     */
    fun getCollectionList(
        billListRequest: BillListRequest, needLoading: Boolean = true,
        page: Int,
        tradeAmountEnd: String,
        tradeAmountStart: String,
        tradeDateEnd: String,
        tradeDateStart: String,
        type: String,
        typeWall: String,
        tradeStatus: String,
        onSuccess: () -> Unit,
        onError: (ErrorMessage) -> Unit
    ) {
        // Only billListRequest is sent to the server. The separate page and filter arguments are
        // written onto whatever gets posted to collectionList, so an observer can tell which query
        // and page a result belongs to. On error a placeholder with the boolean flag true is
        // posted, and onSuccess is not called on that path.
        apiCall(showLoading = needLoading, call = {
            repoRepository.queryPayeeBill(billListRequest)
        }, onError = {
            collectionList.postValue(
                BillListResponse(
                    null, null, "", "", "", "", "", "",
                    page,
                    tradeAmountEnd,
                    tradeAmountStart,
                    tradeDateEnd,
                    tradeDateStart,
                    type,
                    typeWall,
                    tradeStatus,
                    true, "", "", ""
                )
            )
        }, onSuccess = {
            if (it != null) {
                // Modifies the returned object in place, so the posted response carries the
                // caller's filters rather than whatever the server put in those fields.
                it.page = page
                it.tradeAmountEnd = tradeAmountEnd
                it.tradeAmountStart = tradeAmountStart
                it.tradeDateEnd = tradeDateEnd
                it.tradeDateStart = tradeDateStart
                it.type = type
                it.typeWall = typeWall
                it.tradeStatus = tradeStatus
                // Marks this as a real result for observers that check the failure flag.
                it.isFailed = false
                collectionList.postValue(it)
            } else {
                // A null success body still produces an entry with the same filters and the flag
                // set false, so the list is updated, for example to empty, instead of the screen
                // waiting for data.
                collectionList.postValue(
                    BillListResponse(
                        null, null, "", "", "", "", "", "",
                        page,
                        tradeAmountEnd,
                        tradeAmountStart,
                        tradeDateEnd,
                        tradeDateStart,
                        type,
                        typeWall,
                        tradeStatus,
                        false, "", "", ""
                    )
                )
            }
            onSuccess()
        })
    }


    /**
     * 开通状态
     */
    fun getConfigStatus(onSuccess: (OpenStatus) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(call = {
            repoRepository.getConfigStatus()
        }, onError = {
            onError(it)
        }, onSuccess = {
            onSuccess(it)
        }
        )
    }

    /**
     * Builds the list fresh on each call. Entries appear in add order, and only the string "1"
     * includes the receive-code item: with duSwitch "1" the list has five items starting with it,
     * and with the default "0" it has four, starting with the terminal entry.
     */
    fun getGridItems(duSwitch:String = "0"): List<HomeFragment.Item> {
        return ArrayList<HomeFragment.Item>().apply {
            val arrow = HomeFragment.Item(
                "收款码",
                R.drawable.ic_du,
                DU, showFoeward = false
            )
            val data = HomeFragment.Item(
                "收款工具",
                R.drawable.ic_terminal,
                TERMINAL, showFoeward = false
            )
            val terminalStore = HomeFragment.Item(
                "终端商城",
                R.drawable.ic_terminal_store,
                TERMINAL_STORE, showFoeward = false
            )
            val scanPayment = HomeFragment.Item(
                "扫码收款",
                R.drawable.icon_scan_payment,
                SCAN, showFoeward = false
            )
            val wechatReal = HomeFragment.Item(
                "扫码实名",
                R.drawable.icon_wechat_real,
                WECHAT_REAL, showFoeward = false
            )
            // This is the only conditional entry; the four after it are always added.
            if (duSwitch == "1") add(arrow)
            add(data)
            add(terminalStore)

            add(scanPayment)
            add(wechatReal)
        }
    }

    fun checkVersion(success: (VersionInfo) -> Unit) {
    }
}
