/*
 * A full-width bottom-sheet dialog that shows an optional title, one clickable row per content
 * entry and a cancel row. Callers set title, fill the rows with addContent and optionally call
 * setBold before the view is created, because onCreateView reads this state once to build its
 * rows. Tapping a row runs that entry's runnable and then dismisses the dialog. onStart dims the
 * screen behind the dialog and clears the window background.
 */
package com.talnevel.uimodel.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.yuyh.library.R

class BottomSheetDialog :DialogFragment(){
    var title:String? = null
    /**
     * Rows to render, in display order; the dialog reads this only in onCreateView, so later
     * changes do not reach a view already built.
     */
    private val contentList: ArrayList<BottomSheetDialogContentBean> = ArrayList()

    /**
     * Replaces, rather than appends to, any earlier rows; an empty list leaves only the title and
     * cancel row.
     */
    fun addContent(list:List<BottomSheetDialogContentBean>){
        contentList.clear()
        contentList.addAll(list)
    }

    /**
     * When set, the last row's text is drawn in red; with a single row, that row is the one
     * recolored.
     */
    private var isBold:Boolean = false

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.decorView?.setPadding(0,0,0,0)
        val lp = dialog?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = lp
        val content = inflater.inflate(R.layout.dialog_bottomsheet, container) as RelativeLayout
        val textView = content.findViewById<TextView>(R.id.title)
        val line = content.findViewById<View>(R.id.titleLine)
        // A null or empty title hides both the title text and its divider line.
        if(title.isNullOrEmpty()){
            textView.visibility = View.GONE
            line.visibility = View.GONE
        }else{
            textView.text = title
        }
        val contentLayout = content.findViewById<LinearLayout>(R.id.contentLayout)
        contentList.forEachIndexed { index, it ->
            val view = inflater.inflate(R.layout.item_bottomsheet, contentLayout, false)
            val text = view.findViewById<TextView>(R.id.content)
            text.text = it.content
            if(isBold){
                if(index == contentList.size - 1){
                    text.setTextColor(Color.rgb(228,56,53))
                }
            }
            // A null runnable still dismisses the dialog, so the row then acts like cancel.
            text.setOnClickListener { _ ->
                it.runnable?.run()
                dismiss() }
            // Offset by two so rows land after the layout's first two children: row 0 goes to
            // child position 2, row 1 to position 3.
            contentLayout.addView(view,index + 2)
        }
        val cancel = content.findViewById<TextView>(R.id.cancel)
        cancel.setOnClickListener{this.dismiss()}
        return content
    }

    /**
     * Runs after the dialog exists, so the window is available: a dim amount of 0.5 darkens the
     * screen behind by half, and the transparent background leaves only the inflated layout
     * visible.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val lp = attributes
            lp.dimAmount = 0.5f
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            attributes = lp
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
    fun setBold(){
        isBold = true
    }
    class BottomSheetDialogContentBean{
        var content :String?= null
        var runnable:Runnable? = null
    }
}
