package com.talnevel.xs.core.ui.bill

/**
 * 按日收款账单。Only its intent key is used so far: BillDetailActivity passes a refund record's
 * original trade date under [TRADE_DATE].
 */
class BillCollectionActivity {
    companion object {
        /**
         * Sender and reader must both use this key for the date to arrive.
         */
        const val TRADE_DATE = "tradeDate"
    }
}
