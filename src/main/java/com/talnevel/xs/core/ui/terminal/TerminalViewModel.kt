/*
 * Holds the terminal screen's state and forwards its network requests. Each request method passes
 * a repository call to apiCall and hands the result or the ErrorMessage to the caller's callbacks.
 * Only the terminal list fetch also writes LiveData: it splits the fetched list into two typed
 * lists that the view can observe alongside the full list. isShowLeft starts as true and changes
 * only through changeSelectedStatus.
 */
package com.talnevel.xs.core.ui.terminal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talnevel.xs.core.bean.CheckBindIposDevRequest
import com.talnevel.xs.core.bean.CheckBindIposDevResponse
import com.talnevel.xs.core.bean.ConfirmSigningBean
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.TerminalBindListResponse
import com.talnevel.xs.core.bean.TerminalBindRequest
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.utils.ext.apiCall

class TerminalViewModel : ViewModel() {

    /**
     * Created once per ViewModel and used by every request method below.
     */
    private val repoRepository = RepoRepository()

    val terminalSN = MutableLiveData<String>()
    val terminalName = MutableLiveData<String>()
    /**
     * Set to true in init, so observers see a value before any selection is made;
     * changeSelectedStatus is the only method here that changes it.
     */
    val isShowLeft = MutableLiveData<Boolean>()

    val terminalList = MutableLiveData<List<TerminalBindListResponse>>()
    val collectiontTerminalList = MutableLiveData<List<TerminalBindListResponse>>()
    val broadcasterminalList = MutableLiveData<List<TerminalBindListResponse>>()

    init {
        isShowLeft.value = true
    }

    fun changeSelectedStatus(isSelected: Boolean) {
        isShowLeft.value = isSelected
    }

    /**
     * 绑卡状态检查
     */
    fun checkBindIposDev(
        body: CheckBindIposDevRequest,
        onSuccess: (CheckBindIposDevResponse) -> Unit,
        onError: (error: ErrorMessage) -> Unit

    ) = apiCall(
        call = { repoRepository.checkBindIposDev(body) },
        onError = {onError(it) },
        onSuccess = { onSuccess(it) }
    )

    /**
     * 终端绑卡
     */
    fun devBindCard(
        body: TerminalBindRequest,
        onSuccess: (ConfirmSigningBean) -> Unit,
        onError: (error: ErrorMessage) -> Unit

    ) = apiCall(
        call = { repoRepository.devBindCard(body) },
        onError = {onError(it) },
        onSuccess = { onSuccess(it) }
    )

    /**
     * 终端确认签约
     */
    fun getTerminalBind(
        body: TerminalBindRequest,
        onSuccess: (ConfirmSigningBean) -> Unit,
        onError: (error: ErrorMessage) -> Unit

    ) = apiCall(
        call = { repoRepository.getTerminalBind(body) },
        onError = {onError(it) },
        onSuccess = { onSuccess(it) }
    )

    /**
     * 获取已绑定的终端设备列表
     */
    fun getTerminalList(
        onSuccess: (List<TerminalBindListResponse>) -> Unit,
        onError: (error: ErrorMessage) -> Unit) =
        apiCall(
            call = { repoRepository.getTerminalList() },
            onError = { onError(it) },
            onSuccess = {
                it?.let {
                    // The caller's callback runs before the split lists are published, so inside
                    // it these LiveData fields still hold the previous fetch's values. A null
                    // result skips both the callback and all three updates.
                    onSuccess(it)
                    val collectionList = mutableListOf<TerminalBindListResponse>()
                    val broadcastList = mutableListOf<TerminalBindListResponse>()
                    // termType "1" goes to the broadcast list, everything else to the collection list
                    it.forEach { data ->
                        if (data.termType == "1") {
                            broadcastList.add(data)
                        } else {
                            collectionList.add(data)
                        }
                    }
                    // For example, entries with types "1", "2" and "1" give two broadcast entries
                    // and one collection entry, while the full list keeps all three in fetch
                    // order.
                    collectiontTerminalList.value = collectionList
                    broadcasterminalList.value = broadcastList
                    terminalList.value = it
                }
            })

}
