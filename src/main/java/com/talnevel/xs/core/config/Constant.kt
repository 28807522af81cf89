/*
 * Gathers the app's shared codes into objects nested in Constant, reached as Constant.Group.NAME
 * without an instance; only LATITUDE, LONGTITUDE and CITY belong to a Constant instance. Most
 * groups are fixed values: stored-setting keys, event tags, request and permission codes, status
 * codes kept as strings, and analytics event names. Config builds one header string from device
 * build fields. getBillType turns payment codes into labels or icon ids, matching against the
 * TradeType and BillTypePay values declared earlier in the class. Every member is a val, so
 * nothing here changes at run time.
 */
package com.talnevel.xs.core.config

import android.os.Build
import com.zd.wfm.R

/**
 * The nested objects below need no Constant instance, but the three properties that follow do, so
 * reading them means creating a Constant() first.
 */
class Constant {

    val LATITUDE = "latitude"

    val LONGTITUDE = "longtitude"

    val CITY = "city"

    //扫码
    object QRCodePrefix{
        //新IM服务器添加商家
        const val IM_MSG_ADD_SHOP_PREFIX = "sm_"
        //新IM服务器添加好友
        const val IM_MSG_ADD_FRIEND_PREFIX = "a_"
    }

    /**
     * OS_VERSION and PHONE_MODEL are read from the Build fields once, when Config is first
     * touched, and stay fixed for the process; COUNT_DOWN_TIMER evaluates to 60000 as a Long.
     */
    object Config {
        /***替身名称*/
        const val ODAN_NAME = "wfb"
        /***打开H5后，商家界面 是否显示WebView*/
        const val SHOW_H5_LINK_IN_PAYMENT = true
        /***给会员发送消息提示**/
        const val COUNT_DOWN_TIMER = 60 * 1000L
        /***Android系统版本*/
        val OS_VERSION = Build.VERSION.RELEASE
        /***手机型号*/
        val PHONE_MODEL = Build.MODEL
        /***APP版本*/
        val APP_VERSION:String = ""
        /***String aes常量键值*/
        val AES_CONSTANT = "dynamicode"

        /**
         * Holds the same text as BillType.WMALL, so a string equal to one is equal to the other.
         */
        const val WMALL = "WMALL"
        /***设置请求头文件信息*/
        fun requestHeadCombine(): String {
            // Joins the parts with underscores after the Android prefix; with OS_VERSION 13,
            // PHONE_MODEL X1 and APP_VERSION 5 it returns Android_13_X1_5_wfb.
            return "Android_$OS_VERSION" + "_" + PHONE_MODEL + "_" + APP_VERSION+"_$ODAN_NAME"
        }
    }

    /**
     * Each value is the key a setting or flag is stored under, so renaming a constant changes
     * nothing, but changing its string leaves entries saved under the old key unreachable.
     */
    object SpKey{
        //新版首页 隐藏显示
        const val SP_HOME_IS_EYES = "sp_home_is_eyes"

        const val SP_GUIDE_SPLASH_ONCE = "guide_splash_once"

        const val SP_GUIDE_HOME_ONCE = "guide_home_once"

        const val SP_HOME_WFM_MER_DIALOG_FIRST = "home_wfm_mer_dialog_firs"

        const val SP_WITHDRAWAL_HINT_DIALOG_FIRST = "withdrawal_hint_Dialog"

        //数据永久存储
        /***是否第一次安装应用*/
        const val GUIDE_FLAG = "guide_flag"
        /***刷新token*/
        const val REFRESH_TOKEN = "refresh_token"
        /***token信息*/
        const val TOKEN = "token"
        /***im_token信息*/
        const val IM_TOKEN = "im_token"

        /**
         * 新版链接的IMServerURL
         */
        const val IMSERVER_URL = "imserver_url"
        /***用户id*/
        const val USER_ID = "user_id"
        /***用户手机号*/
        const val USER_PHONE = "user_phone"
        /****用户姓名*/
        const val USER_NAME = "user_name"
        /***交易密码*/
        const val PAY_PASSWORD = "pay_password"

