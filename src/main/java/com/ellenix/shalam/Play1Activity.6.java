package com.ellenix.shalam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Random;

/**
 * Game screen; row 0 of gridViews is the hand that input acts on for player 0, and card ids carry
 * their group in the hundreds.
 */
public class Play1Activity extends Activity {

    /**
     * 4 rows of 18 cells; the code here only reads the first 12 cells of a row.
     */
    private ImageView[][] gridViews = (ImageView[][]) Array.newInstance(ImageView.class, new int[]{4, 18});
    private ImageView[] bottomRowViews = new ImageView[4];
    private int[] cardCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    int stage = 1;
    int currentPlayer = 0;
    int roundIndex = -1;
    int cardCount2 = 54;
    int columnOffset = 0;
    int offset = 0;
    int lastRowOffset = 0;
    int opponentScore = 0;
    int trumpSuit = 0;
    int leadSuit = 0;
    int boardMode = 0;
    int maxPoints = 0;
    int animDurationShort = 200;
    int dragStartX = 0;
    int dragStartY = 0;
    int selectedCardId = -1;
    int hintLevel = 1;
    int bonusMode = 1;
    int bonus = 0;
    float elapsedTime = 0.0f;
    float cardScale = 0.0f;
    float dragDistance = 0.0f;
    PointF dragPoint = new PointF();
    PointF touchPoint = new PointF();
    boolean wideLayout = true;
    boolean blockedFlag = false;
    boolean aceAllowed = true;
    boolean animating2 = false;
    boolean negativeEnabled = true;
    boolean doubleNegative = true;
    boolean showToast = true;
    boolean finished2 = false;
    boolean finished3 = false;
    boolean finished4 = false;
    String[] labels = {"\u0634\u0645\u0627", "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f",
            "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f", "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f"};
    int moveReady = 1;
    int canMoveA = 1;
    RelativeLayout boardLayout;
    ImageView[] cornerImages = new ImageView[4];
    Button actionButtonH;
    Button actionButton3;
    Button actionButtonJ;
    ImageView choiceView2;
    ImageView crownView;
    ScaleAnimation pulseAnimation;
    ScaleAnimation[] scaleAnimations = new ScaleAnimation[54];
    AnimationSet[] cellAnimationSets = new AnimationSet[54];
    Bitmap cardBitmap2;
    Canvas blankCanvas;
    ArrayList<String> historyLog = new ArrayList<>();
    String cardNameB;
    String cacheFolder;


