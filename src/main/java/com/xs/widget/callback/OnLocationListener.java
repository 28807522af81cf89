package com.xs.widget.callback;

/**
 * Called when the location row is tapped, so the caller can locate again.
 */
public interface OnLocationListener {

    /**
     * Only reachable while bindData was given a location.
     */
    void onLocation();
}
