package com.ellenix.shalam;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import billing.ShalamSettings;
import billing.ShalamTheme;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Random;

/**
 * Game screen holding the board, card views, animations and per-player state for four seats;
 * arrays sized 4 are indexed by seat.
 */
public class Play1Activity extends Activity {

	Paint														cardPaint;
	String														cardName;
	Paint														leftLabelPaint;
	String														cardNameB;
	Paint														rightLabelPaint;
	String														musicPath;
	Bitmap														cardBitmap;
	String														statusText;
	Canvas														cardCanvas;
	String														backgroundPath;
	Paint														bottomLabelPaint;
	Button														buttonFrame;
	Bitmap														cardBitmap2;
	Bitmap														backBitmap;
	Drawable													tileBackground;
	RelativeLayout												boardLayout;
	MediaPlayer													soundPlayer;
	RelativeLayout.LayoutParams									layoutParams;
	ImageView													choiceView4;
	Button														musicButton;
	ImageView													crownView;
	Button														effectsButton;
	GridView													bidGrid;
	GridView													scoreHistoryGrid, scoreHeaderGrid, scoreSubHeaderGrid;
	Typeface													fontFace;
	TranslateAnimation											slideAnimation, cardMove;
	ShalamSettings												billingHelper;
	ShalamSettings.TileSettings									infoHelper;
	String														extraText;
	ScaleAnimation												pulseAnimation;
	ImageView													bannerImage;
	ImageView													frameView;
	Button														trumpButton, okButton, pointsButton;
	int															dealPile;
	Button														lastTrickButton;
	Button														extraCardsButton;
	ImageView													arrowView;
	ImageView													choiceView1, choiceView2, choiceView3;
	ImageView													cursorView;
	ImageView													badgeView;
	Bitmap														bottomLabelBitmap, leftLabelBitmap, rightLabelBitmap, topLabelBitmap;
	Canvas														bottomLabelCanvas, leftLabelCanvas, rightLabelCanvas, topLabelCanvas;
	Paint														topLabelPaint;

	float														cardHomeY									= 1.0F;
	int															offset										= 0;
	int															stage										= 1;
	int															phase										= 0;
	int															topCardIndex									= 53;
	int															currentPlayer								= 0;
	int															roundIndex									= -1;
	int															bonusCount									= 0;
	int															deckChoice									= 0;
	int															backStyle									= 5;
	int															backgroundChoice									= 4;
	int															deckSize									= 54;
	int															activeIndex									= -1;
	int															placingSeat								= -1;
	int															animDuration								= 0;
	int															durationSetting								= 0;
	int															musicTrack									= 0;
	int															moveReady									= 1;
	int															cardIndex									= 0;
	int															teamPointsTaken								= 0;
	int															opponentPointsTaken										= 0;
	int															teamScore								= 0;
	int															opponentScore								= 0;
	int															trumpSuit									= 0;
	int															spacing										= 3;
	int															leadSuit									= 0;
	int															hakem									= 0;
	int															teamTricks								= 0;
	int															opponentTricks								= 0;
	int															dealOver									= 0;
	int															bids[]									= new int[4];
	int															beginner									= 0;
	int															dealerSeat									= 0;
	int															maxPoints									= 0;
	int															maxBid							= 200;
	/**
	 * One limit per seat, indexed like bids.
	 */
	int															limits[]									= { 100, 100, 100, 100 };
	int															teamRoundScore									= 0;
	int															opponentRoundScore									= 0;
	int															pileIndex									= -1;
	int															answerCard									= -1;
	int															pictureIndex								= -1;
	int															radIndex									= -1;
	int															radCount									= 0;
	int															cardSelectMode									= 1;
	int															bonusMode									= 1;
	int															dealMode									= 0;
	int															speed1										= 0;
	int															leftStackIdle									= 1;
	int															rightStackIdle									= 1;
	int															speed2										= 0;
	float														cardHomeRotation								= 0;
	float														cardHomeX									= 0;
	float														dragOffset									= 0;
	PointF														dragPoint									= new PointF();
	PointF														touchPoint									= new PointF();

	boolean														wideLayout									= true;
	boolean														dealerByAce								= true;
	boolean														effectsOn									= false;
	boolean														musicOn									= false;
	boolean														seatPassed								= false;
	boolean														jokerLeadAllowed									= true;
	boolean														highStakes									= false;
	boolean														negativeEnabled								= true;
	boolean														doubleNegative								= true;
	boolean														cutSound								= true;
	boolean														cutVibrate									= true;
	boolean														cutShake									= false;
	boolean														showToast								= true;
	boolean														choosingTrump									= false;
	boolean														showScreenPoints									= true;
	boolean														noMorde									= false;
	boolean														shelemBor									= false;
	boolean														settingsChanged								= false;
	/** True while refreshBoard redraws the piles, which then leave the turn to it. */
	boolean														redrawingPiles								= false;

	String[]													labels									= { "شما", "اندروید", "اندروید", "اندروید" };

	int															backgroundMode								= 1;
	int															cardBackMode									= 1;
	int															displayMode									= 1;
	ImageView[]													labelViews								= new ImageView[4];

	TranslateAnimation[]										slideAnimations								= new TranslateAnimation[6];
	TranslateAnimation[]										collectSlides								= new TranslateAnimation[12];
	TranslateAnimation[]										hideAnims									= new TranslateAnimation[54];
	TranslateAnimation[]										returnAnims									= new TranslateAnimation[54];
	ScaleAnimation[]											scaleAnimations								= new ScaleAnimation[54];
	ScaleAnimation[]											growAnimations								= new ScaleAnimation[54];
	AnimationSet[]												setAnimations								= new AnimationSet[54];
	AnimationSet[]												cellAnimationSets							= new AnimationSet[54];
	ArrayList<String>											historyLog									= new ArrayList<String>();
	ArrayList<String>											scoreHeaders								= new ArrayList<String>();
	ArrayList<String>											scoreSubHeaders									= new ArrayList<String>();
	ArrayList<String>											bidValues									= new ArrayList<String>();

	/**
	 * 54 slots, one per entry of the face arrays and tileIds.
	 */
	private ImageView[]											cardViews									= new ImageView[54];
	private ImageView[][]										pointViews									= new ImageView[2][54];
	private ImageView[][]										gridViews									= new ImageView[4][18];
	private ImageView[]											trickViews									= new ImageView[4];
	private ImageView[]											lastTrickViews							= new ImageView[4];
	private ImageView[]											handViews									= new ImageView[6];

	/**
	 * Entries 11 to 20 repeat the glyphs of 1 to 10, so any value from 0 to 20 can be shown. 21 or
	 * more is out of range.
	 */
	private String																		circledNumerals[]							= { "0", "❶", "❷", "❸", "❹", "❺", "❻", "❼", "❽",
			"❾", "❿", "❶", "❷", "❸", "❹", "❺", "❻", "❼", "❽", "❾", "❿"										};

	private int[]												activeIds									= new int[54];

	// Playing card faces - deck A
	private int[]												tileDrawablesA								= { R.drawable.c102, R.drawable.c103, R.drawable.c104, R.drawable.c105, R.drawable.c106, R.drawable.c107,
			R.drawable.c108, R.drawable.c109, R.drawable.c110, R.drawable.c111, R.drawable.c112, R.drawable.c113, R.drawable.c101, R.drawable.c202,
			R.drawable.c203, R.drawable.c204, R.drawable.c205, R.drawable.c206, R.drawable.c207, R.drawable.c208, R.drawable.c209, R.drawable.c210,
			R.drawable.c211, R.drawable.c212, R.drawable.c213, R.drawable.c201, R.drawable.c302, R.drawable.c303, R.drawable.c304, R.drawable.c305,
			R.drawable.c306, R.drawable.c307, R.drawable.c308, R.drawable.c309, R.drawable.c310, R.drawable.c311, R.drawable.c312, R.drawable.c313,
			R.drawable.c301, R.drawable.c402, R.drawable.c403, R.drawable.c404, R.drawable.c405, R.drawable.c406, R.drawable.c407, R.drawable.c408,
			R.drawable.c409, R.drawable.c410, R.drawable.c411, R.drawable.c412, R.drawable.c413, R.drawable.c401, R.drawable.c415, R.drawable.c416	};

	// Playing card faces - deck B
	private int[]												tileDrawablesB								= { R.drawable.d102, R.drawable.d103, R.drawable.d104, R.drawable.d105, R.drawable.d106, R.drawable.d107,
			R.drawable.d108, R.drawable.d109, R.drawable.d110, R.drawable.d111, R.drawable.d112, R.drawable.d113, R.drawable.d101, R.drawable.d202,
			R.drawable.d203, R.drawable.d204, R.drawable.d205, R.drawable.d206, R.drawable.d207, R.drawable.d208, R.drawable.d209, R.drawable.d210,
			R.drawable.d211, R.drawable.d212, R.drawable.d213, R.drawable.d201, R.drawable.d302, R.drawable.d303, R.drawable.d304, R.drawable.d305,
			R.drawable.d306, R.drawable.d307, R.drawable.d308, R.drawable.d309, R.drawable.d310, R.drawable.d311, R.drawable.d312, R.drawable.d313,
			R.drawable.d301, R.drawable.d402, R.drawable.d403, R.drawable.d404, R.drawable.d405, R.drawable.d406, R.drawable.d407, R.drawable.d408,
			R.drawable.d409, R.drawable.d410, R.drawable.d411, R.drawable.d412, R.drawable.d413, R.drawable.d401, R.drawable.d415, R.drawable.d416	};

	// Playing card faces - deck C
	private int[]												tileDrawablesC								= { R.drawable.d102, R.drawable.d103, R.drawable.d104, R.drawable.d105, R.drawable.d106, R.drawable.d107,
			R.drawable.d108, R.drawable.d109, R.drawable.d110, R.drawable.e111, R.drawable.e112, R.drawable.e113, R.drawable.d101, R.drawable.d202,
			R.drawable.d203, R.drawable.d204, R.drawable.d205, R.drawable.d206, R.drawable.d207, R.drawable.d208, R.drawable.d209, R.drawable.d210,
			R.drawable.e211, R.drawable.e212, R.drawable.e213, R.drawable.d201, R.drawable.d302, R.drawable.d303, R.drawable.d304, R.drawable.d305,
			R.drawable.d306, R.drawable.d307, R.drawable.d308, R.drawable.d309, R.drawable.d310, R.drawable.e311, R.drawable.e312, R.drawable.e313,
			R.drawable.d301, R.drawable.d402, R.drawable.d403, R.drawable.d404, R.drawable.d405, R.drawable.d406, R.drawable.d407, R.drawable.d408,
			R.drawable.d409, R.drawable.d410, R.drawable.e411, R.drawable.e412, R.drawable.e413, R.drawable.d401, R.drawable.e415, R.drawable.e416	};

	// Playing card faces - deck D
	private int[]												tileDrawablesD								= { R.drawable.d102, R.drawable.d103, R.drawable.d104, R.drawable.d105, R.drawable.d106, R.drawable.d107,
			R.drawable.d108, R.drawable.d109, R.drawable.d110, R.drawable.f111, R.drawable.f112, R.drawable.f113, R.drawable.d101, R.drawable.d202,
			R.drawable.d203, R.drawable.d204, R.drawable.d205, R.drawable.d206, R.drawable.d207, R.drawable.d208, R.drawable.d209, R.drawable.d210,
			R.drawable.f211, R.drawable.f212, R.drawable.f213, R.drawable.d201, R.drawable.d302, R.drawable.d303, R.drawable.d304, R.drawable.d305,
			R.drawable.d306, R.drawable.d307, R.drawable.d308, R.drawable.d309, R.drawable.d310, R.drawable.f311, R.drawable.f312, R.drawable.f313,
			R.drawable.d301, R.drawable.d402, R.drawable.d403, R.drawable.d404, R.drawable.d405, R.drawable.d406, R.drawable.d407, R.drawable.d408,
			R.drawable.d409, R.drawable.d410, R.drawable.f411, R.drawable.f412, R.drawable.f413, R.drawable.d401, R.drawable.f415, R.drawable.f416	};
	/**
	 * Each id is a suit base plus a rank: the last two digits are the rank, and 14 stands where a
	 * suit's first card would be 1. id / 100 * 100 gives the suit base, for example 414 gives 400.
	 */
	private int[]												tileIds										= { 114, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 214, 202, 203, 204, 205, 206, 207,
			208, 209, 210, 211, 212, 213, 314, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312, 313, 414, 402, 403, 404, 405, 406, 407,
			408, 409, 410, 411, 412, 413, 415, 416															};
	/**
	 * One entry per seat; -1 means that seat has no selection.
	 */
	private int[]												selectedCards								= { -1, -1, -1, -1 };
	/**
	 * 18 entries, matching the 18 columns of each gridViews row.
	 */
	private int[]												cardMarks									= { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0																};
	private int[]												backDrawableIds								= { R.drawable.c501, R.drawable.c502, R.drawable.c503, R.drawable.c504, R.drawable.c505, R.drawable.c506	};
	private int[]												gradientDrawables							= { R.drawable.c601, R.drawable.c602, R.drawable.c603, R.drawable.c604, R.drawable.c605, R.drawable.c606, R.drawable.c607,
			R.drawable.c608, R.drawable.gradient, R.drawable.gradient2, R.drawable.gradient3, R.drawable.gradient4, R.drawable.gradient5, R.drawable.gradient6	};

	private void computeTeamPointsTaken() {
		// Base value from the trick count, then a value per card rank in the first point row
		int tricks = (teamTricks == 0 && (hakem == 0 || hakem == 2)) ? 1 : teamTricks;
		// tricks is 1 when teamTricks is 0 while hakem is 0 or 2. Otherwise it is teamTricks
		// itself, which can be 0 when hakem is 1 or 3. Worked example: tricks 1 gives 5, and one rank-14
		// card with highStakes false adds 10, for a total of 15.
		teamPointsTaken = tricks * 5;
		for (int i = 0; i < 54; i++) {
			// An id of -1 marks an empty slot. All 54 slots of row 0 must hold a view before this
			// runs, or getId fails on null.
			if (pointViews[0][i].getId() != -1) {
				// The low two digits are the rank, so 416 % 100 is 16. A card matches at most one
				// of these ranks, and other ranks add nothing. highStakes raises the amounts for
				// ranks 14 to 16 by 5 each.
				if (pointViews[0][i].getId() % 100 == 16) teamPointsTaken += highStakes ? 25 : 20;
				if (pointViews[0][i].getId() % 100 == 15) teamPointsTaken += highStakes ? 20 : 15;
				if (pointViews[0][i].getId() % 100 == 14) teamPointsTaken += highStakes ? 15 : 10;
				if (pointViews[0][i].getId() % 100 == 10) teamPointsTaken += 10;
				if (pointViews[0][i].getId() % 100 == 5) teamPointsTaken += 5;
			}
		}
	}

	/** Returns the index of the player holding the highest card that counts under the trump and lead suits, or -1. */
	private int predictTrickWinner() {
		// Stays -1 when no trick card or row card is of the suit being counted.
		int bestSlot = -1;
		int bestId = -1;
		for (int i = 0; i < 4; i++) {
			// An id of -1 means seat i has nothing in its trick slot, so that seat's row is
			// scanned instead.
			if (trickViews[i].getId() != -1) {
				// Dividing and then multiplying by 100 keeps only the suit base, so 312 becomes
				// 300. The row scan below counts the same suit in each case, so comparing raw ids
				// here compares ranks within one suit.
				if (trickViews[i].getId() / 100 * 100 != (hasGrandOfSuit(trumpSuit) ? trumpSuit : leadSuit)) continue;
				// Strict greater-than means the lower seat index wins when ids are equal.
				if (trickViews[i].getId() > bestId) {
					bestId = trickViews[i].getId();
					bestSlot = i;
				}
			}
			else {
				// Only the first countCardsInRow(i) cells are read, and cells past that count are
				// never looked at.
				for (int j = 0; j < countCardsInRow(i); j++) {
					if (leadSuit != trumpSuit) {
						int suit = gridViews[i][j].getId() / 100 * 100;
						// -5 is never a multiple of 100, so it matches no suit base, and the row
						// adds nothing unless one of the branches below picks a suit.
						int countedSuit = -5;
						// If a trick card of the trump suit is present, a row counts its trump cards
						// only when it holds none of the lead suit. If it is absent, a row counts
						// its lead cards only when it holds some.
						if (hasGrandOfSuit(trumpSuit)) {
							if (countCardsOfSuit(i, leadSuit) == 0) countedSuit = trumpSuit;
						}
						else {
							if (countCardsOfSuit(i, leadSuit) != 0) countedSuit = leadSuit;
						}
						if (suit == countedSuit) {
							if (gridViews[i][j].getId() > bestId) {
								bestId = gridViews[i][j].getId();
								bestSlot = i;
							}
						}
					}
					// When the lead suit is the trump suit, track the highest trump card
					if (leadSuit == trumpSuit && gridViews[i][j].getId() / 100 * 100 == trumpSuit) {
						// This runs only when lead and trump are the same suit, which is exactly
						// when the branch above is skipped.
						if (gridViews[i][j].getId() > bestId) {
							bestId = gridViews[i][j].getId();
							bestSlot = i;
						}
					}
				}
			}
		}
		return bestSlot;
	}

    int mySound = 0;

    /**
     * Moves a seat's chosen card onto the table. Seat 0 picks by indexOfCard. Other seats go through
     * chooseCard, which must leave a valid slot in cardIndex, because cardIndex is -1 until then and it
     * indexes gridViews below.
     */
    private void placeCard(int seat, int cardId) {
        // placingSeat and activeIndex are fields because the animation listener reads them when the animation
        // ends, not when it starts. A second call before then changes which card the listener
        // places.
        placingSeat = seat;
        cardIndex = -1;
        if (seat != 0) chooseCard();
        else cardIndex = indexOfCard(seat, cardId);
        activeIndex = cardIndex;
        int[] tableX = new int[4];
        int[] tableY = new int[4];
        // Table cells per seat in unscaled units: bottom (123,380), right (245,216), top (123,0),
        // left (0,216).
        tableX[0] = scaleX(123.0F, "Cordinate");
        tableY[0] = scaleY(380.0F, "Cordinate");
        tableX[1] = scaleX(245.0F, "Cordinate");
        tableY[1] = scaleY(216.0F, "Cordinate");
        tableX[2] = scaleX(123.0F, "Cordinate");
        tableY[2] = scaleY(0.0F, "Cordinate");
        tableX[3] = scaleX(0.0F, "Cordinate");
        tableY[3] = scaleY(216.0F, "Cordinate");
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = scaleToScreen(75.0F);
        layoutParams.height = scaleSize(100.0F);
        layoutParams.setMargins(tableX[seat] , tableY[seat], 0, 0);
        float[] slideX = new float[4];
        float[] slideY = new float[4];
        // Unscaled translation for each seat's animation. For example, seat 0 moves 3 left and 169
        // up.
        slideX[0] = -scaleToScreen(3.0F);
        slideY[0] = -scaleSize(169.0F);
        slideX[1] = -scaleToScreen(102.0F);
        slideY[1] = -scaleSize(37.0F);
        slideX[2] = -scaleToScreen(10.0F);
        slideY[2] = scaleSize(150.0F);
        slideX[3] = scaleToScreen(82.0F);
        slideY[3] = -scaleSize(30.0F);
        // With cardSelectMode at 3 or more, seat 0's card goes straight to its table slot, with no animation
        // or sound.
        if (cardSelectMode >= 3 && seat == 0) {
            trickViews[seat].setId(gridViews[seat][cardIndex].getId());
            trickViews[seat].setBackground(getResources().getDrawable(cardDrawableId(gridViews[seat][cardIndex].getId())));
            onCardPlaced(placingSeat);
        } else {
            gridViews[seat][cardIndex].setLayoutParams(layoutParams);
            gridViews[seat][cardIndex].setBackground(getResources().getDrawable(cardDrawableId(gridViews[seat][cardIndex].getId())));
            gridViews[seat][cardIndex].setRotation(0.0F);
            gridViews[seat][cardIndex].bringToFront();
            playSound(2);
            slideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, slideX[seat], Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, slideY[seat]);
            // Duration is half of animDuration in milliseconds, so an animDuration of 0 moves the card instantly.
            slideAnimation.setDuration(animDuration / 2);
            slideAnimation.setInterpolator(new AccelerateInterpolator());
            gridViews[seat][cardIndex].startAnimation(slideAnimation);
            // The listener is attached after startAnimation. The animation only begins on a later
            // frame, so onAnimationStart still fires.
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Touch stays off from the start of seat 3's animation until its card lands.
                    if (placingSeat == 3) moveReady = 1;
                    trickViews[placingSeat].setId( gridViews[placingSeat][activeIndex].getId());
                    trickViews[placingSeat].setBackground(getResources().getDrawable(cardDrawableId(gridViews[placingSeat][activeIndex].getId())));
                    onCardPlaced(placingSeat);////در خانه نهایی  قرار می گیرد
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationStart(Animation animation) {
                    if (placingSeat == 3) moveReady = 0;
                }
            });
        }
    }
    private void playSound(int soundNumber) {
        // Silent when effectsOn is off, and no player is created.
        if (effectsOn ==false) return;

        // Cases 1 and 3 use the same clip. A value outside 0 to 10 leaves mySound at the last clip
        // chosen, which then plays again.
        switch (soundNumber) {
            case 0 :
                mySound =  R.raw.shuffling1;
                break;
            case 1 :
                mySound =  R.raw.topoint;
                break;
            case 2 :
                mySound =  R.raw.togrand;
                break;
            case 3 :
                mySound =  R.raw.topoint;
                break;
            case 4 :
                mySound =  R.raw.ding;
                break;
            case 5 :
                mySound =  R.raw.dast;
                break;
            case 6 :
                mySound =  R.raw.lost;
                break;
            case 7 :
                mySound =  R.raw.youwin;
                break;
            case 8 :
                mySound =  R.raw.notification;
                break;
            case 9 :
                mySound =  R.raw.ding1;
                break;
            case 10 :
                mySound = R.raw.punch;
        }
        // Each call makes its own MediaPlayer, so sounds can overlap. Each one is released when it
        // finishes.
        MediaPlayer sound = MediaPlayer.create(getApplicationContext(), mySound);
        sound.setVolume(effectsVolume, effectsVolume);
        sound.start();
        sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if ( mp != null)
                {
                    mp.stop();
                    mp.release();
                }
            }
        });
    }
    /**
     * True when cardId outranks every table card of its suit, and no trump on the table beats it when
     * it isn't trump. No other seat's hand may still hold a higher card of its suit; all 18 slots
     * are checked. The holder seat's own hand is skipped.
     */
    private boolean isHighestCardExcept(int cardId, int holder) //معتبر بودن هر کارت شاسطه این تابع انجام میشود
    {
        int suit = (cardId/100)*100;
        for (int i = 0; i < 4; i++)
            if (trickViews[i].getId() != -1 && (trickViews[i].getId() /100)*100 == suit && trickViews[i].getId() > cardId || suit != trumpSuit &&   (trickViews[i].getId() /100)*100 == trumpSuit ) return false;
        for (int x = 0; x < 18; x++) {
            if ( holder != 0 && gridViews[0][x].getId() != -1 &&  (gridViews[0][x].getId() /100)*100 == suit && gridViews[0][x].getId() > cardId)  return false;
            if ( holder !=1 && gridViews[1][x].getId() != -1 && (gridViews[1][x].getId() /100)*100 == suit && gridViews[1][x].getId() > cardId)  return false;
            if ( holder !=2 && gridViews[2][x].getId() != -1 &&  (gridViews[2][x].getId() /100)*100 == suit && gridViews[2][x].getId() > cardId) return false;
            if ( holder != 3 && gridViews[3][x].getId() != -1 &&  (gridViews[3][x].getId() /100)*100 == suit && gridViews[3][x].getId() > cardId)   return false;
        }//end for x
        return true;
    }
    /**
     * True when the lead suit (zamine) in this seat's hand holds exactly the ranks around the
     * partner's table card: its highest is one above, the next one below and the next two below,
     * and that highest card can't be beaten. The partner is the opposite seat, (seat + 2) % 4.
     * Example: partner shows rank 10 and the hand holds 11, 9 and 8.
     */
    private boolean hasSequence(int seat)
    {
        int mx = -1, pos = -1;

        for (int x = 0; x < 18; x++)
            if ( gridViews[seat][x].getId() != -1)
              if ( gridViews[seat][x].getId() % 100 > mx  && gridViews[seat][x].getId() /100 * 100 == leadSuit)   {  mx = gridViews[seat][x].getId() % 100; pos = x;}

        // secondRank is the next rank below mx and thirdRank the next below secondRank. Each stays -1 when there is
        // none, and with no lead-suit card pos stays -1 and the result is false.
        int secondRank = -1;
        for (int x = 0; x < 18; x++)
            if ( gridViews[seat][x].getId() != -1)
                if ( gridViews[seat][x].getId() % 100 > secondRank  && gridViews[seat][x].getId() % 100 < mx && gridViews[seat][x].getId() / 100 * 100 == leadSuit) secondRank = gridViews[seat][x].getId() % 100;

        int thirdRank = -1;
        for (int x = 0; x < 18; x++)
            if (gridViews[seat][x].getId() != -1)
          if ( gridViews[seat][x].getId() % 100 > thirdRank  && gridViews[seat][x].getId() % 100 < secondRank && gridViews[seat][x].getId() / 100 * 100 == leadSuit) thirdRank = gridViews[seat][x].getId() % 100;

        boolean result = false;
        int partner = (seat + 2) % 4;
        int partnerRank = trickViews[partner].getId() % 100;
        if (pos != -1) {
            if (  isHighestCard(gridViews[seat][pos].getId()) &&    mx == partnerRank + 1 &&    secondRank == partnerRank - 1 &&     thirdRank == partnerRank - 2)
                result = true;
        }
        return result;
    }
    /**
     * Like isHighestCardExcept, but every hand is searched, including the holder's own. cardId itself
     * is equal, not greater, so it never counts against itself. Only slots 0 to 11 of each hand
     * are scanned, not all 18.
     */
    private boolean isHighestCard(int cardId) {
        for (int i = 0; i < 4; i++)
            if ( trickViews[i].getId() != -1  &&    ( trickViews[i].getId() /100)*100 == (cardId/100)*100 && trickViews[i].getId() > cardId || (cardId/100)*100 != trumpSuit &&      ( trickViews[i].getId() /100)*100 == trumpSuit  )
                return false;
        for (int n = 0; n < 12; n++) {

            if (gridViews[0][n].getId() != -1)
                if (    (gridViews[0][n].getId() /100)*100  == (cardId/100)*100 && gridViews[0][n].getId() > cardId )//در بین کلیه کارت های افراد که برابر خال باشند
                    return false;
            if (gridViews[1][n].getId() != -1)
                if (  ( gridViews[1][n].getId() /100)*100 == (cardId/100)*100 && gridViews[1][n].getId() > cardId )//در بین کارت های های افراد که برابر خال باشند
                    return false;
            if (gridViews[2][n].getId() != -1)
                if (   (gridViews[2][n].getId() /100)*100 == (cardId/100)*100 && gridViews[2][n].getId() > cardId)//در بین کارت های افراد که برابر خال باشند
                    return false;
            if (gridViews[3][n].getId() != -1)
                if (   (gridViews[3][n].getId() /100)*100 == (cardId/100)*100 && gridViews[3][n].getId() > cardId)//در بین کارت های افراد که برابر خال باشند
                    return false;
        }
        return true;
    }

    /**
     * Checks hands only, not the table. True when no slot 0 to 11 of any seat holds a higher card
     * of cardId's suit.
     */
    private boolean isHighestAmongPlayers(int cardId)//اعتبار کارت در زمینه خود فرد
    {
        int suit = (cardId/100)*100;
        for (int y = 0; y < 12; y++) {

            if (gridViews[0][y].getId() != -1)
                if (gridViews[0][y].getId() > cardId && (gridViews[0][y].getId() /100)*100 == suit)//در بین کارت های افراد که برابر خال باشند
                    return false;
            if (gridViews[1][y].getId() != -1)
                if (  gridViews[1][y].getId() > cardId && (gridViews[1][y].getId() /100)*100 == suit)//در بین کارت های افراد که برابر خال باشند
                    return false;
            if (gridViews[2][y].getId() != -1)
                if (  gridViews[2][y].getId() > cardId && (gridViews[2][y].getId() /100)*100 == suit)//در بین کارت های افراد که برابر خال باشند
                    return false;
            if (gridViews[3][y].getId() != -1)
                if ( gridViews[3][y].getId() > cardId && (gridViews[3][y].getId() /100)*100 == suit)//در بین کارت های افراد که برابر خال باشند
                    return false;
        }
        return true;
    }

    /**
     * Whether cardId beats the table as it stands. A trump loses only to a higher trump. A lead-suit
     * card loses to a higher lead-suit card or to any trump. Any other suit returns false on the
     * first pass. When trump and lead suit are the same, the trump branch decides.
     */
    private boolean isLeadingWinner(int cardId)//معتبر بودن کارت شما در زمینه جاری
    {
        int suit = (cardId/100)*100;
        // The loop body is the whole if/else chain.
        for (int i = 0; i < 4; i++)
            if (suit == trumpSuit) {
                if (trickViews[i].getId() != -1  && (trickViews[i].getId() /100)*100 == trumpSuit && trickViews[i].getId() > cardId) return false;
            } else if (suit == leadSuit) {
                if ( trickViews[i].getId() != -1  && (trickViews[i].getId() /100)*100 == suit  && trickViews[i].getId() > cardId || (trickViews[i].getId() /100)*100 == trumpSuit) return false;
            } else return false;

        return true;
    }
//---------------------------------------------------------------------------------------------
    private void saveGameState() {
        // Saves the game in progress to the default SharedPreferences. Nothing is written when no
        // game is running or phase is still 0.
        if (stage == 0 || phase == 0) return;
        SharedPreferences.Editor sharedPref = PreferenceManager.getDefaultSharedPreferences(this).edit();
        sharedPref.putBoolean( "newGame", false); //not first run
        // One loop writes every array. The y < 18, 4 and 6 guards match the array lengths.
        for (int y = 0; y < 54; y++) {
            sharedPref.putInt("kartsImage" + Integer.toString(y), cardViews[y].getId());
            sharedPref.putInt("myPoints" + Integer.toString(y), pointViews[0][y].getId());
            sharedPref.putInt("cpuPoints" + Integer.toString(y), pointViews[1][y].getId());

            if (y < 18) {
                sharedPref.putInt("myKarts" + Integer.toString(y), gridViews[0][y].getId());
                // Key names don't follow seat order: cpu1Karts holds seat 2, cpu2Karts seat 3 and
                // cpu3Karts seat 1. Code that reads these back must use the same mapping.
                sharedPref.putInt("cpu1Karts" + Integer.toString(y), gridViews[2][y].getId());
                sharedPref.putInt("cpu2Karts" + Integer.toString(y), gridViews[3][y].getId());
                sharedPref.putInt("cpu3Karts" + Integer.toString(y), gridViews[1][y].getId());
            }
            if (y < 4) {
                sharedPref.putInt("grandKarts" + Integer.toString(y), trickViews[y].getId());
            }
            if (y < 6)
                sharedPref.putInt("arsheKarts" + Integer.toString(y), handViews[y].getId());

        }
        // The size goes in first so that entries points0 to points(size-1) can be read back in
        // order.
        sharedPref.putInt("pointsSize", historyLog.size());
        for (int y = 0; y < historyLog.size(); y++)  sharedPref.putString("points" + Integer.toString(y), historyLog.get(y));
        sharedPref.putInt("first", currentPlayer);
        sharedPref.putInt("bazi", roundIndex);
        sharedPref.putInt("myDast", teamTricks);
        sharedPref.putInt("cpuDast", opponentTricks);
        sharedPref.putInt("hakem", hakem);
        // Several keys differ from their fields: hokm is trumpSuit, endDast is dealOver, maxPoint is
        // maxPoints and marhale is phase.
        sharedPref.putInt("hokm", trumpSuit);
        sharedPref.putInt("zamine", leadSuit);
        sharedPref.putInt("endDast", dealOver);
        sharedPref.putInt("maxPoint", maxPoints);
        sharedPref.putInt("marhale", phase);
        sharedPref.putInt("beginner", beginner);
        sharedPref.putInt("em0", bids[0]);
        sharedPref.putInt("em1", bids[1]);
        sharedPref.putInt("em2", bids[2]);
        sharedPref.putInt("em3", bids[3]);
        sharedPref.putInt("maxMy", limits[0]);
        sharedPref.putInt("maxCpu1", limits[1]);
        sharedPref.putInt("maxCpu2", limits[2]);
        sharedPref.putInt("maxCpu3", limits[3]);
        sharedPref.putInt("javab", answerCard);
        sharedPref.putInt("soorat", pictureIndex);
        sharedPref.putInt("rad", radIndex);
        sharedPref.putInt("cntRad", radCount);
        sharedPref.putBoolean("taghirSettings", false);
        // commit writes synchronously, so the state is stored before this returns.
        sharedPref.commit();
    }
