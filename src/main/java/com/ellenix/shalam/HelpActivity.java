/*
 * Shows the Help page full screen with no title bar, with its title and text set in the typeface
 * loaded from the app's assets.
 */
package com.ellenix.shalam;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Help screen: how the game is played with this app's buttons and settings. The text is in
 * activity_help; Back returns to MainActivity.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the flag is its own mask, only fullscreen is switched on and the other window
        // flags stay as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_help);

        // The same asset path is used by every screen. A renamed font file would make this call
        // throw when the screen opens.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
        ((TextView) findViewById(R.id.lblHelpTitle)).setTypeface(tf);
        ((TextView) findViewById(R.id.lblHelpText)).setTypeface(tf);
    }
}
