/*
 * Shows a static full-screen About page with no title bar and draws its title and body text in a
 * typeface loaded from the app's assets.
 */
package com.ellenix.shalam;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * About screen: the app's name and what it is (the card game Shelem against the computer). The
 * text is in activity_about; Back returns to MainActivity.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN is passed as both the value and the mask, so only that flag is set and
        // the window's other flags are kept.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_about);

        // The typeface is built again on every onCreate. The path must match a file under assets,
        // or createFromAsset throws.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
        ((TextView) findViewById(R.id.lblAboutTitle)).setTypeface(tf);
        ((TextView) findViewById(R.id.lblAboutText)).setTypeface(tf);
    }
}
