/*
 * Callback that reports whether a share succeeded as one flag.
 */
package com.talnevel.xs.core.ui.share;

/**
 * 分享回调
 *
 */
public interface ShareResultListener {

    void onShareResult(boolean success);

}
