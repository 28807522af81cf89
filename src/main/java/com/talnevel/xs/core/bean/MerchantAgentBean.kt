/*
 * Holds one nullable orgName string; the data class supplies equality and copy.
 */
package com.talnevel.xs.core.bean

data class MerchantAgentBean(
    val orgName:String?
)
