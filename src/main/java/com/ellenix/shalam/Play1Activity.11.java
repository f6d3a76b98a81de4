package com.ellenix.shalam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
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
import java.lang.reflect.Array;

/**
 * Card table with four seats, 0-based in grids and 1-based as deal piles.
 */
public class Play1Activity extends Activity {
    String label;
    Drawable tileBackground;
    RelativeLayout boardLayout;
    GridView bidGrid;
    GridView bottomGrid;
    Typeface fontFace;
    TranslateAnimation slideAnimation;
    TranslateAnimation cardMove;
    ImageView bottomPlayerImage;
    ImageView cursorView;
    Button actionButton3;
    int pendingIndex;
    ImageView crownView;
    Bitmap cardBlank;
    Bitmap backBitmap;
    Bitmap cardBack;
    Canvas boardCanvas;
    Canvas backCanvas;
    Canvas blankCanvas;
    Canvas overlayCanvas;
    /**
     * Index of the top deck card. It starts at 53 and counts down as cards are dealt.
     */
    int cardCount = 53;
    int currentPlayer = 0;
    /**
     * Total number of card views. Deal removal starts once four cards have left the deck.
     */
    int cardCount2 = 54;
    int activeIndex = -1;
    int targetSeat = -1;
    int animDuration = 0;
    int spacing = 3;
    int evaluatedSeat = 0;
    PointF touchPoint = new PointF();
    boolean wideLayout = true;
    boolean blockedFlag = true;
    boolean finished2 = false;
    boolean hintUsed = false;
    boolean animating2 = false;
    boolean activeFlag = false;
    boolean finished3 = true;
    boolean finished4 = false;
    boolean canPlayCards = false;
    /**
     * Set to 0 while the matching points-pile animation runs.
     */
    int canMoveA = 1;
    int canMoveB = 1;
    ImageView[] cornerImages = new ImageView[4];
    TranslateAnimation[] slideAnimations = new TranslateAnimation[6];
    TranslateAnimation[] collectSlides = new TranslateAnimation[12];
    TranslateAnimation[] hideAnims = new TranslateAnimation[54];
    TranslateAnimation[] returnAnims = new TranslateAnimation[54];
    ScaleAnimation[] scaleAnimations = new ScaleAnimation[54];
    ScaleAnimation[] growAnimations = new ScaleAnimation[54];
    AnimationSet[] setAnimations = new AnimationSet[54];
    AnimationSet[] cellAnimationSets = new AnimationSet[54];
    private ImageView[] cardViews = new ImageView[54];
    private ImageView[][] pointViews = (ImageView[][]) Array.newInstance(ImageView.class, 2, 54);
    /**
     * Four seats of 18 cells. scoreRow reads only the first 12.
     */
    private ImageView[][] gridViews = (ImageView[][]) Array.newInstance(ImageView.class, 4, 18);
    private ImageView[] trickViews = new ImageView[4];
    /**
     * One flag per grid cell. Non-zero marks a card for animateCardsToPoints.
     */
    private int[] cardFlags = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /* Animates the four trick cards onto the right points pile */
    private void animateRightStack() {
        playSound(3);
        for (int i = 0; i < 4; i++) {
            // Stack right cards
            pointViews[1][countPointCards(1)].setBackground(tileBackground);
            pointViews[1][countPointCards(1)].setId(trickViews[i].getId());//copy ID to enable compare required card

            // Target is 0.41 of parent width, nudged per trick slot. The height offset grows by
            // 0.0075 per card already on the pile. For example, with 8 cards and i = 0: 8*0.03/4 -
            // 0.1 - 0.05 = -0.09.
            returnAnims[i] = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, (float) 0.41 + (i == 3 ? 0.1f : i == 1 ? -0.12f : 0.0f), Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, (countPointCards(1) * 0.03f / 4) - (float) 0.1 + (i == 0 ? -0.05f : i == 2 ? 0.05f : 0.0f));

            returnAnims[i].setInterpolator(new AccelerateInterpolator());
            growAnimations[i] = new ScaleAnimation(1.0f, (float) 0.0, 1.0f, (float) 0.4, Animation
                    .RELATIVE_TO_PARENT, (float) 0.41 + (i == 3 ? 0.1f : i == 1 ? -0.12f : 0.0f), Animation
                    .RELATIVE_TO_PARENT, (countPointCards(1) * 0.03f / 4) - (float) 0.1 + (i == 0 ? -0.05f : i == 2 ? 0.05f : 0.0f));
            cellAnimationSets[i] = new AnimationSet(true);// create animation set for move card
            cellAnimationSets[i].addAnimation(returnAnims[i]);
            cellAnimationSets[i].addAnimation(growAnimations[i]);
            // Starts 250 ms plus half a deal duration later, so the finished trick stays visible
            // first.
            cellAnimationSets[i].setDuration(animDuration * 2 / 3);
            cellAnimationSets[i].setStartOffset(250 + animDuration / 2);
            trickViews[i].startAnimation(cellAnimationSets[i]);
            cellAnimationSets[i].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // canMoveB is 0 while any of the four cards is moving, and it returns to 1 as
                    // soon as one of them ends.
                    canMoveB = 0;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    canMoveB = 1;
                    // Runs once per card, so four times per trick.
                    layoutDealtCards();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    /**
     * Picks the best of four counts, preferring the one with more cards above its range in the evaluated seat
     *
     * @return 1 based index of the chosen count
     */
    private int chooseSuit(int first, int second, int third, int fourth) {
        int[] counts = new int[4];
        counts[0] = first;
        counts[1] = second;
        counts[2] = third;
        counts[3] = fourth;
        int best = 0;
        int bestCount = 0;
        int bestRange = 0;
        // A strictly larger count always takes the lead. Equal or one-smaller counts win only with
        // more cards in their range, and two-smaller counts need more than 2 of them. Choosing a
        // smaller count lowers bestCount, so later suits are compared against that smaller count.
        for (int k = 0; k < 4; k++) {
            if (counts[k] > bestCount) {
                bestCount = counts[k];
                // (k+1)*100 is the id base of suit k+1, matching the suit*100+rank ids used in
                // scoreRow.
                bestRange = countCardsInRange(evaluatedSeat, (k + 1) * 100);
                best = k;
            }
            if (counts[k] == bestCount || counts[k] == bestCount - 1) {
                int lowerRange = (k + 1) * 100;
                if (countCardsInRange(evaluatedSeat, lowerRange) > bestRange) {
                    // After a lead change on this same k, this test sees an equal range count and
                    // never fires again.
                    bestCount = counts[k];
                    bestRange = countCardsInRange(evaluatedSeat, lowerRange);
                    best = k;
                }
            }
            if (counts[k] == bestCount - 2) {
                int lowerRange = (k + 1) * 100;
                if (countCardsInRange(evaluatedSeat, lowerRange) > bestRange && countCardsInRange(evaluatedSeat, lowerRange) > 2) {
                    bestCount = counts[k];
                    bestRange = countCardsInRange(evaluatedSeat, lowerRange);
                    best = k;
                }
            }
        }
        // With all counts zero and no cards in any range, suit 1 is returned.
        return best + 1;
    }

    /* Animates the flagged cards of a seat onto its points pile */
    private void animateCardsToPoints(int seat) {
        targetSeat = seat;
        float[] ax = new float[4];
        float[] ay = new float[4];
        // Absolute pixel offsets per seat, from the card's grid cell to its points pile.
        ax[0] = -scaleX(60, "Cordinate");
        ay[0] = -scaleY(40, "Cordinate");
        ax[1] = -scaleX(193, "Cordinate");
        ay[1] = scaleY(60, "Cordinate");
        ax[2] = -scaleX(10, "Cordinate");
        ay[2] = scaleY(380, "Cordinate");
        ax[3] = scaleX(427, "Cordinate");
        ay[3] = scaleY(60, "Cordinate");
        playSound(3);
        int animIndex = -1;
        for (int k = 0; k < 18; k++) {
            // animIndex counts flagged cards only, so flagged cards fill the animation slots from
            // 0 with no gaps.
            if (cardFlags[k] != 0) {
                animIndex++;
                // seats 0 and 2 use the left pile, the others the right pile
                int side = seat != 0 && seat != 2 ? 1 : 0;
                pointViews[side][countPointCards(side)].setBackground(tileBackground);
                pointViews[side][countPointCards(side)].setId(gridViews[seat][k].getId());
                returnAnims[animIndex] = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.ABSOLUTE, ax[seat],
                        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.ABSOLUTE, ay[seat]);
                returnAnims[animIndex].setDuration(animDuration / 2);
                returnAnims[animIndex].setInterpolator(new AccelerateInterpolator());
                growAnimations[animIndex] = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.4f, Animation.ABSOLUTE, ax[seat],
                        Animation.ABSOLUTE, ay[seat]);
                growAnimations[animIndex].setDuration(animDuration / 2);
                cellAnimationSets[animIndex] = new AnimationSet(true);
                cellAnimationSets[animIndex].addAnimation(returnAnims[animIndex]);
                cellAnimationSets[animIndex].addAnimation(growAnimations[animIndex]);
                cellAnimationSets[animIndex].setDuration(animDuration / 2);
                // Rotation is cleared so the pile offsets in ax/ay apply unrotated.
                gridViews[seat][k].setRotation(0.0f);
                gridViews[seat][k].startAnimation(cellAnimationSets[animIndex]);
            }
        }
        // arrangeSeat runs only when set 5 (wide) or set 3 ends. This call must therefore have
        // flagged at least six or four cards, so that the set was built here. The earlier sets get
        // listeners that do nothing on end.
        for (int k = 0; k < (wideLayout ? 6 : 4); k++) {
            cellAnimationSets[k].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation == cellAnimationSets[wideLayout ? 5 : 3])
                        arrangeSeat(targetSeat);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Scores the twelve cards held in a grid row
     *
     * @param gridIndex Send grid index of the side
     * @return score of the row
     */
    private int scoreRow(int gridIndex) {
        int biga = 0, bigThree = 0, bigThreeA = 0, bigFour = 0, bigFive = 0;
        // Only the first 12 of a seat's 18 cells are scored. Card ids are suit*100+rank, so 116,
        // 216, 316 and 416 are the 16 of each of the four suits.
        for (int j = 0; j < 12; j++) {
            int id = gridViews[gridIndex][j].getId();
            if (id == 116 || id == 216 || id == 316 || id == 416)
                bigFive++;
            if (id == 115 || id == 215 || id == 315 || id == 415)
                bigFour++;
            if (id == 114 || id == 214 || id == 314 || id == 414)
                bigThree++;
            if (id == 113 || id == 213 || id == 313 || id == 413)
                bigThreeA++;
            if (id == 112 || id == 212 || id == 312 || id == 412)
                biga++;
        }

        // Grading
        int result = ((animating2 ? 45 : 35) * bigFive + (animating2 ? 40 : 30) * bigFour + (animating2 ? 20 : 15) * bigThree +
                (animating2 ? 10 : 5) *
                        bigThreeA + (5) * biga) * 3 / 2 / 5 * 5 + (wideLayout ? (animating2 ?
                55 : 45) : 70);

        // The weighted sum above is multiplied by 3/2 with truncation, rounded down to a multiple
        // of 5, then given a base. Example, wide layout without animating2, one 16 and one 14:
        // (35+15)*3/2 = 75, then 75+45 = 120. Every result is a multiple of 5, so anything above a
        // threshold lands exactly on the next cap.
        result = result < 100 ? 0 : result > (wideLayout ? animating2 ? 175 : 155 : 130) ? (wideLayout ? animating2 ? 180 : 160 :
                135) : result;//general cap
        // These caps only ever lower the result. They run after the general cap, so the tighter
        // limit wins.
        result = result > (wideLayout ? (animating2 ? 170 : 150) : 135) && bigFive == 0 && bigFour == 0 ? (wideLayout ? animating2 ?
                170 : 150 : 135) : result;//cap without any 16 or 15
        result = result > (wideLayout ? (animating2 ? 180 : 155) : 135) && bigFive == 0 && bigFour == 1 ? (wideLayout ? animating2 ?
                180 : 155 : 135) : result;//cap with a single 15
        result = result > (wideLayout ? (animating2 ? 185 : 165) : 135) && bigFive == 1 && bigFour == 0 ? (wideLayout ? animating2 ?
                185 : 165 : 135) : result;//cap with a single 16

        // Lengths of the descending runs starting at the 14 of each suit
        int a = 0, b = 0, c = 0, d = 0;
        // In wide layout the run bonus is checked only with exactly one 16 and one 15. In narrow
        // layout it is always checked.
        if (wideLayout) {
            if (bigFive == 1 && bigFour == 1) {
                // The downward scan leaves the lowest index of each 14. A suit with no 14 keeps
                // position 0, and its run is 0 unless cell 0 holds that suit's 14.
                int aPos = 0, bPos = 0, cPos = 0, dPos = 0;
                for (int j = 11; j >= 0; j--) {//first position of each 14
                    if (gridViews[gridIndex][j].getId() == 114)
                        aPos = j;
                    if (gridViews[gridIndex][j].getId() == 214)
                        bPos = j;
                    if (gridViews[gridIndex][j].getId() == 314)
                        cPos = j;
                    if (gridViews[gridIndex][j].getId() == 414)
                        dPos = j;
                }

                // Counts consecutive cells descending from the 14. For example,
                // 114,113,112,111,110 in a row gives a = 5.
                for (int card = 114; aPos < 12 && gridViews[gridIndex][aPos].getId() == card; card--, aPos++)
                    a++;
                for (int card = 214; bPos < 12 && gridViews[gridIndex][bPos].getId() == card; card--, bPos++)
                    b++;
                for (int card = 314; cPos < 12 && gridViews[gridIndex][cPos].getId() == card; card--, cPos++)
                    c++;
                for (int card = 414; dPos < 12 && gridViews[gridIndex][dPos].getId() == card; card--, dPos++)
                    d++;

                // Runs totalling 10 or more replace the capped result outright, even when that
                // value is above the caps.
                if (b + a + c + d >= 10)
                    result = (animating2 ? 230 : 200);
            }
        } else {
            int aPos = 0, bPos = 0, cPos = 0, dPos = 0;
            for (int j = 11; j >= 0; j--) {//first position of each 14
                if (gridViews[gridIndex][j].getId() == 114)
                    aPos = j;
                if (gridViews[gridIndex][j].getId() == 214)
                    bPos = j;
                if (gridViews[gridIndex][j].getId() == 314)
                    cPos = j;
                if (gridViews[gridIndex][j].getId() == 414)
                    dPos = j;
            }

            for (int card = 114; aPos < 12 && gridViews[gridIndex][aPos].getId() == card; card--, aPos++)
                a++;
            for (int card = 214; bPos < 12 && gridViews[gridIndex][bPos].getId() == card; card--, bPos++)
                b++;
            for (int card = 314; cPos < 12 && gridViews[gridIndex][cPos].getId() == card; card--, cPos++)
                c++;
            for (int card = 414; dPos < 12 && gridViews[gridIndex][dPos].getId() == card; card--, dPos++)
                d++;

            if (b + a + c + d >= 10)
                result = 165;
        }

        return result;
    }

