package com.ellenix.shalam;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.ShalamSettings;
import java.lang.reflect.Array;
import java.util.ArrayList;

public class Play1Activity extends Activity {
	Button dealButton;
	Drawable cardBack;
	RelativeLayout mainLayout;
	ImageView scoreBoard;
	Button scoreButton;
	GridView scoreGrid;
	GridView topHeaderGrid;
	GridView subHeaderGrid;
	Typeface typeface;
	ShalamSettings settings;
	ScaleAnimation scaleAnimation;
	ImageView auxImage;
	ImageView overlayImage;
	Button optionButton;
	Button roundButton;
	ImageView resultImage;
	Canvas boardCanvas;
	int trick = 1;
	int playedCount = 0;
	int round = -1;
	int level = 0;
	int cardCount = 54;
	int dealState = -1;
	int firstMove = 1;
	int points = 0;
	int teamScoreA = 0;
	int teamScoreB = 0;
	int stackSpacing = 3;
	int declarer = 0;
	int handIndex = 0;
	int trickBonus = 0;
	int trickIndex = 0;
	int[] bids = new int[4];
	int targetScore = 1200;
	int[] bidLimits = {100, 100, 100, 100};
	int pickedCard = -1;
	int firstPick = -1;
	int secondPick = -1;
	int thirdPick = -1;
	int pickCount = 0;
	int cardsOpen = 0;
	float touchX = 0.0F;
	float touchY = 0.0F;
	PointF touchStart = new PointF();
	PointF touchEnd = new PointF();
	boolean bigHand = true;
	boolean enabled = true;
	boolean paused = false;
	boolean finished = false;
	boolean highStakes = false;
	boolean biddingClosed = false;
	ArrayList<String> scoreItems = new ArrayList<>();
	ArrayList<String> topHeaderItems = new ArrayList<>();
	ArrayList<String> subHeaderItems = new ArrayList<>();
	private ImageView[] cardViews = new ImageView[54];
	private ImageView[][] wonCards = (ImageView[][]) Array.newInstance(ImageView.class, 2, 54);
	private ImageView[][] handCards = (ImageView[][]) Array.newInstance(ImageView.class, 4, 18);

