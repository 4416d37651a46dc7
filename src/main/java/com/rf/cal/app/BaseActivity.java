package com.rf.cal.app;

import androidx.activity.ComponentActivity;

/**
 * Base of the app's screens; ComponentActivity brings registerForActivityResult.
 */
public class BaseActivity extends ComponentActivity {
}
