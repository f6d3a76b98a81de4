/*
 * Drives real games of Play1Activity under Robolectric and checks the rules it enforces: trick
 * winners, following suit, the joker's trump choice, bid limits, round scoring and two
 * computer-seat choices. The helpers first reach a game state through the menu by idling the main
 * looper and answering dialogs. atBid stops at seat 0's first bid, and atLead stops when seat 0
 * took the contract and is about to open a trick. The tests then rewrite card ids in the hand,
 * pile and trick views and set the activity's fields directly, so each position is staged exactly
 * before a tap, drag or reflective call. A card id carries its suit in the hundreds, so id / 100 *
 * 100 gives the suit: 109 gives 100.
 */
package com.ellenix.shalam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** The rules a game rests on: who wins a trick, following suit, the trump choice, the bid checks, scoring. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Text of the toast the game shows when it rejects a card; the follow-suit tests check that it
     * appeared and that the card stayed in hand.
     */
    static final String REFUSED = "کارت غیر مجاز !!!";
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // start writes its settings into these default preferences of the application Host.prepare
        // returns.
        app = Host.prepare();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    // ---- driving a real game ----

    void idle(int ms) {
        // Advances the main looper's clock by ms and runs every message and delayed task that
        // falls due, so animations and the game's timers move without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles in small steps until the condition holds (at most three seconds). */
    boolean waitFor(java.util.function.BooleanSupplier c) {
        // Checks every 10 ms, so at most 300 idles; the check after the loop is the result, false
        // when the condition never held.
        for (int t = 0; t < 3000 && !c.getAsBoolean(); t += 10) idle(10);
        return c.getAsBoolean();
    }

    /** Starts a game from the menu's Play button, seat 0 playing by the given selectKart. */
    ActivityController<Play1Activity> start(int selectKart) {
        // Goes through the launcher intent and MainActivity's Play button, so the game starts with
        // the intent the menu builds.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // commit writes synchronously, so selectKart and the newGame flag are stored before the
        // click starts the game.
        prefs.edit().putInt("selectKart", selectKart).putBoolean("newGame", true).commit();
        menu.findViewById(R.id.buttonPlay1).performClick();
        // The shadow records the started intent instead of launching it; building the activity
        // from that intent runs create, start and resume.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(Play1Activity.class, intent).setup();
    }

    /** One step of play: idles, then answers a dialog if one is up; true when it answered one. */
    boolean step() {
        // A quarter second per step lets the deal and the computer moves advance; only a dialog
        // that is still showing is answered, with its positive button.
        idle(250);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) return false;
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return true;
    }

    /**
     * The grid counts as shown only while it has both a parent and an adapter; the bid tests read
     * a taken bid as the grid leaving the board.
     */
    static boolean bidding(Play1Activity g) {
        GridView b = g.bidGrid;
        return b != null && b.getParent() != null && b.getAdapter() != null;
    }

    /** A game at seat 0's first bid. */
    Play1Activity atBid() {
        // selectKart 1; up to 400 steps of 250 ms, answering dialogs, until a step answers none
        // while the grid is up.
        Play1Activity g = start(1).get();
        for (int i = 0; i < 400; i++) if (!step() && bidding(g)) return g;
        throw new AssertionError("no bid for seat 0");
    }

    /**
     * A game where seat 0 bid shelem, discarded its last six cards and now opens the first trick
     * with twelve cards (another deal when a computer seat took the contract first).
     */
    Play1Activity atLead(int selectKart) {
        // Up to five fresh deals. Each deal runs up to 400 steps and is given up once phase 3 is
        // reached with another seat as hakem.
        for (int deal = 0; deal < 5; deal++) {
            ActivityController<Play1Activity> c = start(selectKart);
            Play1Activity g = c.get();
            // Returns only when, in phase 3, seat 0 is to play with twelve cards, both move flags
            // are 1, no trump choice is pending and trick slots 0 and 3 are empty, so no card of a
            // trick lies on the table.
            for (int i = 0; i < 400 && !(g.phase == 3 && g.hakem != 0); i++) {
                if (step()) continue;
                // Position 21 is the shelem bid named in the comment above; it is clicked whenever
                // the grid is up.
                if (bidding(g)) g.bidGrid.performItemClick(g.bidGrid, 21, 21);
                else if (g.phase == 2 && g.hakem == 0 && g.extraCardsButton.getVisibility() == View.VISIBLE) {
                    // Taps the cards in positions 12 to 17 of seat 0's row, then the extra-cards
                    // button, which leaves twelve cards.
                    for (int k = 12; k < 18; k++) grid(g)[0][k].performClick();
                    g.extraCardsButton.performClick();
                } else if (g.phase == 3 && g.currentPlayer == 0 && g.moveReady == 1 && g.leftStackIdle == 1
                        && !g.choosingTrump && count(g, 0) == 12 && trick(g)[0].getId() == -1 && trick(g)[3].getId() == -1) return g;
            }
            // A deal that never reached that point is paused, stopped and destroyed before the
            // next one is built.
            c.pause().stop().destroy();
        }
        throw new AssertionError("seat 0 never opened");
    }

    // ---- the game's state ----

    static Object call(Play1Activity g, String name, Object... args) {
        try {
            // Takes the first declared method with this name and argument count, private ones
            // included; overloads with the same count are not told apart.
            for (Method m : Play1Activity.class.getDeclaredMethods())
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(g, args);
                }
            throw new NoSuchMethodException(name);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Unwraps the invoked method's own exception, so a failure inside it, a failed
            // assertion included, is reported as the cause.
            throw new AssertionError(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the gridViews, trickViews and pointViews fields through Table.field: a row of hand
     * slots per seat, one trick slot per seat, and the two point piles.
     */
    static ImageView[][] grid(Play1Activity g) { return (ImageView[][]) Table.field(g, "gridViews"); }
    static ImageView[] trick(Play1Activity g) { return (ImageView[]) Table.field(g, "trickViews"); }
    static ImageView[][] piles(Play1Activity g) { return (ImageView[][]) Table.field(g, "pointViews"); }

    /**
     * An id of -1 marks an empty slot and count tallies the rest, so a row of 18 slots with six
     * cards discarded gives 12.
     */
    static int count(Play1Activity g, int seat) {
        int n = 0;
        for (ImageView v : grid(g)[seat]) if (v.getId() != -1) n++;
        return n;
    }

    /**
     * Looks only in seat 0's row and gives null once the card has left it, which the tests use to
     * see that a card was played.
     */
    static ImageView card(Play1Activity g, int id) {
        for (ImageView v : grid(g)[0]) if (v.getId() == id) return v;
        return null;
    }

    /** Exchanges two cards wherever they lie (hands and piles), so every card stays unique. */
    static void swap(Play1Activity g, int a, int b) {
        // An identity set means a view reachable through more than one array is changed only once,
        // because a second visit would swap it back.
        Set<ImageView> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (ImageView[][] rows : new ImageView[][][] {grid(g), piles(g)})
            for (ImageView[] row : rows)
                for (ImageView v : row)
                    if (v != null && seen.add(v)) {
                        // The else keeps a view that has just become b from being turned back into
                        // a; every id other than a and b is left alone.
                        if (v.getId() == a) v.setId(b);
                        else if (v.getId() == b) v.setId(a);
                    }
    }

    /** Gives seat 0 exactly these twelve cards. */
    static void hand(Play1Activity g, int... ids) {
        // Each step swaps ids[k] with the card in slot k, wherever that card lay, so slot k ends
        // with ids[k] and the displaced card takes the place ids[k] left; ids must be twelve
        // distinct cards.
        for (int k = 0; k < 12; k++) swap(g, ids[k], grid(g)[0][k].getId());
    }

    /** Seat s puts card id on the table, from its hand. */
    static void play(Play1Activity g, int s, int id) {
        // Uses the seat's last filled slot, which assumes the row's cards are packed at the front.
        // Swapping id into that slot first keeps id from being in two places.
        ImageView last = grid(g)[s][count(g, s) - 1];
        swap(g, id, last.getId());
        // The card then leaves the hand: its id goes to the seat's trick slot, its hand slot is
        // emptied and its view is taken off the board.
        trick(g)[s].setId(id);
        last.setId(-1);
        g.boardLayout.removeView(last);
    }

    /** Seat 3 led leadCard under the given trump; seat 0, holding hand, is to play. */
    static void followUp(Play1Activity g, int trump, int leadCard, int... hand) {
        // The hand is staged first, because play swaps ids across every hand; then come the led
        // card and the suits the game compares.
        hand(g, hand);
        play(g, 3, leadCard);
        g.trumpSuit = trump;
        g.leadSuit = leadCard / 100 * 100;
        g.currentPlayer = 0;
    }

    // ---- 1. who wins a trick ----

    @Test
    public void theHighestTrumpElseTheHighestLeadCardTakesTheTrick() throws Exception {
        // atLead(1) gives a game where seat 0 may play; the trick is then rebuilt by hand around
        // it.
        Play1Activity g = atLead(1);
        // Trump 300, seat 1 leads 214; seat 2 plays 302, seat 3 the off-suit 414, seat 0 (void
        // in 200) trumps higher with 303: seat 0 wins for seats 0/2.
        hand(g, 303, 304, 306, 102, 103, 104, 106, 107, 402, 403, 404, 406);
        play(g, 1, 214);
        play(g, 2, 302);
        play(g, 3, 414);
        g.trumpSuit = 300;
        g.leadSuit = 200;
        g.currentPlayer = 0;
        // The trick totals before the card is played; waiting for their sum to rise shows that the
        // trick was settled, whoever won it.
        int a = g.teamTricks, b = g.opponentTricks;
        card(g, 303).performClick();
        assertTrue(waitFor(() -> g.teamTricks + g.opponentTricks > a + b));
        assertEquals(303, trick(g)[0].getId());
        // Once the trick is counted, currentPlayer is read as the trick's winner.
        assertEquals("seat 0's higher trump wins", 0, g.currentPlayer);
        assertEquals(a + 1, g.teamTricks);
        assertEquals(b, g.opponentTricks);

        // No trump: seat 1 leads 105, seat 2 plays the off-suit 413, seat 3 112, seat 0 follows
        // with 104: seat 3's highest lead card wins for seats 1/3.
        for (ImageView v : trick(g)) { v.clearAnimation(); v.setId(-1); }
        // The trick slots were just emptied of the last trick's ids and animations. trumpSuit
        // still holds 300, but no 300 card is played.
        play(g, 1, 105);
        play(g, 2, 413);
        play(g, 3, 112);
        g.leadSuit = 100;
        g.currentPlayer = 0;
        // Only the team count is saved again; b still holds the opponents' count from before both
        // tricks, so b + 1 is expected.
        int a2 = g.teamTricks;
        card(g, 104).performClick();
        assertTrue(waitFor(() -> g.teamTricks + g.opponentTricks > a2 + b));
        assertEquals(104, trick(g)[0].getId());
        assertEquals("the highest lead card wins", 3, g.currentPlayer);
        assertEquals(a2, g.teamTricks);
        assertEquals(b + 1, g.opponentTricks);
    }

    // ---- 2. following suit, by tap, double tap and drag ----

    @Test
    public void tapRefusesAnOffSuitCardButNotAJoker() throws Exception {
        // With selectKart 1 a single tap plays a card. Seat 3 led 109 under trump 400, and seat 0
        // still holds 102 and 103 of the lead suit.
        Play1Activity g = atLead(1);
        followUp(g, 400, 109, 102, 103, 402, 415, 202, 203, 204, 302, 303, 304, 305, 306);
        // Clears toasts left from the deal, so the check sees only this tap's.
        ShadowToast.reset();
        card(g, 402).performClick();
        // 600 ms gives the refusal time to show; afterwards the card is still in hand and the
        // trick slot is empty.
        idle(600);
        assertTrue(ShadowToast.showedToast(REFUSED));
        assertNotNull("a refused card stays in hand", card(g, 402));
        assertEquals(-1, trick(g)[0].getId());
        card(g, 415).performClick();
        assertTrue("the joker is played though seat 0 holds the lead suit", waitFor(() -> trick(g)[0].getId() == 415));
        assertNull(card(g, 415));
    }

    @Test
    public void doubleTapSelectsThenPlaysAFollowingCard() throws Exception {
        // With selectKart 2 a card is played or refused on its second tap.
        Play1Activity g = atLead(2);
        followUp(g, 300, 109, 102, 103, 104, 202, 203, 204, 302, 303, 304, 305, 306, 402);
        ShadowToast.reset();
        card(g, 202).performClick();
        card(g, 202).performClick();
        idle(600);
        assertTrue(ShadowToast.showedToast(REFUSED));
        assertNotNull(card(g, 202));
        card(g, 103).performClick();
        idle(600);
        assertEquals("the first tap only selects", -1, trick(g)[0].getId());
        assertNotNull(card(g, 103));
        card(g, 103).performClick();
        assertTrue(waitFor(() -> trick(g)[0].getId() == 103));
        assertNull(card(g, 103));
    }

    /** Drags the card dy pixels up or down and lets it go. */
    static void drag(ImageView v, float dy) {
        // Down at (10, 10), a move of dy pixels and up at the same spot, 10 ms apart, all sent
        // straight to the card's view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }

    @Test
    public void dragPlaysAFollowingCardDroppedOnTheTable() throws Exception {
        // With selectKart 3 cards are played by dragging.
        Play1Activity g = atLead(3);
        followUp(g, 300, 109, 102, 103, 104, 202, 203, 204, 302, 303, 304, 305, 306, 402);
        ImageView c = card(g, 103);
        // The card's resting y. A drag of -y lifts the card to the top of its parent and plays it,
        // while a drag of -10 leaves it over the hand.
        float y = c.getY();
        drag(c, -10);
        assertEquals("a card let go over the hand goes back", y, c.getY(), 0.5f);
        assertEquals(-1, trick(g)[0].getId());
        ShadowToast.reset();
        drag(card(g, 202), -y);
        assertTrue(ShadowToast.showedToast(REFUSED));
        assertNotNull(card(g, 202));
        drag(card(g, 103), -y);
        assertEquals(103, trick(g)[0].getId());
        assertNull(card(g, 103));
    }

    // ---- 3. a joker opening names the trump ----

    @Test
    public void aJokerOpeningOffersFourSuitsAndPlaysTheJokerInTheChosenOne() throws Exception {
        Play1Activity g = atLead(1);
        // Puts the joker 415 into slot 11 when the deal did not give it to seat 0.
        if (card(g, 415) == null) swap(g, 415, grid(g)[0][11].getId());
        int[] order = {3, 0, 2, 1};
        for (int n = 0; n < 4; n++) {
            // Choice position c names suit (c + 1) * 100: 3 gives 400, 0 gives 100, 2 gives 300
            // and 1 gives 200.
            int c = order[n], suit = (c + 1) * 100;
            card(g, 415).performClick();
            ImageView[] choices = {g.choiceView1, g.choiceView2, g.choiceView3, g.choiceView4};
            for (ImageView v : choices) assertSame(g.boardLayout, v.getParent());
            assertNotNull("the joker waits for the choice", card(g, 415));
            choices[c].performClick();
            assertEquals(suit, g.trumpSuit);
            assertEquals(suit, g.leadSuit);
            for (ImageView v : choices) assertNull(v.getParent());
            // After a choice the joker's id is the chosen suit plus 15, for example 215 for suit
            // 200, and its animation has started.
            ImageView j = card(g, suit + 15);
            assertNotNull(j.getAnimation());
            // For the first three choices the listener is dropped and the animation stopped, then
            // id 415 and trump 0 are restored so the same opening can be chosen again; only the
            // fourth choice, suit 200, is let through.
            if (n < 3) { j.getAnimation().setAnimationListener(null); j.clearAnimation(); j.setId(415); g.trumpSuit = 0; }
        }
        assertTrue("the joker is played as the chosen suit's", waitFor(() -> trick(g)[0].getId() == 215));
        assertEquals(11, count(g, 0));
    }

    // ---- 4. the bid checks ----

    @Test
    public void aBidIsTakenOnlyAboveEveryOtherBidAndWithinTheCap() throws Exception {
        Play1Activity g = atBid();
        GridView b = g.bidGrid;
        // Seat 0's bid before any attempt; every refused click must leave it as it was.
        int own = g.bids[0];
        for (int s = 1; s < 4; s++) {
            // Only one other seat holds 150 at a time, the rest zeroed, so each seat is checked
            // alone; position 11 is the 150 bid.
            g.bids[1] = g.bids[2] = g.bids[3] = 0;
            g.bids[s] = 150;
            b.performItemClick(b, 11, 11);
            assertSame("150 does not top seat " + s + "'s 150", g.boardLayout, b.getParent());
            assertEquals(own, g.bids[0]);
        }
        // Position 22 is 205, refused while the cap is 200. With wideLayout off, position 15 (170)
        // is over the cap of 165.
        b.performItemClick(b, 22, 22);
        assertSame("205 is above the 200 cap", g.boardLayout, b.getParent());
        g.wideLayout = false;
        b.performItemClick(b, 15, 15);
        assertSame("170 is above the small deal's 165 cap", g.boardLayout, b.getParent());
        assertEquals(own, g.bids[0]);
        g.wideLayout = true;
        // With highStakes set the same 205 is taken: the grid leaves the board and bids[0] holds
        // 205.
        g.highStakes = true;
        b.performItemClick(b, 22, 22);
        assertNull("with e230 a 205 bid is taken", b.getParent());
        assertEquals(205, g.bids[0]);
        g.bids[1] = g.bids[2] = 0;
        g.bids[3] = 210;
        // With seat 3 at 210 and seats 1 and 2 at 0, the grid is rebuilt reflectively before seat
        // 0 passes at position 0.
        call(g, "buildBidGrid");
        b.performItemClick(b, 0, 0);
        assertNull("a pass is taken", b.getParent());
        assertEquals(0, g.bids[0]);
        assertEquals("seat 3 is left with the contract", 3, g.hakem);
    }

    // ---- 5. scoring ----

    static final int[] POINTS = {416, 415, 114, 214, 314, 414, 110, 210, 310, 410, 105, 205, 305, 405};

    /**
     * Card points come from the last two digits: 16 is 20, 15 is 15, 5 is 5 and any other is 10,
     * so 416 gives 20, 105 gives 5 and 114 gives 10.
     */
    static int value(int id) {
        int r = id % 100;
        return r == 16 ? 20 : r == 15 ? 15 : r == 5 ? 5 : 10;
    }

    /**
     * Fills the piles and trick counts so that seats 0/2 (pointViews[0], teamTricks) hold left
     * points and seats 1/3 (pointViews[1], opponentTricks) right: point cards first, tricks for the rest.
     */
    static void deal(Play1Activity g, int left, int right) {
        ImageView[][] p = piles(g);
        // Every pile slot is emptied first, so an earlier case leaves no cards behind.
        for (ImageView[] row : p) for (ImageView v : row) v.setId(-1);
        // used keeps the same point card from going to both sides.
        boolean[] used = new boolean[POINTS.length];
        int[] want = {left, right}, tricks = new int[2];
        for (int s = 0; s < 2; s++) {
            // Five points are held back for one trick whenever a side has points, then cards are
            // placed greedily in POINTS order while each value still fits. For 125, the cards from
            // 416 to 105 fill the remaining 120 and one trick covers the 5. For 75, the cards 205,
            // 305 and 405 give 15 and 1 + 55/5 gives 12 tricks.
            int rest = want[s] - (want[s] > 0 ? 5 : 0), n = 0;
            for (int i = 0; i < POINTS.length; i++)
                if (!used[i] && value(POINTS[i]) <= rest) {
                    used[i] = true;
                    rest -= value(POINTS[i]);
                    p[s][n++].setId(POINTS[i]);
                }
            // Each trick stands for 5 of what is left, so a side with 0 points gets no cards and
            // no tricks.
            tricks[s] = (want[s] > 0 ? 1 : 0) + rest / 5;
        }
        g.teamTricks = tricks[0];
        g.opponentTricks = tricks[1];
    }

    @Test
    public void eachScoringBranchGivesItsPointsAndLabel() throws Exception {
        // atBid gives a live game; computeRound is then called reflectively with the piles and
        // fields staged for each case.
        Play1Activity g = atBid();
        // contract, takers' points, others' points, negative, dblNegative, bonusMode, noMorde,
        // takers' score, others' score, label
        Object[][] cases = {
                {120, 125, 75, true, true, 1, false, 125, 75, "عادی"},
                {150, 105, 95, true, true, 1, false, -150, 95, "منفی"},
                {120, 90, 110, true, true, 1, false, -240, 110, "دوبل منفی"},
                {120, 90, 110, true, false, 1, false, -120, 110, "منفی"},
                {120, 90, 110, false, true, 1, false, 0, 110, "عادی"},
                {200, 200, 0, true, true, 1, false, 400, 0, "شلم"},
                {200, 195, 5, true, true, 1, false, -400, 5, "دوبل منفی"},
                {150, 200, 0, true, true, 1, false, 200, 0, "عادی"},
                {160, 200, 0, true, true, 2, false, 320, 0, "دوبل مثبت"},
                {150, 200, 0, true, true, 3, false, 400, 0, "شلم"},
                {120, 125, 75, true, true, 1, true, 125, 0, "عادی"},
                {120, 90, 110, true, true, 1, true, -240, 110, "دوبل منفی"},
        };
        // Each case runs with hakem 0 to 3. With an even hakem the takers' points go to pile 0 and
        // teamScore, with an odd one to pile 1 and opponentScore, so the two expected columns
        // swap.
        for (int mode = 0; mode < 4; mode++)
            for (Object[] c : cases) {
                boolean left = mode % 2 == 0;
                int takers = (int) c[1], others = (int) c[2];
                deal(g, left ? takers : others, left ? others : takers);
                g.hakem = mode;
                g.maxPoints = (int) c[0];
                g.negativeEnabled = (boolean) c[3];
                g.doubleNegative = (boolean) c[4];
                g.bonusMode = (int) c[5];
                g.noMorde = (boolean) c[6];
                g.stage = 1;
                // Scores keep running across cases, so each is checked as a difference. Each call
                // must add eight history entries, the first being the label.
                int a = g.teamScore, b = g.opponentScore, n = g.historyLog.size();
                call(g, "computeRound");
                String what = "mode " + mode + " " + java.util.Arrays.toString(c);
                assertEquals(what, left ? c[7] : c[8], g.teamScore - a);
                assertEquals(what, left ? c[8] : c[7], g.opponentScore - b);
                assertEquals(what, c[9], g.historyLog.get(n));
                assertEquals(what, n + 8, g.historyLog.size());
            }
    }

    // ---- 6. the computer seats' choices ----

    /** Gives the seats these rows (the rest of each row empty); seat 1 is to play at the level, trump 400. */
    static void rows(Play1Activity g, int level, int[]... hands) {
        // All 18 slots of each row are set, the listed ids first and -1 after them; hands must
        // hold four rows.
        for (int s = 0; s < 4; s++)
            for (int k = 0; k < 18; k++) grid(g)[s][k].setId(k < hands[s].length ? hands[s][k] : -1);
        // bonusCount carries the level under test.
        g.bonusCount = level;
        g.currentPlayer = 1;
        g.trumpSuit = 400;
        g.hakem = 0;
    }

    @Test
    public void aLevelTwoLeadLeadsNoFiveInASuitPartnerHolds() throws Exception {
        Play1Activity g = atBid();
        // Partner (3) holds 102 and trump and is void in 200: the 203 goes to that void, not the 105.
        rows(g, 2, new int[] {112, 212}, new int[] {105, 203}, new int[] {113, 213, 402}, new int[] {102, 410});
        // chooseCard leaves the index of its pick in cardIndex, which is read against seat 1's
        // row.
        call(g, "chooseCard");
        assertEquals(203, grid(g)[1][g.cardIndex].getId());
    }

    @Test
    public void aComputerSeatFollowingWithOnlyTrumpsKeepsTheLedSuit() throws Exception {
        Play1Activity g = atBid();
        // Seat 2 led 205, partner (3) trumped with 403, seat 0 followed with 204; seat 1 holds only trumps.
        rows(g, 3, new int[] {204, 111}, new int[] {402, 406}, new int[] {205, 112}, new int[] {403, 113});
        // The trick is staged as seats 2, 3 and 0 having played, so seat 1 is the last to act.
        for (ImageView v : trick(g)) v.setId(-1);
        trick(g)[2].setId(205);
        trick(g)[3].setId(403);
        trick(g)[0].setId(204);
        g.leadSuit = 200;
        call(g, "chooseCard");
        // Only the suit of the pick is checked, so either 402 or 406 passes.
        assertEquals(400, grid(g)[1][g.cardIndex].getId() / 100 * 100);
        assertEquals("the led suit stays", 200, g.leadSuit);
    }
}
