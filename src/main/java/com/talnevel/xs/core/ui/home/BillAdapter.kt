/*
 * Binds each BillResponse in the home bill list to a row. The title and icon come from the payment
 * channel (tradeType), and the amount sign comes from the record kind (type). A footer switches
 * between expand, collapse, loading and hidden according to bottomType. Row and footer taps go
 * through lambda properties the host assigns, and each is checked with isInitialized first, so an
 * unset one makes the tap do nothing.
 */
package com.talnevel.xs.core.ui.home

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showImage
import com.zd.wfm.R

class BillAdapter : BaseAdapter<BillResponse>() {

    /**
     * Receives the bound record and its adapter position when the row body is tapped.
     */
    lateinit var onBillItemClickListener: (bill: BillResponse, position: Int) -> Unit

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_bill_item
    }

    /** 收合 */
    lateinit var onExpendClickListener: (llMore: View) -> Unit

    lateinit var onLoadMoreClickListener: (more: View) -> Unit

    override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: BillResponse) {
        // The title is built in two parts: a channel prefix from tradeType, then a kind suffix
        // from type. For example, tradeType "2" with type "3" gives 支付宝-退款.
        var title = ""
        (holder.getView(R.id.time) as? TextView)?.text = t.tradeDate
        when (t.tradeType) {
            "0" -> {
                title += "新闪-"
                (holder.getView(R.id.icon) as? ImageView)?.showImage(R.drawable.ic_xinshan)
            }
            "1" -> {
                title += "微信-"
                (holder.getView(R.id.icon) as? ImageView)?.showImage(R.drawable.ic_wx)
            }
            "2" -> {
                title += "支付宝-"
                (holder.getView(R.id.icon) as? ImageView)?.showImage(R.drawable.ic_alipay)
            }
            "3" -> {
                title += "银联二维码-"
                (holder.getView(R.id.icon) as? ImageView)?.showImage(R.drawable.ic_yinlian)
            }
            "7" -> {
                title += "新闪付-"
                (holder.getView(R.id.icon) as? ImageView)?.showImage(R.drawable.ic_xsf)
            }
            else -> {
                // An unknown channel adds no prefix and sets an icon only for type "8".
                if (t.type == "8") {
                    (holder.getView(R.id.icon) as? ImageView)?.showImage(R.mipmap.ic_wfm_zjdz)
                }
            }
        }
        // Only types "1", "3" and "8" write the amount text. Other types leave the amount view
        // empty.
        (holder.getView(R.id.money) as? TextView)?.text = ""
        when (t.type) {
            "1" -> {
                title += "收款"
                (holder.getView(R.id.money) as? TextView)?.text = "+" + AmountUtil.formatAmountWithComma(t.tradeAmount)
            }
            "2" -> {
                title += "付款"
            }
            "3" -> {
                title += "退款"
                (holder.getView(R.id.money) as? TextView)?.text = "-" + AmountUtil.formatAmountWithComma(t.tradeAmount)
            }
            "4" -> {
                title += "提现"
            }
            "8" -> {
                // This is an assignment, not an append: type "8" drops any channel prefix and
                // shows the amount without a sign.
                title = "提现到账"
                (holder.getView(R.id.money) as? TextView)?.text = AmountUtil.formatAmountWithComma(t.tradeAmount)
            }
        }
        (holder.getView(R.id.title) as? TextView)?.text = title
        (holder.getView(R.id.llBill) as? LinearLayout)?.setOnClickListener {
            // The property is lateinit, so invoking it while unset would throw.
            if (this::onBillItemClickListener.isInitialized) {
                onBillItemClickListener.invoke(t, position)
            }
        }

        var llMore = holder.getView<View>(R.id.llMore)
        var ivLoading = holder.getView<View>(R.id.iv_loading)
        var bottomView = holder.getView<View>(R.id.FixedFront)
        var tvMore = holder.getView<View>(R.id.more)
        var ivMore = holder.getView<View>(R.id.iv_more_flag)
        var viewLine = holder.getView<View>(R.id.homeViewLine)
        // The divider is shown first so that a recycled row whose divider was hidden as the last
        // item gets it back. invokeLogic hides it again only in the no-footer case.
        viewLine?.show()
        // 1：展开 2：收缩 3：正在加载中
        invokeLogic(
            t,
            ivLoading as? ImageView,
            bottomView as? LinearLayout,
            llMore as? LinearLayout,
            ivMore as? ImageView,
            tvMore as? TextView,
            viewLine,
            position
        )
    }

    private fun invokeLogic(
        t: BillResponse,
        ivLoading: ImageView?,
        llMore: LinearLayout?,
        bottomView: LinearLayout?,
        ivMore: ImageView?,
        tvMore: TextView?,
        viewLine: View?,
        position: Int
    ) {
        // States 1 and 2 differ only in label and arrow icon. Both stop any spin left over from
        // state 3.
        when (t.bottomType) {
            1 -> {
                // 展开
                ivLoading?.clearAnimation()
                bottomView?.show()
                llMore?.show()
                ivLoading?.hide()
                tvMore?.text = "查看更多"
                ivMore?.showImage(R.drawable.ic_home_arrow_down)
            }
            2 -> {

                ivLoading?.clearAnimation()
                bottomView?.show()
                llMore?.show()
                ivLoading?.hide()
                tvMore?.text = "收起"
                ivMore?.showImage(R.drawable.ic_arrow_top)
            }
            3 -> {
                // 显示加载中
                bottomView?.show()
                llMore?.hide()
                ivLoading?.show()
                // The rotation loops forever until another state calls clearAnimation on this
                // view.
                startLoadingAnimator(ivLoading)
                ivMore?.showImage(R.drawable.ic_home_arrow_down)
            }
            else ->{
                // With no footer state, the divider is hidden only on the final item, for example
                // position 9 of a 10-item list.
                if (data.size - 1 == position) {
                    viewLine?.hide()
                }
                ivLoading?.clearAnimation()
                bottomView?.hide()
            }
        }

        // The handler is attached only if a listener exists at bind time, and it checks again when
        // tapped.
        if (this::onExpendClickListener.isInitialized && llMore != null) {
            llMore.setOnClickListener {
                if (this::onExpendClickListener.isInitialized) {
                    onExpendClickListener.invoke(llMore)
                }
            }
        }

    }

    // 加载中旋转动画
    fun startLoadingAnimator(loadView: ImageView?) {
        // Rotates from 0 to 270 degrees around the view's own centre (0.5, 0.5 relative to
        // itself), taking 500 ms per cycle.
        val animator = RotateAnimation(
            0f,
            270f, Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        //设置动画时间
        animator.duration = 500

        // RESTART jumps back to 0 degrees each cycle instead of reversing, which gives a one-way
        // spin.
        animator.repeatMode = Animation.RESTART
        //表示循环
        animator.repeatCount = Animation.INFINITE

        loadView?.startAnimation(animator)
    }
}
