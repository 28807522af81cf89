/*
 * Immutable pair of a message id and likes status, both nullable strings.
 */
package com.talnevel.xs.core.bean

data class UpdateLikesRequest(val messageId: String?, val likesStatus: String?)
