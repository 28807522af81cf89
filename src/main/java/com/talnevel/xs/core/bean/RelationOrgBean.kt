/*
 * Holds four nullable strings for an organisation link; toString lists them in constructor order
 * like generated data-class text.
 */
package com.talnevel.xs.core.bean

data class RelationOrgBean(
    val relationOrgFlag: String?,
    val orgNo: String?,
    val orgPwd: String?,
    val noviciateGuideStatus: String?
) {
    override fun toString(): String {
        return "RelationOrgBean(relationOrgFlag=$relationOrgFlag, orgNo=$orgNo, orgPwd=$orgPwd, noviciateGuideStatus=$noviciateGuideStatus)"
    }
}
