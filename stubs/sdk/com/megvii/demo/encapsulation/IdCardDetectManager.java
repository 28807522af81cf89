// Stand-in for the Megvii ID-card detection wrapper (com.megvii.demo.encapsulation.IdCardDetectManager),
// which ships with the vendor's demo and AAR only.
// No camera or card detector exists on the host: startGetLicense opens IdCardDetectActivity for the
// caller's request code, and that page answers with the card picture a test supplied through
// supplyIdCardImage (added for this stand-in) as the "idcardimg_bitmap" extra, or cancels when there
// is none.
package com.megvii.demo.encapsulation;

import android.app.Activity;
import android.content.Intent;

public class IdCardDetectManager {

    static final String EXTRA_SIDE = "idcard_side";
    static final String EXTRA_VERTICAL = "idcard_vertical";
    static final String EXTRA_IMAGE = "idcardimg_bitmap";

    private static byte[] suppliedImage;

    private final Activity activity;
    private final int requestCode;
    private boolean vertical;
    private int side = 1;

    public IdCardDetectManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** side: 1 = the portrait side, 2 = the national-emblem side. */
    public void initConfig(boolean vertical, int side) {
        this.vertical = vertical;
        this.side = side;
    }

    public void startGetLicense() {
        Intent intent = new Intent(activity, IdCardDetectActivity.class);
        intent.putExtra(EXTRA_SIDE, side);
        intent.putExtra(EXTRA_VERTICAL, vertical);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Stand-in only: the card picture (JPEG or PNG bytes) that the next detection returns. */
    public static synchronized void supplyIdCardImage(byte[] image) {
        suppliedImage = image;
    }

    static synchronized byte[] takeSuppliedImage() {
        byte[] image = suppliedImage;
        suppliedImage = null;
        return image;
    }
}
