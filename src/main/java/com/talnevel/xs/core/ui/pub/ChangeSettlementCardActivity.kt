/*
 * Lets the holder of an existing settlement account swap the card behind it. The name, mobile, ID
 * number and account type are copied from the card passed in. The card number, province and city
 * are typed in, the head bank is looked up from the card number, and the branch is chosen from a
 * list. Every form value lives in AddPubCardViewModel LiveData: watchers and pickers write into it
 * and call btnEnableNotify, and btnEnable is observed to switch the commit button. commit gathers
 * those values into one ChangeBankCardInfoRequest, and each photo source ends with bytes in
 * CameraResult before uploadCardPhoto runs.
 */
package com.talnevel.xs.core.ui.pub

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.dmcbig.mediapicker.entity.Media
import com.talnevel.camera.CameraResult
import com.talnevel.utilslib.image.compress.RxCompress
import com.talnevel.utilslib.tools.UEncodeUtils
import com.talnevel.xs.core.bean.BalanceBankCardDefaultInfoResponse
import com.talnevel.xs.core.bean.BranchBankData
import com.talnevel.xs.core.bean.BranchBankRequest
import com.talnevel.xs.core.bean.ChangeBankCardInfoRequest
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.Page
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.common.CommonViewModel
import com.talnevel.xs.core.utils.BitmapUtil
import com.talnevel.xs.core.utils.PhotoUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.dialog.BottomDialog
import com.zd.wfm.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_change_settlement_card.*
import java.io.File
import java.io.InputStream

/**
 * 变更结算卡（商户类型 E）
 * extras: show_type (show_type_pub / show_type_pre), card_info_key (the current card), activity_source
 * The card photo is uploaded first (PubCardUploadListener keeps its URL), the card number is looked
 * up for its bank (appAuth/fetchMainBank), the branch is picked from appAuth/queryBranchBank, and
 * the form is saved through merchantSettleInfo/updateSettleInfo.
 */
class ChangeSettlementCardActivity : UenBaseActivity() {

    companion object {
        const val SHOW_TYPE_PUB = "show_type_pub"
        const val SHOW_TYPE_PRE = "show_type_pre"
        private const val REQUEST_TAKE_PHOTO = 1
        private const val REQUEST_PICK_PHOTO = 0
        private const val REQUEST_BANK_CARD_CAMERA = 102
        /**
         * The album picker reports success with this code rather than RESULT_OK, so
         * onActivityResult pairs it with REQUEST_PICK_PHOTO.
         */
        private const val PICKER_RESULT_CODE = 19901026
    }

    lateinit var viewModel: AddPubCardViewModel
    private lateinit var commonViewModel: CommonViewModel

    /** Where TakePhotoListener asks the system camera to write the photo. */
    var imageUri: Uri? = null

    /**
     * Missing extras fall back to the pub flow, and any value other than SHOW_TYPE_PRE takes the
     * pub branches in showPhotoDialog and commit.
     */
    val showTYpe: String by lazy { intent?.extras?.getString("show_type") ?: SHOW_TYPE_PUB }

    override fun bindLayout(): Int = R.layout.activity_change_settlement_card

