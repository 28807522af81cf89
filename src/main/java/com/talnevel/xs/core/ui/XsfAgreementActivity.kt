/*
 * Lists the user's contract documents in a RecyclerView, taking the data from WithdrawViewModel.
 * initView attaches the layout manager and the adapter before it starts the query, so the
 * callback's setData fills an adapter that is already on screen. Each row shows the contract name,
 * and tapping it opens the document in a PDF viewer.
 */
package com.talnevel.xs.core.ui

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.ContractListBean
import com.talnevel.xs.core.pdf.CommonPdfWebViewActivity
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.withdraw.WithdrawViewModel
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_xsf_agreement.*
import org.jetbrains.anko.startActivity

class XsfAgreementActivity : UenBaseActivity() {

    private val withdrawModel: WithdrawViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory(App.getApplication())
                .create(WithdrawViewModel::class.java)
    }

    private val adapter = object : BaseAdapter<ContractListBean>() {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_xsf_agreement

        // Each bind attaches a new click listener that captures this row's item, so a recycled
        // view opens the contract it currently shows.
        override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: ContractListBean) {
            holder.getView<TextView>(R.id.tvTitle)?.apply {
                text = t.contractName
            }

            holder.itemView.click {
                // The suffix check is case-sensitive: a null URL, or one ending in ".PDF" or any
                // other extension, leaves the tap with no effect.
                if (t.contractingUrl?.endsWith(".pdf")==true){
                    this@XsfAgreementActivity.startActivity<CommonPdfWebViewActivity>(
                            "path" to t.contractingUrl, "show_title" to true)
                }
            }
        }
    }

    private fun getContractingList(){
        withdrawModel.queryContractList {
            // The safe call passes null to setData when the response itself is null.
            adapter.setData(it?.fileList)
        }
    }

    private fun initAdapter(){
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun bindLayout(): Int= R.layout.activity_xsf_agreement

    override fun initView() {
        setTitleText("新闪付协议")
        initAdapter()
        getContractingList()
    }
}
