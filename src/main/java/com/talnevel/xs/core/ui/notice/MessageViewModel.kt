package com.talnevel.xs.core.ui.notice

import androidx.lifecycle.MutableLiveData
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.MessageNotice
import com.talnevel.xs.core.bean.NoticeResponsesData
import com.talnevel.xs.core.bean.PageRequest
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

/**
 * Notices of the message tab: pages of the list, their read state and one notice's detail.
 */
class MessageViewModel : BaseViewModel() {

    private val repoRepository = RepoRepository()

    /**
     * Set to true by MainActivity when a new collection is pushed; AnalysisFragment then reloads
     * its figures.
     */
    val refreshAnalysisLiveData = MutableLiveData<Boolean>()

    /**
     * One page of 10 notices, newest first; MessageFragment takes a shorter page as the last one.
     */
    fun queryPageData(page: Int, onSuccess: (List<NoticeResponsesData>?) -> Unit, onError: (ErrorMessage?) -> Unit) {
        // Pages hold 10 notices: 25 come as 10, 10 and 5, and with exactly 20 the third page comes
        // back empty.
        apiCall(showLoading = false, call = {
            repoRepository.queryPageData(PageRequest(page, 10))
        }, onError = {
            onError(it)
        }, onSuccess = {
            onSuccess(it)
        })
    }

    fun allRead(onSuccess: () -> Unit, onError: (ErrorMessage?) -> Unit) {
        apiCall(call = {
            repoRepository.allRead()
        }, onError = {
            onError(it)
        }, onSuccess = {
            onSuccess()
        })
    }

    /**
     * The notice with this id; the server marks it read for the merchant.
     */
    fun getMessageDetailById(id: Int, onSuccess: (NoticeResponsesData?) -> Unit, onError: (ErrorMessage?) -> Unit) {
        apiCall(showLoading = false, call = {
            repoRepository.getMessageDetail(MessageNotice(id))
        }, onError = {
            onError(it)
        }, onSuccess = {
            onSuccess(it)
        })
    }

    /**
     * The number of notices the merchant has not read.
     */
    fun selectUnreadNoticeNub(onSuccess: (Long) -> Unit) {
        // No error callback is taken and failures show no toast.
        apiCall(showLoading = false, isToast = false, call = {
            repoRepository.selectUnreadNoticeNub()
        }, onSuccess = {
            onSuccess(it)
        })
    }
}
