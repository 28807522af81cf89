package com.talnevel.xs.core.bean

/**
 * Result of a join application. The fields are all nullable, so callers must handle any of them
 * being absent.
 */
data class AuthVerifyJoinVapplyBean(
    val applyResult: String?,    //进行中: PROCESSING(0)失败：FAIL 成功: SUCCESS(2)
    val applyStatus: String?,
    val id: Int?,               //申请记录ID
    val signFlag: String?        // 签约状态：  WAIT_ACT：待激活 SUCC：已签约  WAIT_SIGN：待签约

)
