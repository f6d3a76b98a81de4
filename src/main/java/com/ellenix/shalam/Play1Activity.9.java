package com.ellenix.shalam;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import settings.ShalamSettings;
import java.util.ArrayList;
import java.util.Random;

public class Play1Activity extends Activity {
    Paint highlightPaint;
    Paint borderPaint;
    Paint fillPaint;
    Bitmap cardBitmap;
    Canvas cardCanvas;
    String statusText;
    Paint cardPaint;
    RelativeLayout boardLayout;
    GridView cardGrid;
    ShalamSettings shalamSettings;
    Button actionButtonH;
    Button actionButtonJ;
    int pendingIndex;
    Button actionButton3;
    ImageView cardBackView;
    ImageView bottomPlayerImage;
    ImageView choiceView1;
    ImageView choiceView2;
    ImageView choiceView3;
    ImageView arrowView;
    Bitmap backBitmap;
    Bitmap blankBitmap;
    Bitmap overlayBitmap;
    Canvas backCanvas;
    Canvas blankCanvas;
    Canvas overlayCanvas;
    int phase = 0;
    int currentPlayer = 0;
    int roundIndex = -1;
    int cardCount2 = 54;            // Number of cards in the set
    int animDuration = 0;
    int lastRowOffset = 0;
    int opponentScore = 0;
    int trumpSuit = 0;
    int spacing = 3;
    int leadSuit = 0;
    int boardMode = 0;
    int extraColumns = 0;
    int cpuHandCount = 0;
    int autoMode = 0;
    int[] scores = new int[4];
    int beginner = 0;
    int maxPoints = 0;
    int[] limits = {100, 100, 100, 100};
    int answerCard = -1;
    int pictureIndex = -1;
    int radIndex = -1;
    int radCount = 0;
    float dragOffset = 0.0F;
    PointF touchPoint = new PointF();
    boolean wideLayout = true;
    boolean canPlayCards = true;
    boolean dealing = false;
    boolean waiting = false;
    boolean isNoCardFlag = false;
    boolean touchEnabled = true;
    boolean animating2 = false;
    boolean animationsEnabled = true;
    boolean soundEnabled = true;
    boolean vibrationEnabled = true;
    boolean autoArrange = true;
    boolean gameOver = false;
    boolean showToast = true;
    boolean confirmMoves = true;
    boolean settingsChanged = false;
    TranslateAnimation[] moveAnimations = new TranslateAnimation[6];
    ArrayList<String> historyLog = new ArrayList<>();
    /**
     * Card ids split as suit = id / 100 * 100 and rank = id % 100, with -1 marking an empty slot.
     */
    private ImageView[] cardViews = new ImageView[54];
    private ImageView[][] pointViews = new ImageView[2][54];
    private ImageView[][] gridViews = new ImageView[4][18];
    private ImageView[] trickViews = new ImageView[4];
    private ImageView[] bottomRowViews = new ImageView[4];
    private ImageView[] handViews = new ImageView[6];
    /**
     * Holds one state per slot of gridViews[0], written by drawCard.
     */
    private int[] cardCounts = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    // Counts how many of the suit's top cards the given hand wins one after another
    private int countConsecutiveCards(int index, int suit) {
        int dastHame = 0, i, j, ii, jj;
        // dast[seat] holds this suit's ranks from the seat's first 12 slots, packed to the front
        // in slot order, with -1 filling the rest.
        int[][] dast = new int[4][12];
        for (i = 0; i < 4; i++) {
            for (j = 0; j < 12; j++) dast[i][j] = -1;
        }
        int[] rna = {0, 0, 0, 0};
        for (i = 0; i < 4; i++) {
            jj = 0;
            for (j = 0; j < 12; j++) {
                if ((gridViews[i][j].getId() != -1) && ((gridViews[i][j].getId() / 100) * 100 == suit)) {
                    dast[i][jj] = gridViews[i][j].getId() % 100;
                    jj++;
                }
            }
            // rna[seat] ends as the index of the seat's last packed rank, so -1 means the seat has
            // none of the suit.
            jj--;
            rna[i] = jj;
        }
        // A card wins only if it beats each opponent's first packed rank. A void opponent (-1) is
        // beaten unless it can cut, which is checked only when the suit is not trump and trumpSuit
        // is at most 500. For index 0 and 1 only seats 2 and 3 are checked for cutting; for index
        // 2 and 3 only seats 0 and 1.
        if (index == 0) {
            for (ii = 0; ii < 12; ii++) {
                if (dast[index][ii] > dast[1][0] && dast[index][ii] > dast[2][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[2][0] == -1 && countCardsOfSuit(2, trumpSuit) != 0)
                        && dast[index][ii] > dast[3][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[3][0] == -1 && countCardsOfSuit(3, trumpSuit) != 0)) {
                    dastHame++;
                    // Each win removes one card from the end of every opponent's list, so an
                    // opponent's first rank drops to -1 only after all their cards of the suit are
                    // used. For example, an opponent holding 3 cards stops blocking after 3 wins.
                    if (rna[1] > -1) dast[1][rna[1]] = -1;
                    if (rna[2] > -1) dast[2][rna[2]] = -1;
                    if (rna[3] > -1) dast[3][rna[3]] = -1;
                    rna[1]--;
                    rna[2]--;
                    rna[3]--;
                } else {
                    // Counting stops at the first losing card, even if later cards would win.
                    break;
                }
            }
        } else if (index == 1) {
            for (ii = 0; ii < 12; ii++) {
                if (dast[index][ii] > dast[0][0] && dast[index][ii] > dast[2][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[2][0] == -1 && countCardsOfSuit(2, trumpSuit) != 0)
                        && dast[index][ii] > dast[3][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[3][0] == -1 && countCardsOfSuit(3, trumpSuit) != 0)) {
                    dastHame++;
                    if (rna[0] > -1) dast[0][rna[0]] = -1;
                    if (rna[2] > -1) dast[2][rna[2]] = -1;
                    if (rna[3] > -1) dast[3][rna[3]] = -1;
                    rna[0]--;
                    rna[2]--;
                    rna[3]--;
                } else {
                    break;
                }
            }
        } else if (index == 2) {
            for (ii = 0; ii < 12; ii++) {
                if (dast[index][ii] > dast[0][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[0][0] == -1 && countCardsOfSuit(0, trumpSuit) != 0)
                        && dast[index][ii] > dast[1][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[1][0] == -1 && countCardsOfSuit(1, trumpSuit) != 0)
                        && dast[index][ii] > dast[3][0]) {
                    dastHame++;
                    if (rna[0] > -1) dast[0][rna[0]] = -1;
                    if (rna[1] > -1) dast[1][rna[1]] = -1;
                    if (rna[3] > -1) dast[3][rna[3]] = -1;
                    rna[0]--;
                    rna[1]--;
                    rna[3]--;
                } else {
                    break;
                }
            }
        } else if (index == 3) {
            for (ii = 0; ii < 12; ii++) {
                if (dast[index][ii] > dast[0][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[0][0] == -1 && countCardsOfSuit(0, trumpSuit) != 0)
                        && dast[index][ii] > dast[1][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[1][0] == -1 && countCardsOfSuit(1, trumpSuit) != 0)
                        && dast[index][ii] > dast[2][0]) {
                    dastHame++;
                    if (rna[0] > -1) dast[0][rna[0]] = -1;
                    if (rna[1] > -1) dast[1][rna[1]] = -1;
                    if (rna[2] > -1) dast[2][rna[2]] = -1;
                    rna[0]--;
                    rna[1]--;
                    rna[2]--;
                } else {
                    break;
                }
            }
        }
        return dastHame;
    }

