/*
 * Holds immutable scan settings, covering code type, beep, vibration, orientation lock, front
 * light and overlay colours, prompt text and laser image. Instances come only from Builder or from
 * a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order and
 * with the same encodings. Enum fields go over as ordinals with -1 for null, and booleans go as
 * single bytes.
 */
package com.talnevel.zxing.client.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnevel.zxing.client.android.camera.FrontLightMode;

/**
 * 扫描参数配置，可通过 Parcel 传递
 */
public class  ScanConfig implements Parcelable {
    private final ScanType scanType;
    private final boolean playBeep;
    private final boolean vibrate;
    private final boolean disableAutoOrientation;
    private final FrontLightMode frontLightMode;
    /**
     * Colour fields and laserResId default to 0 and are passed through as plain ints with no
     * checks.
     */
    private final int cornerColor;
    private final String promptText;
    private final int laserResId;

    private final int maskColor;
    private final int resultColor;
    private final int laserColor;

    public int getCornerColor() {
        return cornerColor;
    }

    public FrontLightMode getFrontLightMode() {
        return this.frontLightMode;
    }

    public int getLaserColor() {
        return laserColor;
    }

    public int getLaserResId() {
        return laserResId;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public String getPromptText() {
        return promptText;
    }

    public int getResultColor() {
        return resultColor;
    }

    public ScanConfig.ScanType getScanType() {
        return scanType;
    }

    public boolean isDisableAutoOrientation() {
        return this.disableAutoOrientation;
    }

    public boolean isPlayBeep() {
        return playBeep;
    }

    public boolean isVibrate() {
        return this.vibrate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ordinals depend on the declaration order of ScanType, so reordering its constants
        // changes what parcelled values mean. A -1 stands for a null type.
        dest.writeInt(this.scanType == null ? -1 : this.scanType.ordinal());
        // Each boolean is written as one byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.playBeep ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vibrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disableAutoOrientation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frontLightMode != null ? this.frontLightMode.ordinal() : -1);
        dest.writeInt(this.cornerColor);
        // writeString also accepts a null promptText, which the builder uses as its default.
        dest.writeString(this.promptText);
        dest.writeInt(this.laserResId);
        dest.writeInt(this.maskColor);
        dest.writeInt(this.resultColor);
        dest.writeInt(this.laserColor);
    }

    /**
     * Copies the builder's values at build time, so later builder calls do not change configs
     * already built.
     */
    private ScanConfig(ScanConfig.Builder builder) {
        this.scanType = builder.scanType;
        this.playBeep = builder.playBeep;
        this.vibrate = builder.vibrate;
        this.frontLightMode = builder.frontLightMode;
        this.disableAutoOrientation = builder.disableAutoOrientation;
        this.cornerColor = builder.cornerColor;
        this.promptText = builder.promptText;
        this.laserResId = builder.laserResId;
        this.maskColor = builder.maskColor;
        this.resultColor = builder.resultColor;
        this.laserColor = builder.laserColor;
    }

    public ScanConfig(Parcel in) {
        // Reads in the same sequence as writeToParcel; reordering either side alone would shift
        // every later field.
        int tmpScanType = in.readInt();
        // Any value other than -1 indexes values() directly, so it must be an ordinal that exists
        // in this enum.
        this.scanType = tmpScanType == -1 ? null : ScanType.values()[tmpScanType];
        this.playBeep = in.readByte() != 0;
        this.vibrate = in.readByte() != 0;
        this.disableAutoOrientation = in.readByte() != 0;
        int tmpFrontLightMode = in.readInt();
        this.frontLightMode = tmpFrontLightMode == -1 ? null : FrontLightMode.values()[tmpFrontLightMode];
        this.cornerColor = in.readInt();
        this.promptText = in.readString();
        this.laserResId = in.readInt();
        this.maskColor = in.readInt();
        this.resultColor = in.readInt();
        this.laserColor = in.readInt();
    }

    /**
     * Parcelable looks up this static CREATOR to rebuild ScanConfig instances and arrays.
     */
    public static final Creator<ScanConfig> CREATOR = new Creator<ScanConfig>() {
        @Override
        public ScanConfig createFromParcel(Parcel source) {
            return new ScanConfig(source);
        }

        @Override
        public ScanConfig[] newArray(int size) {
            return new ScanConfig[size];
        }
    };

    public static class Builder {
        private ScanType scanType;
        private boolean playBeep;
        private boolean vibrate;
        private boolean disableAutoOrientation;
        private FrontLightMode frontLightMode;
        private int cornerColor;
        private String promptText;
        private int laserResId;
        private int maskColor;
        private int resultColor;
        private int laserColor;

        /**
         * Defaults apply when a setter is never called: QR codes only, no beep, vibration on,
         * orientation locked, light off, all colours 0, no prompt text.
         */
        public Builder() {
            //默认仅二维码   QR_CODE
            this.scanType = ScanType.QR_CODE;
            //扫描声音
            this.playBeep = false;
            //震动
            this.vibrate = true;
            //默认关闭自动旋转
            this.disableAutoOrientation = true;
            //闪关灯默认关闭
            this.frontLightMode = FrontLightMode.OFF;
            this.cornerColor = 0;
            this.promptText = null;
            this.laserResId = 0;
            this.maskColor = 0;
            this.resultColor = 0;
            this.laserColor = 0;
        }

        /**
         * Each call creates a new config from the current values, so one builder can produce
         * several differing configs.
         */
        public ScanConfig build() {
            return new ScanConfig(this);
        }

        /**
         * Passing true keeps the orientation lock on, which is also the builder default.
         */
        public ScanConfig.Builder disableAutoOrientation(boolean disableAutoOrientation) {
            this.disableAutoOrientation = disableAutoOrientation;
            return this;
        }

        public ScanConfig.Builder setCornerColor(int cornerColor) {
            this.cornerColor = cornerColor;
            return this;
        }

        public ScanConfig.Builder setFrontLightMode(FrontLightMode frontLightMode) {
            this.frontLightMode = frontLightMode;
            return this;
        }

        public ScanConfig.Builder setLaserColor(int laserColor) {
            this.laserColor = laserColor;
            return this;
        }

        public ScanConfig.Builder setLaserResId(int laserResId) {
            this.laserResId = laserResId;
            return this;
        }

        public ScanConfig.Builder setMaskColor(int maskColor) {
            this.maskColor = maskColor;
            return this;
        }

        public ScanConfig.Builder setPlayBeep(boolean playBeep) {
            this.playBeep = playBeep;
            return this;
        }

        public ScanConfig.Builder setPromptText(String promptText) {
            this.promptText = promptText;
            return this;
        }

        public ScanConfig.Builder setResultColor(int resultColor) {
            this.resultColor = resultColor;
            return this;
        }

        public ScanConfig.Builder setScanType(ScanType scanType) {
            this.scanType = scanType;
            return this;
        }

        public ScanConfig.Builder setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }
    }

    //1.仅支持二维码 、2.只支持一维码 、3.支持二维码+一维码
    public enum ScanType {
        /**
         * Declaration order fixes the ordinals that ScanConfig parcels, so new constants belong at
         * the end.
         */
        QR_CODE,
        ONE_D,
        ALL_MODE;

        private ScanType() {
        }
    }
}
