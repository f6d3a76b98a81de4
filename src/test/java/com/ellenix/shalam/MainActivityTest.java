/*
 * Exercises MainActivity under Robolectric from a launcher start: the defaults written on first
 * run, the seven buttons and what each starts, the support button's rewarded-ad request, and the
 * hidden corner sequence that turns the face-up mode on and off. Each test starts the menu with
 * start and drives it with click, which returns the intent a button started. Other screens are
 * built only when a test needs them. Preferences persist across starts within a test, which is how
 * the later-start, saved-game and corner-mode cases are set up. Toasts and button text colours are
 * the visible results most tests check.
 */
package com.ellenix.shalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: the main menu's jobs, tried from the app's start as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every button checked for visibility, font and colour on the first start.
     */
    private static final int[] BUTTONS = {R.id.buttonRestart, R.id.buttonPlay1, R.id.buttonSettings,
            R.id.buttonRahnama, R.id.buttonAbout, R.id.buttonHemayat, R.id.buttonExit};
    private static final String ON = "حالت رو بازی کردن فعال شد.";
    private static final String OFF = "حالت رو بازی کردن غیر فعال شد.";

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Starts MainActivity as the launcher does. */
    private ActivityController<MainActivity> start() {
        // The package's launch intent, so MainActivity starts with the same action and category as
        // from the home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    private static Button button(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Clicks the button and returns the intent it started. */
    private static Intent click(Activity a, int id) {
        button(a, id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Long-presses the corner views MainActivity adds (after the layout's seven buttons). */
    private static void corners(MainActivity a, int... corners) {
        // Corner c (0 to 3) is child 7 + c; for example, corner 2 is child 9.
        for (int c : corners) a.mainLayout.getChildAt(7 + c).performLongClick();
    }

    private static void assertGame(Intent intent, int start, int rooBazi) {
        assertEquals(Play1Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(start, intent.getIntExtra("start", -1));
        assertEquals(rooBazi, intent.getIntExtra("rooBazi", -1));
    }

    @Test
    public void firstStartWritesDefaultsAndShowsButtonsInGameFont() {
        MainActivity a = start().get();
        // A first start writes FIRSTRUN false along with the default target, name and level.
        assertFalse(prefs.getBoolean("FIRSTRUN", true));
        assertEquals("1200", prefs.getString("fPoints", null));
        assertEquals("شما", prefs.getString("yourName", null));
        assertEquals(2, prefs.getInt("level", -1));
        for (int id : BUTTONS) {
            Button b = button(a, id);
            assertTrue(b.isShown());
            assertEquals("font/BNaznnBd.ttf", shadowOf(b.getTypeface()).getFontDescription().getFamilyName());
            // Restart is grey and disabled because a first start has no saved game; the other
            // buttons are yellow.
            assertEquals(id == R.id.buttonRestart ? Color.GRAY : Color.YELLOW, b.getCurrentTextColor());
        }
        assertFalse(button(a, R.id.buttonRestart).isEnabled());
    }

    @Test
    public void laterStartKeepsChangedSettings() {
        // The first start writes the defaults. The second start must not overwrite values changed
        // in between.
        start().pause().stop().destroy();
        prefs.edit().putString("fPoints", "2000").putInt("level", 0).commit();
        start();
        assertEquals("2000", prefs.getString("fPoints", null));
        assertEquals(0, prefs.getInt("level", -1));
    }

    @Test
    public void playStartsNewGame() {
        MainActivity a = start().get();
        assertGame(click(a, R.id.buttonPlay1), 1, 0);
    }

    @Test
    public void restartIsEnabledOnceGameIsSavedAndContinuesIt() {
        ActivityController<MainActivity> c = start();
        prefs.edit().putBoolean("newGame", false).commit(); // what the game writes when it saves
        // The restart-and-resume pass makes the menu read newGame again and enable Restart, which
        // opens the game with start 2 instead of 1.
        c.pause().stop().restart().start().resume();
        Button restart = button(c.get(), R.id.buttonRestart);
        assertTrue(restart.isEnabled());
        assertEquals(Color.YELLOW, restart.getCurrentTextColor());
        assertGame(click(c.get(), R.id.buttonRestart), 2, 0);
    }

    @Test
    public void settingsHelpAboutOpenTheirScreens() {
        MainActivity a = start().get();
        Intent settings = click(a, R.id.buttonSettings);
        Activity s = Robolectric.buildActivity(SettingBaziActivity.class, settings).setup().get();
        TextView name = s.findViewById(R.id.txtYourName);
        assertTrue(name.isShown());
        assertEquals("شما", name.getText().toString());

        Intent help = click(a, R.id.buttonRahnama);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        TextView helpText = Robolectric.buildActivity(HelpActivity.class, help).setup().get()
                .findViewById(R.id.lblHelpText);
        assertTrue(helpText.isShown());
        assertTrue(helpText.getText().length() > 100);

        Intent about = click(a, R.id.buttonAbout);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        TextView aboutTitle = Robolectric.buildActivity(AboutActivity.class, about).setup().get()
                .findViewById(R.id.lblAboutTitle);
        assertTrue(aboutTitle.isShown());
        assertEquals("شلم", aboutTitle.getText().toString());
    }

    @Test
    public void supportShowsRewardedAd() {
        MainActivity a = start().get();
        button(a, R.id.buttonHemayat).performClick();
        // Idling the main looper delivers the ad answer. No toast means no error, and the button
        // stays white afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Color.WHITE, button(a, R.id.buttonHemayat).getCurrentTextColor());
    }

    @Test
    public void supportOfflineShowsErrorAndTurnsYellowAgain() {
        MainActivity a = start().get();
        // With no active network the support request fails. The button turns white at once on
        // press, then the looper delivers the error toast and yellow text.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        button(a, R.id.buttonHemayat).performClick();
        assertEquals(Color.WHITE, button(a, R.id.buttonHemayat).getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.YELLOW, button(a, R.id.buttonHemayat).getCurrentTextColor());
    }

    @Test
    public void supportAnswerAfterExitIsDropped() {
        ActivityController<MainActivity> c = start();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        button(c.get(), R.id.buttonHemayat).performClick();
        button(c.get(), R.id.buttonExit).performClick();
        // The screen is destroyed before the looper runs, so the pending failure must not show a
        // toast.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishesAndStoresCornerMode() {
        ActivityController<MainActivity> c = start();
        corners(c.get(), 0, 1, 2, 3);
        assertEquals(ON, ShadowToast.getTextOfLatestToast());
        button(c.get(), R.id.buttonExit).performClick();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // The toggled mode outlives the menu and is found stored in rooBazi after destroy.
        assertEquals(1, prefs.getInt("rooBazi", -1));
    }

    @Test
    public void storedCornerModeIsReadBackWithWarningAndReachesGame() {
        start().pause().stop().destroy();
        prefs.edit().putInt("rooBazi", 1).commit();
        MainActivity a = start().get();
        // A stored rooBazi of 1 shows a warning toast at start and reaches the game intent. The
        // sequence then turns it off again.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("*توجه"));
        assertGame(click(a, R.id.buttonPlay1), 1, 1);
        corners(a, 0, 1, 2, 3);
        assertEquals(OFF, ShadowToast.getTextOfLatestToast());
        assertGame(click(a, R.id.buttonPlay1), 1, 0);
    }

    @Test
    public void cornerSequenceTogglesOnlyInOrder() {
        MainActivity a = start().get();
        // A wrong first corner, a run starting at corner 1, and one that skips corner 1 all fail
        // to toggle: no toast, and rooBazi stays 0.
        corners(a, 3);
        corners(a, 1, 2, 3);
        corners(a, 0, 2, 3);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertGame(click(a, R.id.buttonPlay1), 1, 0);
    }

    @Test
    public void pressColourTurnsBackToYellowOnReturn() {
        ActivityController<MainActivity> c = start();
        click(c.get(), R.id.buttonRahnama);
        assertEquals(Color.WHITE, button(c.get(), R.id.buttonRahnama).getCurrentTextColor());
        // Returning to the menu resets the pressed button's white text to yellow.
        c.pause().stop().restart().start().resume();
        assertEquals(Color.YELLOW, button(c.get(), R.id.buttonRahnama).getCurrentTextColor());
    }
}
