package com.yuyh.library.uis.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the library's activities: once created it hands the subclass initViews, and getView
 * looks a view of the screen up.
 */
public abstract class BaseHeaderActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. initViews must set the content view before getView is used.
        initViews(savedInstanceState);
    }

    public abstract void initViews(Bundle savedInstanceState);

    public View getView(int id) {
        // Null when no view with this id is in the current content view.
        return findViewById(id);
    }
}
