package com.ellenix.shalam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.widget.ImageView;
import java.util.Random;

/**
 * Card ids are encoded as id / 100 * 100 for the suit (100 to 400) and id % 100 for the rank. For
 * example, 312 is suit 300, rank 12. chooseCard reads and writes the fields below.
 */
public class Play1Activity extends Activity {

	Paint textPaint;
	String labelThree;
	MediaPlayer soundPlayer;
	ImageView arrowView;
	ImageView choiceView2;
	Bitmap cardBitmap2;
	Bitmap backBitmap;
	Paint highlightPaint;
	/**
	 * Seat 0 to 3. It indexes the rows of gridViews and trickViews.
	 */
	int currentPlayer = 0;
	/**
	 * Read by chooseCard as the play level; only 0 to 3 lead to a choice.
	 */
	int bonusCount = 0;
	/**
	 * Slot in gridViews[currentPlayer] chosen by chooseCard. It must be below countCardsInRow of
	 * that seat.
	 */
	int cardIndex = 0;
	/**
	 * Held as a multiple of 100 and compared against id / 100 * 100.
	 */
	int trumpSuit = 0;
	/**
	 * Same encoding as trumpSuit. It is set only when chooseCard runs with countGrandCards() of 0.
	 */
	int leadSuit = 0;
	/**
	 * Seat number. chooseCard compares it with currentPlayer and partnerIndex.
	 */
	int bidderIndex = 0;
	int hasBackground = 1;
	float elapsedTime = 0;
	boolean wideLayout = true;
	boolean aceAllowed = true, captureAlert = true, showToast = true;
	int moveReady = 1, canMoveA = 1, canMoveB = 1;
	/**
	 * Row 0 is for seats 0 and 2 and row 1 for seats 1 and 3, matching the team index used in
	 * chooseCard.
	 */
	private ImageView[][] pointViews = new ImageView[2][54];
	/**
	 * One row per seat. A getId() of -1 marks an empty slot. Scans stop at countCardsInRow(seat).
	 */
	private ImageView[][] gridViews = new ImageView[4][18];
	/**
	 * The card each seat has in the current trick, -1 for none.
	 */
	private ImageView[] trickViews = new ImageView[4];

