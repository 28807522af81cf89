package com.cylavio.wenldbanner.helper;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Makes and fills the page views of a CylavioBanner: createView builds the page of a view type,
 * UpdateUI binds one data item to it.
 */
public abstract class Holder<T> {

    public abstract ViewHolder createView(Context context, ViewGroup parent, int position, int viewType);

    public abstract void UpdateUI(Context context, ViewHolder viewHolder, int position, T data);

    public int getViewType(int position) {
        return 0;
    }
}
