/*
 * Shows a single text label full screen with no title bar, set in the typeface loaded from the
 * app's assets.
 */
package com.ellenix.shalam;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The screen SettingBaziActivity's hidden long-press sequence opens. It only shows a short text:
 * it reads and writes no preferences and unlocks nothing. Back closes it.
 */
public class LockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing the flag as the mask too leaves every other window flag untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_lock);

        // The typeface is loaded on each create. Only the one label gets it, because the layout
        // shows a single text.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
        ((TextView) findViewById(R.id.lblLock)).setTypeface(tf);
    }
}
