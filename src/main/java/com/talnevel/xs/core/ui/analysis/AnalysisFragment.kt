/*
 * Shows trade analysis for a day, week or month: totals, comparisons with the previous period, and
 * two line graphs, one for tradeAmt and one for singleAmt. The date settings and refresh signals
 * come from the parent AnalysisTotalFragment's view model. They are copied into this fragment's
 * own AnalysisViewModel. requestData asks that view model for trade detail, and its callback runs
 * showLine, which fills the text views and picks the day, week or month graph from dateType. While
 * isCurrent is true, points later than the present hour, day or weekday are added with isGoTo =
 * false. When there is no data, zero-valued lines with fixed Y labels are drawn instead.
 */
package com.talnevel.xs.core.ui.analysis

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.base.BaseFragment
import com.talnevel.xs.core.ui.bill.CollectionDetailActivityV2
import com.talnevel.xs.core.utils.DateUtils
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.graph.Line
import com.talnevel.xs.core.widget.graph.LineGraph
import com.talnevel.xs.core.widget.graph.LinePoint
import com.zd.wfm.R
import org.jetbrains.anko.startActivity
import java.util.Calendar
import kotlin.math.abs

class AnalysisFragment :BaseFragment() {

    /**
     * Set only when the parent fragment is an AnalysisTotalFragment. If it stays null, no
     * observers are attached, and the date fields and isCurrent keep their defaults.
     */
    private var parentViewModle: AnalysisActivityViewModel? = null
    lateinit var viewModel: AnalysisViewModel
    /**
     * Mirrors the parent's activityIsCurrent and defaults to true. Every graph builder reads it to
     * decide whether points after "now" get isGoTo = false. A change does not redraw anything by
     * itself; it takes effect on the next showLine.
     */
    private var isCurrent: Boolean = true



    override fun getLayoutId(): Int {
        return R.layout.fragment_analysis
    }


    /**
     * Adds 25 zero points labelled 0时 through 24时, because the range 0..24 is inclusive. For
     * example, at 14:30 with isCurrent true, 0时..14时 are added normally and 15时..24时 with isGoTo =
     * false.
     */
    private fun addNullDayPoint(line: Line) {
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        for (i in 0..24) {
            if (isCurrent){
                if (i > hour) {
                    line.addPoint(LinePoint("${i}时", 0f,isGoTo = false))
                } else {
                    line.addPoint(LinePoint("${i}时", 0f))
                }
            }else{
                line.addPoint(LinePoint("${i}时", 0f))
            }
        }
    }

    /**
     * Adds daysCount zero points labelled 1日..daysCount日. For example, on the 10th with isCurrent
     * true, 11日 onward get isGoTo = false. When isCurrent is false, every point is added normally.
     */
    private fun addNullMonthPoint(line: Line,daysCount:Int) {
        val c = Calendar.getInstance()
        val day = c.get(Calendar.DAY_OF_MONTH)
        for (i in 1..daysCount) {
            if (isCurrent){
                if (i > day) {
                    line.addPoint(LinePoint("${i}日", 0f,isGoTo = false))
                } else {
                    line.addPoint(LinePoint("${i}日", 0f))
                }
            }else{
                line.addPoint(LinePoint("${i}日", 0f))
            }

        }
    }

    /**
     * Adds seven zero points labelled 周一..周日, using numToChinese for the weekday suffix and the
     * same shifted weekday number as showWeekLine.
     */
    private fun addNullWeekPoint(line: Line) {
        val c = Calendar.getInstance()
        //一周中的第几天，周一为1，周日为7
        val day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        for (i in 1..7) {
            if (isCurrent){
                if (i > day) {
                    line.addPoint(LinePoint("周${numToChinese(i)}", 0f,isGoTo = false))
                } else {
                    line.addPoint(LinePoint("周${numToChinese(i)}", 0f))
                }
            }else{
                line.addPoint(LinePoint("周${numToChinese(i)}", 0f))
            }

        }
    }

