/*
 * Holds one subscription content entry: its subscription name and head image, cover, image list,
 * text fields and like and follow state.
 */
package com.talnevel.xs.core.bean

/**
 * Only followFlag, likeNum and likesStatus are var, so only they can be changed in place;
 * likesStatus is the one non-null string.
 */
data class QueryHomePageSubscriptionContentResponseItem(
        val subscriptionHeadImg: String?,
        val subscriptionName: String?,
        var followFlag: Boolean,
        val frontCover: String?,
        val images: List<QueryHomePageSubscriptionContentResponseImageItem>?,
        var likeNum: Double,
        var likesStatus: String,
        val type: String?,
        val subscriptionId: String?,
        val abstractInfo: String?,
        val content: String?,
        val id: String?,
        val title: String?,
        val videoTime: String?
)
