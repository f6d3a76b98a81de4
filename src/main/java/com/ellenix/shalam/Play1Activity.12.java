package com.ellenix.shalam;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.ShalamSettings;
import java.util.ArrayList;

public class Play1Activity extends Activity {

    int currentPlayer = 0;   // Player1 is 0
    int bonusCount = 0;

    int activeIndex = -1;

    int trumpSuit = 0;
    int leadSuit = 0;

    int[] scores = new int[4];
    int beginner = 0;
    int matchCount = 0;
    int pendingIndex = -1;

    Button startButton, actionButton;
    GridView bottomGrid;
    ImageView crownView;
    ImageView arrowView;
    RelativeLayout boardLayout;

    Bitmap stretchedImage;
    Canvas boardCanvas;
    Paint textPaint;

    PointF touchPoint = new PointF();
    boolean wideLayout = true;
    boolean canPlayCards = true;
    boolean aceAllowed = true;
    boolean animating2 = false;
    boolean negativeEnabled = true;

    Typeface fontFace;

    boolean settingsChanged = false;
    ShalamSettings.TileSettings infoHelper;
    RelativeLayout.LayoutParams layoutParams;

    String[] labels = new String[] {
            "شما",
            "اندروید",
            "اندروید",
            "اندروید"
    };

    String statusText, label, cardNameB;

    GridView bidGrid;  // Grid to choose the bid

    TranslateAnimation[] slideAnimations = new TranslateAnimation[6];

    ArrayList<String> bidValues = new ArrayList<String>();

    private ImageView[] trickViews = new ImageView[4];


    private int buildCardGrid() {
        final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, bidValues) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Get the current view that displayed in grid view
                View view = super.getView(position, convertView, parent);

                // Get the text view widget reference from the current view
                TextView textView = (TextView) view;
                textView.setGravity(Gravity.RIGHT);
                textView.setTypeface(fontFace);
                textView.setTextSize(dpToPx(17));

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
                    if (animating2 || (position <= 21)) {
                        textView.setTextColor(Color.YELLOW);
                    } else {
                        textView.setTextColor(Color.GRAY);
                    }
                }

                activeIndex = (position == 0) ? 0 : (position - 1) * 5 + 100;

                if ((activeIndex != 0)
                        && ((activeIndex <= scores[0]) || (activeIndex <= scores[1])
                        || (activeIndex <= scores[2]) || (activeIndex <= scores[3]))) {
                    textView.setTextColor(Color.GRAY);
                }
                activeIndex = -1;
                // Return the text view widget as grid view item
                return view;
            }
        };

        // Data bind GridView with ArrayAdapter (String Array elements)
        bidGrid.setAdapter(adapter2);

        // GridView item on click listener
        bidGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                activeIndex = -1;
                if (!wideLayout && position > 14) {
                    return;
                }
                if (wideLayout && !animating2 && (position > 21)) {
                    return;
                }

                activeIndex = (position == 0) ? 0 :
                        (position - 1) * 5 + 100;

                if (activeIndex != 0) {
                    if (activeIndex <= scores[0]
                            || activeIndex <= scores[1]
                            || activeIndex <= scores[2]
                            || activeIndex <= scores[3]) {
                        activeIndex = -1;
                        return;
                    }
                }

                // remove bidGrid from GUI
                boardLayout.removeView(bidGrid);
                // get new bid and store it in scores[0]
                scores[0] = activeIndex;
                String s = Integer.toString(scores[0]);
                if (scores[0] == 0) {
                    s = "پاس";
                }
                if (wideLayout) {
                    if (!animating2 && scores[0] == 200) {
                        s = "شلم";
                    }
                    if (animating2 && (scores[0] == 230)) {
                        s = "شلم";
                    }
                }
                if ((wideLayout == false) && (scores[0] == 165)) {
                    s = "شلم";
                }

                createLabelView(0);
                textPaint.setTextSize(scaleToScreen(30));
                textPaint.setColor(Color.GREEN);
                boardCanvas.drawText(s, scaleToScreen(85), scaleSize(20), textPaint);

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
        matchCount = currentPlayer;
        beginner = matchCount < 3 ? (matchCount + 1) : 0;
        String message = "اولین توزیع کننده کارت :" + labels[currentPlayer];
        currentPlayer = currentPlayer + 1 > 3 ? 0 : currentPlayer + 1;
        playSound(9);

        AlertDialog.Builder builder2 = new AlertDialog.Builder(Play1Activity.this);
        builder2.setMessage(message)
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
        AlertDialog alert2 = builder2.create();
        alert2.setTitle("تعیین کارت پخش کن");
        alert2.show();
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
                            startNewRound2();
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
                            startNewRound2();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            startNewRound2();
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
        AlertDialog.Builder alert = new AlertDialog.Builder(Play1Activity.this);
        alert.setMessage("آیا از بازی خارج می شوید ؟")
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
        AlertDialog alert2 = alert.create();
        alert2.setTitle("خروج از بازی !");
        alert2.show();
    }

}