    /**
     * Must run after viewModel is assigned in initView, because every observer writes into it.
     * Observers use the fragment as lifecycle owner, so they are removed when the fragment is
     * destroyed.
     */
    private fun attachParentViewModel(){
        if (parentFragment != null){
            if (parentFragment is AnalysisTotalFragment){
                parentViewModle = (parentFragment as AnalysisTotalFragment).viewModel
            }
        }

        parentViewModle?.let {
            // Each of the parent's date LiveData values is copied into the same-named field of
            // this fragment's view model, which then holds the parameters for the next
            // getTradeDetail call.
            it.currentDate.observe(this){
                viewModel.currentDate.value = it
                KLog.d("analysFra","currentDate: ${viewModel.currentDate.value}")
            }
            it.endDate.observe(this){
                viewModel.endDate.value = it
                KLog.d("analysFra","endDate: ${viewModel.endDate.value}")
            }
            it.startDate.observe(this){
                viewModel.startDate.value = it
                KLog.d("analysFra","startDate: ${ viewModel.startDate.value}")
            }
            it.dateType.observe(this){
                viewModel.dateType.value = it
                KLog.d("analysFra","dateType: ${viewModel.dateType.value}")
            }
            it.activityIsCurrent.observe(this){
                isCurrent = it
               KLog.d("analysFra","isCurrent: $isCurrent")
            }

            // A parent refresh signal reloads with the default loading = true, whatever value the
            // signal carries.
            it.refreshAnalysisFragmentData.observe(this){
               KLog.d("analysFra","refreshAnalysisFragmentData: 刷新数据")
               requestData()
            }

            // The comparison caption texts come straight from the parent. They are set inside
            // post, so the write happens on the view's message queue after the current work
            // instead of inside the observer call.
            it.tv_desc_compare_last_analysis_value.observe(this){
                requireView().findViewById<TextView>(R.id.tv_desc_compare_last_analysis).post {
                    requireView().findViewById<TextView>(R.id.tv_desc_compare_last_analysis).text = it
                }
            }

            it.tv_desc_count_compare_last_analysis_value.observe(this){
                requireView().findViewById<TextView>(R.id.tv_desc_count_compare_last_analysis).post {
                    requireView().findViewById<TextView>(R.id.tv_desc_count_compare_last_analysis).text = it
                }
            }

        }
    }

    /**
     * Builds the trade-amount and single-amount lines in parallel from the same points. The list
     * index becomes the hour label, so the first point is 0时. For example, with 24 points at 9
     * o'clock and isCurrent true, points 10时..23时 get isGoTo = false, then the closing 24时 point
     * is added.
     */
    private fun showDayLine(){
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        // The isNotEmpty check matters because it[0] is read below for the closing point. An empty
        // or null list draws the zero day line instead.
        viewModel.points.value?.takeIf { it.isNotEmpty() }?.let {
            var count = 0
            val line = Line()
            val  singleLine = Line()
            it.forEach {point->
                if (isCurrent){
                    if (count > hour){
                        line.addPoint(LinePoint("${count}时", point.tradeAmt.toFloat(),isGoTo = false))
                        singleLine.addPoint(LinePoint("${count}时",point.singleAmt.toFloat(),isGoTo = false))
                    }else{
                        line.addPoint(LinePoint("${count}时", point.tradeAmt.toFloat()))
                        singleLine.addPoint(LinePoint("${count}时",point.singleAmt.toFloat()))
                    }
                }else{
                    line.addPoint(LinePoint("${count}时", point.tradeAmt.toFloat()))
                    singleLine.addPoint(LinePoint("${count}时",point.singleAmt.toFloat()))
                }

               count += 1
            }
            // Adds a closing 24时 point that repeats the first point's values, so the day axis runs
            // 0时..24时. A null or empty points list falls through to showEmptyDayLine.
            if (isCurrent){
                line.addPoint(LinePoint("24时", it[0].tradeAmt.toFloat(),isGoTo = false))
                singleLine.addPoint(LinePoint("24时", it[0].singleAmt.toFloat(),isGoTo = false))
            }else{
                line.addPoint(LinePoint("24时", it[0].tradeAmt.toFloat()))
                singleLine.addPoint(LinePoint("24时", it[0].singleAmt.toFloat()))
            }

            // A step length of 3 is used for the day graphs. The Y labels come from the view
            // model's yList and ySingleList, which are not computed here.
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setStepLength(3)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setLine(line)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setY(this.viewModel.yList.value)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setStepLength(3)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setLine(singleLine)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setY(this.viewModel.ySingleList.value)
        } ?: kotlin.run {
            showEmptyDayLine()
        }
    }

