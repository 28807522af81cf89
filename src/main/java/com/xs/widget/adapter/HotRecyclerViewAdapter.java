/*
 * A RecyclerView adapter that shows one city name per DataInfoModel and reports taps to an
 * optional listener. onCreateViewHolder inflates a row and caches its TextView, onBindViewHolder
 * writes the city name and attaches a click handler, and the listener is looked up only when a tap
 * happens, so it can be set or replaced after binding.
 */
package com.xs.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.widget.R;
import com.xs.widget.callback.OnItemClickListener;
import com.xs.widget.model.DataInfoModel;

import java.util.List;

public class HotRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the given reference; a null list shows no rows.
     */
    private List<DataInfoModel> mDatas;
    private Context mContext;
    private OnItemClickListener itemClickListener;


    public HotRecyclerViewAdapter(Context context, List<DataInfoModel> mDatas) {
        this.mDatas = mDatas;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final DataInfoModel model = mDatas.get(position);
        // The cast holds because onCreateViewHolder only ever returns NormalHolder.
        NormalHolder normalHolder = (NormalHolder) holder;
        normalHolder.tvCity.setText(model.getCityName());
        // Each bind installs a new handler, replacing the one left from the row's previous use.
        normalHolder.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(mDatas.get(position));
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        return new NormalHolder(LayoutInflater.from(mContext).inflate(R.layout.item_layout_hot_city, parent, false));
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The TextView is found once per holder, so binding avoids repeated view lookups.
     */
    public class NormalHolder extends RecyclerView.ViewHolder  {
        public TextView tvCity;

        public NormalHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }

}
