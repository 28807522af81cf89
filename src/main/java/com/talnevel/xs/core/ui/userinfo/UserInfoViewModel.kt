/*
 * Sends user profile changes to the repository, each method wrapping one repository call in
 * apiCall. updateProfile and updateUserInfo run the caller's callback only in apiCall's success
 * branch.
 */
package com.talnevel.xs.core.ui.userinfo

import com.talnevel.xs.core.bean.UpdateHeadRequest
import com.talnevel.xs.core.bean.UpdateProfileRequest
import com.talnevel.xs.core.bean.UpdateProfileSingeNameRequest
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

class UserInfoViewModel : BaseViewModel(){
    private val repoRepository = RepoRepository()

    /**
     * The URL goes in as the second field of UpdateHeadRequest, with an empty first field, and the
     * caller gets no completion signal.
     */
    fun updateHead(url:String){
        apiCall(call = {
            repoRepository.updateHead(UpdateHeadRequest("",url))
        }, onSuccess = {
        })
    }

    fun updateProfile(email:String,onSuccess:()->Unit){
        apiCall(call = {
            val request = UpdateProfileRequest("", null, null, "", email, "", "", "", "")
            repoRepository.updateProfile(request)
        }, onSuccess = {
            onSuccess()
        })
    }

    fun updateUserInfo(name:String,onSuccess: () -> Unit){
        apiCall(call = {
            repoRepository.updateProfileName(UpdateProfileSingeNameRequest(name))
        }, onSuccess = {
            onSuccess()
        })
    }

}
