/*
 * Shows a list of PoiInfo rows with single selection. The row at mCurSelectPos shows a check image
 * and highlight colors, and the other rows use plain colors. For each row, onBindViewHolder sets
 * the divider, applies the selection style, attaches a click handler and then fills the text. A
 * click records the new selection and reports it to the listener. The adapter keeps the caller's
 * list object rather than a copy, and updateData replaces it wholesale.
 */
package com.talnevel.xs.core.ui.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnevel.xs.core.bean.PoiInfo;
import com.zd.wfm.R;

import androidx.core.content.ContextCompat;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter {
    public List<PoiInfo> mPoiInfos;
    /**
     * -1 matches no position, so no row is highlighted until a click sets this.
     */
    public int mCurSelectPos = -1;
    public Context context;


    /**
     * Gets the clicked adapter position together with the PoiInfo at that index.
     */
    static public interface MyOnItemClickListener {
        public void onItemClick(int index, PoiInfo poi);
    }

    private MyOnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mPoiNameText = null;
        public TextView mPoiAddressText = null;
        public ImageView mPoiImageView = null;
        public View viewLine = null;
        public View mPoiItemView = null;

        public MyViewHolder(View view) {
            super(view);

            mPoiItemView = view;
            mPoiNameText = view.findViewById(R.id.poiResultName);
            mPoiAddressText = view.findViewById(R.id.poiResultDetail);
            mPoiImageView = view.findViewById(R.id.poiAddressChecked);
            viewLine = view.findViewById(R.id.locationViewLine);
        }
    }

    public AddressListAdapter(Context context, List<PoiInfo> poiInfoList) {
        super();
        this.context = context;
        mPoiInfos = poiInfoList;
    }

    /**
     * The whole list is rebound. mCurSelectPos is not reset, so the same index stays highlighted
     * in the new list.
     */
    public void updateData(List<PoiInfo> poiInfoList) {
        mPoiInfos = poiInfoList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_address_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (i < 0) {
            return;
        }
        final MyViewHolder holder = (MyViewHolder)viewHolder;
        if (holder == null) {
            return;
        }
        // The last row gets a transparent divider so no line shows under it. For example, with 5
        // items only position 4 is transparent. This reads mPoiInfos.size(), which is only reached
        // when getItemCount is above 0.
        if (i == mPoiInfos.size() - 1) {
            holder.viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        } else {
            holder.viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.cF2F2F2));
        }

        modifyItemSelectState(holder, i);
        // The listener is set again on every bind because holders are recycled. The position is
        // read at click time through getAdapterPosition rather than taken from i, so it stays
        // correct after items shift.
        holder.mPoiItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click does not change mCurSelectPos either.
                if (mOnItemClickListener == null) {
                    return;
                }
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                // Clicking the row that is already selected sends no repeated callback.
                if (position == mCurSelectPos)
                    return;

                // Only the field changes here and nothing is notified, so the check mark moves
                // only when rows are rebound, for example through updateData.
                mCurSelectPos = position;
                if (mPoiInfos == null || position >= mPoiInfos.size())
                    return;

                PoiInfo info = mPoiInfos.get(position);
                mOnItemClickListener.onItemClick(position, info);
            }
        });

        bindViewHolder(holder, i);
    }

    /**
     * The selected row shows the check image and uses the highlight color for both texts. Every
     * other row hides the image and uses separate name and address colors, which resets recycled
     * holders.
     */
    private void modifyItemSelectState(MyViewHolder holder, int position) {
        if (position != mCurSelectPos) {
            holder.mPoiImageView.setVisibility(View.GONE);
            holder.mPoiNameText.setTextColor(ContextCompat.getColor(context,R.color.c404040));
            holder.mPoiAddressText.setTextColor(ContextCompat.getColor(context,R.color.c999999));
        } else if (position == mCurSelectPos) {
            holder.mPoiImageView.setVisibility(View.VISIBLE);
            holder.mPoiNameText.setTextColor(ContextCompat.getColor(context,R.color.c44A2E9));
            holder.mPoiAddressText.setTextColor(ContextCompat.getColor(context,R.color.c44A2E9));
        }
    }

    private void bindViewHolder(MyViewHolder holder, int position) {
        if (mPoiInfos != null && position < mPoiInfos.size()) {
            // Row 0 goes through bindAddressInfo, which does not touch address visibility. Other
            // rows force the address text to VISIBLE.
            if (position == 0) {
                bindAddressInfo(holder,  mPoiInfos.get(0));
            } else {
                bindPoiInfo(holder, position);
            }
        }
    }

    private void bindAddressInfo(MyViewHolder holder, PoiInfo info) {
        String name = info.getName();
        holder.mPoiNameText.setText(name);
        holder.mPoiAddressText.setText(info.getAddress());
    }

    private void bindPoiInfo(MyViewHolder holder, int position) {
        PoiInfo info = mPoiInfos.get(position);
        // A null entry leaves the recycled holder's previous text in place.
        if (info == null) {
            return;
        }
        String name = info.getName();
        holder.mPoiNameText.setText(name);
        holder.mPoiAddressText.setText(info.getAddress());
        holder.mPoiAddressText.setVisibility(View.VISIBLE);
    }

    private void hideAddressInfo(MyViewHolder holder) {
        holder.mPoiAddressText.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (mPoiInfos != null) {
            return mPoiInfos.size();
        } else {
            return 0;
        }
    }

}
