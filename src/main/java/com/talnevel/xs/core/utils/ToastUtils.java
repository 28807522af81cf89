/*
 * Shows toasts through a context taken from App, either a fresh Toast per call or one Toast held
 * by the instance and rewritten each time, so rapid messages replace each other instead of
 * queueing. Every resource-id entry point first resolves the id to text, then builds the toast in
 * getToast or getSingleToast. On API levels 24 and 25, each newly created Toast passes through
 * reflectTNHandler. That swaps the handler inside the toast's private TN object for
 * ProxyTNHandler, which calls TN's own show and hide methods reflectively and prints exceptions
 * instead of letting them propagate.
 */
package com.talnevel.xs.core.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.talnevel.xs.core.App;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ToastUtils {

    /**
     * The Toast reused by the getSingleToast path; it is null until the first such call, then kept
     * for the life of this instance.
     */
    private Toast mToast;
    private Context context;

    public ToastUtils() {
        // The context is fixed at construction and used for every toast and resource lookup.
        this.context = App.Companion.getApplication();
    }

    /**
     * 短时显示
     */
    public void showToast(int resId) {
        getToast(resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时显示
     */
    public void showLongToast(int resId) {
        getToast(resId, Toast.LENGTH_LONG).show();
    }

    /**
     * 复用同一个Toast，短时显示
     */
    public void showSingleToast(int resId) {
        getSingleToast(resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 复用同一个Toast，长时显示
     */
    public void showSingleLongToast(int resId) {
        getSingleToast(resId, Toast.LENGTH_LONG).show();
    }


    /**
     * 短时显示
     */
    public void showToast(String string) {
        getToast(string, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时显示
     */
    public void showLongToast(String string) {
        getToast(string, Toast.LENGTH_LONG).show();
    }

    /**
     * 复用同一个Toast，短时显示
     */
    public void showSingleToast(String string) {
        getSingleToast(string, Toast.LENGTH_SHORT).show();
    }

    /**
     * 复用同一个Toast，长时显示
     */
    public void showSingleLongToast(String string) {
        getSingleToast(string, Toast.LENGTH_LONG).show();
    }


    public Toast getToast(int resId, int duration) {

        String text = context.getResources().getText(resId).toString();
        return getToast(text, duration);
    }

    public Toast getToast(String str, int duration) {

        // This local shadows the field, so plain toasts never touch the reused one.
        Toast mToast = Toast.makeText(context, str, duration);

        // Only API 24 and 25 get the proxy handler; other levels use the Toast untouched.
        if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 26) {
            reflectTNHandler(mToast);
        }
        return mToast;
    }


    public Toast getSingleToast(int resId, int duration) {
        String text = context.getResources().getText(resId).toString();
        return getSingleToast(text, duration);
    }

    public Toast getSingleToast(String str, int duration) {
        // The first call creates the Toast with the given duration. Later calls only change its
        // text, so a duration passed after the first call has no effect.
        if (this.mToast == null) {
            mToast = Toast.makeText(context, str, duration);

            if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 26) {
                reflectTNHandler(mToast);
            }
        } else {
            mToast.setText(str);
        }

        return this.mToast;
    }

    public static void reflectTNHandler(Toast toast) {
        try {
            // A missing field or an access failure is printed, and the toast keeps its own
            // handler.
            Field mTNField = toast.getClass().getDeclaredField("mTN");
            if (mTNField == null) {
                return;
            }
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(toast);
            if (mTN == null) {
                return;
            }
            Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
            if (mHandlerField == null) {
                return;
            }
            mHandlerField.setAccessible(true);
            // The proxy holds the TN object so it can route messages back into TN's own methods.
            Handler mHandler = new ProxyTNHandler(mTN);//为了避免报错，我们偷梁换柱，换上自己的Handler来处理
            mHandlerField.set(mTN, mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static class ProxyTNHandler extends Handler {

        private Method handleShowMethod;
        private Method handleHideMethod;
        private Object tnObject;

        public ProxyTNHandler(Object tnObject) {
            this.tnObject = tnObject;
            try {
                // handleShow is looked up first, so if it is missing, handleHideMethod also stays
                // null and the proxy skips the calls for every message.
                handleShowMethod = tnObject.getClass().
                        getDeclaredMethod("handleShow", IBinder.class);
                handleShowMethod.setAccessible(true);
                handleHideMethod = tnObject.getClass().
                        getDeclaredMethod("handleHide");
                handleHideMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void handleMessage(Message message) {

            // A what of 0 shows the toast with the window token carried in obj, and 1 or 2 both
            // hide it. Exceptions from the invoked methods are printed, not rethrown.
            switch (message.what) {
                case 0:
                    IBinder windowToken = (IBinder) message.obj;
                    if (handleShowMethod != null) {
                        try {
                            handleShowMethod.invoke(tnObject, windowToken);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (WindowManager.BadTokenException e) {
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

            // Hands the message on to the base Handler after the reflective call.
            super.handleMessage(message);
        }
    }
}
