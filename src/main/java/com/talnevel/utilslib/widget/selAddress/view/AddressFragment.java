/*
 * Builds and drives one level of an address picker (province, city, county or town) as a
 * RecyclerView rather than as an Android fragment. setAddress asks the IAddressModel for the
 * entries under a parent at this level, refills the shared list and marks the given selection. A
 * row tap records the entry and passes the level and a code-and-name copy of it to
 * IAddressSelectListener. The constructor builds the view, so setAddress is called afterwards to
 * load data.
 */
package com.talnevel.utilslib.widget.selAddress.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevel.utilslib.R;
import com.talnevel.utilslib.widget.selAddress.adapter.AddressAdapter;
import com.talnevel.utilslib.widget.selAddress.listener.IAddressSelectListener;
import com.talnevel.utilslib.widget.selAddress.model.Address;
import com.talnevel.utilslib.widget.selAddress.model.IAddressCallback;
import com.talnevel.utilslib.widget.selAddress.model.IAddressModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class AddressFragment {

    private Address parentAddress; // 父
    private Address selectAddress; // 子
    /**
     * Shared by reference with the adapter, so it is only changed in place.
     */
    private List<Address> addressList = new ArrayList<>(); // 地址
    private Context context;

    private RecyclerView rcvAddress;
    private AddressAdapter addressAdapter;

    public static final int ADDRESS_PROVINCE = 0; // 省
    public static final int ADDRESS_CITY = 1; // 市
    public static final int ADDRESS_COUNTY = 2; // 区
    public static final int ADDRESS_TOWN = 3; // 镇
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ADDRESS_PROVINCE, ADDRESS_CITY, ADDRESS_COUNTY, ADDRESS_TOWN})
    public @interface AddressType {

    }

    private int type; // 类型
    private IAddressSelectListener listener; // 回调
    private IAddressModel addressModel; // 地址模块

    /**
     * The view is ready after construction but stays empty until setAddress loads entries.
     */
    public AddressFragment(Context context, @AddressType int type, IAddressModel addressModel, IAddressSelectListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
        this.addressModel = addressModel;
        initView();
    }

    public View getView() {
        return rcvAddress;
    }

    public View initView() {
        // 开始初始化 UI
        rcvAddress = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.rcv_address, null);
        rcvAddress.setLayoutManager(new LinearLayoutManager(context));
        addressAdapter = new AddressAdapter(context, addressList, null);
        addressAdapter.setAddressItemOnClick(new AddressAdapter.AddressItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener gets a new Address holding only code and name, not the list element
                // itself.
                Address address = new Address(addressList.get(position).getCode(), addressList.get(position).getName());
                selectAddress = addressList.get(position); // 选中的地址
                if (listener != null) {
                    listener.selectAddress(type, address);
                }
            }
        });
        rcvAddress.setAdapter(addressAdapter);
        return rcvAddress;
    }

    public void setAddress(final Address parentAddress, final Address selectAddress) {
        this.parentAddress = parentAddress;
        this.selectAddress = selectAddress;
        if (addressModel != null) {
            addressModel.getAddress(type, parentAddress, new IAddressCallback() {
                @Override
                public void onAddressResp(List<Address> addresss) {
                    // An empty or null town list is reported as a null selection and leaves the
                    // shown list unchanged.
                    if (type == ADDRESS_TOWN && (addresss == null || addresss.size() <= 0)) {
                        listener.selectAddress(type, null);
                        return;
                    } else {
                        // Clearing and refilling keeps the adapter's reference to this list valid;
                        // assigning a new list would not reach the adapter.
                        addressList.clear();
                        addressList.addAll(addresss);
                        addressAdapter.setAddress(selectAddress);
                        addressAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Exception error) {
                    // Errors are only printed; the list keeps its previous entries.
                    error.printStackTrace();
                }
            });
        }
    }
}
