// Stand-in for the app maker's liveness module com.talnevel.bodychecklib (not in the repository; it needs a camera and a liveness engine).
package com.talnevel.bodychecklib.facefr.server.out;

public interface ServeOutCallBack {
    /** A face picture was chosen (ManagerBaseInterface.getFacePhoto); previewBmp is the number of frames looked at. */
    void BestFaceNoticed(int previewBmp);
}