        //广告轮播的URL地址
        const val KEY_ADVERTISING_ICON_PATH = "advertising_icon_path"
        //广告轮播的链接地址
        const val KEY_ADVERTISING_LINK_PATH = "advertising_link_path"
        //广告轮播是否开启
        const val KEY_ADVERTISING_TOP_TAB_STATE = "advertising_top_tab_state"
        //广告轮播tab标题
        const val KEY_ADVERTISING_TOP_TAB_NAME = "advertising_top_tab_name"
        //上次充值的手机号码
        const val KEY_LAST_RECHARGE_PHONE = "last_recharge_phone"

        //首页扫一扫按钮点击的计时
        const val HOME_CLICK_SCAN_TIME = "HOME_CLICK_SCAN_TIME"
        //收款上次长安保存图片的时间
        const val COLLECT_MONEY_SAVE_PIC_TIME = "COLLECT_MONEY_SAVE_PIC_TIME"
        //是否已经提示开启通知权限的时间
        const val NOTIFY_SWITCH = "notify_switch"
        //是否提示开启支付码开通权限的时间
        const val PAYMENTCODE_PERMISSION_POPUP_TIME = "PAYMENTCODE_PERMISSION_POPUP_TIME"
        //是否提示开启登录停车权限的时间
        const val LOGIN_PERMISSION_POPUP_TIME = "LOGIN_PERMISSION_POPUP_TIME"
        //晋银号兑换Token是否授权的标志位
        const val HAS_SHOWN_JINYIN_ADDR_DLG = "HAS_SHOWN_JINYIN_ADDR_DLG"

        //扫码-微信小程序
        const val MINI_PROGRAM_DUXIAOMA_POP = "mini_program_duxiaoma_pop"
        const val MINI_PROGRAM_GET_PHONE = "mini_program_get_phone"

        //webview配置文件MD5
        const val WEBVIEW_PROJECTH5MD5 = "projectH5Md5"
        //WFM，内部跳webview使用
        const val WFM_TOKEN = "wfm_token"

        /*** 过期时间 时间戳长度14位 */
        const val OVERDUE_TIME = "overdue_time"
        /*** 跳转个人中心的身份标识 新闪 或 个人 */
        const val SCOPE = "SOCOPE"
        /*** 已弹出过一次商家认证框 (value:true/false) */
        const val MERCHANTS_AUTH_DIALOG = "merchants_auth_dialog"
        /*** 系统设置-声波开关 */
        const val QUAKE_SWITCH = "quake_switch"
        /*** 系统设置-红包雨开关*/
        const val RED_PACKET_SWITCH = "red_packet_switch"
        /*** 系统设置-语音开关 */
        const val VOICE_SWITCH = "voice_switch"
        /*** 系统设置-免密设置 */
        const val PASSWORD_FREE_SETTING = "password_free_setting"
        /*** 系统设置-指纹支付 */
        const val FINGERPRINT_SWITCH = "fingerprint_switch"
        /*** 系统设置-语音输入支付密码 */
        const val VOICE_INPUT_PWD_SWITCH = "voice_input_pwd_switch"
        /*** 是否已弹出过一次开店提示 */
        const val HAVE_SHOWN_SHOP_DIALOG = "have_shown_shop_dialog"
        /*** 是否需要推送注册Id绑定状态我*/
        const val JPUSH_REGISTRATION_ID_BIND_STATUS = "jpush_registration_id_bind_status"
        /*** 同意隐私协议 */
        const val PRIVACY_AGREEMENT = "privacy_agreement"
        /*** 应用审核状态。1审核中 0审核失败 } */
        const val APP_CHECK_STATUS = "app_check_status"
    }

    /**
     * Its value debug_host matches no SpKey value, so both groups can share one store without
     * clashing.
     */
    object Cache {
        /***切换新旧服务器*/
        const val DEBUG_HOST = "debug_host"
    }

    /**
     * Ports and host are Strings, so any caller needing a numeric port must parse it, for example
     * 9966 from PUSH_SERVER_PORT.
     */
    object Push {
        const val PUSH_LOCAL_PORT = "9988"
        const val PUSH_SERVER_PORT = "9966"
        const val PUSH_SERVER_HOST = "203.0.113.10"
    }

