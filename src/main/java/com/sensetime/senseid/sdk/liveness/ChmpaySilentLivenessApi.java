package com.sensetime.senseid.sdk.liveness;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

/**
 * 隐静默活体检测类
 *
 */
public final class ChmpaySilentLivenessApi {

    /**
     * 获取本SDK的版本号信息
     *
     * @return 版本号信息
     */
    public static String getVersion() {
        // Returned as a constant; it is not read from SilentLivenessApi.
        return "1.10.0";
    }

    /**
     * 控制静默活体是否允许遮眉检测
     *
     * @param maskEnable 是否允许遮眉
     */
    public static void setBrowOcclusion(boolean maskEnable) {
        SilentLivenessApi.setBrowOcclusion(maskEnable);
    }

    /**
     * 控制静默活体超时时间
     *
     * @param timeout 超时时间，单位为ms
     */
    public static void setDetectTimeout(long timeout) {
        // Milliseconds are passed through unchanged; this wrapper does no range check.
        SilentLivenessApi.setDetectTimeout(timeout);
    }

    /**
     * 控制静默活体人脸距离评价的阈值
     *
     * @param minRate 过远评价标准
     * @param maxRate 过近评价标准
     */
    public static void setFaceDistanceRate(float minRate, float maxRate) {
        // The two rates go straight through; nothing here checks that minRate is below maxRate.
        SilentLivenessApi.setFaceDistanceRate(minRate, maxRate);
    }

    /**
     * 初始化SDK
     *
     * @param context            上下文信息
     * @param liveness_license   SDK激活文件文件路径，需要性能和激活码组合使用
     * @param liveness_activecode 激活码
     * @param privateKey         私钥
     * @param publicKey          公钥
     * @param listener           初始化过程的回调函数，初始化成功或失败，通过这个接口回调
     */
    public static void init(Context context, String liveness_license, String liveness_activecode, String privateKey,
                            String publicKey, OnLivenessListener listener) {
        // 参数按底层接口要求的顺序传入
        SilentLivenessApi.init(context, privateKey, publicKey, liveness_license, liveness_activecode, listener);
    }

    /**
     * 初始化SDK
     *
     * @param context            上下文信息
     * @param liveness_license   SDK激活文件文件路径，需要性能和激活码组合使用
     * @param liveness_activecode 激活码
     * @param privateKey         私钥
     * @param publicKey          公钥
     * @param width              输入图像的宽
     * @param height             输入图像的高
     * @param listener           初始化过程的回调函数，初始化成功或失败，通过这个接口回调
     */
    public static void init(Context context, String liveness_license, String liveness_activecode, String privateKey,
                            String publicKey, int width, int height, OnLivenessListener listener) {
        // The keys again go before the license and activation code, and width and height come
        // after the activation code, as the underlying init expects.
        SilentLivenessApi.init(context, privateKey, publicKey, liveness_license, liveness_activecode,width,height, listener);
    }

    /**
     * 取消
     */
    public static void cancel() {
        // Delegates to the underlying SDK with no state of its own.
        SilentLivenessApi.cancel();
    }

    /**
     * 输入数据
     *
     * @param data        源数据
     * @param format      源数据类型
     * @param dataSize    源数据大小
     * @param regionRect  输入源数据的人脸位置
     * @param mirrored    输入数据是否为镜像数据
     * @param rotateCount 输入数据需要旋转的次数
     */
    public static void inputData(byte[] data, PixelFormat format, Size dataSize, Rect regionRect,
                                 boolean mirrored, int rotateCount) {
        // Every frame argument is forwarded unchanged, so null data or a null rect is not caught
        // here.
        SilentLivenessApi.inputData(data, format, dataSize, regionRect, mirrored, rotateCount);
    }
}