    /**
     * Fills both graphs with one shared zero Line and fixed Y labels 0/40/80/120, so the axes
     * still render when there is no data.
     */
    private fun showEmptyDayLine(){
        val line = Line()
        addNullDayPoint(line)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setStepLength(3)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setLine(line)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setY(arrayListOf("0","40","80","120"))
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setStepLength(3)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setLine(line)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setY(arrayListOf("0","40","80","120"))
    }


    /**
     * Same as the empty day line, but with daysCount day points and a step length of 10, matching
     * showMonthLine.
     */
    private fun showEmptyMonthLine(daysCount: Int){
        val line = Line()
        addNullMonthPoint(line,daysCount)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setStepLength(10)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setLine(line)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setY(arrayListOf("0","40","80","120"))
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setStepLength(10)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setLine(line)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setY(arrayListOf("0","40","80","120"))
    }

    /**
     * Empty week version: seven zero points and a step length of 0, matching showWeekLine.
     */
    private fun showEmptyWeekLine(){
        val line = Line()
        addNullWeekPoint(line)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setStepLength(0)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setLine(line)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setY(arrayListOf("0","40","80","120"))
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setStepLength(0)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setLine(line)
        requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setY(arrayListOf("0","40","80","120"))
    }

    /**
     * Writes the period totals, then the three comparisons with the previous period, then draws
     * the graph for dateType. Each comparison picks its colour and arrow by sign. For example,
     * compareLastAmt = -12.5 shows ￥12.5 in c12A77A with ic_down; 0.0 shows 持平 and hides the
     * arrow.
     */
    private fun showLine(){
        requireView().findViewById<TextView>(R.id.tv_income_analysis).text = this@AnalysisFragment.viewModel.tradeSumAmt.value.toString()

        requireView().findViewById<TextView>(R.id.tv_income_count_analysis).text = this@AnalysisFragment.viewModel.tradeSumCount.value.toString()

        // The average is shown as an absolute value. A null value leaves the previous text in
        // place.
        this@AnalysisFragment.viewModel.singleAmt.value?.let {singleAmt->
            requireView().findViewById<TextView>(R.id.tv_income_avg_analysis).text  = abs(singleAmt).toString()
        }

        this@AnalysisFragment.viewModel.compareLastAmt.value?.let {compareLastAmt->
            when {
                compareLastAmt > 0 -> {
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis).text  = "￥${abs(compareLastAmt)}"
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis).setTextColor(requireContext().takeColor(R.color.cF4333C))
                    requireView().findViewById<ImageView>(R.id.iv_compare_last_analysis).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_compare_last_analysis).setImageResource(R.drawable.ic_up)
                }
                // An exact Double equality test: only a value of exactly 0.0 counts as 持平, and any
                // tiny nonzero difference goes to the up or down branch.
                compareLastAmt == 0.0 -> {
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis).text  = "持平"
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis).setTextColor(requireContext().takeColor(R.color.c333333))
                    requireView().findViewById<ImageView>(R.id.iv_compare_last_analysis).visibility = View.GONE
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis).text  = "￥${abs(compareLastAmt)}"
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis).setTextColor(requireContext().takeColor(R.color.c12A77A))
                    requireView().findViewById<ImageView>(R.id.iv_compare_last_analysis).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_compare_last_analysis).setImageResource(R.drawable.ic_down)
                }
            }
        }

        // Counts show a 笔 suffix rather than a ￥ prefix but follow the same sign rules as the
        // amount comparison.
        this@AnalysisFragment.viewModel.compareLastCount.value?.let { compareLastCount->
            if (compareLastCount > 0) {
                requireView().findViewById<TextView>(R.id.tv_count_compare_last_analysis).text  = "${abs(compareLastCount)}笔"
                requireView().findViewById<TextView>(R.id.tv_count_compare_last_analysis).setTextColor(requireContext().takeColor(R.color.cF4333C))
                requireView().findViewById<ImageView>(R.id.iv_count_compare_last_analysis).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_count_compare_last_analysis).setImageResource(R.drawable.ic_up)
            } else if (compareLastCount == 0) {
                requireView().findViewById<TextView>(R.id.tv_count_compare_last_analysis).text  = "持平"
                requireView().findViewById<TextView>(R.id.tv_count_compare_last_analysis).setTextColor(requireContext().takeColor(R.color.c333333))
                requireView().findViewById<ImageView>(R.id.iv_count_compare_last_analysis).visibility =  View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_count_compare_last_analysis).text  = "${abs(compareLastCount)}笔"
                requireView().findViewById<TextView>(R.id.tv_count_compare_last_analysis).setTextColor(requireContext().takeColor(R.color.c12A77A))
                requireView().findViewById<ImageView>(R.id.iv_count_compare_last_analysis).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_count_compare_last_analysis).setImageResource(R.drawable.ic_down)
            }

            // This block is nested inside the compareLastCount let, so the average comparison is
            // only updated when compareLastCount is non-null.
            this@AnalysisFragment.viewModel.compareLastSingleAmt.value?.let {compareLastSingleAmt->
                if (compareLastSingleAmt > 0) {
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis_avg).text  = "￥${abs(compareLastSingleAmt)}"
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis_avg).setTextColor(requireContext().takeColor(R.color.cF4333C))
                    requireView().findViewById<ImageView>(R.id.iv_compare_last_analysis_avg).visibility =  View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_compare_last_analysis_avg).setImageResource(R.drawable.ic_up)
                } else if (compareLastSingleAmt == 0.0) {
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis_avg).text  = "持平"
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis_avg).setTextColor(requireContext().takeColor(R.color.c333333))
                    requireView().findViewById<ImageView>(R.id.iv_compare_last_analysis_avg).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis_avg).text  = "￥${abs(compareLastSingleAmt)}"
                    requireView().findViewById<TextView>(R.id.tv_compare_last_analysis_avg).setTextColor(requireContext().takeColor(R.color.c12A77A))
                    requireView().findViewById<ImageView>(R.id.iv_compare_last_analysis_avg).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_compare_last_analysis_avg).setImageResource(R.drawable.ic_down)
                }
            }
        }

        // Only "D", "W" and "M" draw a graph. Any other value, or null, leaves the graphs as they
        // were.
        this@AnalysisFragment.viewModel.dateType.value?.let {dateType->
            when(dateType){
                "D"->{
                   showDayLine()
                }

                "W"->{
                    showWeekLine()
                }

                "M"->{
                    showMonthLine()
                }

                else->null
            }
        }

    }

    // 月份图标
    private fun showMonthLine(){
        // day is the present day of month and marks where isGoTo = false starts. daysCount, from
        // DateUtils.getDaysByToday, is used only for the empty fallback.
        val c = Calendar.getInstance()
        val day = c.get(Calendar.DAY_OF_MONTH)
        val daysCount = DateUtils.getDaysByToday()
        KLog.d("BaseFragment", "hour = $day , daysCount = $daysCount")
        // Only a null points value falls back to the empty month line. A non-null list is drawn
        // with labels counting from 1日, one point per entry, with a step length of 10.
        viewModel.points.value?.let {
            var count = 1
            val line = Line()
            val singleLine = Line()
            it.forEach {point->
                if (isCurrent){
                    if (count > day){
                        line.addPoint(LinePoint("${count}日", point.tradeAmt.toFloat(),isGoTo = false))
                        singleLine.addPoint(LinePoint("${count}日",point.singleAmt.toFloat(),isGoTo = false))
                    }else{
                        line.addPoint(LinePoint("${count}日", point.tradeAmt.toFloat()))
                        singleLine.addPoint(LinePoint("${count}日",point.singleAmt.toFloat()))
                    }
                }else{
                    line.addPoint(LinePoint("${count}日", point.tradeAmt.toFloat()))
                    singleLine.addPoint(LinePoint("${count}日",point.singleAmt.toFloat()))
                }

                count += 1
            }

            requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setStepLength(10)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setLine(line)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setY(this.viewModel.yList.value)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setStepLength(10)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setLine(singleLine)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setY(this.viewModel.ySingleList.value)
        } ?: kotlin.run {
            showEmptyMonthLine(daysCount)
        }
    }

    // 周图标
    private fun showWeekLine(){
        // The shifted weekday number is compared with count, so with isCurrent true on a Wednesday
        // (day 3), points 周四 onward get isGoTo = false.
        val c = Calendar.getInstance()
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday. It is shifted so that Monday gives
        // 1 and matches the label 周一, and Sunday gives 7 and matches 周日.
        val day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        // Like the month graph, only a null list falls back to the empty week line. Labels run 周一,
        // 周二 and so on, from count starting at 1.
        viewModel.points.value?.let {
            var count = 1
            val line = Line()
            val singleLine = Line()
            it.forEach {point->
                if (isCurrent){
                    if (count > day){
                        line.addPoint(LinePoint("周${numToChinese(count)}", point.tradeAmt.toFloat(),isGoTo = false))
                        singleLine.addPoint(LinePoint("周${numToChinese(count)}",point.singleAmt.toFloat(),isGoTo = false))
                    }else{
                        line.addPoint(LinePoint("周${numToChinese(count)}", point.tradeAmt.toFloat()))
                        singleLine.addPoint(LinePoint("周${numToChinese(count)}",point.singleAmt.toFloat()))
                    }
                }else{
                    line.addPoint(LinePoint("周${numToChinese(count)}", point.tradeAmt.toFloat()))
                    singleLine.addPoint(LinePoint("周${numToChinese(count)}",point.singleAmt.toFloat()))
                }

                count += 1
            }

            requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setStepLength(0)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setLine(line)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line).setY(this.viewModel.yList.value)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setStepLength(0)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setLine(singleLine)
            requireView().findViewById<LineGraph>(R.id.dsr_trend_line_single).setY(this.viewModel.ySingleList.value)
        } ?: kotlin.run {
            showEmptyWeekLine()
        }
    }

    /**
     * The order matters. The view model must exist before attachParentViewModel wires observers
     * into it. The first requestData then loads with the parent's current date values, as long as
     * the parent LiveData already held them when observation started.
     */
    override fun initView(view: View) {
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(Application()))
            .get(AnalysisViewModel::class.java)
        attachParentViewModel()
        // Tapping the manage row opens CollectionDetailActivityV2, but only while the fragment is
        // attached to an activity.
        requireView().findViewById<RelativeLayout>(R.id.rl_manage_analysis).click {
            activity?.apply {
                startActivity<CollectionDetailActivityV2>()
            }
        }

        requestData()

        // The message-driven refresh is only wired when hosted by MainActivity. It reloads with
        // loading = false, and only when the signal is true and the fragment is both visible and
        // resumed, so hidden or paused instances skip it.
        if (context is MainActivity){
            (context as MainActivity).messageViewModel.refreshAnalysisLiveData.observe(this){
                if (it && isVisible && isResumed){
                    requestData(false)
                }
            }
        }
    }

    /**
     * Passes the loading flag through to getTradeDetail, which receives showLine as its callback.
     * Every data load, from initView, the parent refresh signal or MainActivity's signal,
     * therefore ends in a full redraw of the texts and graphs.
     */
    fun requestData(loading:Boolean = true){
        viewModel.getTradeDetail({
            showLine()
        },loading)
    }

    /**
     * Maps 1..7 to weekday characters, with 7 giving 日 so that 周日 ends the week. Any other number
     * gives an empty string, so an eighth week point would be labelled just 周.
     */
    private fun numToChinese(num:Int):String{
        return when(num){
            1->"一"
            2->"二"
            3->"三"
            4->"四"
            5->"五"
            6->"六"
            7->"日"
            else->""
        }
    }
}
