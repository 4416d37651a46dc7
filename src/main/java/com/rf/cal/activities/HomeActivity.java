package com.rf.cal.activities;

import android.os.Bundle;

import com.rf.cal.R;
import com.rf.cal.app.BaseActivity;

/**
 * The vault's home screen, opened once the calculator is unlocked.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds the title view that HomeActivityTest expects to show the vault string.
        setContentView(R.layout.activity_home);
    }
}
