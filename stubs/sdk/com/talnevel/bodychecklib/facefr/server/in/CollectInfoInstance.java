// Stand-in for the app maker's liveness module com.talnevel.bodychecklib (not in the repository; it needs a camera and a liveness engine).
// Holds what the capture and liveness pages collected, for the page that started them.
package com.talnevel.bodychecklib.facefr.server.in;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class CollectInfoInstance {

    private static CollectInfoInstance instance;

    /** The pictures kept from the liveness actions. */
    public ArrayList<Bitmap> bodyBmps;
    public boolean isBodySuccess;
    /** Whether packaged photo data was obtained. */
    public boolean isgetData;
    /** The packaged photo (Base64 JPEG). */
    public String strPhotoBase64;

    private final Context context;
    private byte[] selBuffer;

    private CollectInfoInstance(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The shared instance, or null before getInstance(Context) created it. */
    public static synchronized CollectInfoInstance getInstance() {
        return instance;
    }

    public static synchronized CollectInfoInstance getInstance(Context context) {
        if (instance == null) {
            instance = new CollectInfoInstance(context);
        }
        return instance;
    }

    /** The best face picture of the environment check, as image bytes. */
    public void setSelBuffer(byte[] buffer) {
        selBuffer = buffer;
    }

    public byte[] getSelBuffer() {
        return selBuffer;
    }
}