    /**
     * All three patterns are anchored at both ends and need 6 to 10 ASCII characters: abc123
     * passes PWD only, 123456 passes PWD and DIGITAL, abcdef passes PWD and LETTER, and a 5- or
     * 11-character input fails all three.
     */
    object RegexRule {
        const val PWD = "^[a-zA-Z0-9]{6,10}$"
        const val DIGITAL = "^[0-9]{6,10}$"
        const val LETTER = "^[a-zA-Z]{6,10}$"
    }

    /**
     * Tags mix lower-case values such as login_success with upper-case ones such as SIGN_SUCCESS;
     * comparison is case-sensitive, and every value in this group is distinct.
     */
    object BusEvent {
        //退出群聊
        const val QUIT_GROUP_SELF = "quit_group_self"
        //拉入黑名单
        const val BLACK_LIST = "black_list"
        //依据群id获取群信息
        const val GET_GROUP_BY_ID = "get_group_by_id"
        //广播类型,重新登录
        const val FORCED_OFFLINE = "forced_offline"
        //通知个人中心,小键盘向上
        const val GUIDE_SCROLL_UP = "guide_scroll_up"
        //通知个人中心,小键盘向下
        const val GUIDE_SCROLL_DOWN = "guide_scroll_down"
        //通知个人中心,消息列表点击完成
        const val GUIDE_CLICK_COMPLETE = "guide_click_complete"
        //切换到分析界面
        const val SWITCH_TO_ANALYSIS = "SWITCH_TO_ANALYSIS"
        //切换到忘记密码界面
        const val SWITCH_TO_FORGETPWD = "SWITCH_TO_FORGETPWD"
        //切换到消息界面
        const val SWITCH_TO_MESSAGE = "SWITCH_TO_MESSAGE"
        //关闭掉添加公共卡页面
        const val CLOSE_ADD_PUB_CARD_PAGE = "close_add_pub_card_page"
        //登陆广播
        const val LOGIN_SUCCESS = "login_success"
        // 签署账号认证协议成功
        const val SIGN_SUCCESS = "SIGN_SUCCESS"
        // 刷新零钱账单列表
        const val REFRESH_BILL_LIST = "REFRESH_BILL_LIST"
        //设置-权限-语音输入
        const val VOICE_OPEN = "VOICE_OPEN"
    }

    /**
     * These lower-case tags repeat no BusEvent value, so the two groups can share one channel.
     */
    object AnalysisEvent {
        //由分析界面切换到全部
        const val SWITCH_TO_All = "switch_to_all"
        //由全部界面切换到终端分析
        const val SWITCH_TO_TERMINAL = "switch_to_terminal"
    }

    object PaySDK {
        //WtwoB临时验证使用（是不是WtwoB跳转到VIP首页付款）
        const val FROM_PAY_SDK = "fromPaySDK"
    }

    /**
     * Codes are six-digit strings, not numbers, and their order here does not follow their values:
     * WITHDRAW 100004 comes after FORGET_PWD 100005.
     */
    object VerCodeType {
        //CODE_TYPE
        const val REGISTER = "100001"//注册验证码
        const val LOGIN = "100003"//登录验证码
        const val FORGET_PWD = "100005"//忘记密码验证码
        const val WITHDRAW = "100004"//提现验证码
        const val CHANGE_PWD = "100007"//修改支付密码验证码
        const val CHANGE_BANK = "100008"//变更提现银行卡验证码
        const val LOGOUT = "100017"
        const val CHANGEPHONE = "100018"
        const val ADDDEVICE = "100019"//添加设备
    }

    /**
     * Single upper-case letters; a lower-case d will not equal DAY.
     */
    object DateType {
        //DAY WEEK MONTH
        const val DAY = "D"//日
        const val WEEK = "W"//周
        const val MONTH = "M"//月
    }

    /**
     * All five statuses are different single letters, so a when over them has no overlapping
     * branches.
     */
    object TradeStatus {
        const val DEAL = "I"//处理中
        const val SUCCESS = "S"//成功
        const val FAILURE = "F"//失败
        const val R = "R"//退款
        const val CLOSE = "C"//关闭
    }

