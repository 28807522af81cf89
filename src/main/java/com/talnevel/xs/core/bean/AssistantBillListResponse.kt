package com.talnevel.xs.core.bean

//账单 收款总笔数：  payeeTotal 收款总金额：payeeAmount 手续费：tradeFee
data class AssistantBillListResponse(
        val billDetail: MutableList<BillResponse>?,
        val payeeAmount: String?,
        val payeeTotal: String?,
        val tradeFee: String?)
