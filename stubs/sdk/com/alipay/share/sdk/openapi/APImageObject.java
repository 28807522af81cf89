// Stand-in for the Alipay share SDK (com.alipay.share.sdk.openapi.APImageObject), a vendor-only jar.
// An image is carried as bytes (a Bitmap is stored as JPEG) or as a file path.
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class APImageObject implements IMediaObject {

    private static final int MAX_SIZE = 10 * 1024 * 1024;

    public byte[] imageData;
    public String imagePath;

    public APImageObject() {
    }

    public APImageObject(byte[] imageData) {
        this.imageData = imageData;
    }

    public APImageObject(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            imageData = out.toByteArray();
        }
    }

    @Override
    public int type() {
        return TYPE_IMAGE;
    }

    @Override
    public boolean checkArgs() {
        if (imageData != null && imageData.length > 0) {
            return imageData.length <= MAX_SIZE;
        }
        if (imagePath != null && imagePath.length() > 0) {
            File file = new File(imagePath);
            return file.isFile() && file.length() <= MAX_SIZE;
        }
        return false;
    }
}
