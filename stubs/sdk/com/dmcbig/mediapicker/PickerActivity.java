// Stand-in for MediaPicker (com.dmcbig.mediapicker.PickerActivity), which is published on JitPack only.
// Lists the device's pictures (select_mode 100), videos (102) or both (101) from MediaStore, up to
// max_select_size bytes each, lets the user tick up to max_select_count of them and returns them as
// the "select_result" list with result code 19901026. A test can set the answer beforehand with
// setNextResult (added for this stand-in): the page then returns it at once.
// It needs an <activity> entry in the manifest to be started on a device.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {

    private static final String SELECT_MODE = "select_mode";
    private static final String MAX_SELECT_SIZE = "max_select_size";
    private static final String MAX_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_RESULT = "select_result";
    private static final int RESULT_CODE = 19901026;
    private static final int PICKER_IMAGE = 100;
    private static final int PICKER_IMAGE_VIDEO = 101;
    private static final int PICKER_VIDEO = 102;

    private static ArrayList<Media> nextResult;

    private final List<Media> media = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    /** Stand-in only: the next PickerActivity returns this list at once (used once). */
    public static synchronized void setNextResult(ArrayList<Media> result) {
        nextResult = result;
    }

    private static synchronized ArrayList<Media> takeNextResult() {
        ArrayList<Media> result = nextResult;
        nextResult = null;
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Media> preset = takeNextResult();
        if (preset != null) {
            finishWith(preset);
            return;
        }
        Intent intent = getIntent();
        int mode = intent.getIntExtra(SELECT_MODE, PICKER_IMAGE);
        long maxSize = intent.getLongExtra(MAX_SELECT_SIZE, Long.MAX_VALUE);
        maxCount = Math.max(1, intent.getIntExtra(MAX_SELECT_COUNT, 40));
        loadMedia(mode, maxSize);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<>();
        for (Media m : media) {
            names.add(m.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PickerActivity.this, "最多选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Media> picked = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < media.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(media.get(i));
                    }
                }
                finishWith(picked);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    private void finishWith(ArrayList<Media> picked) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT, picked);
        setResult(RESULT_CODE, data);
        finish();
    }

    private void loadMedia(int mode, long maxSize) {
        String selection;
        if (mode == PICKER_VIDEO) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else if (mode == PICKER_IMAGE_VIDEO) {
            selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        } else {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        selection += " AND " + MediaStore.Files.FileColumns.SIZE + ">0 AND " + MediaStore.Files.FileColumns.SIZE + "<=" + maxSize;
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.SIZE,
        };
        Uri uri = MediaStore.Files.getContentUri("external");
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, projection, selection, null,
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                File parent = new File(path).getParentFile();
                media.add(new Media(path, cursor.getString(2), cursor.getLong(3), cursor.getInt(4),
                        cursor.getLong(5), cursor.getInt(0), parent == null ? "" : parent.getName()));
            }
        } catch (RuntimeException e) {
            // No read permission or no media provider: the list stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
