package com.talnevel.utilslib.widget.selAddress.model;

/**
 * 地址数据来源：加载 parent 下一级（type 为 AddressFragment 的级别）的地址列表。
 */
public interface IAddressModel {

    /**
     * The answer arrives through callback, possibly after this call returns.
     */
    void getAddress(int type, Address parent, IAddressCallback callback);
}