    override fun initView() {
        setTitleText("变更结算卡")
        // The view models come straight from the factory, not through the activity's
        // ViewModelStore, so each initView makes fresh instances.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddPubCardViewModel::class.java)
        commonViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(CommonViewModel::class.java)

        // The account holder stays the same; only the card, its bank and branch change.
        (intent?.extras?.getSerializable("card_info_key") as? BalanceBankCardDefaultInfoResponse)?.let {
            // Missing text fields become empty strings, while bankAccountType is copied as it is,
            // null included; without a usable card_info_key the LiveData keep their initial
            // values.
            viewModel.accountName.value = it.accountName ?: ""
            viewModel.mobile.value = it.mobile ?: ""
            viewModel.idNo.value = it.idNo ?: ""
            viewModel.bankAccountType.value = it.bankAccountType
        }
        tv_account_name.text = viewModel.accountName.value

        bind(et_card_no, viewModel.pubCardNo)
        bind(et_bank_province, viewModel.pubBankProvince)
        bind(et_bank_city, viewModel.pubBankCity)

        // it == true makes a null value count as disabled.
        viewModel.btnEnable.observe(this) { setCommitBtnStatus(it == true) }
        // A new head bank (from fetchMainBank) makes the chosen branch invalid.
        viewModel.bankName.observe(this) {
            tv_bank_name.text = it
            // commit sends pubBankName, not bankName, so the looked-up name is mirrored there,
            // with null stored as an empty string.
            viewModel.pubBankName.value = it ?: ""
            // bankCode is not reset here; it keeps the previously picked branch's value until a
            // new branch is chosen.
            viewModel.bankBranchName.value = ""
            viewModel.bankBranchNo.value = ""
            tv_branch_name.text = ""
            viewModel.btnEnableNotify()
        }

        addPubCardIv.click { showPhotoDialog() }
        // Leaving the card number field (or tapping the bank row) looks the card's bank up.
        et_card_no.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) queryMainBank() }
        tv_bank_name.click { queryMainBank() }
        tv_branch_name.click { queryBranchBank() }
        btn_commit.click { commit() }
    }

    fun setCommitBtnStatus(enable: Boolean) {
        btn_commit.isEnabled = enable
    }

    /**
     * After every edit the trimmed text goes into field and the button check runs again, so the
     * view model holds the current form; a null Editable stores null.
     */
    private fun bind(editText: EditText, field: MutableLiveData<String>) {
        editText.addTextChangedListener(object : CommonTextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {
                field.value = s?.toString()?.trim()
                viewModel.btnEnableNotify()
            }
        })
    }

    /**
     * show_type_pre: card-frame camera or album; show_type_pub: a tip sheet with the system camera
     * or album (the material need not be card-shaped).
     */
    private fun showPhotoDialog() {
        if (showTYpe == SHOW_TYPE_PRE) {
            BottomDialog(this, R.layout.dialog_settlement_card_photo).handle { d, v ->
                v.findViewById<TextView>(R.id.tv_bank_card_camera).click(BankCardCameraListener(this, d))
                v.findViewById<TextView>(R.id.tv_pick_photo).click(PickPhotoListener(this, d))
                v.findViewById<TextView>(R.id.tv_cancel).click(DismissDialogListener(d))
            }.show()
        } else {
            BottomDialog(this, R.layout.dialog_settlement_card_photo_tip).handle { d, v ->
                v.findViewById<TextView>(R.id.tv_take_photo).click(TakePhotoListener(this, d))
                v.findViewById<TextView>(R.id.tv_pick_photo).click(PickPhotoTipListener(this, d))
                v.findViewById<TextView>(R.id.tv_cancel).click(DismissTipListener(d))
            }.show()
        }
    }

    /**
     * The text is read from the view rather than pubCardNo, and an empty number returns silently
     * with no toast.
     */
    private fun queryMainBank() {
        val cardNo = et_card_no.text.toString().trim()
        if (cardNo.isEmpty()) return
        // fetchMainBank takes no argument, so bankAccount must be set before it is called.
        viewModel.bankAccount.value = cardNo
        viewModel.fetchMainBank()
    }

    private fun queryBranchBank() {
        val parentBankNo = viewModel.parentBankNo.value
        // A blank parentBankNo means no head bank is known yet, so the user is sent back to the
        // card number.
        if (parentBankNo.isNullOrBlank()) {
            showToast("请先填写银行卡号")
            return
        }
        // Asks for page 0 with 200 rows and an empty name filter, so only those 200 rows can ever
        // appear in the picker.
        viewModel.getBranchBank(BranchBankRequest(BranchBankData(bankName = "", parentBankNo = parentBankNo), Page(page = 0, rows = 200))) { data ->
            val rows = data.rows.orEmpty()
            // A null rows list is handled like an empty one.
            if (rows.isEmpty()) {
                showToast("暂无数据")
                return@getBranchBank
            }
            AlertDialog.Builder(this)
                .setTitle("选择支行")
                .setItems(rows.map { it.bankName ?: "" }.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    // which indexes rows directly because the item labels were mapped from rows in
                    // the same order; a null bankName shows as an empty item.
                    val branch = rows[which]
                    viewModel.bankBranchName.value = branch.bankName ?: ""
                    viewModel.bankBranchNo.value = branch.bankNo ?: ""
                    viewModel.bankCode.value = branch.bankCode ?: ""
                    tv_branch_name.text = viewModel.bankBranchName.value
                    viewModel.btnEnableNotify()
                }
                .show()
        }
    }

    private fun commit() {
        // Disabled before the request so repeated taps do not send it twice while the call is
        // running.
        setCommitBtnStatus(false)
        // Every value comes from the view model, not the views; bankNo and parentBankNo are never
        // written in this class, so they carry whatever the bank lookup stored.
        val body = ChangeBankCardInfoRequest(
            cardNo = viewModel.pubCardNo.value,
            mobile = viewModel.mobile.value,
            bankAccountType = viewModel.bankAccountType.value,
            bankName = viewModel.pubBankName.value,
            bankCode = viewModel.bankCode.value,
            bankNo = viewModel.bankNo.value,
            parentBankNo = viewModel.parentBankNo.value,
            bankBranchNo = viewModel.bankBranchNo.value,
            bankBranchName = viewModel.bankBranchName.value,
            cardUrl = viewModel.pubCardUrl.value,
            accountName = viewModel.accountName.value,
            idNo = viewModel.idNo.value,
            bankProvince = viewModel.pubBankProvince.value,
            bankCity = viewModel.pubBankCity.value
        )
        // show_type chooses the success and error handlers as a pair, so a pre screen never mixes
        // with pub handling.
        val onSuccess: (String) -> Unit = if (showTYpe == SHOW_TYPE_PRE) PreSettlementNavigator(this) else PubSettlementNavigator(this)
        val onError: (ErrorMessage) -> Unit = if (showTYpe == SHOW_TYPE_PRE) PreCommitButtonReset(this) else PubCommitButtonReset(this)
        viewModel.changeCardCheck(body = body, onSuccess = onSuccess, onError = onError)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the camera returns OK but CameraResult holds no bytes, nothing is uploaded and no
        // message is shown.
        if (requestCode == REQUEST_BANK_CARD_CAMERA && resultCode == RESULT_OK) {
            // BankCardCameraActivity leaves the picture in CameraResult.
            if (CameraResult.bytes != null) uploadCardPhoto()
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // Copied to a local so the null check holds; null means there is no file to read, so
            // the user is asked to shoot again.
            val uri = imageUri
            if (uri == null) {
                showToast("上传失败，请重新拍摄")
            } else {
                compressAndUpload { contentResolver.openInputStream(uri) }
            }
        } else if (requestCode == REQUEST_PICK_PHOTO && resultCode == PICKER_RESULT_CODE) {
            // Only the first selected Media is used, and a missing list, missing item or blank
            // path all lead to the toast.
            val path = data?.getParcelableArrayListExtra<Media>("select_result")?.firstOrNull()?.path
            if (path.isNullOrBlank()) {
                showToast("识别失败，请重新选取照片")
            } else {
                compressAndUpload { File(path).inputStream() }
            }
        }
    }

    /**
     * Puts a photo from the system camera or the album into CameraResult (as the bank card camera
     * does), then uploads it.
     */
    private fun compressAndUpload(open: () -> InputStream?) {
        // An exception while opening or reading, and an opener that returns null, both give null,
        // so every read failure ends in the same toast below.
        val imageBytes = try {
            open()?.use { PhotoUtil.getBytes(it) }
        } catch (e: Exception) {
            null
        }
        if (imageBytes == null || imageBytes.isEmpty()) {
            showToast("读取图片失败，请重新选择")
            return
        }
        // Compression runs on the io scheduler, and its result is handled on the main thread,
        // where the toast and uploadCardPhoto touch the UI.
        RxCompress.get().toBytes(imageBytes, 1000)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ compressBytes ->
                CameraResult.bitmap = BitmapUtil.bytes2Bimap(compressBytes)
                CameraResult.bytes = compressBytes
                CameraResult.base64 = UEncodeUtils.base64Encode2String(compressBytes)
                uploadCardPhoto()
            }) {
                // A compression error only shows a toast, and CameraResult keeps whatever it held
                // before.
                showToast("压缩图片失败")
            }
    }

    /** PubCardUploadListener closes the loading and overlay and keeps the returned URL. */
    private fun uploadCardPhoto() {
        // The loading view and the overlay go up before uploadFileV2 is started.
        showLoading()
        showPreventClickPage()
        commonViewModel.uploadFileV2(PubCardUploadListener(this))
    }
}
