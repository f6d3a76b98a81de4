package com.ellenix.shalam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    Application app;
    SharedPreferences prefs;
    List<String> titles = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    MainActivity menu() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    Play1Activity open(MainActivity menu, int buttonId) {
        menu.findViewById(buttonId).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(Play1Activity.class, intent).setup().get();
    }

    static Object get(Object o, String name) {
        try {
            Field f = Play1Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static ImageView[][] grid(Play1Activity g) { return (ImageView[][]) get(g, "gridViews"); }
    static ImageView[] trick(Play1Activity g) { return (ImageView[]) get(g, "trickViews"); }

    static int inRow(Play1Activity g, int seat) {
        int n = 0;
        for (ImageView v : grid(g)[seat]) if (v != null && v.getId() != -1) n++;
        return n;
    }

    static void queue(String at) {
        try {
            android.os.MessageQueue q = Looper.getMainLooper().getQueue();
            Field f = android.os.MessageQueue.class.getDeclaredField("mMessages");
            f.setAccessible(true);
            android.os.Message m = (android.os.Message) f.get(q);
            java.util.Map<String, Integer> c = new java.util.TreeMap<>();
            int n = 0;
            while (m != null && n < 200000) {
                String k = (m.getTarget() == null ? "null" : m.getTarget().getClass().getName()) + "/" + m.what + "/" + (m.getCallback() == null ? "-" : m.getCallback().getClass().getName());
                c.merge(k, 1, Integer::sum);
                Field nx = android.os.Message.class.getDeclaredField("next");
                nx.setAccessible(true);
                m = (android.os.Message) nx.get(m);
                n++;
            }
            if (n > 100) System.out.println("QUEUE " + at + " " + n + " " + c);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks the positive button of the dialog on screen, if any; returns its title. */
    String answerDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) return null;
        String title = String.valueOf(shadowOf(d).getTitle());
        titles.add(title + ": " + shadowOf(d).getMessage());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        return title;
    }

    int pickCard(Play1Activity g) {
        ImageView[] row = grid(g)[0];
        int tricks = 0;
        for (ImageView v : trick(g)) if (v.getId() != -1) tricks++;
        int lead = g.leadSuit;
        if (tricks > 0) {
            for (ImageView v : row) if (v != null && v.getId() / 100 * 100 == lead) return v.getId();
        }
        for (ImageView v : row) if (v != null && v.getId() != -1 && v.getId() != 415 && v.getId() != 416) return v.getId();
        for (ImageView v : row) if (v != null && v.getId() != -1) return v.getId();
        return -1;
    }

    static String ids(ImageView[] row) {
        StringBuilder b = new StringBuilder();
        for (ImageView v : row) b.append(v == null ? "n" : v.getId()).append(' ');
        return b.toString();
    }

    void log(Play1Activity g, String what) {
        System.out.println(what + " phase=" + g.phase + " stage=" + g.stage + " cur=" + g.currentPlayer + " hakem=" + g.boardMode
                + " bids=" + java.util.Arrays.toString(g.scores) + " max=" + g.maxPoints + " trump=" + g.trumpSuit + " lead=" + g.leadSuit
                + " rows=" + inRow(g, 0) + "," + inRow(g, 1) + "," + inRow(g, 2) + "," + inRow(g, 3)
                + " a/b=" + g.extraColumns + "/" + g.cpuHandCount + " tot=" + g.lastRowOffset + "/" + g.opponentScore + " auto=" + g.autoMode);
    }

    @Test
    public void playsAGame() throws Exception {
        MainActivity menu = menu();
        prefs.edit().putInt("selectKart", 1).putString("fPoints", "300").commit();
        Play1Activity g = open(menu, R.id.buttonPlay1);
        int lastTricks = -1;
        boolean bid = false;
        for (int step = 0; step < 4000 && !g.isFinishing(); step++) {
            idle(250);
            queue("step " + step);
            String t = answerDialog();
            if (t != null) { log(g, "dialog " + t); continue; }
            GridView bids = g.bidGrid;
            if (bids != null && bids.getParent() != null && bids.getAdapter() != null) {
                int best = Math.max(Math.max(g.scores[1], g.scores[2]), g.scores[3]);
                int pos = best >= 150 ? 0 : Math.max(1, (best - 100) / 5 + 2);
                log(g, "bid pos " + pos);
                bids.performItemClick(bids, pos, pos);
                continue;
            }
            if (g.phase == 2 && g.boardMode == 0 && g.extraCardsButton.getVisibility() == View.VISIBLE) {
                int need = g.wideLayout ? 6 : 4;
                ImageView[] row = grid(g)[0];
                for (int i = 0; i < need; i++) row[i].performClick();
                System.out.println("  hand before " + ids(row));
                log(g, "discard enabled=" + g.extraCardsButton.isEnabled());
                g.extraCardsButton.performClick();
                continue;
            }
            if (g.phase == 3 && g.currentPlayer == 0 && g.moveReady == 1 && g.canMoveA == 1 && !g.finished2 && trick(g)[0].getId() == -1 && g.autoMode == 0) {
                int card = pickCard(g);
                if (card == -1) continue;
                for (ImageView v : grid(g)[0]) if (v.getId() == card) { log(g, "play " + card); v.performClick();
                    android.view.animation.Animation an = v.getAnimation();
                    System.out.println("  clicked parent=" + (v.getParent() != null) + " vis=" + v.getVisibility() + " w=" + v.getWidth() + " anim=" + an + " started=" + (an == null ? "-" : an.hasStarted()) + " attached=" + v.isAttachedToWindow() + " cs=" + g.cardSelectMode + " listener=" + v.hasOnClickListeners());
                    idle(1500);
                    System.out.println("  after ended=" + (an == null ? "-" : an.hasEnded()));
                    break; }
                continue;
            }
            if (g.actionButton2 != null && g.actionButton2.getVisibility() == View.VISIBLE && g.actionButton2.getParent() != null) {
                log(g, "ok button");
                g.actionButton2.performClick();
            }
            if (step % 40 == 0) log(g, "step " + step);
        }
        for (String s : titles) System.out.println("DIALOG " + s);
        log(g, "end finishing=" + g.isFinishing());
    }
}
