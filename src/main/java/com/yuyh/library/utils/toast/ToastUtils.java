/*
 * Shows toasts from strings or string resource ids, either reusing one Toast held by the instance
 * or creating a fresh Toast per call. The resource-id overloads resolve the text and delegate to
 * the string versions, which create the Toast. On API 24 and 25 only, those versions use
 * reflection to swap the Toast's internal mTN.mHandler for a ProxyTNHandler. The proxy routes show
 * and hide messages to TN's own handleShow and handleHide through reflection and catches what they
 * throw, instead of letting it reach the looper.
 */
package com.yuyh.library.utils.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.yuyh.library.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <pre>
 *     desc   : 统一管理Toast
 *     keywords:
 *         1. 单例Toast与独立Toast实例
 *         2. Android 7.0/7.1 上通过反射替换 TN 的 Handler
 * </pre>
 */
public class ToastUtils {

    /**
     * Taken from AppUtils when the instance is constructed; every toast made by this instance uses
     * it.
     */
    private Context context = AppUtils.getAppContext();
    /**
     * Cached Toast for the getSingleToast path; each ToastUtils instance keeps its own, so reuse
     * holds per instance only.
     */
    private Toast mToast;

    /**
     * 通过反射将 Toast 内部 mTN 的 mHandler 替换为 ProxyTNHandler
     */
    public static void reflectTNHandler(Toast toast) {
        // The field lookups throw NoSuchFieldException when the platform lacks mTN or mHandler.
        // That error, like access failures, is only printed, and the toast then keeps its own
        // handler.
        try {
            // 注意反射可能导致crash
            Field tnField = toast.getClass().getDeclaredField("mTN");
            if (tnField == null) {
                return;
            }
            tnField.setAccessible(true);
            Object mTN = tnField.get(toast);
            if (mTN == null) {
                return;
            }

            Field handlerField = mTN.getClass().getDeclaredField("mHandler");
            if (handlerField == null) {
                return;
            }

            handlerField.setAccessible(true);
            // The proxy is given the TN object so it can call TN's handleShow and handleHide
            // itself.
            handlerField.set(mTN, new ProxyTNHandler(mTN));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 mToast 单例
     */
    public Toast getSingleToast(int mResId, int duration) {
        // getText on an unknown id throws Resources.NotFoundException before any toast is made.
        return getSingleToast(context.getResources().getText(mResId).toString(), duration);
    }

    /**
     * 获取 toast 实例
     */
    public Toast getToast(int mResId, int duration) {
        return getToast(context.getResources().getText(mResId).toString(), duration);
    }

    /**
     * 长时弹出toast实例
     */
    public void showLongToast(int mResId) {
        getToast(mResId, Toast.LENGTH_LONG).show();
    }

    /**
     * 长时弹出 mToast 单例
     */
    public void showSingleLongToast(int mResId) {
        getSingleToast(mResId, Toast.LENGTH_LONG).show();
    }

    /**
     * 短时弹出 mToast 单例
     */
    public void showSingleToast(int mResId) {
        getSingleToast(mResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时弹出toast实例
     */
    public void showToast(int mResId) {
        getToast(mResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取 mToast 单例
     */
    public Toast getSingleToast(String message, int duration) {
        // Only the first call sets the duration; later calls change just the text. So
        // showSingleToast followed by showSingleLongToast still shows with LENGTH_SHORT.
        if (mToast == null) {
            // 如果mToast为空则初始化Toast实例
            mToast = Toast.makeText(context, message, duration);
            int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel >= Build.VERSION_CODES.N
                    && apiLevel < Build.VERSION_CODES.O) {
                reflectTNHandler(mToast);
            }
        } else {
            // 有的话就直接设置message
            mToast.setText(message);
        }
        return mToast;
    }

    /**
     * 获取toast实例
     */
    public Toast getToast(String message, int duration) {
        // A new Toast on every call, so overlapping calls queue separate toasts instead of
        // replacing the text of one.
        Toast toast = Toast.makeText(context, message, duration);
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.N
                && apiLevel < Build.VERSION_CODES.O) {
            reflectTNHandler(toast);
        }
        return toast;
    }

    /**
     * 长时弹出toast单独实例
     */
    public void showLongToast(String message) {
        getToast(message, Toast.LENGTH_LONG).show();
    }

    /**
     * 长时弹出toast单例
     */
    public void showSingleLongToast(String message) {
        getSingleToast(message, Toast.LENGTH_LONG).show();
    }

    /**
     * 短时弹出toast单例
     */
    public void showSingleToast(String message) {
        getSingleToast(message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时弹出toast单独实例
     */
    public void showToast(String message) {
        getToast(message, Toast.LENGTH_SHORT).show();
    }

    // 代理 Toast 内部 TN 的 Handler, 通过反射调用 handleShow/handleHide
    public static class ProxyTNHandler extends Handler {

        private Method handleShowMethod;
        private Method handleHideMethod;
        private Object tnObject;

        /**
         * Looks up handleShow(IBinder) and then handleHide(). If handleShow is missing, neither is
         * set. If only handleHide is missing, showing still works but hide messages are ignored.
         */
        public ProxyTNHandler(Object mTN) {
            this.tnObject = mTN;
            try {
                // handleShow(IBinder windowToken)
                handleShowMethod = mTN.getClass().getDeclaredMethod("handleShow", IBinder.class);
                // 设置可获得访问权限
                handleShowMethod.setAccessible(true);
                // handleHide()
                handleHideMethod = mTN.getClass().getDeclaredMethod("handleHide");
                handleHideMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Code 0 shows, passing msg.obj as the window token; codes 1 and 2 both call
            // handleHide; any other code only reaches super.
            switch (msg.what) {
                case 0:
                    // Message.obj的参数
                    IBinder token = (IBinder) msg.obj;
                    if (handleShowMethod != null) {
                        try {
                            // Any exception thrown inside handleShow arrives wrapped in
                            // InvocationTargetException and is only printed, so a failed show does
                            // not propagate out of handleMessage.
                            handleShowMethod.invoke(tnObject, token);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (WindowManager.BadTokenException e) {
                            // token未匹配上
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    if (handleHideMethod != null) {
                        try {
                            handleHideMethod.invoke(tnObject);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    if (handleHideMethod != null) {
                        try {
                            handleHideMethod.invoke(tnObject);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }

            // Handler's default handleMessage does nothing, so this adds no behaviour beyond the
            // cases above.
            super.handleMessage(msg);
        }

    }

}
