// Stand-in for the app maker's liveness module com.talnevel.bodychecklib (not in the repository; it needs a camera and a liveness engine).
package com.talnevel.bodychecklib.x.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BmpUtil {

    /** The bitmap as PNG bytes. */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
