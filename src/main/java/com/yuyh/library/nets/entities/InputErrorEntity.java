/*
 * Holds validation errors as raw Gson JsonObjects and derives a single display message from them.
 * getMessage returns the stored message if one is set. Otherwise it walks the fieldErrors entries
 * in order, reads each value as a string array, and caches and returns the first element of the
 * first non-empty array.
 */
package com.yuyh.library.nets.entities;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.Set;

public class InputErrorEntity {

    private JsonObject fieldErrors;

    private JsonObject objectErrors;

    private String errorMessage;


    public JsonObject getFieldErrors() {
        return fieldErrors;
    }

    public String getMessage() {

        // A found message is cached here, so later calls skip the scan; a null result is not
        // cached and the scan repeats.
        if (errorMessage != null)
            return errorMessage;

        try {
            if (fieldErrors != null) {
                Set<Map.Entry<String, JsonElement>> set = fieldErrors.entrySet();

                for (Map.Entry<String, JsonElement> entry : set) {
                    JsonElement t = fieldErrors.get(entry.getKey());
                    // Each value must be a JSON array of strings, e.g. {"name": ["required", "too
                    // short"]} yields "required". A non-array value throws and ends the scan with
                    // null.
                    String[] ss = new Gson().fromJson(t, new TypeToken<String[]>() {
                    }.getType());
                    // Empty arrays are skipped and the next field is tried.
                    if (ss.length > 0) {
                        errorMessage = ss[0];
                        return ss[0];
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public JsonObject getObjectErrors() {
        return objectErrors;
    }

    public void setFieldErrors(JsonObject fieldErrors) {
        this.fieldErrors = fieldErrors;
    }

    public void setObjectErrors(JsonObject objectErrors) {
        this.objectErrors = objectErrors;
    }
}
