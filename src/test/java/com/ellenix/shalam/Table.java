/*
 * Drives Play1Activity under Robolectric as the player in seat 0. open clicks a menu button and
 * builds the game screen from the intent it sent. until then alternates advancing the paused main
 * looper with move, which does the first thing the screen asks for, in the order dialog, bid,
 * extra cards, card, OK. Game state is read from the activity's fields, and from its private view
 * arrays by reflection. Each answered dialog title is kept in titles for failure messages.
 */
package com.ellenix.shalam;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Plays the game screen as a user would: answers dialogs, bids, lays down and plays cards. */
final class Table {
    final Play1Activity game;
    final List<String> titles = new ArrayList<>();
    /** The highest bid seat 0 makes; above it seat 0 passes. */
    int bidUpTo = 150;

    Table(Play1Activity game) {
        this.game = game;
    }

    static MainActivity menu(Application app) {
        return menuController(app).get();
    }

    static ActivityController<MainActivity> menuController(Application app) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Clicks a menu button and starts the game screen from the intent it sent. */
    static Table open(MainActivity menu, int buttonId) {
        menu.findViewById(buttonId).performClick();
        // Robolectric records the intent instead of starting the activity, so the activity is
        // built here by hand; the intent is null if the click started nothing.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return new Table(Robolectric.buildActivity(Play1Activity.class, intent).setup().get());
    }

    static void idle(int ms) {
        // Moves the main looper's simulated clock on, running every task that is posted or falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is still returned after it is dismissed, so isShowing decides whether
        // one is on screen.
        return d != null && d.isShowing() ? d : null;
    }

    static String title(AlertDialog d) {
        return String.valueOf(shadowOf(d).getTitle());
    }

    /** Clicks a button of the dialog on screen and returns its title. */
    String answer(int which) {
        // Needs a showing dialog; move checks dialog() first.
        AlertDialog d = dialog();
        String title = title(d);
        titles.add(title);
        d.getButton(which).performClick();
        idle(10);
        return title;
    }

    static Object field(Play1Activity g, String name) {
        try {
            // Finds only fields declared by Play1Activity itself; a missing name fails the test.
            Field f = Play1Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(g);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    ImageView[][] hands() {
        return (ImageView[][]) field(game, "gridViews");
    }

    ImageView[] trick() {
        return (ImageView[]) field(game, "trickViews");
    }

    ImageView[][] piles() {
        return (ImageView[][]) field(game, "pointViews");
    }

    static int count(ImageView[] views) {
        int n = 0;
        // -1 marks an empty slot: ids 101, -1 and 205 count 2.
        for (ImageView v : views) if (v != null && v.getId() != -1) n++;
        return n;
    }

    static List<Integer> ids(ImageView[] views) {
        List<Integer> ids = new ArrayList<>();
        for (ImageView v : views) ids.add(v == null ? -1 : v.getId());
        return ids;
    }

    boolean seatZeroToPlay() {
        Play1Activity g = game;
        return g.phase == 3 && g.currentPlayer == 0 && g.moveReady == 1 && g.leftStackIdle == 1 && g.rightStackIdle == 1
                && !g.choosingTrump && g.dealOver == 0 && trick()[0].getId() == -1 && count(hands()[0]) > 0;
    }

    /** A card seat 0 may play: one of the lead suit when it has one, else any but a joker. */
    ImageView legalCard() {
        ImageView[] row = hands()[0];
        if (count(trick()) > 0)
            for (ImageView v : row) if (v.getId() != -1 && v.getId() / 100 * 100 == game.leadSuit) return v;
        for (ImageView v : row) if (v.getId() != -1 && v.getId() != 415 && v.getId() != 416) return v;
        // This fallback plays 415 or 416 only when nothing else is left in the row.
        for (ImageView v : row) if (v.getId() != -1) return v;
        return null;
    }

    /** One move of the user's, whatever the screen asks for; false when nothing was asked. */
    boolean move() {
        Play1Activity g = game;
        if (dialog() != null) {
            answer(AlertDialog.BUTTON_POSITIVE);
            return true;
        }
        GridView bids = g.bidGrid;
        if (bids != null && bids.getParent() != null && bids.getAdapter() != null) {
            int best = Math.max(Math.max(g.bids[1], g.bids[2]), g.bids[3]);
            // With best 120, 125 <= 150 gives position (20)/5+2 = 6; best 150 gives 155 > 150 and
            // position 0; with no bids yet, best 0 gives max(1, -18) = 1.
            int pos = best + 5 > bidUpTo ? 0 : Math.max(1, (best - 100) / 5 + 2);
            bids.performItemClick(bids, pos, pos);
            return true;
        }
        if (g.phase == 2 && g.hakem == 0 && g.extraCardsButton.getVisibility() == View.VISIBLE) {
            ImageView[] row = hands()[0];
            for (int i = 0; i < (g.wideLayout ? 6 : 4); i++) row[i].performClick();
            g.extraCardsButton.performClick();
            // The two seconds let the delayed work posted by the button run before the next move
            // looks at the screen.
            idle(2000);
            return true;
        }
        if (seatZeroToPlay()) {
            legalCard().performClick();
            idle(1500);
            return true;
        }
        if (g.okButton.getVisibility() == View.VISIBLE && g.okButton.getParent() != null
                && g.leftStackIdle == 1 && g.rightStackIdle == 1) {
            g.okButton.performClick();
            return true;
        }
        // Returns false when seat 0 has nothing to do, for example while other seats move; until
        // then just idles again.
        return false;
    }

    /** Plays on, a quarter second at a time, until the condition holds; fails after the given steps. */
    void until(Predicate<Table> done, int steps) {
        // Each step checks, idles 250 ms, checks again, then moves, so 400 steps take at least 100
        // s of simulated time.
        for (int i = 0; i < steps; i++) {
            if (done.test(this)) return;
            idle(250);
            if (done.test(this)) return;
            move();
        }
        throw new AssertionError("not reached; dialogs seen: " + titles);
    }
}
