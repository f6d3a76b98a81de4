/*
 * Plays Play1Activity from the main menu under Robolectric. It checks the deal, bidding, discard,
 * scoring and end of a game, and that the game reads the saved settings and menu choices. setUp
 * stores fPoints as 300 instead of the 1200 default, so a whole game ends in few deals. newGame
 * gets each test past the free-version notice to the dealer draw. The tests then wait with
 * Table.until on the activity's public fields (phase, hakem, dealOver, dealerSeat, trick and score
 * counters) and act with Table.move or button clicks. Table.hands and Table.piles give the card
 * views of the four seats and the two teams.
 */
package com.ellenix.shalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** A whole game from the main menu's Play button, and the buttons of the game screen. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    Application app;
    SharedPreferences prefs;
    MainActivity menu;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        menu = Table.menu(app);
        prefs.edit().putInt("selectKart", 1).putString("fPoints", "300").commit();
    }

    /** Starts a new game past the free-version notice, up to the dealer dialog. */
    Table newGame() {
        Table t = Table.open(menu, R.id.buttonPlay1);
        assertEquals("نسخه رایگان !", t.answer(AlertDialog.BUTTON_POSITIVE));
        t.until(x -> Table.dialog() != null, 400);
        assertEquals("تعیین کارت پخش کن", Table.title(Table.dialog()));
        return t;
    }

    @Test
    public void playsAWholeGameToItsEnd() {
        Table t = newGame();
        Play1Activity g = t.game;
        t.answer(AlertDialog.BUTTON_POSITIVE);
        // After the dealer dialog is answered, the deal is complete once the bid grid is attached
        // or a dialog appears.
        t.until(x -> g.bidGrid.getParent() != null || Table.dialog() != null, 400);
        for (int seat = 0; seat < 4; seat++) assertEquals(12, Table.count(t.hands()[seat]));
        // 54 cards in all: twelve to each of four seats and six held aside in handViews, the
        // middle cards the bid winner takes.
        assertEquals(6, Table.count((android.widget.ImageView[]) Table.field(g, "handViews")));

        // Raises how far Table bids for seat 0, since the test needs at least one deal that seat 0
        // wins, as assertTrue(discarded) requires.
        t.bidUpTo = 200;
        int deals = 0;
        boolean discarded = false;
        while (!g.isFinishing()) {
            // Waits for one of three states, as && binds tighter than ||: the game closing, seat 0
            // holding the middle cards with the extra-cards button shown, or a finished deal with
            // its OK button up.
            t.until(x -> g.isFinishing() || g.phase == 2 && g.hakem == 0 && g.extraCardsButton.getVisibility() == View.VISIBLE
                    || g.dealOver == 1 && g.okButton.getVisibility() == View.VISIBLE, 3000);
            if (g.phase == 2) {
                // seat 0 won the bid: it holds the middle cards and lays six of them down
                assertEquals(18, Table.count(t.hands()[0]));
                t.move();
                assertEquals(12, Table.count(t.hands()[0]));
                assertEquals(6, Table.count(t.piles()[0]));
                discarded = true;
                continue;
            }
            // Checked after the discard branch, so a game that ends while waiting skips the
            // per-deal checks.
            if (g.isFinishing()) break;
            // a deal was played out: twelve tricks and the laid-down cards, the score board shows
            for (int seat = 0; seat < 4; seat++) assertEquals(0, Table.count(t.hands()[seat]));
            // The sum is 13, not 12, because the laid-down cards count as one more trick.
            assertEquals(13, g.teamTricks + g.opponentTricks);
            // All 54 cards end in the two piles: 4 × 12 played plus the 6 laid down.
            assertEquals(54, Table.count(t.piles()[0]) + Table.count(t.piles()[1]));
            assertEquals(View.VISIBLE, g.frameView.getVisibility());
            // historyLog gains eight entries per deal, so after the second deal it holds 16.
            assertEquals(8 * ++deals, g.historyLog.size());
            int dealer = g.dealerSeat;
            t.move();
            // The dealer moves one seat on, wrapping from 3 to 0, unless the game ended or a
            // dialog came up first.
            if (!g.isFinishing() && Table.dialog() == null) assertEquals((dealer + 1) % 4, g.dealerSeat);
            t.until(x -> g.isFinishing() || g.dealOver == 0, 100);
        }
        assertTrue(discarded);
        assertTrue(t.titles.contains("پایان بازی"));
        // Either team reaching the 300 set in setUp ends the game.
        assertTrue(g.teamScore >= 300 || g.opponentScore >= 300);
        // a finished game leaves nothing to continue
        assertTrue(prefs.getBoolean("newGame", false));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void atAPhonesSizeEveryBidCellHoldsItsBidOnOneLine() {
        Table t = newGame();
        t.answer(AlertDialog.BUTTON_POSITIVE);
        // At a 360dp-wide xhdpi screen, each of the 28 bid cells must fit on one line. Native
        // graphics mode makes TextView line counts come from real text measurement.
        t.until(x -> x.game.bidGrid.getParent() != null, 400);
        Table.idle(100);
        android.widget.GridView bids = t.game.bidGrid;
        assertEquals(28, bids.getChildCount());
        for (int i = 0; i < bids.getChildCount(); i++)
            assertEquals(1, ((android.widget.TextView) bids.getChildAt(i)).getLineCount());
    }

    @Test
    public void computerSeatsPlayADealAtEveryLevel() {
        for (int level = 0; level < 4; level++) {
            Table t = newGame();
            Play1Activity g = t.game;
            // bonusCount is set for each value 0 to 3 before the computer seats play. Each deal
            // must still end with all 54 cards in the piles.
            g.bonusCount = level;
            t.until(x -> g.dealOver == 1 && g.okButton.getVisibility() == View.VISIBLE, 3000);
            assertEquals(54, Table.count(t.piles()[0]) + Table.count(t.piles()[1]));
        }
    }

    /** Deals and lets the computer seats pass, then seat 0 passes too. */
    Table allPass() {
        Table t = newGame();
        Play1Activity g = t.game;
        t.answer(AlertDialog.BUTTON_POSITIVE);
        t.until(x -> g.bidGrid.getParent() != null, 400);
        // Zero marks a pass for the three computer seats, and clicking cell 0 of the grid is seat
        // 0's pass, so no seat bids.
        g.bids[1] = g.bids[2] = g.bids[3] = 0;
        g.bidGrid.performItemClick(g.bidGrid, 0, 0);
        return t;
    }

    @Test
    public void whenAllPassTheBeginnerIsForcedTo100() {
        Table t = allPass();
        assertEquals("پایان امتیاز خوانی !", Table.title(Table.dialog()));
        // With nakhandan left at its default, the all-pass case ends the bidding at 100, shown
        // both in maxPoints and in the dialog text.
        assertEquals(100, t.game.maxPoints);
        assertTrue(String.valueOf(shadowOf(Table.dialog()).getMessage()).contains("100"));
    }

    @Test
    public void whenAllPassAndNakhandanSaysRedealTheCardsAreDealtAgain() {
        prefs.edit().putInt("nakhandan", 1).commit();
        Table t = allPass();
        // nakhandan 1 makes an all-pass a redeal: roundIndex moves on to 1, no dialog is shown,
        // and four fresh hands of twelve are dealt.
        assertEquals(1, t.game.roundIndex);
        assertEquals(null, Table.dialog());
        t.until(x -> x.game.bidGrid.getParent() != null || Table.dialog() != null, 400);
        for (int seat = 0; seat < 4; seat++) assertEquals(12, Table.count(t.hands()[seat]));
    }

    @Test
    public void theCornerModeShowsEverySeatsCardsFaceUp() {
        // Long-pressing the four corner images in this order turns on the mode that reaches the
        // game as rooBazi 1.
        menu.topLeftImage.performLongClick();
        menu.topRightImage.performLongClick();
        menu.bottomRightImage.performLongClick();
        menu.bottomLeftImage.performLongClick();
        Table t = newGame();
        assertEquals(1, t.game.rooBazi);
        t.answer(AlertDialog.BUTTON_POSITIVE);
        t.until(x -> x.game.bidGrid.getParent() != null || Table.dialog() != null, 400);
        for (int seat = 1; seat < 4; seat++)
            assertNotEquals(t.game.tileBackground, t.hands()[seat][0].getBackground());
    }

    @Test
    public void theGameReadsWhatTheSettingsScreenSaved() {
        menu.findViewById(R.id.buttonSettings).performClick();
        SettingBaziActivity settings = org.robolectric.Robolectric.buildActivity(SettingBaziActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) settings.findViewById(R.id.txtYourName)).setText("Sara");
        ((android.widget.EditText) settings.findViewById(R.id.txtFinalPoints)).setText("700");
        // The three Next images page through the settings screen to the page with the effects
        // switch. Back then stores what was entered, as the game's values below show.
        settings.findViewById(R.id.imageViewNext).performClick();
        settings.findViewById(R.id.imageViewNext1).performClick();
        settings.findViewById(R.id.imageViewNext2).performClick();
        ((android.widget.Switch) settings.findViewById(R.id.swEffect)).setChecked(false);
        settings.onBackPressed();

        Play1Activity g = Table.open(menu, R.id.buttonPlay1).game;
        assertEquals("Sara", g.labels[0]);
        assertEquals(700, g.targetScore);
        assertEquals(prefs.getInt("farsh", -1), g.backgroundChoice);
        assertNotEquals(4, g.backgroundChoice);
        assertEquals(prefs.getInt("rooyeKart", -1), g.deckChoice);
        assertNotEquals(1, g.deckChoice);
        assertEquals(prefs.getInt("poshtKart", -1), g.backStyle);
        assertNotEquals(5, g.backStyle);
        assertFalse(g.effectsOn);
    }

    @Test
    public void musicAndEffectButtonsToggleAndStoreTheChoice() {
        Table t = newGame();
        Play1Activity g = t.game;
        // Music starts with the game. Each click flips both the sound and its stored preference,
        // so two clicks restore the start.
        assertTrue(g.soundPlayer.isPlaying());
        g.musicButton.performClick();
        assertFalse(prefs.getBoolean("soundMusic", true));
        assertFalse(g.soundPlayer.isPlaying());
        g.musicButton.performClick();
        assertTrue(prefs.getBoolean("soundMusic", false));
        assertTrue(g.soundPlayer.isPlaying());

        g.effectsButton.performClick();
        assertFalse(prefs.getBoolean("soundEffect", true));
        assertFalse(g.effectsOn);
        g.effectsButton.performClick();
        assertTrue(prefs.getBoolean("soundEffect", false));
    }

    @Test
    public void pointsButtonShowsTheScoreBoardAndOkClosesIt() {
        Table t = newGame();
        Play1Activity g = t.game;
        t.answer(AlertDialog.BUTTON_POSITIVE);
        // Waits until seat 0 is to play, then checks that the score board opened mid-deal closes
        // again and leaves the turn with seat 0.
        t.until(Table::seatZeroToPlay, 600);
        g.pointsButton.performClick();
        assertEquals(View.VISIBLE, g.frameView.getVisibility());
        assertEquals(View.VISIBLE, g.okButton.getVisibility());
        g.okButton.performClick();
        assertEquals(View.GONE, g.frameView.getVisibility());
        assertTrue(t.seatZeroToPlay());
    }
}
