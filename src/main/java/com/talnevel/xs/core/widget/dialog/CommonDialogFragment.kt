/*
 * Shows a two-button notice dialog built from the hint_common layout. Its title, body and button
 * texts come from public properties, and each button runs its own callback. The properties are
 * copied into the views only once, in onViewCreated, so they must be set before the fragment's
 * view is created. The back key and outside touches cannot cancel the dialog, and the buttons only
 * run the callbacks.
 */
package com.talnevel.xs.core.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zd.wfm.R

class CommonDialogFragment:DialogFragment() {

    companion object{
        fun newInstance(
        ): CommonDialogFragment {
            return CommonDialogFragment()
        }
    }

    /**
     * Both callbacks default to no-ops, so a button whose callback is never assigned does nothing
     * when tapped.
     */
    var rightCallback:()->Unit={}

    var leftCallback:()->Unit={}
    var title:String="温馨提示"
    var leftText:String="取消"
    var rightText:String="确定"
    var contextText:String="通知内容"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SetStyle is called here because it has to run before the fragment builds its dialog.
        // Calling it later would leave the default style in place.
        setStyle(STYLE_NORMAL,R.style.UenCommonDialog)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.hint_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        // Setting the fragment's isCancelable stops the back key from dismissing it. The previous
        // line already blocks outside touches.
        isCancelable =false
        (this.view?.findViewById<TextView>(R.id.tv_title) as TextView).text=title
        (this.view?.findViewById<TextView>(R.id.tv_cancel) as TextView).text=leftText
        (this.view?.findViewById<TextView>(R.id.tv_confirm ) as TextView).text=rightText
        (this.view?.findViewById<TextView>(R.id.tv_content) as TextView).text=contextText

        (this.view?.findViewById<TextView>(R.id.tv_cancel) as TextView).setOnClickListener { leftCallback() }
        (this.view?.findViewById<TextView>(R.id.tv_confirm) as TextView).setOnClickListener {  rightCallback() }
    }
}
