package com.ellenix.shalam;
import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import androidx.core.content.ContextCompat;

import java.io.File;

public class Play1Activity extends Activity
{
	RelativeLayout boardLayout;
	RelativeLayout.LayoutParams layoutParams;

	Button extraCardsButton;
	Button actionButton;
	Button actionButton2;
	Button actionButton3;

	int stage = 1;
	int phase = 0;
	int currentPlayer = 0;
	int backStyle = 5;			// the initial backStyle index
	String cacheFolder;
	String label;
	int activeIndex = -1;
	int animDuration = 0;
	int trumpSuit = 0;			// Player selected trump
	int leadSuit = 0;
	int boardMode = 0;
	int extraColumns = 0;
	int cpuHandCount = 0;
	int autoMode = 0;

	int[] scores = new int[4];
	int beginner = 0;

	int animDurationShort = 200;
	int selectedCard = -1;
	int finished = 0;
	int cardBackMode = 1;
	int offset = 0;
	PointF touchPoint = new PointF();
	boolean wideLayout = true;
	boolean aceAllowed = true;
	boolean blockedFlag = false;
	boolean hintUsed = false;
	boolean firstTurn = true;
	boolean busy = false;
	boolean touchEnabled = true;
	boolean animationsEnabled = true;
	boolean showToast = true;
	boolean trumpMenuShown = false;
	boolean roundOver = false;

	ImageView[] cornerImages = new ImageView[4];
	TranslateAnimation[] setTranslateAnimations = new TranslateAnimation[6];
	TranslateAnimation[] dealTranslateAnimations = new TranslateAnimation[54];
	ScaleAnimation[] dealScaleAnimations = new ScaleAnimation[54];
	AnimationSet[] dealAnimationSets = new AnimationSet[54];

	ScaleAnimation pulseAnimation;

	GridView eastGrid;
	GridView topGrid;
	GridView bottomGrid;
	GridView bidGrid;
	Typeface fontFace;
	Drawable tileBackground;

	ImageView infoView;
	ImageView bannerImage;
	ImageView crownView;
	ImageView arrowView;
	ImageView choiceView1;
	ImageView choiceView2;
	ImageView choiceView3;
	ImageView bottomPlayerImage;

	private ImageView[] cardViews = new ImageView[54];
	private ImageView[][] gridViews = new ImageView[4][18];
	private ImageView[] trickViews = new ImageView[4];
	private ImageView[] handViews = new ImageView[6];
	private int[] cardCounts = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	private int[] cardDrawableIds = {R.drawable.c501,R.drawable.c502,R.drawable.c503,R.drawable.c504,R.drawable.c505,R.drawable.c506};

