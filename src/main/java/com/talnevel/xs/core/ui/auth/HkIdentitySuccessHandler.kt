/*
 * Stores the results for an uploaded identity card side in the model, chosen by the request's
 * fileType, then reports success; unlike IdentitySuccessHandler, the front side sets no name or ID
 * number here.
 */
package com.talnevel.xs.core.ui.auth

import androidx.lifecycle.MutableLiveData
import com.talnevel.xs.core.bean.IdentityBean
import com.talnevel.xs.core.bean.IdentityResponse

@Suppress("FunctionName")
internal class HkIdentitySuccessHandler(
    private val data: IdentityBean,
    private val model: AuthViewModel,
    private val onResult: (message: String, isSuccess: Boolean) -> Unit
) : ((IdentityResponse?) -> Unit) {

    override fun invoke(response: IdentityResponse?) {
        // A fileType of "2" stores the front image URL and the address, and "3" stores the back
        // URL and the validity; any other type stores nothing.
        when (data.fileType) {
            "2" -> {
                model.frontOfIdCard.value = response?.cardUrl
                model.certAddress.value = response?.address
            }
            "3" -> {
                model.backOfIdCard.value = response?.cardUrl

                //证件有效期
                val validity = response?.validity
                if (validity != null && validity.isNotBlank()) {
                    // A validity of "A-B" gives start A and end B; without a dash, both dates keep
                    // their old values.
                    if (validity.contains("-")) {
                        //证件有效期起始日
                        (model.certStartTime as MutableLiveData<String>).value = validity.split("-")[0];
                        //证件有效期结束日
                        (model.certEndTime as MutableLiveData<String>).value = validity.split("-")[1]
                    }
                }
            }
        }
        onResult("上传成功", true);
    }

}