	// Works out the next bid of the given player, or 0 to pass.
	private int computeBid(int player) {
		// Seats form a ring of four with the partner opposite. Seat 1 has partner 3, next 2 and
		// previous 0.
		int partner = (player + 2) % 4;
		int next = (player + 1) % 4;
		int previous = (player + 3) % 4;
		// A bid between 1 and 99, such as the starting value of 1 from newDeal, becomes 95 so that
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
			// teamScoreA. For example, with a target of 1200, a score of 1150 passes.
			if (bid >= bidLimits[player]) {
				if (biddingClosed
						|| targetScore - 50 <= (player != 0 && player != 2 ? teamScoreB : teamScoreA)
						|| bids[partner] != 0) {
					return 0;
				}
				// The player also passes when the bid is within 5 of both opponents' limits.
				if (bid >= bidLimits[next] - 5 && bid >= bidLimits[previous] - 5) {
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
			if (bigHand) {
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
	private void sortHands(int size) {
		// The hand is 12 cards when size is 12, otherwise 18 for a big hand and 16 for a small
		// one.
		int last = (size == 12 ? 12 : bigHand ? 18 : 16) - 1;
		while (last > -1) {
			for (int other = last - 1; other > -1; other--) {
				// Only ids are swapped, so views keep their places. Each position ends with the
				// smallest id left, which leaves the largest id at index 0 and sends -1 slots
				// after higher ids.
				if (handCards[0][last].getId() > handCards[0][other].getId()) {
					int id = handCards[0][last].getId();
					handCards[0][last].setId(handCards[0][other].getId());
					handCards[0][other].setId(id);
				}
				if (handCards[2][last].getId() > handCards[2][other].getId()) {
					int id = handCards[2][last].getId();
					handCards[2][last].setId(handCards[2][other].getId());
					handCards[2][other].setId(id);
				}
				if (handCards[3][last].getId() > handCards[3][other].getId()) {
					int id = handCards[3][last].getId();
					handCards[3][last].setId(handCards[3][other].getId());
					handCards[3][other].setId(id);
				}
				if (handCards[1][last].getId() > handCards[1][other].getId()) {
					int id = handCards[1][last].getId();
					handCards[1][last].setId(handCards[1][other].getId());
					handCards[1][other].setId(id);
				}
			}
			last--;
		}
		for (int i = 0; i < (size == 12 ? 12 : bigHand ? 18 : 16); i++) {
			if (handCards[0][i].getId() != -1) {
				handCards[0][i].setBackground(getResources().getDrawable(cardImage(handCards[0][i].getId())));
			}
			ImageView view;
			Drawable drawable;
			// While cardsOpen is 0, hands 1 to 3 show the card back and only hand 0 is face up.
			if (cardsOpen == 0) {
				handCards[2][i].setBackground(cardBack);
				handCards[3][i].setBackground(cardBack);
				view = handCards[1][i];
				drawable = cardBack;
			} else {
				if (handCards[2][i].getId() != -1) {
					handCards[2][i].setBackground(getResources().getDrawable(cardImage(handCards[2][i].getId())));
				}
				if (handCards[3][i].getId() != -1) {
					handCards[3][i].setBackground(getResources().getDrawable(cardImage(handCards[3][i].getId())));
				}
				if (handCards[1][i].getId() == -1) {
					continue;
				}
				view = handCards[1][i];
				drawable = getResources().getDrawable(cardImage(handCards[1][i].getId()));
			}
			view.setBackground(drawable);
		}
		for (int player = 0; player < 4; player++) {
			refreshHand(player);
		}
	}

	// Adds up the points of the won cards.
	private void countPoints() {
		int bonus;
		// With no trick bonus, a declarer in seat 1 or 3 still gets 1, which is worth 5 points.
		if (trickBonus == 0 && (declarer == 1 || declarer == 3)) {
			bonus = 1;
		} else {
			bonus = trickBonus;
		}
		points = bonus * 5;
		for (int i = 0; i < 54; i++) {
			if (wonCards[1][i].getId() != -1) {
				// The id modulo 100 sets the value. For example, with ids ending in 16 and 5,
				// normal stakes and a trickBonus of 2, the total is 10 + 20 + 5 = 35.
				if (wonCards[1][i].getId() % 100 == 16) {
					points += highStakes ? 25 : 20;
				}
				if (wonCards[1][i].getId() % 100 == 15) {
					points += highStakes ? 20 : 15;
				}
				if (wonCards[1][i].getId() % 100 == 14) {
					points += highStakes ? 15 : 10;
				}
				if (wonCards[1][i].getId() % 100 == 10) {
					points += 10;
				}
				if (wonCards[1][i].getId() % 100 == 5) {
					points += 5;
				}
			}
		}
	}

	private int textSize(float size) {
		float portrait = getResources().getConfiguration().orientation == 1 ? 2.0F : 0.0F;
		float divisor = getResources().getConfiguration().orientation == 2 ? 3.3334F : portrait;
		// The dpi cancels out, leaving size × widthPixels / 160 / divisor / scaledDensity. For
		// example, 10 in portrait at 1080 px and scaledDensity 3 gives 11.
		return Math.round(size * getResources().getDisplayMetrics().densityDpi / 160.0F * ((float) getResources()
				.getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi) / divisor
				/ getResources().getDisplayMetrics().scaledDensity);
	}

	private void showScoreBoard() {
		scoreBoard.setVisibility(View.VISIBLE);
		// Removing and re-adding a view puts it above the other children.
		mainLayout.removeView(scoreBoard);
		mainLayout.addView(scoreBoard);
		Bitmap bitmap = Bitmap.createBitmap(scaledWidth(320.0F), scaledHeight(500.0F), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		scoreBoard.setImageBitmap(bitmap);
		Paint paint = new Paint();
		paint.setStrokeWidth(3.0F);
		paint.setColor(Color.argb(200, 0, 0, 0));
		canvas.drawRect(scaledWidth(4.0F), scaledHeight(4.0F), scaledWidth(316.0F), scaledHeight(496.0F), paint);
		paint.setColor(Color.CYAN);
		canvas.drawLine(scaledWidth(5.0F), scaledHeight(50.0F), scaledWidth(315.0F), scaledHeight(50.0F), paint);
		canvas.drawLine(scaledWidth(39.0F), scaledHeight(90.0F), scaledWidth(279.0F), scaledHeight(90.0F), paint);
		canvas.drawLine(scaledWidth(5.0F), scaledHeight(130.0F), scaledWidth(315.0F), scaledHeight(130.0F), paint);
		canvas.drawLine(scaledWidth(5.0F), scaledHeight(430.0F), scaledWidth(315.0F), scaledHeight(430.0F), paint);
		canvas.drawLine(scaledWidth(39.0F), scaledHeight(50.0F), scaledWidth(39.0F), scaledHeight(430.0F), paint);
		canvas.drawLine(scaledWidth(41.0F), scaledHeight(50.0F), scaledWidth(41.0F), scaledHeight(430.0F), paint);
		canvas.drawLine(scaledWidth(80.0F), scaledHeight(90.0F), scaledWidth(80.0F), scaledHeight(430.0F), paint);
		canvas.drawLine(scaledWidth(120.0F), scaledHeight(90.0F), scaledWidth(120.0F), scaledHeight(430.0F), paint);
		canvas.drawLine(scaledWidth(159.0F), scaledHeight(50.0F), scaledWidth(159.0F), scaledHeight(430.0F), paint);
		canvas.drawLine(scaledWidth(161.0F), scaledHeight(50.0F), scaledWidth(161.0F), scaledHeight(430.0F), paint);
		canvas.drawLine(scaledWidth(200.0F), scaledHeight(90.0F), scaledWidth(200.0F), scaledHeight(430.0F), paint);
		canvas.drawLine(scaledWidth(240.0F), scaledHeight(90.0F), scaledWidth(240.0F), scaledHeight(430.0F), paint);
		canvas.drawLine(scaledWidth(279.0F), scaledHeight(50.0F), scaledWidth(279.0F), scaledHeight(430.0F), paint);
		canvas.drawLine(scaledWidth(281.0F), scaledHeight(50.0F), scaledWidth(281.0F), scaledHeight(430.0F), paint);
		typeface = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
		paint.setTextSize(scaledWidth(25.0F));
		paint.setColor(Color.YELLOW);
		paint.setTypeface(typeface);
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632\u0627\u062a", scaledWidth(115.0F), scaledHeight(35.0F), paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(scaledWidth(10.0F));
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632", scaledWidth(50.0F), scaledHeight(100.0F), paint);
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632", scaledWidth(90.0F), scaledHeight(100.0F), paint);
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632", scaledWidth(210.0F), scaledHeight(100.0F), paint);
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632", scaledWidth(250.0F), scaledHeight(100.0F), paint);
		paint.setTextSize(scaledWidth(15.0F));
		paint.setColor(Color.LTGRAY);
		canvas.drawText("\u0633\u0637\u062d \u0628\u0627\u0632\u06cc", scaledWidth(5.0F), scaledHeight(20.0F), paint);
		// Levels 0 to 3 each pick a label, and any other level draws an empty string.
		canvas.drawText(level != 0
				? level != 1
				? level != 2 ? level != 3 ? "" : "4-\u062d\u0631\u0641\u0647 \u0627\u06cc"
				: "3-\u0645\u0639\u0645\u0648\u0644\u06cc" : "2-\u0645\u0628\u062a\u062f\u06cc"
				: "1-\u0622\u0632\u0645\u0627\u06cc\u0634\u06cc", scaledWidth(5.0F), scaledHeight(40.0F), paint);
		canvas.drawText("\u0627\u0645\u062a\u06cc\u0627\u0632 \u0646\u0647\u0627\u06cc\u06cc", scaledWidth(220.0F), scaledHeight(20.0F),
				paint);
		canvas.drawText(Integer.toString(targetScore), scaledWidth(240.0F), scaledHeight(40.0F), paint);
		scoreButton.setVisibility(View.VISIBLE);
		scoreButton.setTypeface(typeface);
		scoreButton.bringToFront();
		mainLayout.removeView(topHeaderGrid);
		mainLayout.addView(topHeaderGrid);
		ArrayAdapter<String> topAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, topHeaderItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view;
				text.setGravity(Gravity.CENTER);
				text.setTypeface(Play1Activity.this.typeface);
				text.setTextSize(Play1Activity.this.textSize(10.0F));
				text.setTextColor(Color.WHITE);
				return view;
			}
		};
		topHeaderGrid.setAdapter(topAdapter);
		topHeaderGrid.setSelection(1);
		mainLayout.removeView(subHeaderGrid);
		mainLayout.addView(subHeaderGrid);
		ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, subHeaderItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view;
				text.setGravity(Gravity.CENTER);
				text.setTypeface(Play1Activity.this.typeface);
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
		subHeaderGrid.setAdapter(subAdapter);
		subHeaderGrid.setSelection(1);
		mainLayout.removeView(scoreGrid);
		mainLayout.addView(scoreGrid);
		ArrayAdapter<String> scoreAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, scoreItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view;
				text.setGravity(Gravity.CENTER);
				text.setTypeface(Play1Activity.this.typeface);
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
		scoreGrid.setAdapter(scoreAdapter);
		// This scrolls to item round × 7, so round 2 shows item 14.
		scoreGrid.setSelection(round * 7);
		// The grids were re-added above the button, so the button is raised again.
		scoreButton.bringToFront();
	}

	// Resets the round state and stacks the deck face down.
	private void newDeal() {
		this.roundButton.setVisibility(View.VISIBLE);
		mainLayout.removeView(resultImage);
		dealButton.setVisibility(View.GONE);
		// Round starts at -1, so the first deal is round 0.
		round++;
		handIndex = 0;
		trickBonus = 0;
		trickIndex = 0;
		bids[0] = 1;
		bids[1] = 1;
		bids[2] = 1;
		bids[3] = 1;
		playedCount = 0;
		trick = 1;
		firstPick = -1;
		secondPick = -1;
		thirdPick = -1;
		pickCount = 0;
		firstMove = 0;
		resetDeck();
		dealHands();
		for (int i = 0; i < cardCount; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
			params.width = scaledWidth(75.0F);
			params.height = scaledHeight(100.0F);
			// Each card moves up and left by i / stackSpacing pixels. With a spacing of 3, cards 0
			// to 2 share a spot and card 53 is 17 pixels off.
			params.setMargins(coordinateX(123.0F, "Cordinate") - i / stackSpacing, coordinateY(216.0F, "Cordinate") - i / stackSpacing, 0, 0);
			cardViews[i].setLayoutParams(params);
			// Re-adding in index order draws later cards on top.
			mainLayout.removeView(cardViews[i]);
			cardViews[i].setBackground(cardBack);
			mainLayout.addView(cardViews[i]);
		}
		dealState = 0;
		startRound();
	}

	private int scaledWidth(float size) {
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		int heightPixels = getResources().getDisplayMetrics().heightPixels;
		float widthScale = (float) widthPixels / 320;
		float heightScale = (float) heightPixels / 500;
		// The smaller factor keeps a 320 × 500 layout inside the screen. For example, 1080 × 1920
		// gives 3.375, so 320 maps to 1080.
		float min = Math.min(widthScale, heightScale);
		if (widthScale <= heightScale) {
			int half = heightPixels / 2;
		} else {
			int half = widthPixels / 2;
		}
		return (int) (size * min);
	}
}
