/*
 * Shows the activity_table_image layout and nothing else; the screen has no state, requests or
 * listeners.
 */
package com.selvefen.office.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvefen.office.R;

public class TableImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_image);
    }
}
