/*
 * Response holding an optional list of branch bank rows.
 */
package com.talnevel.xs.core.bean

data class BranchBankResponse(
    val rows: List<BranchBankRowsResponse>?
)
