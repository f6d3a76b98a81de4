/*
 * Builds the game's main menu: it makes sure first-run default preferences exist, lays out seven
 * menu buttons and four empty corner images, and opens the play, settings, help and about screens
 * or a rewarded video ad from button clicks. Every size and margin is given in fixed design units
 * and scaled to the current screen and orientation by the three conversion helpers. A hidden mode
 * flag, rooBaziMode, is loaded from the default preferences in onCreate and flipped by a
 * four-corner long-press sequence. It is passed to the play screen with each launch intent and
 * written back in onDestroy. onResume enables or grays the restart button from the newGame
 * preference and turns the text of any clicked button back to yellow.
 */
package com.ellenix.shalam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pushpole.sdk.PushPole;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusInitListener;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

public class MainActivity extends Activity {
    RelativeLayout mainLayout;
    /**
     * Empty image views with no drawable, placed in the four corners by onCreate; they only act as
     * long-press targets for the hidden mode toggle.
     */
    ImageView topLeftImage, topRightImage, bottomRightImage, bottomLeftImage;
    /**
     * Scratch field reused throughout onCreate: each view gets a freshly created instance before
     * the field is overwritten, so views set up earlier keep their own parameters.
     */
    RelativeLayout.LayoutParams layoutParams;

    private Button playButton;
    private Button restartButton;
    private Button settingsButton;
    private Button helpButton;
    private Button aboutButton;
    private Button supportButton;
    private Button exitButton;
    /**
     * Copy of the newGame preference taken in onResume; true disables and grays the restart
     * button.
     */
    private boolean newGameFlag;
    /**
     * Read from the rooBazi preference in onCreate, flipped by the corner sequence, sent with both
     * play intents and saved in onDestroy; only 0 and 1 are ever assigned to it.
     */
    int rooBaziMode = 0;//0=off , 1=on

    /**
     * Returns a new string in which the character at index i is raised by shiftsTable[i] code
     * units. The table has 20 entries, so an input longer than 20 characters throws
     * ArrayIndexOutOfBoundsException. An empty input returns an empty string.
     */
    private String shiftChars(String s) {
        int[] shiftsTable = new int[]{5, 4, 7, 3, 8, 2, 1, 9, 6, 3, 2, 4, 8, 5, 3, 6, 2, 1, 9, 8};
        String shifted = "";
        int i, mshift, len = s.length();
        for (i = 0; i < len; i++) {
            char c = s.charAt(i);
            mshift = shiftsTable[i];
            // The sum is cast back to char, so a result above 0xFFFF wraps around; concatenation
            // builds a new String on every pass.
            shifted += Character.toString((char) (c + mshift));
        }
        return shifted;
    }

    // Scales a design-size value to the screen width, depending on orientation
    private int toWidthPx(float pxToConvert) {
        float orientationDivisor = 0;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationDivisor = 2;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationDivisor = 3.3334f;
        }

