package com.ellenix.shalam;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import settings.ShalamSettings;
import java.util.ArrayList;

/**
 * Game screen holding the board, card views, animations and per-player state for four seats;
 * arrays sized 4 are indexed by seat.
 */
public class Play1Activity extends Activity {

	Paint														cardPaint;
	String														cardName;
	Paint														overlayPaint;
	String														cardNameB;
	Paint														highlightPaint;
	String														labelThree;
	Bitmap														cardBitmap;
	String														statusText;
	Canvas														cardCanvas;
	String														cacheFolder;
	Paint														textPaint;
	Button														startButton;
	Bitmap														cardBitmap2;
	Bitmap														backBitmap;
	Drawable													tileDrawable;
	RelativeLayout												boardLayout;
	MediaPlayer													soundPlayer;
	RelativeLayout.LayoutParams									layoutParams;
	ImageView													bottomPlayerImage;
	Button														actionButtonJ;
	ImageView													crownView;
	Button														actionButtonK;
	GridView													bidGrid;
	GridView													topGrid, eastGrid, bottomGrid;
	Typeface													fontFace;
	TranslateAnimation											slideAnimation, cardMove;
	ShalamSettings												billingHelper;
	ShalamSettings.TileSettings									infoHelper;
	String														extraText;
	ScaleAnimation												pulseAnimation;
	ImageView													bannerImage;
	ImageView													frameView;
	Button														actionButton, actionButton2, actionButton3;
	int															pendingIndex;
	Button														actionButtonH;
	Button														extraCardsButton;
	ImageView													arrowView;
	ImageView													choiceView1, choiceView2, choiceView3;
	ImageView													cursorView;
	ImageView													badgeView;
	Bitmap														boardBitmap, overlayBitmap, highlightBitmap, blankBitmap;
	Canvas														boardCanvas, overlayCanvas, highlightCanvas, blankCanvas;
	Paint														borderPaint;

	float														cardScale									= 1.0F;
	int															offset										= 0;
	int															stage										= 1;
	int															phase										= 0;
	int															cardCount									= 53;
	int															currentPlayer								= 0;
	int															roundIndex									= -1;
	int															bonusCount									= 0;
	int															deckChoice									= 0;
	int															backStyle									= 5;
	int															columnCount									= 4;
	int															cardCount2									= 54;
	int															activeIndex									= -1;
	int															currentPlayer2								= -1;
	int															animDuration								= 0;
	int															durationSetting								= 0;
	int															comboCount									= 0;
	int															moveReady									= 1;
	int															cardIndex									= 0;
	int															columnOffset								= 0;
	int															bonus										= 0;
	int															lastRowOffset								= 0;
	int															opponentScore								= 0;
	int															trumpSuit									= 0;
	int															spacing										= 3;
	int															leadSuit									= 0;
	int															boardMode									= 0;
	int															extraColumns								= 0;
	int															cpuHandCount								= 0;
	int															autoMode									= 0;
	int															scores[]									= new int[4];
	int															beginner									= 0;
	int															matchCount									= 0;
	int															maxPoints									= 0;
	int															animDurationShort							= 200;
	int															animDurationLong							= 1200;
	/**
	 * One limit per seat, indexed like scores.
	 */
	int															limits[]									= { 100, 100, 100, 100 };
	int															dragStartX									= 0;
	int															dragStartY									= 0;
	int															pileIndex									= -1;
	int															answerCard									= -1;
	int															pictureIndex								= -1;
	int															radIndex									= -1;
	int															radCount									= 0;
	int															hintLevel									= 1;
	int															bonusMode									= 1;
	int															dealMode									= 0;
	int															speed1										= 0;
	int															canMoveA									= 1;
	int															canMoveB									= 1;
	int															speed2										= 0;
	float														dragDistance								= 0;
	float														elapsedTime									= 0;
	float														dragOffset									= 0;
	PointF														dragPoint									= new PointF();
	PointF														touchPoint									= new PointF();

	boolean														wideLayout									= true;
	boolean														canPlayCards								= true;
	boolean														blockedFlag									= false;
	boolean														hintUsed									= false;
	boolean														isNoCardFlag								= false;
	boolean														aceAllowed									= true;
	boolean														animating2									= false;
	boolean														negativeEnabled								= true;
	boolean														doubleNegative								= true;
	boolean														captureAlert								= true;
	boolean														animEnabled									= true;
	boolean														autoPlay									= false;
	boolean														toastEnabled								= true;
	boolean														finished2									= false;
	boolean														activeFlag									= true;
	boolean														finished3									= false;
	boolean														finished4									= false;
	boolean														settingsChanged								= false;

