/*
 * Exception carrying a string error code and a user-facing message, handed to onResultError by the
 * API subscribers. The fixed codes 1000 to 1003 sit beside HTTP status codes and server-supplied
 * codes.
 */
package com.talnevel.xs.core.api;

public class ApiException extends Exception {
    /**
     * 登录过期
     */
    public static final String RE_LOGIN = "1000";
    /**
     * json解析错误
     */
    public static final String PARSE_ERROR = "1001";
    /**
     * 未知错误
     */
    public static final String UNKNOWN = "1002";
    /**
     * 网络连接错误
     */
    public static final String NONET = "1003";
    /**
     * 错误码
     */
    private final String code;

    /**
     * Set after construction; it stays null unless setDisplayMessage is called.
     */
    private String displayMessage;

    public String posTradeNo;

    public ApiException(Throwable cause, String code) {
        super(cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