    /**
     * The string values do not follow the review flow in numeric order: SMALL_CHECKING is 6 while
     * INDIVIDUAL_SUCCESS is 4, and NONE is the string -1. Compare them by equality instead of
     * parsing and ordering them.
     */
    object ShopStatus {
        const val REVIEW = "0"//待审核
        const val SUCCESS = "1"//商家审核成功(可以切换成开店)
        const val FAIL = "2"//商家审核失败
        const val SMALL_SUCCESS = "3"//注册小微商户成功(普通到小微)
        const val SMALL_CHECKING = "6"//正在小v审核 普通E码
        const val INDIVIDUAL_SUCCESS = "4"//注册个体商户成功(普通到个体)
        const val NONE = "-1"//未申请
    }

    /**
     * Levels are the strings 0 to 3, one for each verification step reached.
     */
    object AuthStatus {
        const val AUTH_NOT = "0"//未实名认证
        const val AUTH_INFO = "1"//已证件信息认证
        const val AUTH_CARD = "2"//已银行卡信息认证
        const val AUTH_FACE = "3"//已人脸认证
    }

    /**
     * All seventeen page codes are distinct but not declared in order, for example 2008 before
     * 2006, so a when over them may list them in any order.
     */
    object PageType {
        const val PAGE_HOME = "1001"//闪付收款
        const val PAGE_BUSINESS = "1002"//第一次开店界面
        const val PAGE_FRIEND = "1003"//朋友圈
        const val PAGE_MINE = "1004"//我
        const val PAGE_MALL = "1005"//商城/VIP首页
        const val PAGE_SCAN = "1006"//扫一扫
        const val PAGE_INVITATION = "2001"//填写YQM
        const val PAGE_AUTH = "2002"//众邦认证
        const val PAGE_BIND_CARD = "2003"//绑卡
        const val PAGE_BUSINESS2 = "2004"//开店需要条件
        const val PAGE_CUSTOMER = "2005"//YQSP界面(客户经理页面)和联系客服界面
        const val PAGE_BUSINESS3 = "2008"//店铺页
        const val PAGE_CHAT_INFO = "2006"//这个是某个会话界面
        const val PAGE_COLLECTION_MONEY = "2007"//我的零钱收钱码界面
        const val PAGE_PHONE_CHARGE = "2009" // 手机充值首页

        const val PAGE_GO_DUXIAOMA = "3003"//回到店铺

        const val PAGE_SET_PWD = "3001"//需要设置密码额页面
    }


    /**
     * Some types are numeric strings and others are words such as REDPACKET and FRIENDPAY, so the
     * group cannot be parsed as integers as a whole.
     */
    object BillType {
        const val COLLECTION = "1"
        const val PAYMENT = "2"
        const val REFUND = "3"
        const val WITHDRAWAL = "4"
        const val WALLET = "5"
        const val POINT = "7"
        const val MONEY_ARRIVE = "8"



        const val REDPACKET = "REDPACKET"//我收到的闪付红包
        const val FUND_SETTLEMENT = "9"//资金结算
        const val WMALL = "WMALL"//积分明细
        const val SWIPE = "4"//刷卡
        const val ZHUANZHANG = "TRANSFERA"//转账
        const val FRIENDPAY = "FRIENDPAY"//我的朋友闪付
    }

    /**
     * SXY is 7 and VIP is 07; as strings they are different values, so 07 never matches a 7
     * branch.
     */
    object TradeType {
        const val WFB = "0"//众邦
        const val WX = "1"//微信
        const val ALI = "2"//支付宝
        const val YSF = "3"//银联二维码
        const val SWIPE = "4"//刷卡
        const val SXY = "7"//银联二维码
        const val VIP = "07"//VIP
    }

    object BillTypePay {
        const val MAIN_SCAN = "1"//主扫
        const val PASSIVE_SCAN = "2"//被扫
        const val AGREEMENT_SCAN = "3"//协议支付
    }

    object WebViewEventCode{
        //跳转微信
        const val PAYMENT = 0
        //取消登录
        const val H5_INTEGRAL = 1
        //第三方SDK跳转其它界面
        const val SDK_PAY = 546
    }

    object BusinessInfoEventCode{
        //切换为专业版
        const val SWITCH_TO_AUTHED = 8737
        //外部调用定位相关操作
        const val CALL_LOCATION = 8738
    }

    object HeadType{
        const val GOODS = "Goods"
    }

    /**
     * Declared out of numeric order: success is 200, cancel 201 and failure 202.
     */
    object H5SHOP{
        const val PAY_SUCCESS = 200
        const val PAY_FAILURE = 202
        const val PAY_CANCEL = 201

    }

