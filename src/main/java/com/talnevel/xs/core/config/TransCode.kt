/*
 * Defines top-level transaction code constants grouped by feature, with each group labelled in a
 * Chinese comment. Eighteen of them share the value 100100401, so a code by itself does not tell
 * these features apart.
 */
package com.talnevel.xs.core.config

/**
 * 公共交易码
 */
const val TRANS_CODE_COMMON = ""
const val TRANS_CODE_ADD = "100100401"
/**
 * 首页
 */
const val TRANS_CODE_HOME_SERVE = "100100401"

/**
 * 登入模块
 */
const val TRANS_CODE_LOGIN = "100100401"
const val TRANS_CODE_REGISTER = "100100401"
const val TRANS_CODE_USER_FORGET_PWD = "100100401"
const val TRANS_CODE_MODIFY_LOGIN_PWD = "100100401"
/**
 * Unlike the rest, this code is four digits long.
 */
const val TRANS_CODE_USER_INFO = "1001"
const val TRANS_CODE_SEND_MESSAGE_CODE = "100100401"

/**
 * 商户
 */
const val TRANS_CODE_MERCHANT_REGISTER = "100100401"
const val TRANS_CODE_QUERY_LIST = "100100401"
const val TRANS_CODE_ORG_ACCOUNT_DETAIL = "100100401"//经营账户详情查询
const val TRANS_CODE_WITHDRAWAL_BALANCE = "100100401" //获取提现余额
const val TRANS_CODE_WITHDRAWAL_PASSWORD = "100100401" //获取提现密码
/**
 * 实名
 */
const val TRANS_CODE_REAL_NAME_AUTH = "100100401"

/**
 * 我账户
 */
const val TRANS_CODE_AUTHENTICATION =
    "100100401"//实名认证身份信息提交
const val TRANS_CODE_UNBIND =
    "100100401"//实名认证-解任结算卡

/**
 * 收益
 */
const val TRANS_CODE_AGENT_BASE_INCOME = "100100401"//代理员基础收益

/**
 * 团队
 */
const val TRANS_CODE_TEAM_INCOME = "100100401"//代理员团队收益

/**
 * 推荐
 */
const val TRANS_CODE_RECOMMEND = "100100401"//推荐
