/*
 * Lets the user pick a head bank or a branch bank from a searchable CitySelectView list and
 * returns the choice to the caller. initView reads the bank type and parent bank number from the
 * intent, runs a first query, and runs the same query again with the typed text on each search.
 * Each query result is turned into DataModel rows and bound to the view on the UI thread. Tapping
 * a row finishes with RESULT_OK and the DataModel under the "model" extra.
 */
package com.talnevel.xs.core.ui.pub

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.BranchBankData
import com.talnevel.xs.core.bean.BranchBankRequest
import com.talnevel.xs.core.bean.BranchBankResponse
import com.talnevel.xs.core.bean.Page
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.KLog
import com.xs.widget.callback.OnCitySelectListener
import com.xs.widget.model.DataModel
import com.xs.widget.view.CitySelectView
import com.zd.wfm.R

class SelfSelectCityActivity : UenBaseActivity() {

    private lateinit var viewModel: AddPubCardViewModel

    private var citySelectView: CitySelectView? = null


    /**
     * 按类型查询总行或支行列表
     */
    private fun queryBank(type: Int, bankType: Int, bankNo: String, bankName: String = "") {
        // Any bankType other than BANK_TYPE_HEAD or BANK_TYPE_BRANCH runs no query and leaves the
        // list unbound.
        when (bankType) {
            BANK_TYPE_HEAD -> {
                setTitleText("选择银行")
                // Head banks are queried with an empty parent bank number and a single page of
                // Int.MAX_VALUE rows.
                viewModel.queryBankInfoTmpAll(BranchBankRequest(data = BranchBankData(bankName = bankName, parentBankNo = ""), page = Page(page = 0, rows = Int.MAX_VALUE))) {

                    querySuccessCallback(type, it)
                }
            }
            BANK_TYPE_BRANCH -> {
                setTitleText("选择支行")
                // Branches are filtered by the parent bank number and capped at 200 rows on page
                // 0.
                viewModel.queryBranchBankInfoAll(BranchBankRequest(data = BranchBankData(bankName = bankName, parentBankNo = bankNo), page = Page(page = 0, rows = 200))) {
                    querySuccessCallback(type, it)
                }
            }
        }
    }

    /**
     * 查询成功的回调
     */
    private fun querySuccessCallback(type: Int, data: BranchBankResponse) {
        val models = mutableListOf<DataModel>()
        // Null rows bind an empty list.
        data.rows?.forEach {
            models.add(DataModel(it.bankName, it.bankNo, it.bankCode, it.parentBankNo))
        }
        runOnUiThread {
            citySelectView!!.bindData(models, null, null)
        }
    }


    override fun initView() {
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddPubCardViewModel::class.java)
        val type = intent.getIntExtra("type", 3)
        // Missing extras mean head-bank mode with an empty parent bank number; start() sets only
        // type, so it always opens that mode.
        val bankType = intent.getIntExtra(BANK_TYPE, 0)
        val bankNo = intent.getStringExtra(BANK_NO) ?: ""
        citySelectView = findViewById(R.id.city_view)
        citySelectView!!.setSearchTips("搜索")

        queryBank(type, bankType, bankNo)

        citySelectView!!.setOnCitySelectListener(object : OnCitySelectListener {
            override fun onCitySelect(dataModel: DataModel) {
                KLog.e("你点击了：" + dataModel.bankName + "\n" + dataModel.extra)
                val data = Intent()
                data.putExtra("model", dataModel)
                setResult(RESULT_OK, data)
                finish()
            }

            override fun onSelectCancel() {
                finish()
            }
        })
        citySelectView!!.setOnCitySearchListener {
            // A null search text triggers no query.
            it?.let { data -> queryBank(type, bankType, bankNo, data) }
        }
        citySelectView!!.setOnLocationListener {}
    }

    override fun bindLayout(): Int = R.layout.activity_select_city

    companion object {
        const val BANK_TYPE_HEAD = 0
        const val BANK_TYPE_BRANCH = 1
        const val BANK_TYPE = "BANK_TYPE"
        const val BANK_NO = "BANK_NO"
        fun start(context: Context, type: Int) {
            val intent = Intent(context, SelfSelectCityActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

}
