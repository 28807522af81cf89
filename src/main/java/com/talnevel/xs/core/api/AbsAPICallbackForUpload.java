/*
 * Variant of the RxJava base subscriber for uploads whose responses arrive unwrapped. It shows no
 * loading indicator and leaves onNext to subclasses; it only classifies failures. onError unwraps
 * the cause chain, maps the exception to an ApiException code and message, and passes it to
 * onResultError. A no-network error also shows a default toast first. Unlike AbsAPICallback, a 401
 * code gets no special handling.
 */
package com.talnevel.xs.core.api;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.talnevel.xs.core.widget.CustomToast;

import java.net.ConnectException;

import org.json.JSONException;

import rx.Subscriber;

import retrofit2.adapter.rxjava.HttpException;

public abstract class AbsAPICallbackForUpload<T> extends Subscriber<T> {

    public static final String TAG = "AbsAPICallback";
    public final String networkMsg = "服务器开小差";
    public final String parseMsg = "数据解析出错";
    public final String unknownMsg = "未知错误";

    public AbsAPICallbackForUpload(){
    }


    private void error(Throwable e, String code, String displayMessage) {
        ApiException apiException = new ApiException(e, code);
        apiException.setDisplayMessage(displayMessage);
        // Only the no-network code shows a toast. Its text is fixed here rather than taken from
        // displayMessage.
        if(code.equals(ApiException.NONET))
            CustomToast.showToast("连接失败，请检查网络连接",CustomToast.DEFAULT);
        onResultError(apiException);
    }

    public abstract void onResultError(ApiException exception);

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        Throwable throwable = getThrowable(e);
        Log.i("info","请求失败+"+ throwable);
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // The HTTP status becomes the code, e.g. 404 gives "404".
            error(throwable, httpException.code() + "", this.networkMsg);

        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            error(throwable, ApiException.PARSE_ERROR, parseMsg);

        } else if (throwable instanceof ConnectException) {
            error(throwable, ApiException.NONET, "当前网络连接不可用，请检查网络是否连接");

        } else {
            throwable.printStackTrace();
            error(throwable, ApiException.UNKNOWN, unknownMsg);
        }
    }

    /**
     * Returns the second-to-last throwable of the cause chain, or the root cause itself when it is
     * an HTTP error, or e itself when it has no cause.
     */
    private Throwable getThrowable(Throwable e) {
        Throwable throwable = e;
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }
        if (throwable instanceof HttpException) {
            return throwable;
        }
        return e;
    }

}