    /**
     * All card views must exist before this runs. Each id is restored from the default
     * SharedPreferences, with -1 meaning an empty slot.
     */
    private void loadState() {
        int i, j, ii, point;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        for (i = 0; i < 54; i++) {
            cardViews[i].setId(prefs.getInt("kartsImage" + Integer.toString(i), -1));
            pointViews[0][i].setId(prefs.getInt("myPoints" + Integer.toString(i), -1));
            pointViews[1][i].setId(prefs.getInt("cpuPoints" + Integer.toString(i), -1));
            if (i < 18) {
                gridViews[0][i].setId(prefs.getInt("myKarts" + Integer.toString(i), -1));
                gridViews[2][i].setId(prefs.getInt("cpu1Karts" + Integer.toString(i), -1));
                gridViews[3][i].setId(prefs.getInt("cpu2Karts" + Integer.toString(i), -1));
                // Row 1 is read from "cpu3Karts" while rows 2 and 3 come from "cpu1Karts" and
                // "cpu2Karts". Whatever saves these keys must use the same mapping.
                gridViews[1][i].setId(prefs.getInt("cpu3Karts" + Integer.toString(i), -1));
            }
            if (i < 4) trickViews[i].setId(prefs.getInt("grandKarts" + Integer.toString(i), -1));
            if (i < 6) handViews[i].setId(prefs.getInt("arsheKarts" + Integer.toString(i), -1));
        }
        // Points history is loaded here
        point = prefs.getInt("pointsSize", 0);
        // History is kept in rows of 8 strings. Entries 5, 13, 21... are summed into lastRowOffset
        // and entries 2, 10, 18... into opponentScore; with 16 entries, 5 and 13 and then 2 and 10
        // are added. These sums and historyLog are appended to, not reset, so this must run once
        // on fresh fields.
        for (i = 0, ii = 5, j = 2; i < point; i++) {
            historyLog.add(prefs.getString("points" + Integer.toString(i), "0"));
            if (i == ii) {
                // parseInt throws NumberFormatException on a stored entry that is not an integer.
                // Missing entries default to "0".
                lastRowOffset += Integer.parseInt(historyLog.get(i));
                ii = (ii + 8);
            }
            if (i == j) {
                opponentScore += Integer.parseInt(historyLog.get(i));
                j = (j + 8);
            }
        }
        // Game state is loaded here
        currentPlayer = prefs.getInt("first", 0);
        roundIndex = prefs.getInt("bazi", 0);
        extraColumns = prefs.getInt("myDast", 0);
        cpuHandCount = prefs.getInt("cpuDast", 0);
        boardMode = prefs.getInt("hakem", 0);
        trumpSuit = prefs.getInt("hokm", 0);
        leadSuit = prefs.getInt("zamine", 0);
        autoMode = prefs.getInt("endDast", 0);
        maxPoints = prefs.getInt("maxPoint", 0);
        phase = prefs.getInt("marhale", 0);
        beginner = prefs.getInt("beginner", 0);
        scores[0] = prefs.getInt("em0", 0);
        scores[1] = prefs.getInt("em1", 0);
        scores[2] = prefs.getInt("em2", 0);
        scores[3] = prefs.getInt("em3", 0);
        limits[0] = prefs.getInt("maxMy", 100);
        limits[1] = prefs.getInt("maxCpu1", 100);
        limits[2] = prefs.getInt("maxCpu2", 100);
        limits[3] = prefs.getInt("maxCpu3", 100);
        answerCard = prefs.getInt("javab", -1);
        pictureIndex = prefs.getInt("soorat", -1);
        radIndex = prefs.getInt("rad", -1);
        radCount = prefs.getInt("cntRad", 0);
        settingsChanged = prefs.getBoolean("taghirSettings", false);
    }

