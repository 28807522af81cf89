/*
 * Bundles four immutable integers, page, rows, type and year, for one envelope query.
 */
package com.talnevel.xs.core.bean

data class RedEnvelopeRequest(val page: Int, val rows: Int, val type: Int, val year: Int)
{
    override fun toString(): String {
        return "RedEnvelopeRequest(page=$page, rows=$rows, type=$type, year=$year)"
    }
}
