/*
 * Links an image id and a name to an activity class target.
 */
package com.talnevel.xs.core.bean

import com.talnevel.xs.core.ui.base.UenBaseActivity

data class ItemMineBean(val image: Int, val name: String, val target: Class<out UenBaseActivity>,val url:String = "",val isOpen:Boolean = true)