    /**
     * Codes are two-digit strings with a leading zero, so 1 without the zero matches none of them.
     */
    object PayMethod{
        /***现金+积分(默认)*/
        const val PRICE_AND_SCORE = "01"
        /***现金或积分*/
        const val PRICE_OR_SCORE = "02"
        /***只用现金支付*/
        const val ONLY_PRICE = "03"
        /***只用积分支付*/
        const val ONLY_SCORE = "04"
    }

    /**
     * Called as Constant.getBillType.getIcon(...) with no instance, and each lookup returns a
     * fallback instead of throwing. getIcon takes two-digit codes: 07 gives ic_xsf, while null, 7
     * or 1 give -1, which callers must check before using it as a drawable id.
     */
    object getBillType {
        //兼容VIP消费类型icon，替换相关业务方法
        fun getIcon(type: String?): Int =
                when (type) {
                    "01" -> R.drawable.ic_alipay
                    "02" -> R.drawable.collect_we_chat
                    "03" -> R.drawable.ic_yinlian
                    "07" -> R.drawable.ic_xsf
                    else -> -1
                }

        /**
         * Matches the TradeType constants through when. SWIPE, SXY, VIP and any unknown code fall
         * to else and yield an empty string.
         */
        fun getTradeTypeName(tradeType: String) : String{
            return when(tradeType){
                TradeType.WFB -> "新闪"
                TradeType.WX -> "微信"
                TradeType.ALI -> "支付宝"
                TradeType.YSF -> "银联二维码"
                else -> ""
            }
        }

        /**
         * Same pattern for BillTypePay: 2 gives the passive-scan label, and anything outside 1 to
         * 3 gives an empty string.
         */
        fun getPayToolName(payTool : String) : String{
            return when (payTool){
                BillTypePay.MAIN_SCAN -> "主扫"
                BillTypePay.PASSIVE_SCAN -> "被扫"
                BillTypePay.AGREEMENT_SCAN -> "协议支付"
                else -> ""
            }
        }
    }

    object ImageSelectCode {
        const val TAKE_PICTURE = 0
        const val TAKE_PHOTO = 1
        const val TAKE_BANK_PICTURE = 2
    }

    /**
     * All six codes are distinct, so a handler that receives one can tell which request it came
     * from; RC_SETTINGS 1000 sits apart from the 1111 to 1115 run.
     */
    object PermissionSelectCode {
        const val RC_LOCATION = 1112
        const val RC_CAMERA = 1111
        const val RC_WRITE_STORAGE = 1113
        const val RC_CONTACTS = 1114
        const val RC_LOCATION_ADD = 1115
        const val RC_SETTINGS = 1000
    }

    //系统消息类型
    object SystemMessageType {
        /**
         * Types are T followed by three digits, except XS_SYS_TIXIAN, which uses a W prefix; all
         * twelve strings are distinct.
         */
        const val RECEIVE = "T001"
        const val PAYMENT = "T002"
        const val MALL = "T003"
        const val INTEGRAL = "T004"
        const val XS_ACTIVITY = "T005"
        const val XS_COUNPANG = "T006"
        const val XS_CHARGE_MOBILE = "T007"
        const val XS_CHARGE_OIL = "T008"
        const val XS_CANCLE_PAY = "T009"
        const val XS_SYS_NOTIFICATION = "T010"
        const val TUIKUAN_SUCC = "T011"
        const val XS_SYS_TIXIAN = "W001"
    }

    //版本更新状态
    object VersionUpdateState {
        /**
         * States are the strings 0, 1 and 2; compare them by equality, since STATE_FORCE 1 sits
         * between normal and newest.
         */
        const val STATE_NORMAL = "0"
        const val STATE_FORCE = "1"
        const val STATE_NEWEST = "2"
    }

    object MineMsgEventCode{
        /**
         * Evaluates to 768, while HomeFragmentEventCode below is 769, so the two event codes
         * differ by one and never collide.
         */
        const val REFRESH_MSG_DATA = 256 * 3
    }
    object HomeFragmentEventCode{
        const val REFRESH_AYALYSIS_FRAGMENT_DATA = 256 * 3 + 1
    }

