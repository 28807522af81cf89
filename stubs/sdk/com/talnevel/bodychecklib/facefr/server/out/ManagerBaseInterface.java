// Stand-in for the app maker's liveness module com.talnevel.bodychecklib (not in the repository; it needs a camera and a liveness engine).
package com.talnevel.bodychecklib.facefr.server.out;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

public interface ManagerBaseInterface {
    void setOutCallBack(ServeOutCallBack callBack);

    Bitmap getFacePhoto();

    void show(LinearLayout container);

    void setBtn(boolean showButton);

    void pause();

    void destory();
}
