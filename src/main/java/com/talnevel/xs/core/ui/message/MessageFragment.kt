/*
 * Shows notices as a paged list that can be pulled to refresh or scrolled to load more, and opens
 * a notice when its row is tapped. The shared page counter decides what requestMessage does:
 * resume, pull-to-refresh and mark-all-read set it to 1, and load-more increments it.
 * requestMessage fetches that page through MainActivity's view model, then replaces or appends the
 * adapter rows and ends the refresh layout's animation. A tapped row loads its detail through this
 * fragment's own view model, marks the row read locally and opens a native or web detail screen.
 */
package com.talnevel.xs.core.ui.message

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.talnevel.xs.core.bean.NoticeResponsesData
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.BaseFragment
import com.talnevel.xs.core.ui.notice.MessageViewModel
import com.talnevel.xs.core.ui.notice.NoticeMessageDetailActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.dismissLoadingDialog
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showLoadingDialog
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.WrapContentLinearLayoutManager
import com.zd.wfm.R
import kotlinx.android.synthetic.main.frag_message_notifice.*
import org.jetbrains.anko.internals.AnkoInternals

class MessageFragment : BaseFragment() {

    companion object {

        const val TAG = "MessageFragment"

    }

    /**
     * The factory's create builds a new instance directly instead of fetching one from a
     * ViewModelStore, so this view model belongs to this fragment object. Only row taps use it.
     */
    val messageViewModel: MessageViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            .create(MessageViewModel::class.java)
    }

    /**
     * The one-based page being loaded. Callbacks read it when the response arrives, not when the
     * request starts.
     */
    private var page: Int = 1

    private val mNoticeAdapter =
        object : BaseAdapter<NoticeResponsesData>() {
            override fun onBindViewHolderImpl(
                holder: BaseViewHolder,
                position: Int,
                data: NoticeResponsesData
            ) {

                val clMessage = holder.getView<ConstraintLayout>(R.id.cl_message)
                val viewMessageHint = holder.getView<View>(R.id.viewMessageHint)
                val tvSysDefault = holder.getView<TextView>(R.id.tvSysDefault)
                val tvMessageTime = holder.getView<TextView>(R.id.tvMessageTime)
                val tvMessageTitle = holder.getView<TextView>(R.id.tvMessageTitle)
                val tvMessageDes = holder.getView<TextView>(R.id.tvMessageDes)
                tvSysDefault?.text = "系统通知"

                tvMessageTime?.text = data.startTime
                tvMessageTime?.text = data.startTime
                tvMessageTitle?.text = data.noticeName
                tvMessageDes?.text = data.noticeContent

                // Value 0 shows the unread dot and 1 hides it. Any other value leaves whatever
                // visibility the recycled view already had.
                when (data.readType) {
                    0 -> {
                        viewMessageHint?.show()
                    }
                    1 -> {
                        viewMessageHint?.hide()//已读
                    }
                }

                // The position is captured at bind time, and notifyItemChanged uses that value
                // once the detail request succeeds.
                clMessage?.click {
                    showLoadingDialog()
                    messageViewModel.getMessageDetailById(
                        data.id,
                        { detail ->
                            dismissLoadingDialog()
                            // Marks the row read only in memory. Rebinding through
                            // notifyItemChanged then takes the readType 1 branch and hides the
                            // dot.
                            data.readType = 1
                            notifyItemChanged(position)
                            // A row with no url opens the native detail screen, which receives the
                            // fetched detail under "notice_id". Otherwise the url is loaded in the
                            // web screen with a title bar.
                            if (data.url.isNullOrEmpty()) {
                                AnkoInternals.internalStartActivity(
                                    requireActivity(),
                                    NoticeMessageDetailActivity::class.java,
                                    arrayOf("notice_id" to detail)
                                )
                            } else {
                                AnkoInternals.internalStartActivity(
                                    requireActivity(),
                                    CommonWebActivity::class.java,
                                    arrayOf(
                                        "show_title_bar" to true,
                                        "SHOW_TITLE_CONTENT" to "消息详情",
                                        "url" to data.url
                                    )
                                )
                            }

                        },
                        { message ->
                            dismissLoadingDialog()
                            KLog.d("TAG", "getMessageDetailById -----> code ${message?.code} content ${message?.content}")
                        })
                }
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_message_layout
            }

        }

    override fun getLayoutId(): Int = R.layout.frag_message_notifice

    @SuppressLint("SetTextI18n")
    fun changeMsgNum(num: Long) {
        // Posting defers the text change to the view's message queue. For example, 3 gives
        // "消息(3)", while 0 or a negative count gives plain "消息".
        tvNoticeMsgNum.post {
            KLog.d("msgFrag", "msgFragmen数量：$num")
            if (num > 0) tvNoticeMsgNum.text = "消息(${num})" else tvNoticeMsgNum.text = "消息"
        }
    }

    /**
     * 刷新完成
     */
    private fun finishSmartRefresh() {
        // Ends only the operation that is running. If the layout is in neither state, both are
        // finished so that no spinner is left running.
        when (noticeSmartRefreshLayout.state) {
            RefreshState.Refreshing -> {//刷新中
                noticeSmartRefreshLayout.finishRefresh()
            }
            RefreshState.Loading -> {//加载中
                noticeSmartRefreshLayout.finishLoadMore()
            }
            else -> {
                noticeSmartRefreshLayout.finishRefresh()
                noticeSmartRefreshLayout.finishLoadMore()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initListener() {
        tvNoticeRed.click {
            // The cast throws if the fragment is hosted by any activity other than MainActivity.
            val mainParentActivity = activity as MainActivity
            mainParentActivity.messageViewModel.allRead(
                {
                    showToast("全部标记为已读")
                    // After the server marks everything read, the host's unread count is requested
                    // again and the list is reloaded from page 1 so that every dot is cleared.
                    mainParentActivity.requestNetChangeMsgNum()
                    page = 1
                    requestMessage()
                },
                { message ->
                    KLog.d(TAG, "allRead ----> msgCode:${message?.code} msgContent:${message?.content}")
                })
        }
    }

    private fun initRecyclerView() {
        val linearLayoutManager = WrapContentLinearLayoutManager(requireActivity())
        noticeList.layoutManager = linearLayoutManager
        noticeList.adapter = mNoticeAdapter
        // The empty view stays visible until a non-empty first page hides it.
        noticeEmpty.show()//默认显示Eampty
    }

    private fun initSmart() {
        noticeSmartRefreshLayout.setOnRefreshListener {
            initSmartRefresh(it)
        }
        noticeSmartRefreshLayout.setOnLoadMoreListener {
            initSmartLoadMore(it)
        }
    }

    /**
     * Pull-to-refresh always restarts at page 1, so requestMessage replaces the rows instead of
     * appending to them.
     */
    private fun initSmartRefresh(it: RefreshLayout) {
        page = 1
        requestMessage()
    }

    private fun initSmartLoadMore(it: RefreshLayout) {
        // The page is advanced before the request; a failed load-more rolls it back, so the next
        // attempt asks for the same page again.
        page++
        requestMessage()
    }

    fun refreshMsgData() {
        // Posting waits until the layout has been attached. autoRefresh then fires the refresh
        // listener, which reloads page 1.
        noticeSmartRefreshLayout.post {
            noticeSmartRefreshLayout.autoRefresh()
        }
    }

    /**
     * Sets up the list and adapter first, then the refresh callbacks, then the mark-all-read
     * button.
     */
    override fun initView(view: View) {
        initRecyclerView()
        initSmart()
        initListener()
    }
    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1, so rows already shown are replaced rather than
        // appended again.
        page = 1
        requestMessage()
    }
    fun requestMessage() {
        // Nothing is requested while the fragment is detached. The view lookups below go through
        // the activity instead of the synthetic properties.
        getActivity()?.let { activity ->
            val mainParentActivity = getActivity() as MainActivity
            mainParentActivity.messageViewModel.queryPageData(
                page,
                { resultList ->
                    if (page == 1) {
                        // Page 1 clears the old rows first. An empty or null result leaves the
                        // list empty and shows the empty view.
                        mNoticeAdapter.clearData()
                        if (resultList.isNullOrEmpty()) {
                            activity.findViewById<View>(R.id.noticeEmpty).show()//显示Eampty
                        } else {
                            activity.findViewById<View>(R.id.noticeEmpty).hide()
                            mNoticeAdapter.addData(resultList)
                        }
                        finishSmartRefresh()
                    } else {
                        if (resultList != null) {
                            // A short page counts as the last one. For example, if page 3 returns
                            // 4 rows, they are appended and load-more is disabled. A full page of
                            // 10 rows keeps load-more enabled.
                            if (resultList.size < 10) {
                                //最后一页
                                mNoticeAdapter.addData(resultList)
                                val mnoticeSmartRefreshLayout =
                                    activity.findViewById<SmartRefreshLayout>(R.id.noticeSmartRefreshLayout)
                                mnoticeSmartRefreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                mNoticeAdapter.addData(resultList)
                                finishSmartRefresh()
                            }
                        } else {
                            // A null result on a later page appends nothing and only ends the
                            // loading animation.
                            finishSmartRefresh()
                        }
                    }
                },
                { message ->
                    if (page > 1) page--
                    finishSmartRefresh()
                    // On failure the page never drops below 1, so a failed first-page load just
                    // ends the spinner and logs the error code.
                    KLog.d(TAG, "queryPageData ----> msgCode:${message?.code} msgContent:${message?.content}")
                }
            )
        }

    }


}