    object KeyValue{
        const val KEY_POSITION = "position"
        const val KEY_LIST_DATA = "key_list_data"
        const val KEY_WITHDRAW_TYPE = "withdrawType"    // 提现类型
        const val KEY_TYPE = "type"
        const val KEY_TRADE_NO = "tradeNo"
        const val KEY_DATA = "data"

        const val SETTLEMENT_TYPE = "settlement" //结算


    }

    /**
     * Each code is n * 256 + n, that is n * 257: CODE_1 is 257, CODE_2 514, up to CODE_8 at 2056.
     * Every code is therefore distinct, and none equals the 768 or 769 event codes.
     */
    object RequestCodeType {
        //requestCode
        const val CODE_1 = 256 + 1
        const val CODE_2 = 2 * 256 + 2
        const val CODE_3 = 3 * 256 + 3
        const val CODE_4 = 4 * 256 + 4
        const val CODE_5 = 5 * 256 + 5
        const val CODE_6 = 6 * 256 + 6
        const val CODE_7 = 7 * 256 + 7
        const val CODE_8 = 8 * 256 + 8
    }

    /**
     * The exponent form makes this constant a Double equal to 3500.0, not an Int.
     */
    object ConstantValue{
        const val CONSTANT_VALUE_BIMAP = 3.5e3
    }

    /**
     * SHOP_TYPE values are single letters and SELECT values are lower-case words; each _single
     * variant adds that suffix to its base, so small_v becomes small_v_single.
     */
    object MerchantSelectType {
        const val SELECT_TYPE = "select_type"
        const val SHOP_TYPE_E = "E"
        const val SHOP_TYPE_R = "R"
        const val SHOP_TYPE_T = "T"
        const val SHOP_TYPE_P = "P"
        const val SELECT_SMALL_V = "small_v" // 选择使用小V审核
        const val SELECT_INDIVIDUAL = "individual" // 选择使用个体审核
        const val SELECT_COMPANY = "company" // 选择使用公司审核
        const val SELECT_SMALL_V_SINGLE = "small_v_single" // 选择使用小V审核-单一结算卡审核
        const val SELECT_INDIVIDUAL_SINGLE = "individual_single" // 选择使用个体审核-单一结算卡审核
        const val SELECT_COMPANY_SINGLE = "company_single" // 选择使用公司审核-单一结算卡审核
        const val SELECT_PHOTO_SINGLE = "photo_single" // 选择门头照-单一结算卡审核
        const val SELECT_SHOP_NAME = "shopName"
    }
    /**
     * Names ending in an underscore are prefixes: appending index 2 to EVENT_OPEN_SCREEN gives
     * event_open_screen_2. The fixed names spell their number as a word, so EVENT_HOME_CAROUSEL
     * plus 1 gives event_home_carousel_1, a different event from EVENT_HOME_CAROUSEL_1, which is
     * event_home_carousel_one.
     */
    object JAnalyticsEvent {
        // 打开app启动页面轮播图
        const val EVENT_OPEN_SCREEN = "event_open_screen_" //加一个 Index

        const val EVENT_PAY_RESULT_SCREEN = "event_pay_result_done_"    //加一个 Index

        const val EVENT_PAY_RESULT_BANNER_AD = "event_pay_result_banner_"   //加一个 Index

        /**
         * These three names begin with event_pay_result_banner_ad, so an indexed name built from
         * EVENT_PAY_RESULT_BANNER_AD with a digit, such as event_pay_result_banner_3, cannot equal
         * any of them.
         */
        const val EVENT_PAY_RESULT_BANNER_AD_COMMON = "event_pay_result_banner_ad_common"
        const val EVENT_PAY_RESULT_BANNER_AD_A = "event_pay_result_banner_ad_a"
        const val EVENT_PAY_RESULT_BANNER_AD_B = "event_pay_result_banner_ad_b"

        // 支付结果页面公益广告
        const val EVENT_PAY_RESULT_1 = "event_pay_result_banner_one"
        const val EVENT_PAY_RESULT_2 = "event_pay_result_banner_two"

        // 首页插屏广告
        const val EVENT_HOME_INSERT_BANNER = "event_home_insert_banner_"  //加一个 Index
        const val EVENT_MERCHANT_INSERT_BANNER = "event_merchant_insert_banner_"  //加一个 Index

