/*
 * Shows one row per HomeCollectionServiceEnum entry with its icon and title, and reports each row
 * click, with the entry and its bound position, to onItemClickListener.
 */
package com.talnevel.xs.core.adapter

import android.widget.ImageView
import android.widget.TextView
import com.talnevel.xs.core.config.CommonEnum.HomeCollectionServiceEnum
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

class HomeCollectionServiceAdapter : BaseAdapter<HomeCollectionServiceEnum>() {

    /**
     * item 点击事件
     */
    lateinit var onItemClickListener: (data: HomeCollectionServiceEnum, position: Int) -> Unit


    override fun getLayoutId(viewType: Int): Int = R.layout.item_home_collection_service

    override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: HomeCollectionServiceEnum) {

        val ivIcon = holder.getView<ImageView>(R.id.iv_type)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)

        ivIcon?.setImageResource(t.icon)
        tvTitle?.text = t.title

        // The guard ignores clicks while onItemClickListener is still unassigned, and the position
        // passed on is the one captured when the row was bound.
        holder.itemView.click {
            if (::onItemClickListener.isInitialized) {
                onItemClickListener.invoke(t, position)
            }
        }
    }
}
