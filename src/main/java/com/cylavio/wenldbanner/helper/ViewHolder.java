package com.cylavio.wenldbanner.helper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylavio.wenldbanner.R;

/**
 * One banner page: its inflated view and the views looked up in it (kept after the first lookup).
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    public final View itemView;
    public final int viewType;

    public ViewHolder(View itemView, int viewType) {
        this.itemView = itemView;
        this.viewType = viewType;
        itemView.setTag(R.id.tag, this);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), viewType);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
