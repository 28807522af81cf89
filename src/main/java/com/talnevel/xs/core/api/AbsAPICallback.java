/*
 * Base RxJava subscriber for calls that return a CommonResponseV1 wrapper. onStart shows the
 * activity's loading indicator. onNext passes successful responses to onResultSuccess and failed
 * ones through error. onError maps the thrown exception to an error code and message and then
 * calls error as well. Loading is shown or closed only while the weakly held activity is still
 * present and not finishing or destroyed. error may toast the message before calling
 * onResultError.
 */
package com.talnevel.xs.core.api;

import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.talnevel.xs.core.App;
import com.talnevel.xs.core.bean.CommonResponseV1;
import com.talnevel.xs.core.config.AppConfig;
import com.talnevel.xs.core.ui.base.UenBaseActivity;
import com.talnevel.xs.core.widget.CustomToast;

import java.lang.ref.WeakReference;
import java.net.ConnectException;

import org.json.JSONException;

import rx.Subscriber;

import retrofit2.adapter.rxjava.HttpException;

public abstract class AbsAPICallback<T> extends Subscriber<CommonResponseV1<T>> {

    public static final String TAG = "AbsAPICallback";
    public final String networkMsg = "服务器开小差";
    public final String parseMsg = "数据解析出错";
    public final String unknownMsg = "未知错误";

    /**
     * Held weakly so a pending request does not keep a closed activity alive. When it is null, all
     * loading handling is skipped.
     */
    private WeakReference<UenBaseActivity> targetAc;

    private boolean showLoding;

    private boolean showErrorToast;

    public AbsAPICallback(boolean showLoding, boolean showErrorToast, WeakReference<UenBaseActivity> targetAc) {
        this.showLoding = showLoding;
        this.showErrorToast = showErrorToast;
        this.targetAc = targetAc;
    }


    private void error(Throwable e, String code, String displayMessage) {
        // Code "401" clears AppConfig and goes to errorCallbackFor401 instead of onResultError. It
        // also shows no toast. The code must be non-null, since equals is called on it.
        if (code.equals("401")) {
            //登录失效
            AppConfig.INSTANCE.release();
            errorCallbackFor401();
            return;
        }
        ApiException apiException = new ApiException(e, code);
        apiException.setDisplayMessage(displayMessage);
        // An empty message shows no toast but still reaches onResultError.
        if (showErrorToast && !TextUtils.isEmpty(displayMessage)) {
            CustomToast.makeText(App.Companion.getApplication(), displayMessage, Toast.LENGTH_SHORT, CustomToast.ERROR).show();
        }
        onResultError(apiException);
    }

    public abstract void onResultError(ApiException exception);

    public abstract void onResultSuccess(CommonResponseV1<T> result);

    /**
     * 登录失效(401)时的回调
     */
    public void errorCallbackFor401() {
    }

    @Override
    public void onCompleted() {
        // Loading is closed here and also in onError, whichever way the stream ends.
        if (showLoding && targetAc != null) {
            UenBaseActivity ac = targetAc.get();
            if (ac != null && !ac.isFinishing() && !ac.isDestroyed()) {
                ac.closeLoading();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (showLoding && targetAc != null) {
            UenBaseActivity ac = targetAc.get();
            if (ac != null && !ac.isFinishing() && !ac.isDestroyed()) {
                ac.closeLoading();
            }
        }
        // Causes are unwrapped first, so an HttpException nested inside a wrapper is still
        // classified by its status.
        Throwable throwable = getThrowable(e);
        Log.i("info","请求失败+"+ throwable);
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // The HTTP status becomes the code, e.g. 500 gives "500". A 401 status therefore takes
            // the re-login branch in error.
            error(throwable, httpException.code() + "", this.networkMsg);

        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            error(throwable, ApiException.PARSE_ERROR, parseMsg);

        } else if (throwable instanceof ConnectException) {
            // ConnectException gets the no-network code and its own fixed message.
            error(throwable, ApiException.NONET, "当前网络连接不可用，请检查网络是否连接");

        } else {
            throwable.printStackTrace();
            error(throwable, ApiException.UNKNOWN, unknownMsg);
        }
    }

    private Throwable getThrowable(Throwable e) {
        Throwable throwable = e;
        // Walks to the end of the cause chain and returns the link just before the root cause,
        // unless the root cause is an HTTP error, which is returned itself; an exception without a
        // cause is returned as is.
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }
        if (throwable instanceof HttpException) {
            return throwable;
        }
        return e;
    }

    @Override
    public void onStart() {
        if (showLoding && targetAc != null) {
            UenBaseActivity ac = targetAc.get();
            if (ac != null && !ac.isFinishing() && !ac.isDestroyed()) {
                ac.showLoading();
            }
        }
    }

    @Override
    public void onNext(CommonResponseV1<T> t) {
        // A null response is ignored, and neither callback runs.
        if (t == null) {
            return;
        }
        // A server-reported failure has no throwable, so a fresh empty Exception is used as the
        // cause. The server's own code and message are passed on.
        if (!t.isSuccess()) {
            //请求失败，返回错误信息
            error(new Exception(), t.getCode(), t.getMessage());
        } else {
            //请求成功，将数据返回
            onResultSuccess(t);
        }
    }

}
