/*
 * Receives the outcome of an address list load: list or error.
 */
package com.talnevel.utilslib.widget.selAddress.model;

import java.util.List;

/**
 * 地址列表异步加载的结果。
 */
public interface IAddressCallback {

    void onAddressResp(List<Address> addresss);

    void onError(Exception error);
}
