/*
 * Shows a full-width dialog anchored to the bottom of the screen with a transparent background,
 * built from one layout that is inflated when the object is created. The handle, isCancelable and
 * isCanceledOnTouchOutside calls each return this same dialog, so they can be chained before show.
 * Handle passes the inflated view to the callback so its child views can be set up.
 */
package com.talnevel.xs.core.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zd.wfm.R
import androidx.appcompat.app.AppCompatDialog

/**
 * The style argument is applied as the window animation, while theme is the one passed to
 * AppCompatDialog.
 */
class BottomDialog(context:Context,resId:Int,style:Int= R.style.shwoBottonDialog,height:Int=ViewGroup.LayoutParams.WRAP_CONTENT,theme:Int=0): AppCompatDialog(context, theme) {
    private val content:View

    init {
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(style)
        // Zero decor padding and a minimum width equal to the screen's pixel width let the
        // MATCH_PARENT width reach both screen edges.
        window?.decorView?.setPadding(0,0,0,0)
        val lp=window?.attributes
        lp?.width=ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height=height
        lp?.horizontalMargin=0.0f
        lp?.verticalMargin=0.0f
        window?.attributes=lp
        window?.decorView?.minimumWidth= context.resources.displayMetrics.widthPixels
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The layout is inflated with no parent, so the layout_ attributes on its root view have
        // no effect.
        content=LayoutInflater.from(context).inflate(resId,null)
        setContentView(content)
    }

    fun handle(callback: (BottomDialog, View) -> Unit):BottomDialog{
        callback.invoke(this@BottomDialog,content)
        return this
    }

    fun isCancelable(flag:Boolean):BottomDialog{
        setCancelable(flag)
        return this
    }

    fun isCanceledOnTouchOutside(flag:Boolean):BottomDialog{
        setCanceledOnTouchOutside(flag)
        return this
    }
}