    private int countGrandCards() {
        int i = 0;
        for (int j = 0; j < 4; j++) i += trickViews[j].getId() > -1 ? 1 : 0;
        return i;
    }

    private Boolean hasGrandOfSuit(int suit) {
        for (int i = 0; i < 4; i++) {
            // Integer division truncates toward zero, so an empty slot (-1) gives 0 and matches
            // suit 0.
            if ((trickViews[i].getId() / 100) * 100 == suit) return true;
        }
        return false;
    }

    private int countNonEmptyRows() {
        int countKartlar = 0;
        for (int i = 0; i < 18; i++) {
            // Counts row-0 slots that drawCard marked 1 or 2.
            if (cardCounts[i] > 0) countKartlar++;
        }
        return countKartlar;
    }

    /**
     * Puts a fresh bitmap on the slot each call. stt 0 clears the tint and records 0, while 1 and
     * 2 tint blue or red at alpha 150 and record that state. Any other stt draws with the default
     * opaque black paint and leaves cardCounts unchanged.
     */
    private void drawCard(int i, int stt) {
        cardBitmap = Bitmap.createBitmap(scaleToScreen(75), scaleSize(100), Bitmap.Config.ARGB_8888);
        cardCanvas = new Canvas(cardBitmap);
        gridViews[0][i].setImageBitmap(cardBitmap);

        // Draw tinted rectangle over the card
        cardPaint = new Paint();
        cardPaint.setStrokeWidth(3);
        switch (stt) {
            case 0:
                cardPaint.setColor(Color.argb(0, 255, 255, 255));
                cardCounts[i] = 0;
                break;
            case 1:
                cardPaint.setColor(Color.argb(150, 0, 0, 200));
                cardCounts[i] = 1;
                break;
            case 2:
                cardPaint.setColor(Color.argb(150, 200, 0, 0));
                cardCounts[i] = 2;
                break;
        }
        cardCanvas.drawRect(0, 0, scaleToScreen(75), scaleSize(100), cardPaint);
    }

