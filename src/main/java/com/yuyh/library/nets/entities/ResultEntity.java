package com.yuyh.library.nets.entities;

import com.google.gson.JsonElement;

/**
 * PGService 接口的响应外壳：{"code":200,"info":"...","data":...}。data stays a JsonElement so
 * GsonResponseBodyConverter can parse it into the type the call asks for.
 */
public class ResultEntity {

    private int code;
    private String info;
    /**
     * Fields are set by Gson through reflection, hence no setters.
     */
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public JsonElement getData() {
        return data;
    }
}
