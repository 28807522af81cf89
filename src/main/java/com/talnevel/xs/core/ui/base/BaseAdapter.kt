package com.talnevel.xs.core.ui.base

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Generic RecyclerView adapter: one layout per view type (getLayoutId), each row bound through
 * onBindViewHolderImpl with its item from data.
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseAdapter.BaseViewHolder>() {

    val data: MutableList<T> = ArrayList()

    /**
     * This is the same instance as data, not a copy.
     */
    val list: MutableList<T>
        get() = data

    /** Context of the RecyclerView, set when the first row is created. */
    lateinit var context: Context

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // context is lateinit, so reading it before any row has been created throws.
        context = parent.context
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        onBindViewHolderImpl(holder, position, data[position])
    }

    override fun getItemCount(): Int = data.size

    /** Replaces all rows; null clears the list. */
    fun setData(list: List<T>?) {
        data.clear()
        // Rows are copied into data, so later changes to the given list do not show.
        if (list != null) data.addAll(list)
        notifyDataSetChanged()
    }

    /** Appends rows after the current ones. */
    fun addData(list: List<T>?) {
        // Null or empty input does nothing and sends no notify.
        if (list.isNullOrEmpty()) return
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val views = SparseArray<View>()

        /** Looks a view of the row up by id once and keeps it; null when the row has no such view. */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> getView(id: Int): V {
            var view: View? = views.get(id)
            if (view == null) {
                view = itemView.findViewById(id)
                // A missing id stores null and is searched again on the next call.
                views.put(id, view)
            }
            return view as V
        }
    }
}