    private int countDeckCards() {
        int i, count = 0;
        // Only the first 52 deck slots count when wideLayout is false.
        for (i = 0; i < (wideLayout ? 54 : 52); i++) {
            count += cardViews[i].getId() != -1 ? 1 : 0;
        }
        return count;
    }

    private void startNewRound2() {
        int i, ii, last;
        // Without card play, the dealer is picked at random and the dialog takes over, so nothing
        // is dealt here.
        if (!canPlayCards) {
            Random rnd = new Random();
            currentPlayer = rnd.nextInt(4);
            showDealerDialog();
            return;
        }
        if (showToast) {
            Toast
                    .makeText(Play1Activity.this, " تعیین کارت پخش کن با انداختن تک ", Toast.LENGTH_LONG)
                    .show();
        }
        // pendingIndex is 1 to 4.
        pendingIndex = new Random().nextInt(4) + 1;
        prepareDeck();
        last = cardCount2 - 1;
        //Shuffle
        Random rnd = new Random();
        // Makes 100 random swaps over positions 0..cardCount2-1, skipping pairs where both
        // positions are equal.
        for (int n = 0; n < 100; n++) {
            i = rnd.nextInt(last + 1);
            ii = rnd.nextInt(last + 1);
            if (i != ii) swapCardIds(i, ii);
        }
        // Stack the cards with a small offset
        RelativeLayout.LayoutParams cardLayout;
        for (i = 0; i < cardCount2; i++) {
            cardLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardLayout.width = scaleToScreen(75);
            cardLayout.height = scaleSize(100);
            // Every third card shifts one pixel up and left. With spacing 3, cards 0-2 sit at
            // offset 0 and card 53 at offset 17.
            cardLayout.setMargins(scaleX(123, "Cordinate") - (i / spacing), scaleY(216, "Cordinate") - (i / spacing), 0, 0);
            cardViews[i].setLayoutParams(cardLayout);
            // Removing first lets addView succeed, because a view that already has a parent can't
            // be added again. Re-adding in index order puts higher indices on top.
            boardLayout.removeView(cardViews[i]);
            boardLayout.addView(cardViews[i]);
        }
        animateCardToPile(pendingIndex);
    }

    private int countPlayableOfSuit(int index, int suit) {
        int j = 0;
        for (int i = 0; i < 18; i++) {
            // Ranks 15 and 16 are left out here, unlike countCardsOfSuit.
            if (gridViews[index][i].getId() > -1 && gridViews[index][i].getId() % 100 != 16 && gridViews[index][i].getId() % 100 != 15) {
                j += ((gridViews[index][i].getId() / 100) * 100) == suit ? 1 : 0;
            }
        }
        return j;
    }

    private int indexOfCard(int index, int dastNum) {
        for (int i = 0; i < 18; i++) {
            if (gridViews[index][i].getId() == dastNum) return i;
        }
        return -1;
    }

