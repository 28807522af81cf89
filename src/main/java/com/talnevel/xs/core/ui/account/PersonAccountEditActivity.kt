/*
 * Edits a personal settlement card. Values from the "bank_data" extra seed
 * PersonAccountEditViewModel's LiveData, and the edit texts are filled from them. Each edit text
 * is then bound, so every change writes the trimmed text back and recomputes whether commit is
 * enabled. Leaving the card number field looks the card up and refreshes the bank name. Commit
 * sends the view model state and closes on success.
 */
package com.talnevel.xs.core.ui.account

import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.BalanceBankCardDefaultInfoResponse
import com.talnevel.xs.core.bean.CardNoBean
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.pub.BankCardViewModel
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_person_account_edit.*

/**
 * 编辑个人结算账户 (shop types "P"/"T"). Prefilled from the "bank_data" card; a changed card number
 * is looked up again for its bank, and the form is sent through
 * PersonAccountEditViewModel.commitAccountInfo once every required field is filled.
 */
class PersonAccountEditActivity : UenBaseActivity() {
    private lateinit var viewModel: PersonAccountEditViewModel
    private lateinit var bankCardViewModel: BankCardViewModel

    override fun bindLayout() = R.layout.activity_person_account_edit

    override fun initView() {
        setTitleText(getString(R.string.account_person_edit_title))
        // Both view models are built straight from the factory, so each screen instance gets new
        // ones.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(PersonAccountEditViewModel::class.java)
        bankCardViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(BankCardViewModel::class.java)

        (intent.getSerializableExtra("bank_data") as? BalanceBankCardDefaultInfoResponse)?.let {
            viewModel.cardId.value = it.id
            viewModel.cardNo.value = it.cardNo
            viewModel.cardType.value = it.cardType
            viewModel.cardUrl.value = it.cardUrl
            viewModel.bankName.value = it.bankName
            viewModel.bankCode.value = it.bankCode
            viewModel.bankNo.value = it.bankNo
            viewModel.parentBankNo.value = it.parentBankNo
            viewModel.bankBranchName.value = it.bankBranchName
            viewModel.bankBranchNo.value = it.bankBranchNo
            viewModel.mobile.value = it.mobile
            tv_account_name.text = it.accountName
        }
        // The texts are set before bind, so these fills do not pass through the watchers; the
        // commit state is computed once after binding instead.
        et_card_no.setText(viewModel.cardNo.value)
        et_bank_name.setText(viewModel.bankName.value)
        et_branch_name.setText(viewModel.bankBranchName.value)
        et_mobile.setText(viewModel.mobile.value)

        bind(et_card_no, viewModel.cardNo)
        bind(et_bank_name, viewModel.bankName)
        // Province and city are never prefilled; they hold only what the user types.
        bind(et_bank_province, viewModel.preBankProvince)
        bind(et_bank_city, viewModel.preBankCity)
        bind(et_branch_name, viewModel.bankBranchName)
        bind(et_mobile, viewModel.mobile)
        btn_commit.isEnabled = viewModel.changeCommitStatus()

        // Leaving the card number field looks the card up, so bank name and codes follow a new
        // number.
        et_card_no.setOnFocusChangeListener { _, hasFocus ->
            val cardNo = et_card_no.text.toString().trim()
            // Runs only on focus loss with a non-blank number. Rewriting the bank name text also
            // fires its watcher, so viewModel.bankName and the commit state follow.
            if (!hasFocus && cardNo.isNotEmpty()) {
                bankCardViewModel.getCardInfoV2(CardNoBean(cardNo)) { info ->
                    viewModel.updateViewModelCardInfo(info)
                    et_bank_name.setText(viewModel.bankName.value)
                }
            }
        }

        btn_commit.click {
            viewModel.commitAccountInfo({
                showToast(getString(R.string.account_edit_success), CustomToast.SUCCESS)
                finish()
            }, { showToast(it.content) })
        }
    }

    private fun bind(editText: EditText, field: MutableLiveData<String>) {
        editText.addTextChangedListener(object : CommonTextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {
                // Stores the trimmed text, so " 123 " is stored as "123"; a null Editable stores
                // null.
                field.value = s?.toString()?.trim()
                btn_commit.isEnabled = viewModel.changeCommitStatus()
            }
        })
    }
}
