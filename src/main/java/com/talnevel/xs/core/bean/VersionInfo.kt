/*
 * Holds app version details; only the download URL, version detail and H5 checksum may be null.
 */
package com.talnevel.xs.core.bean

data class VersionInfo(
	var downLoadUrl: String?,
	var state: String,
	var phoneVersion: String,
	var versionDetail: String?,
	var projectH5Link: String,
	var projectH5Md5: String?
)
