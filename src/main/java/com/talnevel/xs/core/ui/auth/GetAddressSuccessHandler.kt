/*
 * Copies a fetched region list into the model list chosen by type, then reports completion through
 * onSuccess.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ProvinceBean

@Suppress("FunctionName")
internal class GetAddressSuccessHandler(
    private val type: String,
    private val onSuccess: () -> Unit,
    private val model: AuthViewModel
) : ((List<ProvinceBean>?) -> Unit) {

    override fun invoke(list: List<ProvinceBean>?) {
        // A type of "1" replaces provinceItems, "2" replaces cityItems and "3" replaces areaItems;
        // a null list or any other code changes nothing.
        when (type) {
            "1" -> {
                list?.let {
                    model.provinceItems.clear()
                    model.provinceItems.addAll(it)
                }
            }
            "2" -> {
                list?.let {
                    model.cityItems.clear()
                    model.cityItems.addAll(it)
                }
            }
            "3" -> {
                list?.let {
                    model.areaItems.clear()
                    model.areaItems.addAll(it)
                }
            }
        }
        // Called on every invocation, even when nothing was stored.
        onSuccess.invoke()
    }

}
