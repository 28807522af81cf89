/*
 * Shows search suggestions. Each row shows a SearchMapInfo's key as the name plus its address, and
 * the address line is hidden when empty. A click is forwarded to an
 * AdapterView.OnItemClickListener with a null parent, the row view, the current adapter position
 * and the holder's item id. The receiver can fetch the item with getItemSuggestInfo. With the
 * no-argument constructor the list stays null and the adapter shows no rows.
 */
package com.talnevel.xs.core.ui.map;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnevel.xs.core.bean.SearchMapInfo;
import com.zd.wfm.R;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter {
    private List<SearchMapInfo> mSuggestInfos = null;
    private AdapterView.OnItemClickListener mOnItemClickListener;


    public SearchListAdapter() {

    }

    /**
     * Null is ignored, so the current list stays. To clear the rows, pass an empty list instead.
     */
    public void updateData(List<SearchMapInfo> suggestInfos) {
        if (suggestInfos == null) {
            return;
        }
        mSuggestInfos = suggestInfos;
      notifyDataSetChanged();

    }

    /**
     * Returns null when the index is out of range or no list is set. For example, i = 3 with 3
     * items gives null.
     */
    public SearchMapInfo getItemSuggestInfo(int i) {
        if (i < 0 || mSuggestInfos == null || i >= mSuggestInfos.size()) {
            return null;
        }
        return mSuggestInfos.get(i);
    }

    /**
     * Keeps the given list object itself, and a null list means zero rows.
     */
    public SearchListAdapter(List<SearchMapInfo> suggestionLists) {
        super();
        mSuggestInfos = suggestionLists;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the item last bound to this holder, set in onBindViewHolder just before the text
         * is filled.
         */
        public SearchMapInfo mSuggestInfo = null;
        public View mItemView = null;
        public TextView mPoiName = null;
        public TextView mPoiAddress = null;
        public View mLocateImg = null;


        public MyViewHolder(View view) {
            super(view);

            mItemView = view;
            mLocateImg = view.findViewById(R.id.imgLocate);
            mPoiName = view.findViewById(R.id.poiResultName);
            mPoiAddress = view.findViewById(R.id.poiAddress);
        }

        public void setSuggestInfo(SearchMapInfo suggestInfo) {
            mSuggestInfo = suggestInfo;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_map_search_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null == mSuggestInfos || position < 0) {
            return;
        }

        if (position < 0 || position >= mSuggestInfos.size()) {
            return;
        }

        final MyViewHolder suggestHolder = (MyViewHolder) holder;
        if (suggestHolder == null) {
            return;
        }

        if (position < 0 || position >= mSuggestInfos.size()) {
            return;
        }
        // A null entry returns before anything is set, so a recycled holder keeps its earlier text
        // and click handler.
        SearchMapInfo info = mSuggestInfos.get(position);
        if (info == null) {
            return;
        }

        suggestHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == mOnItemClickListener) {
                    return;
                }
                // The position is taken when the click happens, so a row that has moved reports
                // its current index.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                long id = holder.getItemId();
                mOnItemClickListener.onItemClick(null, suggestHolder.mItemView, position, id);
            }
        });

        suggestHolder.setSuggestInfo(info);
        suggestHolder.mPoiName.setText(info.getKey());
        // Both null and empty addresses hide the line. The other branch sets VISIBLE again because
        // a recycled holder may have hidden it.
        if (TextUtils.isEmpty(info.getAddress())) {
            suggestHolder.mPoiAddress.setVisibility(View.GONE);
        } else {
            suggestHolder.mPoiAddress.setText(info.getAddress());
            suggestHolder.mPoiAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mSuggestInfos == null ? 0 : mSuggestInfos.size();
    }
}
