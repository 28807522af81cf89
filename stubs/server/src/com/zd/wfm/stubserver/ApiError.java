// Stand-in for the app's backend (stubs/server): a failed call, answered as the error envelope
// {"code":code,"message":message,"data":null}.
package com.zd.wfm.stubserver;

public class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}
