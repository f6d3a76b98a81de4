/*
 * Drives the free version's path from the main menu's Play button under Robolectric. It covers the
 * notice shown before a game, its buy answer that sends a purchase request to the market app, and
 * the banner shown in free games. Each test opens Play1Activity with Table.open and answers
 * dialogs with Table.answer, which returns the title of the dialog it answered. installMarket
 * fakes the market app, and optionally its billing permission, in the shadow package manager;
 * every test calls it before opening the game screen. The unlock is checked through the "dastBazi"
 * preference, which changes only on a paid answer.
 */
package com.ellenix.shalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The free version's notice, the purchase request to the market, and the banner ad. */
@RunWith(RobolectricTestRunner.class)
public class FreeVersionTest {
    static final String MARKET = "ir.mservices.market";
    /**
     * The request code the purchase intent must carry.
     */
    static final int PURCHASE = 36501697;
    Application app;
    SharedPreferences prefs;
    MainActivity menu;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        menu = Table.menu(app);
    }

    void installMarket(boolean billing) {
        PackageInfo market = new PackageInfo();
        market.packageName = MARKET;
        shadowOf(app.getPackageManager()).installPackage(market);
        // Without this grant, the buy answer ends in the missing-permission message checked below
        // rather than in a request.
        if (billing) shadowOf(app).grantPermissions(MARKET + ".BILLING");
    }

    /** The game has started: the face-up draw for the first dealer is under way. */
    static void assertStarted(Table t) {
        // Waits until a dialog is up, giving up after 400 of Table.until's steps. It then checks
        // by title that the dialog is the dealer draw.
        t.until(x -> Table.dialog() != null, 400);
        assertEquals("تعیین کارت پخش کن", Table.title(Table.dialog()));
    }

    Table buy() {
        Table t = Table.open(menu, R.id.buttonPlay1);
        // On the free-version notice the negative button is the buy choice; the positive one goes
        // straight to the game, as GameTest.newGame shows.
        assertEquals("نسخه رایگان !", t.answer(AlertDialog.BUTTON_NEGATIVE));
        return t;
    }

    @Test
    public void noticeCancelledStartsTheGame() {
        Table t = Table.open(menu, R.id.buttonPlay1);
        // Cancelling the notice is handled like declining it: after a short idle the dealer draw
        // still begins.
        Table.dialog().cancel();
        Table.idle(10);
        assertStarted(t);
    }

    @Test
    public void buyingWithoutTheMarketSaysSoThenPlays() {
        Table t = buy();
        assertEquals("برنامه کافه بازار بر روی گوشی شما نصب نیست !", t.answer(AlertDialog.BUTTON_POSITIVE));
        assertStarted(t);
    }

    @Test
    public void buyingWithoutBillingPermissionAsksToReinstall() {
        installMarket(false);
        Table t = buy();
        assertEquals("مجوز خرید از بازار برای برنامه فعال نیست !", t.answer(AlertDialog.BUTTON_POSITIVE));
        assertStarted(t);
    }

    @Test
    public void anUnpaidAnswerFromTheMarketFailsAndPlays() {
        installMarket(true);
        String free = prefs.getString("dastBazi", "");
        Table t = buy();
        // The buy answer must have started an activity for result, addressed to the market package
        // and carrying the PURCHASE code.
        ShadowActivity.IntentForResult request = shadowOf(t.game).getNextStartedActivityForResult();
        assertEquals(MARKET, request.intent.getPackage());
        assertEquals(PURCHASE, request.requestCode);
        // RESULT_CANCELED with no data is the unpaid case. It gives an error dialog, then play
        // goes on with dastBazi and the banner unchanged.
        shadowOf(t.game).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("خطا !", t.answer(AlertDialog.BUTTON_POSITIVE));
        assertStarted(t);
        assertEquals(free, prefs.getString("dastBazi", ""));
        assertNotEquals(View.GONE, t.game.findViewById(R.id.banner1).getVisibility());
    }

    @Test
    public void onlyAPaidAnswerUnlocksTheFullVersion() {
        installMarket(true);
        Table t = buy();
        ShadowActivity.IntentForResult request = shadowOf(t.game).getNextStartedActivityForResult();
        // The free value is read just before the result arrives, so the assertNotEquals below
        // isolates the effect of RESULT_OK.
        String free = prefs.getString("dastBazi", "");
        shadowOf(t.game).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals("خرید با موفقیت انجام شد", t.answer(AlertDialog.BUTTON_POSITIVE));
        // A successful purchase closes the game screen instead of continuing into a game.
        assertTrue(t.game.isFinishing());
        assertNotEquals(free, prefs.getString("dastBazi", ""));

        // the harder levels open in Settings, and the level is set to the hardest
        menu.findViewById(R.id.buttonSettings).performClick();
        SettingBaziActivity settings = Robolectric.buildActivity(SettingBaziActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertTrue(settings.findViewById(R.id.radioHerfei).isEnabled());
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.radioHerfei)).isChecked());

        // a new game: no notice, no banner and no room kept for it
        Table full = Table.open(menu, R.id.buttonPlay1);
        assertEquals(View.GONE, full.game.findViewById(R.id.banner1).getVisibility());
        // offset is the room the game keeps for the banner. It is zero once unlocked, and above
        // zero in the free game tested below.
        assertEquals(0, full.game.offset);
        assertStarted(full);
        assertFalse(full.titles.contains("نسخه رایگان !"));
    }

    @Test
    public void theFreeGameShowsABannerAndDestroysItOnLeaving() {
        ActivityController<Play1Activity> screen = Robolectric.buildActivity(Play1Activity.class,
                new Intent(app, Play1Activity.class).putExtra("start", 1)).setup();
        Table.idle(100);
        Play1Activity g = screen.get();
        // A non-null adResponseId shows the banner's ad request got an answer.
        assertNotNull(g.adResponseId);
        assertTrue(g.offset > 0);
        assertEquals(View.VISIBLE, g.findViewById(R.id.banner1).getVisibility());
        // Taking the screen through pause, stop and destroy runs the banner's teardown; the test
        // passes if none of it throws.
        screen.pause().stop().destroy();
    }

    @Test
    public void billingSetupRunsOnlyWithTheMarketAndItsPermission() {
        Robolectric.buildActivity(Play1Activity.class, new Intent(app, Play1Activity.class).putExtra("start", 1)).setup();
        // With no market installed, billing setup is skipped and its failure line is never logged.
        // Once the market and its permission exist, setup runs and logs that line.
        assertFalse(logged("Problem setting up In-app Billing"));
        installMarket(true);
        Robolectric.buildActivity(Play1Activity.class, new Intent(app, Play1Activity.class).putExtra("start", 1)).setup();
        assertTrue(logged("Problem setting up In-app Billing"));
    }

    static boolean logged(String text) {
        // Searches every captured log message, of any tag or level, for the text as a substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.contains(text)) return true;
        return false;
    }
}