    private int countCardsOfSuit(int index, int suit) {
        int j = 0;
        for (int i = 0; i < 18; i++) {
            if (gridViews[index][i].getId() > -1 && (((gridViews[index][i].getId() / 100) * 100) == suit)) {
                j += 1;
            }
        }
        return j;
    }

    private boolean containsCard(int index, int dastNum) {
        // Only the first 12 slots are searched, while indexOfCard searches all 18.
        for (int i = 0; i < 12; i++) {
            if (gridViews[index][i].getId() == dastNum) return true;
        }
        return false;
    }

    private int countCardsInRow(int index) {
        int j = 0;
        for (int i = 0; i < 18; i++) {
            j += gridViews[index][i].getId() > -1 ? 1 : 0;
        }
        return j;
    }

    private void animateSeat(final int seatIndex) {
        // Limits for all four seats are recomputed before the seat acts.
        for (int i = 0; i < 4; i++) {
            limits[i] = computeLimit(i);
        }
        if (seatIndex == 0) {
            // Seat 0 with a zero score skips the arrow and passes the turn to seat 1 at once.
            if (scores[0] == 0) {
                beginner = 1;
                chooseResultType();
                return;
            }
            // Seat k's arrow turns from {90, 0, -90, -180}[k] degrees to 90 less. Seat 0 uses
            // entry 0, so 90 to 0.
            RotateAnimation arrowAnimation = new RotateAnimation(new int[]{90, 0, -90, -180}[0], new int[]{0, -90, -180, -270}[0], RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            arrowAnimation.setDuration(animDuration);
            arrowAnimation.setInterpolator(new AccelerateInterpolator());
            arrowAnimation.setFillAfter(true);
            arrowView.startAnimation(arrowAnimation);
            arrowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (scores[0] == 0) {
                        beginner = 1;
                    } else {
                        // This path ends after the bid is read and does not call chooseResultType.
                        scores[0] = readPlayerBid();
                        computeBound(0);
                        return;
                    }
                    chooseResultType();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else if ((seatIndex == 1) || (seatIndex == 2) || (seatIndex == 3)) {
            // A seat with a zero score skips the arrow, and the next seat is seat+1, with 3
            // wrapping to 0.
            if (scores[seatIndex] == 0) {
                isNoCardFlag = true;
                beginner = seatIndex + 1;
                if (beginner > 3) beginner = 0;
                chooseResultType();
                return;
            }
            // The flag is read again in onAnimationEnd, so it has to keep this value until the
            // animation ends.
            isNoCardFlag = false;
            scores[seatIndex] = computeBound(seatIndex);
            RotateAnimation arrowAnimation = new RotateAnimation(new int[]{90, 0, -90, -180}[seatIndex], new int[]{0, -90, -180, -270}[seatIndex], RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            arrowAnimation.setDuration(animDuration);
            arrowAnimation.setInterpolator(new AccelerateInterpolator());
            arrowAnimation.setFillAfter(true);
            arrowView.startAnimation(arrowAnimation);
            arrowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    String label = "";
                    if (!isNoCardFlag) {
                        label = Integer.toString(scores[seatIndex]);
                        if (scores[seatIndex] == 0) label = "پاس";
                        // The word label replaces the number at 230 when wideLayout and animating2
                        // are set, and at 200 otherwise. Without wideLayout, 165 also uses it.
                        label = (wideLayout && animating2) ? (scores[seatIndex] == 230) ? "شلم" : label
                                : (scores[seatIndex] == 200) ? "شلم" : label;
                        label = (wideLayout || (scores[seatIndex] != 165)) ? label : "شلم";
                        createLabelView(seatIndex);
                        switch (seatIndex) {
                            case 1:
                                // save/restore keep the rotation from carrying into later drawing
                                // on this canvas.
                                backCanvas.save();
                                backCanvas.rotate(90, scaleToScreen(15), scaleSize(5));
                                highlightPaint.setTextSize(scaleToScreen(30));
                                highlightPaint.setColor(Color.GREEN);
                                backCanvas.drawText(label, scaleToScreen(85), scaleSize(10), highlightPaint);
                                backCanvas.restore();
                                break;
                            case 2:
                                borderPaint.setTextSize(scaleToScreen(30));
                                borderPaint.setColor(Color.GREEN);
                                blankCanvas.drawText(label, scaleToScreen(85), scaleSize(18), borderPaint);
                                break;
                            case 3:
                                overlayCanvas.save();
                                overlayCanvas.rotate(-90, scaleToScreen(15), scaleSize(5));
                                fillPaint.setTextSize(scaleToScreen(30));
                                fillPaint.setColor(Color.GREEN);
                                overlayCanvas.drawText(label, scaleToScreen(-30), scaleSize(10), fillPaint);
                                overlayCanvas.restore();
                                break;
                        }
                    }
                    // Moves beginner to the next seat, with 3 wrapping to 0.
                    beginner = ((beginner + 1) > 3) ? 0 : beginner + 1;
                    chooseResultType();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    private int countPointCards(int index) {
        int i, count = 0;
        for (i = 0; i < cardCount2; i++) {
            count += pointViews[index][i].getId() > -1 ? 1 : 0;
        }
        return count;
    }

    private void showLastCard(int index) {
        // && binds tighter than ||, so this returns for index 0 in boardMode 0 or 2 with
        // extraColumns 1, or for index 1 in boardMode 1 or 3 with cpuHandCount 1.
        if ((index == 0) && (((boardMode == 0) || (boardMode == 2)) && (extraColumns == 1))
                || ((index == 1) && (((boardMode == 1) || (boardMode == 3)) && (cpuHandCount == 1)))) return;
        actionButtonH.setBackground(getResources().getDrawable(index == 0 ? R.drawable.last0 : R.drawable.last1));
        actionButtonH.bringToFront();
        actionButtonH.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp;
        // Slot 0 is lowest and slot 2 highest, with slot 1 right and slot 3 left of center x 122.
        int[] xi = new int[4];
        xi[0] = scaleX(122, "Cordinate");
        xi[1] = scaleX(200, "Cordinate");
        xi[2] = scaleX(122, "Cordinate");
        xi[3] = scaleX(45, "Cordinate");
        int[] yi = new int[4];
        yi[0] = scaleY(265, "Cordinate");
        yi[1] = scaleY(215, "Cordinate");
        yi[2] = scaleY(160, "Cordinate");
        yi[3] = scaleY(215, "Cordinate");

        // Reads the last four captured cards, which assumes pointViews[index] is packed from 0
        // with no gaps. With fewer than 4 captured the index goes negative and an exception is
        // thrown.
        bottomRowViews[0].setId(pointViews[index][(index == 0 ? countPointCards(0) : countPointCards(1)) - 4].getId());
        bottomRowViews[1].setId(pointViews[index][(index == 0 ? countPointCards(0) : countPointCards(1)) - 3].getId());
        bottomRowViews[2].setId(pointViews[index][(index == 0 ? countPointCards(0) : countPointCards(1)) - 2].getId());
        bottomRowViews[3].setId(pointViews[index][(index == 0 ? countPointCards(0) : countPointCards(1)) - 1].getId());
        for (int i = 0; i < 4; i++) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = scaleToScreen(75);
            lp.height = scaleSize(100);
            lp.setMargins(xi[i], yi[i], 0, 0);
            bottomRowViews[i].setLayoutParams(lp);

            boardLayout.removeView(bottomRowViews[i]);
            boardLayout.addView(bottomRowViews[i]);
            bottomRowViews[i].setBackground(getResources().getDrawable(cardDrawableId(bottomRowViews[i].getId())));
        }
    }

    private int countCardsInRange(int ii, int hh) {
        int j = 0;
        for (int i = 0; i < 18; i++) {
            if ((gridViews[ii][i].getId() != -1) && (((gridViews[ii][i].getId() / 100) * 100) == hh
                    && (gridViews[ii][i].getId() % 100 > 10) && (gridViews[ii][i].getId() % 100 < 15))) {
                j += 1;
            }
        }
        return j;
    }

}
