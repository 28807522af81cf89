// Stand-in for the app maker's liveness module com.talnevel.bodychecklib (not in the repository; it needs a camera and a liveness engine).
package com.talnevel.bodychecklib.facefr.server.out;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import java.util.ArrayList;

public interface BodyCheckBaseInterface {
    ArrayList<Bitmap> getBmpList();

    String getPackagedData();

    int getPictureNum();

    void setPictureNum(int pictureNum);

    int getActType();

    void setActType(int actType);

    int getActCount();

    void setActCount(int actCount);

    int getActDifficult();

    void setActDifficult(int actDifficult);

    void isOpenTick(boolean openTick);

    void setOutCallBack(BodyServerOutCallBack callBack);

    void show(LinearLayout container);

    void pause();

    void destory();
}
