package com.ellenix.shalam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Screen for one four-seat game. Seats are numbered 0 to 3, and only seat 0 reacts to taps. Card
 * views carry the card code as their view id, and -1 marks an empty slot.
 */
public class Play1Activity extends Activity {
    String descrFound;
    String noticeText;
    Drawable tileBackground;
    RelativeLayout boardLayout;
    RelativeLayout.LayoutParams lpc;
    ImageView overlayImage;
    Button actionButton;
    ImageView sideImage;
    GridView cards_level1_top;
    GridView cards_level2_right;
    GridView bottomGrid;
    Typeface typeface;
    TranslateAnimation rightMotion;
    TranslateAnimation leftMotion;
    ImageView card_push;
    ImageView crown;
    Button button_K;
    Button button_Step;
    Button button_Top3;
    ImageView cards_level1_Hint;
    ImageView card_indicator;
    Bitmap black_bitmap;
    Bitmap lightgray_bitmap;
    int phase = 0;
    int turnPlayer = 0;
    int lastIndex = -1;
    int target_player = -1;
    int animDuration = 0;
    int mode = 1;
    int cardIndex = 0;
    int trumpColor = 0;
    int leaderColor = 0;
    int bidWinner = 0;
    int cardCount = 0;
    int cardCount2 = 0;
    int flag = 0;
    int[] playerScores = new int[4];
    int maxScore = 0;
    int selectedIndex = -1;
    int redealMode = 0;
    int faceUp = 0;
    int extra = 0;
    PointF centerPoint = new PointF();
    boolean sixExtras = true;
    boolean showHints = true;
    boolean paused = false;
    boolean finished = false;
    boolean waiting = false;
    boolean mp3Enabled = true;
    boolean useVibrator = true;
    boolean autoPlay = false;
    boolean captureAlert = true;
    boolean dialogShown = false;
    String[] playerNames = {"\u0634\u0645\u0627", "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f",
            "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f", "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f"};
    int canMoveForward = 1;
    int canMoveBackward = 1;
    /**
     * Only the first four or six slots are filled, one per extra card.
     */
    TranslateAnimation[] Ttawse = new TranslateAnimation[12];
    TranslateAnimation[] moveAnims = new TranslateAnimation[54];
    TranslateAnimation[] returnAnims = new TranslateAnimation[54];
    ScaleAnimation[] scaleAnims = new ScaleAnimation[54];
    AnimationSet[] animSets = new AnimationSet[54];
    /**
     * Row 0 is shared by seats 0 and 2, row 1 by seats 1 and 3.
     */
    private ImageView[][] pileViews = new ImageView[2][54];
    /**
     * Slots 12 to 17 receive the extra cards handed to the bid winner.
     */
    private ImageView[][] handViews = new ImageView[4][18];
    private ImageView[] trickViews = new ImageView[4];
    private ImageView[] extraCards = new ImageView[6];
    /**
     * Index 0 is a plain "0". Indexes 1 to 10 are circled digits, and 11 to 20 repeat them, so a
     * count of 13 shows the same glyph as 3.
     */
    private String[] circNums = {"0", "\u2776", "\u2777", "\u2778", "\u2779", "\u277a", "\u277b", "\u277c", "\u277d",
            "\u277e", "\u277f", "\u2776", "\u2777", "\u2778", "\u2779", "\u277a", "\u277b", "\u277c", "\u277d",
            "\u277e", "\u277f"};
    /**
     * One flag per hand slot. A value above 0 makes arrangeSeat remove that slot and then reset it
     * to 0.
     */
    private int[] colorCards = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private void layoutDealtCards() {
        int playedAt;
        // Nothing happens while pile 1 is empty.
        if (countPointCards(1) > 0) {
            // Four cards in the trick means it is complete, so its views are taken off the board
            // and emptied.
            if (countGrandCards() == 4) {
                for (int gridCell = 0; gridCell < 4; gridCell++) {
                    Play1Activity.this.trickViews[gridCell].setVisibility(0);
                    Play1Activity.this.boardLayout.removeView(Play1Activity.this.trickViews[gridCell]);
                    Play1Activity.this.trickViews[gridCell].setId(-1);
                }
            }
            if ((Play1Activity.this.bidWinner != 1 && Play1Activity.this.bidWinner != 3) || !Play1Activity.this.sixExtras) {
                playedAt = 4;
            } else {
                playedAt = 2;
            }
            // Mode 0 redraws only the newest 4, 8 or 10 pile cards; other modes redraw from 2 or
            // 0.
            int np = Play1Activity.this.mode == 0 ? countPointCards(1) - ((Play1Activity.this.faceUp != 0 && Play1Activity.this.cardCount2 == 2 && (Play1Activity.this.bidWinner == 1 || Play1Activity.this.bidWinner == 3)) ? (Play1Activity.this.sixExtras ? 10 : 8) : 4) : (Play1Activity.this.cardCount2 == 2 && (Play1Activity.this.bidWinner == 1 || Play1Activity.this.bidWinner == 3) && Play1Activity.this.sixExtras) ? 2 : 0;
            while (np < countPointCards(1)) {
                RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(-2, -2);
                lpt.width = scaleToScreen(30.0f);
                lpt.height = scaleSize(40.0f);
                // Each group of four pile cards sits 15 scaled units lower. When the count is not
                // a multiple of four, np is shifted by 2 and Java division truncates toward zero.
                // With 10 cards, np 0 to 5 share the first row and np 6 to 9 the second.
                lpt.setMargins(scaleX(230.0f, "Cordinate"), scaleY(140.0f, "Cordinate") + (((np - (countPointCards(1) % 4 == 0 ? 0 : 2)) / 4) * scaleSize(15.0f)), 0, 0);
                Play1Activity.this.pileViews[1][np].setLayoutParams(lpt);
                Play1Activity.this.boardLayout.removeView(Play1Activity.this.pileViews[1][np]);
                Play1Activity.this.boardLayout.addView(Play1Activity.this.pileViews[1][np]);
                if (Play1Activity.this.faceUp == 0) {
                    Play1Activity.this.pileViews[1][np].setBackground(Play1Activity.this.tileBackground);
                } else {
                    Play1Activity.this.pileViews[1][np].setBackground(Play1Activity.this.getResources().getDrawable(Play1Activity.this.cardDrawableId(Play1Activity.this.pileViews[1][np].getId())));
                }
                // This local bitmap shadows the field of the same name, so the field is left
                // unchanged.
                Bitmap lightgray_bitmap = Bitmap.createBitmap(scaleToScreen(30.0f), scaleSize(40.0f), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(lightgray_bitmap);
                Play1Activity.this.pileViews[1][np].setImageBitmap(lightgray_bitmap);
                Paint p = new Paint();
                p.setTextSize(scaleToScreen(20.0f));
                p.setColor(-16711681);
                // In mode 1 the label index rises every fourth card: playedAt 4 to 7 gives 1 and 8
                // to 11 gives 2. Starting from 2, the first two cards get index 0. Any index into
                // circNums must stay between 0 and 20.
                canvas.drawText(Play1Activity.this.circNums[Play1Activity.this.mode == 1 ? playedAt / 4 : Play1Activity.this.cardCount2], scaleToScreen(8.0f), scaleSize(27.0f), p);
                // addView put the new card on top, so the overlay, grids and button are raised
                // again. The order matters, because the last one raised ends up topmost.
                Play1Activity.this.overlayImage.bringToFront();
                Play1Activity.this.cards_level1_top.bringToFront();
                Play1Activity.this.cards_level2_right.bringToFront();
                Play1Activity.this.bottomGrid.bringToFront();
                Play1Activity.this.actionButton.bringToFront();
                np++;
                if (Play1Activity.this.mode == 1) {
                    playedAt++;
                }
            }
            // Only the top card of pile 1 gets a listener. It acts on seat 0's turn only while
            // both move flags are 1.
            Play1Activity.this.pileViews[1][countPointCards(1) - 1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Play1Activity.this.turnPlayer == 0 && Play1Activity.this.canMoveForward == 1 && Play1Activity.this.canMoveBackward == 1) {
                        Play1Activity.this.showLastCard(1);
                    }
                }
            });
            if (Play1Activity.this.flag == 1) {
                Play1Activity.this.computeRound();
            } else {
                Play1Activity.this.advanceTurn();
            }
        }
    }

    /**
     * Takes the trick for seat pos: bumps that side's count, clears the flagged hand slots and
     * lays the cards onto the side's pile. Seats 0 and 2 share cardCount, seats 1 and 3 share
     * cardCount2.
     */
    private void arrangeSeat(int pos) {
        int[] dealX = new int[4];
        int[] dealY = new int[4];
        int[] gatherX = new int[4];
        int[] gatherY = new int[4];
        // The count is raised before the pile labels are drawn, so they show the new value.
        if (pos == 0 || pos == 2) {
            this.cardCount++;
        } else {
            this.cardCount2++;
        }
        for (int i = 0; i < 18; i++) {
            if (this.colorCards[i] > 0) {
                this.boardLayout.removeView(this.handViews[pos][i]);
                this.handViews[pos][i].setId(-1);
                if (pos == 0) {
                    drawCard(i, 0);
                }
                this.colorCards[i] = 0;
            }
        }
        for (int i2 = 0; i2 < (sixExtras ? 6 : 4); i2++) {
            // i2 is always below the divisor, so i2 / (sixExtras ? 6 : 4) is 0. Every face-down
            // card therefore lands on one spot, and only the gather positions fan out, through the
            // i2 * 15, i2 * 12 and i2 * 20 terms.
            dealX[0] = scaleX(80.0f, "Cordinate") + ((i2 / (sixExtras ? 6 : 4)) * scaleX(15.0f, "Cordinate"));
            dealY[0] = scaleY(330 - this.extra / 2, "Cordinate");
            gatherX[0] = (scaleX(80.0f, "Cordinate") + ((i2 / (sixExtras ? 6 : 4)) * scaleToScreen(15.0f))) - scaleX(i2 * 15, "Cordinate");
            gatherY[0] = scaleY(330 - this.extra / 2 + (i2 * 15), "Cordinate");
            dealX[1] = scaleX(230.0f, "Cordinate");
            dealY[1] = scaleY(140.0f, "Cordinate") + ((i2 / (sixExtras ? 6 : 4)) * scaleY(15.0f, "Cordinate"));
            gatherX[1] = scaleX((i2 * 12) + 230, "Cordinate");
            gatherY[1] = (scaleY(140.0f, "Cordinate") + ((i2 / (sixExtras ? 6 : 4)) * scaleSize(15.0f))) - scaleY(i2 * 20, "Cordinate");
            dealX[2] = scaleX(80.0f, "Cordinate") + ((i2 / (sixExtras ? 6 : 4)) * scaleX(15.0f, "Cordinate"));
            dealY[2] = scaleY(330 - this.extra / 2, "Cordinate");
            gatherX[2] = (scaleX(80.0f, "Cordinate") + ((i2 / (sixExtras ? 6 : 4)) * scaleToScreen(15.0f))) - scaleX(i2 * 15, "Cordinate");
            gatherY[2] = scaleY(330 - this.extra / 2 + (i2 * 15), "Cordinate");
            dealX[3] = scaleX(230.0f, "Cordinate");
            dealY[3] = scaleY(140.0f, "Cordinate") + ((i2 / (sixExtras ? 6 : 4)) * scaleY(15.0f, "Cordinate"));
            gatherX[3] = scaleX((i2 * 12) + 230, "Cordinate");
            gatherY[3] = (scaleY(140.0f, "Cordinate") + ((i2 / (sixExtras ? 6 : 4)) * scaleSize(15.0f))) - scaleY(i2 * 20, "Cordinate");
            RelativeLayout.LayoutParams lpi2 = new RelativeLayout.LayoutParams(-2, -2);
            lpi2.width = scaleToScreen(30.0f);
            lpi2.height = scaleSize(40.0f);
            // Face-down cards use the stacked deal spot, face-up cards the fanned gather spot.
            lpi2.setMargins(this.faceUp == 0 ? dealX[pos] : gatherX[pos], this.faceUp == 0 ? dealY[pos] : gatherY[pos], 0, 0);
            this.pileViews[(pos == 0 || pos == 2) ? 0 : 1][i2].setLayoutParams(lpi2);
            this.boardLayout.removeView(this.pileViews[(pos == 0 || pos == 2) ? 0 : 1][i2]);
            this.boardLayout.addView(this.pileViews[(pos == 0 || pos == 2) ? 0 : 1][i2]);
            if (this.faceUp == 0) {
                Bitmap black_bitmap2 = Bitmap.createBitmap(scaleToScreen(30.0f), scaleSize(40.0f), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(black_bitmap2);
                this.pileViews[(pos == 0 || pos == 2) ? 0 : 1][i2].setImageBitmap(black_bitmap2);
                Paint p2 = new Paint();
                p2.setTextSize(scaleToScreen(20.0f));
                p2.setColor(-16711681);
                canvas2.drawText(this.circNums[(pos == 0 || pos == 2) ? this.cardCount : this.cardCount2], scaleToScreen(8.0f), scaleSize(27.0f), p2);
            } else {
                this.pileViews[(pos == 0 || pos == 2) ? 0 : 1][i2].setBackground(getResources().getDrawable(cardDrawableId(this.pileViews[(pos == 0 || pos == 2) ? 0 : 1][i2].getId())));
            }
            this.overlayImage.bringToFront();
            this.cards_level1_top.bringToFront();
            this.cards_level2_right.bringToFront();
            this.bottomGrid.bringToFront();
            this.actionButton.bringToFront();
        }
        layoutRow(pos);
        // turnPlayer is set before bindCellClicks and advanceTurn, so both run with this seat as
        // current.
        this.turnPlayer = pos;
        bindCellClicks();
        advanceTurn();
    }

    @SuppressLint({"MissingPermission"})
    private void placeCardInPile(int card_level1) {
        int[] pushX = new int[4];
        int[] pushY = new int[4];
        pushX[0] = scaleX(122.0f, "Cordinate");
        pushY[0] = scaleY(211.0f, "Cordinate");
        pushX[1] = scaleX(142.0f, "Cordinate");
        pushY[1] = scaleY(176.0f, "Cordinate");
        pushX[2] = scaleX(112.0f, "Cordinate");
        pushY[2] = scaleY(151.0f, "Cordinate");
        pushX[3] = scaleX(82.0f, "Cordinate");
        pushY[3] = scaleY(186.0f, "Cordinate");
        // Card ids hold the suit in the hundreds, so id / 100 * 100 turns 312 into 300. Sound,
        // vibration and the pulse fire only when a trump follows a non-trump lead, and never on
        // the first card of a trick.
        if (this.mp3Enabled && this.leaderColor != this.trumpColor && this.trickViews[card_level1].getId() / 100 * 100 == this.trumpColor && countGrandCards() > 1) {
            playSound(10);
        }
        if (this.useVibrator && this.leaderColor != this.trumpColor && this.trickViews[card_level1].getId() / 100 * 100 == this.trumpColor && countGrandCards() > 1) {
            ((Vibrator) getSystemService("vibrator")).vibrate(400L);
        }
        this.boardLayout.removeView(this.trickViews[card_level1]);
        RelativeLayout.LayoutParams lpi2 = new RelativeLayout.LayoutParams(-2, -2);
        lpi2.width = scaleToScreen(75.0f);
        lpi2.height = scaleSize(100.0f);
        lpi2.setMargins(pushX[card_level1], pushY[card_level1], 0, 0);
        this.trickViews[card_level1].setLayoutParams(lpi2);
        this.boardLayout.addView(this.trickViews[card_level1]);
        this.boardLayout.removeView(this.handViews[card_level1][this.cardIndex]);
        // A fresh view with id -1 leaves the slot reading as empty.
        this.handViews[card_level1][this.cardIndex] = new ImageView(this);
        this.turnPlayer++;
        if (this.turnPlayer > 3) {
            this.turnPlayer = 0;
        }
        this.handViews[card_level1][this.cardIndex].setId(-1);
        layoutRow(card_level1);
        if (card_level1 == 0) {
            bindCellClicks();
        }
        // With 11 cards left in the row and this card alone in the trick, this card's suit becomes
        // trump.
        if (countCardsInRow(card_level1) == 11 && countGrandCards() == 1) {
            this.trumpColor = (this.trickViews[card_level1].getId() / 100) * 100;
            refreshPanel();
        }
        // On the pulse path advanceTurn is not called here.
        if (this.autoPlay && this.leaderColor != this.trumpColor && this.trickViews[card_level1].getId() / 100 * 100 == this.trumpColor && countGrandCards() > 1) {
            startPulseAnimation();
        } else {
            advanceTurn();
        }
    }

    /**
     * Takes the bid winner's score as the contract. A score of 1 means every seat passed.
     */
    private void showRoundResult() {
        this.trumpColor = 0;
        // For seats 0 to 3 this equals playerScores[bidWinner].
        this.maxScore = this.bidWinner == 0 ? this.playerScores[0] : this.bidWinner == 1 ? this.playerScores[1] : this.bidWinner == 2 ? this.playerScores[2] : this.playerScores[3];
        String name = this.playerNames[this.bidWinner];
        String message2 = "بالاترین امتیاز خوانده شده : " + Integer.toString(this.maxScore) + " است که توسط " + name + " خوانده شد. ";
        if (this.maxScore == 1) {
            // Everyone passed: redeal, or force a bid of 100
            if (this.redealMode != 0) {
                showToast("\u062a\u0648\u0632\u06cc\u0639 \u0645\u062c\u062f\u062f \u06a9\u0627\u0631\u062a\u0647\u0627\n\n\u0628\u0647 \u062f\u0644\u06cc\u0644 \u067e\u0627\u0633 \u062f\u0627\u062f\u0646 \u0647\u0645\u0647 \u0628\u0627\u0632\u06cc\u06a9\u0646\u0627\u0646!!!");
                this.boardLayout.removeView(this.card_indicator);
                for (int i = 0; i < 4; i++) {
                    createLabelView(i);
                }
                for (int i2 = 0; i2 < 18; i2++) {
                    this.boardLayout.removeView(this.handViews[0][i2]);
                    this.boardLayout.removeView(this.handViews[2][i2]);
                    this.boardLayout.removeView(this.handViews[3][i2]);
                    this.boardLayout.removeView(this.handViews[1][i2]);
                }
                // The return skips the result dialog for a redealt round.
                startNewRound();
                return;
            }
            this.maxScore = 100;
            message2 = "\u0628\u0647 \u062f\u0644\u06cc\u0644 \u067e\u0627\u0633 \u062f\u0627\u062f\u0646 \u0647\u0631 \u0686\u0647\u0627\u0631 \u0634\u0631\u06a9\u062a \u06a9\u0646\u0646\u062f\u0647 \u062f\u0631 \u0627\u0645\u062a\u06cc\u0627\u0632 \u062e\u0648\u0627\u0646\u06cc \u060c \u0627\u062c\u0628\u0627\u0631\u0627 \u0627\u0645\u062a\u06cc\u0627\u0632 100 \u0628\u0647 "
                    + name + " \u062a\u0639\u0644\u0642 \u06af\u0631\u0641\u062a. ";
        }
        // Only seat 0 sees the extra cards face up.
        if (this.bidWinner == 0) {
            for (int i3 = 0; i3 < (sixExtras ? 6 : 4); i3++) {
                this.extraCards[i3].setBackground(getResources().getDrawable(cardDrawableId(this.extraCards[i3].getId())));
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message2).setPositiveButton("ادامه ...", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Play1Activity.this.showCrownForNextRound();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Play1Activity.this.showCrownForNextRound();
            }
        }).setIcon(R.drawable.info);
        AlertDialog finalscore = builder.create();
        finalscore.setTitle("پایان امتیاز خوانی !");
        finalscore.show();
    }

    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            // Flag 1 also requests activity info; only a lookup failure returns false.
            pm.getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showCrownForNextRound() {
        refreshPanel();
        this.phase = 3;
        this.boardLayout.removeView(this.card_indicator);
        for (int i = 0; i < 4; i++) {
            createLabelView(i);
        }
        // The old crown is removed before a new one is made, so only one crown is ever on the
        // board.
        this.boardLayout.removeView(this.crown);
        this.crown = new ImageView(this);
        this.lpc = new RelativeLayout.LayoutParams(-2, -2);
        this.lpc.width = scaleToScreen(25.0f);
        this.lpc.height = scaleSize(25.0f);
        if (this.bidWinner == 0) {
            // The rules 12, 11, 10 and 9 pin the crown to the bottom, right, top or left edge.
            this.lpc.addRule(12);
            this.crown.setX(scaleX(190.0f, "Cordinate"));
            // A new view reports Y as 0, so this sets Y to -scaleSize(extra).
            this.crown.setY(this.crown.getY() - scaleSize(this.extra));
            slideCardsToSeat(0);
            refreshCells(16);
            if (this.captureAlert) {
                Toast.makeText(this, "...", 0).show();
            }
            if (this.captureAlert) {
                Toast.makeText(this, " لطفا کارتهای اضافه را انتخاب نمایید .", 0).show();
            }
            setupTileListeners();
        } else if (this.bidWinner == 1) {
            this.lpc.addRule(11);
            this.crown.setY(scaleY(290.0f, "Cordinate"));
            slideCardsToSeat(1);
        } else if (this.bidWinner == 2) {
            this.lpc.addRule(10);
            this.crown.setX(scaleX(190.0f, "Cordinate"));
            slideCardsToSeat(2);
        } else if (this.bidWinner == 3) {
            this.lpc.addRule(9);
            this.crown.setY(scaleY(190.0f, "Cordinate"));
            slideCardsToSeat(3);
        }
        this.crown.setLayoutParams(this.lpc);
        this.crown.setBackground(getResources().getDrawable(R.drawable.crown));
        this.crown.setVisibility(0);
        this.boardLayout.addView(this.crown);
        this.crown.bringToFront();
    }

    private void slideCardsToSeat(int to) {
        this.target_player = to;
        float[] slideX = {0.0f, 0.45f, 0.0f, -0.45f};
        float[] slideY = {0.14f, 0.0f, -0.45f, 0.0f};
        int cnt = sixExtras ? 6 : 4;
        for (int cardNo = 0; cardNo < cnt; cardNo++) {
            // Hand slots 12 and up take the extra card ids. Only seat 0 gets card faces; other
            // seats get the tile back.
            this.handViews[this.target_player][cardNo + 12].setId(this.extraCards[cardNo].getId());
            if (to == 0) {
                this.handViews[this.target_player][cardNo + 12].setBackground(getResources().getDrawable(cardDrawableId(this.extraCards[cardNo].getId())));
            } else {
                this.handViews[this.target_player][cardNo + 12].setBackground(this.tileBackground);
            }
            // Type 2 is RELATIVE_TO_PARENT, so each slide is a fraction of the parent. Seats 1, 2
            // and 3 move 45% right, up or left, and seat 0 moves 14% down.
            this.Ttawse[cardNo] = new TranslateAnimation(2, 0.0f, 2, slideX[to], 2, 0.0f, 2, slideY[to]);
            this.Ttawse[cardNo].setDuration(this.animDuration / 3);
            // Cards start one after another. With animDuration 600, each runs 200 ms and they
            // begin at 0, 30, 60 ms. Integer division makes both values 0 when animDuration is 0.
            this.Ttawse[cardNo].setStartOffset((this.animDuration * cardNo) / 20);
            // Fill-after holds each card at its end point until the listener removes it.
            this.Ttawse[cardNo].setFillAfter(true);
            this.Ttawse[cardNo].setInterpolator(new AccelerateInterpolator());
            this.extraCards[cardNo].startAnimation(this.Ttawse[cardNo]);
            this.lastIndex = cnt;
            this.Ttawse[cardNo].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the last card's animation finishes the move
                    if (animation == Play1Activity.this.Ttawse[Play1Activity.this.lastIndex - 1]) {
                        // All six extra views are cleared even when only four were moved.
                        for (int i = 0; i < 6; i++) {
                            Play1Activity.this.extraCards[i].setId(-1);
                            Play1Activity.this.boardLayout.removeView(Play1Activity.this.extraCards[i]);
                        }
                        Play1Activity.this.layoutRow(Play1Activity.this.target_player);
                        Play1Activity.this.refreshCells(16);
                        if (Play1Activity.this.target_player > 0) {
                            Play1Activity.this.markSelectedCards();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    Play1Activity.this.playSound(1);
                }
            });
        }
    }
}
