/*
 * A vertical layout that inflates its own search box, cancel button, location row, a three-column
 * grid of hot entries and a list of rows, and reports what the user does through three optional
 * listeners set after construction. bindData refills the rows held in mDatas and refreshes the
 * list adapter, which reads mDatas directly on every bind and count. Row taps and hot-entry taps
 * both pass through select, so the select listener gets a DataModel either way. The view itself
 * does no filtering: typing only reports the text, and the rows change only when bindData is
 * called again.
 */
package com.xs.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.widget.R;
import com.xs.widget.adapter.HotRecyclerViewAdapter;
import com.xs.widget.callback.OnCitySearchListener;
import com.xs.widget.callback.OnCitySelectListener;
import com.xs.widget.callback.OnLocationListener;
import com.xs.widget.model.DataInfoModel;
import com.xs.widget.model.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection list with a search box: an optional location row and hot entries above the rows;
 * tapping a row (or a hot entry naming a row) reports it, the cancel button cancels.
 */
public class CitySelectView extends LinearLayout {

    private final EditText etSearch;
    private final TextView tvLocation;
    private final RecyclerView rvHot;
    /**
     * Backing list of the row adapter; it is cleared and refilled in place, never replaced,
     * because the adapter made in the constructor reads this same instance.
     */
    private final List<DataModel> mDatas = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> listAdapter;
    /**
     * Each listener may be null; every callback checks before calling, so events that come before
     * a setter are dropped.
     */
    private OnCitySelectListener citySelectListener;
    private OnCitySearchListener citySearchListener;
    private OnLocationListener locationListener;

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true adds the layout's children to this view, so the
        // findViewById calls below find them only because they come after it.
        LayoutInflater.from(context).inflate(R.layout.layout_city_select, this, true);
        etSearch = findViewById(R.id.et_search);
        tvLocation = findViewById(R.id.tv_location);
        rvHot = findViewById(R.id.rv_hot);
        RecyclerView rvList = findViewById(R.id.rv_list);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (citySelectListener != null) {
                citySelectListener.onSelectCancel();
            }
        });
        tvLocation.setOnClickListener(v -> {
            if (locationListener != null) {
                locationListener.onLocation();
            }
        });
        // Only afterTextChanged reports, once per edit and with the whole current text: typing a
        // then b gives two calls, with a and then ab.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (citySearchListener != null) {
                    citySearchListener.onCitySearch(s.toString());
                }
            }
        });

        rvHot.setLayoutManager(new GridLayoutManager(context, 3));
        rvList.setLayoutManager(new LinearLayoutManager(context));
        // An anonymous adapter over mDatas with one view type; the holder is an empty subclass
        // because ViewHolder is abstract.
        listAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_layout_city, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final DataModel model = mDatas.get(position);
                TextView tvName = holder.itemView.findViewById(R.id.tv_city);
                tvName.setText(model.getBankName());
                // The click listener is set again on each bind and captures this position's model,
                // so a recycled item view never reports the row it showed before.
                holder.itemView.setOnClickListener(v -> select(model));
            }

            @Override
            public int getItemCount() {
                return mDatas.size();
            }
        };
        rvList.setAdapter(listAdapter);
    }

    public void setSearchTips(String tips) {
        etSearch.setHint(tips);
    }

    /**
     * Shows the rows; the hot entries and the location row only when given.
     */
    public void bindData(List<DataModel> allData, List<DataInfoModel> hotData, DataInfoModel location) {
        // A null allData empties the list instead of failing; the notify is needed because mDatas
        // was changed in place.
        mDatas.clear();
        if (allData != null) {
            mDatas.addAll(allData);
        }
        listAdapter.notifyDataSetChanged();

        if (hotData == null || hotData.isEmpty()) {
            rvHot.setVisibility(View.GONE);
        } else {
            // A new hot adapter is made on each bind, and its listener searches whatever mDatas
            // holds when the entry is tapped.
            HotRecyclerViewAdapter hotAdapter = new HotRecyclerViewAdapter(getContext(), hotData);
            // A hot entry selects the row of the same name.
            hotAdapter.setItemClickListener(model -> {
                // The hot entry's name is matched exactly against each row's bank name; the first
                // match wins, and an entry with no matching row does nothing.
                for (DataModel data : mDatas) {
                    if (data.getBankName() != null && data.getBankName().equals(model.getCityName())) {
                        select(data);
                        return;
                    }
                }
            });
            rvHot.setAdapter(hotAdapter);
            rvHot.setVisibility(View.VISIBLE);
        }

        // A null location hides the row, so it can't be tapped; any text from an earlier bind
        // stays in it.
        if (location == null) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setText(location.getCityName());
            tvLocation.setVisibility(View.VISIBLE);
        }
    }

    private void select(DataModel model) {
        if (citySelectListener != null) {
            citySelectListener.onCitySelect(model);
        }
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.citySelectListener = listener;
    }

    public void setOnCitySearchListener(OnCitySearchListener listener) {
        this.citySearchListener = listener;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        this.locationListener = listener;
    }
}