//-----------------------------------------------------------------------------------------------
    // Draws the framed name label on the given player's side of the table
    private void createLabelView(int seat) {
        // Removes the label from an earlier call so repeated calls don't stack views.
        boardLayout.removeView(labelViews[seat]);
        labelViews[seat] = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (seat == 0) {
            layoutParams.width = scaleToScreen(130.0F);
            layoutParams.height = scaleSize(30.0F);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            labelViews[0].setLayoutParams(layoutParams);
            boardLayout.addView(labelViews[0]);
            // The bitmap matches the view size, so drawing is 1:1. The fill is black at alpha 128
            // of 255, and the border is light gray with a 3 px stroke.
            bottomLabelBitmap = Bitmap.createBitmap(scaleToScreen(130.0F), scaleSize(30.0F), Bitmap.Config.ARGB_8888);
            bottomLabelCanvas = new Canvas(bottomLabelBitmap);
            // Seat 0's label is lifted by the scaled offset.
            labelViews[0].setY(labelViews[0].getY() - scaleSize(offset));
            labelViews[0].setImageBitmap(bottomLabelBitmap);
            bottomLabelPaint = new Paint();
            bottomLabelPaint.setStrokeWidth(3.0F);
            bottomLabelPaint.setColor(Color.argb(128, 0, 0, 0));
            bottomLabelCanvas.drawRect(0.0F, 0.0F, scaleToScreen(130.0F), scaleSize(30.0F), bottomLabelPaint);
            bottomLabelPaint.setColor(Color.LTGRAY);
            bottomLabelCanvas.drawLine(scaleToScreen(0.0F), scaleSize(0.0F), scaleToScreen(130.0F), scaleSize(0.0F), bottomLabelPaint);
            bottomLabelCanvas.drawLine(scaleToScreen(130.0F), scaleSize(0.0F), scaleToScreen(130.0F), scaleSize(30.0F), bottomLabelPaint);
            bottomLabelCanvas.drawLine(scaleToScreen(130.0F), scaleSize(30.0F), scaleToScreen(0.0F), scaleSize(30.0F), bottomLabelPaint);
            bottomLabelCanvas.drawLine(scaleToScreen(0.0F), scaleSize(30.0F), scaleToScreen(0.0F), scaleSize(0.0F), bottomLabelPaint);
            fontFace = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
            bottomLabelPaint.setTypeface(fontFace);
            bottomLabelPaint.setTextSize(scaleToScreen(18.0F));
            bottomLabelPaint.setColor(Color.YELLOW);
            bottomLabelCanvas.drawText(labels[0], scaleToScreen(5.0F), scaleSize(18.0F), bottomLabelPaint);
        } else if (seat == 1) {
            layoutParams.width = scaleToScreen(30.0F);
            layoutParams.height = scaleSize(130.0F);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            labelViews[1].setLayoutParams(layoutParams);
            boardLayout.addView(labelViews[1]);
            rightLabelBitmap = Bitmap.createBitmap(scaleToScreen(30.0F), scaleSize(130.0F), Bitmap.Config.ARGB_8888);
            rightLabelCanvas = new Canvas(rightLabelBitmap);
            labelViews[1].setImageBitmap(rightLabelBitmap);
            rightLabelPaint = new Paint();
            rightLabelPaint.setStrokeWidth(3.0F);
            rightLabelPaint.setColor(Color.argb(128, 0, 0, 0));
            rightLabelCanvas.drawRect(0.0F, 0.0F, scaleToScreen(30.0F), scaleSize(130.0F), rightLabelPaint);
            rightLabelPaint.setColor(Color.LTGRAY);
            rightLabelCanvas.drawLine(scaleToScreen(0.0F), scaleSize(0.0F), scaleToScreen(30.0F), scaleSize(0.0F), rightLabelPaint);
            rightLabelCanvas.drawLine(scaleToScreen(30.0F), scaleSize(0.0F), scaleToScreen(30.0F), scaleSize(130.0F), rightLabelPaint);
            rightLabelCanvas.drawLine(scaleToScreen(30.0F), scaleSize(130.0F), scaleToScreen(0.0F), scaleSize(130.0F), rightLabelPaint);
            rightLabelCanvas.drawLine(scaleToScreen(0.0F), scaleSize(130.0F), scaleToScreen(0.0F), scaleSize(0.0F), rightLabelPaint);
            fontFace = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
            // Side labels are only 30 wide, so the name is drawn rotated: seat 1 by 90° about its
            // top end, seat 3 by -90° about its bottom end. save/restore keeps the rotation out of
            // later drawing on this canvas.
            rightLabelCanvas.save();
            rightLabelCanvas.rotate(90.0F, scaleToScreen(15.0F), scaleSize(5.0F));
            rightLabelPaint.setTypeface(fontFace);
            rightLabelPaint.setTextSize(scaleToScreen(18.0F));
            rightLabelPaint.setColor(Color.YELLOW);
            rightLabelCanvas.drawText(labels[1], scaleToScreen(15.0F), scaleSize(5.0F), rightLabelPaint);
            rightLabelCanvas.restore();
        } else if (seat == 2) {
            layoutParams.width = scaleToScreen(130.0F);
            layoutParams.height = scaleSize(30.0F);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP);
            labelViews[2].setLayoutParams(layoutParams);
            boardLayout.addView(labelViews[2]);
            topLabelBitmap = Bitmap.createBitmap(scaleToScreen(130.0F), scaleSize(30.0F), Bitmap.Config.ARGB_8888);
            topLabelCanvas = new Canvas(topLabelBitmap);
            labelViews[2].setImageBitmap(topLabelBitmap);
            topLabelPaint = new Paint();
            topLabelPaint.setStrokeWidth(3.0F);
            topLabelPaint.setColor(Color.argb(128, 0, 0, 0));
            topLabelCanvas.drawRect(0.0F, 0.0F, scaleToScreen(130.0F), scaleSize(30.0F), topLabelPaint);
            topLabelPaint.setColor(Color.LTGRAY);
            topLabelCanvas.drawLine(scaleToScreen(0.0F), scaleSize(0.0F), scaleToScreen(130.0F), scaleSize(0.0F), topLabelPaint);
            topLabelCanvas.drawLine(scaleToScreen(130.0F), scaleSize(0.0F), scaleToScreen(130.0F), scaleSize(30.0F), topLabelPaint);
            topLabelCanvas.drawLine(scaleToScreen(130.0F), scaleSize(30.0F), scaleToScreen(0.0F), scaleSize(30.0F), topLabelPaint);
            topLabelCanvas.drawLine(scaleToScreen(0.0F), scaleSize(30.0F), scaleToScreen(0.0F), scaleSize(0.0F), topLabelPaint);
            fontFace = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
            topLabelPaint.setTextSize(scaleToScreen(18.0F));
            topLabelPaint.setTypeface(fontFace);
            topLabelPaint.setColor(Color.YELLOW);
            topLabelCanvas.drawText(labels[2], scaleToScreen(5.0F), scaleSize(18.0F), topLabelPaint);
        } else if (seat == 3) {
            layoutParams.width = scaleToScreen(30.0F);
            layoutParams.height = scaleSize(130.0F);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
            labelViews[3].setLayoutParams(layoutParams);
            boardLayout.addView(labelViews[3]);
            leftLabelBitmap = Bitmap.createBitmap(scaleToScreen(30.0F), scaleSize(130.0F), Bitmap.Config.ARGB_8888);
            leftLabelCanvas = new Canvas(leftLabelBitmap);
            labelViews[3].setImageBitmap(leftLabelBitmap);
            leftLabelPaint = new Paint();
            leftLabelPaint.setStrokeWidth(3.0F);
            leftLabelPaint.setColor(Color.argb(128, 0, 0, 0));
            leftLabelCanvas.drawRect(0.0F, 0.0F, scaleToScreen(30.0F), scaleSize(130.0F), leftLabelPaint);
            leftLabelPaint.setColor(Color.LTGRAY);
            leftLabelCanvas.drawLine(scaleToScreen(0.0F), scaleSize(0.0F), scaleToScreen(30.0F), scaleSize(0.0F), leftLabelPaint);
            leftLabelCanvas.drawLine(scaleToScreen(30.0F), scaleSize(0.0F), scaleToScreen(30.0F), scaleSize(130.0F), leftLabelPaint);
            leftLabelCanvas.drawLine(scaleToScreen(30.0F), scaleSize(130.0F), scaleToScreen(0.0F), scaleSize(130.0F), leftLabelPaint);
            leftLabelCanvas.drawLine(scaleToScreen(0.0F), scaleSize(130.0F), scaleToScreen(0.0F), scaleSize(0.0F), leftLabelPaint);
            fontFace = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
            leftLabelCanvas.save();
            leftLabelCanvas.rotate(-90.0F, scaleToScreen(15.0F), scaleSize(125.0F));
            leftLabelPaint.setTextSize(scaleToScreen(18.0F));
            leftLabelPaint.setTypeface(fontFace);
            leftLabelPaint.setColor(Color.YELLOW);
            leftLabelCanvas.drawText(labels[3], scaleToScreen(15.0F), scaleSize(125.0F), leftLabelPaint);
            leftLabelCanvas.restore();
        }
    }
