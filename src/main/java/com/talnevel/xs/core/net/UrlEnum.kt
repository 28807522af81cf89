package com.talnevel.xs.core.net

/**
 *  @Description H5枚举
 */
enum class UrlEnum{
    /**
     * 资费说明
     */
    SERVICE_FEE,
    /**
     * 邀友有礼
     */
    INVITATION,
    /**
     * 好友邀请
     */
    INVITATIONNEW,
    /**
     * 新版首页
     */
    HOME,
    /**
     * 积分H5页面
     */
    INTEGRAL,
    /**
     * No description is recorded for this entry.
     */
    GOODS,
    /**
     * 银联收单专属的客服
     */
    UNIONPAY,
    /**
     * 物料购物商城
     */
    MATERIASHOP,
    /**
     * 用户服务协议
     */
    USERSERVICEAGREEMENT,
    /**
     * 用户隐私协议
     */
    USERSERVICEPRIVAC,

    /**
     * Entries are identified by name and position, so renaming or reordering them changes what
     * code keyed on them resolves to.
     */
    OPEBAGREEMENT,
    CUSTOMER,

    //微信商家用户协议
    WECHATPAYURL,
    //开通终端，红包
    REDPOCKET,
    //银联刷卡用户下载的app云闪付
    UNIT_PAY_USER_SERVICE,
    //银联刷卡用户down下载app云闪付描述
    UNIT_PAY_USER_AGREEMENT,
    //公司介绍
    COMPANY_INFO_URL,
    //我的优惠券
    COUPONMY_LIST,
    //云商结算服务协议
    CONTRACT,
    //征信协议
    CREDIT,
    //扫码协议
    PAYMENT_CODE_AGREEMENT,
    /**
     * No description is recorded for this entry.
     */
    FEE_REDUCTION,
    //申请信用卡
    APPLY_FOR_CREDITCARD,
    //服务号详情
    SERVENUM_DETAIL,
    //扫码默认的协议
    SCAN_DEFAULT,
    //微信营业执照
    WECHAT_BUSINESS_AUTCH,
    //开通商户
    OPEN_MERCHANT_SERVICE,
    //终端商城
    TERMINAL_STORE,
    //新活动
    NEW_ACTIVITY,
    //我的红包
    MY_RED_PACK,
    /**
     * No description is recorded for this entry; FEEDBACK stays last, so appending new entries
     * keeps existing ordinals unchanged.
     */
    BILL_DETAIL_REWARD,
    //新的活动页面
    NEWUSERACTIVITY,
    //意见反馈
    FEEDBACK
}
