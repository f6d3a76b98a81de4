package com.ellenix.shalam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import util.ShalamSettings;

public class Play1Activity extends Activity {

    int currentPlayer = 0;
    int deckChoice = 0;
    int mode = 1;
    int columnOffset = 0;
    int bonus = 0;
    int trumpSuit = 0;
    int boardMode = 0;
    int extraColumns = 0;
    int autoMode = 0;
    int maxPoints = 0;
    int finished = 0;
    int hasBackground = 1;
    int animating = 1;
    int offset = 0;

    float dragDistance = 0f;
    PointF touchPoint = new PointF();

    boolean wideLayout = true;
    boolean canPlayCards = true;
    boolean blockedFlag = false;
    boolean hintUsed = false;
    boolean autoPlay = false;
    boolean finished2 = false;
    boolean activeFlag = true;

    String[] labels = {"\u0634\u0645\u0627", "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f",
            "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f", "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f"};

    int canMoveA = 1;
    int canMoveB = 1;

    String resultText;
    String settingText;

    ShalamSettings settings;
    ShalamSettings.ShalamTheme theme;

    Drawable tileBackground;
    Bitmap cachedBitmap;
    Bitmap overlayBitmap;

    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout boardLayout;
    ImageView crownView;
    ImageView frameView;
    ImageView bannerImage;
    ImageView badgeView;
    ImageView choiceView2;
    ImageView cursorView;

    ImageView[] cornerImages = new ImageView[4];
    ScaleAnimation[] scaleAnimations = new ScaleAnimation[54];
    ScaleAnimation[] growAnimations = new ScaleAnimation[54];
    AnimationSet[] setAnimations = new AnimationSet[54];
    AnimationSet[] cellAnimationSets = new AnimationSet[54];

    GridView topGrid;
    GridView eastGrid;
    GridView bottomGrid;

    Typeface fontFace;

    private ImageView[] cardViews = new ImageView[54];
    private ImageView[][] pointViews = new ImageView[2][54];
    private ImageView[][] gridViews = new ImageView[4][18];
    private ImageView[] trickViews = new ImageView[4];
    private ImageView[] bottomRowViews = new ImageView[4];
    private ImageView[] handViews = new ImageView[6];

    private String[] circledNumerals = new String[]{"0", "\u2776", "\u2777", "\u2778", "\u2779", "\u277a", "\u277b", "\u277c", "\u277d", "\u277e", "\u277f",
            "\u2776", "\u2777", "\u2778", "\u2779", "\u277a", "\u277b", "\u277c", "\u277d", "\u277e", "\u277f"};

    private int[] activeIds = new int[54];
    private int[] selectedCards = new int[]{-1, -1, -1, -1};

    Button actionButton;
    Button actionButton2;
    Button actionButton3;

    private void refreshPanel() {
        finished2 = false;
        actionButton.setText("(" + Integer.toString(maxPoints) + ")  حکـم :         ");
        actionButton.setVisibility(View.VISIBLE);
        // The button is still shown when no trump is chosen; only the badge and id rewrite are
        // skipped.
        if (trumpSuit == 0) return;

        // Replace the placeholder ids 415/416 with ids of the chosen trump suit
        for (int i = 0; i < 12; i++) {
            if (gridViews[0][i].getId() == 416) gridViews[0][i].setId(trumpSuit + 16);
            if (gridViews[0][i].getId() == 415) gridViews[0][i].setId(trumpSuit + 15);
            if (gridViews[1][i].getId() == 416) gridViews[1][i].setId(trumpSuit + 16);
            if (gridViews[1][i].getId() == 415) gridViews[1][i].setId(trumpSuit + 15);
            if (gridViews[2][i].getId() == 416) gridViews[2][i].setId(trumpSuit + 16);
            if (gridViews[2][i].getId() == 415) gridViews[2][i].setId(trumpSuit + 15);
            if (gridViews[3][i].getId() == 416) gridViews[3][i].setId(trumpSuit + 16);
            if (gridViews[3][i].getId() == 415) gridViews[3][i].setId(trumpSuit + 15);
        }

        // The old badge is removed before a new one is added, so only one badge is ever attached.
        boardLayout.removeView(badgeView);
        badgeView = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.width = scaleToScreen(65.0f);
        layoutParams.height = scaleSize(65.0f);
        layoutParams.addRule(14);
        layoutParams.addRule(10);
        badgeView.setLayoutParams(layoutParams);
        boardLayout.addView(badgeView);

        // Only 100, 200, 300 and 400 set a picture; any other value leaves the badge without a
        // background.
        switch (trumpSuit) {
            case 100:
                badgeView.setBackground(getResources().getDrawable(R.drawable.h100));
                break;
            case 200:
                badgeView.setBackground(getResources().getDrawable(R.drawable.h200));
                break;
            case 300:
                badgeView.setBackground(getResources().getDrawable(R.drawable.h300));
                break;
            case 400:
                badgeView.setBackground(getResources().getDrawable(R.drawable.h400));
                break;
        }

        playSound(4);

        // These params replace the centred 65-unit ones set above, so the badge ends up 25 units
        // wide at the given margins.
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.width = scaleToScreen(25.0f);
        layoutParams.height = scaleSize(25.0f);
        layoutParams.setMargins(scaleX(110.0f, "Cordinate"), scaleY(105.0f, "Cordinate"), 0, 0);
        badgeView.setLayoutParams(layoutParams);

        refreshCells(12);
    }

