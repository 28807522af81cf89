/*
 * Province entry that can be shown as a picker option through IPickerViewData.
 */
package com.talnevel.xs.core.bean

import com.contrarywind.interfaces.IPickerViewData

data class ProvinceBean(
        val code: String?,
        val lvl: String?,
        val name: String?,
        val packAgeMac: String?,
        val parentCode: String?
) : IPickerViewData {

    /**
     * Returns an empty label when name is null.
     */
    override fun getPickerViewText(): String {
        return name ?: ""
    }
}
