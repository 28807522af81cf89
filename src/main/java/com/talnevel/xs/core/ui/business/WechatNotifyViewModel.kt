/*
 * View model that sends three notice requests through apiCall using its own RepoRepository. Each
 * method passes the repository call and an onSuccess wrapper to apiCall, and only noticeQuery
 * hands the response on to the caller.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.NoticeQueryResponse
import com.talnevel.xs.core.bean.OpenNoticeRequest
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

class WechatNotifyViewModel : BaseViewModel() {
    private val repoRepository = RepoRepository()

    fun noticeQuery(onSuccess: (NoticeQueryResponse) -> Unit) {
        apiCall(call = { repoRepository.noticeQuery() }, onSuccess = { onSuccess(it) })
    }

    fun noticeUnBind(onSuccess: () -> Unit) {
        apiCall(call = { repoRepository.noticeUnBind() }, onSuccess = { onSuccess() })
    }

    /**
     * wantOpen may be null and is wrapped unchanged in OpenNoticeRequest.
     */
    fun openNotice(wantOpen: String?, onSuccess: () -> Unit) {
        apiCall(call = { repoRepository.openNotice(OpenNoticeRequest(wantOpen)) }, onSuccess = { onSuccess() })
    }
}