	String[]													playerNames									= { "شما", "اندروید", "اندروید", "اندروید" };

	int															hasBackground								= 1;
	int															animating									= 1;
	int															displayMode									= 1;
	ImageView[]													cornerImages								= new ImageView[4];

	TranslateAnimation[]										slideAnimations								= new TranslateAnimation[6];
	TranslateAnimation[]										collectSlides								= new TranslateAnimation[12];
	TranslateAnimation[]										hideAnims									= new TranslateAnimation[54];
	TranslateAnimation[]										returnAnims									= new TranslateAnimation[54];
	ScaleAnimation[]											scaleAnimations								= new ScaleAnimation[54];
	ScaleAnimation[]											growAnimations								= new ScaleAnimation[54];
	AnimationSet[]												setAnimations								= new AnimationSet[54];
	AnimationSet[]												cellAnimationSets							= new AnimationSet[54];
	ArrayList<String>											historyLog									= new ArrayList<String>();
	ArrayList<String>											completedNames								= new ArrayList<String>();
	ArrayList<String>											hintNames									= new ArrayList<String>();
	ArrayList<String>											bidValues									= new ArrayList<String>();

	/**
	 * 54 slots, one per entry of the face arrays and tileIds.
	 */
	private ImageView[]											cardViews									= new ImageView[54];
	private ImageView[][]										pointViews									= new ImageView[2][54];
	private ImageView[][]										gridViews									= new ImageView[4][18];
	private ImageView[]											trickViews									= new ImageView[4];
	private ImageView[]											opponentTileViews							= new ImageView[4];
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
	private int[]												cardCounts									= { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0																};
	private int[]												cardDrawableIds								= { R.drawable.c501, R.drawable.c502, R.drawable.c503, R.drawable.c504, R.drawable.c505, R.drawable.c506	};
	private int[]												gradientDrawables							= { R.drawable.c601, R.drawable.c602, R.drawable.c603, R.drawable.c604, R.drawable.c605, R.drawable.c606, R.drawable.c607,
			R.drawable.c608, R.drawable.gradient, R.drawable.gradient2, R.drawable.gradient3, R.drawable.gradient4, R.drawable.gradient5, R.drawable.gradient6	};

	private void computeColumnOffset() {
		// Base value from the column count, then a value per card rank in the first point row
		int cols = (extraColumns == 0 && (boardMode == 0 || boardMode == 2)) ? 1 : extraColumns;
		// cols is 1 when extraColumns is 0 in board mode 0 or 2. Otherwise it is extraColumns
		// itself, which can be 0 in other modes. Worked example: cols 1 gives 5, and one rank-14
		// card with animating2 false adds 10, for a total of 15.
		columnOffset = cols * 5;
		for (int i = 0; i < 54; i++) {
			// An id of -1 marks an empty slot. All 54 slots of row 0 must hold a view before this
			// runs, or getId fails on null.
			if (pointViews[0][i].getId() != -1) {
				// The low two digits are the rank, so 416 % 100 is 16. A card matches at most one
				// of these ranks, and other ranks add nothing. animating2 raises the amounts for
				// ranks 14 to 16 by 5 each.
				if (pointViews[0][i].getId() % 100 == 16) columnOffset += animating2 ? 25 : 20;
				if (pointViews[0][i].getId() % 100 == 15) columnOffset += animating2 ? 20 : 15;
				if (pointViews[0][i].getId() % 100 == 14) columnOffset += animating2 ? 15 : 10;
				if (pointViews[0][i].getId() % 100 == 10) columnOffset += 10;
				if (pointViews[0][i].getId() % 100 == 5) columnOffset += 5;
			}
		}
	}

	/** Returns the index of the player holding the highest card that counts under the trump and lead suits, or -1. */
	private int findNextTileSlot() {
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
						int col = gridViews[i][j].getId() / 100 * 100;
						// -5 is never a multiple of 100, so it matches no suit base, and the row
						// adds nothing unless one of the branches below picks a suit.
						int ts = -5;
						// If the grand of the trump suit is present, a row counts its trump cards
						// only when it holds none of the lead suit. If it is absent, a row counts
						// its lead cards only when it holds some.
						if (hasGrandOfSuit(trumpSuit)) {
							if (countCardsOfSuit(i, leadSuit) == 0) ts = trumpSuit;
						}
						else {
							if (countCardsOfSuit(i, leadSuit) != 0) ts = leadSuit;
						}
						if (col == ts) {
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
}
