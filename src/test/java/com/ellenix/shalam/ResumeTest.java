/*
 * Checks that a game left with Back and continued with the menu's Restart resumes exactly where it
 * stood. It covers each phase: bidding, laying down cards, playing tricks, the end of a deal, and
 * a computer seat's turn. leave answers the exit dialog with yes, then pauses and resumes the menu
 * so Restart is enabled again, and restart opens Play1Activity from that button. state flattens
 * hands, trick, piles, bids, turn, trump and scores into one string, so equal strings before and
 * after mean nothing was lost. Some tests edit the saved preferences directly to build a position
 * the game passes through too quickly to catch.
 */
package com.ellenix.shalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Leaving a game with Back and continuing it with the main menu's Restart. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    Application app;
    SharedPreferences prefs;
    ActivityController<MainActivity> menuController;
    MainActivity menu;

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The controller is kept so leave can pause and resume the menu.
        menuController = Table.menuController(app);
        menu = menuController.get();
        prefs.edit().putInt("selectKart", 1).putString("fPoints", "300").commit();
    }

    Table playUntil(java.util.function.Predicate<Table> where) {
        Table t = Table.open(menu, R.id.buttonPlay1);
        t.until(where, 3000);
        return t;
    }

    /** Back, then "yes": the game is saved and the screen closes; the menu comes back. */
    void leave(Table t) {
        t.game.onBackPressed();
        assertEquals("خروج از بازی !", t.answer(AlertDialog.BUTTON_POSITIVE));
        assertTrue(t.game.isFinishing());
        // Pausing and resuming runs the menu's resume code, which enables Restart once a saved
        // game exists.
        menuController.pause().resume();
    }

    Table restart() {
        assertTrue(menu.findViewById(R.id.buttonRestart).isEnabled());
        return Table.open(menu, R.id.buttonRestart);
    }

    static String state(Table t) {
        Play1Activity g = t.game;
        StringBuilder s = new StringBuilder();
        for (int seat = 0; seat < 4; seat++) s.append(Table.ids(t.hands()[seat])).append('|');
        s.append(Table.ids(t.trick())).append(Table.ids(t.piles()[0])).append(Table.ids(t.piles()[1]));
        // a bid not yet made reads "open", however the screen marks it
        for (int bid : g.bids) s.append(bid != 0 && bid < 100 ? "open" : bid).append(',');
        // The fields are joined with '/' so that adjacent numbers cannot run together.
        s.append(g.maxPoints).append('/').append(g.hakem).append('/')
                .append(g.trumpSuit).append('/').append(g.leadSuit).append('/').append(g.currentPlayer).append('/')
                .append(g.teamTricks).append('/').append(g.opponentTricks).append('/').append(g.teamScore).append('/')
                .append(g.opponentScore).append(g.historyLog);
        return s.toString();
    }

    @Test
    public void backAsksAndNoGoesOnPlaying() {
        Table t = playUntil(Table::seatZeroToPlay);
        t.game.onBackPressed();
        assertEquals("خروج از بازی !", t.answer(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(t.game.isFinishing());
        assertTrue(prefs.getBoolean("newGame", false));
        int held = Table.count(t.hands()[0]);
        t.legalCard().performClick();
        Table.idle(1500);
        assertEquals(held - 1, Table.count(t.hands()[0]));
    }

    @Test
    public void restartContinuesAGameLeftDuringPlayToItsEnd() {
        Table t = playUntil(x -> x.seatZeroToPlay() && Table.count(x.hands()[0]) < 10);
        String saved = state(t);
        leave(t);
        // newGame false is what marks a saved game for the menu's Restart.
        assertFalse(prefs.getBoolean("newGame", true));

        Table again = restart();
        assertEquals(saved, state(again));
        assertEquals(3, again.game.phase);
        assertTrue(again.seatZeroToPlay());
        // The restored game must play on to its end within 6000 of Table.until's steps and show
        // the game-over dialog.
        again.until(x -> x.game.isFinishing(), 6000);
        assertTrue(again.titles.contains("پایان بازی"));
    }

    @Test
    public void restartContinuesAGameLeftDuringBidding() {
        Table t = playUntil(x -> x.game.bidGrid.getParent() != null && Table.dialog() == null);
        String saved = state(t);
        leave(t);
        Table again = restart();
        assertEquals(saved, state(again));
        assertEquals(1, again.game.phase);
        // After a restore during bidding, play must reach phase 3 with a card on the table, or
        // seat 0's turn.
        again.until(x -> x.game.phase == 3 && Table.count(x.trick()) > 0 || x.seatZeroToPlay(), 1000);
    }

    @Test
    public void restartContinuesAGameLeftWhileLayingDownCards() {
        Table t = Table.open(menu, R.id.buttonPlay1);
        t.bidUpTo = 200;
        // bidUpTo 200 lets seat 0 win the bid, so the game stops in phase 2 with the middle cards
        // in hand.
        t.until(x -> x.game.phase == 2 && x.game.hakem == 0 && x.game.extraCardsButton.getVisibility() == View.VISIBLE, 3000);
        String saved = state(t);
        leave(t);
        Table again = restart();
        assertEquals(saved, state(again));
        assertEquals(View.VISIBLE, again.game.extraCardsButton.getVisibility());
        assertEquals(18, Table.count(again.hands()[0]));
        again.move();
        assertEquals(12, Table.count(again.hands()[0]));
        again.until(Table::seatZeroToPlay, 600);
    }

    /** The whole deal in the piles, its one row in the history and the totals that count it. */
    static void assertRecordedOnce(Table t) {
        Play1Activity g = t.game;
        assertEquals(54, Table.count(t.piles()[0]) + Table.count(t.piles()[1]));
        assertEquals(13, g.teamTricks + g.opponentTricks);
        List<String> h = g.historyLog;
        assertEquals(8, h.size());
        // Entry 7 holds the deal number, one more than the zero-based roundIndex. Entries 5 and 2
        // hold the team's and the opponents' totals.
        assertEquals(Integer.toString(g.roundIndex + 1), h.get(7));
        assertEquals(Integer.parseInt(h.get(5)), g.teamScore);
        assertEquals(Integer.parseInt(h.get(2)), g.opponentScore);
    }

    @Test
    public void aDealLeftWhileItsLastTrickIsGatheredOrOnTheScoreBoardIsRecordedOnce() {
        // left while the last trick is gathered, before the deal is recorded
        Table t = playUntil(x -> x.seatZeroToPlay() && Table.count(x.hands()[0]) == 1);
        t.legalCard().performClick();
        // Polls in idles of 10, at most 500 times, until the deal is marked over. The history is
        // still empty then, so leaving here tests that the deal is recorded on restart, and only
        // once.
        for (int i = 0; i < 500 && t.game.dealOver == 0; i++) Table.idle(10);
        assertEquals(1, t.game.dealOver);
        assertTrue(t.game.historyLog.isEmpty());
        leave(t);
        Table again = restart();
        again.until(x -> x.game.okButton.getVisibility() == View.VISIBLE, 100);
        assertRecordedOnce(again);

        // left on the score board, after the deal was recorded
        List<String> history = List.copyOf(again.game.historyLog);
        leave(again);
        Table third = restart();
        // Leaving on the score board and restarting must not append the deal's row a second time.
        assertEquals(history, third.game.historyLog);
        assertRecordedOnce(third);
        third.move();
        third.until(x -> x.game.bidGrid.getParent() != null || x.game.isFinishing(), 1000);
    }

    @Test
    public void aGameLeftOnAComputerSeatsTurnGoesOnOneCardAtATime() {
        Table t = playUntil(x -> x.seatZeroToPlay() && Table.count(x.trick()) == 0 && Table.count(x.hands()[0]) < 12);
        leave(t);
        // the saved game as it stands once seat 0 has led a card and seat 1 is to follow
        int slot = 0;
        while (prefs.getInt("myKarts" + slot, -1) == -1) slot++;
        int card = prefs.getInt("myKarts" + slot, -1);
        // Moves that card onto the saved trick, sets first to 1, and sets zamine to card / 100 *
        // 100, which drops the last two digits (307 gives 300).
        prefs.edit().putInt("myKarts" + slot, -1).putInt("grandKarts0", card).putInt("zamine", card / 100 * 100)
                .putInt("first", 1).commit();

        // Saved-hand keys in seat order 0 to 3; held[] follows the same order.
        String[] keys = {"myKarts", "cpu3Karts", "cpu1Karts", "cpu2Karts"};
        int[] held = new int[4];
        for (int seat = 0; seat < 4; seat++)
            for (int i = 0; i < 18; i++) if (prefs.getInt(keys[seat] + i, -1) != -1) held[seat]++;

        Table again = restart();
        again.until(x -> Table.count(x.trick()) == 4, 200);
        assertEquals(held[0], Table.count(again.hands()[0]));
        // Each computer seat plays exactly one card to complete the trick, so each ends one short
        // of its saved count while seat 0 keeps its own.
        for (int seat = 1; seat < 4; seat++) assertEquals("seat " + seat, held[seat] - 1, Table.count(again.hands()[seat]));
        assertEquals(card, again.trick()[0].getId());
        again.until(x -> x.seatZeroToPlay() || x.game.dealOver == 1, 200);
    }

    @Test
    public void restartWithNoSavedGameSaysSoAndReturns() {
        // With no saved game, the game screen opened by Restart shows a notice and closes once
        // that notice is answered.
        Table t = Table.open(menu, R.id.buttonRestart);
        assertEquals("ادامه بازی قبلی", t.answer(AlertDialog.BUTTON_POSITIVE));
        assertTrue(t.game.isFinishing());
    }

    @Test
    public void aRuleChangeEndsTheSavedGame() {
        Table t = playUntil(Table::seatZeroToPlay);
        leave(t);
        menu.findViewById(R.id.buttonSettings).performClick();
        SettingBaziActivity settings = Robolectric.buildActivity(SettingBaziActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.chkNegative).performClick();
        settings.onBackPressed();
        // Changing a rule in Settings sets taghirSettings, which makes Restart drop the saved game
        // and set newGame.
        assertTrue(prefs.getBoolean("taghirSettings", false));

        Table again = restart();
        assertEquals("ادامه بازی قبلی", t.answer(AlertDialog.BUTTON_POSITIVE));
        assertTrue(again.game.isFinishing());
        assertTrue(prefs.getBoolean("newGame", false));
        // the next Play starts afresh
        Table fresh = Table.open(menu, R.id.buttonPlay1);
        assertEquals("نسخه رایگان !", fresh.answer(AlertDialog.BUTTON_POSITIVE));
        // A fresh game starts with roundIndex at -1 and shows the free-version notice again.
        assertEquals(-1, fresh.game.roundIndex);
    }
}
