// Stand-in for the app maker's liveness module com.talnevel.bodychecklib (not in the repository; it needs a camera and a liveness engine).
package com.talnevel.bodychecklib.facefr.server.out;

public interface BodyServerOutCallBack {
    /** The liveness check ended; success tells whether the actions were seen. */
    void detectionOk(boolean success);

    /** The actions were not completed in time. */
    void overTime();
}
