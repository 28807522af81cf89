/*
 * Shows a list of terminal statistics and reloads it whenever the parent analysis screen asks for
 * it. initView creates a fragment-scoped AnalysisTerminalViewModel, sets up the RecyclerView and
 * adapter, subscribes to the parent's shared view model, then fires a first request. The parent's
 * date fields flow one way into this fragment's view model. The refresh flag triggers requestData,
 * whose success callback pushes the new list into the adapter and toggles the empty view.
 */
package com.talnevel.xs.core.ui.analysis

import android.app.Application
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talnevel.xs.core.ui.base.BaseFragment
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.zd.wfm.R

class AnalysisTerminalFragment : BaseFragment(){
    override fun getLayoutId() = R.layout.fragment_analysis_terminal

    private lateinit var viewModel: AnalysisTerminalViewModel
    private val rows = 10
    private var page = 1
    private var isCurrent = true
    private lateinit var terminalAdapter: TerminalAdapter
    private var parentViewModle: AnalysisActivityViewModel? = null

    companion object {
        const val TAG = "AnalysisTerminalFr"
    }
    private fun attachParentViewModel(){
        // If the parent is not an AnalysisTotalFragment, parentViewModle stays null, the run block
        // is skipped, and the fragment keeps its own default dates.
        if (parentFragment != null && parentFragment is AnalysisTotalFragment) {
            parentViewModle = (parentFragment as AnalysisTotalFragment).viewModel
        }
        parentViewModle?.run {
            currentDate.observe(this@AnalysisTerminalFragment) {
                viewModel.currentDate.setValue(it)
                KLog.d("AnalysisTerminalFragment","currentDate: ${viewModel.currentDate.value}")
            }
            endDate.observe(this@AnalysisTerminalFragment) {
                viewModel.endDate.setValue(it)
                KLog.d("AnalysisTerminalFragment","endDate: ${viewModel.endDate.value}")
            }
            startDate.observe(this@AnalysisTerminalFragment) {
                viewModel.startDate.setValue(it)
                KLog.d("AnalysisTerminalFragment","startDate: ${viewModel.startDate.value}")
            }
            dateType.observe(this@AnalysisTerminalFragment) {
                viewModel.dateType.setValue(it)
                KLog.d("AnalysisTerminalFragment","dateType: ${viewModel.dateType.value}")
            }
            activityIsCurrent.observe(this@AnalysisTerminalFragment){
                isCurrent = it
                KLog.d("AnalysisTerminalFragment","isCurrent: ${isCurrent}")
            }
            // Registered after the date observers. When the fragment starts, pending values are
            // delivered in registration order, so the dates are copied before requestData reads
            // them. The flag already holds a value, so this also issues a request in addition to
            // the one in initView.
            refreshAnalysisTerminalFragmentData.observe(this@AnalysisTerminalFragment){
                KLog.d("AnalysisTerminalFragment","refreshAnalysisFragmentData: 刷新数据")
                requestData()
            }
        }
    }

    private fun initRecycleView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(false)
        requireView().findViewById<RecyclerView>(R.id.rv_terminal_list)
            .layoutManager = LinearLayoutManager(requireActivity())
        terminalAdapter = TerminalAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_terminal_list).adapter = terminalAdapter
        // Fills the list with whatever the view model already holds. Before any response arrives,
        // that value may be null.
        terminalAdapter.setData(viewModel.terminalList.value)
        terminalAdapter.notifyDataSetChanged()
    }

    private fun requestData() {
        // The block runs only when the call succeeds and after terminalList is set. On failure,
        // the list and empty view are left as they were.
        viewModel.getTerminalList {
            val menberList = viewModel.terminalList.value
            // The empty view shows only for an empty list on page 1. A null list gives false here
            // and hides it.
            showEmptyView(menberList?.isEmpty() == true && page == 1)
            terminalAdapter.setData(menberList)
            terminalAdapter.notifyDataSetChanged()
        }
    }

    private fun showEmptyView(visible: Boolean) {
        if (visible) {
            requireView().findViewById<View>(R.id.empty_view).show()
        } else {
            requireView().findViewById<View>(R.id.empty_view).hide()
        }
    }

    override fun initView(view: View) {
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(Application()))
            .get(AnalysisTerminalViewModel::class.java)
        // Order matters. The view model must exist before initRecycleView reads terminalList, and
        // terminalAdapter must exist before an observer or requestData callback calls setData on
        // it.
        initRecycleView()
        attachParentViewModel()
        requestData()
    }
}
