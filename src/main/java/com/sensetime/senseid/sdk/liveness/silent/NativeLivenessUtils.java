package com.sensetime.senseid.sdk.liveness.silent;

/**
 * native工具类
 *
 */
public final class NativeLivenessUtils {

    /**
     * 初始化加载模型
     *
     * @param name          模型名称
     * @param version       版本号
     * @param model_content 模型内容
     * @param license_path  授权文件路径
     * @return 错误码
     */
    public static native int initModel(String name, String version, String model_content, String license_path);

}
