package com.xs.widget.callback;

/**
 * Called with the search box's text each time it changes.
 */
public interface OnCitySearchListener {

    /**
     * key is the whole current text, empty after clearing.
     */
    void onCitySearch(String key);
}
