/*
 * Wraps a platform Dialog whose content is a single inflated layout. One constructor uses a fixed
 * alert theme; the other takes a caller style, a separate flag for touches outside the dialog, and
 * an option to stretch the width across the screen. After it is built, handle, handleAndSetWidth
 * or handleFullScreen pass the dialog and its content view to a callback and return the Dialog
 * itself. The last two resize the window first. Show and the listener setters all act on that same
 * dialog.
 */
package com.talnevel.xs.core.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zd.wfm.R

class CommonDialog{
    val dialog:Dialog
    private val content: View

    constructor(context: Context,layoutId:Int=R.layout.hint_common,flag:Boolean=true){
        dialog= Dialog(context,R.style.Theme_AppCompat_Dialog_Alert)
        dialog.setCancelable(flag)
        content=LayoutInflater.from(context).inflate(layoutId,null)
        dialog.setContentView(content)
    }

    /**
     * [isWidthFillScreen]为true表示宽度全屏
     */
    constructor(context:Context,style:Int,layoutId:Int=R.layout.hint_common,flag: Boolean = true,flag1:Boolean=true,isWidthFillScreen:Boolean=false){
        // Flag controls cancelling with the back key and flag1 controls cancelling on an outside
        // touch. The window is resized before the content view is set.
        dialog=Dialog(context,style)
        dialog.setCancelable(flag)
        dialog.setCanceledOnTouchOutside(flag1)
        if(isWidthFillScreen){
            initWindow()
        }
        content=LayoutInflater.from(context).inflate(layoutId,null)
        dialog.setContentView(content)
    }

    /**
     * The width is the display width times ratio, truncated. For example, 1080 px with a ratio of
     * 0.8 gives 864 px. The window stays centred and keeps its existing height.
     */
    private fun setWidthRatio(ratio:Float){

        val window=dialog.window
        val display=(dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val p=window?.attributes

        p?.width=(display.width * ratio).toInt()
        window?.setGravity(Gravity.CENTER)
        window?.attributes=p
    }

    //全屏显示
    fun fullScreenStatus(){
        val window =dialog.window
        window?.setType(1000)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT ,WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * This returns the Dialog rather than this wrapper, so any chained calls after it go to the
     * Dialog.
     */
    fun handle(callback:(Dialog, View)->Unit):Dialog{
        callback.invoke(dialog,content)
        return dialog
    }

    fun handleAndSetWidth(ratio:Float,callback:(Dialog, View)->Unit):Dialog{
        setWidthRatio(ratio)
        return handle(callback)
    }

    fun handleFullScreen(callback:(Dialog, View)->Unit):Dialog{
        fullScreenStatus()
        return handle(callback)
    }

    //宽度全屏，居中显示
    public fun initWindow(){
        val window=dialog.window
        window?.decorView?.background=null
        window?.decorView?.setPadding(0,0,0,0)
        val attr=window?.attributes
        attr?.height=WindowManager.LayoutParams.WRAP_CONTENT
        attr?.width= WindowManager.LayoutParams.MATCH_PARENT
        attr?.gravity= Gravity.CENTER
        window?.attributes=attr
    }

    /**
     * A Dialog holds only one show listener, so each call replaces the earlier one. RemoveListener
     * clears it together with the dismiss listener.
     */
    fun setOnShowListener(listener: (DialogInterface) -> Unit){
        dialog.setOnShowListener { dialog->
            listener.invoke(dialog)
        }
    }

    fun removeListener(){
        dialog.setOnShowListener(null)
        dialog.setOnDismissListener(null)
    }

    fun setOnDismissListener(listener: (DialogInterface) -> Unit){
        dialog.setOnDismissListener { dialog ->
            listener.invoke(dialog)
        }
    }


    fun show():Dialog{
        dialog.show()
        return dialog
    }


}
