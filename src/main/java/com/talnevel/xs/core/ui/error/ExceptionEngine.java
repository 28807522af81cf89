/*
 * Turns any Throwable from a network call into an ApiException that carries a string error code
 * and a user-facing display message, logging the raw throwable first. handleException tests the
 * throwable's class in a fixed order and returns at the first match. Anything that matches no
 * branch gets the unknown-error code.
 */
package com.talnevel.xs.core.ui.error;

import com.talnevel.xs.core.api.ApiException;
import com.talnevel.xs.core.api.ServerException;
import com.talnevel.xs.core.utils.KLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * 异常处理
 */
public class ExceptionEngine {

    /**
     * 未知错误
     */
    public static final String UN_KNOWN_ERROR = "1000";
    /**
     * 解析(服务器)数据错误
     */
    public static final String ANALYTIC_SERVER_DATA_ERROR = "1001";
    /**
     * 解析(客户端)数据错误
     */
    public static final String ANALYTIC_CLIENT_DATA_ERROR = "1002";
    /**
     * 连接错误
     */
    public static final String CONNECT_ERROR = "1003";
    /**
     * 连接超时
     */
    public static final String TIME_OUT_ERROR = "1004";
    /**
     * 网络错误
     */
    public static final String RESPONES_FROM_REMOTE = "1005";

    private static final String TAG = "ExceptionEngine";


    /**
     * Never returns null: every branch wraps e in a new ApiException. e must be non-null, because
     * e.toString() runs before any check. The order of the instanceof tests decides the result, so
     * adding a type above an existing branch changes which branch its subclasses hit. Certificate,
     * handshake and unknown-host failures all carry TIME_OUT_ERROR and differ only in their
     * display message.
     */
    public static ApiException handleException(Throwable e) {

        // Logging happens before classification, so every input reaches the log, including ones
        // that end up as unknown.
        KLog.e(TAG, "api exception detail:" + e.toString());
        ApiException ex;
        // The code here is the HTTP status turned into a string, not one of the constants
        // above.
        if (e instanceof HttpException) {
            //HTTP错误
            ex = new ApiException(e, "" + ((HttpException) e).code());
            ex.setDisplayMessage("网络错误，请检查网络");
            return ex;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            // Every ServerException gets the same code, RESPONES_FROM_REMOTE, whatever details it
            // holds.
            ex = new ApiException(resultException, RESPONES_FROM_REMOTE);
            ex.setDisplayMessage("网络错误，请检查网络");
            return ex;
        } else if (e instanceof ConnectException) {
            ConnectException resultException = (ConnectException) e;
            ex = new ApiException(resultException, CONNECT_ERROR);
            ex.setDisplayMessage("网络连接失败，请检查网络");
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            SocketTimeoutException resultException = (SocketTimeoutException) e;
            ex = new ApiException(resultException, TIME_OUT_ERROR);
            ex.setDisplayMessage("网络连接超时\n请重试");
            return ex;
        } else if (e instanceof CertPathValidatorException || e instanceof SSLHandshakeException) {
            //网络安全，认证错误
            ex = new ApiException(e, TIME_OUT_ERROR);
            ex.setDisplayMessage("网络认证失败\n请检查网络");
            return ex;
        } else if (e instanceof UnknownHostException) {
            //域名解析失败
            ex = new ApiException(e, TIME_OUT_ERROR);
            ex.setDisplayMessage("域名解析失败\n请检查网络");
            return ex;
        } else {
            // Catch-all branch. For example, an IllegalStateException thrown while reading a
            // response lands here with code "1000".
            ex = new ApiException(e, UN_KNOWN_ERROR);
            ex.setDisplayMessage("未知错误");
            return ex;
        }
    }
}
