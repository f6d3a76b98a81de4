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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Play1Activity extends Activity {
	
	
	private int[]activeIds=new int[54];	
	
	private ImageView[] trickViews=new ImageView[4];	
	private ImageView[][]gridViews=new ImageView[4][18];
	/**
	 * One flag per slot of a player's 18-slot row; markSelectedCards sets 1 on the slots to set
	 * aside.
	 */
	private int[] cardCounts={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	private ImageView[] handViews=new ImageView[6];
	ImageView badgeView;
	ImageView crownView;
	
	boolean finished2 =false;
	int finished=0;
	
	
	Button actionButton,actionButtonH,actionButton3,actionButtonJ,actionButtonK;
	Bitmap cardBack,backBitmap;
	Canvas overlayCanvas,blankCanvas,boardCanvas,backCanvas;
	RelativeLayout.LayoutParams layoutParams;
	RelativeLayout boardLayout;
	Typeface fontFace;
	Drawable tileBackground;
	ImageView bannerImage,choiceView3;
	GridView cardGrid,choiceGrid;
	private ImageView[] cardViews=new ImageView[54];
	Paint textPaint, borderPaint,highlightPaint,fillPaint;
	TranslateAnimation slideAnimation;
	ScaleAnimation[] scaleAnimations=new ScaleAnimation[54];
	ScaleAnimation[] growAnimations=new ScaleAnimation[54];
	AnimationSet[]setAnimations=new AnimationSet[54];
	AnimationSet[]cellAnimationSets=new AnimationSet[54];
	boolean animating2 = false;	
	String tts;
	
	int phase = 0;
	int trumpSuit = 0;
	int playerTurn = 0;
	int autoMode = 0;
	int[] scores = new int[4];
	int maxPoints = 0;
	int offset = 0;
	PointF touchPoint = new PointF();
	boolean wideLayout = true;
	boolean firstRound = true;
	boolean roundOver = false;
	boolean canSelect = true;
	boolean showToast = true;
	boolean waiting = false;
	
	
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

	      int offset = 0;
	     if (widthRatio <= heightRatio) {
	         offset = (int) ((screenHeight / 2) - ((baseHeight * factor) / 2.0f));
	      } 
	     else 
	     {
	         offset = (int) ((screenWidth / 2) - ((baseWidth * factor) / 2.0f));
	      }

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
				if(finished==1)
					handViews[i].setBackground(getResources().getDrawable(cardDrawableId(handViews[i].getId())));
				// Hand cards step 20 units apart. Integer division makes (count/6) 1 for six cards
				// and 0 for four, so only the wide layout shifts left by one step.
				handViews[i].setX(scaleX(90, "Cordinate")+scaleToScreen(20)*i-scaleToScreen(20)*((wideLayout ? 6 : 4)/6));
				handViews[i].setY(scaleY(77, "Cordinate"));
			}
			
			
			// player bars
			for (int i = 0; i < 4; i++) {
				String resultText = Integer.toString(scores[i]);

				// Scores from 1 to 99, and negative scores, show a blank. A score of 0 gets its
				// own label, and 100 or more shows the number.
				if(scores[i]<100&&scores[i]!=0)
				resultText=" ";

				if(scores[i]==0)
				resultText="پاس";

				
				// The ternary takes the whole condition. With wideLayout and animating2, only 230
				// gets this label; otherwise 200 does, and in the narrow layout 165 does as well.
				if(wideLayout&&animating2?scores[i]==230:scores[i]==200)
					resultText = "شلم";
				
				if(!wideLayout&&scores[i]==165)
					resultText = "شلم";

				
				if (i == 0 ) 
				{
					createLabelView(i);
					textPaint.setTextSize(scaleToScreen(30));
					textPaint.setColor(Color.GREEN);
					boardCanvas.drawText(resultText, scaleToScreen(85), scaleSize(18),
							
							textPaint);
				}

				else if (i == 1) {
					createLabelView(i);

					backCanvas.save();
					// The side seats draw rotated text. save/restore keeps the rotation from
					// carrying over to later draws on this canvas.
					backCanvas.rotate(90, scaleToScreen(15), scaleSize(5));
					
					highlightPaint.setTextSize(scaleToScreen(30));
					highlightPaint.setColor(Color.GREEN);
					
					backCanvas.drawText(resultText,
			
							scaleToScreen(85), scaleSize(10),
							highlightPaint);

					backCanvas.restore();


				}

				else if (i == 2) 
				{
					createLabelView(i);
					
					borderPaint.setTextSize(scaleToScreen(30));
					
					borderPaint.setColor(Color.GREEN);
					
					blankCanvas.drawText(resultText, scaleToScreen(85), scaleSize(18),
							borderPaint);

				}

				else if (i == 3) {
					createLabelView(i);
					overlayCanvas.save();

					overlayCanvas.rotate(-90, scaleToScreen(15), scaleSize(5));

					fillPaint.setTextSize(scaleToScreen(30));
					
					fillPaint.setColor(Color.GREEN);
					
					overlayCanvas.drawText(resultText, scaleToScreen(-30), scaleSize(10),
							
							fillPaint);
					

					overlayCanvas.restore();

				}
				
			}
			
			phase = 1;
			chooseResultType();
			
			break;
			
			case 2:
			
			phase=2;
			
					RelativeLayout.LayoutParams layoutParameters2 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParams = layoutParameters2;

				// crown next to the player holding the bid
					switch (playerTurn) {
					case 0:
						layoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						// The new Y is taken from the current one, so every pass through this
						// branch moves the crown again by scaleSize(offset).
						crownView.setY(crownView.getY()-scaleSize(offset));
						crownView.setX(scaleToScreen(190));
						break;
					case 1:
						layoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						crownView.setY(scaleSize(300));
						break;
					case 2:
						layoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						crownView.setX(scaleToScreen(190));
						break;
					case 3:
						layoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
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
				RelativeLayout.LayoutParams layoutParameters3 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParameters3.width = scaleToScreen (75);
				layoutParameters3.height = scaleSize(100);
				layoutParameters3.setMargins(leftOffset[i], topOffset[i], 0, 0);
				trickViews[i].setLayoutParams(layoutParameters3);
				if(trickViews[i].getId()!=-1)
				{
					boardLayout.removeView(trickViews[i]);
					boardLayout.addView(trickViews[i]);
				}
			}
			
			layoutDealtCards();
			layoutTiles();
			
			// crown
			layoutParameters2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams = layoutParameters2;

			switch (playerTurn) {
			case 0:
				layoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				crownView.setY(crownView.getY()-scaleSize(offset));
				crownView.setX(scaleX(190, "Cordinate"));
				break;
			case 1:
				layoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				crownView.setY(scaleY(290, "Cordinate"));
				break;
			case 2:
				layoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				crownView.setX(scaleX(190, "Cordinate"));
				break;
			case 3:
				layoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				crownView.setY(scaleY(190, "Cordinate"));
				break;
			}
			layoutParams.width = scaleToScreen(25);
			layoutParams.height = scaleSize(25);
			crownView.setLayoutParams(layoutParameters2);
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

				actionButton.setVisibility(View.VISIBLE);
				actionButton.setText("("+Integer.toString(maxPoints)+")  حکـم :"+"         ");
			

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

			if (autoMode == 1)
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
	private int sumCardsInGroup(int group, int suitBase) {
		// Scans all 18 slots regardless of layout and skips -1 slots. Holding 102, 110, 115 and
		// 210 with suitBase 100 gives 12.
		int total = 0;
		for (int i = 0; i < 18; i++) {
			int card = gridViews[group][i].getId();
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
	 * the cards to set aside in cardCounts.
	 */

	private void markSelectedCards() {
		// trumpSuit becomes the chosen pile number times 100.
		int bestPile = pickBestPile(countPlayableOfSuit(playerTurn, 100),
				countPlayableOfSuit(playerTurn, 200),
				countPlayableOfSuit(playerTurn, 300),
				countPlayableOfSuit(playerTurn, 400));
		trumpSuit = bestPile * 100;

		// First pass sorts the suits ascending by playable count.
		int[] ranking = { 100, 200, 300, 400 };
		for (int i = 0; i < 4; i++) {
			for (int j = i + 1; j < 4; j++) {
				if (countPlayableOfSuit(playerTurn, ranking[j]) < countPlayableOfSuit(playerTurn, ranking[i])) {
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
				if (countPlayableOfSuit(playerTurn, ranking[j])>countPlayableOfSuit(playerTurn, ranking[i])&&countPlayableOfSuit(playerTurn, ranking[j])<= (wideLayout ? 6 : 4)&&countPlayableOfSuit(playerTurn, ranking[i])<= (wideLayout ? 6 : 4)) {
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
				if(countPlayableOfSuit(playerTurn, ranking[i])+countPlayableOfSuit(playerTurn, ranking[j])<= (wideLayout ? 6 : 4)) {
					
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
				if(countCardsInRange(playerTurn,ranking[j])<countCardsInRange(playerTurn,ranking[i])){
					int swap = ranking[i];
					ranking[i] = ranking[j];
					ranking[j] = swap;
				}
				if(countCardsInRange(playerTurn,ranking[j])==countCardsInRange(playerTurn,ranking[i])&&sumCardsInGroup(playerTurn, ranking[j])<sumCardsInGroup(playerTurn,ranking[i])){
					int swap = ranking[i];
					ranking[i] = ranking[j];
					ranking[j] = swap;
				}
			}
		}
		}
		
// Trump cards are never marked here. Each other suit, in ranking order, sheds its 10 and then its
// 5 when it would overflow the hand. It then sheds everything except 16, 15 and 14, the 13 if the
// 14 is held, and the 12 if both are held. Every step stops once countNonEmptyRows() reaches the
// hand size.
longLop2: for (int i = 0; i < 4; i++) {
	if(trumpSuit!=ranking[i])
		{
			if(countPlayableOfSuit(playerTurn, ranking[i])+countNonEmptyRows()>(wideLayout ? 6 : 4))
			{
				// Scans from the highest slot the layout uses (17 wide, 15 narrow) downward and
				// marks at most one card.
				for (int k = (wideLayout ? 17 : 15); k >= 0; k--) {
					if (gridViews[playerTurn][k].getId() / 100 * 100 == ranking[i])
					{
						if (gridViews[playerTurn][k].getId() == ranking[i] + 10)

						{
						cardCounts[k] = 1;
						break;
						}
					}
				}
			if(countNonEmptyRows() >= (wideLayout ? 6 : 4))
				break longLop2;
				for (int k = (wideLayout ? 17 : 15); k >= 0; k--) {
				if (gridViews[playerTurn][k].getId() / 100 * 100 == ranking[i])
				{

				if (gridViews[playerTurn][k].getId() == ranking[i] + 5)
				{
					cardCounts[k] = 1; 
					break;
					}
				}
			}
			if(countNonEmptyRows() >= (wideLayout ? 6 : 4))
				break longLop2;
			}
		for (int k = (wideLayout ? 17 : 15); k >= 0; k--) {
			if (gridViews[playerTurn][k].getId() / 100 * 100 == ranking[i])
				{
				if (gridViews[playerTurn][k].getId() != ranking[i] + 16)
					if (gridViews[playerTurn][k].getId() != ranking[i] + 15)
						if (gridViews[playerTurn][k].getId() != ranking[i] + 14)
							if (!containsCard(playerTurn, ranking[i] + 14)||gridViews[playerTurn][k].getId() != ranking[i] + 13)
								if (!containsCard(playerTurn, ranking[i] + 14)||!containsCard(playerTurn, ranking[i] + 13)||gridViews[playerTurn][k].getId() != ranking[i] + 12)
						{
						cardCounts[k] = 1;
						   
						}
				
			}
		  
			if(countNonEmptyRows() >= (wideLayout ? 6 : 4))
				break longLop2;
				}
		}
	
	if(countNonEmptyRows() >= (wideLayout ? 6 : 4))
		break longLop2;
			}
		// Fallbacks for when the count is still short: first non-trump cards from the top slot
		// down, then any card.
		if(countNonEmptyRows() < (wideLayout ? 6 : 4))
		for (int k = (wideLayout ? 17 : 15); k >= 0; k--) 
	{
			if (gridViews[playerTurn][k].getId() / 100 * 100 != -1 && gridViews[playerTurn][k].getId() / 100 * 100 != trumpSuit)
			cardCounts[k] = 1;
	
	if(countNonEmptyRows() >= (wideLayout ? 6 : 4))
		break;
	}
		
		if(countNonEmptyRows() < (wideLayout ? 6 : 4))
		for (int k = (wideLayout ? 17 : 15); k >= 0; k--) 
	{
			if (gridViews[playerTurn][k].getId() / 100 * 100 != -1)
			cardCounts[k] = 1;
	
	if(countNonEmptyRows() >= (wideLayout ? 6 : 4))
		break;
	}
		
	// Only seats other than 0 animate their set-aside pile.
	if(playerTurn>0)
		animatePileMove(playerTurn);
	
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
}
