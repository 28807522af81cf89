package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Description: 服务号的包装类
 */
data class ImServeNumEntivityListWrapper(
        val list:List<ImServeNumEntivity>?
):Serializable
