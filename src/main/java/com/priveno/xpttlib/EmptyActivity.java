/*
 * Activity that inflates an empty layout and then calls finish() at the end of onCreate, so it
 * closes without any user action.
 */
package com.priveno.xpttlib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.priveno.xpttlib.module.R;

public class EmptyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        finish();
    }
}
