package com.yuyh.library.nets.exceptions;

/**
 * PGService 接口返回的业务错误：服务端的 code 和说明（或整段响应）。Unchecked, so the Gson
 * converter can throw it from convert().
 */
public class ResultException extends RuntimeException {

    private final int code;

    public ResultException(int code, String msg) {
        // msg becomes getMessage(). code is kept apart for callers to branch on.
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
