/*
 * Shows a fixed screen whose content comes entirely from the activity_commission_intruduction
 * layout, with no logic of its own.
 */
package com.selvefen.office.invastsystem;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvefen.office.R;

public class CommissionIntruduction extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_intruduction);

    }
}