    private void initViews() {
        for (int i = 0; i < 54; i++) {
            // A deckChoice outside 0 to 3 leaves activeIds as they were.
            switch (deckChoice) {
                case 0:
                    activeIds[i] = tileDrawablesA[i];
                    break;
                case 1:
                    activeIds[i] = tileDrawablesB[i];
                    break;
                case 2:
                    activeIds[i] = tileDrawablesC[i];
                    break;
                case 3:
                    activeIds[i] = tileDrawablesD[i];
                    break;
            }
        }

        for (int i = 0; i < 4; i++) {
            selectedCards[i] = -1;
        }

        for (int i = 0; i < 18; i++) {
            gridViews[0][i] = new ImageView(this);
            gridViews[2][i] = new ImageView(this);
            gridViews[3][i] = new ImageView(this);
            gridViews[1][i] = new ImageView(this);
        }

        for (int i = 0; i < 4; i++) {
            trickViews[i] = new ImageView(this);
            bottomRowViews[i] = new ImageView(this);
        }

        for (int i = 0; i < 6; i++) {
            handViews[i] = new ImageView(this);
            handViews[i].setId(-1);
        }

        // Each old card view is detached before it is replaced, so repeated calls do not leave
        // stale views in the layout.
        for (int i = 0; i < 54; i++) {
            boardLayout.removeView(cardViews[i]);
            cardViews[i] = new ImageView(this);
            cardViews[i].setId(tileIds[i]);
            cardViews[i].setBackground(tileBackground);
        }

        for (int i = 0; i < 54; i++) {
            boardLayout.removeView(pointViews[0][i]);
            pointViews[0][i] = new ImageView(this);
            pointViews[0][i].setId(-1);

            boardLayout.removeView(pointViews[1][i]);
            pointViews[1][i] = new ImageView(this);
            pointViews[1][i].setId(-1);
        }
    }

    /**
     * Checks the next row ((row + 1) % 4) for its lowest trump rank, then returns true only if the
     * row after it ((row + 2) % 4) holds a higher trump. A card id is read as suit = id / 100 *
     * 100 and rank = id % 100. With trumpSuit 200, if the next row holds 205 and 212 and the
     * following row holds 209, then 9 > 5 and this returns true.
     */
    private boolean canTakeTrick(int row) {
        // Stays 1000 when the next row has no trump, and no rank from id % 100 can exceed it, so
        // the result is then false.
        int lowestTrump = 1000;
        for (int i = 0; i < countCardsInRow((row + 1) % 4); i++) {
            if (gridViews[(row + 1) % 4][i].getId() / 100 * 100 == trumpSuit &&
                    gridViews[(row + 1) % 4][i].getId() % 100 < lowestTrump) {
                lowestTrump = gridViews[(row + 1) % 4][i].getId() % 100;
            }
        }
        for (int i = 0; i < countCardsInRow((row + 2) % 4); i++) {
            if (gridViews[(row + 2) % 4][i].getId() / 100 * 100 == trumpSuit &&
                    gridViews[(row + 2) % 4][i].getId() % 100 > lowestTrump) {
                return true;
            }
        }
        return false;
    }

