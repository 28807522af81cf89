/*
 * Bundles a BaseUser, a nullable nickName, and permission and role string lists.
 */
package com.talnevel.xs.core.bean

data class FetchBean(
  val baseUser: BaseUser,
  val nickName: String?,
  val permissions: List<String>,
  val roles: List<String>
)
