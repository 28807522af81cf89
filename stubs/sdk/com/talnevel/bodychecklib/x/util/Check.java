// Stand-in for the app maker's liveness module com.talnevel.bodychecklib (not in the repository; it needs a camera and a liveness engine).
package com.talnevel.bodychecklib.x.util;

public class Check {

    /** True for null, blank or the text "null". */
    public static boolean IsStringNULL(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}