	Bitmap cardBlank;
	Bitmap frameBitmap;
	Bitmap backgroundBitmap;
	Bitmap overlayBitmap;
	Canvas backCanvas;
	Canvas overlayCanvas;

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
		if (autoMode == 1)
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
				autoMode = 1;
			else
				autoMode = 0;
			// Seats 0 and 2 share extraColumns and the left stack. Seats 1 and 3 share
			// cpuHandCount and the right stack.
			switch (trickWinner)
			{
				case 0:
					extraColumns++;
					animateLeftStack();
					break;

				case 1:
					cpuHandCount++;
					animateRightStack();
					break;

				case 2:
					extraColumns++;
					animateLeftStack();
					break;

				case 3:
					cpuHandCount++;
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
		trumpMenuShown = true;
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

		bottomPlayerImage = new ImageView(this);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = scaleToScreen(40f);
		layoutParams.height = scaleSize(40f);
		layoutParams.setMargins(scaleX(215f,"Cordinate"), scaleY(260f,"Cordinate"), 0, 0);
		bottomPlayerImage.setLayoutParams(layoutParams);

		boardLayout.removeView(bottomPlayerImage);
		boardLayout.addView(bottomPlayerImage);
		bottomPlayerImage.setBackground(getResources().getDrawable(R.drawable.h400));

		choiceView1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The view is disabled first, so a second tap before removal cannot choose again.
				// Trump and lead get the same suit. The card played keeps the rank of selectedCard
				// under the chosen suit: rank 12 with suit 300 gives 312. The other three handlers
				// differ only in the suit.
				choiceView1.setEnabled(false);
				trumpSuit = 100; leadSuit = 100; actionButton.setVisibility(View.VISIBLE);
				boardLayout.removeView(bannerImage);
				boardLayout.removeView(choiceView1);
				boardLayout.removeView(choiceView2);
				boardLayout.removeView(choiceView3);
				boardLayout.removeView(bottomPlayerImage);
				refreshPanel();
				placeCard(0, trumpSuit+(selectedCard%100));
			}
		});

		choiceView2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				choiceView2.setEnabled(false);
				trumpSuit = 200; leadSuit = 200; actionButton.setVisibility(View.VISIBLE);
				boardLayout.removeView(bannerImage);
				boardLayout.removeView(choiceView1);
				boardLayout.removeView(choiceView2);
				boardLayout.removeView(choiceView3);
				boardLayout.removeView(bottomPlayerImage);
				refreshPanel();
				placeCard(0, trumpSuit+(selectedCard%100));
			}
		});

		choiceView3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				choiceView3.setEnabled(false);
				trumpSuit = 300; leadSuit = 300; actionButton.setVisibility(View.VISIBLE);
				boardLayout.removeView(bannerImage);
				boardLayout.removeView(choiceView1);
				boardLayout.removeView(choiceView2);
				boardLayout.removeView(choiceView3);
				boardLayout.removeView(bottomPlayerImage);
				refreshPanel();
				placeCard(0, trumpSuit+(selectedCard%100));
			}
		});

		bottomPlayerImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				bottomPlayerImage.setEnabled(false);
				trumpSuit = 400; leadSuit = 400; actionButton.setVisibility(View.VISIBLE);
				boardLayout.removeView(bannerImage);
				boardLayout.removeView(choiceView1);
				boardLayout.removeView(choiceView2);
				boardLayout.removeView(choiceView3);
				boardLayout.removeView(bottomPlayerImage);
				refreshPanel();
				placeCard(0, trumpSuit+(selectedCard%100));
			}
		});
	}

	private void setupTileListeners()
	{
		phase = 2;
		extraCardsButton.setVisibility(View.VISIBLE);
		// Selections start cleared. cardCounts[i] == 0 means tile i is not selected.
		for(int iCounter = 0; iCounter < 18; iCounter++)  { cardCounts[iCounter] = 0; }

		// Only the first 18 tiles get listeners in the wide layout, 16 otherwise.
		for (int iCounter = 0; iCounter < (wideLayout ? 18 : 16); iCounter++)
		{
			gridViews[0][iCounter].setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View tileView)
				{
					if (cardCounts[indexOfCard(0,tileView.getId())] == 0)
					{
						// At most 6 picks are allowed in the wide layout and 4 otherwise. A tap
						// past the limit is refused.
						if (countNonEmptyRows() >= (wideLayout ? 6 : 4))
						{
							if (showToast)
								Toast.makeText(Play1Activity.this, "بیش از تعداد مجاز !!!", Toast.LENGTH_SHORT).show();
							return;
						}
						drawCard(indexOfCard(0,tileView.getId()), 1);
						// The button is enabled only when exactly the limit is picked. Any
						// deselect disables it.
						if (countNonEmptyRows() == (wideLayout ? 6 : 4))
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
		File file = new File(label);

		// A custom back needs storage permission, a cardBackMode other than 1 and an existing file
		// at label. Mode 2 builds it. Any other mode returns and keeps the previous
		// tileBackground. The built-in branch needs backStyle in 0..5, the six entries of
		// cardDrawableIds.
		if (ContextCompat.checkSelfPermission(Play1Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && cardBackMode != 1 && file.exists())
		{
			if (cardBackMode != 2)
				return;

			frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.backframe);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			backgroundBitmap = BitmapFactory.decodeFile(label, options);
			Bitmap combinedBitmap = combineBitmaps(backgroundBitmap, frameBitmap);

			// 195 by 260 keeps the 3:4 ratio of the 75 by 100 cards.
			cardDrawable = new BitmapDrawable(scaleBitmap(combinedBitmap, 195,260));
		}
		else
			cardDrawable = getResources().getDrawable(cardDrawableIds[backStyle]);

		tileBackground = cardDrawable;
	}

	private void chooseResultType()
	{
		stage = 1;
		phase = 1;

		// All scores at zero means nothing is decided yet. boardMode comes from beginner and every
		// score becomes 1, so this branch runs only once.
		if (scores[0] == 0 && scores[1] == 0 && scores[2] == 0 && scores[3] == 0)
		{
			boardMode = beginner;
			scores[0] = 1; scores[1] = 1; scores[2] = 1; scores[3] = 1;
			showRoundResult();
		}
		else if (scores[0] > 1 && scores[1] == 0 && scores[2] == 0 && scores[3] == 0 || scores[0] == animDurationShort)
		{
			// A seat is picked when it alone has more than 1 while the others have 0, or when it
			// holds exactly animDurationShort (200 by default). Branches are tested in seat order,
			// so the lowest matching seat wins.
			boardMode = 0; showRoundResult();
		}
		else if (scores[0] == 0 && scores[1] > 1 && scores[2] == 0 && scores[3] == 0 || scores[1] == animDurationShort)
		{
			boardMode = 1; showRoundResult();
		}
		else if (scores[0] == 0 && scores[1] == 0 && scores[2] > 1 && scores[3] == 0 || scores[2] == animDurationShort)
		{
			boardMode = 2; showRoundResult();
		}
		else if (scores[0] == 0 && scores[1] == 0 && scores[2] == 0 && scores[3] > 1 || scores[3] == animDurationShort)
		{
			boardMode = 3; showRoundResult();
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
		int successiveTrickLimit = wideLayout ? 6 : 4;

		for(int iCounter = 0; iCounter < successiveTrickLimit; iCounter ++)
		{
			handViews[iCounter] = new ImageView(this);

			// Cards are taken from the top of cardViews: indices 17..12 in the wide layout, 15..12
			// in the narrow one. The source id becomes -1 and its view is removed, so the card is
			// not drawn twice.
			handViews[iCounter].setId(cardViews[11 + successiveTrickLimit - iCounter].getId());
			cardViews[11 + successiveTrickLimit - iCounter].setId(-1);
			boardLayout.removeView(cardViews[11 + successiveTrickLimit - iCounter]);
		}

		for(int iCounter = 0; iCounter < successiveTrickLimit; iCounter++)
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

			if (finished == 1)
				handViews[iCounter].setBackground(getResources().getDrawable(cardDrawableId(handViews[iCounter].getId())));
			handViews[iCounter].bringToFront();
		}

		for(int iCounter = 0; iCounter < successiveTrickLimit; iCounter++)
		{
			setTranslateAnimations[iCounter] = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
					Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -0.26f);
			// Each card rises by 26% of the parent height. Starts are staggered by
			// animDuration/20, so with 1000 ms the sixth card starts 250 ms late. With
			// animDuration 0 they all run at once.
			setTranslateAnimations[iCounter].setDuration(animDuration / 2);
			setTranslateAnimations[iCounter].setStartOffset(animDuration * iCounter / 20);
			setTranslateAnimations[iCounter].setFillAfter(true);
			setTranslateAnimations[iCounter].setInterpolator(new AccelerateInterpolator());
			handViews[iCounter].startAnimation(setTranslateAnimations[iCounter]);
		}

		for(int iCounter = 0; iCounter < successiveTrickLimit; iCounter++)
		{
			// Listeners are attached after start, but they are only read when an animation ends,
			// which comes later.
			setTranslateAnimations[iCounter].setAnimationListener(new Animation.AnimationListener()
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
					if (animation == setTranslateAnimations[(wideLayout ? 6 : 4)-1])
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
						animateCollectRow();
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
			// Back rows fetch the current back before painting. Row 0 and a finished game show
			// faces.
			if (row != 0 && finished != 1)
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
			if (row == 0 || finished == 1)
				gridViews[row][cardCounter].setBackground(getResources().getDrawable(cardDrawableId(gridViews[row][cardCounter].getId())));
			else { gridViews[row][cardCounter].setBackground(tileBackground); }
			rotationOffsetInt +=  (row == 0) ? ((rowCardCount < 7) ? 15 : 95 / rowCardCount) : ((rowCardCount < 7) ? 10 : 60 / rowCardCount);
		}

		// The cards were just added again on top, so these views are raised back above them.
		cornerImages[0].bringToFront();
		cornerImages[1].bringToFront();
		cornerImages[2].bringToFront();
		cornerImages[3].bringToFront();

		crownView.bringToFront();
		infoView.bringToFront();
		eastGrid.bringToFront();
		topGrid.bringToFront();
		bottomGrid.bringToFront();
		actionButton2.bringToFront();
	}
}
