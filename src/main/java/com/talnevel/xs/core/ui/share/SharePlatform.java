/*
 * Lists share targets and makes them Parcelable by writing each constant's ordinal as one int.
 */
package com.talnevel.xs.core.ui.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享类型
 *
 */
public enum SharePlatform implements Parcelable {
    /**
     * QQ好友
     */
    QQ(),
    /**
     * QQ空间
     */
    QZONE(),
    /**
     * 微信好友
     */
    WECHAT(),
    /**
     * 微信朋友圈
     */
    WECHATMOMENT(),
    /**
     * 保存到相册
     */
    ALBUM(),
    /**
     * 支付宝
     */
    ALI();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes by position, e.g. ALI is written as 5, so adding or reordering constants changes
        // which constant an int maps back to.
        dest.writeInt(ordinal());
    }

    public static final Creator<SharePlatform> CREATOR = new Creator<SharePlatform>() {
        @Override
        public SharePlatform createFromParcel(Parcel source) {
            // An int outside 0 to 5 throws ArrayIndexOutOfBoundsException.
            return SharePlatform.values()[source.readInt()];
        }

        @Override
        public SharePlatform[] newArray(int size) {
            return new SharePlatform[size];
        }
    };
}
