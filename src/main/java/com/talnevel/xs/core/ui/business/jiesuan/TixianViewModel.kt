/*
 * Gives the UI two withdrawal-option requests: each method hands a repository call to apiCall and
 * reports the outcome only through the caller's success or error callback.
 */
package com.talnevel.xs.core.ui.business.jiesuan

import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.GetMercDrawlOptionsResponse
import com.talnevel.xs.core.bean.SetMercDrawlOptionsRequest
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

class TixianViewModel : BaseViewModel() {

    /**
     * Each view model instance creates and holds its own repository.
     */
    private val repoRepository = RepoRepository()

    fun getMercDrawlOptions(
        successCallback: (GetMercDrawlOptionsResponse) -> Unit, onError: (error: ErrorMessage) -> Unit
    ) = apiCall(false, false, null, {
        repoRepository.getMercDrawlOptions()
    }, {
        onError(it)
    }, {
        successCallback(it)
    })


    fun setMercDrawlOptions(
        cardId: String?,
        openStatus: String?,
        successCallback: () -> Unit, onError: (error: ErrorMessage) -> Unit
    ) = apiCall(false, false, null, {
        // Either argument may be null; both go into the request unchanged.
        repoRepository.setMercDrawlOptions(SetMercDrawlOptionsRequest(cardId, openStatus))
    }, {
        onError(it)
    }, {
        // The setter's success callback receives no response data.
        successCallback()
    })

}