    /* Animates the four trick cards onto the left points pile */
    private void animateLeftStack() {
        playSound(3);
        for (int i = 0; i < 4; i++) {
            // Stack left cards
            pointViews[0][countPointCards(0)].setBackground(tileBackground);
            pointViews[0][countPointCards(0)].setId(trickViews[i].getId());//copy ID to enable compare required card

            // Mirror of animateRightStack for the left pile. The width offset grows by 0.01125 per
            // card on the pile, and the height target is fixed near 0.26.
            hideAnims[i] = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, (countPointCards(0) * 0.045f / 4) - (float) 0.08 + (i == 3 ? 0.1f : i == 1 ? -0.1f : 0.0f), Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, (float) 0.26 + (i == 0 ? -0.05f : i == 2 ? 0.05f : 0.0f));

            hideAnims[i].setInterpolator(new AccelerateInterpolator());
            scaleAnimations[i] = new ScaleAnimation(1.0f, (float) 0.0, 1.0f, (float) 0.4, Animation
                    .RELATIVE_TO_PARENT, (countPointCards(0) * 0.045f / 4) - (float) 0.08 + (i == 3 ? 0.1f : i == 1 ? -0.1f : 0.0f), Animation.RELATIVE_TO_PARENT, (float) 0.26 + (i == 0 ? -0.05f : i == 2 ? 0.05f : 0.0f));
            setAnimations[i] = new AnimationSet(true);// create animation set for move card
            setAnimations[i].addAnimation(hideAnims[i]);
            setAnimations[i].addAnimation(scaleAnimations[i]);
            setAnimations[i].setDuration(animDuration * 2 / 3);
            setAnimations[i].setStartOffset(250 + animDuration / 2);
            trickViews[i].startAnimation(setAnimations[i]);
            setAnimations[i].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // canMoveA is 0 while the left stack animates.
                    canMoveA = 0;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    canMoveA = 1;
                    layoutTiles();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Create Combined Bitmap Image for hand dealt cards
     *
     * @param like Source image drawn at the bottom
     * @param cat  image drawn on top
     * @return combined bitmap
     */
    private Bitmap combineBitmaps(Bitmap like, Bitmap cat) {
        int rWidth = scaleToScreen(75), rHeight = scaleSize(100);// Defaults
        Bitmap result = Bitmap.createBitmap(rWidth, rHeight, Bitmap.Config.ARGB_8888);
        // Initialize a new Canvas instance
        Canvas canvas = new Canvas(result);

        // Card face drawable instance for the bottom image
        Drawable likDrawable = new BitmapDrawable(like);

        Drawable catDrawable = new BitmapDrawable(cat);// create drawable instance for the cat bitmap

        // Set the bounds of the likDrawable drawable
        likDrawable.setBounds(scaleToScreen(2), scaleSize(2), scaleToScreen(73), scaleSize(98));
        // The bottom image is inset by 2 on every side of the 75x100 card, so the top image covers
        // it and frames it.
        catDrawable.setBounds(0, 0, rWidth, rHeight);// Set the bounds of the catDrawable drawable

        // Draw the likDrawable image to canvas
        likDrawable.draw(canvas);

        catDrawable.draw(canvas);// draw cat image to canvas (on top of like image)

        return result;// return final result
    }

    /**
     * Deals the top card of the deck to a player pile and continues with the next player
     */
    private void animateCardToPile(int pile) {
        playSound(2);

        // variables of x, y coordinates for four players
        float[] ax = new float[4];
        float[] ay = new float[4];

        ax[0] = 0;
        // Integer division shifts later cards slightly toward the board centre. For example, 53/3
        // = 17 px for the first card and 0 for the last few.
        ay[0] = scaleY(186, "Cordinate") + cardCount / spacing;

        ax[1] = scaleX(123, "Cordinate") + cardCount / spacing;
        ay[1] = 0;

        ax[2] = 0;
        ay[2] = -scaleY(216, "Cordinate") + cardCount / spacing;

        ax[3] = -scaleX(123, "Cordinate") + cardCount / spacing;
        ay[3] = 0;

        //animate from top of deck pile to playing board
        cardMove = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation
                .ABSOLUTE, ax[pile - 1], TranslateAnimation.ABSOLUTE, 0, TranslateAnimation
                .ABSOLUTE, ay[pile - 1]);
        cardMove.setDuration(animDuration / 2);
        // The view itself never moves, so without fill-after the card would jump back to the deck.
        cardMove.setFillAfter(true);// stay there to move again
        cardMove.setInterpolator(new AccelerateInterpolator());
        // Cards are taken from the top of the deck at index cardCount, which drops by one per
        // card.
        cardViews[cardCount].bringToFront();//adjust card in Z order
        cardViews[cardCount].startAnimation(cardMove);//start the animation

        activeIndex = pile;//hold current player for next card

        cardMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            /**
             * Continue moving cards until a 14 is dealt or the deck is empty
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                if (animation == cardMove) {
                    cardViews[cardCount]
                            .setBackground(getResources().getDrawable(cardDrawableId(cardViews[cardCount].getId())));
                    cornerImages[activeIndex - 1].bringToFront();
                    // The guard keeps cardCount+4 within 0..53. At cardCount 49 the card at index
                    // 53 is removed, so only four dealt cards stay on screen.
                    if (cardCount < cardCount2 - 4)
                        boardLayout.removeView(cardViews[cardCount + 4]);//remove the card dealt four turns earlier

                    if (--cardCount > -1 && cardViews[cardCount + 1].getId() % 100 != 14) {// cards left and the dealt card is not a 14
                        // Players cycle 1..4. pendingIndex must name the pile just dealt to,
                        // because the next card goes to pendingIndex+1.
                        if (++pendingIndex > 4)
                            pendingIndex = 1;
                        animateCardToPile(pendingIndex);
                    } else {
                        currentPlayer = pendingIndex - 1;//adjust for Grid controller 0 base
                        showDealerDialog();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        // Centred, then shifted 100 px down.
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
    }

    // deal twelve cards to the current player
    private void animateCollectRow() {
        float[] ax = new float[4];
        float[] ay = new float[4];

        ax[0] = 0;
        ay[0] = scaleY(156, "Cordinate");

        ax[1] = scaleX(160, "Cordinate");
        ay[1] = 0;

        ax[2] = 0;
        ay[2] = -scaleY(266, "Cordinate");

        ax[3] = -scaleX(160, "Cordinate");
        ay[3] = 0;

        for (int i = 0; i < 12; i++) {
            //now will animate from Center to the dealt location for current round
            collectSlides[i] = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, ax[currentPlayer],
                    TranslateAnimation.ABSOLUTE, 0, Animation.ABSOLUTE, ay[currentPlayer]);
            collectSlides[i].setDuration((animDuration / 2));
            // Staggered starts. For example, with animDuration 600 the offsets are 0, 50, ... 550
            // and each slide lasts 300, so the row takes about 850 ms.
            collectSlides[i].setStartOffset((animDuration / 12 * i));
            collectSlides[i].setFillAfter(true);// stay there to move again
            collectSlides[i].setInterpolator(new AccelerateInterpolator());
            // Cell i receives the i-th card from the top of the deck, so the row copies the top
            // twelve ids in order.
            gridViews[currentPlayer][i].setId(cardViews[countDeckCards() - 1 - i].getId());//copy ID to enable compare required card
            cardViews[countDeckCards() - 1 - i].bringToFront();//adjust card in Z order
            cardViews[countDeckCards() - 1 - i].startAnimation(collectSlides[i]);//start the animation
        }

        // add a listener to continue dealing after the last card of this round
        for (int i = 0; i < 12; i++) {
            collectSlides[i].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Plays once per card as each staggered slide begins.
                    playSound(1);
                    if (animation == collectSlides[0])
                        cornerImages[currentPlayer].bringToFront();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation == collectSlides[11]) {//then go to next or end
                        // countDeckCards() is read once here. The loop walks the same twelve
                        // indices whose ids were copied above.
                        for (int i = countDeckCards() - 1, j = 0; j < 12; i--, j++) {
                            cardViews[i].setId(-1);
                            boardLayout.removeView(cardViews[i]);
                        }

                        layoutRow(currentPlayer);
                        // activeIndex counts finished rows. At 3 the hand-out starts instead of
                        // another row, and a value of 4 ends dealing. animateCardToPile also
                        // writes this field.
                        if (++activeIndex == 3) {
                            animateHandOut();
                        } else {
                            if (++currentPlayer > 3)
                                currentPlayer = 0;

                            if (activeIndex < 4)
                                animateCollectRow();
                        }

                        // This is reached only when activeIndex was 3 before the increment. In
                        // that case no further row is started.
                        if (activeIndex == 4) {
                            refreshCells(12);
                            chooseResultType();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

}
