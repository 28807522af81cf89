/*
 * Lists Address items by name in a RecyclerView and marks the selected one with a red name and a
 * visible check icon. A row click stores that item as the selection. When a listener is set, the
 * click also reports the row's position and rebinds every row so the mark moves. The list is kept
 * by reference, so its owner refills it in place and calls notifyDataSetChanged to show new data.
 */
package com.talnevel.utilslib.widget.selAddress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnevel.utilslib.R;
import com.talnevel.utilslib.widget.selAddress.model.Address;

import java.util.List;

/**
 * 地点选择
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {

    private Context context;

    private List<Address> addressList;

    /**
     * Selected item, compared with each row by code or by name; null marks no row.
     */
    private Address address;// 选中的地址

    public Address getAddress() {
        return address;
    }

    private AddressItemOnClickListener addressItemOnClick; // 回调

    public AddressItemOnClickListener getAddressItemOnClick() {
        return addressItemOnClick;
    }

    /**
     * addressList is stored without copying; a null list gives zero rows through getItemCount.
     */
    public AddressAdapter(Context context, List<Address> addressList, Address address) {
        this.context = context;
        this.addressList = addressList;
        this.address = address;
    }

    @Override
    public int getItemCount() {
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public void onBindViewHolder(AddressHolder holder, final int position) {
        holder.tvName.setText(addressList.get(position).getName()); // 设置名字

        // position is the one captured at bind time; notifyDataSetChanged rebinds all rows, which
        // refreshes it.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address = addressList.get(position); // 设置选中
                // The selection is stored even with no listener, but then rows are not redrawn
                // until their next bind.
                if (addressItemOnClick != null && address != null) {
                    addressItemOnClick.onItemClick(position);
                    notifyDataSetChanged();
                }
            }
        });
        // A row matches when its code or its name equals the selection's, so rows that share a
        // name are all marked.
        if (address != null && (address.getCode().equals(addressList.get(position).getCode()) ||
                address.getName().equals(addressList.get(position).getName()))) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.new_redbg));
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.regis_account_exist));
            holder.ivSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_address, parent, false);
        return new AddressHolder(view);
    }

    public static class AddressHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivSelect;
        public View view;

        public AddressHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvName = itemView.findViewById(R.id.tvTextName);
            ivSelect = view.findViewById(R.id.ivSelect);
        }
    }

    public interface AddressItemOnClickListener {
        void onItemClick(int position);
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAddressItemOnClick(AddressItemOnClickListener addressItemOnClick) {
        this.addressItemOnClick = addressItemOnClick;
    }
}
