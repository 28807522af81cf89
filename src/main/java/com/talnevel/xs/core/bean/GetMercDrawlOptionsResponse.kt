/*
 * Holds seven nullable strings: an open status, a card id, bank name and card number, a save path,
 * and start and end times kept as text.
 */
package com.talnevel.xs.core.bean

data class GetMercDrawlOptionsResponse(
        val openStatus: String?,
        val cardId: String?,
        val bankName: String?,
        val cardNo: String?,
        val savePath: String?,
        val startTime: String?,
        val endTime: String?
)
