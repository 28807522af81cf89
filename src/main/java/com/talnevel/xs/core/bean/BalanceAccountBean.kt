/*
 * Copies a BankCardInfoResponse into a new BankPubCardInfoResponse field by field, converting the
 * id through toInt() and replacing each null text field with an empty string.
 */
package com.talnevel.xs.core.bean

/*余额账户相关的数据*/
/*复制对公信息*/
fun clonePubAccount(data: BankCardInfoResponse): BankPubCardInfoResponse {
    return BankPubCardInfoResponse().apply {
        // When id is null, nothing is assigned, so the new object keeps its default id.
        data.id?.let { this.id = it.toInt().toString() }
        // The empty-string fallbacks mean none of these copied fields end up null.
        this.accountName = data.accountName ?: ""
        this.cardUrl = data.cardUrl ?: ""
        this.cardNo = data.cardNo ?: ""
        this.bankName = data.bankName ?: ""
        this.bankCode = data.bankCode ?: ""
        this.parentBankNo = data.parentBankNo ?: ""
        this.bankBranchName = data.bankBranchName ?: ""
        this.bankBranchNo = data.bankBranchNo ?: ""
        this.bankNo = data.bankNo ?: ""
        this.checkFailReason = data.checkFailReason ?: ""
        this.fullBankName = data.fullBankName ?: ""
    }
}
