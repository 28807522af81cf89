/*
 * A base fragment that inflates the layout from getLayoutId in onCreateView and passes the created
 * view to initView. It stores a Context during attachment. It also offers a confirmation dialog
 * that finishes the host activity.
 */
package com.talnevel.xs.core.ui.base

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    companion object {
        const val TAG = "BaseFragment"
    }

    /**
     * Holds the inflated root view and is replaced on every onCreateView.
     */
    private var mContainerView: View? = null

    /**
     * Set in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context


    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    fun alert() {
        // Does nothing when the fragment has no host activity.
        activity?.apply {
            AlertDialog.Builder(this)
                .setMessage("您确定要关闭该页面吗?")
                .setPositiveButton("确定") { _, _ -> finish() }
                .setNegativeButton("取消", null)
                .create()
                .show()
        }

    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // On API levels below 23 the Activity is stored here. The Context overload below also
        // assigns mContext, so either path fills it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) mContext = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContainerView = inflater.inflate(getLayoutId(), container, false)
        return mContainerView
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)

    }

    @TargetApi(23)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
}
