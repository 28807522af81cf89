package com.talnevel.utilslib.widget.selAddress.listener;

import com.talnevel.utilslib.widget.selAddress.model.Address;

/**
 * 某一级地址页选中了一项：level 为 AddressFragment 的级别（0 省 … 3 镇），address 为选中项（镇一级无数据时为 null）。
 */
public interface IAddressSelectListener {

    /**
     * level is the page the choice was made on, counted from 0.
     */
    void selectAddress(int level, Address address);
}
