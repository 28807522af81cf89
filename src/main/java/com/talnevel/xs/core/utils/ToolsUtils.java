/*
 * Launches the PickerActivity media picker for a result, passing the select mode, a size limit and
 * a count. The chosen items come back to the activity's onActivityResult under requestCode.
 */
package com.talnevel.xs.core.utils;

import android.app.Activity;
import android.content.Intent;

import com.dmcbig.mediapicker.PickerActivity;

public class ToolsUtils {

    public static void chosePics3(final Activity activity, int requestCode, int count, boolean is_recorder, boolean is_preview, int selectMode) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("select_mode", selectMode);
        //最大容量
        long maxSize = 180 << 20;
        intent.putExtra("max_select_size", maxSize);
        //需要照片的张数
        intent.putExtra("max_select_count", count);
        activity.startActivityForResult(intent, requestCode);
    }
}