    /**
     * Attaches input handling to the first 12 cells of row 0 according to hintLevel: 1 plays on a
     * tap, 2 needs two taps, 3 plays by dragging. Any other hintLevel leaves the cells without
     * handlers. Handlers read view.getId() when fired, not m, so ids moved by later swaps are
     * still honoured.
     */
    private void bindCellClicks() {
        for (int m = 0; m < 12; m++) {
            switch (this.hintLevel) {
                case 1:
                    this.gridViews[0][m].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Play1Activity.this.finished2)
                                return;
                            // Every input first clears bottomRowViews (ids set to -1, views
                            // removed from boardLayout) and sets actionButtonH to GONE (8).
                            for (int i = 0; i < 4; i++) {
                                Play1Activity.this.bottomRowViews[i].setId(-1);
                                Play1Activity.this.boardLayout.removeView(Play1Activity.this.bottomRowViews[i]);
                            }
                            Play1Activity.this.actionButtonH.setVisibility(8);
                            int i = view.getId();
                            // Input counts only when moveReady and canMoveA are 1 and
                            // currentPlayer is 0; otherwise nothing happens after the cleanup
                            // above.
                            if (Play1Activity.this.moveReady == 1 && Play1Activity.this.canMoveA == 1 && Play1Activity.this.currentPlayer == 0) {
                                if (Play1Activity.this.countGrandCards() == 0) {
                                    // When countGrandCards() is 0 this card opens, and its group
                                    // becomes leadSuit (415 is in group 400). The assignment comes
                                    // before the checks below, so leadSuit keeps this group even
                                    // when the card is refused or the choice menu opens.
                                    int i2 = Play1Activity.this.leadSuit = i / 100 * 100;
                                    // With all 12 cards still in hand, ids 415 and 416 are refused
                                    // when aceAllowed is false; otherwise they are kept in
                                    // selectedCardId for showChoiceMenu and not played. Any other
                                    // card sets trumpSuit to its group.
                                    if (Play1Activity.this.countCardsInRow(0) == 12) {
                                        if (i == 415 || i == 416) {
                                            if (!Play1Activity.this.aceAllowed) {
                                                if (Play1Activity.this.showToast) {
                                                    Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                                }
                                                return;
                                            }
                                            Play1Activity.this.selectedCardId = i;
                                            Play1Activity.this.showChoiceMenu();
                                            return;
                                        }
                                        Play1Activity.this.trumpSuit = i2;
                                        Play1Activity.this.refreshPanel();
                                    }
                                } else {
                                    int i2 = i / 100 * 100;
                                    // When not opening, a card outside leadSuit is refused while
                                    // the hand still holds a card of that group; ids 415 and 416
                                    // are exempt.
                                    if (i2 != Play1Activity.this.leadSuit && Play1Activity.this.hasGroup(0, Play1Activity.this.leadSuit).booleanValue() && i != 415 && i != 416) {
                                        if (Play1Activity.this.showToast) {
                                            Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    }
                                }
                                Play1Activity.this.placeCard(0, i);
                            }
                        }
                    });
                    break;
                case 2:
                    // First tap selects a card, second tap on the same card plays it
                    this.gridViews[0][m].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Play1Activity.this.finished2)
                                return;
                            for (int i = 0; i < 4; i++) {
                                Play1Activity.this.bottomRowViews[i].setId(-1);
                                Play1Activity.this.boardLayout.removeView(Play1Activity.this.bottomRowViews[i]);
                            }
                            Play1Activity.this.actionButtonH.setVisibility(8);
                            int i = view.getId();
                            // The card's cardCounts entry decides the tap. 0 redraws all twelve
                            // cards with state 0 and this one with state 1, then stops. 1 redraws
                            // it with 0 and goes on to play it. Any other value does nothing.
                            if (Play1Activity.this.cardCounts[Play1Activity.this.indexOfCard(0, i)] == 0) {
                                for (int i2 = 0; i2 < 12; i2++) {
                                    Play1Activity.this.drawCard(i2, 0);
                                }
                                Play1Activity.this.drawCard(Play1Activity.this.indexOfCard(0, i), 1);
                                return;
                            }
                            if (Play1Activity.this.cardCounts[Play1Activity.this.indexOfCard(0, i)] == 1) {
                                Play1Activity.this.drawCard(Play1Activity.this.indexOfCard(0, i), 0);
                            } else {
                                return;
                            }
                            if (Play1Activity.this.moveReady == 1 && Play1Activity.this.canMoveA == 1 && Play1Activity.this.currentPlayer == 0) {
                                if (Play1Activity.this.countGrandCards() == 0) {
                                    int i3 = Play1Activity.this.leadSuit = i / 100 * 100;
                                    if (Play1Activity.this.countCardsInRow(0) == 12) {
                                        if (i == 415 || i == 416) {
                                            if (!Play1Activity.this.aceAllowed) {
                                                Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            Play1Activity.this.selectedCardId = i;
                                            Play1Activity.this.showChoiceMenu();
                                            return;
                                        }
                                        Play1Activity.this.trumpSuit = i3;
                                        Play1Activity.this.refreshPanel();
                                    }
                                } else {
                                    int i3 = i / 100 * 100;
                                    if (i3 != Play1Activity.this.leadSuit && Play1Activity.this.hasGroup(0, Play1Activity.this.leadSuit).booleanValue() && i != 415 && i != 416) {
                                        if (Play1Activity.this.showToast) {
                                            Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    }
                                }
                                Play1Activity.this.placeCard(0, i);
                            }
                        }
                    });
                    break;
                case 3:
                    // Cards are dragged and played by dropping them above the hand
                    this.gridViews[0][m].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {

                            // Returning true for every event keeps this view receiving the rest of
                            // the gesture; the cleanup below runs on every event, moves included.
                            if (Play1Activity.this.finished2)
                                return true;
                            for (int i = 0; i < 4; i++) {
                                Play1Activity.this.bottomRowViews[i].setId(-1);
                                Play1Activity.this.boardLayout.removeView(Play1Activity.this.bottomRowViews[i]);
                            }
                            Play1Activity.this.actionButtonH.setVisibility(8);
                            int action = motionEvent.getAction();
                            switch (action) {
                                // Down: rotation, x and y are kept in dragDistance, elapsedTime
                                // and cardScale so they can be restored. The card is straightened
                                // and raised; dragPoint holds the finger's offset within the card
                                // and touchPoint the card's position.
                                case 0:
                                    Play1Activity.this.dragDistance = view.getRotation();
                                    Play1Activity.this.elapsedTime = view.getX();
                                    Play1Activity.this.cardScale = view.getY();
                                    view.setRotation(0.0f);
                                    view.bringToFront();
                                    Play1Activity safeU = Play1Activity.this;
                                    safeU.dragPoint.x = motionEvent.getX();
                                    Play1Activity safeU2 = Play1Activity.this;
                                    safeU2.dragPoint.y = motionEvent.getY();
                                    Play1Activity.this.touchPoint =
                                            new PointF(view.getX(), view.getY());
                                    return true;
                                case 1:
                                    // Up: a card released below scaleY(270) is put back and not
                                    // played, and the hand is re-raised in index order to undo the
                                    // bringToFront done on down.
                                    if (view.getY() > Play1Activity.this.scaleY(270.0f, "Cordinate")) {
                                        view.setX(Play1Activity.this.elapsedTime);
                                        view.setY(Play1Activity.this.cardScale);
                                        view.setRotation(Play1Activity.this.dragDistance);
                                        for (int i = 0; i < 12; i++) {
                                            Play1Activity.this.gridViews[0][i].bringToFront();
                                        }
                                        return true;
                                    }
                                    // A card released higher is also put back in its slot before
                                    // the play rules run; placeCard(0, i) is what plays it.
                                    view.setX(Play1Activity.this.elapsedTime);
                                    view.setY(Play1Activity.this.cardScale);
                                    view.setRotation(Play1Activity.this.dragDistance);
                                    int i = view.getId();
                                    if (Play1Activity.this.moveReady == 1 && Play1Activity.this.canMoveA == 1 && Play1Activity.this.currentPlayer == 0) {
                                        if (Play1Activity.this.countGrandCards() == 0) {
                                            int i2 = Play1Activity.this.leadSuit = i / 100 * 100;
                                            if (Play1Activity.this.countCardsInRow(0) == 12) {
                                                if (i == 415 || i == 416) {
                                                    if (!Play1Activity.this.aceAllowed) {
                                                        Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                                        for (int j = 0; j < 12; j++) {
                                                            Play1Activity.this.gridViews[0][j].bringToFront();
                                                        }
                                                        return true;
                                                    }
                                                    Play1Activity.this.selectedCardId = i;
                                                    Play1Activity.this.showChoiceMenu();
                                                    return true;
                                                }
                                                Play1Activity.this.trumpSuit = i2;
                                                Play1Activity.this.refreshPanel();
                                            }
                                        } else {
                                            int i2 = i / 100 * 100;
                                            if (i2 != Play1Activity.this.leadSuit && Play1Activity.this.hasGroup(0, Play1Activity.this.leadSuit).booleanValue() && i != 415 && i != 416) {
                                                if (Play1Activity.this.showToast) {
                                                    Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                                }
                                                // After a refused drop the hand is re-raised in
                                                // index order, as after a low release.
                                                for (int j = 0; j < 12; j++) {
                                                    Play1Activity.this.gridViews[0][j].bringToFront();
                                                }
                                                return true;
                                            }
                                        }
                                        Play1Activity.this.placeCard(0, i);
                                    }
                                    return true;
                                case 2:
                                    // Move: event coordinates are relative to the card, so the
                                    // finger's shift from dragPoint moves the card by that much.
                                    // Example: grabbed at (30, 40) and now at (35, 38) with the
                                    // card at (100, 500), it moves to (105, 498), truncated to
                                    // whole pixels.
                                    PointF newPoint =
                                            new PointF(motionEvent.getX() - Play1Activity.this.dragPoint.x,
                                                    motionEvent.getY() - Play1Activity.this.dragPoint.y);
                                    view.setX((int) (Play1Activity.this.touchPoint.x + newPoint.x));
                                    view.setY((int) (Play1Activity.this.touchPoint.y + newPoint.y));
                                    Play1Activity.this.touchPoint =
                                            new PointF(view.getX(), view.getY());
                                    return true;
                            }
                            return true;
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Works out this round's score for each side, then adds it to the totals and history when
     * stage is 1. dragStartX belongs to the columnOffset side and dragStartY to the offset side.
     */
    private void computeRound() {
        // Both are reset first because some branches below leave one of them untouched, and a
        // value left from the last round would otherwise be scored.
        this.dragStartX = 0;
        this.dragStartY = 0;
        computeBonus();
        computeColumnOffset();

        // When boardMode is not 1 or 3, the offset side simply scores offset. The exception is
        // finished3 being set with columnOffset at or above maxPoints, which leaves it at 0.
        if (this.boardMode != 1 && this.boardMode != 3) {
            if (!this.finished3 || this.columnOffset < this.maxPoints) {
                this.dragStartY = this.offset;
            }
        } else {
            // Otherwise offset is measured against maxPoints, and reaching it scores offset.
            // Falling short costs maxPoints, doubled when doubleNegative is set and offset is also
            // below columnOffset, and costs nothing when negativeEnabled is off. Example:
            // maxPoints 120, offset 90, columnOffset 100 gives -240 with doubleNegative and -120
            // without.
            if (this.offset >= this.maxPoints) {
                this.dragStartY = this.offset;
            } else if (this.offset < this.columnOffset) {
                if (!this.negativeEnabled) {
                    this.dragStartY = 0;
                } else if (this.doubleNegative) {
                    this.dragStartY = -2 * this.maxPoints;
                } else {
                    this.dragStartY = -1 * this.maxPoints;
                }
            } else if (!this.negativeEnabled) {
                this.dragStartY = 0;
            } else {
                this.dragStartY = -1 * this.maxPoints;
            }
            // The checks against animDurationShort (200 as initialized) come last and override the
            // result above; maxPoints and offset both at 200 give 400.
            if (this.maxPoints == this.animDurationShort && this.offset == this.animDurationShort) {
                this.dragStartY = 2 * this.animDurationShort;
            }
            // An offset of exactly 200 against a lower maxPoints depends on bonusMode. bonusMode 3
            // gives 400. bonusMode 2 gives the larger of 2*maxPoints and offset, so maxPoints 150
            // gives 300 and maxPoints 90 gives 200. Any other bonusMode gives offset.
            if (this.maxPoints < this.animDurationShort && this.offset == this.animDurationShort) {
                if (this.bonusMode == 3) {
                    this.dragStartY = 2 * this.animDurationShort;
                } else if (this.bonusMode == 2) {
                    if (2 * this.maxPoints > this.offset) {
                        this.dragStartY = 2 * this.maxPoints;
                    } else {
                        this.dragStartY = this.offset;
                    }
                } else {
                    this.dragStartY = this.offset;
                }
            }
            // With maxPoints at 200 any offset below it is a loss, even one at or above
            // columnOffset.
            if (this.maxPoints == this.animDurationShort && this.offset < this.animDurationShort) {
                if (this.negativeEnabled) {
                    if (this.doubleNegative) {
                        this.dragStartY = -2 * this.maxPoints;
                    } else {
                        this.dragStartY = -1 * this.maxPoints;
                    }
                } else {
                    this.dragStartY = 0;
                }
            }
        }
        // The same rules, mirrored, for the columnOffset side, which is measured against maxPoints
        // when boardMode is 0 or 2.
        if (this.boardMode != 0 && this.boardMode != 2) {
            if (!this.finished3 || this.offset < this.maxPoints) {
                this.dragStartX = this.columnOffset;
            }
        } else {
            if (this.columnOffset >= this.maxPoints) {
                this.dragStartX = this.columnOffset;
            } else if (this.columnOffset < this.offset) {
                if (!this.negativeEnabled) {
                    this.dragStartX = 0;
                } else if (this.doubleNegative) {
                    this.dragStartX = -2 * this.maxPoints;
                } else {
                    this.dragStartX = -1 * this.maxPoints;
                }
            } else if (!this.negativeEnabled) {
                this.dragStartX = 0;
            } else {
                this.dragStartX = -1 * this.maxPoints;
            }
            if (this.maxPoints == this.animDurationShort && this.columnOffset == this.animDurationShort) {
                this.dragStartX = 2 * this.animDurationShort;
            }
            if (this.maxPoints < this.animDurationShort && this.columnOffset == this.animDurationShort) {
                if (this.bonusMode == 3) {
                    this.dragStartX = 2 * this.animDurationShort;
                } else if (this.bonusMode == 2) {
                    if (2 * this.maxPoints > this.columnOffset) {
                        this.dragStartX = 2 * this.maxPoints;
                    } else {
                        this.dragStartX = this.columnOffset;
                    }
                } else {
                    this.dragStartX = this.columnOffset;
                }
            }

            if (this.maxPoints == this.animDurationShort && this.columnOffset < this.animDurationShort) {
                if (this.negativeEnabled) {
                    if (this.doubleNegative) {
                        this.dragStartX = -2 * this.maxPoints;
                    } else {
                        this.dragStartX = -1 * this.maxPoints;
                    }
                } else {
                    this.dragStartX = 0;
                }
            }
        }
        // Totals and history change only at stage 1; at other stages the round is computed and
        // drawn but not recorded.
        if (this.stage == 1) {
            this.lastRowOffset += this.dragStartX;
            this.opponentScore += this.dragStartY;
        }
        // The label follows the same branches as the scores and stays "-" for a boardMode outside
        // 0 to 3.
        String str = "-";
        if (this.boardMode == 1 || this.boardMode == 3) {
            if (this.offset < this.maxPoints) {
                if (this.offset < this.columnOffset) {
                    if (!this.negativeEnabled) {
                        str = "عادی";
                    } else if (this.doubleNegative) {
                        str = "دوبل منفی";
                    } else {
                        str = "منفی";
                    }
                } else if (!this.negativeEnabled) {
                    str = "عادی";
                } else {
                    str = "منفی";
                }
            } else {
                str = "عادی";
            }
            if (this.maxPoints == this.animDurationShort && this.offset == this.animDurationShort) {
                str = "شلم";
            }
            if (this.maxPoints < this.animDurationShort && this.offset == this.animDurationShort) {
                if (this.bonusMode == 3) {
                    str = "شلم";
                } else if (this.bonusMode == 2) {
                    str = "دوبل مثبت";
                } else {
                    str = "عادی";
                }
            }
            if (this.maxPoints == this.animDurationShort && this.offset < this.animDurationShort) {
                if (this.negativeEnabled) {
                    if (this.doubleNegative) {
                        str = "دوبل منفی";
                    } else {
                        str = "منفی";
                    }
                } else {
                    str = "عادی";
                }
            }
        }
        if (this.boardMode == 0 || this.boardMode == 2) {
            if (this.columnOffset < this.maxPoints) {
                if (this.columnOffset < this.offset) {
                    if (!this.negativeEnabled) {
                        str = "عادی";
                    } else if (this.doubleNegative) {
                        str = "دوبل منفی";
                    } else {
                        str = "منفی";
                    }
                } else if (!this.negativeEnabled) {
                    str = "عادی";
                } else {
                    str = "منفی";
                }
            } else {
                str = "عادی";
            }
            if (this.maxPoints == this.animDurationShort && this.columnOffset == this.animDurationShort) {
                str = "شلم";
            }
            if (this.maxPoints < this.animDurationShort && this.columnOffset == this.animDurationShort) {
                if (this.bonusMode == 3) {
                    str = "شلم";
                } else if (this.bonusMode == 2) {
                    str = "دوبل مثبت";
                } else {
                    str = "عادی";
                }
            }
            if (this.maxPoints == this.animDurationShort && this.columnOffset < this.animDurationShort) {
                if (this.negativeEnabled) {
                    if (this.doubleNegative) {
                        str = "دوبل منفی";
                    } else {
                        str = "منفی";
                    }
                } else {
                    str = "عادی";
                }
            }
        }

        // Each recorded round appends exactly eight entries in this order: the label, then the
        // offset side's maxPoints and offset (" - " in place of maxPoints when that side is not
        // measured). Next come dragStartY, opponentScore, lastRowOffset and dragStartX, then the
        // columnOffset side's pair, and last the 1-based round number.
        if (this.stage == 1) {
            this.historyLog.add(str);
            if (this.boardMode == 1 || this.boardMode == 3) {
                this.historyLog.add(Integer.toString(this.maxPoints) + "\n" + Integer.toString(this.offset));
            } else {
                this.historyLog.add(" - \n" + Integer.toString(this.offset));
            }
        }
        if (this.stage == 1) {
            this.historyLog.add(Integer.toString(this.dragStartY));
            this.historyLog.add(Integer.toString(this.opponentScore));
        }
        if (this.stage == 1) {
            this.historyLog.add(Integer.toString(this.lastRowOffset));
            this.historyLog.add(Integer.toString(this.dragStartX));
            if (this.boardMode == 0 || this.boardMode == 2) {
                this.historyLog.add(Integer.toString(this.maxPoints) + "\n" + Integer.toString(this.columnOffset));
            } else {
                this.historyLog.add(" - \n" + Integer.toString(this.columnOffset));
            }
            // roundIndex starts at -1 and the logged number is roundIndex + 1, so roundIndex 0
            // logs 1.
            this.historyLog.add(Integer.toString(this.roundIndex + 1));
            // Runs only after all eight entries of the round have been added.
            saveGameState();
        }
        this.actionButton3.setVisibility(8);
        this.drawScoreboard2();
    }

    /**
     * True if any of the first 12 cells of row i holds a card whose group (id / 100 * 100) equals
     * i2. Integer division truncates toward zero, so every id from -99 to 99, -1 included, falls
     * in group 0.
     */
    private Boolean hasGroup(int i, int i2) {
        for (int i3 = 0; i3 < 12; i3++) {
            if (this.gridViews[i][i3].getId() / 100 * 100 == i2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rearranges card ids across deck slots, only through swapCardIds, using a new Random on each
     * call.
     */
    private void arrangeBoard() {
        // With cardCount2 at its initial 54, i is 53, the last deck index; random.nextInt(i + 1)
        // picks from 0 to i inclusive.
        int i = this.cardCount2 - 1;
        int i2 = 4;
        // First and last deck index of each of the four hands
        int[] iArr = new int[i2];
        int[] iArr2 = new int[i2];
        iArr[0] = 0;
        iArr2[0] = 11;
        // Hand 0 is always slots 0..11; hands 1 to 3 start after the middle slots, 6 of them in
        // wideLayout and 4 otherwise, so hand 3 is 42..53 wide and 40..51 narrow.
        iArr[1] = this.wideLayout ? 18 : 16;
        iArr2[1] = this.wideLayout ? 29 : 27;
        iArr[2] = this.wideLayout ? 30 : 28;
        iArr2[2] = this.wideLayout ? 41 : 39;
        iArr[3] = this.wideLayout ? 42 : 40;
        iArr2[3] = this.wideLayout ? 53 : 51;
        Random random = new Random();
        // Without finished4 the deck gets 100 random index swaps over 0..i and the method returns;
        // everything below applies only when finished4 is set.
        if (!this.finished4) {
            // Plain shuffle by random swaps
            for (int i3 = 0; i3 < 100; i3++) {
                int i3poz = random.nextInt((i - 0) + 1) + 0;
                int i4 = random.nextInt((i - 0) + 1) + 0;
                if (i3poz != i4) {
                    swapCardIds(i3poz, i4);
                }
            }
            return;
        }
        // In wideLayout two random cards from 0 to i-2 are swapped into the last two slots, 53 and
        // 52 with the default cardCount2.
        if (this.wideLayout) {
            int nextInt = random.nextInt(((i - 2) - 0) + 1) + 0;
            int nextInt2 = random.nextInt(((i - 2) - 0) + 1) + 0;
            swapCardIds(nextInt, 53);
            swapCardIds(nextInt2, 52);
        }
        // Each slot between hand 0 and hand 1 (12..17 when wide, 12..15 otherwise) is swapped with
        // a random slot anywhere in 0..i.
        for (int i5 = 0; i5 < (this.wideLayout ? 6 : 4); i5++) {
            swapCardIds(i5 + 12, random.nextInt((i - 0) + 1) + 0);
        }
        // nextInt3 is 1 to 3 and never hand 0; six swaps trade random cards between hand 0 and
        // that hand.
        int nextInt3 = random.nextInt(3) + 1;
        for (int i6 = 0; i6 < 6; i6++) {
            swapCardIds(random.nextInt((iArr2[0] - iArr[0]) + 1) + iArr[0], random.nextInt((iArr2[nextInt3] - iArr[nextInt3]) + 1) + iArr[nextInt3]);
        }
        int i7 = 1;
        // i8 and i9 are the two hands other than nextInt3: 1 gives 2 and 3, 2 gives 1 and 3, 3
        // gives 1 and 2.
        int i8 = nextInt3 != 1 ? nextInt3 != 2 ? 1 : 1 : 2;
        int i9 = nextInt3 != 1 ? nextInt3 != 2 ? 2 : 3 : 3;
        for (int i10 = 0; i10 < 6; i10++) {
            swapCardIds(random.nextInt((iArr2[i8] - iArr[i8]) + 1) + iArr[i8], random.nextInt((iArr2[i9] - iArr[i9]) + 1) + iArr[i9]);
        }
        // nextInt4 is 1 to 3; hand 0 is then exchanged whole, slot by slot, with that hand.
        int nextInt4 = random.nextInt(3) + 1;
        for (int i11 = 0; i11 < 12; i11++) {
            swapCardIds(i11 + 0, iArr[nextInt4] + i11);
        }
        // i7 and i12 end up as the two hands other than nextInt4, picked as for i8 and i9. The
        // loop below swaps those two whole, so every hand has moved.
        int i12 = 2;
        if (nextInt4 != 1) {
            if (nextInt4 != 2) {
                if (nextInt4 != 3) {
                    i7 = i8;
                    i12 = i9;
                }
            } else {
                i12 = 3;
            }
        } else {
            i7 = 2;
            i12 = 3;
        }
        for (int i13 = 0; i13 < 12; i13++) {
            swapCardIds(iArr[i7] + i13, iArr[i12] + i13);
        }
    }

}
