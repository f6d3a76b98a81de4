package com.ellenix.shalam;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.ArrayList;

/**
 * Game screen for four seats: 0 at the bottom, then 1 right, 2 top and 3 left, as the coordinates
 * below place them. A card is kept as an ImageView id with suit id/100*100 and rank id % 100, so
 * 312 is suit 300, rank 12. An id of -1 marks an empty slot.
 */
public class Play1Activity extends Activity{
    Paint label1Paint;
    String infoText;
    Paint label2Paint;
    String titleText;
    Paint label3Paint;
    String statusText;
    String messageText;
    String resultText;
    Button bm;
    RelativeLayout Frame;
    MediaPlayer PlayMusic;
    RelativeLayout.LayoutParams params;
    Typeface minoFont;
    TranslateAnimation animation1;
    Button bm3;
    Bitmap label0Bitmap;
    Bitmap label1Bitmap;
    Bitmap label2Bitmap;
    Bitmap label3Bitmap;
    Canvas label0Canvas;
    Canvas label1Canvas;
    Canvas label2Canvas;
    Canvas label3Canvas;
    Paint label0Paint;
    float scl = 1.0F;
    int mySound = 0;
    int inGame = 1;
    int step = 0;
    int first = 0;
    int bazi = -1;
    int player = -1;
    int rival = -1;
    int pace = 0;
    int mycard = 0;
    int taraValue = 0;
    int zamine = 0;
    int hakem = 0;
    int myDast = 0;
    int cpuDast = 0;
    int desc = 0;
    int [] em = new int[4];
    int countMove = 0;
    int emtiaz2 = 0;
    int []max = {100, 100, 100, 100};
    int javabS = -1, soorat = -1, rad = -1;
    int cntRad = 0;
    int hint = 1;
    int bottomOffset = 0;
    PointF fp = new PointF();
    boolean loadPref = true, taghirSettings = true;
    boolean music2 = false, too = false;
    boolean and_ver = true, rosa = true;
    String[] playerNames = {"\u0634\u0645\u0627", "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f",
            "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f", "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f"};
    int TouchEnable = 1;
    int history = 1;
    int level = 1;
    ImageView[] mainImg = new ImageView[4] ;
    TranslateAnimation[] animations = new TranslateAnimation[12];
    ArrayList<String> levels = new ArrayList<String>();
    private ImageView[] pic1 = new ImageView[54];
    private ImageView[][] act = new ImageView[2][54];
    /**
     * Hands, indexed [seat][slot], with 18 slots per seat.
     */
    private ImageView[][] kart = new ImageView[4][18];
    /**
     * Cards now on the table, one per seat, read by the highest-card checks and by hasSequence.
     */
    private ImageView[] grand = new ImageView[4];
    private ImageView[] arshe = new ImageView[6];