    private void layoutTiles() {
        if (countPointCards(0) <= 0) return;

        if (countGrandCards() == 4) {
            for (int i = 0; i < 4; i++) {
                trickViews[i].setVisibility(View.VISIBLE);
                boardLayout.removeView(trickViews[i]);
                trickViews[i].setId(-1);
            }
        }

        // The starting counter for the numeral labels. With 2, the first two cards get "0" (2 / 4
        // and 3 / 4 are 0), and after that every four cards share a numeral. With 4, numbering
        // starts at 1.
        int displayIndex = (boardMode != 0 && boardMode != 2 || !wideLayout) ? 4 : 2;

        int startIndex = 0;
        if (mode == 0) {
            // In mode 0 only the last 10, 8 or 4 point cards are laid out, so countPointCards(0)
            // must be at least that amount or the loop starts at a negative index.
            startIndex = countPointCards(0) - ((finished != 0 && extraColumns == 2) ? ((boardMode == 0 || boardMode == 2) ? (wideLayout ? 10 : 8) : 4) : 4);
        } else if (extraColumns == 2 && (boardMode == 0 || boardMode == 2) && wideLayout) {
            startIndex = 2;
        }

        int index = displayIndex;
        for (int i = startIndex; i < countPointCards(0); i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.width = scaleToScreen(30.0f);
            params.height = scaleSize(40.0f);
            params.setMargins(
                    scaleX(80.0f, "Cordinate") + (i - (countPointCards(0) % 4 == 0 ? 0 : 2)) / 4 * scaleToScreen(15.0f),
                    scaleY(330 - offset / 2, "Cordinate"),
                    0, 0);
            pointViews[0][i].setLayoutParams(params);
            boardLayout.removeView(pointViews[0][i]);
            boardLayout.addView(pointViews[0][i]);

            if (finished == 0) {
                pointViews[0][i].setBackground(tileBackground);
            } else {
                pointViews[0][i].setBackground(getResources().getDrawable(cardDrawableId(pointViews[0][i].getId())));
            }

            Bitmap bitmap = Bitmap.createBitmap(scaleToScreen(30.0f), scaleSize(40.0f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            pointViews[0][i].setImageBitmap(bitmap);

            Paint paint = new Paint();
            paint.setTextSize(scaleToScreen(20.0f));
            paint.setColor(Color.CYAN);

            // In mode 1 the label comes from the running counter; otherwise every card shows the
            // numeral for extraColumns. Either index must stay below 21, and entries 11 to 20
            // repeat 1 to 10.
            String label = circledNumerals[(mode == 1) ? (index++ / 4) : extraColumns];
            canvas.drawText(label, scaleToScreen(8.0f), scaleSize(27.0f), paint);

            // Re-raised after every added card so the frame, grids and button stay drawn above the
            // point cards.
            frameView.bringToFront();
            topGrid.bringToFront();
            eastGrid.bringToFront();
            bottomGrid.bringToFront();
            actionButton2.bringToFront();
        }

        // Only the top card gets a click handler, and it acts only on player 0's turn while both
        // move flags are 1.
        pointViews[0][countPointCards(0) - 1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPlayer == 0 && canMoveA == 1 && canMoveB == 1) {
                    showLastCard(0);
                }
            }
        });

