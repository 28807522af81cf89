/*
 * Shows an upload tile for an auth photo: a mask with a tip icon and text, a photo view, and a
 * result badge, styled from XML attributes. setUploadMode switches which of these children are
 * visible and clickable, and initView applies the standard mode once the layout is inflated. Taps
 * on the mask or the photo go to onClick, which passes this view to the registered
 * OnTakePhotoListener. setBitmap only fills the photo view, so the picture appears only in modes
 * that make it visible.
 */
package com.talnevel.utilslib.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.utilslib.R;

import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 简述:上传图片的View
 */
public class AuthUploadView extends FrameLayout implements View.OnClickListener {
    private ImageView ivUtilsPhoto;
    private LinearLayout llUtilsMask;
    private ImageView ivUtilsAuthTip;
    private TextView tvUtilsAuthTip;
    private ImageView ivUtilsComplete;

    private int authBackground;
    private int authTipButton;
    private String authTipText;
    private int authCompleteBg;

    private Context context;
    /**
     * 当前模式
     */
    private int currentModel = UPLOAD_MODE_STANDARD;
    /**
     * Stays null until setTakePhotoListener is called, and onClick then does nothing.
     */
    private OnTakePhotoListener listener;

    public int getCurrentModel() {
        return currentModel;
    }

    public OnTakePhotoListener getTakePhotoListener() {
        return listener;
    }

    /**
     * 模式
     * 0:标准
     * 1:完成不可点
     * 2:未完成
     * 3:id成功
     * 4:id失败
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadMode {
    }

    /**
     * setUploadMode compares against these values; any other int is stored in currentModel but
     * changes no child view.
     */
    public static final int UPLOAD_MODE_STANDARD = 0;
    public static final int UPLOAD_MODE_COMPLETE = 1;
    public static final int UPLOAD_MODE_FREEZE = 2;
    public static final int UPLOAD_MODE_SUCCESS= 3;
    public static final int UPLOAD_MODE_FAIL = 4;

    public AuthUploadView(Context context) {
        super(context);
        initView(context, null);
    }

    public AuthUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * With the one-argument constructor attrs is null, so defaults apply: the color resource for
     * the mask, the add drawable for the tip button, and null tip text.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AuthUploadView);
        authBackground = typedArray.getColor(R.styleable.AuthUploadView_authBackground
                , ContextCompat.getColor(context, R.color.utils_auth_image_upload_bg));
        authTipButton = typedArray.getResourceId(R.styleable.AuthUploadView_authTipButton, R.drawable.utils_btn_auth_upload_add);
        authTipText = typedArray.getString(R.styleable.AuthUploadView_authTipText);

        authCompleteBg = typedArray.getResourceId(R.styleable.AuthUploadView_authCompleteBg,R.drawable.utils_pic_auth_suc);
        // Every attribute is read into fields before recycling, because the TypedArray must not be
        // used afterwards.
        typedArray.recycle();

        // Attaching to root puts the layout's children inside this FrameLayout, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_auth_image_upload, this, true);
        ivUtilsPhoto = (ImageView) findViewById(R.id.iv_utils_photo);
        llUtilsMask = (LinearLayout) findViewById(R.id.ll_utils_mask);
        ivUtilsAuthTip = (ImageView) findViewById(R.id.iv_utils_auth_tip);
        tvUtilsAuthTip = (TextView) findViewById(R.id.tv_utils_auth_tip);
        ivUtilsComplete = (ImageView) findViewById(R.id.iv_utils_complete);

        llUtilsMask.setBackgroundColor(authBackground);
        ivUtilsAuthTip.setBackgroundResource(authTipButton);
        tvUtilsAuthTip.setText(authTipText);

        llUtilsMask.setOnClickListener(this);
        ivUtilsPhoto.setOnClickListener(this);

        // Applies standard mode at start, so the mask shows and the photo and badge are hidden.
        setUploadMode(currentModel);

    }

    @Override
    public void onClick(View v) {
        // The listener gets this whole view rather than the tapped child, so one callback serves
        // both the mask and the photo.
        if (v.getId() == R.id.ll_utils_mask || v.getId() == R.id.iv_utils_photo) {
            // 点击拍照按钮或者蒙层 都触发拍照按钮
            if (listener != null) {
                listener.call(this);
            }
        }
    }

    public interface OnTakePhotoListener {
        void call(View v);
    }

    /**
     * 设置bitmap
     * @param bitmap 图片bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // The bitmap is only visible in SUCCESS or FAIL mode, where the photo view is shown.
        ivUtilsPhoto.setImageBitmap(bitmap);
    }

    /**
     * 设置拍照的回调监听
     * @param listener 拍照按钮的回调监听
     */
    public void setTakePhotoListener(OnTakePhotoListener listener) {
        this.listener = listener;
    }

    /**
     * 设置模式
     * @param model 模式
     */
    public void setUploadMode(@UploadMode int model) {
        // Stored before branching, so getCurrentModel returns the value even when no branch
        // matches.
        this.currentModel = model;
        if (model == UPLOAD_MODE_STANDARD) {
            // 设置样式为：标准样式
            ivUtilsComplete.setVisibility(GONE);
            ivUtilsPhoto.setVisibility(GONE);
            llUtilsMask.setVisibility(VISIBLE);
            // Turns mask clicks back on after COMPLETE mode turned them off.
            llUtilsMask.setClickable(true);

        } else if (model == UPLOAD_MODE_COMPLETE) {
            // 设置样式为：完成状态不可以点击
            ivUtilsComplete.setVisibility(GONE);
            ivUtilsPhoto.setVisibility(GONE);
            llUtilsMask.setVisibility(VISIBLE);
            // The image is drawn on top of the background set from authTipButton in initView.
            ivUtilsAuthTip.setImageResource(R.drawable.utils_pic_auth_suc);
            tvUtilsAuthTip.setText("上传成功");
            // With the mask not clickable and the photo hidden, no tap reaches the listener in
            // this mode.
            llUtilsMask.setClickable(false);
        } else if (model == UPLOAD_MODE_FREEZE) {
            // 设置样式为：冻结
            ivUtilsComplete.setVisibility(GONE);
            ivUtilsPhoto.setVisibility(GONE);
            llUtilsMask.setVisibility(VISIBLE);
            ivUtilsAuthTip.setImageResource(R.drawable.utils_pic_auth_fail);
            tvUtilsAuthTip.setText("请重新上传");
            llUtilsMask.setClickable(true);
        }else if(model==UPLOAD_MODE_SUCCESS){
            //ID照片识别成功
            ivUtilsComplete.setVisibility(VISIBLE);
            // The mask is hidden, but the photo keeps its click listener, so tapping it still
            // calls the listener.
            ivUtilsPhoto.setVisibility(VISIBLE);
            llUtilsMask.setVisibility(GONE);
            ivUtilsComplete.setImageResource(R.drawable.utils_pic_auth_suc);
        }else if(model==UPLOAD_MODE_FAIL){
            //ID照片识别失败
            ivUtilsComplete.setVisibility(VISIBLE);
            ivUtilsPhoto.setVisibility(VISIBLE);
            llUtilsMask.setVisibility(GONE);
            ivUtilsComplete.setImageResource(R.drawable.utils_pic_auth_fail);
        }
    }
}
