package com.talnevel.xs.core.bean

/**
 * Response body for one user's profile, switches and limits. Only userId, redSingleMaxAmount and
 * redMaxCount are non-null, so a payload missing any of them cannot build this class; every other
 * field may be absent. Most flags stay raw strings ("true", "Y"/"N", "1"/"2", "H0"/"H1", "S"), so
 * callers compare text, and each field has its own encoding. transferMaxAmount is a string too and
 * must be parsed before any numeric comparison.
 */
data class UserInfoResponse(
        val mobile: String?,// 手机号
        val nickName: String?,// 昵称
        val headUrl: String?,// 头像Url
        val userId: String,// userId
        val isPayPwd: String?,// 是否设置支付密码 : true->已经设置
        val shopStatus: String?,// 商户状态 ：S->注销状态
        val isauth: String?,
        val fingerprintPwd: String?,//是否设置指纹支付 true->已经设置
        val fingerprintStatus: String?,//是否设置指纹支付 true->已经设置
        val baseUser: BaseUser?,
        val shopName: String?,
        val rnStatus: String?,
        val newRnStatus: String?,
        val idPicStatus: String?,
        val fcStatus: String?,
        val depositCardStatus: String?,
        val idNo: String?,
        val certNo: String?,
        val cardCount: String?,
        val shopType: String?,
        val faceAuthStatus: String?,//人脸识别结果
        val pwdFreeStatus: String?,//免密开关状态
        val redpacketSwitch: String?,//发红包的是否有权限
        val employeeFlag: String?,
        val freeWithdrawlIconSwitch: String?,// 免费提现图标显示开关
        val noticeResp: NoticeResp?,//公告
        val settlePermission: String?,//T1结算权限 H0-未激活(隐藏菜单,T+0交易收益切换成T+1交易收益) H1-激活(展示菜单,T+1交易收益切换成T+0交易收益)
        val dywsSwitch: String?, //电银卫士开关（Y为开通，N为关闭）
        val redSingleMaxAmount: Double,//单个红包最大金额
        val redMaxCount: Int,//红包最大个数
        val merBusPicSwitch: String?,//是否显示中小企业补助贷款申请入口标识:Y-展示
        val transferSwitch: String?,//转账开关 0-展示转账入口，1-不显示转账入口
        val transferMaxAmount: String?, //转账单次最高限额
        val xsmallH5PageVersion: String?, //零钱页标签版本号
        val contractSwitch: String?,  //加锁商户管控标识： N-用户未加锁  Y-用户已加锁（无法拨打电话）
        val believableDevice: String?, //是否可识别设备标识 1-不可识别设备, 2-可识别设备
        val shopNo: String?,//商户号
        // 政策设备
        val orgDevPolicyFlag: String? // 1-不自动绑定 2-自动绑定
        ,
        // 代理商标识 isAgent : Y:代理商，N：非代理商
        val isAgent: String?
        // 刷脸登录标识 faceFlag : Y: 开通 N：不开通
        ,
        val faceFlag: String?
        // 邀请信用开通码
        ,
        val inviteAcFlag: String?
        // 邀请信用列表条目
        ,
        val acAwardCount: Int?
)