        if (autoMode == 1) {
            computeRound();
        } else {
            advanceTurn();
        }
    }

    /**
     * Adds the i-th shift to the i-th character; shiftCharsDown subtracts the same table, so the
     * two undo each other. "AB" becomes "FF". The text must be at most 20 characters long, or the
     * shift lookup throws.
     */
    private String shiftCharsUp(String text) {
        int[] shifts = {5, 4, 7, 3, 8, 2, 1, 9, 6, 3, 2, 4, 8, 5, 3, 6, 2, 1, 9, 8};
        int length = text.length();
        String result = "";
        for (int i = 0; i < length; i++) {
            result += Character.toString((char) (text.charAt(i) + shifts[i]));
        }
        return result;
    }

    private boolean hasBillingPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so this is true only when the named
        // permission is granted.
        return checkCallingOrSelfPermission("ir.mservices.market.BILLING") == 0;
    }

    private void drawScoreboard() {
        if (!activeFlag) return;

        // Both values are printed below, so they must be computed before drawing.
        computeColumnOffset();
        computeBonus();

        boardLayout.removeView(cornerImages[0]);
        cornerImages[0] = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.width = scaleToScreen(130.0f);
        layoutParams.height = scaleSize(30.0f);
        layoutParams.addRule(14);
        layoutParams.addRule(12);
        // On a fresh view getY() is 0, so this moves the panel up by the scaled offset.
        cornerImages[0].setY(cornerImages[0].getY() - scaleSize(offset));
        cornerImages[0].setLayoutParams(layoutParams);
        boardLayout.addView(cornerImages[0]);

        Bitmap bitmap = Bitmap.createBitmap(scaleToScreen(130.0f), scaleSize(30.0f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        cornerImages[0].setImageBitmap(bitmap);

        Paint paint = new Paint();
        paint.setStrokeWidth(3.0f);
        paint.setColor(Color.argb(128, 0, 0, 0));
        canvas.drawRect(0.0f, 0.0f, scaleToScreen(130.0f), scaleSize(30.0f), paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(scaleToScreen(0.0f), scaleSize(0.0f), scaleToScreen(130.0f), scaleSize(0.0f), paint);
        canvas.drawLine(scaleToScreen(130.0f), scaleSize(0.0f), scaleToScreen(130.0f), scaleSize(30.0f), paint);
        canvas.drawLine(scaleToScreen(130.0f), scaleSize(30.0f), scaleToScreen(0.0f), scaleSize(30.0f), paint);
        canvas.drawLine(scaleToScreen(0.0f), scaleSize(30.0f), scaleToScreen(0.0f), scaleSize(0.0f), paint);

        fontFace = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
        paint.setTypeface(fontFace);
        paint.setTextSize(scaleToScreen(30.0f));
        paint.setColor(Color.GREEN);
        canvas.drawText(Integer.toString(columnOffset), scaleToScreen(5.0f), scaleSize(25.0f), paint);
        paint.setTextSize(scaleToScreen(18.0f));
        paint.setColor(Color.YELLOW);
        canvas.drawText(labels[0], scaleToScreen(60.0f), scaleSize(18.0f), paint);

        boardLayout.removeView(cornerImages[1]);
        cornerImages[1] = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.width = scaleToScreen(30.0f);
        layoutParams.height = scaleSize(130.0f);
        layoutParams.addRule(15);
        layoutParams.addRule(11);
        cornerImages[1].setLayoutParams(layoutParams);
        boardLayout.addView(cornerImages[1]);

        bitmap = Bitmap.createBitmap(scaleToScreen(30.0f), scaleSize(130.0f), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        cornerImages[1].setImageBitmap(bitmap);

        paint = new Paint();
        paint.setStrokeWidth(3.0f);
        paint.setColor(Color.argb(128, 0, 0, 0));
        canvas.drawRect(0.0f, 0.0f, scaleToScreen(30.0f), scaleSize(130.0f), paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(scaleToScreen(0.0f), scaleSize(0.0f), scaleToScreen(30.0f), scaleSize(0.0f), paint);
        canvas.drawLine(scaleToScreen(30.0f), scaleSize(0.0f), scaleToScreen(30.0f), scaleSize(130.0f), paint);
        canvas.drawLine(scaleToScreen(30.0f), scaleSize(130.0f), scaleToScreen(0.0f), scaleSize(130.0f), paint);
        canvas.drawLine(scaleToScreen(0.0f), scaleSize(130.0f), scaleToScreen(0.0f), scaleSize(0.0f), paint);

        fontFace = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
        canvas.save();
        // Rotation about (15, 5) makes the text run down the narrow 30 x 130 panel; restore() ends
        // it before anything else is drawn.
        canvas.rotate(90.0f, scaleToScreen(15.0f), scaleSize(5.0f));
        paint.setTypeface(fontFace);
        paint.setTextSize(scaleToScreen(30.0f));
        paint.setColor(Color.GREEN);
        canvas.drawText(Integer.toString(bonus), scaleToScreen(15.0f), scaleSize(15.0f), paint);
        paint.setTextSize(scaleToScreen(18.0f));
        paint.setColor(Color.YELLOW);
        canvas.drawText(labels[1], scaleToScreen(60.0f), scaleSize(5.0f), paint);
        canvas.restore();

        crownView.bringToFront();
    }

    private String shiftCharsDown(String text) {
        int[] shifts = {5, 4, 7, 3, 8, 2, 1, 9, 6, 3, 2, 4, 8, 5, 3, 6, 2, 1, 9, 8};
        int length = text.length();
        String result = "";
        for (int i = 0; i < length; i++) {
            result += Character.toString((char) (text.charAt(i) - shifts[i]));
        }
        return result;
    }
}
