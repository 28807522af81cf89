// Stand-in for the Megvii ID-card detection page opened by IdCardDetectManager (vendor AAR only).
// Without a camera it answers at once: RESULT_OK with the supplied card picture, or RESULT_CANCELED.
// It needs an <activity> entry in the manifest to be started on a device.
package com.megvii.demo.encapsulation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IdCardDetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] image = IdCardDetectManager.takeSuppliedImage();
        if (image != null && image.length > 0) {
            Intent data = new Intent();
            data.putExtra(IdCardDetectManager.EXTRA_IMAGE, image);
            data.putExtra(IdCardDetectManager.EXTRA_SIDE, getIntent().getIntExtra(IdCardDetectManager.EXTRA_SIDE, 1));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