        // 首页顶部标签点击次数统计
        const val EVENT_HOME_PAYMENT = "event_home_payment"
        const val EVENT_HOME_COLLECTIONS = "event_home_collections"
        const val EVENT_HOME_SCAN = "event_home_scan"
        const val EVENT_HOME_LOCATE = "event_home_locate"
        const val EVENT_HOME_SEARCH = "event_home_search"
        const val EVENT_HOME_NOTIFY_MSG = "event_home_notify_msg"

        // 首页功能标签点击次数统计
        const val EVENT_HOME_INTEGRAL_FOR_GOODS = "event_home_integral_for_goods"
        const val EVENT_HOME_PHONE_CHARGE = "event_home_phone_charge"
        const val EVENT_HOME_OIL_CHARGE = "event_home_oil_charge"
        const val EVENT_HOME_VIDEO_VIP = "event_home_video_VIP"
        const val EVENT_HOME_INVITE_FRIENDS = "event_home_invite_friends"
        const val EVENT_HOME_BORROW = "event_home_borrow"
        const val EVENT_HOME_MORE = "event_home_more"
        const val EVENT_HOME_H5_GOODS = "event_home_h5_goods" //精品推荐商品
        const val EVENT_HOME_ACTIVITY_BANNER = "event_home_activity_banner" //活动center-banner
        const val EVENT_HOME_ACTIVITY_INTEGRAL = "event_home_activity_integral" //积分换购
        const val EVENT_HOME_ACTIVITY_REWARD = "event_home_activity_reward" //红包4.0
        const val EVENT_HOME_ACTIVITY_UNIONPAY = "event_home_activity_unionpay" //银联优惠

        // 首页金刚位广告位
        const val EVENT_HOME_CAROUSEL = "event_home_carousel_" //加一个Index

        const val EVENT_HOME_CAROUSEL_1 = "event_home_carousel_one"
        const val EVENT_HOME_CAROUSEL_2 = "event_home_carousel_two"
        const val EVENT_HOME_CAROUSEL_3 = "event_home_carousel_three"
        const val EVENT_HOME_CAROUSEL_4 = "event_home_carousel_four"
        const val EVENT_HOME_CAROUSEL_5 = "event_home_carousel_five"

        // 广告图
        const val EVENT_HOME_BOTTOM_BANNER_AD = "event_home_bottom_banner_ad"

        // 瓜分红包广告点击跳转 - 移动到瓜分红包广告中
        const val EVENT_HOME_66_RED_PACKAGE = "event_home_66_red_package"

        //主界面中部金刚位（Home底部个人中心部分）
        const val EVENT_HOME_DOWN_BOTTOM = "event_home_down_bottom_" //加一个 Index
        //首页推荐商户
        const val EVENT_HOME_GOODS_MORE = "event_home_goods_more"

        /**
         * These word-suffixed names sit beside the EVENT_HOME_DOWN_BOTTOM prefix; a digit-indexed
         * name such as event_home_down_bottom_1 never equals them.
         */
        const val EVENT_HOME_DOWN_BOTTOM_1 = "event_home_down_bottom_one"
        const val EVENT_HOME_DOWN_BOTTOM_2 = "event_home_down_bottom_two"
        const val EVENT_HOME_DOWN_BOTTOM_3 = "event_home_down_bottom_three"
        const val EVENT_HOME_DOWN_BOTTOM_4 = "event_home_down_bottom_four"
        const val EVENT_HOME_DOWN_BOTTOM_5 = "event_home_down_bottom_five"
        const val EVENT_HOME_DOWN_BOTTOM_6 = "event_home_down_bottom_six"

        // 首页底部Tab点击次数统计
        const val EVENT_HOME_TAB_HOME = "event_home_tab_home"
        const val EVENT_HOME_TAB_SHOP = "event_home_tab_shop"
        const val EVENT_HOME_TAB_MESSAGE = "event_home_tab_message"
        const val EVENT_HOME_TAB_MINE = "event_home_tab_mine"

        // 首页信用卡管理相关点击次数统计
        const val EVENT_HOME_CARD_APPLY = "event_home_card_apply"
        const val EVENT_HOME_CARD_MANAGEMENT = "event_home_card_management"
        const val EVENT_HOME_CARD_REPAYMENT = "event_home_card_repayment"
    }

}