//-------------------------------------------------------------------------------------------
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        Bitmap resized = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        bitmap.recycle();
        return resized;
    }
 

	private void startPulseAnimation()
	{
		// The pivot at 37,50 is the centre of the 75 by 100 card used in layoutRow. The pulse
		// grows to 130% over 80 ms.
		pulseAnimation = new ScaleAnimation(
				1f, 1.3f, 	// Start and end values for the X axis scaling
				1f, 1.3f, 	// Start and end values for the Y axis scaling
				scaleX(37f,"Cordinate"), scaleY(50f,"Cordinate")); // Pivot point of Scale
		pulseAnimation.setDuration(80);

		for(int iCounter = 0; iCounter < 4; iCounter++)
		{
			activeIndex = iCounter;
			trickViews[iCounter].startAnimation(pulseAnimation);
			// One Animation object is shared by all four views. Its listener is replaced on each
			// pass, so only the last one stays. The loop leaves activeIndex at 3 before any end
			// callback can run.
			pulseAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation)
				{
					if (activeIndex == 3)
						advanceTurn();
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
			});
		}
	}

	private void advanceTurn()
	{
		if (dealOver == 1)
			return;

		int iCounter;

		int trickWinner = -1;
		if (countGrandCards() == 4)		// four cards on the table: the trick is complete
		{
			// Card ids carry the suit in the hundreds and the rank below, so id/100*100 gives the
			// suit: 312 gives 300. A trump anywhere in the trick beats the lead suit.
			if (hasGrandOfSuit(trumpSuit))
			{
				// The first match seeds trickWinner, so the next loop compares against a real
				// index and not -1. Within one suit a higher id is a higher rank.
				for (iCounter = 0; iCounter < 4; iCounter++)
				{
					if (trickViews[iCounter].getId()/100*100 == trumpSuit)
					{
						trickWinner = iCounter;
						break;
					}
				}
				for (iCounter = 0; iCounter < 4; iCounter++)
				{
					if (trickViews[iCounter].getId()/100*100 == trumpSuit && trickViews[iCounter].getId() > trickViews[trickWinner].getId())
					{
						trickWinner = iCounter;
					}
				}
			}
			else
			{
				// No trump was played, so only cards of the lead suit can win. Cards of any other
				// suit never take the trick.
				for (iCounter = 0; iCounter < 4; iCounter++)
				{
					if (trickViews[iCounter].getId()/100*100 == leadSuit)
					{
						trickWinner = iCounter;
						break;
					}
				}
				for (iCounter = 0; iCounter < 4; iCounter++)
				{
					if (trickViews[iCounter].getId()/100*100 == leadSuit && trickViews[iCounter].getId() > trickViews[trickWinner].getId())
					{
						trickWinner = iCounter;
					}
				}
			}
			// This flag is set before the trick is scored. Once every row is empty, later calls to
			// advanceTurn return at the top.
			if (countCardsInRow(0) == 0 && countCardsInRow(1) == 0 && countCardsInRow(2) == 0 && countCardsInRow(3) == 0)
				dealOver = 1;
			else
				dealOver = 0;
			// Seats 0 and 2 share teamTricks and the left stack. Seats 1 and 3 share
			// opponentTricks and the right stack.
			switch (trickWinner)
			{
				case 0:
					teamTricks++;
					animateLeftStack();
					break;

				case 1:
					opponentTricks++;
					animateRightStack();
					break;

				case 2:
					teamTricks++;
					animateLeftStack();
					break;

				case 3:
					opponentTricks++;
					animateRightStack();
					break;
			}
			currentPlayer = trickWinner;
			drawScoreboard();
		}
		else
		{
			// The trick is still open. Seats 1 to 3 are played here, and seat 0 gets no call.
			stage = 1;
			if (currentPlayer == 1 || currentPlayer == 2 || currentPlayer == 3)
				placeCard(currentPlayer, 0);
		}
	}

	private void showChoiceMenu()
	{
		choosingTrump = true;
		bannerImage.setVisibility(View.VISIBLE);
		// Removing first lets the banner be added again on top. Adding a view that still has a
		// parent throws.
		boardLayout.removeView(bannerImage);
		boardLayout.addView(bannerImage);

		Bitmap bannerBitmap = Bitmap.createBitmap(scaleToScreen(200f), scaleSize(120f), Bitmap.Config.ARGB_8888);
		Canvas bannerCanvas = new Canvas(bannerBitmap);
		bannerImage.setImageBitmap(bannerBitmap);

		Paint bannerPaint = new Paint();

		bannerPaint.setStrokeWidth(3);
		bannerPaint.setColor(Color.CYAN);
		bannerCanvas.drawLine(scaleToScreen(5f), scaleSize(50f), scaleToScreen(195f), scaleSize(50f), bannerPaint);
		bannerPaint.setTextSize(scaleToScreen(20f));
		bannerPaint.setTypeface(fontFace);		// Use the custom typeface
		bannerPaint.setColor(Color.WHITE);

		bannerCanvas.drawText("لطفا حکم را انتخاب کنید :", scaleToScreen(10f), scaleSize(35f), bannerPaint);

		choiceView1 = new ImageView(this);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = scaleToScreen(40f);
		layoutParams.height = scaleSize(40f);
		// The four choices sit 50 units apart from x 65. Each is 40 wide, leaving a 10 unit gap.
		layoutParams.setMargins(scaleX(65f,"Cordinate"), scaleY(260f,"Cordinate"), 0, 0);
		choiceView1.setLayoutParams(layoutParams);

		boardLayout.removeView(choiceView1);
		boardLayout.addView(choiceView1);
		choiceView1.setBackground(getResources().getDrawable(R.drawable.h100));

		choiceView2 = new ImageView(this);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = scaleToScreen(40f);
		layoutParams.height = scaleSize(40f);
		layoutParams.setMargins(scaleX(115f,"Cordinate"), scaleY(260f,"Cordinate"), 0, 0);
		choiceView2.setLayoutParams(layoutParams);

		boardLayout.removeView(choiceView2);
		boardLayout.addView(choiceView2);
		choiceView2.setBackground(getResources().getDrawable(R.drawable.h200));

		choiceView3 = new ImageView(this);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = scaleToScreen(40f);
		layoutParams.height = scaleSize(40f);
		layoutParams.setMargins(scaleX(165f,"Cordinate"), scaleY(260f,"Cordinate"), 0, 0);
		choiceView3.setLayoutParams(layoutParams);

		boardLayout.removeView(choiceView3);
		boardLayout.addView(choiceView3);
		choiceView3.setBackground(getResources().getDrawable(R.drawable.h300));

		choiceView4 = new ImageView(this);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = scaleToScreen(40f);
		layoutParams.height = scaleSize(40f);
		layoutParams.setMargins(scaleX(215f,"Cordinate"), scaleY(260f,"Cordinate"), 0, 0);
		choiceView4.setLayoutParams(layoutParams);

		boardLayout.removeView(choiceView4);
		boardLayout.addView(choiceView4);
		choiceView4.setBackground(getResources().getDrawable(R.drawable.h400));

		choiceView1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The view is disabled first, so a second tap before removal cannot choose again.
				// Trump and lead get the same suit. The card played keeps the rank of lastSelected
				// under the chosen suit: rank 12 with suit 300 gives 312. The other three handlers
				// differ only in the suit.
				choiceView1.setEnabled(false);
				trumpSuit = 100; leadSuit = 100; trumpButton.setVisibility(View.VISIBLE);
				boardLayout.removeView(bannerImage);
				boardLayout.removeView(choiceView1);
				boardLayout.removeView(choiceView2);
				boardLayout.removeView(choiceView3);
				boardLayout.removeView(choiceView4);
				refreshPanel();
				placeCard(0, trumpSuit+(lastSelected%100));
			}
		});

		choiceView2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				choiceView2.setEnabled(false);
				trumpSuit = 200; leadSuit = 200; trumpButton.setVisibility(View.VISIBLE);
				boardLayout.removeView(bannerImage);
				boardLayout.removeView(choiceView1);
				boardLayout.removeView(choiceView2);
				boardLayout.removeView(choiceView3);
				boardLayout.removeView(choiceView4);
				refreshPanel();
				placeCard(0, trumpSuit+(lastSelected%100));
			}
		});

		choiceView3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				choiceView3.setEnabled(false);
				trumpSuit = 300; leadSuit = 300; trumpButton.setVisibility(View.VISIBLE);
				boardLayout.removeView(bannerImage);
				boardLayout.removeView(choiceView1);
				boardLayout.removeView(choiceView2);
				boardLayout.removeView(choiceView3);
				boardLayout.removeView(choiceView4);
				refreshPanel();
				placeCard(0, trumpSuit+(lastSelected%100));
			}
		});

		choiceView4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				choiceView4.setEnabled(false);
				trumpSuit = 400; leadSuit = 400; trumpButton.setVisibility(View.VISIBLE);
				boardLayout.removeView(bannerImage);
				boardLayout.removeView(choiceView1);
				boardLayout.removeView(choiceView2);
				boardLayout.removeView(choiceView3);
				boardLayout.removeView(choiceView4);
				refreshPanel();
				placeCard(0, trumpSuit+(lastSelected%100));
			}
		});
	}

	private void setupTileListeners()
	{
		phase = 2;
		extraCardsButton.setVisibility(View.VISIBLE);
		// Selections start cleared. cardMarks[i] == 0 means tile i is not selected.
		for(int iCounter = 0; iCounter < 18; iCounter++)  { cardMarks[iCounter] = 0; }

		// Only the first 18 tiles get listeners in the wide layout, 16 otherwise.
		for (int iCounter = 0; iCounter < (wideLayout ? 18 : 16); iCounter++)
		{
			gridViews[0][iCounter].setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View tileView)
				{
					if (cardMarks[indexOfCard(0,tileView.getId())] == 0)
					{
						// At most 6 picks are allowed in the wide layout and 4 otherwise. A tap
						// past the limit is refused.
						if (countMarkedCards() >= (wideLayout ? 6 : 4))
						{
							if (showToast)
								Toast.makeText(Play1Activity.this, "بیش از تعداد مجاز !!!", Toast.LENGTH_SHORT).show();
							return;
						}
						drawCard(indexOfCard(0,tileView.getId()), 1);
						// The button is enabled only when exactly the limit is picked. Any
						// deselect disables it.
						if (countMarkedCards() == (wideLayout ? 6 : 4))
						{
							extraCardsButton.setEnabled(true);
							extraCardsButton.setTextColor(Color.YELLOW);
						}
						else
						{
							extraCardsButton.setEnabled(false);
							extraCardsButton.setTextColor(Color.GRAY);
						}
					}
					else
					{
						drawCard(indexOfCard(0,tileView.getId()), 0);
						extraCardsButton.setEnabled(false);
						extraCardsButton.setTextColor(Color.GRAY);
					}
				}
			});
		}
	}

	private void loadCardDrawable()
	{
		Drawable cardDrawable;
		File file = new File(backCardPath);

		// A custom back needs storage permission, a cardBackMode other than 1 and an existing file
		// at backCardPath. Mode 2 builds it. Any other mode returns and keeps the previous
		// tileBackground. The built-in branch needs backStyle in 0..5, the six entries of
		// backDrawableIds.
		if (ContextCompat.checkSelfPermission(Play1Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && cardBackMode != 1 && file.exists())
		{
			if (cardBackMode != 2)
				return;

			frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.backframe);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			backgroundBitmap = BitmapFactory.decodeFile(backCardPath, options);
			Bitmap combinedBitmap = combineBitmaps(backgroundBitmap, frameBitmap);

			// 195 by 260 keeps the 3:4 ratio of the 75 by 100 cards.
			cardDrawable = new BitmapDrawable(scaleBitmap(combinedBitmap, 195,260));
		}
		else
			cardDrawable = getResources().getDrawable(backDrawableIds[backStyle]);

		tileBackground = cardDrawable;
	}

	private void chooseResultType()
	{
		stage = 1;
		phase = 1;

		// All bids at zero means nothing is decided yet. hakem comes from beginner and every
		// score becomes 1, so this branch runs only once.
		if (bids[0] == 0 && bids[1] == 0 && bids[2] == 0 && bids[3] == 0)
		{
			hakem = beginner;
			bids[0] = 1; bids[1] = 1; bids[2] = 1; bids[3] = 1;
			showRoundResult();
		}
		else if (bids[0] > 1 && bids[1] == 0 && bids[2] == 0 && bids[3] == 0 || bids[0] == maxBid)
		{
			// A seat is picked when it alone has more than 1 while the others have 0, or when it
			// holds exactly maxBid (200 by default). Branches are tested in seat order,
			// so the lowest matching seat wins.
			hakem = 0; showRoundResult();
		}
		else if (bids[0] == 0 && bids[1] > 1 && bids[2] == 0 && bids[3] == 0 || bids[1] == maxBid)
		{
			hakem = 1; showRoundResult();
		}
		else if (bids[0] == 0 && bids[1] == 0 && bids[2] > 1 && bids[3] == 0 || bids[2] == maxBid)
		{
			hakem = 2; showRoundResult();
		}
		else if (bids[0] == 0 && bids[1] == 0 && bids[2] == 0 && bids[3] > 1 || bids[3] == maxBid)
		{
			hakem = 3; showRoundResult();
		}
		else
		{
			// No single seat stands out, so the centred arrow is shown and the seat animation
			// starts from beginner.
			boardLayout.removeView(arrowView);
			arrowView = new ImageView(this);
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = scaleToScreen(100f);
			layoutParams.height = scaleSize(100f);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // Centers the view horizontally within its parent
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL); // Centers the view vertically within its parent

			// Apply the layout parameters
			arrowView.setLayoutParams(layoutParams);
			boardLayout.addView(arrowView);
			arrowView.setBackground(getResources().getDrawable(R.drawable.arrow0));

			animateSeat(beginner);
		}
	}

	private void animateHandOut()
	{
		int extraCardCount = wideLayout ? 6 : 4;

		for(int iCounter = 0; iCounter < extraCardCount; iCounter ++)
		{
			handViews[iCounter] = new ImageView(this);

			// Cards are taken from the top of cardViews: indices 17..12 in the wide layout, 15..12
			// in the narrow one. The source id becomes -1 and its view is removed, so the card is
			// not drawn twice.
			handViews[iCounter].setId(cardViews[11 + extraCardCount - iCounter].getId());
			cardViews[11 + extraCardCount - iCounter].setId(-1);
			boardLayout.removeView(cardViews[11 + extraCardCount - iCounter]);
		}

		for(int iCounter = 0; iCounter < extraCardCount; iCounter++)
		{
			boardLayout.removeView(handViews[iCounter]);

			RelativeLayout.LayoutParams handParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			handParams.width = scaleToScreen(75f);
			handParams.height = scaleSize(100f);
			handParams.addRule(RelativeLayout.CENTER_IN_PARENT); // Centers the view both horizontally and vertically within its parent

			// Apply the layout parameters
			handViews[iCounter].setLayoutParams(handParams);
			boardLayout.addView(handViews[iCounter]);
			handViews[iCounter].setY(handViews[iCounter].getY() + scaleY(0f,"Cordinate"));
			handViews[iCounter].setBackground(tileBackground);

			if (rooBazi == 1)
				handViews[iCounter].setBackground(getResources().getDrawable(cardDrawableId(handViews[iCounter].getId())));
			handViews[iCounter].bringToFront();
		}

		for(int iCounter = 0; iCounter < extraCardCount; iCounter++)
		{
			slideAnimations[iCounter] = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
					Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -0.26f);
			// Each card rises by 26% of the parent height. Starts are staggered by
			// animDuration/20, so with 1000 ms the sixth card starts 250 ms late. With
			// animDuration 0 they all run at once.
			slideAnimations[iCounter].setDuration(animDuration / 2);
			slideAnimations[iCounter].setStartOffset(animDuration * iCounter / 20);
			slideAnimations[iCounter].setFillAfter(true);
			slideAnimations[iCounter].setInterpolator(new AccelerateInterpolator());
			handViews[iCounter].startAnimation(slideAnimations[iCounter]);
		}

		for(int iCounter = 0; iCounter < extraCardCount; iCounter++)
		{
			// Listeners are attached after start, but they are only read when an animation ends,
			// which comes later.
			slideAnimations[iCounter].setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
					playSound(1);
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// The last card has the largest start offset and the same duration as the
					// others. Its end therefore marks the whole hand as out.
					if (animation == slideAnimations[(wideLayout ? 6 : 4)-1])
					{
						for (int iCounter = 0; iCounter < (wideLayout ? 6 : 4); iCounter++)
						{
							// (limit / 6) is integer division. It is 1 in the wide layout, which
							// shifts the row left by one 20 unit step, and 0 in the narrow one.
							handViews[iCounter].setX((scaleToScreen(90f)) + (scaleToScreen(20f)) * iCounter - (scaleToScreen(20f)) * ((wideLayout ? 6 : 4) / 6));
						}

						// Pass the turn on to the next player
						currentPlayer += 1;
						if (currentPlayer > 3)
							currentPlayer = 0;
						animateDealRow();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}
			});
		}
	}

	private void layoutRow(int row)
	{
		int rowCardCount = 0;
		int outerCounter, innerCounter;

		// Shift the cards over the empty slots and count them
		for(outerCounter = 0; outerCounter < 18; outerCounter++)
		{
			// An id of -1 marks an empty slot. Each empty slot pulls in the next card after it, so
			// cards end up packed at the front in their old order. rowCardCount counts them.
			if (gridViews[row][outerCounter].getId() == -1)
			{
				for(innerCounter = outerCounter; innerCounter < 18; innerCounter++)
				{
					if (gridViews[row][innerCounter].getId() != -1)
					{
						gridViews[row][outerCounter].setId(gridViews[row][innerCounter].getId());
						gridViews[row][innerCounter].setId(-1);
						rowCardCount++;
						break;
					}
				}
			}
			else
				rowCardCount++;
		}

		for(innerCounter = 0; innerCounter < 18; innerCounter++)
		{
			if (gridViews[row][innerCounter].getId() == -1)
				boardLayout.removeView(gridViews[row][innerCounter]);
		}

		// An empty row has nothing left to place once its empty views are removed.
		if (rowCardCount == 0)
			return;
		else
		{
			// Back rows fetch the current back before painting. Row 0 and an open game (rooBazi) show
			// faces.
			if (row != 0 && rooBazi != 1)
			{
				loadCardDrawable();
			}
		}

		// Paint the cards in their respective positions

		int xCo[] = {123, 430, 123, -185};
		// Row 0 is lifted by offset.
		int yCo[] = {400 - offset, 70, -40, 70};
		int rotationOffset[] = {0, 0, 0, 0};
		// Row 2 pivots 140 above the card, so its fan opens the other way.
		int pivotX[] = {37, 37, 37, 37}, pivotY[] = {200, 200, -140, 200};

		switch (row)
		{
			// This sets the fan's start angle. Row 0 with 4 cards starts at 4 * -15 / 2 + 3 = -27
			// and steps 15 per card: -27, -12, 3, 18. From 7 cards on, the spread is capped near
			// 95 degrees using integer steps: 8 cards give -95/8*8 = -88, so the start is -41 and
			// the step is 11. Rows 1 and 3 centre on -90 and 90.
			case 0: rotationOffset[0] = (rowCardCount == 1) ? 0 : ((rowCardCount < 7) ? rowCardCount * -15 : -95 / rowCardCount * rowCardCount) / 2 + 3; break;
			case 1: rotationOffset[1] = (rowCardCount != 1) ? -90 - ((rowCardCount < 7) ? rowCardCount * 10 : 60 / rowCardCount * rowCardCount) / 2 + 3 : -90; break;
			case 2: rotationOffset[2] = (rowCardCount == 1) ? 0 : ((rowCardCount < 7) ? rowCardCount * -10 : -60 / rowCardCount * rowCardCount) / 2 + 3; break;
			case 3: rotationOffset[3] = (rowCardCount == 1) ? 90 : 95 - ((rowCardCount < 7) ? rowCardCount * 10 : 60 / rowCardCount * rowCardCount) / 2 - 3; break;
		}

		int rotationOffsetInt = rotationOffset[row];

		for (int  cardCounter = 0; cardCounter < rowCardCount; cardCounter++)
		{
			RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			cardParams.width = scaleToScreen(75f);
			cardParams.height = scaleSize(100f);
			cardParams.setMargins(scaleX(xCo[row],"Cordinate"), scaleY(yCo[row],"Cordinate"), 0, 0);
			// Each card is removed before it is added again. addView throws for a view that still
			// has a parent, and adding it again puts it on top of the cards placed so far.
			boardLayout.removeView(gridViews[row][cardCounter]);
			gridViews[row][cardCounter].setLayoutParams(cardParams);
			gridViews[row][cardCounter].setPivotX(scaleToScreen(pivotX[row]));
			gridViews[row][cardCounter].setPivotY(scaleSize(pivotY[row]));

			gridViews[row][cardCounter].setRotation(rotationOffsetInt);
			boardLayout.addView(gridViews[row][cardCounter]);

			// Create the appropriate drawable-- the question is whether for {bottom} side or for other rows
			if (row == 0 || rooBazi == 1)
				gridViews[row][cardCounter].setBackground(getResources().getDrawable(cardDrawableId(gridViews[row][cardCounter].getId())));
			else { gridViews[row][cardCounter].setBackground(tileBackground); }
			rotationOffsetInt +=  (row == 0) ? ((rowCardCount < 7) ? 15 : 95 / rowCardCount) : ((rowCardCount < 7) ? 10 : 60 / rowCardCount);
		}

		// The cards were just added again on top, so these views are raised back above them.
		labelViews[0].bringToFront();
		labelViews[1].bringToFront();
		labelViews[2].bringToFront();
		labelViews[3].bringToFront();

		crownView.bringToFront();
		frameView.bringToFront();
		scoreHeaderGrid.bringToFront();
		scoreHistoryGrid.bringToFront();
		scoreSubHeaderGrid.bringToFront();
		okButton.bringToFront();
	}


    private void layoutRightPile() {
        int playedAt;
        // Nothing happens while pile 1 is empty.
        if (countPointCards(1) > 0) {
            // Four cards in the trick means it is complete, so its views are taken off the board
            // and emptied.
            if (countGrandCards() == 4) {
                for (int seat = 0; seat < 4; seat++) {
                    Play1Activity.this.trickViews[seat].setVisibility(View.VISIBLE);
                    Play1Activity.this.boardLayout.removeView(Play1Activity.this.trickViews[seat]);
                    Play1Activity.this.trickViews[seat].setId(-1);
                }
            }
            if ((Play1Activity.this.hakem != 1 && Play1Activity.this.hakem != 3) || !Play1Activity.this.wideLayout) {
                playedAt = 4;
            } else {
                playedAt = 2;
            }
            // Mode 0 redraws only the newest 4, 8 or 10 pile cards; other modes redraw from 2 or
            // 0.
            int np = Play1Activity.this.mode == 0 ? countPointCards(1) - ((Play1Activity.this.rooBazi != 0 && Play1Activity.this.opponentTricks == 2 && (Play1Activity.this.hakem == 1 || Play1Activity.this.hakem == 3)) ? (Play1Activity.this.wideLayout ? 10 : 8) : 4) : (Play1Activity.this.opponentTricks == 2 && (Play1Activity.this.hakem == 1 || Play1Activity.this.hakem == 3) && Play1Activity.this.wideLayout) ? 2 : 0;
            while (np < countPointCards(1)) {
                RelativeLayout.LayoutParams pileParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                pileParams.width = scaleToScreen(30.0f);
                pileParams.height = scaleSize(40.0f);
                // Each group of four pile cards sits 15 scaled units lower. When the count is not
                // a multiple of four, np is shifted by 2 and Java division truncates toward zero.
                // With 10 cards, np 0 to 5 share the first row and np 6 to 9 the second.
                pileParams.setMargins(scaleX(230.0f, "Cordinate"), scaleY(140.0f, "Cordinate") + (((np - (countPointCards(1) % 4 == 0 ? 0 : 2)) / 4) * scaleSize(15.0f)), 0, 0);
                Play1Activity.this.pointViews[1][np].setLayoutParams(pileParams);
                Play1Activity.this.boardLayout.removeView(Play1Activity.this.pointViews[1][np]);
                Play1Activity.this.boardLayout.addView(Play1Activity.this.pointViews[1][np]);
                if (Play1Activity.this.rooBazi == 0) {
                    Play1Activity.this.pointViews[1][np].setBackground(Play1Activity.this.tileBackground);
                } else {
                    Play1Activity.this.pointViews[1][np].setBackground(Play1Activity.this.getResources().getDrawable(Play1Activity.this.cardDrawableId(Play1Activity.this.pointViews[1][np].getId())));
                }
                Bitmap numeralBitmap = Bitmap.createBitmap(scaleToScreen(30.0f), scaleSize(40.0f), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(numeralBitmap);
                Play1Activity.this.pointViews[1][np].setImageBitmap(numeralBitmap);
                Paint p = new Paint();
                p.setTextSize(scaleToScreen(20.0f));
                p.setColor(Color.CYAN);
                // In mode 1 the label index rises every fourth card: playedAt 4 to 7 gives 1 and 8
                // to 11 gives 2. Starting from 2, the first two cards get index 0. Any index into
                // circledNumerals must stay between 0 and 20.
                canvas.drawText(Play1Activity.this.circledNumerals[Play1Activity.this.mode == 1 ? playedAt / 4 : Play1Activity.this.opponentTricks], scaleToScreen(8.0f), scaleSize(27.0f), p);
                // addView put the new card on top, so the overlay, grids and button are raised
                // again. The order matters, because the last one raised ends up topmost.
                Play1Activity.this.frameView.bringToFront();
                Play1Activity.this.scoreHistoryGrid.bringToFront();
                Play1Activity.this.scoreHeaderGrid.bringToFront();
                Play1Activity.this.scoreSubHeaderGrid.bringToFront();
                Play1Activity.this.okButton.bringToFront();
                np++;
                if (Play1Activity.this.mode == 1) {
                    playedAt++;
                }
            }
            // Only the top card of pile 1 gets a listener. It acts on seat 0's turn only while
            // both move flags are 1.
            Play1Activity.this.pointViews[1][countPointCards(1) - 1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Play1Activity.this.currentPlayer == 0 && Play1Activity.this.leftStackIdle == 1 && Play1Activity.this.rightStackIdle == 1) {
                        Play1Activity.this.showLastCard(1);
                    }
                }
            });
            if (Play1Activity.this.redrawingPiles) return;
            if (Play1Activity.this.dealOver == 1) {
                Play1Activity.this.computeRound();
            } else {
                Play1Activity.this.advanceTurn();
            }
        }
    }

    /**
     * Takes the trick for seat pos: bumps that side's count, clears the flagged hand slots and
     * lays the cards onto the side's pile. Seats 0 and 2 share teamTricks, seats 1 and 3 share
     * opponentTricks.
     */
    private void arrangeSeat(int pos) {
        int[] dealX = new int[4];
        int[] dealY = new int[4];
        int[] gatherX = new int[4];
        int[] gatherY = new int[4];
        // The count is raised before the pile labels are drawn, so they show the new value.
        if (pos == 0 || pos == 2) {
            this.teamTricks++;
        } else {
            this.opponentTricks++;
        }
        for (int i = 0; i < 18; i++) {
            if (this.cardMarks[i] > 0) {
                this.boardLayout.removeView(this.gridViews[pos][i]);
                this.gridViews[pos][i].setId(-1);
                if (pos == 0) {
                    drawCard(i, 0);
                }
                this.cardMarks[i] = 0;
            }
        }
        for (int i2 = 0; i2 < (wideLayout ? 6 : 4); i2++) {
            // i2 is always below the divisor, so i2 / (wideLayout ? 6 : 4) is 0. Every face-down
            // card therefore lands on one spot, and only the gather positions fan out, through the
            // i2 * 15, i2 * 12 and i2 * 20 terms.
            dealX[0] = scaleX(80.0f, "Cordinate") + ((i2 / (wideLayout ? 6 : 4)) * scaleX(15.0f, "Cordinate"));
            dealY[0] = scaleY(330 - this.offset / 2, "Cordinate");
            gatherX[0] = (scaleX(80.0f, "Cordinate") + ((i2 / (wideLayout ? 6 : 4)) * scaleToScreen(15.0f))) - scaleX(i2 * 15, "Cordinate");
            gatherY[0] = scaleY(330 - this.offset / 2 + (i2 * 15), "Cordinate");
            dealX[1] = scaleX(230.0f, "Cordinate");
            dealY[1] = scaleY(140.0f, "Cordinate") + ((i2 / (wideLayout ? 6 : 4)) * scaleY(15.0f, "Cordinate"));
            gatherX[1] = scaleX((i2 * 12) + 230, "Cordinate");
            gatherY[1] = (scaleY(140.0f, "Cordinate") + ((i2 / (wideLayout ? 6 : 4)) * scaleSize(15.0f))) - scaleY(i2 * 20, "Cordinate");
            dealX[2] = scaleX(80.0f, "Cordinate") + ((i2 / (wideLayout ? 6 : 4)) * scaleX(15.0f, "Cordinate"));
            dealY[2] = scaleY(330 - this.offset / 2, "Cordinate");
            gatherX[2] = (scaleX(80.0f, "Cordinate") + ((i2 / (wideLayout ? 6 : 4)) * scaleToScreen(15.0f))) - scaleX(i2 * 15, "Cordinate");
            gatherY[2] = scaleY(330 - this.offset / 2 + (i2 * 15), "Cordinate");
            dealX[3] = scaleX(230.0f, "Cordinate");
            dealY[3] = scaleY(140.0f, "Cordinate") + ((i2 / (wideLayout ? 6 : 4)) * scaleY(15.0f, "Cordinate"));
            gatherX[3] = scaleX((i2 * 12) + 230, "Cordinate");
            gatherY[3] = (scaleY(140.0f, "Cordinate") + ((i2 / (wideLayout ? 6 : 4)) * scaleSize(15.0f))) - scaleY(i2 * 20, "Cordinate");
            RelativeLayout.LayoutParams pileParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            pileParams.width = scaleToScreen(30.0f);
            pileParams.height = scaleSize(40.0f);
            // Face-down cards use the stacked deal spot, face-up cards the fanned gather spot.
            pileParams.setMargins(this.rooBazi == 0 ? dealX[pos] : gatherX[pos], this.rooBazi == 0 ? dealY[pos] : gatherY[pos], 0, 0);
            this.pointViews[(pos == 0 || pos == 2) ? 0 : 1][i2].setLayoutParams(pileParams);
            this.boardLayout.removeView(this.pointViews[(pos == 0 || pos == 2) ? 0 : 1][i2]);
            this.boardLayout.addView(this.pointViews[(pos == 0 || pos == 2) ? 0 : 1][i2]);
            if (this.rooBazi == 0) {
                Bitmap numeralBitmap = Bitmap.createBitmap(scaleToScreen(30.0f), scaleSize(40.0f), Bitmap.Config.ARGB_8888);
                Canvas numeralCanvas = new Canvas(numeralBitmap);
                this.pointViews[(pos == 0 || pos == 2) ? 0 : 1][i2].setImageBitmap(numeralBitmap);
                Paint numeralPaint = new Paint();
                numeralPaint.setTextSize(scaleToScreen(20.0f));
                numeralPaint.setColor(Color.CYAN);
                numeralCanvas.drawText(this.circledNumerals[(pos == 0 || pos == 2) ? this.teamTricks : this.opponentTricks], scaleToScreen(8.0f), scaleSize(27.0f), numeralPaint);
            } else {
                this.pointViews[(pos == 0 || pos == 2) ? 0 : 1][i2].setBackground(getResources().getDrawable(cardDrawableId(this.pointViews[(pos == 0 || pos == 2) ? 0 : 1][i2].getId())));
            }
            this.frameView.bringToFront();
            this.scoreHistoryGrid.bringToFront();
            this.scoreHeaderGrid.bringToFront();
            this.scoreSubHeaderGrid.bringToFront();
            this.okButton.bringToFront();
        }
        layoutRow(pos);
        // currentPlayer is set before bindCellClicks and advanceTurn, so both run with this seat as
        // current.
        this.currentPlayer = pos;
        bindCellClicks();
        advanceTurn();
    }

    @SuppressLint({"MissingPermission"})
    private void onCardPlaced(int seat) {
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
        if (this.cutSound && this.leadSuit != this.trumpSuit && this.trickViews[seat].getId() / 100 * 100 == this.trumpSuit && countGrandCards() > 1) {
            playSound(10);
        }
        if (this.cutVibrate && this.leadSuit != this.trumpSuit && this.trickViews[seat].getId() / 100 * 100 == this.trumpSuit && countGrandCards() > 1) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(400L);
        }
        this.boardLayout.removeView(this.trickViews[seat]);
        RelativeLayout.LayoutParams trickParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        trickParams.width = scaleToScreen(75.0f);
        trickParams.height = scaleSize(100.0f);
        trickParams.setMargins(pushX[seat], pushY[seat], 0, 0);
        this.trickViews[seat].setLayoutParams(trickParams);
        this.boardLayout.addView(this.trickViews[seat]);
        this.boardLayout.removeView(this.gridViews[seat][this.cardIndex]);
        // A fresh view with id -1 leaves the slot reading as empty.
        this.gridViews[seat][this.cardIndex] = new ImageView(this);
        this.currentPlayer++;
        if (this.currentPlayer > 3) {
            this.currentPlayer = 0;
        }
        this.gridViews[seat][this.cardIndex].setId(-1);
        layoutRow(seat);
        if (seat == 0) {
            bindCellClicks();
        }
        // With 11 cards left in the row and this card alone in the trick, this card's suit becomes
        // trump.
        if (countCardsInRow(seat) == 11 && countGrandCards() == 1) {
            this.trumpSuit = (this.trickViews[seat].getId() / 100) * 100;
            refreshPanel();
        }
        // On the pulse path advanceTurn is not called here.
        if (this.cutShake && this.leadSuit != this.trumpSuit && this.trickViews[seat].getId() / 100 * 100 == this.trumpSuit && countGrandCards() > 1) {
            startPulseAnimation();
        } else {
            advanceTurn();
        }
    }

    /**
     * Takes the bid winner's score as the contract. A score of 1 means every seat passed.
     */
    private void showRoundResult() {
        this.trumpSuit = 0;
        // For seats 0 to 3 this equals bids[hakem].
        this.maxPoints = this.hakem == 0 ? this.bids[0] : this.hakem == 1 ? this.bids[1] : this.hakem == 2 ? this.bids[2] : this.bids[3];
        String name = this.labels[this.hakem];
        String message = "بالاترین امتیاز خوانده شده : " + Integer.toString(this.maxPoints) + " است که توسط " + name + " خوانده شد. ";
        if (this.maxPoints == 1) {
            // Everyone passed: redeal, or force a bid of 100
            if (this.dealMode != 0) {
                showToast("\u062a\u0648\u0632\u06cc\u0639 \u0645\u062c\u062f\u062f \u06a9\u0627\u0631\u062a\u0647\u0627\n\n\u0628\u0647 \u062f\u0644\u06cc\u0644 \u067e\u0627\u0633 \u062f\u0627\u062f\u0646 \u0647\u0645\u0647 \u0628\u0627\u0632\u06cc\u06a9\u0646\u0627\u0646!!!");
                this.boardLayout.removeView(this.arrowView);
                for (int i = 0; i < 4; i++) {
                    createLabelView(i);
                }
                for (int i2 = 0; i2 < 18; i2++) {
                    this.boardLayout.removeView(this.gridViews[0][i2]);
                    this.boardLayout.removeView(this.gridViews[2][i2]);
                    this.boardLayout.removeView(this.gridViews[3][i2]);
                    this.boardLayout.removeView(this.gridViews[1][i2]);
                }
                // The return skips the result dialog for a redealt round.
                startNewRound();
                return;
            }
            this.maxPoints = 100;
            message = "\u0628\u0647 \u062f\u0644\u06cc\u0644 \u067e\u0627\u0633 \u062f\u0627\u062f\u0646 \u0647\u0631 \u0686\u0647\u0627\u0631 \u0634\u0631\u06a9\u062a \u06a9\u0646\u0646\u062f\u0647 \u062f\u0631 \u0627\u0645\u062a\u06cc\u0627\u0632 \u062e\u0648\u0627\u0646\u06cc \u060c \u0627\u062c\u0628\u0627\u0631\u0627 \u0627\u0645\u062a\u06cc\u0627\u0632 100 \u0628\u0647 "
                    + name + " \u062a\u0639\u0644\u0642 \u06af\u0631\u0641\u062a. ";
        }
        // Only seat 0 sees the extra cards face up.
        if (this.hakem == 0) {
            for (int i3 = 0; i3 < (wideLayout ? 6 : 4); i3++) {
                this.handViews[i3].setBackground(getResources().getDrawable(cardDrawableId(this.handViews[i3].getId())));
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setPositiveButton("ادامه ...", new DialogInterface.OnClickListener() {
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
        AlertDialog resultDialog = builder.create();
        resultDialog.setTitle("پایان امتیاز خوانی !");
        resultDialog.show();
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
        this.boardLayout.removeView(this.arrowView);
        for (int i = 0; i < 4; i++) {
            createLabelView(i);
        }
        // The old crown is removed before a new one is made, so only one crown is ever on the
        // board.
        this.boardLayout.removeView(this.crownView);
        this.crownView = new ImageView(this);
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.width = scaleToScreen(25.0f);
        this.layoutParams.height = scaleSize(25.0f);
        if (this.hakem == 0) {
            // The rules 12, 11, 10 and 9 pin the crown to the bottom, right, top or left edge.
            this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.crownView.setX(scaleX(190.0f, "Cordinate"));
            // A new view reports Y as 0, so this sets Y to -scaleSize(offset).
            this.crownView.setY(this.crownView.getY() - scaleSize(this.offset));
            slideCardsToSeat(0);
            refreshCells(16);
            if (this.showToast) {
                Toast.makeText(this, "...", Toast.LENGTH_SHORT).show();
            }
            if (this.showToast) {
                Toast.makeText(this, " لطفا کارتهای اضافه را انتخاب نمایید .", Toast.LENGTH_SHORT).show();
            }
            setupTileListeners();
        } else if (this.hakem == 1) {
            this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.crownView.setY(scaleY(290.0f, "Cordinate"));
            slideCardsToSeat(1);
        } else if (this.hakem == 2) {
            this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            this.crownView.setX(scaleX(190.0f, "Cordinate"));
            slideCardsToSeat(2);
        } else if (this.hakem == 3) {
            this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            this.crownView.setY(scaleY(190.0f, "Cordinate"));
            slideCardsToSeat(3);
        }
        this.crownView.setLayoutParams(this.layoutParams);
        this.crownView.setBackground(getResources().getDrawable(R.drawable.crown));
        this.crownView.setVisibility(View.VISIBLE);
        this.boardLayout.addView(this.crownView);
        this.crownView.bringToFront();
    }

    private void slideCardsToSeat(int to) {
        this.targetSeat = to;
        float[] slideX = {0.0f, 0.45f, 0.0f, -0.45f};
        float[] slideY = {0.14f, 0.0f, -0.45f, 0.0f};
        int cnt = wideLayout ? 6 : 4;
        for (int cardNo = 0; cardNo < cnt; cardNo++) {
            // Hand slots 12 and up take the extra card ids. Only seat 0 gets card faces; other
            // seats get the tile back.
            this.gridViews[this.targetSeat][cardNo + 12].setId(this.handViews[cardNo].getId());
            if (to == 0) {
                this.gridViews[this.targetSeat][cardNo + 12].setBackground(getResources().getDrawable(cardDrawableId(this.handViews[cardNo].getId())));
            } else {
                this.gridViews[this.targetSeat][cardNo + 12].setBackground(this.tileBackground);
            }
            // Type 2 is RELATIVE_TO_PARENT, so each slide is a fraction of the parent. Seats 1, 2
            // and 3 move 45% right, up or left, and seat 0 moves 14% down.
            this.collectSlides[cardNo] = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, slideX[to], Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, slideY[to]);
            this.collectSlides[cardNo].setDuration(this.animDuration / 3);
            // Cards start one after another. With animDuration 600, each runs 200 ms and they
            // begin at 0, 30, 60 ms. Integer division makes both values 0 when animDuration is 0.
            this.collectSlides[cardNo].setStartOffset((this.animDuration * cardNo) / 20);
            // Fill-after holds each card at its end point until the listener removes it.
            this.collectSlides[cardNo].setFillAfter(true);
            this.collectSlides[cardNo].setInterpolator(new AccelerateInterpolator());
            this.handViews[cardNo].startAnimation(this.collectSlides[cardNo]);
            this.activeIndex = cnt;
            this.collectSlides[cardNo].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the last card's animation finishes the move
                    if (animation == Play1Activity.this.collectSlides[Play1Activity.this.activeIndex - 1]) {
                        // All six extra views are cleared even when only four were moved.
                        for (int i = 0; i < 6; i++) {
                            Play1Activity.this.handViews[i].setId(-1);
                            Play1Activity.this.boardLayout.removeView(Play1Activity.this.handViews[i]);
                        }
                        Play1Activity.this.layoutRow(Play1Activity.this.targetSeat);
                        Play1Activity.this.refreshCells(16);
                        if (Play1Activity.this.targetSeat > 0) {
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


    private void refreshPanel() {
        choosingTrump = false;
        trumpButton.setText("(" + Integer.toString(maxPoints) + ")  حکـم :         ");
        trumpButton.setVisibility(View.VISIBLE);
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
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = scaleToScreen(65.0f);
        layoutParams.height = scaleSize(65.0f);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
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
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
            lastTrickViews[i] = new ImageView(this);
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

    private void layoutLeftPile() {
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
        int displayIndex = (hakem != 0 && hakem != 2 || !wideLayout) ? 4 : 2;

        int startIndex = 0;
        if (mode == 0) {
            // In mode 0 only the last 10, 8 or 4 point cards are laid out, so countPointCards(0)
            // must be at least that amount or the loop starts at a negative index.
            startIndex = countPointCards(0) - ((rooBazi != 0 && teamTricks == 2) ? ((hakem == 0 || hakem == 2) ? (wideLayout ? 10 : 8) : 4) : 4);
        } else if (teamTricks == 2 && (hakem == 0 || hakem == 2) && wideLayout) {
            startIndex = 2;
        }

        for (int i = startIndex; i < countPointCards(0); i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.width = scaleToScreen(30.0f);
            params.height = scaleSize(40.0f);
            params.setMargins(
                    scaleX(80.0f, "Cordinate") + (i - (countPointCards(0) % 4 == 0 ? 0 : 2)) / 4 * scaleToScreen(15.0f),
                    scaleY(330 - offset / 2, "Cordinate"),
                    0, 0);
            pointViews[0][i].setLayoutParams(params);
            boardLayout.removeView(pointViews[0][i]);
            boardLayout.addView(pointViews[0][i]);

            if (rooBazi == 0) {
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
            // numeral for teamTricks. Either index must stay below 21, and entries 11 to 20
            // repeat 1 to 10.
            String label = circledNumerals[(mode == 1) ? (displayIndex++ / 4) : teamTricks];
            canvas.drawText(label, scaleToScreen(8.0f), scaleSize(27.0f), paint);

            // Re-raised after every added card so the frame, grids and button stay drawn above the
            // point cards.
            frameView.bringToFront();
            scoreHistoryGrid.bringToFront();
            scoreHeaderGrid.bringToFront();
            scoreSubHeaderGrid.bringToFront();
            okButton.bringToFront();
        }

        // Only the top card gets a click handler, and it acts only on player 0's turn while both
        // move flags are 1.
        pointViews[0][countPointCards(0) - 1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPlayer == 0 && leftStackIdle == 1 && rightStackIdle == 1) {
                    showLastCard(0);
                }
            }
        });

        if (redrawingPiles) return;
        if (dealOver == 1) {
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
        if (!showScreenPoints) return;

        // Both values are printed below, so they must be computed before drawing.
        computeTeamPointsTaken();
        computeOpponentPointsTaken();

        boardLayout.removeView(labelViews[0]);
        labelViews[0] = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = scaleToScreen(130.0f);
        layoutParams.height = scaleSize(30.0f);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // On a fresh view getY() is 0, so this moves the panel up by the scaled offset.
        labelViews[0].setY(labelViews[0].getY() - scaleSize(offset));
        labelViews[0].setLayoutParams(layoutParams);
        boardLayout.addView(labelViews[0]);

        Bitmap bitmap = Bitmap.createBitmap(scaleToScreen(130.0f), scaleSize(30.0f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        labelViews[0].setImageBitmap(bitmap);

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
        canvas.drawText(Integer.toString(teamPointsTaken), scaleToScreen(5.0f), scaleSize(25.0f), paint);
        paint.setTextSize(scaleToScreen(18.0f));
        paint.setColor(Color.YELLOW);
        canvas.drawText(labels[0], scaleToScreen(60.0f), scaleSize(18.0f), paint);

        boardLayout.removeView(labelViews[1]);
        labelViews[1] = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = scaleToScreen(30.0f);
        layoutParams.height = scaleSize(130.0f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelViews[1].setLayoutParams(layoutParams);
        boardLayout.addView(labelViews[1]);

        bitmap = Bitmap.createBitmap(scaleToScreen(30.0f), scaleSize(130.0f), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        labelViews[1].setImageBitmap(bitmap);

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
        canvas.drawText(Integer.toString(opponentPointsTaken), scaleToScreen(15.0f), scaleSize(15.0f), paint);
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



    /**
     * Attaches input handling to the first 12 cells of row 0 according to cardSelectMode: 1 plays on a
     * tap, 2 needs two taps, 3 plays by dragging. Any other cardSelectMode leaves the cells without
     * handlers. Handlers read view.getId() when fired, not m, so ids moved by later swaps are
     * still honoured.
     */
    private void bindCellClicks() {
        for (int m = 0; m < 12; m++) {
            switch (this.cardSelectMode) {
                case 1:
                    this.gridViews[0][m].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Play1Activity.this.choosingTrump)
                                return;
                            // Every input first clears lastTrickViews (ids set to -1, views
                            // removed from boardLayout) and sets lastTrickButton to GONE (8).
                            for (int i = 0; i < 4; i++) {
                                Play1Activity.this.lastTrickViews[i].setId(-1);
                                Play1Activity.this.boardLayout.removeView(Play1Activity.this.lastTrickViews[i]);
                            }
                            Play1Activity.this.lastTrickButton.setVisibility(View.GONE);
                            int cardId = view.getId();
                            // Input counts only when moveReady and leftStackIdle are 1 and
                            // currentPlayer is 0; otherwise nothing happens after the cleanup
                            // above.
                            if (Play1Activity.this.moveReady == 1 && Play1Activity.this.leftStackIdle == 1 && Play1Activity.this.currentPlayer == 0) {
                                if (Play1Activity.this.countGrandCards() == 0) {
                                    // When countGrandCards() is 0 this card opens, and its group
                                    // becomes leadSuit (415 is in group 400). The assignment comes
                                    // before the checks below, so leadSuit keeps this group even
                                    // when the card is refused or the choice menu opens.
                                    int suit = Play1Activity.this.leadSuit = cardId / 100 * 100;
                                    // With all 12 cards still in hand, ids 415 and 416 are refused
                                    // when jokerLeadAllowed is false; otherwise they are kept in
                                    // lastSelected for showChoiceMenu and not played. Any other
                                    // card sets trumpSuit to its group.
                                    if (Play1Activity.this.countCardsInRow(0) == 12) {
                                        if (cardId == 415 || cardId == 416) {
                                            if (!Play1Activity.this.jokerLeadAllowed) {
                                                if (Play1Activity.this.showToast) {
                                                    Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                                }
                                                return;
                                            }
                                            Play1Activity.this.lastSelected = cardId;
                                            Play1Activity.this.showChoiceMenu();
                                            return;
                                        }
                                        Play1Activity.this.trumpSuit = suit;
                                        Play1Activity.this.refreshPanel();
                                    }
                                } else {
                                    int suit = cardId / 100 * 100;
                                    // When not opening, a card outside leadSuit is refused while
                                    // the hand still holds a card of that group; ids 415 and 416
                                    // are exempt.
                                    if (suit != Play1Activity.this.leadSuit && Play1Activity.this.hasGroup(0, Play1Activity.this.leadSuit).booleanValue() && cardId != 415 && cardId != 416) {
                                        if (Play1Activity.this.showToast) {
                                            Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    }
                                }
                                Play1Activity.this.placeCard(0, cardId);
                            }
                        }
                    });
                    break;
                case 2:
                    // First tap selects a card, second tap on the same card plays it
                    this.gridViews[0][m].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Play1Activity.this.choosingTrump)
                                return;
                            for (int i = 0; i < 4; i++) {
                                Play1Activity.this.lastTrickViews[i].setId(-1);
                                Play1Activity.this.boardLayout.removeView(Play1Activity.this.lastTrickViews[i]);
                            }
                            Play1Activity.this.lastTrickButton.setVisibility(View.GONE);
                            int cardId = view.getId();
                            // The card's cardMarks entry decides the tap. 0 redraws all twelve
                            // cards with state 0 and this one with state 1, then stops. 1 redraws
                            // it with 0 and goes on to play it. Any other value does nothing.
                            if (Play1Activity.this.cardMarks[Play1Activity.this.indexOfCard(0, cardId)] == 0) {
                                for (int i2 = 0; i2 < 12; i2++) {
                                    Play1Activity.this.drawCard(i2, 0);
                                }
                                Play1Activity.this.drawCard(Play1Activity.this.indexOfCard(0, cardId), 1);
                                return;
                            }
                            if (Play1Activity.this.cardMarks[Play1Activity.this.indexOfCard(0, cardId)] == 1) {
                                Play1Activity.this.drawCard(Play1Activity.this.indexOfCard(0, cardId), 0);
                            } else {
                                return;
                            }
                            if (Play1Activity.this.moveReady == 1 && Play1Activity.this.leftStackIdle == 1 && Play1Activity.this.currentPlayer == 0) {
                                if (Play1Activity.this.countGrandCards() == 0) {
                                    int suit = Play1Activity.this.leadSuit = cardId / 100 * 100;
                                    if (Play1Activity.this.countCardsInRow(0) == 12) {
                                        if (cardId == 415 || cardId == 416) {
                                            if (!Play1Activity.this.jokerLeadAllowed) {
                                                if (Play1Activity.this.showToast) {
                                                    Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                                }
                                                return;
                                            }
                                            Play1Activity.this.lastSelected = cardId;
                                            Play1Activity.this.showChoiceMenu();
                                            return;
                                        }
                                        Play1Activity.this.trumpSuit = suit;
                                        Play1Activity.this.refreshPanel();
                                    }
                                } else {
                                    int suit = cardId / 100 * 100;
                                    if (suit != Play1Activity.this.leadSuit && Play1Activity.this.hasGroup(0, Play1Activity.this.leadSuit).booleanValue() && cardId != 415 && cardId != 416) {
                                        if (Play1Activity.this.showToast) {
                                            Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    }
                                }
                                Play1Activity.this.placeCard(0, cardId);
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
                            if (Play1Activity.this.choosingTrump)
                                return true;
                            for (int i = 0; i < 4; i++) {
                                Play1Activity.this.lastTrickViews[i].setId(-1);
                                Play1Activity.this.boardLayout.removeView(Play1Activity.this.lastTrickViews[i]);
                            }
                            Play1Activity.this.lastTrickButton.setVisibility(View.GONE);
                            int action = motionEvent.getAction();
                            switch (action) {
                                // Down: rotation, x and y are kept in cardHomeRotation, cardHomeX
                                // and cardHomeY so they can be restored. The card is straightened
                                // and raised; dragPoint holds the finger's offset within the card
                                // and touchPoint the card's position.
                                case MotionEvent.ACTION_DOWN:
                                    Play1Activity.this.cardHomeRotation = view.getRotation();
                                    Play1Activity.this.cardHomeX = view.getX();
                                    Play1Activity.this.cardHomeY = view.getY();
                                    view.setRotation(0.0f);
                                    view.bringToFront();
                                    Play1Activity.this.dragPoint.x = motionEvent.getX();
                                    Play1Activity.this.dragPoint.y = motionEvent.getY();
                                    Play1Activity.this.touchPoint =
                                            new PointF(view.getX(), view.getY());
                                    return true;
                                case MotionEvent.ACTION_UP:
                                    // Up: a card released below scaleY(270) is put back and not
                                    // played, and the hand is re-raised in index order to undo the
                                    // bringToFront done on down.
                                    if (view.getY() > Play1Activity.this.scaleY(270.0f, "Cordinate")) {
                                        view.setX(Play1Activity.this.cardHomeX);
                                        view.setY(Play1Activity.this.cardHomeY);
                                        view.setRotation(Play1Activity.this.cardHomeRotation);
                                        for (int i = 0; i < 12; i++) {
                                            Play1Activity.this.gridViews[0][i].bringToFront();
                                        }
                                        return true;
                                    }
                                    // A card released higher is also put back in its slot before
                                    // the play rules run; placeCard(0, cardId) is what plays it.
                                    view.setX(Play1Activity.this.cardHomeX);
                                    view.setY(Play1Activity.this.cardHomeY);
                                    view.setRotation(Play1Activity.this.cardHomeRotation);
                                    int cardId = view.getId();
                                    if (Play1Activity.this.moveReady == 1 && Play1Activity.this.leftStackIdle == 1 && Play1Activity.this.currentPlayer == 0) {
                                        if (Play1Activity.this.countGrandCards() == 0) {
                                            int suit = Play1Activity.this.leadSuit = cardId / 100 * 100;
                                            if (Play1Activity.this.countCardsInRow(0) == 12) {
                                                if (cardId == 415 || cardId == 416) {
                                                    if (!Play1Activity.this.jokerLeadAllowed) {
                                                        if (Play1Activity.this.showToast) {
                                                            Toast.makeText(Play1Activity.this, "کارت غیر مجاز !!!", Toast.LENGTH_SHORT).show();
                                                        }
                                                        for (int j = 0; j < 12; j++) {
                                                            Play1Activity.this.gridViews[0][j].bringToFront();
                                                        }
                                                        return true;
                                                    }
                                                    Play1Activity.this.lastSelected = cardId;
                                                    Play1Activity.this.showChoiceMenu();
                                                    return true;
                                                }
                                                Play1Activity.this.trumpSuit = suit;
                                                Play1Activity.this.refreshPanel();
                                            }
                                        } else {
                                            int suit = cardId / 100 * 100;
                                            if (suit != Play1Activity.this.leadSuit && Play1Activity.this.hasGroup(0, Play1Activity.this.leadSuit).booleanValue() && cardId != 415 && cardId != 416) {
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
                                        Play1Activity.this.placeCard(0, cardId);
                                    }
                                    return true;
                                case MotionEvent.ACTION_MOVE:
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
     * stage is 1. teamRoundScore belongs to the teamPointsTaken side and opponentRoundScore to the opponentPointsTaken side.
     */
    private void computeRound() {
        // Both are reset first because some branches below leave one of them untouched, and a
        // value left from the last round would otherwise be scored.
        this.teamRoundScore = 0;
        this.opponentRoundScore = 0;
        computeOpponentPointsTaken();
        computeTeamPointsTaken();

        // When hakem is not 1 or 3, the opponentPointsTaken side simply scores opponentPointsTaken. The exception is
        // noMorde being set with teamPointsTaken at or above maxPoints, which leaves it at 0.
        if (this.hakem != 1 && this.hakem != 3) {
            if (!this.noMorde || this.teamPointsTaken < this.maxPoints) {
                this.opponentRoundScore = this.opponentPointsTaken;
            }
        } else {
            // Otherwise opponentPointsTaken is measured against maxPoints, and reaching it scores opponentPointsTaken.
            // Falling short costs maxPoints, doubled when doubleNegative is set and opponentPointsTaken is also
            // below teamPointsTaken, and costs nothing when negativeEnabled is off. Example:
            // maxPoints 120, opponentPointsTaken 90, teamPointsTaken 100 gives -240 with doubleNegative and -120
            // without.
            if (this.opponentPointsTaken >= this.maxPoints) {
                this.opponentRoundScore = this.opponentPointsTaken;
            } else if (this.opponentPointsTaken < this.teamPointsTaken) {
                if (!this.negativeEnabled) {
                    this.opponentRoundScore = 0;
                } else if (this.doubleNegative) {
                    this.opponentRoundScore = -2 * this.maxPoints;
                } else {
                    this.opponentRoundScore = -1 * this.maxPoints;
                }
            } else if (!this.negativeEnabled) {
                this.opponentRoundScore = 0;
            } else {
                this.opponentRoundScore = -1 * this.maxPoints;
            }
            // The checks against maxBid (200 as initialized) come last and override the
            // result above; maxPoints and opponentPointsTaken both at 200 give 400.
            if (this.maxPoints == this.maxBid && this.opponentPointsTaken == this.maxBid) {
                this.opponentRoundScore = 2 * this.maxBid;
            }
            // An opponentPointsTaken of exactly 200 against a lower maxPoints depends on bonusMode. bonusMode 3
            // gives 400. bonusMode 2 gives the larger of 2*maxPoints and opponentPointsTaken, so maxPoints 150
            // gives 300 and maxPoints 90 gives 200. Any other bonusMode gives opponentPointsTaken.
            if (this.maxPoints < this.maxBid && this.opponentPointsTaken == this.maxBid) {
                if (this.bonusMode == 3) {
                    this.opponentRoundScore = 2 * this.maxBid;
                } else if (this.bonusMode == 2) {
                    if (2 * this.maxPoints > this.opponentPointsTaken) {
                        this.opponentRoundScore = 2 * this.maxPoints;
                    } else {
                        this.opponentRoundScore = this.opponentPointsTaken;
                    }
                } else {
                    this.opponentRoundScore = this.opponentPointsTaken;
                }
            }
            // With maxPoints at 200 any opponentPointsTaken below it is a loss, even one at or above
            // teamPointsTaken.
            if (this.maxPoints == this.maxBid && this.opponentPointsTaken < this.maxBid) {
                if (this.negativeEnabled) {
                    if (this.doubleNegative) {
                        this.opponentRoundScore = -2 * this.maxPoints;
                    } else {
                        this.opponentRoundScore = -1 * this.maxPoints;
                    }
                } else {
                    this.opponentRoundScore = 0;
                }
            }
        }
        // The same rules, mirrored, for the teamPointsTaken side, which is measured against maxPoints
        // when hakem is 0 or 2.
        if (this.hakem != 0 && this.hakem != 2) {
            if (!this.noMorde || this.opponentPointsTaken < this.maxPoints) {
                this.teamRoundScore = this.teamPointsTaken;
            }
        } else {
            if (this.teamPointsTaken >= this.maxPoints) {
                this.teamRoundScore = this.teamPointsTaken;
            } else if (this.teamPointsTaken < this.opponentPointsTaken) {
                if (!this.negativeEnabled) {
                    this.teamRoundScore = 0;
                } else if (this.doubleNegative) {
                    this.teamRoundScore = -2 * this.maxPoints;
                } else {
                    this.teamRoundScore = -1 * this.maxPoints;
                }
            } else if (!this.negativeEnabled) {
                this.teamRoundScore = 0;
            } else {
                this.teamRoundScore = -1 * this.maxPoints;
            }
            if (this.maxPoints == this.maxBid && this.teamPointsTaken == this.maxBid) {
                this.teamRoundScore = 2 * this.maxBid;
            }
            if (this.maxPoints < this.maxBid && this.teamPointsTaken == this.maxBid) {
                if (this.bonusMode == 3) {
                    this.teamRoundScore = 2 * this.maxBid;
                } else if (this.bonusMode == 2) {
                    if (2 * this.maxPoints > this.teamPointsTaken) {
                        this.teamRoundScore = 2 * this.maxPoints;
                    } else {
                        this.teamRoundScore = this.teamPointsTaken;
                    }
                } else {
                    this.teamRoundScore = this.teamPointsTaken;
                }
            }

            if (this.maxPoints == this.maxBid && this.teamPointsTaken < this.maxBid) {
                if (this.negativeEnabled) {
                    if (this.doubleNegative) {
                        this.teamRoundScore = -2 * this.maxPoints;
                    } else {
                        this.teamRoundScore = -1 * this.maxPoints;
                    }
                } else {
                    this.teamRoundScore = 0;
                }
            }
        }
        // Totals and history change only at stage 1; at other stages the round is computed and
        // drawn but not recorded.
        if (this.stage == 1) {
            this.teamScore += this.teamRoundScore;
            this.opponentScore += this.opponentRoundScore;
        }
        // The label follows the same branches as the scores and stays "-" for a hakem outside
        // 0 to 3.
        String resultLabel = "-";
        if (this.hakem == 1 || this.hakem == 3) {
            if (this.opponentPointsTaken < this.maxPoints) {
                if (this.opponentPointsTaken < this.teamPointsTaken) {
                    if (!this.negativeEnabled) {
                        resultLabel = "عادی";
                    } else if (this.doubleNegative) {
                        resultLabel = "دوبل منفی";
                    } else {
                        resultLabel = "منفی";
                    }
                } else if (!this.negativeEnabled) {
                    resultLabel = "عادی";
                } else {
                    resultLabel = "منفی";
                }
            } else {
                resultLabel = "عادی";
            }
            if (this.maxPoints == this.maxBid && this.opponentPointsTaken == this.maxBid) {
                resultLabel = "شلم";
            }
            if (this.maxPoints < this.maxBid && this.opponentPointsTaken == this.maxBid) {
                if (this.bonusMode == 3) {
                    resultLabel = "شلم";
                } else if (this.bonusMode == 2) {
                    resultLabel = "دوبل مثبت";
                } else {
                    resultLabel = "عادی";
                }
            }
            if (this.maxPoints == this.maxBid && this.opponentPointsTaken < this.maxBid) {
                if (this.negativeEnabled) {
                    if (this.doubleNegative) {
                        resultLabel = "دوبل منفی";
                    } else {
                        resultLabel = "منفی";
                    }
                } else {
                    resultLabel = "عادی";
                }
            }
        }
        if (this.hakem == 0 || this.hakem == 2) {
            if (this.teamPointsTaken < this.maxPoints) {
                if (this.teamPointsTaken < this.opponentPointsTaken) {
                    if (!this.negativeEnabled) {
                        resultLabel = "عادی";
                    } else if (this.doubleNegative) {
                        resultLabel = "دوبل منفی";
                    } else {
                        resultLabel = "منفی";
                    }
                } else if (!this.negativeEnabled) {
                    resultLabel = "عادی";
                } else {
                    resultLabel = "منفی";
                }
            } else {
                resultLabel = "عادی";
            }
            if (this.maxPoints == this.maxBid && this.teamPointsTaken == this.maxBid) {
                resultLabel = "شلم";
            }
            if (this.maxPoints < this.maxBid && this.teamPointsTaken == this.maxBid) {
                if (this.bonusMode == 3) {
                    resultLabel = "شلم";
                } else if (this.bonusMode == 2) {
                    resultLabel = "دوبل مثبت";
                } else {
                    resultLabel = "عادی";
                }
            }
            if (this.maxPoints == this.maxBid && this.teamPointsTaken < this.maxBid) {
                if (this.negativeEnabled) {
                    if (this.doubleNegative) {
                        resultLabel = "دوبل منفی";
                    } else {
                        resultLabel = "منفی";
                    }
                } else {
                    resultLabel = "عادی";
                }
            }
        }

        // Each recorded round appends exactly eight entries in this order: the label, then the
        // opponentPointsTaken side's maxPoints and opponentPointsTaken (" - " in place of maxPoints when that side is not
        // measured). Next come opponentRoundScore, opponentScore, teamScore and teamRoundScore, then the
        // teamPointsTaken side's pair, and last the 1-based round number.
        if (this.stage == 1) {
            this.historyLog.add(resultLabel);
            if (this.hakem == 1 || this.hakem == 3) {
                this.historyLog.add(Integer.toString(this.maxPoints) + "\n" + Integer.toString(this.opponentPointsTaken));
            } else {
                this.historyLog.add(" - \n" + Integer.toString(this.opponentPointsTaken));
            }
        }
        if (this.stage == 1) {
            this.historyLog.add(Integer.toString(this.opponentRoundScore));
            this.historyLog.add(Integer.toString(this.opponentScore));
        }
        if (this.stage == 1) {
            this.historyLog.add(Integer.toString(this.teamScore));
            this.historyLog.add(Integer.toString(this.teamRoundScore));
            if (this.hakem == 0 || this.hakem == 2) {
                this.historyLog.add(Integer.toString(this.maxPoints) + "\n" + Integer.toString(this.teamPointsTaken));
            } else {
                this.historyLog.add(" - \n" + Integer.toString(this.teamPointsTaken));
            }
            // roundIndex starts at -1 and the logged number is roundIndex + 1, so roundIndex 0
            // logs 1.
            this.historyLog.add(Integer.toString(this.roundIndex + 1));
            // Runs only after all eight entries of the round have been added.
            saveGameState();
        }
        this.pointsButton.setVisibility(View.GONE);
        this.showScoreBoard();
    }

    /**
     * True if any of the first 12 cells of gridViews[seat] holds a card whose group (id / 100 * 100) equals
     * suit. Integer division truncates toward zero, so every id from -99 to 99, -1 included, falls
     * in group 0.
     */
    private Boolean hasGroup(int seat, int suit) {
        for (int slot = 0; slot < 12; slot++) {
            if (this.gridViews[seat][slot].getId() / 100 * 100 == suit) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rearranges card ids across deck slots, only through swapCardIds, using a new Random on each
     * call.
     */
    private void shuffleDeck() {
        // With deckSize at its initial 54, lastIndex is 53, the last deck index; random.nextInt(lastIndex + 1)
        // picks from 0 to lastIndex inclusive.
        int lastIndex = this.deckSize - 1;
        // First and last deck index of each of the four hands
        int[] handStart = new int[4];
        int[] handEnd = new int[4];
        handStart[0] = 0;
        handEnd[0] = 11;
        // Hand 0 is always slots 0..11; hands 1 to 3 start after the middle slots, 6 of them in
        // wideLayout and 4 otherwise, so hand 3 is 42..53 wide and 40..51 narrow.
        handStart[1] = this.wideLayout ? 18 : 16;
        handEnd[1] = this.wideLayout ? 29 : 27;
        handStart[2] = this.wideLayout ? 30 : 28;
        handEnd[2] = this.wideLayout ? 41 : 39;
        handStart[3] = this.wideLayout ? 42 : 40;
        handEnd[3] = this.wideLayout ? 53 : 51;
        Random random = new Random();
        // Without shelemBor the deck gets 100 random index swaps over 0..lastIndex and the method returns;
        // everything below applies only when shelemBor is set.
        if (!this.shelemBor) {
            // Plain shuffle by random swaps
            for (int n = 0; n < 100; n++) {
                int first = random.nextInt(lastIndex + 1);
                int second = random.nextInt(lastIndex + 1);
                if (first != second) {
                    swapCardIds(first, second);
                }
            }
            return;
        }
        // In wideLayout two random cards from 0 to lastIndex-2 are swapped into the last two slots, 53 and
        // 52 with the default deckSize.
        if (this.wideLayout) {
            int nextInt = random.nextInt((lastIndex - 2) + 1);
            int nextInt2 = random.nextInt((lastIndex - 2) + 1);
            swapCardIds(nextInt, 53);
            swapCardIds(nextInt2, 52);
        }
        // Each slot between hand 0 and hand 1 (12..17 when wide, 12..15 otherwise) is swapped with
        // a random slot anywhere in 0..lastIndex.
        for (int slot = 0; slot < (this.wideLayout ? 6 : 4); slot++) {
            swapCardIds(slot + 12, random.nextInt(lastIndex + 1));
        }
        // tradeHand is 1 to 3 and never hand 0; six swaps trade random cards between hand 0 and
        // that hand.
        int tradeHand = random.nextInt(3) + 1;
        for (int n = 0; n < 6; n++) {
            swapCardIds(random.nextInt((handEnd[0] - handStart[0]) + 1) + handStart[0], random.nextInt((handEnd[tradeHand] - handStart[tradeHand]) + 1) + handStart[tradeHand]);
        }
        int handC = 1;
        // handA and handB are the two hands other than tradeHand: 1 gives 2 and 3, 2 gives 1 and 3, 3
        // gives 1 and 2.
        int handA = tradeHand != 1 ? tradeHand != 2 ? 1 : 1 : 2;
        int handB = tradeHand != 1 ? tradeHand != 2 ? 2 : 3 : 3;
        for (int n = 0; n < 6; n++) {
            swapCardIds(random.nextInt((handEnd[handA] - handStart[handA]) + 1) + handStart[handA], random.nextInt((handEnd[handB] - handStart[handB]) + 1) + handStart[handB]);
        }
        // exchangeHand is 1 to 3; hand 0 is then exchanged whole, slot by slot, with that hand.
        int exchangeHand = random.nextInt(3) + 1;
        for (int slot = 0; slot < 12; slot++) {
            swapCardIds(slot, handStart[exchangeHand] + slot);
        }
        // handC and handD end up as the two hands other than exchangeHand, picked as for handA and handB. The
        // loop below swaps those two whole, so every hand has moved.
        int handD = 2;
        if (exchangeHand != 1) {
            if (exchangeHand != 2) {
                if (exchangeHand != 3) {
                    handC = handA;
                    handD = handB;
                }
            } else {
                handD = 3;
            }
        } else {
            handC = 2;
            handD = 3;
        }
        for (int slot = 0; slot < 12; slot++) {
            swapCardIds(handStart[handC] + slot, handStart[handD] + slot);
        }
    }


	int targetScore = 1200;
	boolean biddingClosed = false;

	// Works out the next bid of the given player, or 0 to pass.
	private int computeBid(int player) {
		// Seats form a ring of four with the partner opposite. Seat 1 has partner 3, next 2 and
		// previous 0.
		int partner = (player + 2) % 4;
		int next = (player + 1) % 4;
		int previous = (player + 3) % 4;
		// A bid between 1 and 99, such as the starting value of 1 from startNewRound, becomes 95 so that
		// the first raise of 5 gives the minimum of 100.
		if (bids[player] < 100 && bids[player] > 0) {
			bids[player] = 95;
		}
		// Both neighbours have passed. The player then passes under a partner bid of 100 or more,
		// and otherwise keeps an own bid above 95.
		if (bids[next] == 0 && bids[previous] == 0) {
			if (bids[partner] >= 100) {
				return 0;
			}
			return bids[player] > 95 ? bids[player] : 0;
		}
		int bid = 0;
		int step = 0;
		do {
			// Once the bid reaches this player's limit, the player passes if bidding is closed, if
			// the team is within 50 of the target, or if the partner has bid. Seats 0 and 2 use
			// teamScore. For example, with a target of 1200, a score of 1150 passes.
			if (bid >= limits[player]) {
				if (biddingClosed
						|| targetScore - 50 <= (player != 0 && player != 2 ? opponentScore : teamScore)
						|| bids[partner] != 0) {
					return 0;
				}
				// The player also passes when the bid is within 5 of both opponents' limits.
				if (bid >= limits[next] - 5 && bid >= limits[previous] - 5) {
					return 0;
				}
			}
			step++;
			// Each pass raises by 5 more, and candidates under 100 fall to 0. For example, from 95
			// the steps give 100, 105, 110 until one beats every bid.
			int candidate = bids[player] + step * 5;
			if (candidate < 100) {
				candidate = 0;
			}
			// The cap is 165 for a small hand, and 200 for a big hand, or 230 with high stakes. A
			// candidate above the cap is replaced by the cap.
			bid = 165;
			if (wideLayout) {
				bid = 230;
				if (highStakes ? candidate > 230 : candidate > 200) {
					if (!highStakes) {
						bid = 200;
					}
				} else {
					bid = candidate;
				}
			} else if (candidate <= 165) {
				bid = candidate;
			}
		} while (bid <= bids[0] || bid <= bids[1] || bid <= bids[2] || bid <= bids[3]);
		return bid;
	}

	// Sorts every hand by card id and redraws the cards.
	private void refreshCells(int size) {
		// The hand is 12 cards when size is 12, otherwise 18 for a big hand and 16 for a small
		// one.
		int last = (size == 12 ? 12 : wideLayout ? 18 : 16) - 1;
		while (last > -1) {
			for (int other = last - 1; other > -1; other--) {
				// Only ids are swapped, so views keep their places. Each position ends with the
				// smallest id left, which leaves the largest id at index 0 and sends -1 slots
				// after higher ids.
				if (gridViews[0][last].getId() > gridViews[0][other].getId()) {
					int id = gridViews[0][last].getId();
					gridViews[0][last].setId(gridViews[0][other].getId());
					gridViews[0][other].setId(id);
				}
				if (gridViews[2][last].getId() > gridViews[2][other].getId()) {
					int id = gridViews[2][last].getId();
					gridViews[2][last].setId(gridViews[2][other].getId());
					gridViews[2][other].setId(id);
				}
				if (gridViews[3][last].getId() > gridViews[3][other].getId()) {
					int id = gridViews[3][last].getId();
					gridViews[3][last].setId(gridViews[3][other].getId());
					gridViews[3][other].setId(id);
				}
				if (gridViews[1][last].getId() > gridViews[1][other].getId()) {
					int id = gridViews[1][last].getId();
					gridViews[1][last].setId(gridViews[1][other].getId());
					gridViews[1][other].setId(id);
				}
			}
			last--;
		}
		for (int i = 0; i < (size == 12 ? 12 : wideLayout ? 18 : 16); i++) {
			if (gridViews[0][i].getId() != -1) {
				gridViews[0][i].setBackground(getResources().getDrawable(cardDrawableId(gridViews[0][i].getId())));
			}
			ImageView view;
			Drawable drawable;
			// While rooBazi is 0, hands 1 to 3 show the card back and only hand 0 is face up.
			if (rooBazi == 0) {
				gridViews[2][i].setBackground(tileBackground);
				gridViews[3][i].setBackground(tileBackground);
				view = gridViews[1][i];
				drawable = tileBackground;
			} else {
				if (gridViews[2][i].getId() != -1) {
					gridViews[2][i].setBackground(getResources().getDrawable(cardDrawableId(gridViews[2][i].getId())));
				}
				if (gridViews[3][i].getId() != -1) {
					gridViews[3][i].setBackground(getResources().getDrawable(cardDrawableId(gridViews[3][i].getId())));
				}
				if (gridViews[1][i].getId() == -1) {
					continue;
				}
				view = gridViews[1][i];
				drawable = getResources().getDrawable(cardDrawableId(gridViews[1][i].getId()));
			}
			view.setBackground(drawable);
		}
		for (int player = 0; player < 4; player++) {
			layoutRow(player);
		}
	}

	// Adds up the points of the won cards.
	private void computeOpponentPointsTaken() {
		int tricks;
		// With no trick bonus, a declarer in seat 1 or 3 still gets 1, which is worth 5 points.
		if (opponentTricks == 0 && (hakem == 1 || hakem == 3)) {
			tricks = 1;
		} else {
			tricks = opponentTricks;
		}
		opponentPointsTaken = tricks * 5;
		for (int i = 0; i < 54; i++) {
			if (pointViews[1][i].getId() != -1) {
				// The id modulo 100 sets the value. For example, with ids ending in 16 and 5,
				// normal stakes and an opponentTricks of 2, the total is 10 + 20 + 5 = 35.
				if (pointViews[1][i].getId() % 100 == 16) {
					opponentPointsTaken += highStakes ? 25 : 20;
				}
				if (pointViews[1][i].getId() % 100 == 15) {
					opponentPointsTaken += highStakes ? 20 : 15;
				}
				if (pointViews[1][i].getId() % 100 == 14) {
					opponentPointsTaken += highStakes ? 15 : 10;
				}
				if (pointViews[1][i].getId() % 100 == 10) {
					opponentPointsTaken += 10;
				}
				if (pointViews[1][i].getId() % 100 == 5) {
					opponentPointsTaken += 5;
				}
			}
		}
	}

	private int textSize(float size) {
		float portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2.0F : 0.0F;
		float divisor = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3.3334F : portrait;
		// The dpi cancels out, leaving size × widthPixels / 160 / divisor / scaledDensity. For
		// example, 10 in portrait at 1080 px and scaledDensity 3 gives 11.
		return Math.round(size * getResources().getDisplayMetrics().densityDpi / 160.0F * ((float) getResources()
				.getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi) / divisor
				/ getResources().getDisplayMetrics().scaledDensity);
	}

	private void showScoreBoard() {
		frameView.setVisibility(View.VISIBLE);
		// Removing and re-adding a view puts it above the other children.
		boardLayout.removeView(frameView);
		boardLayout.addView(frameView);
		Bitmap bitmap = Bitmap.createBitmap(scaleToScreen(320.0F), scaleSize(500.0F), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		frameView.setImageBitmap(bitmap);
		Paint paint = new Paint();
		paint.setStrokeWidth(3.0F);
		paint.setColor(Color.argb(200, 0, 0, 0));
		canvas.drawRect(scaleToScreen(4.0F), scaleSize(4.0F), scaleToScreen(316.0F), scaleSize(496.0F), paint);
		paint.setColor(Color.CYAN);
		canvas.drawLine(scaleToScreen(5.0F), scaleSize(50.0F), scaleToScreen(315.0F), scaleSize(50.0F), paint);
		canvas.drawLine(scaleToScreen(39.0F), scaleSize(90.0F), scaleToScreen(279.0F), scaleSize(90.0F), paint);
		canvas.drawLine(scaleToScreen(5.0F), scaleSize(130.0F), scaleToScreen(315.0F), scaleSize(130.0F), paint);
		canvas.drawLine(scaleToScreen(5.0F), scaleSize(430.0F), scaleToScreen(315.0F), scaleSize(430.0F), paint);
		canvas.drawLine(scaleToScreen(39.0F), scaleSize(50.0F), scaleToScreen(39.0F), scaleSize(430.0F), paint);
		canvas.drawLine(scaleToScreen(41.0F), scaleSize(50.0F), scaleToScreen(41.0F), scaleSize(430.0F), paint);
		canvas.drawLine(scaleToScreen(80.0F), scaleSize(90.0F), scaleToScreen(80.0F), scaleSize(430.0F), paint);
		canvas.drawLine(scaleToScreen(120.0F), scaleSize(90.0F), scaleToScreen(120.0F), scaleSize(430.0F), paint);
		canvas.drawLine(scaleToScreen(159.0F), scaleSize(50.0F), scaleToScreen(159.0F), scaleSize(430.0F), paint);
		canvas.drawLine(scaleToScreen(161.0F), scaleSize(50.0F), scaleToScreen(161.0F), scaleSize(430.0F), paint);
		canvas.drawLine(scaleToScreen(200.0F), scaleSize(90.0F), scaleToScreen(200.0F), scaleSize(430.0F), paint);
		canvas.drawLine(scaleToScreen(240.0F), scaleSize(90.0F), scaleToScreen(240.0F), scaleSize(430.0F), paint);
		canvas.drawLine(scaleToScreen(279.0F), scaleSize(50.0F), scaleToScreen(279.0F), scaleSize(430.0F), paint);
		canvas.drawLine(scaleToScreen(281.0F), scaleSize(50.0F), scaleToScreen(281.0F), scaleSize(430.0F), paint);
		fontFace = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
		paint.setTextSize(scaleToScreen(25.0F));
		paint.setColor(Color.YELLOW);
		paint.setTypeface(fontFace);
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632\u0627\u062a", scaleToScreen(115.0F), scaleSize(35.0F), paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(scaleToScreen(10.0F));
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632", scaleToScreen(50.0F), scaleSize(100.0F), paint);
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632", scaleToScreen(90.0F), scaleSize(100.0F), paint);
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632", scaleToScreen(210.0F), scaleSize(100.0F), paint);
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632", scaleToScreen(250.0F), scaleSize(100.0F), paint);
		paint.setTextSize(scaleToScreen(15.0F));
		paint.setColor(Color.LTGRAY);
		canvas.drawText("\u0633\u0637\u062d \u0628\u0627\u0632\u06cc", scaleToScreen(5.0F), scaleSize(20.0F), paint);
		// Levels 0 to 3 each pick a label, and any other level draws an empty string.
		canvas.drawText(bonusCount != 0
				? bonusCount != 1
				? bonusCount != 2 ? bonusCount != 3 ? "" : "4-\u062d\u0631\u0641\u0647 \u0627\u06cc"
				: "3-\u0645\u0639\u0645\u0648\u0644\u06cc" : "2-\u0645\u0628\u062a\u062f\u06cc"
				: "1-\u0622\u0632\u0645\u0627\u06cc\u0634\u06cc", scaleToScreen(5.0F), scaleSize(40.0F), paint);
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632 \u0646\u0647\u0627\u06cc\u06cc", scaleToScreen(220.0F), scaleSize(20.0F),
				paint);
		canvas.drawText(Integer.toString(targetScore), scaleToScreen(240.0F), scaleSize(40.0F), paint);
		okButton.setVisibility(View.VISIBLE);
		okButton.setTypeface(fontFace);
		okButton.bringToFront();
		boardLayout.removeView(scoreHeaderGrid);
		boardLayout.addView(scoreHeaderGrid);
		ArrayAdapter<String> topAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, scoreHeaders) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view;
				text.setGravity(Gravity.CENTER);
				text.setTypeface(Play1Activity.this.fontFace);
				text.setTextSize(Play1Activity.this.textSize(10.0F));
				text.setTextColor(Color.WHITE);
				return view;
			}
		};
		scoreHeaderGrid.setAdapter(topAdapter);
		scoreHeaderGrid.setSelection(1);
		boardLayout.removeView(scoreSubHeaderGrid);
		boardLayout.addView(scoreSubHeaderGrid);
		ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, scoreSubHeaders) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view;
				text.setGravity(Gravity.CENTER);
				text.setTypeface(Play1Activity.this.fontFace);
				float size;
				if (position != 2 && position != 5) {
					size = 10.0F;
				} else {
					size = 8.0F;
				}
				text.setTextSize(Play1Activity.this.textSize(size));
				text.setTextColor(Color.WHITE);
				return view;
			}
		};
		scoreSubHeaderGrid.setAdapter(subAdapter);
		scoreSubHeaderGrid.setSelection(1);
		boardLayout.removeView(scoreHistoryGrid);
		boardLayout.addView(scoreHistoryGrid);
		ArrayAdapter<String> scoreAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, historyLog) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view;
				text.setGravity(Gravity.CENTER);
				text.setTypeface(Play1Activity.this.fontFace);
				float size;
				if (text.getText().length() > 3) {
					size = 10.0F;
				} else {
					size = 14.0F;
				}
				text.setTextSize(Play1Activity.this.textSize(size));
				// Positions 3, 4, 11, 12, 19, 20 and so on are green, and all others are yellow.
				text.setTextColor((position - 3) % 8 != 0 && (position - 4) % 8 != 0 ? Color.YELLOW : Color.GREEN);
				return view;
			}
		};
		scoreHistoryGrid.setAdapter(scoreAdapter);
		// This scrolls to item roundIndex × 7, so roundIndex 2 shows item 14.
		scoreHistoryGrid.setSelection(roundIndex * 7);
		// The grids were re-added above the button, so the button is raised again.
		okButton.bringToFront();
	}

	// Resets the round state and stacks the deck face down.
	private void startNewRound() {
		this.pointsButton.setVisibility(View.VISIBLE);
		boardLayout.removeView(badgeView);
		trumpButton.setVisibility(View.GONE);
		// Round starts at -1, so the first deal is round 0.
		roundIndex++;
		teamTricks = 0;
		opponentTricks = 0;
		dealOver = 0;
		bids[0] = 1;
		bids[1] = 1;
		bids[2] = 1;
		bids[3] = 1;
		phase = 0;
		stage = 1;
		answerCard = -1;
		pictureIndex = -1;
		radIndex = -1;
		radCount = 0;
		mode = 0;
		initViews();
		shuffleDeck();
		for (int i = 0; i < deckSize; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.width = scaleToScreen(75.0F);
			params.height = scaleSize(100.0F);
			// Each card moves up and left by i / spacing pixels. With a spacing of 3, cards 0
			// to 2 share a spot and card 53 is 17 pixels off.
			params.setMargins(scaleX(123.0F, "Cordinate") - i / spacing, scaleY(216.0F, "Cordinate") - i / spacing, 0, 0);
			cardViews[i].setLayoutParams(params);
			// Re-adding in index order draws later cards on top.
			boardLayout.removeView(cardViews[i]);
			cardViews[i].setBackground(tileBackground);
			boardLayout.addView(cardViews[i]);
		}
		activeIndex = 0;
		animateDealRow();
	}

	private int scaleToScreen(float size) {
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		int heightPixels = getResources().getDisplayMetrics().heightPixels;
		float widthScale = (float) widthPixels / 320;
		float heightScale = (float) heightPixels / 500;
		// The smaller factor keeps a 320 × 500 layout inside the screen. For example, 1080 × 1920
		// gives 3.375, so 320 maps to 1080.
		float min = Math.min(widthScale, heightScale);
		return (int) (size * min);
	}

	
	
	/**
	 * Maps an x on the 320x500 reference board to pixels. The board scales uniformly by the
	 * smaller ratio. When the width ratio is larger, the spare width is split evenly on both
	 * sides. On 1600x1000 the ratios are 5 and 2, so the scale is 2 and the offset is 800-320=480;
	 * scaleX(100) is 680.
	 */
	private int scaleX(float baseX, String flag) {
	      int screenWidth = getResources().getDisplayMetrics().widthPixels;
	      int screenHeight = getResources().getDisplayMetrics().heightPixels;
	      float baseWidth = 320, baseHeight = 500;
	      float scaleFactor = Math.min(screenWidth / baseWidth, screenHeight / baseHeight);
	      float widthRatio = screenWidth / baseWidth;
	      float heightRatio = screenHeight / baseHeight;
	      int horizontalOffset = 0;
	      if (widthRatio > heightRatio) {
	         // center the scaled board horizontally on wide screens
	         horizontalOffset = (int) ((screenWidth / 2) - ((baseWidth * scaleFactor) / 2.0f));
	        } 
	      return (int) (baseX * scaleFactor + horizontalOffset);
	}
	/**
	 * The vertical counterpart of scaleX. On 1080x1920 the scale is 3.375 and the offset is
	 * 960-843.75, truncated to 116, so scaleY(77) is 375.
	 */
	private int scaleY(float baseY, String flag) {
	      int screenWidth = getResources().getDisplayMetrics().widthPixels;
	      int screenHeight = getResources().getDisplayMetrics().heightPixels;
	      float baseWidth = 320, baseHeight = 500;
	      float scaleFactor = Math.min(screenWidth / baseWidth, screenHeight / baseHeight);
	      float widthRatio = screenWidth / baseWidth;
	      float heightRatio = screenHeight / baseHeight;
	      int verticalOffset = 0;
	      if (widthRatio <= heightRatio) {
	        // center the scaled board vertically on tall screens
	        verticalOffset = (int) ((screenHeight / 2) - ((baseHeight * scaleFactor) / 2.0f));
	       }
	      return (int) (baseY * scaleFactor + verticalOffset);
	}
	/**
	 * Applies only the uniform factor and never a centering offset, so it suits sizes rather than
	 * positions. On 1080x1920, scaleSize(100) is 337.
	 */
	private int scaleSize(float size) {
	      int screenWidth = getResources().getDisplayMetrics().widthPixels;
	      int screenHeight = getResources().getDisplayMetrics().heightPixels;
	      float baseWidth = 320, baseHeight = 500;

	      float widthRatio = screenWidth / baseWidth;
	      float heightRatio = screenHeight / baseHeight;
	      float factor = Math.min(widthRatio, heightRatio);


	      return (int) (size * factor);
	}
	
	
	private void refreshBoard() {
		switch (phase) {
		
		case 1:
			
			for (int i = 0; i < (wideLayout ? 6 : 4); i++) {
				// Removing the view before re-adding it keeps it from having two parents and puts
				// it on top of the stack with its new params.
				boardLayout.removeView(handViews[i]);
				RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParameters.width = scaleToScreen(75);
				layoutParameters.height = scaleSize(100);
				handViews[i].setLayoutParams(layoutParameters);
				boardLayout.addView(handViews[i]);
				handViews[i].setBackground(tileBackground);
				if(rooBazi==1)
					handViews[i].setBackground(getResources().getDrawable(cardDrawableId(handViews[i].getId())));
				// Hand cards step 20 units apart. Integer division makes (count/6) 1 for six cards
				// and 0 for four, so only the wide layout shifts left by one step.
				handViews[i].setX(scaleX(90, "Cordinate")+scaleToScreen(20)*i-scaleToScreen(20)*((wideLayout ? 6 : 4)/6));
				handViews[i].setY(scaleY(77, "Cordinate"));
			}
			
			
			// player bars
			for (int i = 0; i < 4; i++) {
				String resultText = Integer.toString(bids[i]);

				// Bids from 1 to 99, and negative bids, show a blank. A bid of 0 gets its
				// own label, and 100 or more shows the number.
				if(bids[i]<100&&bids[i]!=0)
				resultText=" ";

				if(bids[i]==0)
				resultText="پاس";

				
				// The ternary takes the whole condition. With wideLayout and highStakes, only 230
				// gets this label; otherwise 200 does, and in the narrow layout 165 does as well.
				if(wideLayout&&highStakes?bids[i]==230:bids[i]==200)
					resultText = "شلم";
				
				if(!wideLayout&&bids[i]==165)
					resultText = "شلم";

				
				if (i == 0 ) 
				{
					createLabelView(i);
					bottomLabelPaint.setTextSize(scaleToScreen(30));
					bottomLabelPaint.setColor(Color.GREEN);
					bottomLabelCanvas.drawText(resultText, scaleToScreen(85), scaleSize(18),
							
							bottomLabelPaint);
				}

				else if (i == 1) {
					createLabelView(i);

					rightLabelCanvas.save();
					// The side seats draw rotated text. save/restore keeps the rotation from
					// carrying over to later draws on this canvas.
					rightLabelCanvas.rotate(90, scaleToScreen(15), scaleSize(5));
					
					rightLabelPaint.setTextSize(scaleToScreen(30));
					rightLabelPaint.setColor(Color.GREEN);
					
					rightLabelCanvas.drawText(resultText,
			
							scaleToScreen(85), scaleSize(10),
							rightLabelPaint);

					rightLabelCanvas.restore();


				}

				else if (i == 2) 
				{
					createLabelView(i);
					
					topLabelPaint.setTextSize(scaleToScreen(30));
					
					topLabelPaint.setColor(Color.GREEN);
					
					topLabelCanvas.drawText(resultText, scaleToScreen(85), scaleSize(18),
							topLabelPaint);

				}

				else if (i == 3) {
					createLabelView(i);
					leftLabelCanvas.save();

					leftLabelCanvas.rotate(-90, scaleToScreen(15), scaleSize(5));

					leftLabelPaint.setTextSize(scaleToScreen(30));
					
					leftLabelPaint.setColor(Color.GREEN);
					
					leftLabelCanvas.drawText(resultText, scaleToScreen(-30), scaleSize(10),
							
							leftLabelPaint);
					

					leftLabelCanvas.restore();

				}
				
			}
			
			phase = 1;
			chooseResultType();
			
			break;
			
			case 2:
			
			phase=2;
			
					RelativeLayout.LayoutParams crownParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParams = crownParams;

				// crown next to the player holding the bid
					switch (hakem) {
					case 0:
						crownParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						// The new Y is taken from the current one, so every pass through this
						// branch moves the crown again by scaleSize(offset).
						crownView.setY(crownView.getY()-scaleSize(offset));
						crownView.setX(scaleToScreen(190));
						break;
					case 1:
						crownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						crownView.setY(scaleSize(300));
						break;
					case 2:
						crownParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						crownView.setX(scaleToScreen(190));
						break;
					case 3:
						crownParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						crownView.setY(scaleSize(200)); 
						break;
					}
					layoutParams.width = scaleToScreen(25);
					layoutParams.height = scaleSize(25);
					crownView.setLayoutParams(layoutParams);
					crownView.setBackground(
							getResources().getDrawable(R.drawable.crown));
					
					crownView.setVisibility(View.VISIBLE);
										
					refreshPanel();
					
					if(showToast)
					{
					Toast.makeText(this, " " + "لطفا کارتهای اضافه را انتخاب نمایید .", Toast.LENGTH_SHORT).show();
					}
					setupTileListeners();
					
			break; 
			
		case 3:
			// played cards in the center
			int[] leftOffset = new int[4];
			// Base-unit positions of each seat's played card: seat 0 lowest, seat 1 rightmost,
			// seat 2 highest, seat 3 leftmost. These match the crown's bottom, right, top and left
			// edges.
			int[] topOffset = new int[4];
			leftOffset[0] = scaleX(122, "Cordinate");
			topOffset[0] = scaleY(211, "Cordinate");
			leftOffset[1] = scaleX(142, "Cordinate");
			topOffset[1] = scaleY(176, "Cordinate");
			leftOffset[2] = scaleX(112, "Cordinate");
			topOffset[2] = scaleY(151, "Cordinate");
			leftOffset[3] = scaleX(82, "Cordinate"); 
			topOffset[3] = scaleY(186, "Cordinate");

			for (int i = 0; i < 4; i++) {
				// -1 marks an empty trick slot. Such a view keeps its old background and is not
				// re-added.
				if(trickViews[i].getId()!=-1)
					trickViews[i].setBackground(getResources().getDrawable(cardDrawableId(trickViews[i].getId())));
				RelativeLayout.LayoutParams trickParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				trickParams.width = scaleToScreen (75);
				trickParams.height = scaleSize(100);
				trickParams.setMargins(leftOffset[i], topOffset[i], 0, 0);
				trickViews[i].setLayoutParams(trickParams);
				if(trickViews[i].getId()!=-1)
				{
					boardLayout.removeView(trickViews[i]);
					boardLayout.addView(trickViews[i]);
				}
			}
			
			// The piles are redrawn here, and the turn is taken up once, at the end of this case.
			redrawingPiles = true;
			layoutRightPile();
			layoutLeftPile();
			redrawingPiles = false;
			
			// crown
			crownParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams = crownParams;

			switch (hakem) {
			case 0:
				crownParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				crownView.setY(crownView.getY()-scaleSize(offset));
				crownView.setX(scaleX(190, "Cordinate"));
				break;
			case 1:
				crownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				crownView.setY(scaleY(290, "Cordinate"));
				break;
			case 2:
				crownParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				crownView.setX(scaleX(190, "Cordinate"));
				break;
			case 3:
				crownParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				crownView.setY(scaleY(190, "Cordinate"));
				break;
			}
			layoutParams.width = scaleToScreen(25);
			layoutParams.height = scaleSize(25);
			crownView.setLayoutParams(crownParams);
			crownView.setBackground(getResources().getDrawable(R.drawable.crown));
			
			crownView.setVisibility(View.VISIBLE);
			// trump suit badge
			boardLayout.removeView(badgeView);
			badgeView = new ImageView(this);
			layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.width = scaleToScreen( 65);
			layoutParams.height = scaleSize(65);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.width = scaleToScreen( 25);
			layoutParams.height = scaleSize(25);
			badgeView.setLayoutParams(layoutParams);
				boardLayout.addView(badgeView);
			badgeView.setX(-scaleX(40, "Cordinate"));
			badgeView.setY(scaleY(105, "Cordinate"));

				trumpButton.setVisibility(View.VISIBLE);
				trumpButton.setText("("+Integer.toString(maxPoints)+")  حکـم :"+"         ");
			

			// Only 100 to 400 set a badge image; any other trumpSuit leaves the new badge without
			// a background.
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

			// phase is already 3 when the scoreboard and the turn handlers run.
			phase = 3;

			drawScoreboard();

			if (dealOver == 1)
				computeRound();
			else {
				bindCellClicks();
				advanceTurn();
			}
			break;
		}
		
		// Runs after every phase, including values that have no case.
		for (int i=0;i<4;i++) {
			layoutRow(i);	 	
		}
	}

	/**
	 * Sum of the rank values of one suit's cards in a group, leaving out the
	 * 15 and 16 cards.
	 */
	private int sumCardsInGroup(int seat, int suitBase) {
		// Scans all 18 slots regardless of layout and skips -1 slots. Holding 102, 110, 115 and
		// 210 with suitBase 100 gives 12.
		int total = 0;
		for (int i = 0; i < 18; i++) {
			int card = gridViews[seat][i].getId();
			if (card > -1 && card % 100 != 16 && card % 100 != 15
					&& card / 100 * 100 == suitBase)
				total += card % 100;
		}
		return total;
	}

	/**
	 * Only the IDs are exchanged; the views stay where they are.
	 */
	private void swapCardIds(int first, int second) {
		int id = cardViews[first].getId();
		cardViews[first].setId(cardViews[second].getId());
		cardViews[second].setId(id);
	}


	/**
	 * Determines the trump suit using suit lengths and card values, then marks
	 * the cards to set aside in cardMarks.
	 */

	private void markSelectedCards() {
		// trumpSuit becomes the chosen pile number times 100.
		int bestPile = chooseSuit(countPlayableOfSuit(hakem, 100),
				countPlayableOfSuit(hakem, 200),
				countPlayableOfSuit(hakem, 300),
				countPlayableOfSuit(hakem, 400));
		trumpSuit = bestPile * 100;

		// First pass sorts the suits ascending by playable count.
		int[] ranking = { 100, 200, 300, 400 };
		for (int i = 0; i < 4; i++) {
			for (int j = i + 1; j < 4; j++) {
				if (countPlayableOfSuit(hakem, ranking[j]) < countPlayableOfSuit(hakem, ranking[i])) {
					int swap = ranking[i];
					ranking[i] = ranking[j];
					ranking[j] = swap;
				}
			}
		}
		// Suits whose counts both fit the hand size (6 wide, 4 narrow) are reordered so the longer
		// one comes first. Longer suits keep their place.
		for (int i = 0; i < 4; i++) {
			for (int j = i + 1; j < 4; j++) {
				if (countPlayableOfSuit(hakem, ranking[j])>countPlayableOfSuit(hakem, ranking[i])&&countPlayableOfSuit(hakem, ranking[j])<= (wideLayout ? 6 : 4)&&countPlayableOfSuit(hakem, ranking[i])<= (wideLayout ? 6 : 4)) {
					int swap = ranking[i];
					ranking[i] = ranking[j];
					ranking[j] = swap;
				}
			}
		}
		// Moves a pair of suits that together fit the hand size into ranking[0] and ranking[1].
		// The loop keeps going, so a later qualifying pair replaces an earlier one.
		Boolean found = false; 
		for (int i = 0; i < 4; i++) {
			for (int j = i+1; j < 4; j++) {
				if(countPlayableOfSuit(hakem, ranking[i])+countPlayableOfSuit(hakem, ranking[j])<= (wideLayout ? 6 : 4)) {
					
					if(i!=0)
					{
					int swap = ranking[0];
					ranking[0] = ranking[i];
					ranking[i] = swap;
					}
					if(j!=1)
					{
					int swap = ranking[1];
					ranking[1] = ranking[j];
					ranking[j] = swap;
					}
					found=true;
				}

				
			}
		}
		
		// With no such pair, suits are ordered by countCardsInRange ascending, with ties going to
		// the smaller sumCardsInGroup first.
		if(!found)
		{
		for (int i = 0; i < 4; i++) {
			for (int j = i+1; j < 4; j++) {
				if(countCardsInRange(hakem,ranking[j])<countCardsInRange(hakem,ranking[i])){
					int swap = ranking[i];
					ranking[i] = ranking[j];
					ranking[j] = swap;
				}
				if(countCardsInRange(hakem,ranking[j])==countCardsInRange(hakem,ranking[i])&&sumCardsInGroup(hakem, ranking[j])<sumCardsInGroup(hakem,ranking[i])){
					int swap = ranking[i];
					ranking[i] = ranking[j];
					ranking[j] = swap;
				}
			}
		}
		}
		
// Trump cards are never marked here. Each other suit, in ranking order, sheds its 10 and then its
// 5 when it would overflow the hand. It then sheds everything except 16, 15 and 14, the 13 if the
// 14 is held, and the 12 if both are held. Every step stops once countMarkedCards() reaches the
// hand size.
suitLoop: for (int i = 0; i < 4; i++) {
	if(trumpSuit!=ranking[i])
		{
			if(countPlayableOfSuit(hakem, ranking[i])+countMarkedCards()>(wideLayout ? 6 : 4))
			{
				// Scans from the highest slot the layout uses (17 wide, 15 narrow) downward and
				// marks at most one card.
				for (int k = (wideLayout ? 17 : 15); k >= 0; k--) {
					if (gridViews[hakem][k].getId() / 100 * 100 == ranking[i])
					{
						if (gridViews[hakem][k].getId() == ranking[i] + 10)

						{
						cardMarks[k] = 1;
						break;
						}
					}
				}
			if(countMarkedCards() >= (wideLayout ? 6 : 4))
				break suitLoop;
				for (int k = (wideLayout ? 17 : 15); k >= 0; k--) {
				if (gridViews[hakem][k].getId() / 100 * 100 == ranking[i])
				{

				if (gridViews[hakem][k].getId() == ranking[i] + 5)
				{
					cardMarks[k] = 1; 
					break;
					}
				}
			}
			if(countMarkedCards() >= (wideLayout ? 6 : 4))
				break suitLoop;
			}
		for (int k = (wideLayout ? 17 : 15); k >= 0; k--) {
			if (gridViews[hakem][k].getId() / 100 * 100 == ranking[i])
				{
				if (gridViews[hakem][k].getId() != ranking[i] + 16)
					if (gridViews[hakem][k].getId() != ranking[i] + 15)
						if (gridViews[hakem][k].getId() != ranking[i] + 14)
							if (!containsCard(hakem, ranking[i] + 14)||gridViews[hakem][k].getId() != ranking[i] + 13)
								if (!containsCard(hakem, ranking[i] + 14)||!containsCard(hakem, ranking[i] + 13)||gridViews[hakem][k].getId() != ranking[i] + 12)
						{
						cardMarks[k] = 1;
						   
						}
				
			}
		  
			if(countMarkedCards() >= (wideLayout ? 6 : 4))
				break suitLoop;
				}
		}
	
	if(countMarkedCards() >= (wideLayout ? 6 : 4))
		break suitLoop;
			}
		// Fallbacks for when the count is still short: first non-trump cards from the top slot
		// down, then any card.
		if(countMarkedCards() < (wideLayout ? 6 : 4))
		for (int k = (wideLayout ? 17 : 15); k >= 0; k--) 
	{
			if (gridViews[hakem][k].getId() != -1 && gridViews[hakem][k].getId() / 100 * 100 != trumpSuit)
			cardMarks[k] = 1;
	
	if(countMarkedCards() >= (wideLayout ? 6 : 4))
		break;
	}
		
		if(countMarkedCards() < (wideLayout ? 6 : 4))
		for (int k = (wideLayout ? 17 : 15); k >= 0; k--) 
	{
			if (gridViews[hakem][k].getId() != -1)
			cardMarks[k] = 1;
	
	if(countMarkedCards() >= (wideLayout ? 6 : 4))
		break;
	}
		
	// Only seats other than 0 animate their set-aside pile.
	if(hakem>0)
		animateCardsToPoints(hakem);
	
	drawScoreboard();
	}
	/**
	 * Maps a card ID to its corresponding drawable resource.
	 */
	private int cardDrawableId(int id) {
		// Ranks 15 and 16 share one image across suits, so every suit's copy is drawn with the
		// suit-400 resource.
		if (id == 115 || id == 215 || id == 315)
			id=415;
		if (id == 116 || id == 216 || id == 316)
			id=416;
		
		// Card IDs are suit*100+rank, with suits 100 to 400. Ranks 2 to 14 fill 13 slots per suit,
		// so 102 maps to index 0 and 214 to index 25. After the remap above, 415 lands on 52 and
		// 416 on 53, the last two of activeIds' 54 entries. An ID of -1 gives a negative index, so
		// callers must pass a real card.
		return activeIds[id%100-1+(id/100-1)*13-1];
	}


    // Counts how many of the suit's top cards the given hand wins one after another
    private int countConsecutiveCards(int seat, int suit) {
        int dastHame = 0, i, j, pos, packed;
        // dast[seat] holds this suit's ranks from the seat's first 12 slots, packed to the front
        // in slot order, with -1 filling the rest.
        int[][] dast = new int[4][12];
        for (i = 0; i < 4; i++) {
            for (j = 0; j < 12; j++) dast[i][j] = -1;
        }
        int[] lastPacked = {0, 0, 0, 0};
        for (i = 0; i < 4; i++) {
            packed = 0;
            for (j = 0; j < 12; j++) {
                if ((gridViews[i][j].getId() != -1) && ((gridViews[i][j].getId() / 100) * 100 == suit)) {
                    dast[i][packed] = gridViews[i][j].getId() % 100;
                    packed++;
                }
            }
            // lastPacked[seat] ends as the position of the seat's last packed rank, so -1 means the seat has
            // none of the suit.
            packed--;
            lastPacked[i] = packed;
        }
        // A card wins only if it beats each opponent's first packed rank. A void opponent (-1) is
        // beaten unless it can cut, which is checked only when the suit is not trump and trumpSuit
        // is at most 500. For seat 0 and 1 only seats 2 and 3 are checked for cutting; for seat
        // 2 and 3 only seats 0 and 1.
        if (seat == 0) {
            for (pos = 0; pos < 12; pos++) {
                if (dast[seat][pos] > dast[1][0] && dast[seat][pos] > dast[2][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[2][0] == -1 && countCardsOfSuit(2, trumpSuit) != 0)
                        && dast[seat][pos] > dast[3][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[3][0] == -1 && countCardsOfSuit(3, trumpSuit) != 0)) {
                    dastHame++;
                    // Each win removes one card from the end of every opponent's list, so an
                    // opponent's first rank drops to -1 only after all their cards of the suit are
                    // used. For example, an opponent holding 3 cards stops blocking after 3 wins.
                    if (lastPacked[1] > -1) dast[1][lastPacked[1]] = -1;
                    if (lastPacked[2] > -1) dast[2][lastPacked[2]] = -1;
                    if (lastPacked[3] > -1) dast[3][lastPacked[3]] = -1;
                    lastPacked[1]--;
                    lastPacked[2]--;
                    lastPacked[3]--;
                } else {
                    // Counting stops at the first losing card, even if later cards would win.
                    break;
                }
            }
        } else if (seat == 1) {
            for (pos = 0; pos < 12; pos++) {
                if (dast[seat][pos] > dast[0][0] && dast[seat][pos] > dast[2][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[2][0] == -1 && countCardsOfSuit(2, trumpSuit) != 0)
                        && dast[seat][pos] > dast[3][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[3][0] == -1 && countCardsOfSuit(3, trumpSuit) != 0)) {
                    dastHame++;
                    if (lastPacked[0] > -1) dast[0][lastPacked[0]] = -1;
                    if (lastPacked[2] > -1) dast[2][lastPacked[2]] = -1;
                    if (lastPacked[3] > -1) dast[3][lastPacked[3]] = -1;
                    lastPacked[0]--;
                    lastPacked[2]--;
                    lastPacked[3]--;
                } else {
                    break;
                }
            }
        } else if (seat == 2) {
            for (pos = 0; pos < 12; pos++) {
                if (dast[seat][pos] > dast[0][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[0][0] == -1 && countCardsOfSuit(0, trumpSuit) != 0)
                        && dast[seat][pos] > dast[1][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[1][0] == -1 && countCardsOfSuit(1, trumpSuit) != 0)
                        && dast[seat][pos] > dast[3][0]) {
                    dastHame++;
                    if (lastPacked[0] > -1) dast[0][lastPacked[0]] = -1;
                    if (lastPacked[1] > -1) dast[1][lastPacked[1]] = -1;
                    if (lastPacked[3] > -1) dast[3][lastPacked[3]] = -1;
                    lastPacked[0]--;
                    lastPacked[1]--;
                    lastPacked[3]--;
                } else {
                    break;
                }
            }
        } else if (seat == 3) {
            for (pos = 0; pos < 12; pos++) {
                if (dast[seat][pos] > dast[0][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[0][0] == -1 && countCardsOfSuit(0, trumpSuit) != 0)
                        && dast[seat][pos] > dast[1][0]
                        && !(suit != trumpSuit && trumpSuit <= 500 && dast[1][0] == -1 && countCardsOfSuit(1, trumpSuit) != 0)
                        && dast[seat][pos] > dast[2][0]) {
                    dastHame++;
                    if (lastPacked[0] > -1) dast[0][lastPacked[0]] = -1;
                    if (lastPacked[1] > -1) dast[1][lastPacked[1]] = -1;
                    if (lastPacked[2] > -1) dast[2][lastPacked[2]] = -1;
                    lastPacked[0]--;
                    lastPacked[1]--;
                    lastPacked[2]--;
                } else {
                    break;
                }
            }
        }
        return dastHame;
    }

    /**
     * Continues the saved game: restores it and redraws the board for its phase.
     */
    private void resumeGame() {
        loadState();
        // A deal scored before the save is redrawn but not recorded again: computeRound records
        // only at stage 1. dealOver is 1 from the last trick on, before the deal is recorded, so
        // only a history whose last row names this deal (its eighth entry, roundIndex + 1) counts.
        int entries = historyLog.size();
        if (dealOver == 1 && entries >= 8 && historyLog.get(entries - 1).equals(Integer.toString(roundIndex + 1))) stage = 2;
        refreshBoard();
    }

    /**
     * All card views must exist before this runs. Each id is restored from the default
     * SharedPreferences, with -1 meaning an empty slot.
     */
    private void loadState() {
        int i, opponentEntry, ownEntry, historySize;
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
        historySize = prefs.getInt("pointsSize", 0);
        // History is kept in rows of 8 strings. Entries 5, 13, 21... are summed into teamScore
        // and entries 2, 10, 18... into opponentScore; with 16 entries, 5 and 13 and then 2 and 10
        // are added. These sums and historyLog are appended to, not reset, so this must run once
        // on fresh fields.
        for (i = 0, ownEntry = 5, opponentEntry = 2; i < historySize; i++) {
            historyLog.add(prefs.getString("points" + Integer.toString(i), "0"));
            if (i == ownEntry) {
                // parseInt throws NumberFormatException on a stored entry that is not an integer.
                // Missing entries default to "0".
                teamScore += Integer.parseInt(historyLog.get(i));
                ownEntry = (ownEntry + 8);
            }
            if (i == opponentEntry) {
                opponentScore += Integer.parseInt(historyLog.get(i));
                opponentEntry = (opponentEntry + 8);
            }
        }
        // Game state is loaded here
        currentPlayer = prefs.getInt("first", 0);
        roundIndex = prefs.getInt("bazi", 0);
        teamTricks = prefs.getInt("myDast", 0);
        opponentTricks = prefs.getInt("cpuDast", 0);
        hakem = prefs.getInt("hakem", 0);
        trumpSuit = prefs.getInt("hokm", 0);
        leadSuit = prefs.getInt("zamine", 0);
        dealOver = prefs.getInt("endDast", 0);
        maxPoints = prefs.getInt("maxPoint", 0);
        phase = prefs.getInt("marhale", 0);
        beginner = prefs.getInt("beginner", 0);
        bids[0] = prefs.getInt("em0", 0);
        bids[1] = prefs.getInt("em1", 0);
        bids[2] = prefs.getInt("em2", 0);
        bids[3] = prefs.getInt("em3", 0);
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
        int count = 0;
        for (int slot = 0; slot < 4; slot++) count += trickViews[slot].getId() > -1 ? 1 : 0;
        return count;
    }

    private Boolean hasGrandOfSuit(int suit) {
        for (int i = 0; i < 4; i++) {
            // Integer division truncates toward zero, so an empty slot (-1) gives 0 and matches
            // suit 0.
            if ((trickViews[i].getId() / 100) * 100 == suit) return true;
        }
        return false;
    }

    private int countMarkedCards() {
        int countKartlar = 0;
        for (int i = 0; i < 18; i++) {
            // Counts row-0 slots that drawCard marked 1 or 2.
            if (cardMarks[i] > 0) countKartlar++;
        }
        return countKartlar;
    }

    /**
     * Puts a fresh bitmap on the slot each call. state 0 clears the tint and records 0, while 1 and
     * 2 tint blue or red at alpha 150 and record that state. Any other state draws with the default
     * opaque black paint and leaves cardMarks unchanged.
     */
    private void drawCard(int slot, int state) {
        cardBitmap = Bitmap.createBitmap(scaleToScreen(75), scaleSize(100), Bitmap.Config.ARGB_8888);
        cardCanvas = new Canvas(cardBitmap);
        gridViews[0][slot].setImageBitmap(cardBitmap);

        // Draw tinted rectangle over the card
        cardPaint = new Paint();
        cardPaint.setStrokeWidth(3);
        switch (state) {
            case 0:
                cardPaint.setColor(Color.argb(0, 255, 255, 255));
                cardMarks[slot] = 0;
                break;
            case 1:
                cardPaint.setColor(Color.argb(150, 0, 0, 200));
                cardMarks[slot] = 1;
                break;
            case 2:
                cardPaint.setColor(Color.argb(150, 200, 0, 0));
                cardMarks[slot] = 2;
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

    private void chooseFirstDealer() {
        int i, j, last;
        // Without card play, the dealer is picked at random and the dialog takes over, so nothing
        // is dealt here.
        if (!dealerByAce) {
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
        // dealPile is 1 to 4.
        dealPile = new Random().nextInt(4) + 1;
        initViews();
        last = deckSize - 1;
        //Shuffle
        Random rnd = new Random();
        // Makes 100 random swaps over positions 0..deckSize-1, skipping pairs where both
        // positions are equal.
        for (int n = 0; n < 100; n++) {
            i = rnd.nextInt(last + 1);
            j = rnd.nextInt(last + 1);
            if (i != j) swapCardIds(i, j);
        }
        // Stack the cards with a small offset
        RelativeLayout.LayoutParams cardLayout;
        for (i = 0; i < deckSize; i++) {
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
        animateCardToPile(dealPile);
    }

    private int countPlayableOfSuit(int seat, int suit) {
        int count = 0;
        for (int i = 0; i < 18; i++) {
            // Ranks 15 and 16 are left out here, unlike countCardsOfSuit.
            if (gridViews[seat][i].getId() > -1 && gridViews[seat][i].getId() % 100 != 16 && gridViews[seat][i].getId() % 100 != 15) {
                count += ((gridViews[seat][i].getId() / 100) * 100) == suit ? 1 : 0;
            }
        }
        return count;
    }

    private int indexOfCard(int seat, int cardId) {
        for (int i = 0; i < 18; i++) {
            if (gridViews[seat][i].getId() == cardId) return i;
        }
        return -1;
    }

    private int countCardsOfSuit(int seat, int suit) {
        int count = 0;
        for (int i = 0; i < 18; i++) {
            if (gridViews[seat][i].getId() > -1 && (((gridViews[seat][i].getId() / 100) * 100) == suit)) {
                count += 1;
            }
        }
        return count;
    }

    private boolean containsCard(int seat, int cardId) {
        // Only the first 12 slots are searched, while indexOfCard searches all 18.
        for (int i = 0; i < 12; i++) {
            if (gridViews[seat][i].getId() == cardId) return true;
        }
        return false;
    }

    private int countCardsInRow(int seat) {
        int count = 0;
        for (int i = 0; i < 18; i++) {
            count += gridViews[seat][i].getId() > -1 ? 1 : 0;
        }
        return count;
    }

    private void animateSeat(final int seatIndex) {
        // Limits for all four seats are recomputed before the seat acts.
        for (int i = 0; i < 4; i++) {
            limits[i] = scoreRow(i);
        }
        if (seatIndex == 0) {
            // Seat 0 with a zero score skips the arrow and passes the turn to seat 1 at once.
            if (bids[0] == 0) {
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
                    if (bids[0] == 0) {
                        beginner = 1;
                    } else {
                        // This path ends after the bid is read and does not call chooseResultType.
                        bids[0] = buildBidGrid();
                        computeBid(0);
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
            if (bids[seatIndex] == 0) {
                seatPassed = true;
                beginner = seatIndex + 1;
                if (beginner > 3) beginner = 0;
                chooseResultType();
                return;
            }
            // The flag is read again in onAnimationEnd, so it has to keep this value until the
            // animation ends.
            seatPassed = false;
            bids[seatIndex] = computeBid(seatIndex);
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
                    if (!seatPassed) {
                        label = Integer.toString(bids[seatIndex]);
                        if (bids[seatIndex] == 0) label = "پاس";
                        // The word label replaces the number at 230 when wideLayout and highStakes
                        // are set, and at 200 otherwise. Without wideLayout, 165 also uses it.
                        label = (wideLayout && highStakes) ? (bids[seatIndex] == 230) ? "شلم" : label
                                : (bids[seatIndex] == 200) ? "شلم" : label;
                        label = (wideLayout || (bids[seatIndex] != 165)) ? label : "شلم";
                        createLabelView(seatIndex);
                        switch (seatIndex) {
                            case 1:
                                // save/restore keep the rotation from carrying into later drawing
                                // on this canvas.
                                rightLabelCanvas.save();
                                rightLabelCanvas.rotate(90, scaleToScreen(15), scaleSize(5));
                                rightLabelPaint.setTextSize(scaleToScreen(30));
                                rightLabelPaint.setColor(Color.GREEN);
                                rightLabelCanvas.drawText(label, scaleToScreen(85), scaleSize(10), rightLabelPaint);
                                rightLabelCanvas.restore();
                                break;
                            case 2:
                                topLabelPaint.setTextSize(scaleToScreen(30));
                                topLabelPaint.setColor(Color.GREEN);
                                topLabelCanvas.drawText(label, scaleToScreen(85), scaleSize(18), topLabelPaint);
                                break;
                            case 3:
                                leftLabelCanvas.save();
                                leftLabelCanvas.rotate(-90, scaleToScreen(15), scaleSize(5));
                                leftLabelPaint.setTextSize(scaleToScreen(30));
                                leftLabelPaint.setColor(Color.GREEN);
                                leftLabelCanvas.drawText(label, scaleToScreen(-30), scaleSize(10), leftLabelPaint);
                                leftLabelCanvas.restore();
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

    private int countPointCards(int side) {
        int i, count = 0;
        for (i = 0; i < deckSize; i++) {
            count += pointViews[side][i].getId() > -1 ? 1 : 0;
        }
        return count;
    }

    private void showLastCard(int side) {
        // && binds tighter than ||, so this returns for side 0 in hakem 0 or 2 with
        // teamTricks 1, or for side 1 in hakem 1 or 3 with opponentTricks 1.
        if ((side == 0) && (((hakem == 0) || (hakem == 2)) && (teamTricks == 1))
                || ((side == 1) && (((hakem == 1) || (hakem == 3)) && (opponentTricks == 1)))) return;
        lastTrickButton.setBackground(getResources().getDrawable(side == 0 ? R.drawable.last0 : R.drawable.last1));
        lastTrickButton.bringToFront();
        lastTrickButton.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp;
        // Slot 0 is lowest and slot 2 highest, with slot 1 right and slot 3 left of center x 122.
        int[] leftOffset = new int[4];
        leftOffset[0] = scaleX(122, "Cordinate");
        leftOffset[1] = scaleX(200, "Cordinate");
        leftOffset[2] = scaleX(122, "Cordinate");
        leftOffset[3] = scaleX(45, "Cordinate");
        int[] topOffset = new int[4];
        topOffset[0] = scaleY(265, "Cordinate");
        topOffset[1] = scaleY(215, "Cordinate");
        topOffset[2] = scaleY(160, "Cordinate");
        topOffset[3] = scaleY(215, "Cordinate");

        // Reads the last four captured cards, which assumes pointViews[side] is packed from 0
        // with no gaps. With fewer than 4 captured the slot goes negative and an exception is
        // thrown.
        lastTrickViews[0].setId(pointViews[side][(side == 0 ? countPointCards(0) : countPointCards(1)) - 4].getId());
        lastTrickViews[1].setId(pointViews[side][(side == 0 ? countPointCards(0) : countPointCards(1)) - 3].getId());
        lastTrickViews[2].setId(pointViews[side][(side == 0 ? countPointCards(0) : countPointCards(1)) - 2].getId());
        lastTrickViews[3].setId(pointViews[side][(side == 0 ? countPointCards(0) : countPointCards(1)) - 1].getId());
        for (int i = 0; i < 4; i++) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = scaleToScreen(75);
            lp.height = scaleSize(100);
            lp.setMargins(leftOffset[i], topOffset[i], 0, 0);
            lastTrickViews[i].setLayoutParams(lp);

            boardLayout.removeView(lastTrickViews[i]);
            boardLayout.addView(lastTrickViews[i]);
            lastTrickViews[i].setBackground(getResources().getDrawable(cardDrawableId(lastTrickViews[i].getId())));
        }
    }

    private int countCardsInRange(int seat, int suit) {
        int count = 0;
        for (int i = 0; i < 18; i++) {
            if ((gridViews[seat][i].getId() != -1) && (((gridViews[seat][i].getId() / 100) * 100) == suit
                    && (gridViews[seat][i].getId() % 100 > 10) && (gridViews[seat][i].getId() % 100 < 15))) {
                count += 1;
            }
        }
        return count;
    }



	// Picks the slot of the card the computer plays for currentPlayer and stores it in cardIndex;
	// when leading, leadSuit is set as well.
	private void chooseCard() {
		// Seats are taken modulo 4. For player 3: partner 1, right 0, left 2.
		int partnerIndex = (currentPlayer + 2) % 4;
		int rightIndex = (currentPlayer + 1) % 4;
		int leftIndex = (currentPlayer + 3) % 4;
		// rng is used by the level 2 and 3 fallbacks. Levels 0 and 1 draw from their own Random.
		Random rng = new Random();
		// bonusCount picks the strategy: 0 plays at random, 3 is the first branch, 2 the middle
		// branch, and 1 the final else branch. Any other value returns with cardIndex and leadSuit
		// untouched. Inside levels 1 to 3, a countGrandCards() outside 0 to 3 also changes
		// nothing.
		if (bonusCount == 0) {
			// A full row of 12 with countGrandCards() of 0 leads the first trump that passes the
			// test below.
			if (countGrandCards() == 0 && countCardsInRow(currentPlayer) == 12) {
				for (int slot = 0; slot < 12; slot++) {
					// && binds before ||, so this reads: slot not empty, card in the trump suit,
					// and either jokerLeadAllowed or the id is neither 416 nor 415. The first such slot
					// in row order is led.
					if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit
							&& (jokerLeadAllowed || gridViews[currentPlayer][slot].getId() != 416 && gridViews[currentPlayer][slot].getId() != 415)) {
						if (gridViews[currentPlayer][slot].getId() == 416) {
							gridViews[currentPlayer][slot].setId(trumpSuit + 16);
						}
						if (gridViews[currentPlayer][slot].getId() == 415) {
							gridViews[currentPlayer][slot].setId(trumpSuit + 15);
						}
						leadSuit = trumpSuit;
						cardIndex = slot;
						return;
					}
				}
			}
			int lastSlot = countCardsInRow(currentPlayer) - 1;
			Random pickRng = new Random();
			int range = lastSlot + 1;
			// range equals countCardsInRow(currentPlayer), so the draw lies in 0 to count - 1; for
			// example, 5 cards gives 0 to 4. Random.nextInt throws IllegalArgumentException on 0,
			// so this path needs at least one card in the row.
			cardIndex = pickRng.nextInt(range);
			if (countGrandCards() == 0) {
				// With countGrandCards() of 0 the random card sets leadSuit. Otherwise leadSuit is
				// only read, and the card must follow it if possible.
				leadSuit = gridViews[currentPlayer][cardIndex].getId() / 100 * 100;
				return;
			}
			// Redraws until the slot follows leadSuit or hasGroup reports no card of leadSuit. The
			// loop can end only when a led-suit card lies in slots 0 to range - 1.
			while (true) {
				int pickedSuit = gridViews[currentPlayer][cardIndex].getId() / 100 * 100;
				// If hasGroup is false the suit cannot be followed, so the first draw is accepted.
				if (pickedSuit == leadSuit || !hasGroup(currentPlayer, leadSuit)) {
					return;
				}
				cardIndex = pickRng.nextInt(range);
			}
		}
		if (bonusCount != 1) {
			if (bonusCount != 2) {
				if (bonusCount == 3) {
					// Level 3. A countGrandCards() of 0 leads and sets leadSuit; 1 to 3 follow the
					// existing leadSuit.
					if (countGrandCards() == 0) {
						// On a full row a trump is always led when one is held: the top card
						// first, then a filtered low trump, then any trump.
						if (countCardsInRow(currentPlayer) == 12) {
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								// The test parses as (id != -1 && wideLayout) ? (jokerLeadAllowed ? id
								// == 416 : trump top card, not rank 16 or 15, with 415 and 416
								// both held) : trump top card, because && binds tighter than ?:.
								// An empty slot falls to the last arm, where -1 / 100 * 100 is 0,
								// so it fails unless trumpSuit is 0.
								if (gridViews[currentPlayer][slot].getId() != -1 && wideLayout
										? jokerLeadAllowed ? gridViews[currentPlayer][slot].getId() == 416
										: gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())
										&& gridViews[currentPlayer][slot].getId() % 100 != 16 && gridViews[currentPlayer][slot].getId() % 100 != 15 && containsCard(currentPlayer, 415)
										&& containsCard(currentPlayer, 416) : gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())) {
									// With wideLayout and jokerLeadAllowed the match above was id 416
									// without any trump-suit test. setId re-tags it as rank 16 of
									// the trump suit, so every later id / 100 * 100 test counts it
									// as trump.
									if (wideLayout && jokerLeadAllowed) {
										gridViews[currentPlayer][slot].setId(trumpSuit + 16);
									}
									leadSuit = trumpSuit;
									cardIndex = slot;
									return;
								}
							}
							// Sentinel loop: trumpSlot becomes -1 when nothing matches. The filter
							// keeps trumps that are not rank 16, 15, 14, 10 or 5, and also drops
							// ranks 13 and 12 unless wideLayout.
							int trumpSlot = 0;
							while (true) {
								if (trumpSlot >= countCardsInRow(currentPlayer)) {
									trumpSlot = -1;
									break;
								}
								if (gridViews[currentPlayer][trumpSlot].getId() != -1 && gridViews[currentPlayer][trumpSlot].getId() / 100 * 100 == trumpSuit
										&& gridViews[currentPlayer][trumpSlot].getId() % 100 != 16 && gridViews[currentPlayer][trumpSlot].getId() % 100 != 15
										&& gridViews[currentPlayer][trumpSlot].getId() % 100 != 14 && gridViews[currentPlayer][trumpSlot].getId() % 100 != 10
										&& gridViews[currentPlayer][trumpSlot].getId() % 100 != 5
										&& (wideLayout || gridViews[currentPlayer][trumpSlot].getId() % 100 != 13 && gridViews[currentPlayer][trumpSlot].getId() % 100 != 12)) {
									break;
								}
								trumpSlot++;
							}
							if (trumpSlot != -1) {
								leadSuit = trumpSuit;
								cardIndex = trumpSlot;
								return;
							}
							// Any trump at all, the excluded ranks included. trumpSlot is already
							// -1 here when the filtered scan found none.
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit) {
									trumpSlot = slot;
									break;
								}
							}
							if (trumpSlot != -1) {
								leadSuit = trumpSuit;
								cardIndex = trumpSlot;
								return;
							}
						}
						// countConsecutiveCards is summed over the four suits 100 to 400.
						int runCount = countConsecutiveCards(currentPlayer, 100) + countConsecutiveCards(currentPlayer, 200)
								+ countConsecutiveCards(currentPlayer, 300) + countConsecutiveCards(currentPlayer, 400);
						// The team index is 0 for seats 0 and 2 and 1 otherwise. Integer division
						// drops the remainder. For example, runs 10 plus countPointCards 8 / 4
						// gives 12, which passes > 11; 7 / 4 would add only 1.
						if (runCount + countPointCards(currentPlayer != 0 && currentPlayer != 2 ? 1 : 0) / 4 > 11) {
							// With a run in trump and more than two trumps, the first trump is
							// led. Otherwise the first non-trump suit with a run, in order 100 to
							// 400, supplies the lead.
							if (countConsecutiveCards(currentPlayer, trumpSuit) > 0) {
								for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
									if (gridViews[currentPlayer][slot].getId() != -1) {
										int cardSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
										if (cardSuit == trumpSuit && countCardsOfSuit(currentPlayer, trumpSuit) > 2) {
											leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
											cardIndex = slot;
											return;
										}
									}
								}
							}
							for (int suit = 100; suit <= 400; suit += 100) {
								if (suit != trumpSuit && countConsecutiveCards(currentPlayer, suit) > 0) {
									for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
										if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == suit) {
											leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
											cardIndex = slot;
											return;
										}
									}
								}
							}
						}
						// Team index as above. Needs more than 6 from countPointCards before the
						// teamPoints lookup.
						if (countPointCards(currentPlayer != 0 && currentPlayer != 2 ? 1 : 0) > 6) {
							int bestSlot = -1;
							// 1000 is above every rank, so the first match always replaces it.
							int bestRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit) {
									int cardSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
									ImageView[] teamPoints = pointViews[currentPlayer != 0 && currentPlayer != 2 ? 1 : 0];
									// The index is countPointCards(team) - (4 - partnerIndex). The
									// > 6 guard keeps it at 3 or more. For example, 7 counted with
									// partnerIndex 2 reads teamPoints[5]. The slot's suit must
									// equal that entry's suit, partner must be void in the suit
									// and hold trump, and the lowest such rank wins.
									if (cardSuit == teamPoints[countPointCards(currentPlayer != 0 && currentPlayer != 2 ? 1 : 0) - (4 - partnerIndex)].getId() / 100 * 100
											&& countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) > 0
											&& gridViews[currentPlayer][slot].getId() % 100 < bestRank) {
										bestRank = gridViews[currentPlayer][slot].getId() % 100;
										bestSlot = slot;
									}
								}
							}
							if (bestSlot != -1) {
								leadSuit = gridViews[currentPlayer][bestSlot].getId() / 100 * 100;
								cardIndex = bestSlot;
								return;
							}
						}
						// Applies when hakem is this seat or partner, with more than two
						// trumps or fewer than five cards, while an opponent still holds trump. A
						// top trump is led first, then a low trump through the same filter as the
						// full-row case.
						if ((hakem == currentPlayer || hakem == partnerIndex) && (countCardsOfSuit(currentPlayer, trumpSuit) > 2 || countCardsInRow(currentPlayer) < 5)
								&& (countCardsOfSuit(rightIndex, trumpSuit) > 0 || countCardsOfSuit(leftIndex, trumpSuit) > 0)) {
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit
										&& isHighestCard(gridViews[currentPlayer][slot].getId())) {
									leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
									cardIndex = slot;
									return;
								}
							}
							// continue skips filtered slots. Reaching the row end sets -1, and the
							// final break falls through to the later rules.
							int trumpSlot = 0;
							while (true) {
								if (trumpSlot < countCardsInRow(currentPlayer)) {
									if (gridViews[currentPlayer][trumpSlot].getId() == -1 || gridViews[currentPlayer][trumpSlot].getId() / 100 * 100 != trumpSuit
											|| gridViews[currentPlayer][trumpSlot].getId() % 100 == 16 || gridViews[currentPlayer][trumpSlot].getId() % 100 == 15
											|| gridViews[currentPlayer][trumpSlot].getId() % 100 == 14 || gridViews[currentPlayer][trumpSlot].getId() % 100 == 10
											|| gridViews[currentPlayer][trumpSlot].getId() % 100 == 5
											|| !wideLayout && (gridViews[currentPlayer][trumpSlot].getId() % 100 == 13 || gridViews[currentPlayer][trumpSlot].getId() % 100 == 12)) {
										trumpSlot++;
										continue;
									}
								} else {
									trumpSlot = -1;
								}
								if (trumpSlot != -1) {
									leadSuit = trumpSuit;
									cardIndex = trumpSlot;
									return;
								}
								break;
							}
						}
						// A non-trump top card is led only when each opponent either holds the
						// suit or has no trump, or right ruffs where partner, void too, overtrumps.
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())
									&& (countCardsOfSuit(rightIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) > 0 || countCardsOfSuit(rightIndex, trumpSuit) == 0
									|| countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) > 0 && canTakeTrick(currentPlayer))
									&& (countCardsOfSuit(leftIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) > 0 || countCardsOfSuit(leftIndex, trumpSuit) == 0)) {
								leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
								cardIndex = slot;
								return;
							}
						}
						// More than two trumps with both opponents out of trump. If partner still
						// holds trump, the last trump in row order is led.
						if (countCardsOfSuit(currentPlayer, trumpSuit) > 2 && countCardsOfSuit(rightIndex, trumpSuit) == 0 && countCardsOfSuit(leftIndex, trumpSuit) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) > 0) {
							for (int slot = countCardsInRow(currentPlayer) - 1; slot >= 0; slot--) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit) {
									leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
									cardIndex = slot;
									return;
								}
							}
						}
						// Same test, but partner is also out of trump, so the first trump in row
						// order is led.
						if (countCardsOfSuit(currentPlayer, trumpSuit) > 2 && countCardsOfSuit(rightIndex, trumpSuit) == 0 && countCardsOfSuit(leftIndex, trumpSuit) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) == 0) {
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit) {
									leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
									cardIndex = slot;
									return;
								}
							}
						}
						// Lowest non-trump in a suit that partner is void in while holding trump.
						int lowestRank = 1000;
						int lowestSlot = -1;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit
									&& countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) > 0
									&& gridViews[currentPlayer][slot].getId() % 100 < lowestRank) {
								lowestRank = gridViews[currentPlayer][slot].getId() % 100;
								lowestSlot = slot;
							}
						}
						if (lowestSlot != -1) {
							leadSuit = gridViews[currentPlayer][lowestSlot].getId() / 100 * 100;
							cardIndex = lowestSlot;
							return;
						}
						// Highest non-trump that is not rank 10 or 5 (and not 13 or 12 unless
						// wideLayout). Opponents must follow it or be unable to ruff.
						int highestSlot = -1;
						int highestRank = -1;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit
									&& gridViews[currentPlayer][slot].getId() % 100 != 10 && gridViews[currentPlayer][slot].getId() % 100 != 5
									&& (wideLayout || gridViews[currentPlayer][slot].getId() % 100 != 13 && gridViews[currentPlayer][slot].getId() % 100 != 12)
									&& (countCardsOfSuit(rightIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) > 0 || countCardsOfSuit(rightIndex, trumpSuit) == 0
									|| countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) > 0 && canTakeTrick(currentPlayer))
									&& (countCardsOfSuit(leftIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) > 0 || countCardsOfSuit(leftIndex, trumpSuit) == 0)
									&& gridViews[currentPlayer][slot].getId() % 100 > highestRank) {
								highestRank = gridViews[currentPlayer][slot].getId() % 100;
								highestSlot = slot;
							}
						}
						if (highestSlot != -1) {
							leadSuit = gridViews[currentPlayer][highestSlot].getId() / 100 * 100;
							cardIndex = highestSlot;
							return;
						}
						// Highest non-trump below 13 that is not 10 or 5; the next pass drops
						// these limits.
						int plainSlot = -1;
						int plainRank = -1;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit
									&& gridViews[currentPlayer][slot].getId() % 100 > plainRank && gridViews[currentPlayer][slot].getId() % 100 < 13
									&& gridViews[currentPlayer][slot].getId() % 100 != 10 && gridViews[currentPlayer][slot].getId() % 100 != 5) {
								plainRank = gridViews[currentPlayer][slot].getId() % 100;
								plainSlot = slot;
							}
						}
						if (plainSlot != -1) {
							leadSuit = gridViews[currentPlayer][plainSlot].getId() / 100 * 100;
							cardIndex = plainSlot;
							return;
						}
						int anySlot = -1;
						int anyRank = -1;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit
									&& gridViews[currentPlayer][slot].getId() % 100 > anyRank) {
								anyRank = gridViews[currentPlayer][slot].getId() % 100;
								anySlot = slot;
							}
						}
						if (anySlot != -1) {
							leadSuit = gridViews[currentPlayer][anySlot].getId() / 100 * 100;
							cardIndex = anySlot;
							return;
						}
						// Up to 20 draws from rng for a card not of rank 15, 14, 10 or 5, then any
						// slot. At least one card is needed, since nextInt(0) throws.
						int lastSlot = countCardsInRow(currentPlayer) - 1;
						for (int attempt = 0; attempt < 20; attempt++) {
							// The draw is stored in cardIndex at once, so after rejections the
							// field holds the last draw until the final pick.
							cardIndex = rng.nextInt(lastSlot + 1);
							if (gridViews[currentPlayer][cardIndex].getId() % 100 != 15 && gridViews[currentPlayer][cardIndex].getId() % 100 != 14
									&& gridViews[currentPlayer][cardIndex].getId() % 100 != 10 && gridViews[currentPlayer][cardIndex].getId() % 100 != 5) {
								leadSuit = gridViews[currentPlayer][cardIndex].getId() / 100 * 100;
								return;
							}
						}
						cardIndex = rng.nextInt(lastSlot + 1);
						leadSuit = gridViews[currentPlayer][cardIndex].getId() / 100 * 100;
						return;
					}
					// Following branches: leadSuit is read here and never changed.
					if (countGrandCards() == 1 || countGrandCards() == 2 || countGrandCards() == 3) {
						if (countGrandCards() == 3) {
							// If trump was not led and an opponent is void in leadSuit but holds
							// trump, a rank-14 card of leadSuit is played. This happens only while
							// neither opponent's trick card is trump.
							if (leadSuit != trumpSuit && (countCardsOfSuit(rightIndex, leadSuit) == 0 && countCardsOfSuit(rightIndex, trumpSuit) > 0 || countCardsOfSuit(leftIndex, leadSuit) == 0 && countCardsOfSuit(leftIndex, trumpSuit) > 0)) {
								for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
									if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit
											&& gridViews[currentPlayer][slot].getId() % 100 == 14 && trickViews[rightIndex].getId() / 100 * 100 != trumpSuit
											&& trickViews[leftIndex].getId() / 100 * 100 != trumpSuit) {
										cardIndex = slot;
										return;
									}
								}
							}
							// Highest rank of leadSuit already in the trick; trump cards in the
							// trick are ignored.
							int highestPlayed = -1;
							for (int seat = 0; seat < 4; seat++) {
								if (trickViews[seat].getId() != -1 && trickViews[seat].getId() % 100 > highestPlayed && trickViews[seat].getId() / 100 * 100 == leadSuit) {
									highestPlayed = trickViews[seat].getId() % 100;
								}
							}
							// Cheapest leadSuit card above highestPlayed, -1 when none beats it.
							int beatSlot = -1;
							int beatRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < beatRank
										&& gridViews[currentPlayer][slot].getId() % 100 > highestPlayed && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
									beatRank = gridViews[currentPlayer][slot].getId() % 100;
									beatSlot = slot;
								}
							}
							// If the slot just before holds the id one higher, that card is played
							// instead. For example, slot 4 = 314 and beatSlot 5 = 313 gives slot
							// 4. This fires only when the cheapest beating card is rank 13.
							// beatSlot > 0 keeps beatSlot - 1 inside the row.
							if (beatSlot > 0 && beatRank == 13 && gridViews[currentPlayer][beatSlot - 1].getId() == gridViews[currentPlayer][beatSlot].getId() + 1) {
								beatSlot--;
							}
							// Parses as (partner not winning and neither left nor partner ruffed a
							// non-trump lead) || hasSequence(currentPlayer). If it holds, beatSlot
							// is played when found. If it holds with no beatSlot, nothing here
							// returns and the shared follow rules run.
							if (!isLeadingWinner(trickViews[partnerIndex].getId()) && (leadSuit == trumpSuit || trickViews[leftIndex].getId() / 100 * 100 != trumpSuit)
									&& (leadSuit == trumpSuit || trickViews[partnerIndex].getId() / 100 * 100 != trumpSuit) || hasSequence(currentPlayer)) {
								if (beatSlot != -1) {
									cardIndex = beatSlot;
									return;
								}
							} else {
								// Partner is winning or an opponent ruffed. The !isLeadingWinner
								// test repeats per slot, so this pass is empty while partner
								// leads.
								int lowSlot = -1;
								int lowRank = 1000;
								for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
									if (gridViews[currentPlayer][slot].getId() != -1 && !isLeadingWinner(trickViews[partnerIndex].getId()) && gridViews[currentPlayer][slot].getId() % 100 < 13
											&& gridViews[currentPlayer][slot].getId() % 100 != 10 && gridViews[currentPlayer][slot].getId() % 100 != 5
											&& gridViews[currentPlayer][slot].getId() % 100 < lowRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
										lowRank = gridViews[currentPlayer][slot].getId() % 100;
										lowSlot = slot;
									}
								}
								if (lowSlot != -1) {
									cardIndex = lowSlot;
									return;
								}
								// When partner is winning, a rank-10 card of leadSuit is given,
								// then a rank-5, then the lowest card of the suit.
								int tenSlot = -1;
								int tenRank = 1000;
								for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
									if (gridViews[currentPlayer][slot].getId() != -1 && isLeadingWinner(trickViews[partnerIndex].getId()) && gridViews[currentPlayer][slot].getId() % 100 == 10
											&& gridViews[currentPlayer][slot].getId() % 100 < tenRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
										tenRank = gridViews[currentPlayer][slot].getId() % 100;
										tenSlot = slot;
									}
								}
								if (tenSlot != -1) {
									cardIndex = tenSlot;
									return;
								}
								int fiveSlot = -1;
								int fiveRank = 1000;
								for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
									if (gridViews[currentPlayer][slot].getId() != -1 && isLeadingWinner(trickViews[partnerIndex].getId()) && gridViews[currentPlayer][slot].getId() % 100 == 5
											&& gridViews[currentPlayer][slot].getId() % 100 < fiveRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
										fiveRank = gridViews[currentPlayer][slot].getId() % 100;
										fiveSlot = slot;
									}
								}
								if (fiveSlot != -1) {
									cardIndex = fiveSlot;
									return;
								}
								int anySlot = -1;
								int anyRank = 1000;
								for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
									if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < anyRank
											&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
										anyRank = gridViews[currentPlayer][slot].getId() % 100;
										anySlot = slot;
									}
								}
								if (anySlot != -1) {
									cardIndex = anySlot;
									return;
								}
							}
						}
						if (countGrandCards() == 2) {
							// Applies when trump was led and partner played rank 16 while this
							// seat holds exactly two trumps, including rank 14 but not rank 15. In
							// that case the trump rank 14 is played.
							if (wideLayout && leadSuit == trumpSuit && trickViews[partnerIndex].getId() % 100 == 16 && countCardsOfSuit(currentPlayer, trumpSuit) == 2 && containsCard(currentPlayer, trumpSuit + 14)
									&& !containsCard(currentPlayer, trumpSuit + 15)) {
								for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
									if (gridViews[currentPlayer][slot].getId() == trumpSuit + 14) {
										cardIndex = slot;
										return;
									}
								}
							}
							// Highest card of leadSuit held, -1 when void.
							int highSlot = -1;
							int highRank = -1;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 > highRank
										&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
									highRank = gridViews[currentPlayer][slot].getId() % 100;
									highSlot = slot;
								}
							}
							// A top card with hasSequence takes the trick outright.
							if (highSlot != -1 && isHighestCard(gridViews[currentPlayer][highSlot].getId()) && hasSequence(currentPlayer)) {
								cardIndex = highSlot;
								return;
							}
							// Otherwise it is played when it is neither 10 nor 5 (or is a top
							// card) and partner's card is not highest apart from ours. Left's card
							// must not have ruffed, and left's and partner's trick ranks must both
							// be below it.
							if (highSlot != -1 && (gridViews[currentPlayer][highSlot].getId() % 100 != 10 && gridViews[currentPlayer][highSlot].getId() % 100 != 5
									|| isHighestCard(gridViews[currentPlayer][highSlot].getId())) && !isHighestCardExcept(trickViews[partnerIndex].getId(), currentPlayer)) {
								int leftSuit = trickViews[leftIndex].getId() / 100 * 100;
								if ((leftSuit == leadSuit || leadSuit == trumpSuit || trickViews[leftIndex].getId() / 100 * 100 != trumpSuit)
										&& trickViews[leftIndex].getId() % 100 < highRank && trickViews[partnerIndex].getId() % 100 < highRank) {
									cardIndex = highSlot;
									return;
								}
							}
							// Same check with ranks 10 and 5 left out, but partner must be at
							// least two ranks lower. For example, highPlainRank 12 needs partner
							// at 10 or less.
							int highPlainSlot = -1;
							int highPlainRank = -1;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 != 10
										&& gridViews[currentPlayer][slot].getId() % 100 != 5 && gridViews[currentPlayer][slot].getId() % 100 > highPlainRank
										&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
									highPlainRank = gridViews[currentPlayer][slot].getId() % 100;
									highPlainSlot = slot;
								}
							}
							if (highPlainSlot != -1 && isHighestCard(gridViews[currentPlayer][highPlainSlot].getId()) && hasSequence(currentPlayer)) {
								cardIndex = highPlainSlot;
								return;
							}
							if (highPlainSlot != -1 && !isHighestCardExcept(trickViews[partnerIndex].getId(), currentPlayer)) {
								int leftSuit = trickViews[leftIndex].getId() / 100 * 100;
								if ((leftSuit == leadSuit || leadSuit == trumpSuit || trickViews[currentPlayer].getId() / 100 * 100 != trumpSuit)
										&& (leadSuit == trumpSuit || trickViews[leftIndex].getId() / 100 * 100 != trumpSuit) && trickViews[leftIndex].getId() % 100 < highPlainRank
										&& trickViews[partnerIndex].getId() % 100 < highPlainRank - 1) {
									cardIndex = highPlainSlot;
									return;
								}
							}
						}
						// countGrandCards() of 1: the partner and right-hand rows are read
						// directly below.
						if (countGrandCards() == 1) {
							int lowSlot = -1;
							int lowRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < 13
										&& gridViews[currentPlayer][slot].getId() % 100 != 10 && gridViews[currentPlayer][slot].getId() % 100 != 5
										&& gridViews[currentPlayer][slot].getId() % 100 < lowRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
									lowRank = gridViews[currentPlayer][slot].getId() % 100;
									lowSlot = slot;
								}
							}
							// If left's card is top, the lowest card below 13 that is not 10 or 5
							// is thrown; next pass, the lowest of leadSuit.
							if (lowSlot != -1 && isHighestCard(trickViews[leftIndex].getId())) {
								cardIndex = lowSlot;
								return;
							}
							int anyLowSlot = -1;
							int anyLowRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < anyLowRank
										&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
									anyLowRank = gridViews[currentPlayer][slot].getId() % 100;
									anyLowSlot = slot;
								}
							}
							if (anyLowSlot != -1 && isHighestCard(trickViews[leftIndex].getId())) {
								cardIndex = anyLowSlot;
								return;
							}
							// partnerHigh and rightHigh are the highest leadSuit ranks in those
							// rows, -1 when none is held.
							int partnerHigh = -1;
							for (int slot = 0; slot < countCardsInRow(partnerIndex); slot++) {
								if (gridViews[partnerIndex][slot].getId() % 100 > partnerHigh && gridViews[partnerIndex][slot].getId() / 100 * 100 == leadSuit) {
									partnerHigh = gridViews[partnerIndex][slot].getId() % 100;
								}
							}
							int rightHigh = -1;
							for (int slot = 0; slot < countCardsInRow(rightIndex); slot++) {
								if (gridViews[rightIndex][slot].getId() % 100 > rightHigh && gridViews[rightIndex][slot].getId() / 100 * 100 == leadSuit) {
									rightHigh = gridViews[rightIndex][slot].getId() % 100;
								}
							}
							// Right is void in leadSuit but holds trump, while partner holds the
							// suit. The last low card of leadSuit in row order is thrown, else its
							// last card.
							if (rightHigh == -1 && countCardsOfSuit(rightIndex, trumpSuit) > 0 && partnerHigh != -1) {
								int plainCandidate = countCardsInRow(currentPlayer) - 1;
								while (true) {
									if (plainCandidate < 0) {
										plainCandidate = -1;
										break;
									}
									// This tests id % 100 != -1 rather than id != -1. Java's %
									// keeps the sign of the dividend, so -1 % 100 is -1 and empty
									// slots are still skipped.
									if (gridViews[currentPlayer][plainCandidate].getId() % 100 != -1 && gridViews[currentPlayer][plainCandidate].getId() % 100 < 13
											&& gridViews[currentPlayer][plainCandidate].getId() % 100 != 10 && gridViews[currentPlayer][plainCandidate].getId() % 100 != 5
											&& gridViews[currentPlayer][plainCandidate].getId() / 100 * 100 == leadSuit) {
										break;
									}
									plainCandidate--;
								}
								if (plainCandidate != -1) {
									cardIndex = plainCandidate;
									return;
								}
								int ledCandidate = countCardsInRow(currentPlayer) - 1;
								while (true) {
									if (ledCandidate < 0) {
										ledCandidate = -1;
										break;
									}
									if (gridViews[currentPlayer][ledCandidate].getId() != -1 && gridViews[currentPlayer][ledCandidate].getId() / 100 * 100 == leadSuit) {
										break;
									}
									ledCandidate--;
								}
								if (ledCandidate != -1) {
									cardIndex = ledCandidate;
									return;
								}
							}
							// Partner is void with trump and right holds leadSuit: a non-trump
							// rank 14 of leadSuit, else the last card of the suit.
							if (partnerHigh == -1 && countCardsOfSuit(partnerIndex, trumpSuit) > 0 && rightHigh != -1) {
								int aceCandidate = 0;
								while (true) {
									if (aceCandidate >= countCardsInRow(currentPlayer)) {
										aceCandidate = -1;
										break;
									}
									if (gridViews[currentPlayer][aceCandidate].getId() != -1 && gridViews[currentPlayer][aceCandidate].getId() % 100 == 14
											&& gridViews[currentPlayer][aceCandidate].getId() / 100 * 100 == leadSuit
											&& gridViews[currentPlayer][aceCandidate].getId() / 100 * 100 != trumpSuit) {
										break;
									}
									aceCandidate++;
								}
								if (aceCandidate != -1) {
									cardIndex = aceCandidate;
									return;
								}
								for (int slot = countCardsInRow(currentPlayer) - 1; slot >= 0; slot--) {
									if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
										aceCandidate = slot;
										break;
									}
								}
								if (aceCandidate != -1) {
									cardIndex = aceCandidate;
									return;
								}
							}
							// Neither partner's nor right's best can beat left's card: rank 14
							// first, else the last slot of leadSuit that outranks left's card.
							if (partnerHigh < trickViews[leftIndex].getId() % 100 && rightHigh < trickViews[leftIndex].getId() % 100) {
								int aceCandidate = 0;
								while (true) {
									if (aceCandidate >= countCardsInRow(currentPlayer)) {
										aceCandidate = -1;
										break;
									}
									if (gridViews[currentPlayer][aceCandidate].getId() != -1 && gridViews[currentPlayer][aceCandidate].getId() % 100 == 14
											&& gridViews[currentPlayer][aceCandidate].getId() / 100 * 100 == leadSuit
											&& gridViews[currentPlayer][aceCandidate].getId() / 100 * 100 != trumpSuit) {
										break;
									}
									aceCandidate++;
								}
								if (aceCandidate != -1) {
									cardIndex = aceCandidate;
									return;
								}
								for (int slot = countCardsInRow(currentPlayer) - 1; slot >= 0; slot--) {
									if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 > trickViews[leftIndex].getId() % 100
											&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
										aceCandidate = slot;
										break;
									}
								}
								if (aceCandidate != -1) {
									cardIndex = aceCandidate;
									return;
								}
							}
							// Right outranks partner in leadSuit: rank 14, else the last slot
							// above rightHigh.
							if (rightHigh > partnerHigh) {
								int aceCandidate = 0;
								while (true) {
									if (aceCandidate >= countCardsInRow(currentPlayer)) {
										aceCandidate = -1;
										break;
									}
									if (gridViews[currentPlayer][aceCandidate].getId() != -1 && gridViews[currentPlayer][aceCandidate].getId() % 100 == 14
											&& gridViews[currentPlayer][aceCandidate].getId() / 100 * 100 == leadSuit
											&& gridViews[currentPlayer][aceCandidate].getId() / 100 * 100 != trumpSuit) {
										break;
									}
									aceCandidate++;
								}
								if (aceCandidate != -1) {
									cardIndex = aceCandidate;
									return;
								}
								for (int slot = countCardsInRow(currentPlayer) - 1; slot >= 0; slot--) {
									if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 > rightHigh
											&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
										aceCandidate = slot;
										break;
									}
								}
								if (aceCandidate != -1) {
									cardIndex = aceCandidate;
									return;
								}
							}
							// Otherwise the last low card of leadSuit. If partner outranks right
							// and no low card exists, rank 14 or the last card of the suit.
							int plainSlot = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (plainSlot < 0) {
									plainSlot = -1;
									break;
								}
								if (gridViews[currentPlayer][plainSlot].getId() % 100 != -1 && gridViews[currentPlayer][plainSlot].getId() % 100 < 13
										&& gridViews[currentPlayer][plainSlot].getId() % 100 != 10 && gridViews[currentPlayer][plainSlot].getId() % 100 != 5
										&& gridViews[currentPlayer][plainSlot].getId() / 100 * 100 == leadSuit) {
									break;
								}
								plainSlot--;
							}
							if (plainSlot != -1) {
								cardIndex = plainSlot;
								return;
							}
							if (rightHigh < partnerHigh) {
								int aceCandidate = 0;
								while (true) {
									if (aceCandidate >= countCardsInRow(currentPlayer)) {
										aceCandidate = -1;
										break;
									}
									if (gridViews[currentPlayer][aceCandidate].getId() != -1 && gridViews[currentPlayer][aceCandidate].getId() % 100 == 14
											&& gridViews[currentPlayer][aceCandidate].getId() / 100 * 100 == leadSuit
											&& gridViews[currentPlayer][aceCandidate].getId() / 100 * 100 != trumpSuit) {
										break;
									}
									aceCandidate++;
								}
								if (aceCandidate != -1) {
									cardIndex = aceCandidate;
									return;
								}
								for (int slot = countCardsInRow(currentPlayer) - 1; slot >= 0; slot--) {
									if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
										aceCandidate = slot;
										break;
									}
								}
								if (aceCandidate != -1) {
									cardIndex = aceCandidate;
									return;
								}
							}
						}
						// Shared follow rules for counts 1 to 3 when nothing above returned.
						int lowSlot = -1;
						int lowRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							// Cards for which isHighestAmongPlayers holds are never thrown here.
							// While partner's trick card is highest, a slot is kept only when
							// left's trick card is trump and trump was not led.
							if (gridViews[currentPlayer][slot].getId() != -1 && !isHighestAmongPlayers(gridViews[currentPlayer][slot].getId())) {
								if (isHighestCard(trickViews[partnerIndex].getId())) {
									int leftSuit = trickViews[leftIndex].getId() / 100 * 100;
									if (leftSuit != trumpSuit || leadSuit == trumpSuit) {
										continue;
									}
								}
								if (gridViews[currentPlayer][slot].getId() % 100 < 12 && gridViews[currentPlayer][slot].getId() % 100 != 10
										&& gridViews[currentPlayer][slot].getId() % 100 != 5 && gridViews[currentPlayer][slot].getId() % 100 < lowRank
										&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
									lowRank = gridViews[currentPlayer][slot].getId() % 100;
									lowSlot = slot;
								}
							}
						}
						if (lowSlot != -1) {
							cardIndex = lowSlot;
							return;
						}
						// When partner's trick card is highest, a 10 of leadSuit is given, then a
						// 5, then the lowest of the suit. Once void in it, the trump rules below
						// apply.
						int tenSlot = -1;
						int tenRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && isHighestCard(trickViews[partnerIndex].getId()) && gridViews[currentPlayer][slot].getId() % 100 == 10
									&& gridViews[currentPlayer][slot].getId() % 100 < tenRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
								tenRank = gridViews[currentPlayer][slot].getId() % 100;
								tenSlot = slot;
							}
						}
						if (tenSlot != -1) {
							cardIndex = tenSlot;
							return;
						}
						int fiveSlot = -1;
						int fiveRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && isHighestCard(trickViews[partnerIndex].getId()) && gridViews[currentPlayer][slot].getId() % 100 == 5
									&& gridViews[currentPlayer][slot].getId() % 100 < fiveRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
								fiveRank = gridViews[currentPlayer][slot].getId() % 100;
								fiveSlot = slot;
							}
						}
						if (fiveSlot != -1) {
							cardIndex = fiveSlot;
							return;
						}
						int anySlot = -1;
						int anyRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < anyRank
									&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
								anyRank = gridViews[currentPlayer][slot].getId() % 100;
								anySlot = slot;
							}
						}
						if (anySlot != -1) {
							cardIndex = anySlot;
							return;
						}
						// trumpHigh is the top trump rank in the trick and trumpSeat its seat;
						// both are -1 when no trump is played.
						int trumpHigh = -1;
						int trumpSeat = -1;
						for (int seat = 0; seat < 4; seat++) {
							if (trickViews[seat].getId() != -1 && trickViews[seat].getId() % 100 > trumpHigh && trickViews[seat].getId() / 100 * 100 == trumpSuit) {
								trumpHigh = trickViews[seat].getId() % 100;
								trumpSeat = seat;
							}
						}
						int trumpPointSlot = 0;
						while (true) {
							if (trumpPointSlot < countCardsInRow(currentPlayer)) {
								// By precedence a slot is skipped in these cases: it is not rank
								// 10, it is not trump, it is itself isHighestCard, or trumpSeat is
								// partner. It is also skipped when all three of these hold:
								// (partner's trick card is highest with no trump played, or the
								// count is not 2), the count is not 1, and (the count is not 3, or
								// pickSlot() is partner while the hand is not all trump).
								if (gridViews[currentPlayer][trumpPointSlot].getId() % 100 != 10 || gridViews[currentPlayer][trumpPointSlot].getId() / 100 * 100 != trumpSuit
										|| isHighestCard(gridViews[currentPlayer][trumpPointSlot].getId()) || trumpSeat == partnerIndex || (isHighestCard(trickViews[partnerIndex].getId()) && trumpHigh == -1
										|| countGrandCards() != 2) && countGrandCards() != 1 && (countGrandCards() != 3 || pickSlot() == partnerIndex && countCardsOfSuit(currentPlayer, trumpSuit) != countCardsInRow(currentPlayer))) {
									trumpPointSlot++;
									continue;
								}
								// Only the first trump 10 that survives the filter is tried. If it
								// does not outrank trumpHigh, the loop ends with -1 instead of
								// scanning further. trumpHigh is -1 when no trump is in the trick,
								// so any rank beats it then.
								if (gridViews[currentPlayer][trumpPointSlot].getId() % 100 > trumpHigh) {
									break;
								}
							}
							trumpPointSlot = -1;
							break;
						}
						if (trumpPointSlot != -1) {
							cardIndex = trumpPointSlot;
							return;
						}
						// trumpPointSlot is -1 on entry. It changes only if the first trump 5
						// passing the same filter outranks trumpHigh; a lower one ends the scan
						// with nothing chosen.
						int scanSlot = 0;
						while (scanSlot < countCardsInRow(currentPlayer)) {
							if (gridViews[currentPlayer][scanSlot].getId() % 100 != 5 || gridViews[currentPlayer][scanSlot].getId() / 100 * 100 != trumpSuit
									|| isHighestCard(gridViews[currentPlayer][scanSlot].getId()) || trumpSeat == partnerIndex || (isHighestCard(trickViews[partnerIndex].getId()) && trumpHigh == -1
									|| countGrandCards() != 2) && countGrandCards() != 1 && (countGrandCards() != 3 || pickSlot() == partnerIndex && countCardsOfSuit(currentPlayer, trumpSuit) != countCardsInRow(currentPlayer))) {
								scanSlot++;
								continue;
							}
							if (gridViews[currentPlayer][scanSlot].getId() % 100 > trumpHigh) {
								trumpPointSlot = scanSlot;
							}
							break;
						}
						if (trumpPointSlot != -1) {
							cardIndex = trumpPointSlot;
							return;
						}
						// Cheapest trump above trumpHigh, never when partner holds the top trump
						// in the trick, under the same count-dependent rules as the passes above.
						int overSlot = -1;
						int overRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < overRank
									&& gridViews[currentPlayer][slot].getId() % 100 > trumpHigh && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit
									&& trumpSeat != partnerIndex && ((!isHighestCard(trickViews[partnerIndex].getId()) || trumpHigh != -1) && countGrandCards() == 2 || countGrandCards() == 1
									|| countGrandCards() == 3 && pickSlot() != partnerIndex)) {
								overRank = gridViews[currentPlayer][slot].getId() % 100;
								overSlot = slot;
							}
						}
						if (overSlot != -1) {
							cardIndex = overSlot;
							return;
						}
						// A non-trump 10 is discarded, then a 5, then a non-trump 14 with fewer
						// than five cards. Each requires predictTrickWinner() to equal
						// partnerIndex.
						int dumpSlot = 0;
						while (true) {
							if (dumpSlot >= countCardsInRow(currentPlayer)) {
								dumpSlot = -1;
								break;
							}
							if (gridViews[currentPlayer][dumpSlot].getId() % 100 == 10 && gridViews[currentPlayer][dumpSlot].getId() / 100 * 100 != trumpSuit && predictTrickWinner() == partnerIndex) {
								break;
							}
							dumpSlot++;
						}
						if (dumpSlot != -1) {
							cardIndex = dumpSlot;
							return;
						}
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() % 100 == 5 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && predictTrickWinner() == partnerIndex) {
								dumpSlot = slot;
								break;
							}
						}
						if (dumpSlot != -1) {
							cardIndex = dumpSlot;
							return;
						}
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (countCardsInRow(currentPlayer) < 5 && gridViews[currentPlayer][slot].getId() % 100 == 14 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit
									&& predictTrickWinner() == partnerIndex) {
								dumpSlot = slot;
								break;
							}
						}
						if (dumpSlot != -1) {
							cardIndex = dumpSlot;
							return;
						}
						// Lowest non-trump below 13 that is not 10 or 5, then the lowest
						// non-trump, then random draws.
						int lowPlainSlot = -1;
						int lowPlainRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < 13
									&& gridViews[currentPlayer][slot].getId() % 100 != 10 && gridViews[currentPlayer][slot].getId() % 100 != 5
									&& gridViews[currentPlayer][slot].getId() % 100 < lowPlainRank && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit) {
								lowPlainRank = gridViews[currentPlayer][slot].getId() % 100;
								lowPlainSlot = slot;
							}
						}
						if (lowPlainSlot != -1) {
							cardIndex = lowPlainSlot;
							return;
						}
						int lowestRank = 1000;
						int lowestSlot = -1;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < lowestRank
									&& gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit) {
								lowestRank = gridViews[currentPlayer][slot].getId() % 100;
								lowestSlot = slot;
							}
						}
						if (lowestSlot != -1) {
							cardIndex = lowestSlot;
							return;
						}
						int lastSlot = countCardsInRow(currentPlayer) - 1;
						// Following, so only cardIndex is set and leadSuit stays the led suit.
						for (int attempt = 0; attempt < 20; attempt++) {
							cardIndex = rng.nextInt(lastSlot + 1);
							if (gridViews[currentPlayer][cardIndex].getId() % 100 != 15 && gridViews[currentPlayer][cardIndex].getId() % 100 != 14
									&& gridViews[currentPlayer][cardIndex].getId() % 100 != 10 && gridViews[currentPlayer][cardIndex].getId() % 100 != 5) {
								return;
							}
						}
						cardIndex = rng.nextInt(lastSlot + 1);
						return;
					}
				}
			} else {
				// Level 2. A countGrandCards() of 0 leads; 1 to 3 follow leadSuit.
				if (countGrandCards() == 0) {
					if (countCardsInRow(currentPlayer) == 12) {
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && wideLayout
									? jokerLeadAllowed ? gridViews[currentPlayer][slot].getId() == 416
									: gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())
									&& gridViews[currentPlayer][slot].getId() % 100 != 16 && gridViews[currentPlayer][slot].getId() % 100 != 15 && containsCard(currentPlayer, 415)
									&& containsCard(currentPlayer, 416) : gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())) {
								if (wideLayout && jokerLeadAllowed) {
									gridViews[currentPlayer][slot].setId(trumpSuit + 16);
								}
								leadSuit = trumpSuit;
								cardIndex = slot;
								return;
							}
						}
						// On a full row, the fallback after the top-card test is the lowest trump,
						// with no rank filter.
						int lowTrumpSlot = -1;
						int lowTrumpRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit
									&& gridViews[currentPlayer][slot].getId() % 100 < lowTrumpRank) {
								lowTrumpRank = gridViews[currentPlayer][slot].getId() % 100;
								lowTrumpSlot = slot;
							}
						}
						if (lowTrumpSlot != -1) {
							leadSuit = trumpSuit;
							cardIndex = lowTrumpSlot;
							return;
						}
					}
					int runCount = countConsecutiveCards(currentPlayer, 100) + countConsecutiveCards(currentPlayer, 200)
							+ countConsecutiveCards(currentPlayer, 300) + countConsecutiveCards(currentPlayer, 400);
					// A lower bar than level 3: runs plus countPointCards / 4 above 8.
					if (runCount + countPointCards(currentPlayer != 0 && currentPlayer != 2 ? 1 : 0) / 4 > 8) {
						if (countConsecutiveCards(currentPlayer, trumpSuit) > 0) {
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1) {
									int cardSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
									if (cardSuit == trumpSuit && countCardsOfSuit(currentPlayer, trumpSuit) > 2) {
										leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
										cardIndex = slot;
										return;
									}
								}
							}
						}
						for (int suit = 100; suit <= 400; suit += 100) {
							if (suit != trumpSuit && countConsecutiveCards(currentPlayer, suit) > 0) {
								for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
									if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == suit) {
										leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
										cardIndex = slot;
										return;
									}
								}
							}
						}
					}
					// Parses as trumps > 5 || (trumps > 4 && runs > 4). The runs are summed over
					// the non-trump suits of both currentPlayer and partner. For example, five
					// trumps with runs 3 + 2 gives 5 > 4, so trump is led.
					if (countCardsOfSuit(currentPlayer, trumpSuit) > 5 || countCardsOfSuit(currentPlayer, trumpSuit) > 4 && (trumpSuit == 100 ? 0 : countConsecutiveCards(currentPlayer, 100))
							+ (trumpSuit == 200 ? 0 : countConsecutiveCards(currentPlayer, 200))
							+ (trumpSuit == 300 ? 0 : countConsecutiveCards(currentPlayer, 300))
							+ (trumpSuit == 400 ? 0 : countConsecutiveCards(currentPlayer, 400))
							+ (trumpSuit == 100 ? 0 : countConsecutiveCards(partnerIndex, 100))
							+ (trumpSuit == 200 ? 0 : countConsecutiveCards(partnerIndex, 200))
							+ (trumpSuit == 300 ? 0 : countConsecutiveCards(partnerIndex, 300))
							+ (trumpSuit == 400 ? 0 : countConsecutiveCards(partnerIndex, 400))
							> 4) {
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())) {
								leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
								cardIndex = slot;
								return;
							}
						}
						// Third trump or later that is not a point card, else the last trump seen.
						int scanSlot = 0;
						int trumpSeen = 0;
						int lastTrumpSlot = -1;
						while (true) {
							if (scanSlot >= countCardsInRow(currentPlayer)) {
								scanSlot = lastTrumpSlot;
								break;
							}
							if (gridViews[currentPlayer][scanSlot].getId() != -1 && gridViews[currentPlayer][scanSlot].getId() / 100 * 100 == trumpSuit) {
								// ++trumpSeen counts every trump, ranks 10 and 5 included, so the
								// earliest candidate is the third trump in row order. A 10 or 5
								// there is passed over but still recorded as the last trump seen.
								if (++trumpSeen >= 3 && gridViews[currentPlayer][scanSlot].getId() % 100 != 10 && gridViews[currentPlayer][scanSlot].getId() % 100 != 5) {
									break;
								}
								lastTrumpSlot = scanSlot;
							}
							scanSlot++;
						}
						if (scanSlot != -1) {
							leadSuit = gridViews[currentPlayer][scanSlot].getId() / 100 * 100;
							cardIndex = scanSlot;
							return;
						}
					}
					// The first non-trump top card that each opponent follows or cannot ruff.
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())
								&& (countCardsOfSuit(rightIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) > 0 || countCardsOfSuit(rightIndex, trumpSuit) == 0
								|| countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) > 0 && canTakeTrick(currentPlayer))
								&& (countCardsOfSuit(leftIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) > 0 || countCardsOfSuit(leftIndex, trumpSuit) == 0)) {
							leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
							cardIndex = slot;
							return;
						}
					}
					// A 10 in a suit partner lacks while holding trump, then a 5, then any such
					// non-trump.
					int tenSlot = -1;
					int tenRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 == 10
								&& gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0
								&& countCardsOfSuit(partnerIndex, trumpSuit) > 0 && gridViews[currentPlayer][slot].getId() % 100 < tenRank) {
							tenRank = gridViews[currentPlayer][slot].getId() % 100;
							tenSlot = slot;
						}
					}
					if (tenSlot != -1) {
						leadSuit = gridViews[currentPlayer][tenSlot].getId() / 100 * 100;
						cardIndex = tenSlot;
						return;
					}
					int fiveSlot = -1;
					int fiveRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 == 5
								&& gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0
								&& countCardsOfSuit(partnerIndex, trumpSuit) > 0 && gridViews[currentPlayer][slot].getId() % 100 < fiveRank) {
							fiveRank = gridViews[currentPlayer][slot].getId() % 100;
							fiveSlot = slot;
						}
					}
					if (fiveSlot != -1) {
						leadSuit = gridViews[currentPlayer][fiveSlot].getId() / 100 * 100;
						cardIndex = fiveSlot;
						return;
					}
					int voidSlot = -1;
					int voidRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit
								&& countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) > 0 && gridViews[currentPlayer][slot].getId() % 100 < voidRank) {
							voidRank = gridViews[currentPlayer][slot].getId() % 100;
							voidSlot = slot;
						}
					}
					if (voidSlot != -1) {
						leadSuit = gridViews[currentPlayer][voidSlot].getId() / 100 * 100;
						cardIndex = voidSlot;
						return;
					}
					// When partner holds a non-trump top card that both opponents follow or cannot
					// ruff, that suit is led with our 10, then 5, then our lowest card of it.
					for (int partnerSlot = 0; partnerSlot < countCardsInRow(partnerIndex); partnerSlot++) {
						if (gridViews[partnerIndex][partnerSlot].getId() / 100 * 100 != trumpSuit && isHighestCard(gridViews[partnerIndex][partnerSlot].getId())
								&& (countCardsOfSuit(rightIndex, gridViews[partnerIndex][partnerSlot].getId() / 100 * 100) > 0 || countCardsOfSuit(rightIndex, trumpSuit) == 0)
								&& (countCardsOfSuit(leftIndex, gridViews[partnerIndex][partnerSlot].getId() / 100 * 100) > 0 || countCardsOfSuit(leftIndex, trumpSuit) == 0)) {
							int partnerTenSlot = -1;
							int partnerTenRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 == 10
										&& gridViews[currentPlayer][slot].getId() % 100 < partnerTenRank
										&& gridViews[currentPlayer][slot].getId() / 100 * 100 == gridViews[partnerIndex][partnerSlot].getId() / 100 * 100) {
									partnerTenRank = gridViews[currentPlayer][slot].getId() % 100;
									partnerTenSlot = slot;
								}
							}
							if (partnerTenSlot != -1) {
								leadSuit = gridViews[currentPlayer][partnerTenSlot].getId() / 100 * 100;
								cardIndex = partnerTenSlot;
								return;
							}
							int partnerFiveSlot = -1;
							int partnerFiveRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 == 5
										&& gridViews[currentPlayer][slot].getId() % 100 < partnerFiveRank
										&& gridViews[currentPlayer][slot].getId() / 100 * 100 == gridViews[partnerIndex][partnerSlot].getId() / 100 * 100) {
									partnerFiveRank = gridViews[currentPlayer][slot].getId() % 100;
									partnerFiveSlot = slot;
								}
							}
							if (partnerFiveSlot != -1) {
								leadSuit = gridViews[currentPlayer][partnerFiveSlot].getId() / 100 * 100;
								cardIndex = partnerFiveSlot;
								return;
							}
							int partnerAnySlot = -1;
							int partnerAnyRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < partnerAnyRank
										&& gridViews[currentPlayer][slot].getId() / 100 * 100 == gridViews[partnerIndex][partnerSlot].getId() / 100 * 100) {
									partnerAnyRank = gridViews[currentPlayer][slot].getId() % 100;
									partnerAnySlot = slot;
								}
							}
							if (partnerAnySlot != -1) {
								leadSuit = gridViews[currentPlayer][partnerAnySlot].getId() / 100 * 100;
								cardIndex = partnerAnySlot;
								return;
							}
						}
					}
					// Lowest non-trump that is not 15, 14, 10 or 5 and that opponents follow or
					// cannot ruff.
					int safeSlot = -1;
					int safeRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit
								&& gridViews[currentPlayer][slot].getId() % 100 != 15 && gridViews[currentPlayer][slot].getId() % 100 != 14
								&& gridViews[currentPlayer][slot].getId() % 100 != 10 && gridViews[currentPlayer][slot].getId() % 100 != 5 && (countCardsOfSuit(rightIndex,
								gridViews[currentPlayer][slot].getId() / 100 * 100) > 0 || countCardsOfSuit(rightIndex, trumpSuit) == 0
								|| countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) > 0 && canTakeTrick(currentPlayer))
								&& (countCardsOfSuit(leftIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) > 0 || countCardsOfSuit(leftIndex, trumpSuit) == 0)
								&& gridViews[currentPlayer][slot].getId() % 100 < safeRank) {
							safeRank = gridViews[currentPlayer][slot].getId() % 100;
							safeSlot = slot;
						}
					}
					if (safeSlot != -1) {
						leadSuit = gridViews[currentPlayer][safeSlot].getId() / 100 * 100;
						cardIndex = safeSlot;
						return;
					}
					// Then the lowest trump outside those ranks, any trump, low non-trump, lowest
					// non-trump, and finally a random slot.
					int lowTrumpSlot = -1;
					int lowTrumpRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit
								&& gridViews[currentPlayer][slot].getId() % 100 != 15 && gridViews[currentPlayer][slot].getId() % 100 != 14
								&& gridViews[currentPlayer][slot].getId() % 100 != 10 && gridViews[currentPlayer][slot].getId() % 100 != 5
								&& gridViews[currentPlayer][slot].getId() % 100 < lowTrumpRank) {
							lowTrumpRank = gridViews[currentPlayer][slot].getId() % 100;
							lowTrumpSlot = slot;
						}
					}
					if (lowTrumpSlot != -1) {
						leadSuit = gridViews[currentPlayer][lowTrumpSlot].getId() / 100 * 100;
						cardIndex = lowTrumpSlot;
						return;
					}
					int anyTrumpSlot = -1;
					int anyTrumpRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit
								&& gridViews[currentPlayer][slot].getId() % 100 < anyTrumpRank) {
							anyTrumpRank = gridViews[currentPlayer][slot].getId() % 100;
							anyTrumpSlot = slot;
						}
					}
					if (anyTrumpSlot != -1) {
						leadSuit = gridViews[currentPlayer][anyTrumpSlot].getId() / 100 * 100;
						cardIndex = anyTrumpSlot;
						return;
					}
					int plainSlot = -1;
					int plainRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit
								&& gridViews[currentPlayer][slot].getId() % 100 < plainRank && gridViews[currentPlayer][slot].getId() % 100 != 15
								&& gridViews[currentPlayer][slot].getId() % 100 != 14 && gridViews[currentPlayer][slot].getId() % 100 != 10
								&& gridViews[currentPlayer][slot].getId() % 100 != 5) {
							plainRank = gridViews[currentPlayer][slot].getId() % 100;
							plainSlot = slot;
						}
					}
					if (plainSlot != -1) {
						leadSuit = gridViews[currentPlayer][plainSlot].getId() / 100 * 100;
						cardIndex = plainSlot;
						return;
					}
					int lowestRank = 1000;
					int lowestSlot = -1;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit
								&& gridViews[currentPlayer][slot].getId() % 100 < lowestRank) {
							lowestRank = gridViews[currentPlayer][slot].getId() % 100;
							lowestSlot = slot;
						}
					}
					if (lowestSlot != -1) {
						leadSuit = gridViews[currentPlayer][lowestSlot].getId() / 100 * 100;
						cardIndex = lowestSlot;
						return;
					}
					int lastSlot = countCardsInRow(currentPlayer) - 1;
					// nextInt throws when the row is empty, so a card is required here.
					cardIndex = rng.nextInt(lastSlot + 1);
					leadSuit = gridViews[currentPlayer][cardIndex].getId() / 100 * 100;
					return;
				}
				if (countGrandCards() == 1 || countGrandCards() == 2 || countGrandCards() == 3) {
					if (countGrandCards() == 3) {
						int highestPlayed = -1;
						for (int seat = 0; seat < 4; seat++) {
							if (trickViews[seat].getId() != -1 && trickViews[seat].getId() % 100 > highestPlayed && trickViews[seat].getId() / 100 * 100 == leadSuit) {
								highestPlayed = trickViews[seat].getId() % 100;
							}
						}
						int beatRank = 1000;
						int beatSlot = -1;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < beatRank && gridViews[currentPlayer][slot].getId() % 100 > highestPlayed
									&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
								beatRank = gridViews[currentPlayer][slot].getId() % 100;
								beatSlot = slot;
							}
						}
						if (!isLeadingWinner(trickViews[partnerIndex].getId()) && (leadSuit == trumpSuit || trickViews[leftIndex].getId() / 100 * 100 != trumpSuit)
								&& (leadSuit == trumpSuit || trickViews[partnerIndex].getId() / 100 * 100 != trumpSuit) || hasSequence(currentPlayer)) {
							if (beatSlot != -1) {
								cardIndex = beatSlot;
								return;
							}
						} else {
							int lowSlot = -1;
							int lowRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								// Level 2 spares ranks 15, 14, 10 and 5 when throwing low, where
								// level 3 spares 13 and up.
								if (gridViews[currentPlayer][slot].getId() != -1 && !isLeadingWinner(trickViews[partnerIndex].getId()) && gridViews[currentPlayer][slot].getId() % 100 != 15
										&& gridViews[currentPlayer][slot].getId() % 100 != 14 && gridViews[currentPlayer][slot].getId() % 100 != 10
										&& gridViews[currentPlayer][slot].getId() % 100 != 5 && gridViews[currentPlayer][slot].getId() % 100 < lowRank
										&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
									lowRank = gridViews[currentPlayer][slot].getId() % 100;
									lowSlot = slot;
								}
							}
							if (lowSlot != -1) {
								cardIndex = lowSlot;
								return;
							}
							int tenSlot = -1;
							int tenRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && isLeadingWinner(trickViews[partnerIndex].getId()) && gridViews[currentPlayer][slot].getId() % 100 == 10
										&& gridViews[currentPlayer][slot].getId() % 100 < tenRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
									tenRank = gridViews[currentPlayer][slot].getId() % 100;
									tenSlot = slot;
								}
							}
							if (tenSlot != -1) {
								cardIndex = tenSlot;
								return;
							}
							int fiveSlot = -1;
							int fiveRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && isLeadingWinner(trickViews[partnerIndex].getId()) && gridViews[currentPlayer][slot].getId() % 100 == 5
										&& gridViews[currentPlayer][slot].getId() % 100 < fiveRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
									fiveRank = gridViews[currentPlayer][slot].getId() % 100;
									fiveSlot = slot;
								}
							}
							if (fiveSlot != -1) {
								cardIndex = fiveSlot;
								return;
							}
							int anySlot = -1;
							int anyRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < anyRank
										&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
									anyRank = gridViews[currentPlayer][slot].getId() % 100;
									anySlot = slot;
								}
							}
							if (anySlot != -1) {
								cardIndex = anySlot;
								return;
							}
						}
					}
					if (countGrandCards() == 2) {
						int highSlot = -1;
						int highRank = -1;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 > highRank
									&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
								highRank = gridViews[currentPlayer][slot].getId() % 100;
								highSlot = slot;
							}
						}
						if (highSlot != -1 && isHighestCard(gridViews[currentPlayer][highSlot].getId()) && hasSequence(currentPlayer)) {
							cardIndex = highSlot;
							return;
						}
						// Besides 10 and 5, ranks 15 and 14 also count as cards to keep unless
						// they are top cards.
						if (highSlot != -1 && (gridViews[currentPlayer][highSlot].getId() % 100 != 15 && gridViews[currentPlayer][highSlot].getId() % 100 != 14
								&& gridViews[currentPlayer][highSlot].getId() % 100 != 10 && gridViews[currentPlayer][highSlot].getId() % 100 != 5
								|| isHighestCard(gridViews[currentPlayer][highSlot].getId())) && !isHighestCardExcept(trickViews[partnerIndex].getId(), currentPlayer)) {
							int leftSuit = trickViews[leftIndex].getId() / 100 * 100;
							if ((leftSuit == leadSuit || leadSuit == trumpSuit || trickViews[leftIndex].getId() / 100 * 100 != trumpSuit) && trickViews[leftIndex].getId() % 100 < highRank
									&& trickViews[partnerIndex].getId() % 100 < highRank) {
								cardIndex = highSlot;
								return;
							}
						}
						int highPlainSlot = -1;
						int highPlainRank = -1;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 != 15
									&& gridViews[currentPlayer][slot].getId() % 100 != 14 && gridViews[currentPlayer][slot].getId() % 100 != 10
									&& gridViews[currentPlayer][slot].getId() % 100 != 5 && gridViews[currentPlayer][slot].getId() % 100 > highPlainRank
									&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
								highPlainRank = gridViews[currentPlayer][slot].getId() % 100;
								highPlainSlot = slot;
							}
						}
						if (highPlainSlot != -1 && isHighestCard(gridViews[currentPlayer][highPlainSlot].getId()) && hasSequence(currentPlayer)) {
							cardIndex = highPlainSlot;
							return;
						}
						if (highPlainSlot != -1 && !isHighestCardExcept(trickViews[partnerIndex].getId(), currentPlayer)) {
							int leftSuit = trickViews[leftIndex].getId() / 100 * 100;
							if ((leftSuit == leadSuit || leadSuit == trumpSuit || trickViews[leftIndex].getId() / 100 * 100 != trumpSuit) && trickViews[leftIndex].getId() % 100 < highPlainRank
									&& trickViews[partnerIndex].getId() % 100 < highPlainRank - 1) {
								cardIndex = highPlainSlot;
								return;
							}
						}
					}
					// countGrandCards() of 1: where level 3 reaches for rank 14, these passes give
					// rank 10, then 5, then the last card of leadSuit, scanning from the last slot
					// down.
					if (countGrandCards() == 1) {
						int lowSlot = -1;
						int lowRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 != 15
									&& gridViews[currentPlayer][slot].getId() % 100 != 14 && gridViews[currentPlayer][slot].getId() % 100 != 10
									&& gridViews[currentPlayer][slot].getId() % 100 != 5 && gridViews[currentPlayer][slot].getId() % 100 < lowRank
									&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
								lowRank = gridViews[currentPlayer][slot].getId() % 100;
								lowSlot = slot;
							}
						}
						if (lowSlot != -1 && isHighestCard(trickViews[leftIndex].getId())) {
							cardIndex = lowSlot;
							return;
						}
						int anyLowSlot = -1;
						int anyLowRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < anyLowRank
									&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
								anyLowRank = gridViews[currentPlayer][slot].getId() % 100;
								anyLowSlot = slot;
							}
						}
						if (anyLowSlot != -1 && isHighestCard(trickViews[leftIndex].getId())) {
							cardIndex = anyLowSlot;
							return;
						}
						int partnerHigh = -1;
						for (int slot = 0; slot < countCardsInRow(partnerIndex); slot++) {
							if (gridViews[partnerIndex][slot].getId() % 100 > partnerHigh && gridViews[partnerIndex][slot].getId() / 100 * 100 == leadSuit) {
								partnerHigh = gridViews[partnerIndex][slot].getId() % 100;
							}
						}
						int rightHigh = -1;
						for (int slot = 0; slot < countCardsInRow(rightIndex); slot++) {
							if (gridViews[rightIndex][slot].getId() % 100 > rightHigh && gridViews[rightIndex][slot].getId() / 100 * 100 == leadSuit) {
								rightHigh = gridViews[rightIndex][slot].getId() % 100;
							}
						}
						if (rightHigh == -1 && countCardsOfSuit(rightIndex, trumpSuit) > 0 && partnerHigh != -1) {
							int plainCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (plainCandidate < 0) {
									plainCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][plainCandidate].getId() % 100 != -1 && gridViews[currentPlayer][plainCandidate].getId() % 100 != 15
										&& gridViews[currentPlayer][plainCandidate].getId() % 100 != 14 && gridViews[currentPlayer][plainCandidate].getId() % 100 != 10
										&& gridViews[currentPlayer][plainCandidate].getId() % 100 != 5 && gridViews[currentPlayer][plainCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								plainCandidate--;
							}
							if (plainCandidate != -1) {
								cardIndex = plainCandidate;
								return;
							}
							int ledCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (ledCandidate < 0) {
									ledCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][ledCandidate].getId() != -1 && gridViews[currentPlayer][ledCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								ledCandidate--;
							}
							if (ledCandidate != -1) {
								cardIndex = ledCandidate;
								return;
							}
						}
						if (partnerHigh == -1 && countCardsOfSuit(partnerIndex, trumpSuit) > 0 && rightHigh != -1) {
							int tenCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (tenCandidate < 0) {
									tenCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][tenCandidate].getId() % 100 == 10 && gridViews[currentPlayer][tenCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								tenCandidate--;
							}
							if (tenCandidate != -1) {
								cardIndex = tenCandidate;
								return;
							}
							int fiveCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (fiveCandidate < 0) {
									fiveCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][fiveCandidate].getId() % 100 == 5 && gridViews[currentPlayer][fiveCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								fiveCandidate--;
							}
							if (fiveCandidate != -1) {
								cardIndex = fiveCandidate;
								return;
							}
							int ledCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (ledCandidate < 0) {
									ledCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][ledCandidate].getId() != -1 && gridViews[currentPlayer][ledCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								ledCandidate--;
							}
							if (ledCandidate != -1) {
								cardIndex = ledCandidate;
								return;
							}
						}
						// Only a 10, 5 or other leadSuit card that outranks left's trick card is
						// chosen here.
						if (partnerHigh < trickViews[leftIndex].getId() % 100 && rightHigh < trickViews[leftIndex].getId() % 100) {
							int tenCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (tenCandidate < 0) {
									tenCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][tenCandidate].getId() != -1 && gridViews[currentPlayer][tenCandidate].getId() % 100 == 10
										&& gridViews[currentPlayer][tenCandidate].getId() % 100 > trickViews[leftIndex].getId() % 100
										&& gridViews[currentPlayer][tenCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								tenCandidate--;
							}
							if (tenCandidate != -1) {
								cardIndex = tenCandidate;
								return;
							}
							int fiveCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (fiveCandidate < 0) {
									fiveCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][fiveCandidate].getId() != -1 && gridViews[currentPlayer][fiveCandidate].getId() % 100 == 5
										&& gridViews[currentPlayer][fiveCandidate].getId() % 100 > trickViews[leftIndex].getId() % 100
										&& gridViews[currentPlayer][fiveCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								fiveCandidate--;
							}
							if (fiveCandidate != -1) {
								cardIndex = fiveCandidate;
								return;
							}
							int ledCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (ledCandidate < 0) {
									ledCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][ledCandidate].getId() != -1 && gridViews[currentPlayer][ledCandidate].getId() % 100 > trickViews[leftIndex].getId() % 100
										&& gridViews[currentPlayer][ledCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								ledCandidate--;
							}
							if (ledCandidate != -1) {
								cardIndex = ledCandidate;
								return;
							}
						}
						// Same order, but each candidate must outrank rightHigh.
						if (rightHigh > partnerHigh) {
							int tenCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (tenCandidate < 0) {
									tenCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][tenCandidate].getId() % 100 == 10 && gridViews[currentPlayer][tenCandidate].getId() % 100 > rightHigh
										&& gridViews[currentPlayer][tenCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								tenCandidate--;
							}
							if (tenCandidate != -1) {
								cardIndex = tenCandidate;
								return;
							}
							int fiveCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (fiveCandidate < 0) {
									fiveCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][fiveCandidate].getId() % 100 == 5 && gridViews[currentPlayer][fiveCandidate].getId() % 100 > rightHigh
										&& gridViews[currentPlayer][fiveCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								fiveCandidate--;
							}
							if (fiveCandidate != -1) {
								cardIndex = fiveCandidate;
								return;
							}
							int ledCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (ledCandidate < 0) {
									ledCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][ledCandidate].getId() != -1 && gridViews[currentPlayer][ledCandidate].getId() % 100 > rightHigh
										&& gridViews[currentPlayer][ledCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								ledCandidate--;
							}
							if (ledCandidate != -1) {
								cardIndex = ledCandidate;
								return;
							}
						}
						int plainSlot = countCardsInRow(currentPlayer) - 1;
						while (true) {
							if (plainSlot < 0) {
								plainSlot = -1;
								break;
							}
							if (gridViews[currentPlayer][plainSlot].getId() % 100 != -1 && gridViews[currentPlayer][plainSlot].getId() % 100 != 15
									&& gridViews[currentPlayer][plainSlot].getId() % 100 != 14 && gridViews[currentPlayer][plainSlot].getId() % 100 != 10
									&& gridViews[currentPlayer][plainSlot].getId() % 100 != 5 && gridViews[currentPlayer][plainSlot].getId() / 100 * 100 == leadSuit) {
								break;
							}
							plainSlot--;
						}
						if (plainSlot != -1) {
							cardIndex = plainSlot;
							return;
						}
						if (rightHigh < partnerHigh) {
							int tenCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (tenCandidate < 0) {
									tenCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][tenCandidate].getId() % 100 == 10 && gridViews[currentPlayer][tenCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								tenCandidate--;
							}
							if (tenCandidate != -1) {
								cardIndex = tenCandidate;
								return;
							}
							int fiveCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (fiveCandidate < 0) {
									fiveCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][fiveCandidate].getId() % 100 == 5 && gridViews[currentPlayer][fiveCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								fiveCandidate--;
							}
							if (fiveCandidate != -1) {
								cardIndex = fiveCandidate;
								return;
							}
							int ledCandidate = countCardsInRow(currentPlayer) - 1;
							while (true) {
								if (ledCandidate < 0) {
									ledCandidate = -1;
									break;
								}
								if (gridViews[currentPlayer][ledCandidate].getId() != -1 && gridViews[currentPlayer][ledCandidate].getId() / 100 * 100 == leadSuit) {
									break;
								}
								ledCandidate--;
							}
							if (ledCandidate != -1) {
								cardIndex = ledCandidate;
								return;
							}
						}
					}
					int lowSlot = -1;
					int lowRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						// A slot is eligible if partner's trick card is not highest or left's
						// trick card is trump.
						if (gridViews[currentPlayer][slot].getId() != -1 && (!isHighestCard(trickViews[partnerIndex].getId()) || trickViews[leftIndex].getId() / 100 * 100 == trumpSuit)
								&& gridViews[currentPlayer][slot].getId() % 100 != 15 && gridViews[currentPlayer][slot].getId() % 100 != 14
								&& gridViews[currentPlayer][slot].getId() % 100 != 10 && gridViews[currentPlayer][slot].getId() % 100 != 5
								&& gridViews[currentPlayer][slot].getId() % 100 < lowRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
							lowRank = gridViews[currentPlayer][slot].getId() % 100;
							lowSlot = slot;
						}
					}
					if (lowSlot != -1) {
						cardIndex = lowSlot;
						return;
					}
					int tenSlot = -1;
					int tenRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && isHighestCard(trickViews[partnerIndex].getId()) && gridViews[currentPlayer][slot].getId() % 100 == 10
								&& gridViews[currentPlayer][slot].getId() % 100 < tenRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
							tenRank = gridViews[currentPlayer][slot].getId() % 100;
							tenSlot = slot;
						}
					}
					if (tenSlot != -1) {
						cardIndex = tenSlot;
						return;
					}
					int fiveSlot = -1;
					int fiveRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && isHighestCard(trickViews[partnerIndex].getId()) && gridViews[currentPlayer][slot].getId() % 100 == 5
								&& gridViews[currentPlayer][slot].getId() % 100 < fiveRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
							fiveRank = gridViews[currentPlayer][slot].getId() % 100;
							fiveSlot = slot;
						}
					}
					if (fiveSlot != -1) {
						cardIndex = fiveSlot;
						return;
					}
					int anySlot = -1;
					int anyRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < anyRank
								&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
							anyRank = gridViews[currentPlayer][slot].getId() % 100;
							anySlot = slot;
						}
					}
					if (anySlot != -1) {
						cardIndex = anySlot;
						return;
					}
					int trumpHigh = -1;
					int trumpSeat = -1;
					for (int seat = 0; seat < 4; seat++) {
						if (trickViews[seat].getId() != -1 && trickViews[seat].getId() % 100 > trumpHigh && trickViews[seat].getId() / 100 * 100 == trumpSuit) {
							trumpHigh = trickViews[seat].getId() % 100;
							trumpSeat = seat;
						}
					}
					int trumpPointSlot = 0;
					while (true) {
						if (trumpPointSlot < countCardsInRow(currentPlayer)) {
							// Unlike level 3 there is no isHighestCard test on the own card and no
							// trump-length clause with pickSlot().
							if (gridViews[currentPlayer][trumpPointSlot].getId() % 100 != 10 || gridViews[currentPlayer][trumpPointSlot].getId() / 100 * 100 != trumpSuit || trumpSeat == partnerIndex
									|| (isHighestCard(trickViews[partnerIndex].getId()) && trumpHigh == -1 || countGrandCards() != 2) && countGrandCards() != 1
									&& (countGrandCards() != 3 || pickSlot() == partnerIndex)) {
								trumpPointSlot++;
								continue;
							}
							if (gridViews[currentPlayer][trumpPointSlot].getId() % 100 > trumpHigh) {
								break;
							}
						}
						trumpPointSlot = -1;
						break;
					}
					if (trumpPointSlot != -1) {
						cardIndex = trumpPointSlot;
						return;
					}
					int scanSlot = 0;
					while (scanSlot < countCardsInRow(currentPlayer)) {
						if (gridViews[currentPlayer][scanSlot].getId() % 100 != 5 || gridViews[currentPlayer][scanSlot].getId() / 100 * 100 != trumpSuit || trumpSeat == partnerIndex
								|| (isHighestCard(trickViews[partnerIndex].getId()) && trumpHigh == -1 || countGrandCards() != 2) && countGrandCards() != 1
								&& (countGrandCards() != 3 || pickSlot() == partnerIndex)) {
							scanSlot++;
							continue;
						}
						if (gridViews[currentPlayer][scanSlot].getId() % 100 > trumpHigh) {
							trumpPointSlot = scanSlot;
						}
						break;
					}
					if (trumpPointSlot != -1) {
						cardIndex = trumpPointSlot;
						return;
					}
					int overSlot = -1;
					int overRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < overRank && gridViews[currentPlayer][slot].getId() % 100 > trumpHigh
								&& gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && trumpSeat != partnerIndex && ((!isHighestCard(trickViews[partnerIndex].getId())
								|| trumpHigh != -1) && countGrandCards() == 2 || countGrandCards() == 1 || countGrandCards() == 3 && pickSlot() != partnerIndex)) {
							overRank = gridViews[currentPlayer][slot].getId() % 100;
							overSlot = slot;
						}
					}
					if (overSlot != -1) {
						cardIndex = overSlot;
						return;
					}
					int dumpSlot = 0;
					while (true) {
						if (dumpSlot >= countCardsInRow(currentPlayer)) {
							dumpSlot = -1;
							break;
						}
						// Void in leadSuit while pickSlot() is partner and partner's trick card is
						// highest: discard a non-trump 10, then 5.
						if (gridViews[currentPlayer][dumpSlot].getId() % 100 == 10 && gridViews[currentPlayer][dumpSlot].getId() / 100 * 100 != trumpSuit && pickSlot() == partnerIndex
								&& isHighestCard(trickViews[partnerIndex].getId())) {
							break;
						}
						dumpSlot++;
					}
					if (dumpSlot != -1) {
						cardIndex = dumpSlot;
						return;
					}
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() % 100 == 5 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && pickSlot() == partnerIndex
								&& isHighestCard(trickViews[partnerIndex].getId())) {
							dumpSlot = slot;
							break;
						}
					}
					if (dumpSlot != -1) {
						cardIndex = dumpSlot;
						return;
					}
					int lowPlainSlot = -1;
					int lowPlainRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 != 15 && gridViews[currentPlayer][slot].getId() % 100 != 14
								&& gridViews[currentPlayer][slot].getId() % 100 != 10 && gridViews[currentPlayer][slot].getId() % 100 != 5
								&& gridViews[currentPlayer][slot].getId() % 100 < lowPlainRank && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit) {
							lowPlainRank = gridViews[currentPlayer][slot].getId() % 100;
							lowPlainSlot = slot;
						}
					}
					if (lowPlainSlot != -1) {
						cardIndex = lowPlainSlot;
						return;
					}
					int lowestRank = 1000;
					int lowestSlot = -1;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < lowestRank
								&& gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit) {
							lowestRank = gridViews[currentPlayer][slot].getId() % 100;
							lowestSlot = slot;
						}
					}
					if (lowestSlot != -1) {
						cardIndex = lowestSlot;
						return;
					}
					int lastSlot = countCardsInRow(currentPlayer) - 1;
					// Following, so only cardIndex is set; this throws if the row is empty.
					cardIndex = rng.nextInt(lastSlot + 1);
					return;
				}
			}
		} else {
			// Level 1. A countGrandCards() of 0 leads and sets leadSuit.
			if (countGrandCards() == 0) {
				// On a full row, the top card or 416 is tried first, then the lowest trump.
				if (countCardsInRow(currentPlayer) == 12) {
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && wideLayout
								? jokerLeadAllowed ? gridViews[currentPlayer][slot].getId() == 416
								: gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())
								&& gridViews[currentPlayer][slot].getId() % 100 != 16 && gridViews[currentPlayer][slot].getId() % 100 != 15 && containsCard(currentPlayer, 415)
								&& containsCard(currentPlayer, 416) : gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())) {
							if (wideLayout && jokerLeadAllowed) {
								gridViews[currentPlayer][slot].setId(trumpSuit + 16);
							}
							leadSuit = trumpSuit;
							cardIndex = slot;
							return;
						}
					}
					int lowTrumpSlot = -1;
					int lowTrumpRank = 1000;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit
								&& gridViews[currentPlayer][slot].getId() % 100 < lowTrumpRank) {
							lowTrumpRank = gridViews[currentPlayer][slot].getId() % 100;
							lowTrumpSlot = slot;
						}
					}
					if (lowTrumpSlot != -1) {
						leadSuit = trumpSuit;
						cardIndex = lowTrumpSlot;
						return;
					}
				}
				// The first non-trump top card, then any top card, trump included.
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())) {
						leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
						cardIndex = slot;
						return;
					}
				}
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && isHighestCard(gridViews[currentPlayer][slot].getId())) {
						leadSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
						cardIndex = slot;
						return;
					}
				}
				// Lowest card in the suit of a partner's top non-trump card, then of any partner
				// top card.
				for (int partnerSlot = 0; partnerSlot < countCardsInRow(partnerIndex); partnerSlot++) {
					if (gridViews[partnerIndex][partnerSlot].getId() / 100 * 100 != trumpSuit && isHighestCard(gridViews[partnerIndex][partnerSlot].getId())) {
						int matchSlot = -1;
						int matchRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < matchRank
									&& gridViews[currentPlayer][slot].getId() / 100 * 100 == gridViews[partnerIndex][partnerSlot].getId() / 100 * 100) {
								matchRank = gridViews[currentPlayer][slot].getId() % 100;
								matchSlot = slot;
							}
						}
						if (matchSlot != -1) {
							leadSuit = gridViews[currentPlayer][matchSlot].getId() / 100 * 100;
							cardIndex = matchSlot;
							return;
						}
					}
				}
				for (int partnerSlot = 0; partnerSlot < countCardsInRow(partnerIndex); partnerSlot++) {
					if (isHighestCard(gridViews[partnerIndex][partnerSlot].getId())) {
						int matchSlot = -1;
						int matchRank = 1000;
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < matchRank
									&& gridViews[currentPlayer][slot].getId() / 100 * 100 == gridViews[partnerIndex][partnerSlot].getId() / 100 * 100) {
								matchRank = gridViews[currentPlayer][slot].getId() % 100;
								matchSlot = slot;
							}
						}
						if (matchSlot != -1) {
							leadSuit = gridViews[currentPlayer][matchSlot].getId() / 100 * 100;
							cardIndex = matchSlot;
							return;
						}
					}
				}
				// Lowest non-trump not 5 or 10, lowest non-trump, lowest not 5 or 10, lowest of
				// all, then random.
				int plainSlot = -1;
				int plainRank = 1000;
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && gridViews[currentPlayer][slot].getId() % 100 < plainRank
							&& gridViews[currentPlayer][slot].getId() % 100 != 5 && gridViews[currentPlayer][slot].getId() % 100 != 10) {
						plainRank = gridViews[currentPlayer][slot].getId() % 100;
						plainSlot = slot;
					}
				}
				if (plainSlot != -1) {
					leadSuit = gridViews[currentPlayer][plainSlot].getId() / 100 * 100;
					cardIndex = plainSlot;
					return;
				}
				int offSlot = -1;
				int offRank = 1000;
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && gridViews[currentPlayer][slot].getId() % 100 < offRank) {
						offRank = gridViews[currentPlayer][slot].getId() % 100;
						offSlot = slot;
					}
				}
				if (offSlot != -1) {
					leadSuit = gridViews[currentPlayer][offSlot].getId() / 100 * 100;
					cardIndex = offSlot;
					return;
				}
				int lowNonPointSlot = -1;
				int lowNonPointRank = 1000;
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < lowNonPointRank && gridViews[currentPlayer][slot].getId() % 100 != 5
							&& gridViews[currentPlayer][slot].getId() % 100 != 10) {
						lowNonPointRank = gridViews[currentPlayer][slot].getId() % 100;
						lowNonPointSlot = slot;
					}
				}
				if (lowNonPointSlot != -1) {
					leadSuit = gridViews[currentPlayer][lowNonPointSlot].getId() / 100 * 100;
					cardIndex = lowNonPointSlot;
					return;
				}
				int lowestRank = 1000;
				int lowestSlot = -1;
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < lowestRank) {
						lowestRank = gridViews[currentPlayer][slot].getId() % 100;
						lowestSlot = slot;
					}
				}
				if (lowestSlot != -1) {
					leadSuit = gridViews[currentPlayer][lowestSlot].getId() / 100 * 100;
					cardIndex = lowestSlot;
					return;
				}
				int lastSlot = countCardsInRow(currentPlayer) - 1;
				// Random lead; an empty row makes nextInt throw.
				cardIndex = new Random().nextInt(lastSlot + 1);
				leadSuit = gridViews[currentPlayer][cardIndex].getId() / 100 * 100;
				return;
			}
			if (countGrandCards() == 1 || countGrandCards() == 2 || countGrandCards() == 3) {
				if (countGrandCards() == 3) {
					int highestPlayed = -1;
					for (int seat = 0; seat < 4; seat++) {
						if (trickViews[seat].getId() != -1 && trickViews[seat].getId() % 100 > highestPlayed && trickViews[seat].getId() / 100 * 100 == leadSuit) {
							highestPlayed = trickViews[seat].getId() % 100;
						}
					}
					int beatSlot = -1;
					// No rank is compared, so the last qualifying slot in row order is kept, not
					// the cheapest beating card. pickSlot() must differ from partnerIndex for any
					// slot to qualify.
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 > highestPlayed
								&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit && pickSlot() != partnerIndex) {
							beatSlot = slot;
						}
					}
					if (beatSlot != -1) {
						cardIndex = beatSlot;
						return;
					}
					// When pickSlot() is partner, a 5 or 10 of leadSuit is given, or a non-trump 5
					// or 10 if leadSuit cannot be followed.
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if ((gridViews[currentPlayer][slot].getId() % 100 == 5 || gridViews[currentPlayer][slot].getId() % 100 == 10)
								&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit && pickSlot() == partnerIndex) {
							cardIndex = slot;
							return;
						}
					}
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if ((gridViews[currentPlayer][slot].getId() % 100 == 5 || gridViews[currentPlayer][slot].getId() % 100 == 10)
								&& gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && !hasGroup(currentPlayer, leadSuit) && pickSlot() == partnerIndex) {
							cardIndex = slot;
							return;
						}
					}
				}
				if (countGrandCards() == 2) {
					int highSlot = -1;
					int highRank = -1;
					for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
						if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 > highRank
								&& gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
							highRank = gridViews[currentPlayer][slot].getId() % 100;
							highSlot = slot;
						}
					}
					// Highest leadSuit card when neither left's nor partner's trick card is
					// highest.
					if (highSlot != -1 && !isHighestCard(trickViews[leftIndex].getId()) && !isHighestCard(trickViews[partnerIndex].getId())) {
						cardIndex = highSlot;
						return;
					}
				}
				// Top card of leadSuit, when trump was led or hasGrandOfSuit(trumpSuit) is false.
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && isHighestCard(gridViews[currentPlayer][slot].getId())) {
						int cardSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
						if (cardSuit == leadSuit) {
							if (leadSuit == trumpSuit || !hasGrandOfSuit(trumpSuit)) {
								cardIndex = slot;
								return;
							}
						}
					}
				}
				int lowSlot = -1;
				int lowRank = 1000;
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < lowRank && gridViews[currentPlayer][slot].getId() / 100 * 100 == leadSuit) {
						lowRank = gridViews[currentPlayer][slot].getId() % 100;
						lowSlot = slot;
					}
				}
				if (lowSlot != -1) {
					cardIndex = lowSlot;
					return;
				}
				int trumpHigh = -1;
				int trumpSeat = -1;
				for (int seat = 0; seat < 4; seat++) {
					if (trickViews[seat].getId() != -1 && trickViews[seat].getId() % 100 > trumpHigh && trickViews[seat].getId() / 100 * 100 == trumpSuit) {
						trumpHigh = trickViews[seat].getId() % 100;
						trumpSeat = seat;
					}
				}
				// Void in leadSuit: a trump 10 above trumpHigh, then a trump 5, never when
				// pickSlot() is partner. Only the first match is tested against trumpHigh.
				int trumpPointSlot = 0;
				while (true) {
					if (trumpPointSlot < countCardsInRow(currentPlayer)) {
						if (gridViews[currentPlayer][trumpPointSlot].getId() % 100 != 10 || gridViews[currentPlayer][trumpPointSlot].getId() / 100 * 100 != trumpSuit || pickSlot() == partnerIndex) {
							trumpPointSlot++;
							continue;
						}
						if (gridViews[currentPlayer][trumpPointSlot].getId() % 100 > trumpHigh) {
							break;
						}
					}
					trumpPointSlot = -1;
					break;
				}
				if (trumpPointSlot != -1) {
					cardIndex = trumpPointSlot;
					return;
				}
				int scanSlot = 0;
				while (scanSlot < countCardsInRow(currentPlayer)) {
					if (gridViews[currentPlayer][scanSlot].getId() % 100 != 5 || gridViews[currentPlayer][scanSlot].getId() / 100 * 100 != trumpSuit || pickSlot() == partnerIndex) {
						scanSlot++;
						continue;
					}
					if (gridViews[currentPlayer][scanSlot].getId() % 100 > trumpHigh) {
						trumpPointSlot = scanSlot;
					}
					break;
				}
				if (trumpPointSlot != -1) {
					cardIndex = trumpPointSlot;
					return;
				}
				// Cheapest overtrump, unless partner holds the top trump in the trick or
				// pickSlot() is partner.
				int overSlot = -1;
				int overRank = 1000;
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < overRank && gridViews[currentPlayer][slot].getId() % 100 > trumpHigh
							&& gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && trumpSeat != partnerIndex && pickSlot() != partnerIndex) {
						overRank = gridViews[currentPlayer][slot].getId() % 100;
						overSlot = slot;
					}
				}
				if (overSlot != -1) {
					cardIndex = overSlot;
					return;
				}
				int lowestRank = 1000;
				int lowestSlot = -1;
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < lowestRank
							&& gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit) {
						lowestRank = gridViews[currentPlayer][slot].getId() % 100;
						lowestSlot = slot;
					}
				}
				// The lowest non-trump is discarded only if it is not 10 or 5. Otherwise a random
				// slot is taken, which may hold trump, 10 or 5.
				if (lowestSlot != -1 && gridViews[currentPlayer][lowestSlot].getId() % 100 != 10 && gridViews[currentPlayer][lowestSlot].getId() % 100 != 5) {
					cardIndex = lowestSlot;
					return;
				}
				int lastSlot = countCardsInRow(currentPlayer) - 1;
				cardIndex = new Random().nextInt(lastSlot + 1);
				return;
			}
		}
	}

    int targetSeat = -1;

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
                    // rightStackIdle is 0 while the four cards are moving, and it returns to 1 when the
                    // last of them ends.
                    rightStackIdle = 0;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The four cards share duration and offset, so the last one's end marks the
                    // whole trick as stacked, and the next turn starts once.
                    if (animation == cellAnimationSets[3]) {
                        rightStackIdle = 1;
                        layoutRightPile();
                    }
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
                bestRange = countCardsInRange(hakem, (k + 1) * 100);
                best = k;
            }
            if (counts[k] == bestCount || counts[k] == bestCount - 1) {
                int suitBase = (k + 1) * 100;
                if (countCardsInRange(hakem, suitBase) > bestRange) {
                    // After a lead change on this same k, this test sees an equal range count and
                    // never fires again.
                    bestCount = counts[k];
                    bestRange = countCardsInRange(hakem, suitBase);
                    best = k;
                }
            }
            if (counts[k] == bestCount - 2) {
                int suitBase = (k + 1) * 100;
                if (countCardsInRange(hakem, suitBase) > bestRange && countCardsInRange(hakem, suitBase) > 2) {
                    bestCount = counts[k];
                    bestRange = countCardsInRange(hakem, suitBase);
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
            if (cardMarks[k] != 0) {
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
        int twelves = 0, fourteens = 0, thirteens = 0, fifteens = 0, sixteens = 0;
        // Only the first 12 of a seat's 18 cells are scored. Card ids are suit*100+rank, so 116,
        // 216, 316 and 416 are the 16 of each of the four suits.
        for (int j = 0; j < 12; j++) {
            int id = gridViews[gridIndex][j].getId();
            if (id == 116 || id == 216 || id == 316 || id == 416)
                sixteens++;
            if (id == 115 || id == 215 || id == 315 || id == 415)
                fifteens++;
            if (id == 114 || id == 214 || id == 314 || id == 414)
                fourteens++;
            if (id == 113 || id == 213 || id == 313 || id == 413)
                thirteens++;
            if (id == 112 || id == 212 || id == 312 || id == 412)
                twelves++;
        }

        // Grading
        int result = ((highStakes ? 45 : 35) * sixteens + (highStakes ? 40 : 30) * fifteens + (highStakes ? 20 : 15) * fourteens +
                (highStakes ? 10 : 5) *
                        thirteens + (5) * twelves) * 3 / 2 / 5 * 5 + (wideLayout ? (highStakes ?
                55 : 45) : 70);

        // The weighted sum above is multiplied by 3/2 with truncation, rounded down to a multiple
        // of 5, then given a base. Example, wide layout without highStakes, one 16 and one 14:
        // (35+15)*3/2 = 75, then 75+45 = 120. Every result is a multiple of 5, so anything above a
        // threshold lands exactly on the next cap.
        result = result < 100 ? 0 : result > (wideLayout ? highStakes ? 175 : 155 : 130) ? (wideLayout ? highStakes ? 180 : 160 :
                135) : result;//general cap
        // These caps only ever lower the result. They run after the general cap, so the tighter
        // limit wins.
        result = result > (wideLayout ? (highStakes ? 170 : 150) : 135) && sixteens == 0 && fifteens == 0 ? (wideLayout ? highStakes ?
                170 : 150 : 135) : result;//cap without any 16 or 15
        result = result > (wideLayout ? (highStakes ? 180 : 155) : 135) && sixteens == 0 && fifteens == 1 ? (wideLayout ? highStakes ?
                180 : 155 : 135) : result;//cap with a single 15
        result = result > (wideLayout ? (highStakes ? 185 : 165) : 135) && sixteens == 1 && fifteens == 0 ? (wideLayout ? highStakes ?
                185 : 165 : 135) : result;//cap with a single 16

        // Lengths of the descending runs starting at the 14 of each suit
        int a = 0, b = 0, c = 0, d = 0;
        // In wide layout the run bonus is checked only with exactly one 16 and one 15. In narrow
        // layout it is always checked.
        if (wideLayout) {
            if (sixteens == 1 && fifteens == 1) {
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
                    result = (highStakes ? 230 : 200);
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
                    // leftStackIdle is 0 while the left stack animates.
                    leftStackIdle = 0;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation == setAnimations[3]) {
                        leftStackIdle = 1;
                        layoutLeftPile();
                    }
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
     * @param picture Source image drawn at the bottom
     * @param frame  image drawn on top
     * @return combined bitmap
     */
    private Bitmap combineBitmaps(Bitmap picture, Bitmap frame) {
        int rWidth = scaleToScreen(75), rHeight = scaleSize(100);// Defaults
        Bitmap result = Bitmap.createBitmap(rWidth, rHeight, Bitmap.Config.ARGB_8888);
        // Initialize a new Canvas instance
        Canvas canvas = new Canvas(result);

        // Card face drawable instance for the bottom image
        Drawable pictureDrawable = new BitmapDrawable(picture);

        Drawable frameDrawable = new BitmapDrawable(frame);// create drawable instance for the frame bitmap

        // Set the bounds of the pictureDrawable drawable
        pictureDrawable.setBounds(scaleToScreen(2), scaleSize(2), scaleToScreen(73), scaleSize(98));
        // The bottom image is inset by 2 on every side of the 75x100 card, so the top image covers
        // it and frames it.
        frameDrawable.setBounds(0, 0, rWidth, rHeight);// Set the bounds of the frameDrawable drawable

        // Draw the pictureDrawable image to canvas
        pictureDrawable.draw(canvas);

        frameDrawable.draw(canvas);// draw frame image to canvas (on top of picture image)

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
        ay[0] = scaleY(186, "Cordinate") + topCardIndex / spacing;

        ax[1] = scaleX(123, "Cordinate") + topCardIndex / spacing;
        ay[1] = 0;

        ax[2] = 0;
        ay[2] = -scaleY(216, "Cordinate") + topCardIndex / spacing;

        ax[3] = -scaleX(123, "Cordinate") + topCardIndex / spacing;
        ay[3] = 0;

        //animate from top of deck pile to playing board
        cardMove = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation
                .ABSOLUTE, ax[pile - 1], TranslateAnimation.ABSOLUTE, 0, TranslateAnimation
                .ABSOLUTE, ay[pile - 1]);
        cardMove.setDuration(animDuration / 2);
        // The view itself never moves, so without fill-after the card would jump back to the deck.
        cardMove.setFillAfter(true);// stay there to move again
        cardMove.setInterpolator(new AccelerateInterpolator());
        // Cards are taken from the top of the deck at index topCardIndex, which drops by one per
        // card.
        cardViews[topCardIndex].bringToFront();//adjust card in Z order
        cardViews[topCardIndex].startAnimation(cardMove);//start the animation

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
                    cardViews[topCardIndex]
                            .setBackground(getResources().getDrawable(cardDrawableId(cardViews[topCardIndex].getId())));
                    labelViews[activeIndex - 1].bringToFront();
                    // The guard keeps topCardIndex+4 within 0..53. At topCardIndex 49 the card at index
                    // 53 is removed, so only four dealt cards stay on screen.
                    if (topCardIndex < deckSize - 4)
                        boardLayout.removeView(cardViews[topCardIndex + 4]);//remove the card dealt four turns earlier

                    if (--topCardIndex > -1 && cardViews[topCardIndex + 1].getId() % 100 != 14) {// cards left and the dealt card is not a 14
                        // Players cycle 1..4. dealPile must name the pile just dealt to,
                        // because the next card goes to dealPile+1.
                        if (++dealPile > 4)
                            dealPile = 1;
                        animateCardToPile(dealPile);
                    } else {
                        currentPlayer = dealPile - 1;//adjust for Grid controller 0 base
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
    private void animateDealRow() {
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
                        labelViews[currentPlayer].bringToFront();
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
                                animateDealRow();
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




    private int buildBidGrid() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, bidValues) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Get the current view that displayed in grid view
                View view = super.getView(position, convertView, parent);

                // Get the text view widget reference from the current view
                TextView textView = (TextView) view;
                textView.setGravity(Gravity.RIGHT);
                textView.setTypeface(fontFace);
                textView.setTextSize(textSize(17));

                view.setBackground(getResources().getDrawable(R.drawable.key));

                // Set the text view widget text color
                if (!wideLayout) {
                    if (position > 14) {
                        textView.setTextColor(Color.GRAY);
                    } else {
                        textView.setTextColor(Color.YELLOW);
                    }
                }

                if (wideLayout) {
                    if (highStakes || (position <= 21)) {
                        textView.setTextColor(Color.YELLOW);
                    } else {
                        textView.setTextColor(Color.GRAY);
                    }
                }

                activeIndex = (position == 0) ? 0 : (position - 1) * 5 + 100;

                if ((activeIndex != 0)
                        && ((activeIndex <= bids[0]) || (activeIndex <= bids[1])
                        || (activeIndex <= bids[2]) || (activeIndex <= bids[3]))) {
                    textView.setTextColor(Color.GRAY);
                }
                activeIndex = -1;
                // Return the text view widget as grid view item
                return view;
            }
        };

        // Data bind GridView with ArrayAdapter (String Array elements)
        bidGrid.setAdapter(adapter);

        // GridView item on click listener
        bidGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                activeIndex = -1;
                if (!wideLayout && position > 14) {
                    return;
                }
                if (wideLayout && !highStakes && (position > 21)) {
                    return;
                }

                activeIndex = (position == 0) ? 0 :
                        (position - 1) * 5 + 100;

                if (activeIndex != 0) {
                    if (activeIndex <= bids[0]
                            || activeIndex <= bids[1]
                            || activeIndex <= bids[2]
                            || activeIndex <= bids[3]) {
                        activeIndex = -1;
                        return;
                    }
                }

                // remove bidGrid from GUI
                boardLayout.removeView(bidGrid);
                // get new bid and store it in bids[0]
                bids[0] = activeIndex;
                String s = Integer.toString(bids[0]);
                if (bids[0] == 0) {
                    s = "پاس";
                }
                if (wideLayout) {
                    if (!highStakes && bids[0] == 200) {
                        s = "شلم";
                    }
                    if (highStakes && (bids[0] == 230)) {
                        s = "شلم";
                    }
                }
                if ((wideLayout == false) && (bids[0] == 165)) {
                    s = "شلم";
                }

                createLabelView(0);
                bottomLabelPaint.setTextSize(scaleToScreen(30));
                bottomLabelPaint.setColor(Color.GREEN);
                bottomLabelCanvas.drawText(s, scaleToScreen(85), scaleSize(20), bottomLabelPaint);

                beginner = 1;
                chooseResultType();

            }
        });

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        boardLayout.removeView(bidGrid);
        boardLayout.addView(bidGrid);

        return activeIndex;
    }

    // Slot holding the highest card of the trump suit if hasGrandOfSuit(trumpSuit),
    // else of the lead suit; -1 if there is none
    private int pickSlot() {
        int slot = -1;

        if (hasGrandOfSuit(trumpSuit)) {
            for (int i = 0; i < 4; i++) {
                if ((trickViews[i].getId() != -1) && ((trickViews[i].getId() / 100 * 100) == trumpSuit)) {
                    slot = i;
                    break;
                }
            }
            for (int i = 0; i < 4; i++) {
                if ((trickViews[i].getId() != -1) && ((trickViews[i].getId() / 100 * 100) == trumpSuit)
                        && (trickViews[i].getId() > trickViews[slot].getId()))
                    slot = i;
            }
        } else {
            for (int i = 0; i < 4; i++) {
                if ((trickViews[i].getId() != -1) && ((trickViews[i].getId() / 100 * 100) == leadSuit)) {
                    slot = i;
                    break;
                }
            }
            for (int i = 0; i < 4; i++) {
                if ((trickViews[i].getId() != -1) && ((trickViews[i].getId() / 100 * 100) == leadSuit)
                        && (trickViews[i].getId() > trickViews[slot].getId()))
                    slot = i;
            }
        }

        return (slot);
    }

    void showDealerDialog() {
        dealerSeat = currentPlayer;
        beginner = dealerSeat < 3 ? (dealerSeat + 1) : 0;
        String message = "اولین توزیع کننده کارت :" + labels[currentPlayer];
        currentPlayer = currentPlayer + 1 > 3 ? 0 : currentPlayer + 1;
        playSound(9);

        AlertDialog.Builder builder = new AlertDialog.Builder(Play1Activity.this);
        builder.setMessage(message)
                .setPositiveButton("شروع", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startNewRound();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        startNewRound();
                    }
                })
                .setIcon(R.drawable.info);
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("تعیین کارت پخش کن");
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String message;
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);

        if (requestCode == 36501697 && resultCode == RESULT_OK) {
            String serial = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("dastBazi", shiftCharsUp(serial));
            editor.putString("kartsImage54", shiftCharsUp("THREE"));
            editor.commit();
            message = "سطح دشواری بازی روی 4 (حرفه ای) تنظیم شد." + "\nکلیه تبلیغات درون برنامه ای حذف شد" + "\n"
                    + "درصورت تمایل به حذف اعلانهای برنامه،" + " در تنظیمات گوشی اعلانها را مسدود فرمایید." + "\n"
                    + "برای ادامه لطفا دوباره وارد بازی شوید.";
            builder2.setMessage(message)
                    .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            bonusCount = 3;
                            chooseFirstDealer();
                        }
                    })
                    .setIcon(R.drawable.info);
            AlertDialog alert2 = builder2.create();

            alert2.setTitle("خرید با موفقیت انجام شد");
            alert2.show();
        } else {
            message = "عملیات خرید با شکست مواجه شد !!!";
            builder2.setMessage(message)
                    .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            chooseFirstDealer();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            chooseFirstDealer();
                        }
                    })
                    .setIcon(R.drawable.info);
            AlertDialog alert2 = builder2.create();
            alert2.setTitle("خطا !");
            alert2.show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        playSound(8);
        AlertDialog.Builder builder = new AlertDialog.Builder(Play1Activity.this);
        builder.setMessage("آیا از بازی خارج می شوید ؟")
                .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveGameState();
                        finish();
                    }
                })

                .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(R.drawable.alert);
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("خروج از بازی !");
        alertDialog.show();
    }



		int mode=1;
		
		float effectsVolume=1;
		int lastSelected=-1;
		String backCardPath;
		int rooBazi=0;

		PointF startPoint = new PointF();
		PointF endPoint = new PointF();
		Bitmap backgroundBitmap;
		Bitmap frameBitmap;
		
		String adResponseId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		 requestWindowFeature(Window.FEATURE_NO_TITLE);                   // hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_play1);
        
        String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

		
		 billingHelper = new ShalamSettings(this,base64EncodedPublicKey);

		 	if( isPackageInstalled("ir.mservices.market") && hasBillingPermission()){
				String TAG="******";
				Log.d(TAG, "Starting setup.");
				billingHelper.startSetup(new ShalamSettings.SetupListener() {
					public void onSetupFinished(ShalamTheme result) {
						if (!result.isSuccess()) {
							Log.d(TAG, "Problem setting up In-app Billing: " + result);
						}
						Log.d(TAG, "IAB is fully set up!");
					}
				});
			}
		
		SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
		labels[0]=prefs2.getString("yourName", "شما");
		labels[2]=prefs2.getString("cpu1Name", "شریک شما");
		labels[3]=prefs2.getString("cpu2Name", "اندروید1");
		labels[1]=prefs2.getString("cpu3Name", "اندروید2");
		wideLayout=prefs2.getBoolean("soorAkhar", true);
		jokerLeadAllowed=prefs2.getBoolean("jokerStart", true);
		highStakes=prefs2.getBoolean("e230", false);
		negativeEnabled=prefs2.getBoolean("negative", true);
		doubleNegative=prefs2.getBoolean("dblNegative", true);
		cutShake=prefs2.getBoolean("boreshShake", true);
		cutSound=prefs2.getBoolean("boreshSound", true);
		cutVibrate=prefs2.getBoolean("boreshVibre", false);
		targetScore=Integer.parseInt(prefs2.getString("fPoints", "1200"));
		dealerByAce=prefs2.getBoolean("sFirst", true);
		musicOn=prefs2.getBoolean("soundMusic", true);
		effectsOn=prefs2.getBoolean("soundEffect", true);
		backgroundChoice=prefs2.getInt("farsh", 4);
		deckChoice=prefs2.getInt("rooyeKart", 1);
		backStyle=prefs2.getInt("poshtKart", 5);
		durationSetting=prefs2.getInt("duration", 1);
		boolean newGame=prefs2.getBoolean("newGame", true);
		bonusMode=prefs2.getInt("ghanoonShelem1", 1);
		showToast=prefs2.getBoolean("showNotification", true);
		showScreenPoints=prefs2.getBoolean("screenPoint", true);
		noMorde=prefs2.getBoolean("noMorde", false);
		shelemBor=prefs2.getBoolean("shelemBor", false);
		settingsChanged=prefs2.getBoolean("taghirSettings", false);
		musicTrack=prefs2.getInt("music", 3);
		cardSelectMode=prefs2.getInt("selectKart",3);
		dealMode=prefs2.getInt("nakhandan", 0);
		backgroundMode=prefs2.getInt("existBackground", 1);
		backgroundPath=prefs2.getString("pathBackground","");
		cardBackMode=prefs2.getInt("existBackCard", 1);
		backCardPath=prefs2.getString("pathBackCard","");
		musicPath=prefs2.getString("pathMusic","no File");
		
		if(wideLayout){
			topCardIndex=53;
			deckSize=54;
			maxBid=highStakes?230:200;
		}else{
			topCardIndex=51;
			deckSize=52;
			maxBid=165;
			tileIds[52]=-1;
			tileIds[53]=-1;
		
		}
		
		String userChoice5 = shiftCharsDown(prefs2.getString("kartsImage54", shiftCharsUp("ZERO")));
		
		if(userChoice5.equals("ZERO")) bonusCount=0;
		if(userChoice5.equals("ONE")) bonusCount=1;
		if(userChoice5.equals("TWO")) bonusCount=2;
		if(userChoice5.equals("THREE")) bonusCount=3;
		
		switch(durationSetting){
		case 0:animDuration=2000; break;
		case 1:animDuration=1000; break;
		case 2:animDuration=500; break;
		}
		
		boardLayout=findViewById(R.id.layoutPlay1);
		boardLayout.setPadding(0, 0, 0, 0);
		
		Drawable boardBackground;
		
		 int backgroundId=gradientDrawables[backgroundChoice];
		 backgroundBitmap=null;
		 frameBitmap=null;
		
		 File image=new File(backgroundPath);
		  if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
		            PackageManager.PERMISSION_GRANTED && backgroundMode!=1 && image.exists()) {

		  final BitmapFactory.Options options = new BitmapFactory.Options();
          options.inPreferredConfig = Bitmap.Config.ARGB_8888;
          backgroundBitmap = BitmapFactory.decodeFile(backgroundPath, options);
          boardBackground=new BitmapDrawable(scaleBitmap(backgroundBitmap,300,400));
		 	 
		}else{
			boardBackground=getResources().getDrawable(backgroundId);
		}
				
		 
	 boardLayout.setBackground(boardBackground);
		
		loadCardDrawable();
		
		switch(musicTrack){
		case 0:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music1); break;
		case 1:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music2); break;
		case 2:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music3); break;
		case 3:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music4); break;
		case 4:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music5); break;
		case 5:
		 File file=new File(musicPath);
		if(file.exists()) soundPlayer=MediaPlayer.create(this, Uri.parse(musicPath));
		else soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music4); break;	
		}
		
		statusText = prefs2.getString("dastBazi","0000000000");
		cardNameB = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
		String userChoice = shiftCharsDown(statusText);
		// free version: leave room for the ad banner
		if(!userChoice.toUpperCase().equals(cardNameB.toUpperCase()))
		{	
			offset =  (int) (getResources().getDisplayMetrics().scaledDensity / getResources().getDisplayMetrics().heightPixels * 500f * 50f);
		}else
			offset=0;
		
		 
		soundPlayer.setVolume(1, 1);
		soundPlayer.setLooping(true);
		if(musicOn) soundPlayer.start();
		fontFace = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
		
		
		 frameView = new ImageView(this);
		 layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(320);
		 layoutParams.height=scaleSize(500);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		 frameView.setLayoutParams(layoutParams);
		 frameView.setVisibility(View.GONE);
		 frameView.setBackground(getResources().getDrawable(R.drawable.tableback));
		 
        
		 bannerImage = new ImageView(this);
		 layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(200);
		 layoutParams.height=scaleSize(120);
		 layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		 bannerImage.setLayoutParams(layoutParams);
		 bannerImage.setVisibility(View.GONE);
		 bannerImage.setBackground(getResources().getDrawable(R.drawable.frame1));
		 
		for(int i=0; i<4; i++){
			createLabelView(i);
		}
		
		trumpButton=new Button(this);
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.width=scaleToScreen(130);
		layoutParams.height=scaleSize(35);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        trumpButton.setLayoutParams(layoutParams);
               
        boardLayout.addView(trumpButton);      
        trumpButton.setTypeface(fontFace);
        trumpButton.setTextSize(textSize(15));
		trumpButton.setTextColor(Color.YELLOW);
		trumpButton.setY(scaleY(100,"Cordinate"));
		trumpButton.setIncludeFontPadding(false);
        trumpButton.setText("("+Integer.toString(maxPoints)+")  حکـم :         ");
        trumpButton.setBackground(getResources().getDrawable(R.drawable.frame2));
        trumpButton.setVisibility(View.GONE);
        trumpButton.setEnabled(false);
        
        
		scoreHeaderGrid = new GridView(this);
		  layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(320);
		 layoutParams.height=scaleSize(50);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		scoreHeaderGrid.setLayoutParams(layoutParams);
		scoreHeaderGrid.setNumColumns(8);
		scoreHeaderGrid.setY(scoreHeaderGrid.getY()-scaleSize(175));
		scoreHeaders.add("قانون");
		scoreHeaders.add(labels[1]);
		scoreHeaders.add("و");
		scoreHeaders.add(labels[3]);
		scoreHeaders.add(labels[2]);
		scoreHeaders.add("و");
		scoreHeaders.add(labels[0]);
		scoreHeaders.add("دست");
		
		scoreSubHeaderGrid = new GridView(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(320);
		 layoutParams.height=scaleSize(50);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		scoreSubHeaderGrid.setLayoutParams(layoutParams);
		scoreSubHeaderGrid.setNumColumns(8);
		scoreSubHeaderGrid.setY(scoreSubHeaderGrid.getY()-scaleSize(128));
		scoreSubHeaders.add(" ");
		scoreSubHeaders.add("تعهدو\nگرفته");
		scoreSubHeaders.add("محاسبه");
		scoreSubHeaders.add("جمع");
		scoreSubHeaders.add("جمع");
		scoreSubHeaders.add("محاسبه");
		scoreSubHeaders.add("تعهدو\nگرفته");
		scoreSubHeaders.add(" ");
		
		scoreHistoryGrid = new GridView(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(320);
		 layoutParams.height=scaleSize(290);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		scoreHistoryGrid.setLayoutParams(layoutParams);
		scoreHistoryGrid.setNumColumns(8);
		scoreHistoryGrid.setY(scoreHistoryGrid.getY()+scaleSize(30));
		
		
		bidGrid= new GridView(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleToScreen(220);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bidGrid.setLayoutParams(layoutParams);
		bidGrid.setY(bidGrid.getY()-scaleSize(40)-scaleSize(offset/2));
		bidGrid.setBackground(getResources().getDrawable(R.drawable.tableback));
		bidGrid.setNumColumns(5);
		bidValues.add("پاس");
		bidValues.add("100");
		bidValues.add("105");
		bidValues.add("110");
		bidValues.add("115");
		bidValues.add("120");
		bidValues.add("125");
		bidValues.add("130");
		bidValues.add("135");
		bidValues.add("140");
		bidValues.add("145");
		bidValues.add("150");
		bidValues.add("155");
		bidValues.add("160");
		bidValues.add("165");
		bidValues.add("170");
		bidValues.add("175");
		bidValues.add("180");
		bidValues.add("185");
		bidValues.add("190");
		bidValues.add("195");
		bidValues.add("200");
		bidValues.add("205");
		bidValues.add("210");
		bidValues.add("215");
		bidValues.add("220");
		bidValues.add("225");
		bidValues.add("230");
		cursorView=new ImageView(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		 layoutParams.width=scaleToScreen(40);
		 layoutParams.height=scaleSize(40);
		 layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		 layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 cursorView.setLayoutParams(layoutParams);
		boardLayout.removeView(cursorView);
		boardLayout.addView(cursorView);
		 crownView=new ImageView(this);
		 layoutParams = new RelativeLayout.LayoutParams(layoutParams);
		 layoutParams.width=scaleToScreen(25);
		 layoutParams.height=scaleSize(25);
		 crownView.setLayoutParams(layoutParams);
		boardLayout.addView(crownView);
		crownView.setVisibility(View.GONE);
		crownView.setBackground(getResources().getDrawable(R.drawable.crown));
		
		
		buttonFrame=new Button(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleToScreen(40);
		layoutParams.height=scaleSize(115);
		 buttonFrame.setLayoutParams(layoutParams);
		boardLayout.removeView(buttonFrame);
		boardLayout.addView(buttonFrame);
		buttonFrame.setX(scaleX(0, "Cordinate"));
		buttonFrame.setY(scaleY(20,"Cordinate"));
		buttonFrame.setBackground(getResources().getDrawable(R.drawable.btnframe));

		
		lastTrickButton= new Button(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleX(250, "Cordinate");
		layoutParams.height=scaleY(350, "Cordinate");
		 layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		 lastTrickButton.setLayoutParams(layoutParams);
		boardLayout.removeView(lastTrickButton);
		boardLayout.addView(lastTrickButton);
		lastTrickButton.setVisibility(View.GONE);
		lastTrickButton.setOnClickListener(new Button.OnClickListener() {  
			
			public void onClick(View v) {
				
				for(int p=0; p<4; p++){
					lastTrickViews[p].setId(-1);
					boardLayout.removeView(lastTrickViews[p]);	
				}
				lastTrickButton.setVisibility(View.GONE);
			} 
			
		});
		
		
		pointsButton= new Button(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleToScreen(35);
		layoutParams.height=scaleSize(35);
		pointsButton.setLayoutParams(layoutParams);
		pointsButton.setX(buttonFrame.getX()+scaleToScreen(2));
		pointsButton.setY(buttonFrame.getY()+ scaleSize(2));
		boardLayout.removeView(pointsButton);
		boardLayout.addView(pointsButton);
		pointsButton.setBackground(getResources().getDrawable(R.drawable.points));

		
		pointsButton.setOnClickListener(new Button.OnClickListener() {  
			
			public void onClick(View v) {
				showScoreBoard();
			} 
			
		});
		
		
		musicButton= new Button(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleToScreen(35);
		layoutParams.height=scaleSize(35);
		musicButton.setLayoutParams(layoutParams);
		musicButton.setX(buttonFrame.getX()+scaleX(2, "Cordinate"));
		musicButton.setY(scaleY(60,"Cordinate"));
		boardLayout.removeView(musicButton);
		boardLayout.addView(musicButton);
		musicButton.setBackground(musicOn ?getResources().getDrawable(R.drawable.music):getResources().getDrawable(R.drawable.nomusic));
		musicButton.setOnClickListener(new Button.OnClickListener() {  
			
			public void onClick(View v) {
				if(musicOn){
					musicOn=false;
					musicButton.setBackground(getResources().getDrawable(R.drawable.nomusic));
					soundPlayer.stop();
				}else{
					musicOn=true;
					musicButton.setBackground(getResources().getDrawable(R.drawable.music));
					soundPlayer.release();
					switch(musicTrack){
					case 0:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music1); break;
					case 1:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music2); break;
					case 2:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music3); break;
					case 3:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music4); break;
					case 4:soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music5); break;
					case 5:
						 File file=new File(musicPath);
						if(file.exists()) soundPlayer=MediaPlayer.create(Play1Activity.this, Uri.parse(musicPath));
						else soundPlayer=MediaPlayer.create(Play1Activity.this, R.raw.music4); break;	
					}
					soundPlayer.setVolume(1, 1);
					soundPlayer.setLooping(true);
					
					soundPlayer.start();
				}
				
				SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
				SharedPreferences.Editor prefsEditor = prefs2.edit();
				prefsEditor.putBoolean("soundMusic", musicOn);
				prefsEditor.commit();
			}
			
		});
		
		
		effectsButton= new Button(this);
		layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.WRAP_CONTENT);
		layoutParams.width=scaleToScreen(35);
		layoutParams.height=scaleSize(35);
		effectsButton.setLayoutParams(layoutParams);
		effectsButton.setX(buttonFrame.getX()+scaleX(2, "Cordinate"));
		effectsButton.setY(scaleY(98,"Cordinate"));
		boardLayout.removeView(effectsButton);
		boardLayout.addView(effectsButton);
		effectsButton.setBackground(effectsOn ?getResources().getDrawable(R.drawable.effect):getResources().getDrawable(R.drawable.noeffect));
		effectsButton.setOnClickListener(new Button.OnClickListener() {  
			
			public void onClick(View v) {
				if(effectsOn){
					effectsOn=false;
					effectsButton.setBackground(getResources().getDrawable(R.drawable.noeffect));
				}else{
					effectsOn=true;
					effectsButton.setBackground(getResources().getDrawable(R.drawable.effect));
				}
				
				SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
				SharedPreferences.Editor prefsEditor = prefs2.edit();
				prefsEditor.putBoolean("soundEffect", effectsOn);
				prefsEditor.commit();
			}
			
		});
		
		extraCardsButton = new Button(this);
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.width=scaleToScreen(150);
		layoutParams.height=scaleSize(50);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    extraCardsButton.setLayoutParams(layoutParams);
	    boardLayout.addView(extraCardsButton);	
        extraCardsButton.setText("خواباندن کارتهای اضافه");
        extraCardsButton.setBackground(getResources().getDrawable(R.drawable.frame2));
        extraCardsButton.setTextColor(Color.GRAY);
        extraCardsButton.setTextSize(textSize(16));
        extraCardsButton.setGravity(Gravity.CENTER);
        extraCardsButton.setTypeface(fontFace);
        extraCardsButton.setVisibility(View.GONE);
        extraCardsButton.setEnabled(false);
        extraCardsButton.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
            	extraCardsButton.setTextColor(Color.GRAY);
            	extraCardsButton.setEnabled(false);
            	extraCardsButton.setVisibility(View.GONE);
                animateCardsToPoints(0);
    			drawScoreboard();
    			phase=3;
            }
        });
        
		okButton = new Button(this);
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.width=scaleToScreen(100);
		layoutParams.height=scaleSize(50);
        layoutParams.setMargins(scaleX(110, "Cordinate"),scaleY(450,"Cordinate"), 0,0);
        okButton.setLayoutParams(layoutParams);
        boardLayout.addView(okButton);
        okButton.setText(" خُـب ");
        okButton.setBackgroundColor(Color.LTGRAY);
        okButton.setTextSize(textSize(16));
        okButton.setGravity(Gravity.CENTER);
        okButton.setVisibility(View.GONE);
        okButton.setOnClickListener(new Button.OnClickListener() {  
            
            public void onClick(View v) {
            	if(leftStackIdle==0 || rightStackIdle==0) return;
				okButton.setVisibility(View.GONE);
            	
				if(dealOver==1){
					for(int p=0; p<4; p++){
						boardLayout.removeView(trickViews[p]);
					}
					for(int k=0; k<12; k++){
						boardLayout.removeView(gridViews[0][k]);
						boardLayout.removeView(gridViews[1][k]);
						boardLayout.removeView(gridViews[2][k]);
						boardLayout.removeView(gridViews[3][k]);
					}
					if(teamScore>=targetScore && opponentScore<teamScore){
						playSound(7);
						playSound(5);
						AlertDialog.Builder alertDlg = new AlertDialog.Builder(Play1Activity.this);
						alertDlg.setMessage("شما برنده بازی شدید .").setPositiveButton(" خُـب ", new DialogInterface.OnClickListener() {
			                   public void onClick(DialogInterface dialog, int id) {
									SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
									SharedPreferences.Editor prefsEditor = prefs2.edit();
									prefsEditor.putBoolean("newGame", true);
									prefsEditor.commit();
			                		Play1Activity.this.finish();
			                   }
			                 }).setOnCancelListener(new OnCancelListener() {
			                	 
									@Override
									public void onCancel(DialogInterface dialog) {
										SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
										SharedPreferences.Editor prefsEditor = prefs2.edit();
										prefsEditor.putBoolean("newGame", true);
										prefsEditor.commit();
										Play1Activity.this.finish();
									}
								}).setIcon(R.drawable.ok);
			              	AlertDialog alert = alertDlg.create();
			               	alert.setTitle("پایان بازی");
			               	alert.show();
			               	return;
						 
					} if(opponentScore>=targetScore && teamScore<opponentScore){
						playSound(6);
						AlertDialog.Builder alertDlg = new AlertDialog.Builder(Play1Activity.this);
						alertDlg.setMessage("متاسفانه شما باختید .").setPositiveButton(" خُـب ", new DialogInterface.OnClickListener() {
			                   public void onClick(DialogInterface dialog, int id) {
									SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
									SharedPreferences.Editor prefsEditor = prefs2.edit();
									prefsEditor.putBoolean("newGame", true);
									prefsEditor.commit();
			                		Play1Activity.this.finish();
			                   }
			                 }).setOnCancelListener(new OnCancelListener() {
			                	 
									@Override
									public void onCancel(DialogInterface dialog) {
										SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
										SharedPreferences.Editor prefsEditor = prefs2.edit();
										prefsEditor.putBoolean("newGame", true);
										prefsEditor.commit();
										Play1Activity.this.finish();
									}
								}).setIcon(R.drawable.sorry);
			              	AlertDialog alert = alertDlg.create();
			               	alert.setTitle("پایان بازی");
			               	alert.show();
			               	return;
						 
					}
					boardLayout.removeView(badgeView);
					okButton.setVisibility(View.GONE);
					if((teamScore<targetScore && opponentScore<targetScore) || teamScore==opponentScore){	
						frameView.setVisibility(View.GONE);
						boardLayout.removeView(frameView);
						boardLayout.removeView(scoreHistoryGrid);
						boardLayout.removeView(scoreHeaderGrid);
						boardLayout.removeView(scoreSubHeaderGrid);				
						if(++dealerSeat>3) dealerSeat=0;
						beginner=dealerSeat+1;
						if(beginner>3) beginner=0;
						currentPlayer=beginner;
						createLabelView(0);
						createLabelView(1);
						crownView.setVisibility(View.GONE);
						startNewRound();
					}
					return;
				}
				
				frameView.setVisibility(View.GONE);
				boardLayout.removeView(frameView);
				boardLayout.removeView(scoreHistoryGrid);
				boardLayout.removeView(scoreHeaderGrid);
				boardLayout.removeView(scoreSubHeaderGrid);		
            } 
            
        });
        
        Intent intent=getIntent();
        stage=intent.getIntExtra("start", 1);
        rooBazi=intent.getIntExtra("rooBazi", 0);
        if(stage==1){	
        	for(int p=0; p<54; p++){
				pointViews[0][p] = new ImageView(this);
				}
        	for(int p=0; p<54; p++){
				pointViews[1][p] = new ImageView(this);
				}
			if(shiftCharsDown(statusText).toUpperCase().equals(cardNameB.toUpperCase())){			
				chooseFirstDealer();
				return;
			}else{
				   
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("در این نسخه تنها سطح دشواری 1 بازی که (صرفا جهت تست بازی بر روی گوشی و فاقد هوش مصنوعی است) و سطح 2 که هوش مصنوعی ضعیفی دارد، فعال می باشند.\nلطفا جهت فعال نمودن سطوح بالاتر و حذف تبلیغات درون برنامه ای، نسخه کامل را خریداری فرمایید.")
						.setPositiveButton(" بی خیال ", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, final int id) {
								chooseFirstDealer();
							}
						})
						.setNegativeButton("خرید نسخه کامل", new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, final int id) {
                            	if( isPackageInstalled("ir.mservices.market")){
                            		if(hasBillingPermission()){
                            			Play1Activity.this.billingHelper.startPurchase(Play1Activity.this, "1373102", 36501697, infoHelper, "Yazdah");
       								return;
                       				}else{
	       								AlertDialog.Builder alertDlg = new AlertDialog.Builder(Play1Activity.this);
	       								alertDlg.setMessage("جهت فعال شدن مجوز خرید از بازار لطفا بازی را مجددا نصب فرمایید .").setPositiveButton("تایید", new DialogInterface.OnClickListener() {
	   							                   public void onClick(DialogInterface dialog, int id) {
	   							                		Play1Activity.this.chooseFirstDealer();
	   							                   }
	   							                 }).setOnCancelListener(new OnCancelListener() {
	   												@Override
	   												public void onCancel(DialogInterface dialog) {
	   													Play1Activity.this.finish();
	   												}
	   											}).setIcon(R.drawable.info);
	   							              	AlertDialog alert = alertDlg.create();
	   							               	alert.setTitle("مجوز خرید از بازار برای برنامه فعال نیست !");
	   							               	alert.show();
	   							               	return;
                       				}
                				}else{
       								AlertDialog.Builder alertDlg = new AlertDialog.Builder(Play1Activity.this);
       								alertDlg.setMessage("لطفا جهت انجام عملیات خرید ابتدا برنامه کافه بازار را بر روی گوشی خود نصب نموده و بازی را مجددا نصب فرمایید.").setPositiveButton("تایید", new DialogInterface.OnClickListener() {
   						                   public void onClick(DialogInterface dialog, int id) {
   						                		Play1Activity.this.chooseFirstDealer();
   						                   }
   						                 }).setOnCancelListener(new OnCancelListener() {
   											@Override
   											public void onCancel(DialogInterface dialog) {
   												Play1Activity.this.finish();
   											}
   										}).setIcon(R.drawable.info);
   						              	AlertDialog alert = alertDlg.create();
   						               	alert.setTitle("برنامه کافه بازار بر روی گوشی شما نصب نیست !");
   						               	alert.show();
   						               	return;
                				}	
                      
                            } 
                        }).setOnCancelListener(new OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								chooseFirstDealer();
								
							}
						}).setIcon(R.drawable.questionmark);
				
				AlertDialog alert = builder.create();
 				alert.setTitle("نسخه رایگان !");
 				alert.show();		
				
			}
			
        }else if(newGame){
        	
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("بازی نیمه تمامی جهت ادامه وجود ندارد .")
					.setPositiveButton("برگشت", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, final int id) {
							finish();
						}
					}).setIcon(R.drawable.alert);
			
			 AlertDialog alert = builder.create();
				alert.setTitle("ادامه بازی قبلی");
				alert.show();	
        	
        }else{
        	
        	for(int p=0; p<54; p++){
        		switch(deckChoice){
				case 0: activeIds[p]=tileDrawablesA[p]; break;
				case 1: activeIds[p]=tileDrawablesB[p]; break;
				case 2: activeIds[p]=tileDrawablesC[p]; break;
				case 3: activeIds[p]=tileDrawablesD[p]; break;	
        	 }
        	}
        	for(int p=0; p<4; p++){
				selectedCards[p] = -1;
			}
        	for(int p=0; p<4; p++){
        		trickViews[p]=new ImageView(this);
        		lastTrickViews[p]=new ImageView(this);
        	}
        	for(int p=0; p<6; p++){
        		handViews[p] =new ImageView(this);
        	
        	}
			for(int p=0; p<18; p++){ 					
				gridViews[0][p] = new ImageView(this);
				gridViews[2][p] = new ImageView(this);
				gridViews[3][p] = new ImageView(this);
				gridViews[1][p] = new ImageView(this);
				}
        	
			for(int p=0; p<54; p++){
					
				cardViews[p] = new ImageView(this);
				cardViews[p].setId(tileIds[p]);
				cardViews[p].setBackground(tileBackground);
				}
			
			for(int p=0; p<54; p++){
					pointViews[0][p] = new ImageView(this);
					}
	       	for(int p=0; p<54; p++){
					pointViews[1][p] = new ImageView(this);
					}
				
			initViews();
			
			if(settingsChanged){
        		
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(" به دلیل تغییر در تنظیمات اصلی، امکان ادامه این بازی میسر نیست !!!")
						.setPositiveButton("برگشت", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, final int id) {
								SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(Play1Activity.this);
								SharedPreferences.Editor prefsEditor = prefs2.edit();
								prefsEditor.putBoolean("newGame", true);
								prefsEditor.commit();
								finish();

							}
						})
						.setIcon(R.drawable.alert);
				
				 AlertDialog alert = builder.create();
	 				alert.setTitle("ادامه بازی قبلی");
	 				alert.show();	
	 				return;
        	}
			mode=0;
				if(dealOver==1){
					mode=0;
				}else{
					mode=1;
				}
			stage=1;
			resumeGame();
        }
	    }
	
	 @Override
	    protected void onDestroy() {
		 TapsellPlus.destroyStandardBanner(this, adResponseId,findViewById(R.id.banner1));
		if(musicOn){
			soundPlayer.stop();
		}
		soundPlayer.release();
		super.onDestroy();

		}
	 @Override
		protected void onPause() {
			 if(musicOn) soundPlayer.pause();
			 super.onPause();
		 }
	 @Override
		protected void onResume() {
		 super.onResume();
		 if(musicOn) soundPlayer.start();
		 RelativeLayout banner1 = findViewById(R.id.banner1);
		 banner1.bringToFront();

		 if (shiftCharsDown(statusText).toUpperCase().equals(cardNameB.toUpperCase())) {
			banner1.setVisibility(View.GONE);
			banner1.destroyDrawingCache();
		}
		else {

			TapsellPlus.requestStandardBannerAd(this, "YOUR_TAPSELL_ZONE_ID",
					TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
						@Override
						public void response(TapsellPlusAdModel tapsellPlusAdModel) {
							super.response(tapsellPlusAdModel);
							adResponseId = tapsellPlusAdModel.getResponseId();
							TapsellPlus.showStandardBannerAd(Play1Activity.this, adResponseId, banner1, new AdShowListener() {
								@Override
								public void onOpened(TapsellPlusAdModel adModel) {
									super.onOpened(adModel);
								}

								@Override
								public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
									super.onError(tapsellPlusErrorModel);
								}
							});
						}

						@Override
						public void error(@NonNull String s) {

						}
					});

		}
	}

}