	// Picks the slot of the card the computer plays for currentPlayer and stores it in cardIndex;
	// when leading, leadSuit is set as well.
	private void chooseCard() {
		// Seats are taken modulo 4. For player 3: partner 1, right 0, left 2.
		int player = currentPlayer;
		int partnerIndex = (player + 2) % 4;
		int rightIndex = (player + 1) % 4;
		int leftIndex = (player + 3) % 4;
		// rng is used by the level 2 and 3 fallbacks. Levels 0 and 1 draw from their own Random.
		Random rng = new Random();
		// bonusCount picks the strategy: 0 plays at random, 3 is the first branch, 2 the middle
		// branch, and 1 the final else branch. Any other value returns with cardIndex and leadSuit
		// untouched. Inside levels 1 to 3, a countGrandCards() outside 0 to 3 also changes
		// nothing.
		int level = bonusCount;
		if (level == 0) {
			// A full row of 12 with countGrandCards() of 0 leads the first trump that passes the
			// test below.
			if (countGrandCards() == 0 && countCardsInRow(currentPlayer) == 12) {
				for (int slot = 0; slot < 12; slot++) {
					// && binds before ||, so this reads: slot not empty, card in the trump suit,
					// and either aceAllowed or the id is neither 416 nor 415. The first such slot
					// in row order is led.
					if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit
							&& (aceAllowed || gridViews[currentPlayer][slot].getId() != 416 && gridViews[currentPlayer][slot].getId() != 415)) {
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
			int range = lastSlot - 0 + 1;
			// range equals countCardsInRow(currentPlayer), so the draw lies in 0 to count - 1; for
			// example, 5 cards gives 0 to 4. Random.nextInt throws IllegalArgumentException on 0,
			// so this path needs at least one card in the row.
			cardIndex = pickRng.nextInt(range) + 0;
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
				int led = leadSuit;
				// If hasGroup is false the suit cannot be followed, so the first draw is accepted.
				if (pickedSuit == led || !hasGroup(currentPlayer, led)) {
					return;
				}
				cardIndex = pickRng.nextInt(range) + 0;
			}
		}
		if (level != 1) {
			if (level != 2) {
				if (level == 3) {
					// Level 3. A countGrandCards() of 0 leads and sets leadSuit; 1 to 3 follow the
					// existing leadSuit.
					if (countGrandCards() == 0) {
						// On a full row a trump is always led when one is held: the top card
						// first, then a filtered low trump, then any trump.
						if (countCardsInRow(currentPlayer) == 12) {
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								// The test parses as (id != -1 && wideLayout) ? (aceAllowed ? id
								// == 416 : trump top card, not rank 16 or 15, with 415 and 416
								// both held) : trump top card, because && binds tighter than ?:.
								// An empty slot falls to the last arm, where -1 / 100 * 100 is 0,
								// so it fails unless trumpSuit is 0.
								if (gridViews[currentPlayer][slot].getId() != -1 && wideLayout
										? aceAllowed ? gridViews[currentPlayer][slot].getId() == 416
										: gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())
										&& gridViews[currentPlayer][slot].getId() % 100 != 16 && gridViews[currentPlayer][slot].getId() % 100 != 15 && containsCard(currentPlayer, 415)
										&& containsCard(currentPlayer, 416) : gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())) {
									// With wideLayout and aceAllowed the match above was id 416
									// without any trump-suit test. setId re-tags it as rank 16 of
									// the trump suit, so every later id / 100 * 100 test counts it
									// as trump.
									if (wideLayout && aceAllowed) {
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
						int teamSeat = currentPlayer;
						// The team index is 0 for seats 0 and 2 and 1 otherwise. Integer division
						// drops the remainder. For example, runs 10 plus countPointCards 8 / 4
						// gives 12, which passes > 11; 7 / 4 would add only 1.
						if (runCount + countPointCards(teamSeat != 0 && teamSeat != 2 ? 1 : 0) / 4 > 11) {
							// With a run in trump and more than two trumps, the first trump is
							// led. Otherwise the first non-trump suit with a run, in order 100 to
							// 400, supplies the lead.
							if (countConsecutiveCards(currentPlayer, trumpSuit) > 0) {
								for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
									if (gridViews[currentPlayer][slot].getId() != -1) {
										int cardSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
										int trump = trumpSuit;
										if (cardSuit == trump && countCardsOfSuit(currentPlayer, trump) > 2) {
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
						int ownSeat = currentPlayer;
						// Team index as above. Needs more than 6 from countPointCards before the
						// teamPoints lookup.
						if (countPointCards(ownSeat != 0 && ownSeat != 2 ? 1 : 0) > 6) {
							int bestSlot = -1;
							// 1000 is above every rank, so the first match always replaces it.
							int bestRank = 1000;
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit) {
									int cardSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
									ImageView[][] pointRows = pointViews;
									int seatForRow = currentPlayer;
									ImageView[] teamPoints = pointRows[seatForRow != 0 && seatForRow != 2 ? 1 : 0];
									int seatForCount = currentPlayer;
									// The index is countPointCards(team) - (4 - partnerIndex). The
									// > 6 guard keeps it at 3 or more. For example, 7 counted with
									// partnerIndex 2 reads teamPoints[5]. The slot's suit must
									// equal that entry's suit, partner must be void in the suit
									// and hold trump, and the lowest such rank wins.
									if (cardSuit == teamPoints[countPointCards(seatForCount != 0 && seatForCount != 2 ? 1 : 0) - (4 - partnerIndex)].getId() / 100 * 100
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
						// Applies when bidderIndex is this seat or partner, with more than two
						// trumps or fewer than five cards, while an opponent still holds trump. A
						// top trump is led first, then a low trump through the same filter as the
						// full-row case.
						int bidder = bidderIndex;
						if ((bidder == currentPlayer || bidder == partnerIndex) && (countCardsOfSuit(currentPlayer, trumpSuit) > 2 || countCardsInRow(currentPlayer) < 5)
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
						// suit or has no trump.
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())
									&& (countCardsOfSuit(rightIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) > 0 || countCardsOfSuit(rightIndex, trumpSuit) == 0
									|| countCardsOfSuit(leftIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0 && countCardsOfSuit(leftIndex, trumpSuit) > 0 && canTakeTrick(currentPlayer))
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
						new Random();
						for (int attempt = 0; attempt < 20; attempt++) {
							// The draw is stored in cardIndex at once, so after rejections the
							// field holds the last draw until the final pick.
							int pickedSlot = cardIndex = rng.nextInt(lastSlot + 0 + 1) + 0;
							if (gridViews[currentPlayer][pickedSlot].getId() % 100 != 15 && gridViews[currentPlayer][cardIndex].getId() % 100 != 14
									&& gridViews[currentPlayer][cardIndex].getId() % 100 != 10 && gridViews[currentPlayer][cardIndex].getId() % 100 != 5) {
								leadSuit = gridViews[currentPlayer][cardIndex].getId() / 100 * 100;
								return;
							}
						}
						int finalSlot = cardIndex = rng.nextInt(lastSlot - 0 + 1) + 0;
						leadSuit = gridViews[currentPlayer][finalSlot].getId() / 100 * 100;
						return;
					}
					// Following branches: leadSuit is read here and never changed.
					if (countGrandCards() == 1 || countGrandCards() == 2 || countGrandCards() == 3) {
						if (countGrandCards() == 3) {
							int led = leadSuit;
							// If trump was not led and an opponent is void in leadSuit but holds
							// trump, a rank-14 card of leadSuit is played. This happens only while
							// neither opponent's trick card is trump.
							if (led != trumpSuit && (countCardsOfSuit(rightIndex, led) == 0 && countCardsOfSuit(rightIndex, trumpSuit) > 0 || countCardsOfSuit(leftIndex, leadSuit) == 0 && countCardsOfSuit(leftIndex, trumpSuit) > 0)) {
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
								int led = leadSuit;
								if ((leftSuit == led || led == trumpSuit || trickViews[leftIndex].getId() / 100 * 100 != trumpSuit)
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
								int led = leadSuit;
								if ((leftSuit == led || led == trumpSuit || trickViews[currentPlayer].getId() / 100 * 100 != trumpSuit)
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
									int trump = trumpSuit;
									if (leftSuit != trump || leadSuit == trump) {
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
						// than five cards. Each requires checkPlayerAfterPartner() to equal
						// partnerIndex.
						int dumpSlot = 0;
						while (true) {
							if (dumpSlot >= countCardsInRow(currentPlayer)) {
								dumpSlot = -1;
								break;
							}
							if (gridViews[currentPlayer][dumpSlot].getId() % 100 == 10 && gridViews[currentPlayer][dumpSlot].getId() / 100 * 100 != trumpSuit && checkPlayerAfterPartner() == partnerIndex) {
								break;
							}
							dumpSlot++;
						}
						if (dumpSlot != -1) {
							cardIndex = dumpSlot;
							return;
						}
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() % 100 == 5 && gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && checkPlayerAfterPartner() == partnerIndex) {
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
									&& checkPlayerAfterPartner() == partnerIndex) {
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
						new Random();
						for (int attempt = 0; attempt < 20; attempt++) {
							int pickedSlot = cardIndex = rng.nextInt(lastSlot + 0 + 1) + 0;
							if (gridViews[currentPlayer][pickedSlot].getId() % 100 != 15 && gridViews[currentPlayer][cardIndex].getId() % 100 != 14
									&& gridViews[currentPlayer][cardIndex].getId() % 100 != 10 && gridViews[currentPlayer][cardIndex].getId() % 100 != 5) {
								leadSuit = gridViews[currentPlayer][cardIndex].getId() / 100 * 100;
								return;
							}
						}
						int finalSlot = cardIndex = rng.nextInt(lastSlot - 0 + 1) + 0;
						leadSuit = gridViews[currentPlayer][finalSlot].getId() / 100 * 100;
						return;
					}
				}
			} else {
				// Level 2. A countGrandCards() of 0 leads; 1 to 3 follow leadSuit.
				if (countGrandCards() == 0) {
					if (countCardsInRow(currentPlayer) == 12) {
						for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
							if (gridViews[currentPlayer][slot].getId() != -1 && wideLayout
									? aceAllowed ? gridViews[currentPlayer][slot].getId() == 416
									: gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())
									&& gridViews[currentPlayer][slot].getId() % 100 != 16 && gridViews[currentPlayer][slot].getId() % 100 != 15 && containsCard(currentPlayer, 415)
									&& containsCard(currentPlayer, 416) : gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())) {
								if (wideLayout && aceAllowed) {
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
					int teamSeat = currentPlayer;
					// A lower bar than level 3: runs plus countPointCards / 4 above 8.
					if (runCount + countPointCards(teamSeat != 0 && teamSeat != 2 ? 1 : 0) / 4 > 8) {
						if (countConsecutiveCards(currentPlayer, trumpSuit) > 0) {
							for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
								if (gridViews[currentPlayer][slot].getId() != -1) {
									int cardSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
									int trump = trumpSuit;
									if (cardSuit == trump && countCardsOfSuit(currentPlayer, trump) > 2) {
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
								|| countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId() / 100 * 100) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) > 0 && canTakeTrick(2))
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
								&& gridViews[currentPlayer][slot].getId() / 100 * 100 != trumpSuit && countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId()) == 0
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
								&& countCardsOfSuit(partnerIndex, gridViews[currentPlayer][slot].getId()) == 0 && countCardsOfSuit(partnerIndex, trumpSuit) > 0 && gridViews[currentPlayer][slot].getId() % 100 < voidRank) {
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
					new Random();
					// nextInt throws when the row is empty, so a card is required here.
					int pickedSlot = cardIndex = rng.nextInt(lastSlot - 0 + 1) + 0;
					leadSuit = gridViews[currentPlayer][pickedSlot].getId() / 100 * 100;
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
							int led = leadSuit;
							if ((leftSuit == led || led == trumpSuit || trickViews[leftIndex].getId() / 100 * 100 != trumpSuit) && trickViews[leftIndex].getId() % 100 < highRank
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
							int led = leadSuit;
							if ((leftSuit == led || led == trumpSuit || trickViews[leftIndex].getId() / 100 * 100 != trumpSuit) && trickViews[leftIndex].getId() % 100 < highPlainRank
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
					new Random();
					// Following, so only cardIndex is set; this throws if the row is empty.
					cardIndex = rng.nextInt(lastSlot - 0 + 1) + 0;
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
								? aceAllowed ? gridViews[currentPlayer][slot].getId() == 416
								: gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())
								&& gridViews[currentPlayer][slot].getId() % 100 != 16 && gridViews[currentPlayer][slot].getId() % 100 != 15 && containsCard(currentPlayer, 415)
								&& containsCard(currentPlayer, 416) : gridViews[currentPlayer][slot].getId() / 100 * 100 == trumpSuit && isHighestCard(gridViews[currentPlayer][slot].getId())) {
							if (wideLayout && aceAllowed) {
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
							if (gridViews[currentPlayer][partnerSlot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < matchRank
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
							if (gridViews[currentPlayer][partnerSlot].getId() != -1 && gridViews[currentPlayer][slot].getId() % 100 < matchRank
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
				int pickedSlot = cardIndex = new Random().nextInt(lastSlot - 0 + 1) + 0;
				leadSuit = gridViews[currentPlayer][pickedSlot].getId() / 100 * 100;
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
							int rank = gridViews[currentPlayer][slot].getId() % 100;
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
				// Top card of leadSuit, when trump was led or hasGrandOfSuit(trump) is false.
				for (int slot = 0; slot < countCardsInRow(currentPlayer); slot++) {
					if (gridViews[currentPlayer][slot].getId() != -1 && isHighestCard(gridViews[currentPlayer][slot].getId())) {
						int cardSuit = gridViews[currentPlayer][slot].getId() / 100 * 100;
						int led = leadSuit;
						if (cardSuit == led) {
							int trump = trumpSuit;
							if (led == trump || !hasGrandOfSuit(trump)) {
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
				cardIndex = new Random().nextInt(lastSlot - 0 + 1) + 0;
				return;
			}
		}
	}
}
