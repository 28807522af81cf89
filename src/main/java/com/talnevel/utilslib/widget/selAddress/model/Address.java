/*
 * One address entry, an immutable code and name pair, Serializable so it can go into a Bundle.
 */
package com.talnevel.utilslib.widget.selAddress.model;

import java.io.Serializable;

/**
 * 省 / 市 / 区 / 街道中的一项：行政区划代码和名称。
 */
public class Address implements Serializable {

    private String code;
    private String name;

    public Address(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Returns only the name, so an ArrayAdapter shows it.
        return name;
    }
}