        int dpi = getResources().getDisplayMetrics().densityDpi;
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // dpi cancels out, so this equals pxToConvert * widthPixels / 160 / orientationDivisor.
        // Portrait treats the screen as 320 design units wide and landscape as about 533. Example:
        // 40 units on a 1080-px-wide portrait screen gives 40 * 1080 / 160 / 2 = 135 px.
        return Math.round(pxToConvert * dpi / 160 * ((float) widthPixels / dpi) / orientationDivisor);
    }

    // Scales a design-size value to the screen height, depending on orientation
    private int toHeightPx(float pxToConvert) {
        float orientationDivisor = 0;
        // The divisors are swapped relative to toWidthPx: portrait height spans about 533 design
        // units and landscape height 320. The short side of the screen is therefore always 320
        // units, matching toWidthPx.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationDivisor = 3.3334f;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationDivisor = 2;
        }
        int dpi = getResources().getDisplayMetrics().densityDpi;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;

        // As in toWidthPx, dpi cancels out. Example: a top margin of 110 units on a 1920-px-tall
        // portrait screen gives 110 * 1920 / 160 / 3.3334, about 395.99, rounded to 396 px.
        return Math.round(pxToConvert * dpi / 160 * ((float) heightPixels / dpi) / orientationDivisor);
    }

    /**
     * Shows a long toast centered on screen, pushed 100 px down by the y offset; only the ad
     * request error path uses it.
     */
    private void showToast(String s) {

        Toast toast = Toast.makeText(MainActivity.this, s, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
    }

    /**
     * Defaults are written to the default preferences, which every screen reads, only while
     * FIRSTRUN is missing or true. Later launches keep whatever values are stored.
     */
    private void initDefaultPrefs() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        // A missing FIRSTRUN key counts as a first run, so an empty preference file receives the
        // whole set of defaults.
        boolean firstrun = sharedPref.getBoolean("FIRSTRUN", true);
        if (firstrun) {
            editor.putString("fPoints", "1200");
            editor.putBoolean("soorAkhar", true);
            editor.putBoolean("jokerStart", true);
            editor.putBoolean("e230", false);
            editor.putBoolean("negative", true);
            editor.putBoolean("dblNegative", true);
            editor.putBoolean("boreshShake", true);
            editor.putBoolean("boreshSound", true);
            editor.putBoolean("boreshVibre", false);
            editor.putBoolean("endIfWin", false);
            editor.putInt("ghanoonShelem1", 1);
            editor.putBoolean("showNotification", true);

            editor.putString("yourName", "شما");
            editor.putString("cpu1Name", "شریک شما");
            editor.putString("cpu2Name", "اندروید1");
            editor.putString("cpu3Name", "اندروید2");
            editor.putInt("level", 2);
            editor.putInt("selectKart", 3);
            editor.putInt("nakhandan", 0);
            // The stored value is not the literal itself but the result of passing it through
            // shiftChars when the defaults are written.
            editor.putString("kartsImage54", shiftChars("ZERO"));
            editor.putInt("farsh", 4);
            editor.putInt("poshtKart", 5);
            editor.putInt("rooyeKart", 1);

            editor.putInt("duration", 1);
            editor.putInt("music", 3);
            editor.putInt("marhale", 0);
            editor.putInt("rooBazi", 0);

            editor.putBoolean("soundMusic", true);
            editor.putBoolean("soundEffect", true);
            editor.putBoolean("newGame", true);
            editor.putString("dastBazi", "00000000000");
            editor.putBoolean("sFirst", true);
            editor.putBoolean("screenPoint", true);
            editor.putBoolean("noMorde",false);
            editor.putBoolean("shelemBor",false);
            editor.putBoolean("taghirSettings",false);
            editor.putInt("existBackground", 1);
            editor.putString("pathBackground", "");
            editor.putInt("existBackCard", 1);
            editor.putString("pathBackCard", "");
            editor.putString("pathMusic", "no File");
            // The flag goes into the same editor batch as the defaults, so the single commit below
            // stores it together with them.
            editor.putBoolean("FIRSTRUN", false);
            // commit writes synchronously, so the defaults exist before onCreate goes on to open
            // any other screen.
            editor.commit();
        }
    }

    /**
     * Like toWidthPx, but the result is also divided by scaledDensity, because Button.setTextSize
     * takes sp and Android multiplies sp by scaledDensity. The rendered text therefore lands near
     * the width-scaled pixel size. Example: 30 on a 1080-px-wide portrait screen with
     * scaledDensity 3 gives 30 * 1080 / 160 / 2 / 3 = 33.75, rounded to 34 sp, about 101 px on
     * screen.
     */
    private int toScaledTextSize(float sp) {
        float orientationDivisor = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationDivisor = 2;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationDivisor = 3.3334f;
        }
        int dpi = getResources().getDisplayMetrics().densityDpi;
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return Math.round(sp * dpi / 160 * ((float) widthPixels / dpi) / orientationDivisor / scaledDensity);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so the title removal and the
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        // Both the push library and the ad library are initialized here, before the support button
        // can make an ad request; the ad init callbacks only log the outcome.
        PushPole.initialize(this, true);
        TapsellPlus.initialize(this, "YOUR_TAPSELL_APP_KEY", new TapsellPlusInitListener() {
            @Override
            public void onInitializeSuccess(AdNetworks adNetworks) {
                Log.d("onInitializeSuccess",  adNetworks.name());
            }

            @Override
            public void onInitializeFailed(AdNetworks adNetworks, AdNetworkError error) {
                Log.e("onInitializeFailed", "ad network: " + adNetworks.name() + ", error: " + error.getErrorMessage());
            }
        });
        //GDPR
        TapsellPlus.setGDPRConsent(this, true);
        TapsellPlus.setDebugMode(Log.DEBUG);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read before initDefaultPrefs runs, so on a first run the fallback 0 is used, which
        // equals the default that method writes.
        rooBaziMode = prefs.getInt("rooBazi", 0);

        // Warns on each launch while the mode is still on from an earlier session.
        if (rooBaziMode == 1)
            Toast.makeText(MainActivity.this, "*توجه :\nبرنامه در حالت رو بازی کردن تنظیم است!!!", Toast.LENGTH_LONG).show();
        mainLayout = findViewById(R.id.mainLayout);
        // Each corner image is 40 by 40 design units and has no drawable, so it takes touches
        // without showing anything.
        topLeftImage = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = toWidthPx(40);
        layoutParams.height = toHeightPx(40);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topLeftImage.setLayoutParams(layoutParams);
        mainLayout.removeView(topLeftImage);
        mainLayout.addView(topLeftImage);


        topRightImage = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = toWidthPx(40);
        layoutParams.height = toHeightPx(40);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRightImage.setLayoutParams(layoutParams);
        mainLayout.removeView(topRightImage);
        mainLayout.addView(topRightImage);

        bottomRightImage = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.width = toWidthPx(40);
        layoutParams.height = toHeightPx(40);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomRightImage.setLayoutParams(layoutParams);
        mainLayout.removeView(bottomRightImage);
        mainLayout.addView(bottomRightImage);
        bottomLeftImage = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = toWidthPx(40);
        layoutParams.height = toHeightPx(40);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLeftImage.setLayoutParams(layoutParams);
        mainLayout.removeView(bottomLeftImage);
        mainLayout.addView(bottomLeftImage);
        // Long-pressing the four corners in turn toggles the "rooBazi" mode
        topLeftImage.setOnLongClickListener(new View.OnLongClickListener() {
                                               @Override
                                               public boolean onLongClick(View v) {
                                                   // Each step only arms the next corner. A top-left
                                                   // long press installs the top-right listener, a
                                                   // top-right long press installs the bottom-right
                                                   // one, and a bottom-right long press installs the
                                                   // bottom-left one. The top-left listener is never
                                                   // removed, so a new sequence can always start there.
                                                   topRightImage.setOnLongClickListener(new View.OnLongClickListener() {
                                                       @Override
                                                       public boolean onLongClick(View v) {


                                                           bottomRightImage.setOnLongClickListener(new View.OnLongClickListener() {
                                                               @Override
                                                               public boolean onLongClick(View v) {

                                                                   bottomLeftImage.setOnLongClickListener(new View.OnLongClickListener() {
                                                                       @Override
                                                                       public boolean onLongClick(View v) {
                                                                           // The new value is held only in memory here; it
                                                                           // reaches the play screen through the intent extras
                                                                           // and the preferences through onDestroy.
                                                                           if (rooBaziMode == 0) {
                                                                               rooBaziMode = 1;
                                                                               Toast.makeText(MainActivity.this, "حالت رو بازی کردن فعال شد.", Toast.LENGTH_LONG).show();
                                                                           } else {
                                                                               rooBaziMode = 0;
                                                                               Toast.makeText(MainActivity.this, "حالت رو بازی کردن غیر فعال شد.", Toast.LENGTH_LONG).show();

                                                                           }
                                                                           // the next toggle needs the whole sequence again
                                                                           topRightImage.setOnLongClickListener(null);
                                                                           bottomRightImage.setOnLongClickListener(null);
                                                                           bottomLeftImage.setOnLongClickListener(null);

                                                                           // Returning false leaves the long click unconsumed,
                                                                           // as the other three listeners in the chain also do.
                                                                           return false;
                                                                       }
                                                                   });
                                                                   return false;
                                                               }
                                                           });

                                                           return false;
                                                       }
                                                   });

                                                   return false;
                                               }
                                           }
        );


        // Writes the defaults, at most once per preference file, before any button can open
        // another screen.
        initDefaultPrefs();
        Drawable d = getResources().getDrawable(R.drawable.backgroundabout);
        mainLayout.setBackground(d);
        // Computed once and shared by all seven buttons.
        int textSize = toScaledTextSize(30);
        // All buttons share this font loaded from the app assets; createFromAsset throws if the
        // file is absent.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");

        // Initialize and create the buttons
        restartButton = findViewById(R.id.buttonRestart);
        // Every button gets a 210-unit width and a 40-unit left margin. Top margins step by 40
        // height units, from 110 for restart to 350 for exit, and these new params replace the
        // ones the XML layout gave each button.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = toWidthPx(210);
        layoutParams.setMargins(toWidthPx(40), toHeightPx(110), 0, 0);
        restartButton.setLayoutParams(layoutParams);
        restartButton.setTypeface(tf);
        restartButton.setTextSize(textSize);
        restartButton.setTextColor(Color.YELLOW);
        restartButton.setGravity(Gravity.CENTER);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // White marks the pressed button until onResume sets it back to yellow.
                restartButton.setTextColor(Color.WHITE);
                Intent intent = new Intent(MainActivity.this, Play1Activity.class);
                // The start extra, 2 here and 1 from the play button, is the only difference
                // between the two launch intents.
                intent.putExtra("start", 2);
                // The in-memory mode is sent directly, so a toggle made during this session
                // applies without waiting for onDestroy to save it.
                intent.putExtra("rooBazi", rooBaziMode);
                startActivity(intent);
            }

        });


        playButton = findViewById(R.id.buttonPlay1);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = toWidthPx(210);
        layoutParams.setMargins(toWidthPx(40), toHeightPx(150), 0, 0);
        playButton.setLayoutParams(layoutParams);
        playButton.setTypeface(tf);
        playButton.setTextSize(textSize);
        playButton.setTextColor(Color.YELLOW);
        playButton.setGravity(Gravity.CENTER);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same launch as restart but with start set to 1; the rooBazi extra again carries
                // the current in-memory mode.
                playButton.setTextColor(Color.WHITE);
                Intent intent = new Intent(MainActivity.this, Play1Activity.class);
                intent.putExtra("start", 1);
                intent.putExtra("rooBazi", rooBaziMode);
                startActivity(intent);
            }

        });
        settingsButton = findViewById(R.id.buttonSettings);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = toWidthPx(210);
        layoutParams.setMargins(toWidthPx(40), toHeightPx(190), 0, 0);
        settingsButton.setLayoutParams(layoutParams);
        settingsButton.setTypeface(tf);
        settingsButton.setTextSize(textSize);
        settingsButton.setTextColor(Color.YELLOW);
        settingsButton.setGravity(Gravity.CENTER);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsButton.setTextColor(Color.WHITE);
                Intent intent = new Intent(MainActivity.this, SettingBaziActivity.class);
                startActivity(intent);
            }

        });
        helpButton = findViewById(R.id.buttonRahnama);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = toWidthPx(210);
        layoutParams.setMargins(toWidthPx(40), toHeightPx(230), 0, 0);
        helpButton.setLayoutParams(layoutParams);
        helpButton.setTypeface(tf);
        helpButton.setTextSize(textSize);
        helpButton.setTextColor(Color.YELLOW);
        helpButton.setGravity(Gravity.CENTER);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpButton.setTextColor(Color.WHITE);
                Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                startActivity(intent);
            }

        });

        aboutButton = findViewById(R.id.buttonAbout);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = toWidthPx(210);
        layoutParams.setMargins(toWidthPx(40), toHeightPx(270), 0, 0);
        aboutButton.setLayoutParams(layoutParams);
        aboutButton.setTypeface(tf);
        aboutButton.setTextSize(textSize);
        aboutButton.setTextColor(Color.YELLOW);
        aboutButton.setGravity(Gravity.CENTER);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutButton.setTextColor(Color.WHITE);
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
            }

        });

        supportButton = findViewById(R.id.buttonHemayat);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = toWidthPx(210);
        layoutParams.setMargins(toWidthPx(40), toHeightPx(310), 0, 0);
        // Only this button also requests horizontal centering within the parent layout.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        supportButton.setLayoutParams(layoutParams);
        supportButton.setTypeface(tf);
        supportButton.setTextSize(textSize);
        supportButton.setTextColor(Color.YELLOW);
        supportButton.setGravity(Gravity.CENTER);
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportButton.setTextColor(Color.WHITE);
                // Requests a rewarded video for the given zone. On a response the ad is shown at
                // once using its response id; on an error the message is shown as a toast.
                TapsellPlus.requestRewardedVideoAd(//context
                        MainActivity.this,
                        "YOUR_REWARDED_ZONE_ID",
                        //callback
                        new AdRequestCallback() {
                            @Override
                            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                                super.response(tapsellPlusAdModel);
                                // The callback can arrive after the activity is destroyed, so both
                                // callbacks return early instead of showing an ad or a toast on a
                                // dead activity.
                                if (isDestroyed())
                                    return;
                                String responseId = tapsellPlusAdModel.getResponseId();
                                // Each show-listener override only calls its superclass, so
                                // opening, closing, reward and show errors change nothing here;
                                // the button stays white until onResume.
                                TapsellPlus.showRewardedVideoAd(MainActivity.this, responseId, new AdShowListener() {


                                    @Override
                                    public void onOpened(TapsellPlusAdModel adModel) {
                                        super.onOpened(adModel);
                                    }

                                    @Override
                                    public void onClosed(TapsellPlusAdModel adModel) {
                                        super.onClosed(adModel);
                                    }

                                    @Override
                                    public void onRewarded(TapsellPlusAdModel adModel) {
                                        super.onRewarded(adModel);
                                    }

                                    @Override
                                    public void onError(TapsellPlusErrorModel adModel) {
                                        super.onError(adModel);
                                    }
                                });
                            }

                            @Override
                            public void error(String message) {
                                if (isDestroyed())
                                    return;
                                showToast(message);
                                // No other screen opened and onResume will not run, so the normal
                                // color is restored here.
                                supportButton.setTextColor(Color.YELLOW);
                            }
                        });
            }

        });

        exitButton = findViewById(R.id.buttonExit);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = toWidthPx(210);
        layoutParams.setMargins(toWidthPx(40), toHeightPx(350), 0, 0);
        exitButton.setLayoutParams(layoutParams);
        exitButton.setTypeface(tf);
        exitButton.setTextSize(textSize);
        exitButton.setTextColor(Color.YELLOW);
        exitButton.setGravity(Gravity.CENTER);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitButton.setTextColor(Color.WHITE);
                // finish leads to onDestroy, which saves the current rooBazi mode.
                finish();
            }

        });

    }


    @Override
    protected void onDestroy() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Saving here lets the next onCreate restore a mode toggled in this session; commit writes
        // before the activity is torn down.
        editor.putInt("rooBazi", rooBaziMode);
        editor.commit();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read on every resume, not once, so the restart button follows the value stored at that
        // moment; when the key is absent the default true keeps restart disabled.
        newGameFlag = prefs.getBoolean("newGame", true);
        if (!newGameFlag) {
            // Restart is usable only when newGame is false, and gray text marks the disabled
            // state.
            restartButton.setEnabled(true);
            restartButton.setTextColor(Color.YELLOW);
        } else {
            restartButton.setEnabled(false);
            restartButton.setTextColor(Color.GRAY);

        }
        // Undoes the white pressed color that each click listener sets, since returning from
        // another screen resumes this one.
        playButton.setTextColor(Color.YELLOW);
        settingsButton.setTextColor(Color.YELLOW);
        helpButton.setTextColor(Color.YELLOW);
        aboutButton.setTextColor(Color.YELLOW);
        supportButton.setTextColor(Color.YELLOW);
        exitButton.setTextColor(Color.YELLOW);
        super.onResume();


    }
}