    /**
     * Moves a seat's chosen card onto the table. Seat 0 picks by indext. Other seats go through
     * showTable1, which must leave a valid slot in mycard, because mycard is -1 until then and it
     * indexes kart below.
     */
    private void placeCardInCell(int plyr, int indx) {
        // rival and player are fields because the animation listener reads them when the animation
        // ends, not when it starts. A second call before then changes which card the listener
        // places.
        rival = plyr;
        mycard = -1;
        if (plyr != 0) showTable1();
        else mycard = indext(plyr, indx);
        player = mycard;
        int[] x2 = new int[4];
        int[] y2 = new int[4];
        // Table cells per seat in unscaled units: bottom (123,380), right (245,216), top (123,0),
        // left (0,216).
        x2[0] = scaleX(123.0F, "Cordinate");
        y2[0] = scaleY(380.0F, "Cordinate");
        x2[1] = scaleX(245.0F, "Cordinate");
        y2[1] = scaleY(216.0F, "Cordinate");
        x2[2] = scaleX(123.0F, "Cordinate");
        y2[2] = scaleY(0.0F, "Cordinate");
        x2[3] = scaleX(0.0F, "Cordinate");
        y2[3] = scaleY(216.0F, "Cordinate");
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = scaleWidth(75.0F);
        params.height = scaleHeight(100.0F);
        params.setMargins(x2[plyr] , y2[plyr], 0, 0);
        float[] bx5 = new float[4];
        float[] py5 = new float[4];
        // Unscaled translation for each seat's animation. For example, seat 0 moves 3 left and 169
        // up.
        bx5[0] = -scaleWidth(3.0F);
        py5[0] = -scaleHeight(169.0F);
        bx5[1] = -scaleWidth(102.0F);
        py5[1] = -scaleHeight(37.0F);
        bx5[2] = -scaleWidth(10.0F);
        py5[2] = scaleHeight(150.0F);
        bx5[3] = scaleWidth(82.0F);
        py5[3] = -scaleHeight(30.0F);
        // With hint at 3 or more, seat 0's card goes straight to its table slot, with no animation
        // or sound.
        if (hint >= 3 && plyr == 0) {
            grand[plyr].setId(kart[plyr][mycard].getId());
            grand[plyr].setBackground(getResources().getDrawable(adr(kart[plyr][mycard].getId())));
            onCardPlaced(rival);
        } else {
            kart[plyr][mycard].setLayoutParams(params);
            kart[plyr][mycard].setBackground(getResources().getDrawable(adr(kart[plyr][mycard].getId())));
            kart[plyr][mycard].setRotation(0.0F);
            kart[plyr][mycard].bringToFront();
            playSound(2);
            animation1 = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, bx5[plyr], Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, py5[plyr]);
            // Duration is half of pace in milliseconds, so a pace of 0 moves the card instantly.
            animation1.setDuration(pace / 2);
            animation1.setInterpolator(new AccelerateInterpolator());
            kart[plyr][mycard].startAnimation(animation1);
            // The listener is attached after startAnimation. The animation only begins on a later
            // frame, so onAnimationStart still fires.
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Touch stays off from the start of seat 3's animation until its card lands.
                    if (rival == 3) TouchEnable = 1;
                    grand[rival].setId( kart[rival][player].getId());
                    grand[rival].setBackground(getResources().getDrawable(adr(kart[rival][player].getId())));
                    onCardPlaced(rival);////در خانه نهایی  قرار می گیرد
                }
                @Override
                public void onAnimationRepeat(Animation arg0) {}
                @Override
                public void onAnimationStart(Animation arg0) {
                    if (rival == 3) TouchEnable = 0;
                }
            });
        }
    }
    private void playSound(int safe) {
        // Silent when music2 is off, and no player is created.
        if (music2 ==false) return;

        // Cases 1 and 3 use the same clip. A value outside 0 to 10 leaves mySound at the last clip
        // chosen, which then plays again.
        switch (safe) {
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
        sound.setVolume(scl, scl);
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
     * True when crd outranks every table card of its suit, and no trump on the table beats it when
     * it isn't trump. No other seat's hand may still hold a higher card of its suit; all 18 slots
     * are checked. The plyr seat's own hand is skipped.
     */
    private boolean isHighestCardExcept(int crd, int plyr) //معتبر بودن هر کارت شاسطه این تابع انجام میشود
    {
        int tek = (crd/100)*100;
        for (int i = 0; i < 4; i++)
            if (grand[i].getId() != -1 && (grand[i].getId() /100)*100 == tek && grand[i].getId() > crd || tek != taraValue &&   (grand[i].getId() /100)*100 == taraValue ) return false;
        for (int x = 0; x < 18; x++) {
            if ( plyr != 0 && kart[0][x].getId() != -1 &&  (kart[0][x].getId() /100)*100 == tek && kart[0][x].getId() > crd)  return false;
            if ( plyr !=1 && kart[1][x].getId() != -1 && (kart[1][x].getId() /100)*100 == tek && kart[1][x].getId() > crd)  return false;
            if ( plyr !=2 && kart[2][x].getId() != -1 &&  (kart[2][x].getId() /100)*100 == tek && kart[2][x].getId() > crd) return false;
            if ( plyr != 3 && kart[3][x].getId() != -1 &&  (kart[3][x].getId() /100)*100 == tek && kart[3][x].getId() > crd)   return false;
        }//end for x
        return true;
    }
    /**
     * True when the lead suit (zamine) in this seat's hand holds exactly the ranks around the
     * partner's table card: its highest is one above, the next one below and the next two below,
     * and that highest card can't be beaten. The partner is the opposite seat, (plyr3 + 2) % 4.
     * Example: partner shows rank 10 and the hand holds 11, 9 and 8.
     */
    private boolean hasSequence(int plyr3)
    {
        int tekReng = zamine;
        int mx = -1, pos = -1;

        for (int x = 0; x < 18; x++)
            if ( kart[plyr3][x].getId() != -1)
              if ( kart[plyr3][x].getId() % 100 > mx  && kart[plyr3][x].getId() /100 * 100 == tekReng)   {  mx = kart[plyr3][x].getId() % 100; pos = x;}

        // mn is the next rank below mx and mn3 the next below mn. Each stays -1 when there is
        // none, and with no lead-suit card pos stays -1 and the result is false.
        int mn = -1;
        for (int x = 0; x < 18; x++)
            if ( kart[plyr3][x].getId() != -1)
                if ( kart[plyr3][x].getId() % 100 > mn  && kart[plyr3][x].getId() % 100 < mx && kart[plyr3][x].getId() / 100 * 100 == tekReng) mn = kart[plyr3][x].getId() % 100;

        int mn3 = -1;
        for (int x = 0; x < 18; x++)
            if (kart[plyr3][x].getId() != -1)
          if ( kart[plyr3][x].getId() % 100 > mn3  && kart[plyr3][x].getId() % 100 < mn && kart[plyr3][x].getId() / 100 * 100 == tekReng) mn3 = kart[plyr3][x].getId() % 100;

        boolean result = false;
        int h = (plyr3 + 2) % 4;
        int top = grand[h].getId() % 100;
        if (pos != -1) {
            if (  isHighestCard(kart[plyr3][pos].getId()) &&    mx == top + 1 &&    mn == top - 1 &&     mn3 == top - 2)
                result = true;
        }
        return result;
    }
    /**
     * Like isHighestCardExcept, but every hand is searched, including the holder's own. x itself
     * is equal, not greater, so it never counts against itself. Only slots 0 to 11 of each hand
     * are scanned, not all 18.
     */
    private boolean isHighestCard(int x) {
        for (int i = 0; i < 4; i++)
            if ( grand[i].getId() != -1  &&    ( grand[i].getId() /100)*100 == (x/100)*100 && grand[i].getId() > x || (x/100)*100 != taraValue &&      ( grand[i].getId() /100)*100 == taraValue  )
                return false;
        for (int n = 0; n < 12; n++) {

            if (kart[0][n].getId() != -1)
                if (    (kart[0][n].getId() /100)*100  == (x/100)*100 && kart[0][n].getId() > x )//در بین کلیه کارت های افراد که برابر خال باشند
                    return false;
            if (kart[1][n].getId() != -1)
                if (  ( kart[1][n].getId() /100)*100 == (x/100)*100 && kart[1][n].getId() > x )//در بین کارت های های افراد که برابر خال باشند
                    return false;
            if (kart[2][n].getId() != -1)
                if (   (kart[2][n].getId() /100)*100 == (x/100)*100 && kart[2][n].getId() > x)//در بین کارت های افراد که برابر خال باشند
                    return false;
            if (kart[3][n].getId() != -1)
                if (   (kart[3][n].getId() /100)*100 == (x/100)*100 && kart[3][n].getId() > x)//در بین کارت های افراد که برابر خال باشند
                    return false;
        }
        return true;
    }

    /**
     * Checks hands only, not the table. True when no slot 0 to 11 of any seat holds a higher card
     * of etebar's suit.
     */
    private boolean isHighestAmongPlayers(int etebar)//اعتبار کارت در زمینه خود فرد
    {
        int h = (etebar/100)*100;
        for (int y = 0; y < 12; y++) {

            if (kart[0][y].getId() != -1)
                if (kart[0][y].getId() > etebar && (kart[0][y].getId() /100)*100 == h)//در بین کارت های افراد که برابر خال باشند
                    return false;
            if (kart[1][y].getId() != -1)
                if (  kart[1][y].getId() > etebar && (kart[1][y].getId() /100)*100 == h)//در بین کارت های افراد که برابر خال باشند
                    return false;
            if (kart[2][y].getId() != -1)
                if (  kart[2][y].getId() > etebar && (kart[2][y].getId() /100)*100 == h)//در بین کارت های افراد که برابر خال باشند
                    return false;
            if (kart[3][y].getId() != -1)
                if ( kart[3][y].getId() > etebar && (kart[3][y].getId() /100)*100 == h)//در بین کارت های افراد که برابر خال باشند
                    return false;
        }
        return true;
    }

    /**
     * Whether crd beats the table as it stands. A trump loses only to a higher trump. A lead-suit
     * card loses to a higher lead-suit card or to any trump. Any other suit returns false on the
     * first pass. When trump and lead suit are the same, the trump branch decides.
     */
    private boolean isLeadingWinner(int crd)//معتبر بودن کارت شما در زمینه جاری
    {
        int tek = (crd/100)*100;
        // The loop body is the whole if/else chain.
        for (int i = 0; i < 4; i++)
            if (tek == taraValue) {
                if (grand[i].getId() != -1  && (grand[i].getId() /100)*100 == taraValue && grand[i].getId() > crd) return false;
            } else if (tek == zamine) {
                if ( grand[i].getId() != -1  && (grand[i].getId() /100)*100 == tek  && grand[i].getId() > crd || (grand[i].getId() /100)*100 == taraValue) return false;
            } else return false;

        return true;
    }
//---------------------------------------------------------------------------------------------
    private void saveTery() {
        // Saves the game in progress to the default SharedPreferences. Nothing is written when no
        // game is running or step is still 0.
        if (inGame == 0 || step == 0) return;
        SharedPreferences.Editor sharedPref = PreferenceManager.getDefaultSharedPreferences(this).edit();
        sharedPref.putBoolean( "newGame", false); //not first run
        // One loop writes every array. The y < 18, 4 and 6 guards match the array lengths.
        for (int y = 0; y < 54; y++) {
            sharedPref.putInt("kartsImage" + Integer.toString(y), pic1[y].getId());
            sharedPref.putInt("myPoints" + Integer.toString(y), act[0][y].getId());
            sharedPref.putInt("cpuPoints" + Integer.toString(y), act[1][y].getId());

            if (y < 18) {
                sharedPref.putInt("myKarts" + Integer.toString(y), kart[0][y].getId());
                // Key names don't follow seat order: cpu1Karts holds seat 2, cpu2Karts seat 3 and
                // cpu3Karts seat 1. Code that reads these back must use the same mapping.
                sharedPref.putInt("cpu1Karts" + Integer.toString(y), kart[2][y].getId());
                sharedPref.putInt("cpu2Karts" + Integer.toString(y), kart[3][y].getId());
                sharedPref.putInt("cpu3Karts" + Integer.toString(y), kart[1][y].getId());
            }
            if (y < 4) {
                sharedPref.putInt("grandKarts" + Integer.toString(y), grand[y].getId());
            }
            if (y < 6)
                sharedPref.putInt("arsheKarts" + Integer.toString(y), arshe[y].getId());

        }
        // The size goes in first so that entries points0 to points(size-1) can be read back in
        // order.
        sharedPref.putInt("pointsSize", levels.size());
        for (int y = 0; y < levels.size(); y++)  sharedPref.putString("points" + Integer.toString(y), levels.get(y));
        sharedPref.putInt("first", first);
        sharedPref.putInt("bazi", bazi);
        sharedPref.putInt("myDast", myDast);
        sharedPref.putInt("cpuDast", cpuDast);
        sharedPref.putInt("hakem", hakem);
        // Several keys differ from their fields: hokm is taraValue, endDast is desc, maxPoint is
        // emtiaz2, marhale is step, and beginner is countMove.
        sharedPref.putInt("hokm", taraValue);
        sharedPref.putInt("zamine", zamine);
        sharedPref.putInt("endDast", desc);
        sharedPref.putInt("maxPoint", emtiaz2);
        sharedPref.putInt("marhale", step);
        sharedPref.putInt("beginner", countMove);
        sharedPref.putInt("em0", em[0]);
        sharedPref.putInt("em1", em[1]);
        sharedPref.putInt("em2", em[2]);
        sharedPref.putInt("em3", em[3]);
        sharedPref.putInt("maxMy", max[0]);
        sharedPref.putInt("maxCpu1", max[1]);
        sharedPref.putInt("maxCpu2", max[2]);
        sharedPref.putInt("maxCpu3", max[3]);
        sharedPref.putInt("javab", javabS);
        sharedPref.putInt("soorat", soorat);
        sharedPref.putInt("rad", rad);
        sharedPref.putInt("cntRad", cntRad);
        sharedPref.putBoolean("taghirSettings", false);
        // commit writes synchronously, so the state is stored before this returns.
        sharedPref.commit();
    }
//-----------------------------------------------------------------------------------------------
    // Draws the framed name label on the given player's side of the table
    private void drawNameLabel(int plyr) {
        // Removes the label from an earlier call so repeated calls don't stack views.
        Frame.removeView(mainImg[plyr]);
        mainImg[plyr] = new ImageView(this);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (plyr == 0) {
            params.width = scaleWidth(130.0F);
            params.height = scaleHeight(30.0F);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mainImg[0].setLayoutParams(params);
            Frame.addView(mainImg[0]);
            // The bitmap matches the view size, so drawing is 1:1. The fill is black at alpha 128
            // of 255, and the border is light gray with a 3 px stroke.
            label0Bitmap = Bitmap.createBitmap(scaleWidth(130.0F), scaleHeight(30.0F), Bitmap.Config.ARGB_8888);
            label0Canvas = new Canvas(label0Bitmap);
            // Seat 0's label is lifted by the scaled bottomOffset.
            mainImg[0].setY(mainImg[0].getY() - scaleHeight(bottomOffset));
            mainImg[0].setImageBitmap(label0Bitmap);
            label0Paint = new Paint();
            label0Paint.setStrokeWidth(3.0F);
            label0Paint.setColor(Color.argb(128, 0, 0, 0));
            label0Canvas.drawRect(0.0F, 0.0F, scaleWidth(130.0F), scaleHeight(30.0F), label0Paint);
            label0Paint.setColor(Color.LTGRAY);
            label0Canvas.drawLine(scaleWidth(0.0F), scaleHeight(0.0F), scaleWidth(130.0F), scaleHeight(0.0F), label0Paint);
            label0Canvas.drawLine(scaleWidth(130.0F), scaleHeight(0.0F), scaleWidth(130.0F), scaleHeight(30.0F), label0Paint);
            label0Canvas.drawLine(scaleWidth(130.0F), scaleHeight(30.0F), scaleWidth(0.0F), scaleHeight(30.0F), label0Paint);
            label0Canvas.drawLine(scaleWidth(0.0F), scaleHeight(30.0F), scaleWidth(0.0F), scaleHeight(0.0F), label0Paint);
            minoFont = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
            label0Paint.setTypeface(minoFont);
            label0Paint.setTextSize(scaleWidth(18.0F));
            label0Paint.setColor(Color.YELLOW);
            label0Canvas.drawText(playerNames[0], scaleWidth(5.0F), scaleHeight(18.0F), label0Paint);
        } else if (plyr == 1) {
            params.width = scaleWidth(30.0F);
            params.height = scaleHeight(130.0F);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mainImg[1].setLayoutParams(params);
            Frame.addView(mainImg[1]);
            label1Bitmap = Bitmap.createBitmap(scaleWidth(30.0F), scaleHeight(130.0F), Bitmap.Config.ARGB_8888);
            label1Canvas = new Canvas(label1Bitmap);
            mainImg[1].setImageBitmap(label1Bitmap);
            label1Paint = new Paint();
            label1Paint.setStrokeWidth(3.0F);
            label1Paint.setColor(Color.argb(128, 0, 0, 0));
            label1Canvas.drawRect(0.0F, 0.0F, scaleWidth(30.0F), scaleHeight(130.0F), label1Paint);
            label1Paint.setColor(Color.LTGRAY);
            label1Canvas.drawLine(scaleWidth(0.0F), scaleHeight(0.0F), scaleWidth(30.0F), scaleHeight(0.0F), label1Paint);
            label1Canvas.drawLine(scaleWidth(30.0F), scaleHeight(0.0F), scaleWidth(30.0F), scaleHeight(130.0F), label1Paint);
            label1Canvas.drawLine(scaleWidth(30.0F), scaleHeight(130.0F), scaleWidth(0.0F), scaleHeight(130.0F), label1Paint);
            label1Canvas.drawLine(scaleWidth(0.0F), scaleHeight(130.0F), scaleWidth(0.0F), scaleHeight(0.0F), label1Paint);
            minoFont = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
            // Side labels are only 30 wide, so the name is drawn rotated: seat 1 by 90° about its
            // top end, seat 3 by -90° about its bottom end. save/restore keeps the rotation out of
            // later drawing on this canvas.
            label1Canvas.save();
            label1Canvas.rotate(90.0F, scaleWidth(15.0F), scaleHeight(5.0F));
            label1Paint.setTypeface(minoFont);
            label1Paint.setTextSize(scaleWidth(18.0F));
            label1Paint.setColor(Color.YELLOW);
            label1Canvas.drawText(playerNames[1], scaleWidth(15.0F), scaleHeight(5.0F), label1Paint);
            label1Canvas.restore();
        } else if (plyr == 2) {
            params.width = scaleWidth(130.0F);
            params.height = scaleHeight(30.0F);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_TOP);
            mainImg[2].setLayoutParams(params);
            Frame.addView(mainImg[2]);
            label2Bitmap = Bitmap.createBitmap(scaleWidth(130.0F), scaleHeight(30.0F), Bitmap.Config.ARGB_8888);
            label2Canvas = new Canvas(label2Bitmap);
            mainImg[2].setImageBitmap(label2Bitmap);
            label2Paint = new Paint();
            label2Paint.setStrokeWidth(3.0F);
            label2Paint.setColor(Color.argb(128, 0, 0, 0));
            label2Canvas.drawRect(0.0F, 0.0F, scaleWidth(130.0F), scaleHeight(30.0F), label2Paint);
            label2Paint.setColor(Color.LTGRAY);
            label2Canvas.drawLine(scaleWidth(0.0F), scaleHeight(0.0F), scaleWidth(130.0F), scaleHeight(0.0F), label2Paint);
            label2Canvas.drawLine(scaleWidth(130.0F), scaleHeight(0.0F), scaleWidth(130.0F), scaleHeight(30.0F), label2Paint);
            label2Canvas.drawLine(scaleWidth(130.0F), scaleHeight(30.0F), scaleWidth(0.0F), scaleHeight(30.0F), label2Paint);
            label2Canvas.drawLine(scaleWidth(0.0F), scaleHeight(30.0F), scaleWidth(0.0F), scaleHeight(0.0F), label2Paint);
            minoFont = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
            label2Paint.setTextSize(scaleWidth(18.0F));
            label2Paint.setTypeface(minoFont);
            label2Paint.setColor(Color.YELLOW);
            label2Canvas.drawText(playerNames[2], scaleWidth(5.0F), scaleHeight(18.0F), label2Paint);
        } else if (plyr == 3) {
            params.width = scaleWidth(30.0F);
            params.height = scaleHeight(130.0F);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_LEFT);
            mainImg[3].setLayoutParams(params);
            Frame.addView(mainImg[3]);
            label3Bitmap = Bitmap.createBitmap(scaleWidth(30.0F), scaleHeight(130.0F), Bitmap.Config.ARGB_8888);
            label3Canvas = new Canvas(label3Bitmap);
            mainImg[3].setImageBitmap(label3Bitmap);
            label3Paint = new Paint();
            label3Paint.setStrokeWidth(3.0F);
            label3Paint.setColor(Color.argb(128, 0, 0, 0));
            label3Canvas.drawRect(0.0F, 0.0F, scaleWidth(30.0F), scaleHeight(130.0F), label3Paint);
            label3Paint.setColor(Color.LTGRAY);
            label3Canvas.drawLine(scaleWidth(0.0F), scaleHeight(0.0F), scaleWidth(30.0F), scaleHeight(0.0F), label3Paint);
            label3Canvas.drawLine(scaleWidth(30.0F), scaleHeight(0.0F), scaleWidth(30.0F), scaleHeight(130.0F), label3Paint);
            label3Canvas.drawLine(scaleWidth(30.0F), scaleHeight(130.0F), scaleWidth(0.0F), scaleHeight(130.0F), label3Paint);
            label3Canvas.drawLine(scaleWidth(0.0F), scaleHeight(130.0F), scaleWidth(0.0F), scaleHeight(0.0F), label3Paint);
            minoFont = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
            label3Canvas.save();
            label3Canvas.rotate(-90.0F, scaleWidth(15.0F), scaleHeight(125.0F));
            label3Paint.setTextSize(scaleWidth(18.0F));
            label3Paint.setTypeface(minoFont);
            label3Paint.setColor(Color.YELLOW);
            label3Canvas.drawText(playerNames[3], scaleWidth(15.0F), scaleHeight(125.0F), label3Paint);
            label3Canvas.restore();
        }
    }
//-------------------------------------------------------------------------------------------
    private Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        Bitmap resized = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        bitmap.recycle();
        return resized;
    }
 }
