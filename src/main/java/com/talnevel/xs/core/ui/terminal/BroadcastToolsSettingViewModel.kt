/*
 * Wraps two repository requests for terminal tool settings, listing tools and changing a tool's
 * status, each passed to apiCall with an error handler and a success handler. Only the list result
 * is kept, in terminalToolList; devNo and termType are never written here.
 */
package com.talnevel.xs.core.ui.terminal

import com.talnevel.xs.core.bean.ConfirmSigningBean
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.SettingToolListRequest
import com.talnevel.xs.core.bean.SettingToolStatusRequest
import com.talnevel.xs.core.bean.TerminalToolsListResponse
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.utils.ext.apiCall
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BroadcastToolsSettingViewModel : ViewModel() {

    private val repoRepository = RepoRepository()
    val devNo = MutableLiveData<String>()
    val termType = MutableLiveData<String>()
    val terminalToolList = MutableLiveData<List<TerminalToolsListResponse>>()


    /**
     * Errors go straight to onError, while a null response calls neither callback and leaves
     * terminalToolList unchanged.
     */
    fun getToolsList(body: SettingToolListRequest, onSuccess: (List<TerminalToolsListResponse>) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(
            call = {
                repoRepository.getTerminalToolList(request = body)
            },
            onError = { errorMsg ->
                onError.invoke(errorMsg)
            },
            onSuccess = { response ->
                response?.apply {
                    onSuccess.invoke(this)
                    // Runs after onSuccess, so code in that callback still reads the previous list
                    // from terminalToolList.
                    terminalToolList.value = this
                }
            }
        )
    }

    /**
     * Nothing is stored, and a null response is dropped without calling onSuccess or onError.
     */
    fun settingToolsStatus(body: SettingToolStatusRequest, onSuccess: (ConfirmSigningBean) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(
            call = {
                repoRepository.settingTerminalToolStatus(request = body)
            },
            onError = { errorMsg ->
                onError.invoke(errorMsg)
            },
            onSuccess = { response ->
                response?.apply {
                    onSuccess.invoke(this)
                }
            }
        )
    }
}
