/*
 * Lets the player review and change game settings, and saves them all to the default
 * SharedPreferences when Back is pressed. onCreate reads each stored value, applies it to the
 * widgets, loads the built-in and custom previews for the table, card face and card back, styles
 * every label and control, and wires up the click and check listeners. Gallery pickers are started
 * with request codes 1234, 1235 and 1236, and onActivityResult turns the chosen item into a file
 * path for preview. If storage permission is missing, the tapped button is remembered so that
 * onRequestPermissionsResult can replay the click.
 */
package com.ellenix.shalam;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * A single screen owns every widget reference and the working state, such as the image indices and
 * file paths. The listeners created in onCreate change that state, and onBackPressed reads it, so
 * onCreate must run before either of them.
 */
public class SettingBaziActivity extends Activity {

    /**
     * These text fields are filled from the stored names and the final-points value, and their
     * text is saved back as plain strings under the same keys.
     */
    EditText yourNameEdit;
    EditText cpu1NameEdit;
    EditText cpu2NameEdit;
    EditText cpu3NameEdit;
    EditText finalPointsEdit;

    /**
     * Each check box mirrors one boolean preference of the same name. The onCreate listeners also
     * link soorAkharCheck to jokerStartCheck and e230Check, and link negativeCheck to
     * dblNegativeCheck.
     */
    CheckBox soorAkharCheck;
    CheckBox jokerStartCheck;
    CheckBox e230Check;
    CheckBox negativeCheck;
    CheckBox dblNegativeCheck;
    CheckBox boreshShakeCheck;
    CheckBox boreshSoundCheck;
    CheckBox boreshVibreCheck;
    CheckBox sFirstCheck;
    CheckBox showNotificationCheck;
    CheckBox screenPointCheck;
    CheckBox noMordeCheck;
    CheckBox shelemBorCheck;

    /**
     * Shows only the last path segment of pathMusic, or the whole sentinel text when no usable
     * file is set.
     */
    TextView pathMusicLabel;

    /**
     * The checked button in each group is turned into a small integer code in onBackPressed, and
     * onCreate turns the stored code back into a checked button. Both mappings must stay in step.
     */
    RadioGroup levelGroup;
    RadioGroup selectKartGroup;
    RadioGroup ghanoonShelemGroup;
    RadioGroup nakhandanGroup;
    RadioGroup durGroup;
    RadioGroup musicGroup;
    RadioGroup backgroundGroup;
    RadioGroup backCardGroup;

    /**
     * Persisted as soundMusic and soundEffect, both defaulting to true.
     */
    Switch musicSwitch;
    Switch effectSwitch;

    /**
     * Full file-system paths of the chosen custom images and music. onCreate resets the image
     * paths to an empty string, and pathMusic to "no File", when the file is missing, permission
     * is lacking, or the built-in option is selected. So a saved path is non-empty only when it
     * was usable.
     */
    String pathBackground;
    String pathBackCard;
    String pathMusic;
    View pickAfterPermission; // the gallery button whose picker opens once the storage permission is granted

    /**
     * Holds 1 for the built-in option or 2 for the custom one, as read at startup. onCreate only
     * uses these to pick the preview and the checked radio button, and onBackPressed derives the
     * saved value from the radio group instead.
     */
    int existBackground;
    int existBackCard;

    /**
     * A snapshot of the rule settings taken in onCreate. onBackPressed compares the widgets with
     * it to decide whether to set the taghirSettings flag, so any new rule setting needs both a
     * snapshot field and a clause in that comparison.
     */
    boolean initSoorAkhar;
    boolean initJokerStart;
    boolean initE230;
    boolean initNegative;
    boolean initDblNegative;
    boolean initNoMorde ;
    int initGhanoonShelem;

    /**
     * Filled in onCreate from Settings.Secure.ANDROID_ID and compared with the decoded dastBazi
     * preference.
     */
    private String androidId ;

    // Shifts each character forward by the matching key offset
    private String encode(String pass){

        // The input may be at most as long as this array. A longer string makes pass1[i] go past
        // the end and throw ArrayIndexOutOfBoundsException, and an empty string returns an empty
        // string.
        int [] pass1 = {5,4,7,3,8,2,1,9,6,3,2,4,8,5,3,6,2,1,9,8};
        String passw = "";
        for (int i = 0; i < pass.length();i++ ){
            char c = pass.charAt(i);
            // Compound assignment on a char narrows the sum back to 16 bits, so a value near the
            // top of the char range wraps around instead of failing.
            c += pass1[i];
            passw += Character.toString(c)    ;
        }
        return  passw ;

    }

    // Reverses encode
    private String decode(String pass){
        // Must hold exactly the same offsets as the array in encode, or stored values such as
        // kartsImage54 will no longer decode to the strings onCreate compares against. The same
        // length limit applies to the input.
        int [] pass1 = {5,4,7,3,8,2,1,9,6,3,2,4,8,5,3,6,2,1,9,8};
        String passw = "";
        for (int i = 0; i < pass.length();i++ ){
            char c = pass.charAt(i);
            // Subtracting the same offset at the same position undoes encode character by
            // character, including any 16-bit wrap.
            c -= pass1[i];
            passw += Character.toString(c)    ;
        }
        return  passw ;


    }


    /**
     * Converts a size in layout points to pixels as a share of the screen width. The densityDpi
     * factors cancel, so the result is myPts * widthPixels / (160 * ws). For example, in portrait
     * with widthPixels 1080 and ws 2, 75 points gives 75 * 1080 / 320 = 253.125, which rounds to
     * 253.
     */
    private int scaleWidth(float myPts){
        float ws = 0 ;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            ws = 2f ;
        }
        // If the orientation is neither portrait nor landscape, ws stays 0 and the float division
        // yields infinity, which Math.round turns into Integer.MAX_VALUE.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ws =  3.3334f;
        }
        int px = Math.round(myPts * getResources().getDisplayMetrics().densityDpi/160f * (getResources().getDisplayMetrics().widthPixels /(float)  getResources().getDisplayMetrics().densityDpi)/ws);
        return px;
    }
    /**
     * The same formula as scaleWidth, using heightPixels and with the divisors swapped by
     * orientation. For example, in landscape with heightPixels 1080 and ws 2, 100 points gives 100
     * * 1080 / 320 = 337.5, which Math.round turns into 338.
     */
    private int scaleHeight(float myPts){
        float ws = 0 ;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            ws =  3.3334f;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ws = 2f ;
        }

        int px = Math.round(myPts * getResources().getDisplayMetrics().densityDpi/160f * (getResources().getDisplayMetrics().heightPixels /(float)  getResources().getDisplayMetrics().densityDpi)/ws);
        return px;
    }


    /**
     * Builds a card image 75 by 100 points in size. The picture b is inset by 2 points on each
     * side and the frame back covers the whole card, so the frame's edge surrounds the picture.
     */
    private Bitmap makeCardBitmap(Bitmap b, Bitmap back ){

        Bitmap tempBitmap = Bitmap.createBitmap(scaleWidth(75f),scaleHeight(100f), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas =new Canvas(tempBitmap);
        Drawable d1= new BitmapDrawable(b);
        Drawable d2= new BitmapDrawable(back);
        d1.setBounds(scaleWidth(2f),scaleHeight(2f),scaleWidth(73f),scaleHeight(98f));
        d2.setBounds(0,0,scaleWidth(75f),scaleHeight(100f));

        // The picture is drawn first and the frame second, so the frame overlays the picture where
        // they overlap. Swapping the two calls would hide the frame's border under the picture.
        d1.draw(tempCanvas);
        d2.draw(tempCanvas);

        return tempBitmap;
    }


    /**
     * Resizes to exactly wantedWidth by wantedHeight, whatever the aspect ratio. For example, 600
     * by 800 gives scale factors of 0.5 and 0.5, and 900 by 800 gives 0.333 and 0.5, which
     * distorts the image.
     */
    private Bitmap scaleBitmap(Bitmap  bitmap, int wantedWidth, int wantedHeight) {
        Matrix m = new Matrix();
        m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight());
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
        // The input bitmap is recycled here, so callers must use only the returned bitmap. Both
        // callers reassign their variable to the result for that reason.
        bitmap.recycle();

        return scaledBitmap ;

    }


    /**
     * Current positions in farshImages, poshtKartImages and rooyeKartImages. They are loaded in
     * onCreate, changed by the next and previous buttons with wrap-around, and saved as farsh,
     * poshtKart and rooyeKart.
     */
    int farshIndex;
    int poshtKartIndex;
    int rooyeKartIndex;

    /**
     * Four card-face choices, indexed by rooyeKartIndex, whose default is 1. A stored index must
     * stay below the array length or the lookup in onCreate throws.
     */
    private int[] rooyeKartImages = {

            R.drawable.c113,
            R.drawable.d113,
            R.drawable.e113,
            R.drawable.f113

    };

    /**
     * Six card-back choices, indexed by poshtKartIndex, whose default of 5 selects the last entry.
     */
    private int[] poshtKartImages = {

            R.drawable.c501,

            R.drawable.c502,

            R.drawable.c503,

            R.drawable.c504,

            R.drawable.c505,

            R.drawable.c506,

    };

    /**
     * Fourteen table backgrounds, indexed by farshIndex, whose default is 4. Adding or removing
     * entries shifts what each stored index means for users who already saved one.
     */
    private int[] farshImages = {

            R.drawable.c601,

            R.drawable.c602,

            R.drawable.c603,

            R.drawable.c604,

            R.drawable.c605,

            R.drawable.c606,

            R.drawable.c607,

            R.drawable.c608,

            R.drawable.gradient,

            R.drawable.gradient2,

            R.drawable.gradient3,

            R.drawable.gradient4,

            R.drawable.gradient5,

            R.drawable.gradient6,

    };

    /**
     * Handles the three pickers started from onCreate: 1234 for the table background, 1235 for the
     * card back and 1236 for music. Each one resolves the returned content Uri to a file path and
     * updates the matching preview and field. Cancelled results leave everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1234){
            if(resultCode == Activity.RESULT_OK){
                // Reads the DATA column, which holds the file-system path of the chosen image. A
                // missing cursor, an empty result or a missing column leaves the path null, and it
                // is then turned into an empty string.
                Uri selectedImageUri = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA };
                Cursor c = this.getContentResolver().query(selectedImageUri, filePath,null, null, null );
                String selectedImagePath = null;
                if (c != null) {
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    if (c.moveToFirst() && columnIndex >= 0) selectedImagePath = c.getString(columnIndex);
                    c.close();
                }
                // An empty string makes new File("") report that it does not exist, so the
                // placeholder branch below is taken.
                if (selectedImagePath == null) selectedImagePath = "";

                // The path is stored even when the file does not exist, so onBackPressed may save
                // an unusable path, which onCreate later rejects with its own exists() check.
                this.pathBackground = selectedImagePath;
                File file = new File(this.pathBackground);
                if(file.exists()) {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bMap = BitmapFactory.decodeFile(pathBackground, o);
                    // Table previews are always shown at 300 by 400 pixels. The bitmap decoded
                    // from the file is recycled inside scaleBitmap.
                    bMap = scaleBitmap(bMap, 300, 400);
                    Drawable d1= new BitmapDrawable(bMap);
                    ImageView imageViewBackground = findViewById(R.id.imageViewCustomFarsh);
                    imageViewBackground.setBackground(d1);
                }else {
                    // Falls back to the generic placeholder drawable when the chosen file cannot
                    // be found.
                    findViewById(R.id.imageViewCustomFarsh).setBackground(getResources().getDrawable(R.drawable.image));
                }


            }
        }

        if(requestCode == 1235){
            if(resultCode == Activity.RESULT_OK){
                Uri selectedImageUri = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA };
                Cursor c = this.getContentResolver().query(selectedImageUri, filePath,null, null, null );
                String selectedImagePath = null;
                if (c != null) {
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    if (c.moveToFirst() && columnIndex >= 0) selectedImagePath = c.getString(columnIndex);
                    c.close();
                }
                if (selectedImagePath == null) selectedImagePath = "";

                // Works the same way as the background case, but stores the result in
                // pathBackCard.
                this.pathBackCard = selectedImagePath;
                File file = new File(this.pathBackCard);
                if(file.exists()) {
                    Bitmap bitback = BitmapFactory.decodeResource(this.getResources(), R.drawable.backframe);
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bMap = BitmapFactory.decodeFile(this.pathBackCard, o);
                    // Composes the picture inside the backframe resource before scaling, so the
                    // preview matches the framed card built at the same size in onCreate.
                    Bitmap cardBitmap = makeCardBitmap(bMap, bitback);
                    // The framed card is reduced to a fixed preview of 195 by 260 pixels, and the
                    // intermediate bitmap is recycled by scaleBitmap.
                    cardBitmap = scaleBitmap(cardBitmap, 195, 260);
                    Drawable d1 = new BitmapDrawable(cardBitmap);
                    ImageView imageViewBackCard = findViewById(R.id.imageViewCustomBackCard);
                    imageViewBackCard.setBackground(d1);
                }else{
                    // Falls back to the placeholder drawable when the picked file is missing.
                    findViewById(R.id.imageViewCustomBackCard).setBackground(getResources().getDrawable(R.drawable.image));
                }



            }
        }

        if(requestCode == 1236){
            if(resultCode == Activity.RESULT_OK){
                Uri selectedMusicUri = data.getData();
                // The images DATA constant names the same shared path column for audio rows, so
                // the path of the chosen track is read the same way as the image paths.
                String[] filePath = {MediaStore.Images.Media.DATA };
                Cursor c = this.getContentResolver().query(selectedMusicUri, filePath,null, null, null );
                String selectedMusicPath = null;
                if (c != null) {
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    if (c.moveToFirst() && columnIndex >= 0) selectedMusicPath = c.getString(columnIndex);
                    c.close();
                }
                if (selectedMusicPath == null) selectedMusicPath = "";

                pathMusic = selectedMusicPath ;
                File file = new File(pathMusic);
                // A missing file is recorded with the same "no File" sentinel that onCreate uses,
                // so the label and the saved preference stay consistent.
                if (!file.exists()){
                    pathMusic = "no File" ;
                }

                // Shows only the last segment of the path. For example, a path ending in
                // "/Music/song.mp3" shows "song.mp3", and the sentinel has no slash, so it is
                // shown whole.
                String [] pathParts = pathMusic.split("/");
                String fileName = pathParts[pathParts.length - 1];
                pathMusicLabel.setText(fileName);


            }
        }

    }

    /**
     * Permissions are requested with code 200 from the three pick dialogs. When write access is
     * now granted, performClick replays the stored button's listener, which takes its granted
     * branch and opens the picker. pickAfterPermission is not cleared afterwards.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200 && pickAfterPermission != null && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickAfterPermission.performClick();
        }
    }

    /**
     * Produces a text size that scales with screen width. The formula reduces to sp * widthPixels
     * / (320 * scaledDensity). With widthPixels 1080 and scaledDensity 3, 20 gives 22.5, which
     * rounds to 23. Because setTextSize treats that number as sp, it is drawn at about 23 * 3 = 69
     * pixels.
     */
    private int spToPx(float sp) {
        return Math.round((sp * (getResources().getDisplayMetrics().densityDpi /(float) 160)* (getResources().getDisplayMetrics().widthPixels /(float)  getResources().getDisplayMetrics().densityDpi))/2f/getResources().getDisplayMetrics().scaledDensity );
    }


    /**
     * Saves every widget's state and closes the screen, so pressing Back is the only way these
     * settings are stored. Leaving by any other route, such as the hidden long-press path,
     * discards the changes.
     */
    @Override
    public void onBackPressed() {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();

        // The current rule group is mapped with the same formula used for ghanoonShelem1 below.
        // When no button is checked, that mapping gives 3.
        if (initSoorAkhar != soorAkharCheck.isChecked() || initJokerStart != jokerStartCheck.isChecked() || initE230 != e230Check.isChecked()
                || initNegative != negativeCheck.isChecked() || initDblNegative != dblNegativeCheck.isChecked()|| initNoMorde != noMordeCheck.isChecked() ||
                initGhanoonShelem != (ghanoonShelemGroup.getCheckedRadioButtonId() == R.id.radioAdi?1:
                        (ghanoonShelemGroup.getCheckedRadioButtonId() == R.id.radioDoobl? 2 : 3))) {
            // This flag is only ever set to true here and never cleared, so it stays set until
            // code elsewhere resets it.
            editor.putBoolean("taghirSettings", true);
        }

        // Saved exactly as typed. No numeric check is made here, so an empty or non-numeric value
        // is stored as well.
        editor.putString("fPoints", this.finalPointsEdit.getText().toString());
        editor.putBoolean("soorAkhar", this.soorAkharCheck.isChecked());
        editor.putBoolean("jokerStart", this.jokerStartCheck.isChecked());
        editor.putBoolean("e230", this.e230Check.isChecked());
        editor.putBoolean("negative", this.negativeCheck.isChecked());
        editor.putBoolean("dblNegative", this.dblNegativeCheck.isChecked());
        editor.putBoolean("boreshShake", this.boreshShakeCheck.isChecked());
        editor.putBoolean("boreshSound", this.boreshSoundCheck.isChecked());
        editor.putBoolean("boreshVibre", this.boreshVibreCheck.isChecked());
        editor.putBoolean("showNotification", this.showNotificationCheck.isChecked());
        editor.putBoolean("screenPoint", this.screenPointCheck.isChecked());
        editor.putBoolean("noMorde", this.noMordeCheck.isChecked());
        editor.putBoolean("shelemBor", this.shelemBorCheck.isChecked());
        editor.putString("yourName", this.yourNameEdit.getText().toString());
        editor.putString("cpu1Name", this.cpu1NameEdit.getText().toString());
        editor.putString("cpu2Name", this.cpu2NameEdit.getText().toString());
        editor.putString("cpu3Name", this.cpu3NameEdit.getText().toString());
        // Stores 0 or 1 for the first two buttons and 2 for anything else, so the fourth level is
        // also stored as 2 here. onCreate reads the level only from kartsImage54, which keeps all
        // four levels distinct.
        editor.putInt("level", this.levelGroup.getCheckedRadioButtonId() == R.id.radioMobtadi ? 0 :
                (this.levelGroup.getCheckedRadioButtonId() == R.id.radioMamooli ? 1 : 2));
        // Stores the level as an encoded word. Any button other than the first three, including no
        // selection, becomes "THREE", and onCreate decodes the value back to a level from 0 to 3.
        editor.putString("kartsImage54", encode(this.levelGroup.getCheckedRadioButtonId() == R.id.radioMobtadi ? "ZERO" :
                (this.levelGroup.getCheckedRadioButtonId() == R.id.radioMamooli ? "ONE" :
                        (this.levelGroup.getCheckedRadioButtonId() == R.id.radioSakht ? "TWO" : "THREE"))));

        editor.putInt("farsh", farshIndex);
        editor.putInt("rooyeKart", rooyeKartIndex);
        editor.putInt("poshtKart", poshtKartIndex);

        // Stores 0 and 1 for the first two speed buttons, and 2 for radioSaria or when nothing is
        // checked.
        editor.putInt("duration", this.durGroup.getCheckedRadioButtonId() == R.id.radioAheste ? 0 :
                (this.durGroup.getCheckedRadioButtonId() == R.id.radioMamooli1 ? 1 : 2));

        // Stores 1 or 2 for the first two buttons, and 3 for radioDrag or when nothing is checked,
        // which matches the switch in onCreate.
        editor.putInt("selectKart", this.selectKartGroup.getCheckedRadioButtonId() == R.id.radioOne ? 1 : (this.selectKartGroup.getCheckedRadioButtonId() == R.id.radioTwo ? 2 : 3));

        // Stores 0 for radioE100 and 1 for anything else.
        editor.putInt("nakhandan", this.nakhandanGroup.getCheckedRadioButtonId() == R.id.radioE100 ? 0 : 1);
        editor.putInt("ghanoonShelem1", this.ghanoonShelemGroup.getCheckedRadioButtonId() == R.id.radioAdi ? 1 : (this.ghanoonShelemGroup.getCheckedRadioButtonId() == R.id.radioDoobl ? 2 : 3));
        // Stores codes 0 to 4 for the five built-in tracks and 5 for the custom-music button or
        // when nothing is checked. onCreate keeps pathMusic only when the stored code is 5.
        editor.putInt("music", this.musicGroup.getCheckedRadioButtonId() == R.id.radioMusic1 ? 0 :
                (this.musicGroup.getCheckedRadioButtonId() == R.id.radioMusic2 ? 1 :
                        (this.musicGroup.getCheckedRadioButtonId() == R.id.radioMusic3 ? 2 :
                                (this.musicGroup.getCheckedRadioButtonId() == R.id.radioMusic4 ? 3 :
                                        this.musicGroup.getCheckedRadioButtonId() == R.id.radioMusic5 ? 4 : 5))));
        editor.putBoolean("soundMusic",musicSwitch.isChecked());
        editor.putBoolean("soundEffect",effectSwitch.isChecked());
        editor.putBoolean("sFirst", this.sFirstCheck.isChecked());

        // Stores 1 for the built-in option and 2 otherwise, so the default with nothing checked
        // counts as custom.
        editor.putInt("existBackground", this.backgroundGroup.getCheckedRadioButtonId() == R.id.radioAvailableBackground ? 1 : 2);
        // May be an empty string when no usable custom image is set, since onCreate and
        // onActivityResult both reset it that way.
        editor.putString("pathBackground", pathBackground);
        editor.putInt("existBackCard", this.backCardGroup.getCheckedRadioButtonId() == R.id.radioAvailableBackCard ? 1 : 2);
        editor.putString("pathBackCard", pathBackCard);

        editor.putString("pathMusic", pathMusic);

        // commit writes synchronously before finish, so the next screen to read these preferences
        // sees the new values.
        editor.commit();



        finish();
    }

    /**
     * Builds the whole screen. It reads the stored values, derives the level, loads the previews,
     * applies values and styling to the widgets, and registers all listeners. The widgets must be
     * looked up and assigned to the fields before any listener or onBackPressed can use them.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_setting_bazi);

        // The second argument of each get call is the value used on first launch, before
        // onBackPressed has saved anything.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String yourName = settings.getString("yourName", "شما");
        String cpu1Name = settings.getString("cpu1Name", "شریک شما");
        String cpu2Name = settings.getString("cpu2Name", "اندروید1");
        String cpu3Name = settings.getString("cpu3Name", "اندروید2");
        boolean soorAkhar = settings.getBoolean("soorAkhar", true);
        boolean jokerStart = settings.getBoolean("jokerStart", true);
        boolean e230 = settings.getBoolean("e230", false);
        boolean negative = settings.getBoolean("negative", true);
        boolean dblNegative = settings.getBoolean("dblNegative", true);
        boolean boreshShake = settings.getBoolean("boreshShake", true);
        boolean boreshSound = settings.getBoolean("boreshSound", true);
        boolean boreshVibre = settings.getBoolean("boreshVibre", false);
        String fPoints = settings.getString("fPoints", "1200");
        boolean sFirst = settings.getBoolean("sFirst", true);
        // The stored indices are used directly as array positions below, so an out-of-range value
        // throws ArrayIndexOutOfBoundsException.
        farshIndex = settings.getInt("farsh", 4);
        rooyeKartIndex = settings.getInt("rooyeKart", 1);
        poshtKartIndex = settings.getInt("poshtKart", 5);
        existBackground = settings.getInt("existBackground", 1);
        existBackCard = settings.getInt("existBackCard", 1);

        final int duration = settings.getInt("duration", 1);
        final int music = settings.getInt("music", 3);

        final int selectKart = settings.getInt("selectKart", 3);
        final int nakhandan = settings.getInt("nakhandan", 0);

        // The rule setting is stored under ghanoonShelem1, with values 1 to 3 that match the
        // switch further down.
        int ghanoonShelem = settings.getInt("ghanoonShelem1", 1);

        final boolean soundMusic = settings.getBoolean("soundMusic", true);
        final boolean soundEffect = settings.getBoolean("soundEffect", true);

        boolean showNotification = settings.getBoolean("showNotification", true);
        boolean screenPoint = settings.getBoolean("screenPoint", true);
        boolean noMorde = settings.getBoolean("noMorde", false);
        boolean shelemBor = settings.getBoolean("shelemBor", false);

        // Read as an encoded string and decoded only for the device comparison below.
        String dastBazi = settings.getString("dastBazi", "0000000000");

        pathBackground = settings.getString("pathBackground", "");
        pathBackCard = settings.getString("pathBackCard", "");
        pathMusic = settings.getString("pathMusic" , "no File");

        // Kept only for the change check in onBackPressed, and must be copied before the widgets
        // can be edited.
        initSoorAkhar = soorAkhar;
        initJokerStart = jokerStart;
        initE230 = e230;
        initNegative = negative;
        initDblNegative = dblNegative;
        initGhanoonShelem = ghanoonShelem;
        initNoMorde = noMorde ;
        // The default is passed through encode, so decoding it yields "ZERO" on first launch.
        String kartsImage = decode(settings.getString("kartsImage54", encode("ZERO")));

        final int level;


        // Any decoded value that is not one of the four known words falls back to level 0.
        if (kartsImage.equals("ZERO")) {
            level = 0;
        } else if (kartsImage.equals("ONE")) {
            level = 1;
        } else if (kartsImage.equals("TWO")) {
            level = 2;
        }else if (kartsImage.equals("THREE")) {
            level = 3;
        }else {
            level = 0;
        }

        // Previews of the built-in choices are shown whatever custom option is selected.
        int drawableId = farshImages[farshIndex];
        this.findViewById(R.id.imageViewFarsh).setBackground(getResources().getDrawable(drawableId));

        drawableId = rooyeKartImages[rooyeKartIndex];
        this.findViewById(R.id.imageViewRooyeKart).setBackground(getResources().getDrawable(drawableId));

        drawableId = poshtKartImages[poshtKartIndex];
        this.findViewById(R.id.imageViewPoshtKart).setBackground(getResources().getDrawable(drawableId));

        ImageView imageViewBackground = findViewById(R.id.imageViewCustomFarsh);
        File file = new File(pathBackground);
        // One permission result is reused for all three custom-file checks below.
        int permissionCheck = ContextCompat.checkSelfPermission(SettingBaziActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The custom preview is shown only when storage permission is granted, the custom option
        // was saved, and the file exists. Otherwise the path is cleared, so onBackPressed saves an
        // empty path.
        if ((permissionCheck != PackageManager.PERMISSION_GRANTED) || existBackground == 1 || !file.exists()) {
            this.pathBackground = "" ;
            findViewById(R.id.imageViewCustomFarsh).setBackground(getResources().getDrawable(R.drawable.image));
        }else {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bMap = BitmapFactory.decodeFile(pathBackground, o);
            // The preview is built the same way as in onActivityResult, at 300 by 400 pixels.
            bMap = scaleBitmap(bMap, 300, 400);
            Drawable d1 = new BitmapDrawable(bMap);
            imageViewBackground.setBackground(d1);
        }

        ImageView imageViewBackCard = findViewById(R.id.imageViewCustomBackCard);
        file = new File(pathBackCard);
        // The same three conditions as for the background, using existBackCard and pathBackCard.
        if ((permissionCheck != PackageManager.PERMISSION_GRANTED) || existBackCard==1 || !file.exists()) {
            this.pathBackCard = "" ;
            findViewById(R.id.imageViewCustomBackCard).setBackground(getResources().getDrawable(R.drawable.image));
        }else {
            Bitmap bitback = BitmapFactory.decodeResource(this.getResources(), R.drawable.backframe);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bMap = BitmapFactory.decodeFile(pathBackCard, o);
            // Frames and scales the card back exactly as in onActivityResult, so both previews
            // match.
            Bitmap cardBitmap = makeCardBitmap(bMap, bitback);
            cardBitmap = scaleBitmap(cardBitmap, 195, 260);
            Drawable d1 = new BitmapDrawable(cardBitmap);
            imageViewBackCard.setBackground(d1);

        }

        pathMusicLabel = findViewById(R.id.lblPathMusic);
        file = new File(pathMusic);
        // The music path is kept only when permission is granted, the stored music code is 5 for
        // custom, and the file exists. Otherwise it is replaced with the sentinel.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED || music!=5 || !file.exists()){
            pathMusic = "no File" ;
        }

        // A path ending in "/song.mp3" shows "song.mp3". The sentinel contains no slash, so it is
        // shown unchanged.
        String [] pathParts = pathMusic.split("/");
        String fileName = pathParts[pathParts.length - 1];
        pathMusicLabel.setText(fileName);

        // The labels are looked up only so that they can be styled below. Several are final
        // because the long-press listeners capture them.
        final TextView yourNameLabel = this.findViewById(R.id.lblYourName);
        final TextView cpu1NameLabel = this.findViewById(R.id.lblCpu1Name);
        final TextView cpu2NameLabel = this.findViewById(R.id.lblCpu2Name);
        final TextView cpu3NameLabel = this.findViewById(R.id.lblCpu3Name);
        final TextView finalPointsLabel = this.findViewById(R.id.lblFinalPoints);
        final TextView titleLabel = this.findViewById(R.id.lblTitle);
        final TextView levelLabel = this.findViewById(R.id.lblLevel);
        final TextView selectKartLabel = this.findViewById(R.id.lblSelectKart);
        final TextView ghanoonShelemLabel = this.findViewById(R.id.lblGhanoonShelem);
        final TextView negativeLabel = this.findViewById(R.id.lblNegative);
        final TextView boreshLabel = this.findViewById(R.id.lblBoresh);
        final TextView nakhandanLabel = this.findViewById(R.id.lblNakhandan);

        this.yourNameEdit = this.findViewById(R.id.txtYourName);
        this.cpu1NameEdit = this.findViewById(R.id.txtCpu1Name);
        this.cpu2NameEdit = this.findViewById(R.id.txtCpu2Name);
        this.cpu3NameEdit = this.findViewById(R.id.txtCpu3Name);

        this.soorAkharCheck = this.findViewById(R.id.chkSoorAkhar);
        this.jokerStartCheck = this.findViewById(R.id.chkJokerStart);
        this.e230Check = this.findViewById(R.id.chkE230);
        this.negativeCheck = this.findViewById(R.id.chkNegative);
        this.dblNegativeCheck = this.findViewById(R.id.chkDblNegative);
        this.boreshShakeCheck = this.findViewById(R.id.chkBoreshShake);
        this.boreshSoundCheck = this.findViewById(R.id.chkBoreshSound);
        this.boreshVibreCheck = this.findViewById(R.id.chkBoreshVibre);
        this.showNotificationCheck = this.findViewById(R.id.chkShowNotification);
        this.screenPointCheck = this.findViewById(R.id.chkScreenPoint);
        this.noMordeCheck = this.findViewById(R.id.chkNoMorde);
        this.shelemBorCheck = this.findViewById(R.id.chkShelemBor);

        this.finalPointsEdit = this.findViewById(R.id.txtFinalPoints);
        this.sFirstCheck = this.findViewById(R.id.chksFirst);
        this.levelGroup = this.findViewById(R.id.radioLevel);
        // Local references to the radio buttons, used for styling and for enabling or disabling
        // the two upper levels.
        RadioButton radioMobtadi = this.findViewById(R.id.radioMobtadi);
        RadioButton radioMamooli = this.findViewById(R.id.radioMamooli);
        RadioButton radioSakht = this.findViewById(R.id.radioSakht);
        RadioButton radioHerfei = this.findViewById(R.id.radioHerfei);



        this.selectKartGroup = this.findViewById(R.id.radioSelectKart);
        this.nakhandanGroup = this.findViewById(R.id.radioNakhandan);

        this.ghanoonShelemGroup = this.findViewById(R.id.radioGhanoonShelem);
        RadioButton radioOne = this.findViewById(R.id.radioOne);
        RadioButton radioTwo = this.findViewById(R.id.radioTwo);
        RadioButton radioDrag = this.findViewById(R.id.radioDrag);
        RadioButton radioAdi = this.findViewById(R.id.radioAdi);
        RadioButton radioDoobl = this.findViewById(R.id.radioDoobl);
        RadioButton radioShelem = this.findViewById(R.id.radioShelem);
        RadioButton radioE100 = this.findViewById(R.id.radioE100);
        RadioButton radioRepeat = this.findViewById(R.id.radioRepeat);

        ImageView imageViewNext = this.findViewById(R.id.imageViewNext);
        ImageView imageViewOpenBackground = this.findViewById(R.id.imageViewOpenBackground);
        ImageView imageViewPrevious = this.findViewById(R.id.imageViewPrevious);

        ImageView imageViewNext1 = this.findViewById(R.id.imageViewNext1);
        ImageView imageViewPrevious1 = this.findViewById(R.id.imageViewPrevious1);

        ImageView imageViewNext2 = this.findViewById(R.id.imageViewNext2);
        ImageView imageViewOpenBackCard = this.findViewById(R.id.imageViewOpenBackCard);
        ImageView imageViewPrevious2 = this.findViewById(R.id.imageViewPrevious2);

        ImageView imageViewOpenMusic = this.findViewById(R.id.imageViewOpenMusic);

        final TextView farshLabel = this.findViewById(R.id.lblFarsh);
        final TextView rooyeKartLabel = this.findViewById(R.id.lblRooyeKart);
        final TextView poshtKartLabel = this.findViewById(R.id.lblPoshtKart);
        final TextView titleNamayeshLabel = this.findViewById(R.id.lblTitleNamayesh);
        final TextView durLabel = this.findViewById(R.id.lblDur);
        final TextView  musicLabel= this.findViewById(R.id.lblMusic);
        final TextView  trialMode0Label = this.findViewById(R.id.lblTrialMode0);

        final TextView  trialModeLabel = this.findViewById(R.id.lblTrialMode);
        RadioButton radioAheste = this.findViewById(R.id.radioAheste);
        RadioButton radioMamooli1 = this.findViewById(R.id.radioMamooli1);
        RadioButton radioSaria = this.findViewById(R.id.radioSaria);
        this.durGroup = this.findViewById(R.id.radioDur);

        RadioButton radioMusic1 = this.findViewById(R.id.radioMusic1);
        RadioButton radioMusic2 = this.findViewById(R.id.radioMusic2);
        RadioButton radioMusic3 = this.findViewById(R.id.radioMusic3);
        RadioButton radioMusic4 = this.findViewById(R.id.radioMusic4);
        RadioButton radioMusic5 = this.findViewById(R.id.radioMusic5);
        RadioButton radioCustomMusic = this.findViewById(R.id.radioCustomMusic);
        this.musicGroup = this.findViewById(R.id.radioMusic);


        RadioButton radioAvailableBackground = this.findViewById(R.id.radioAvailableBackground);
        RadioButton radioCustomBackground = this.findViewById(R.id.radioCustomBackground);
        this.backgroundGroup = this.findViewById(R.id.radioBackground);

        RadioButton radioAvailableBackCard = this.findViewById(R.id.radioAvailableBackCard);
        RadioButton radioCustomBackCard = this.findViewById(R.id.radioCustomBackCard);
        this.backCardGroup = this.findViewById(R.id.radioBackCard);

        final TextView soundTitleLabel = this.findViewById(R.id.lblTitleSound);
        musicSwitch = this.findViewById(R.id.swMusic) ;
        effectSwitch = this.findViewById(R.id.swEffect) ;

        // Hidden sequence of long presses that opens LockActivity
        cpu2NameEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each long press only arms the next listener, so the presses must happen in
                // order. Once armed, a listener stays registered for the rest of this screen's
                // life.
                yourNameLabel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        titleNamayeshLabel.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Opens LockActivity and finishes this screen without going
                                // through onBackPressed, so unsaved changes made here are dropped.
                                Intent intent = new Intent(SettingBaziActivity.this,LockActivity.class);
                                startActivity(intent);
                                finish();

                                // Returning false tells the framework that the long press was not
                                // consumed.
                                return false;
                            }
                        });
                        return false;
                    }
                });

                return false;
            }
        });


        // Values are pushed into the widgets after the lookups and before the soorAkhar and
        // negative listeners are registered, so these setChecked calls do not fire those
        // listeners.
        yourNameEdit.setText(yourName);
        cpu1NameEdit.setText(cpu1Name);
        cpu2NameEdit.setText(cpu2Name);
        cpu3NameEdit.setText(cpu3Name);
        soorAkharCheck.setChecked(soorAkhar);
        jokerStartCheck.setChecked(jokerStart);
        e230Check.setChecked(e230);
        negativeCheck.setChecked(negative);
        dblNegativeCheck.setChecked(dblNegative);
        boreshShakeCheck.setChecked(boreshShake);
        boreshSoundCheck.setChecked(boreshSound);
        boreshVibreCheck.setChecked(boreshVibre);
        showNotificationCheck.setChecked(showNotification);
        screenPointCheck.setChecked(screenPoint);
        noMordeCheck.setChecked(noMorde);
        shelemBorCheck.setChecked(shelemBor);
        finalPointsEdit.setText(fPoints);
        sFirstCheck.setChecked(sFirst);

        // The switch covers the four levels that can be derived above, so exactly one button is
        // always checked.
        switch (level) {
            case 0:
                this.levelGroup.check(R.id.radioMobtadi);
                break;
            case 1:
                this.levelGroup.check(R.id.radioMamooli);
                break;
            case 2:
                this.levelGroup.check(R.id.radioSakht);
                break;
            case 3:
                this.levelGroup.check(R.id.radioHerfei);
                break;
        }

        // Codes 1 to 3 match the mapping in onBackPressed. Any other stored value leaves the group
        // unchecked, and it then saves as 3.
        switch (selectKart) {
            case 1:
                this.selectKartGroup.check(R.id.radioOne);
                break;
            case 2:
                this.selectKartGroup.check(R.id.radioTwo);
                break;
            case 3:
                this.selectKartGroup.check(R.id.radioDrag);
                break;

        }

        // Codes 1 to 3 match the ghanoonShelem1 mapping in onBackPressed. An unknown value leaves
        // the group unchecked.
        switch (ghanoonShelem){
            case 1:
                this.ghanoonShelemGroup.check(R.id.radioAdi);
                break;
            case 2:
                this.ghanoonShelemGroup.check(R.id.radioDoobl);
                break;
            case 3:
                this.ghanoonShelemGroup.check(R.id.radioShelem);
                break;
        }

        // Codes 0 and 1 match the nakhandan mapping. An unknown value leaves nothing checked, and
        // it then saves as 1.
        switch (nakhandan){
            case 0:
                this.nakhandanGroup.check(R.id.radioE100);
                break;
            case 1:
                this.nakhandanGroup.check(R.id.radioRepeat);
                break;
        }

        // Harder levels stay locked unless the stored key matches this device
        androidId = Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // Both sides are upper-cased, so the comparison ignores letter case. Disabling buttons
        // does not change which one is checked, so a level restored above stays selected.
        if (!decode(dastBazi).toUpperCase().equals(androidId.toUpperCase())) {
            radioSakht.setEnabled(false);
            radioHerfei.setEnabled(false);
            trialModeLabel.setVisibility(View.VISIBLE);
        }else {
            // The matching branch re-enables all four level buttons and hides the trial notice.
            radioMobtadi.setEnabled(true);
            radioMamooli.setEnabled(true);
            radioSakht.setEnabled(true);
            radioHerfei.setEnabled(true);
            trialModeLabel.setVisibility(View.GONE);
        }

        // Codes 0 to 2 match the duration mapping. An unknown value leaves the group unchecked,
        // and it then saves as 2.
        switch (duration) {
            case 0:
                this.durGroup.check(R.id.radioAheste);
                break;
            case 1:
                this.durGroup.check(R.id.radioMamooli1);
                break;
            case 2:
                this.durGroup.check(R.id.radioSaria);
                break;
        }
        // Codes 0 to 5 match the music mapping in onBackPressed, with 5 selecting the custom
        // track.
        switch (music) {
            case 0:
                this.musicGroup.check(R.id.radioMusic1);
                break;
            case 1:
                this.musicGroup.check(R.id.radioMusic2);
                break;
            case 2:
                this.musicGroup.check(R.id.radioMusic3);
                break;
            case 3:
                this.musicGroup.check(R.id.radioMusic4);
                break;
            case 4:
                this.musicGroup.check(R.id.radioMusic5);
                break;
            case 5:
                this.musicGroup.check(R.id.radioCustomMusic);
                break;

        }

        musicSwitch.setChecked(soundMusic);
        effectSwitch.setChecked(soundEffect);

        // Values other than 1 and 2 leave the group unchecked, and onBackPressed then saves 2.
        if (existBackground == 1){
            this.backgroundGroup.check(R.id.radioAvailableBackground);
        }else if (existBackground == 2){
            this.backgroundGroup.check(R.id.radioCustomBackground);
        }

        if (existBackCard == 1){
            this.backCardGroup.check(R.id.radioAvailableBackCard);
        }else if (existBackCard == 2){
            this.backCardGroup.check(R.id.radioCustomBackCard);
        }

        // Computed once for the current screen. They are passed to setTextSize as sp values and
        // depend on the width-based formula in spToPx.
        int largeTextSize = spToPx(20);
        int smallTextSize = spToPx(15);
        // The font is loaded from the app's assets, and the path must match the asset file name
        // exactly.
        Typeface defFont = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");

        // Section titles use the smaller size with yellow text on a gray background, while
        // ordinary labels and controls use the larger size.
        titleLabel.setTypeface(defFont);
        titleLabel.setTextSize(smallTextSize);
        titleLabel.setTextColor(Color.YELLOW);
        titleLabel.setBackgroundColor(Color.GRAY);

        yourNameLabel.setTypeface(defFont);
        yourNameLabel.setTextSize(largeTextSize);
        yourNameLabel.setTextColor(Color.BLACK);

        cpu1NameLabel.setTextSize(largeTextSize);
        cpu1NameLabel.setTypeface(defFont);
        cpu1NameLabel.setTextColor(Color.BLACK);

        cpu2NameLabel.setTextSize(largeTextSize);
        cpu2NameLabel.setTypeface(defFont);
        cpu2NameLabel.setTextColor(Color.BLACK);

        cpu3NameLabel.setTextSize(largeTextSize);
        cpu3NameLabel.setTypeface(defFont);
        cpu3NameLabel.setTextColor(Color.BLACK);

        levelLabel.setTypeface(defFont);
        levelLabel.setTextSize(largeTextSize);
        levelLabel.setTextColor(Color.BLACK);

        selectKartLabel.setTypeface(defFont);
        selectKartLabel.setTextSize(largeTextSize);
        selectKartLabel.setTextColor(Color.BLACK);

        ghanoonShelemLabel.setTypeface(defFont);
        ghanoonShelemLabel.setTextSize(largeTextSize);
        ghanoonShelemLabel.setTextColor(Color.BLACK);

        negativeLabel.setTypeface(defFont);
        negativeLabel.setTextSize(largeTextSize);
        negativeLabel.setTextColor(Color.BLACK);

        boreshLabel.setTypeface(defFont);
        boreshLabel.setTextSize(largeTextSize);
        boreshLabel.setTextColor(Color.BLACK);

        nakhandanLabel.setTypeface(defFont);
        nakhandanLabel.setTextSize(largeTextSize);
        nakhandanLabel.setTextColor(Color.BLACK);

        finalPointsLabel.setTextSize(largeTextSize);
        finalPointsLabel.setTypeface(defFont);
        finalPointsLabel.setTextColor(Color.BLACK);
        // This label gets no custom typeface, unlike the others.
        pathMusicLabel.setTextSize(largeTextSize);
        pathMusicLabel.setTextColor(Color.BLUE);

        yourNameEdit.setTypeface(defFont);
        yourNameEdit.setTextSize(largeTextSize);
        yourNameEdit.setTextColor(Color.BLUE);

        cpu1NameEdit.setTypeface(defFont);
        cpu1NameEdit.setTextSize(largeTextSize);
        cpu1NameEdit.setTextColor(Color.BLUE);

        cpu2NameEdit.setTypeface(defFont);
        cpu2NameEdit.setTextSize(largeTextSize);
        cpu2NameEdit.setTextColor(Color.BLUE);

        cpu3NameEdit.setTypeface(defFont);
        cpu3NameEdit.setTextSize(largeTextSize);
        cpu3NameEdit.setTextColor(Color.BLUE);

        finalPointsEdit.setTypeface(defFont);
        finalPointsEdit.setTextSize(largeTextSize);
        finalPointsEdit.setTextColor(Color.BLUE);

        soorAkharCheck.setTypeface(defFont);
        soorAkharCheck.setTextSize(largeTextSize);
        soorAkharCheck.setTextColor(Color.BLACK);

        jokerStartCheck.setTypeface(defFont);
        jokerStartCheck.setTextSize(largeTextSize);
        jokerStartCheck.setTextColor(Color.BLACK);

        e230Check.setTypeface(defFont);
        e230Check.setTextSize(largeTextSize);
        e230Check.setTextColor(Color.BLACK);

        negativeCheck.setTypeface(defFont);
        negativeCheck.setTextSize(largeTextSize);
        negativeCheck.setTextColor(Color.BLUE);

        dblNegativeCheck.setTypeface(defFont);
        dblNegativeCheck.setTextSize(largeTextSize);
        dblNegativeCheck.setTextColor(Color.BLUE);

        boreshShakeCheck.setTypeface(defFont);
        boreshShakeCheck.setTextSize(largeTextSize);
        boreshShakeCheck.setTextColor(Color.BLUE);

        boreshSoundCheck.setTypeface(defFont);
        boreshSoundCheck.setTextSize(largeTextSize);
        boreshSoundCheck.setTextColor(Color.BLUE);

        boreshVibreCheck.setTypeface(defFont);
        boreshVibreCheck.setTextSize(largeTextSize);
        boreshVibreCheck.setTextColor(Color.BLUE);

        sFirstCheck.setTypeface(defFont);
        sFirstCheck.setTextSize(largeTextSize);
        sFirstCheck.setTextColor(Color.BLACK);

        showNotificationCheck.setTypeface(defFont);
        showNotificationCheck.setTextSize(largeTextSize);
        showNotificationCheck.setTextColor(Color.BLACK);

        screenPointCheck.setTypeface(defFont);
        screenPointCheck.setTextSize(largeTextSize);
        screenPointCheck.setTextColor(Color.BLACK);

        noMordeCheck.setTypeface(defFont);
        noMordeCheck.setTextSize(largeTextSize);
        noMordeCheck.setTextColor(Color.BLACK);

        shelemBorCheck.setTypeface(defFont);
        shelemBorCheck.setTextSize(largeTextSize);
        shelemBorCheck.setTextColor(Color.BLACK);

        radioMobtadi.setTypeface(defFont);
        radioMobtadi.setTextSize(largeTextSize);
        radioMobtadi.setTextColor(Color.BLUE);

        radioMamooli.setTypeface(defFont);
        radioMamooli.setTextSize(largeTextSize);
        radioMamooli.setTextColor(Color.BLUE);

        radioSakht.setTypeface(defFont);
        radioSakht.setTextSize(largeTextSize);
        radioSakht.setTextColor(Color.BLUE);

        radioHerfei.setTypeface(defFont);
        radioHerfei.setTextSize(largeTextSize);
        radioHerfei.setTextColor(Color.BLUE);

        radioOne.setTypeface(defFont);
        radioOne.setTextSize(largeTextSize);
        radioOne.setTextColor(Color.BLUE);

        radioTwo.setTypeface(defFont);
        radioTwo.setTextSize(largeTextSize);
        radioTwo.setTextColor(Color.BLUE);

        radioDrag.setTypeface(defFont);
        radioDrag.setTextSize(largeTextSize);
        radioDrag.setTextColor(Color.BLUE);

        radioAdi.setTypeface(defFont);
        radioAdi.setTextSize(largeTextSize);
        radioAdi.setTextColor(Color.BLUE);

        radioDoobl.setTypeface(defFont);
        radioDoobl.setTextSize(largeTextSize);
        radioDoobl.setTextColor(Color.BLUE);

        radioShelem.setTypeface(defFont);
        radioShelem.setTextSize(largeTextSize);
        radioShelem.setTextColor(Color.BLUE);

        radioE100.setTypeface(defFont);
        radioE100.setTextSize(largeTextSize);
        radioE100.setTextColor(Color.BLUE);

        radioRepeat.setTypeface(defFont);
        radioRepeat.setTextSize(largeTextSize);
        radioRepeat.setTextColor(Color.BLUE);


        titleNamayeshLabel.setTypeface(defFont);
        titleNamayeshLabel.setTextSize(smallTextSize);
        titleNamayeshLabel.setTextColor(Color.YELLOW);
        titleNamayeshLabel.setBackgroundColor(Color.GRAY);

        farshLabel.setTypeface(defFont);
        farshLabel.setTextSize(largeTextSize);
        farshLabel.setTextColor(Color.BLACK);

        rooyeKartLabel.setTypeface(defFont);
        rooyeKartLabel.setTextSize(largeTextSize);
        rooyeKartLabel.setTextColor(Color.BLACK);

        poshtKartLabel.setTypeface(defFont);
        poshtKartLabel.setTextSize(largeTextSize);
        poshtKartLabel.setTextColor(Color.BLACK);

        durLabel.setTypeface(defFont);
        durLabel.setTextSize(largeTextSize);
        durLabel.setTextColor(Color.BLACK);

        musicLabel.setTypeface(defFont);
        musicLabel.setTextSize(largeTextSize);
        musicLabel.setTextColor(Color.BLACK);

        radioAheste.setTypeface(defFont);
        radioAheste.setTextSize(largeTextSize);
        radioAheste.setTextColor(Color.BLUE);

        radioMamooli1.setTypeface(defFont);
        radioMamooli1.setTextSize(largeTextSize);
        radioMamooli1.setTextColor(Color.BLUE);

        radioSaria.setTypeface(defFont);
        radioSaria.setTextSize(largeTextSize);
        radioSaria.setTextColor(Color.BLUE);

        radioMusic1.setTypeface(defFont);
        radioMusic1.setTextSize(largeTextSize);
        radioMusic1.setTextColor(Color.BLUE);

        radioMusic2.setTypeface(defFont);
        radioMusic2.setTextSize(largeTextSize);
        radioMusic2.setTextColor(Color.BLUE);

        radioMusic3.setTypeface(defFont);
        radioMusic3.setTextSize(largeTextSize);
        radioMusic3.setTextColor(Color.BLUE);

        radioMusic4.setTypeface(defFont);
        radioMusic4.setTextSize(largeTextSize);
        radioMusic4.setTextColor(Color.BLUE);

        radioMusic5.setTypeface(defFont);
        radioMusic5.setTextSize(largeTextSize);
        radioMusic5.setTextColor(Color.BLUE);

        radioCustomMusic.setTypeface(defFont);
        radioCustomMusic.setTextSize(largeTextSize);
        radioCustomMusic.setTextColor(Color.BLUE);

        radioAvailableBackground.setTypeface(defFont);
        radioAvailableBackground.setTextSize(largeTextSize);
        radioAvailableBackground.setTextColor(Color.BLUE);

        radioCustomBackground.setTypeface(defFont);
        radioCustomBackground.setTextSize(largeTextSize);
        radioCustomBackground.setTextColor(Color.BLUE);

        radioAvailableBackCard.setTypeface(defFont);
        radioAvailableBackCard.setTextSize(largeTextSize);
        radioAvailableBackCard.setTextColor(Color.BLUE);

        radioCustomBackCard.setTypeface(defFont);
        radioCustomBackCard.setTextSize(largeTextSize);
        radioCustomBackCard.setTextColor(Color.BLUE);

        soundTitleLabel.setTypeface(defFont);
        soundTitleLabel.setTextSize(smallTextSize);
        soundTitleLabel.setTextColor(Color.YELLOW);
        soundTitleLabel.setBackgroundColor(Color.GRAY);

        musicSwitch.setTypeface(defFont);
        musicSwitch.setTextSize(largeTextSize);
        musicSwitch.setTextColor(Color.BLACK);

        effectSwitch.setTypeface(defFont);
        effectSwitch.setTextSize(largeTextSize);
        effectSwitch.setTextColor(Color.BLACK);

        trialMode0Label.setTypeface(defFont);
        trialMode0Label.setTextSize(largeTextSize);

        trialModeLabel.setTypeface(defFont);
        trialModeLabel.setTextSize(largeTextSize);


        // The dependent boxes are enabled to match soorAkharCheck before its listener is
        // registered, so the initial state is right without the listener firing.
        jokerStartCheck.setEnabled(soorAkharCheck.isChecked());
        e230Check.setEnabled(soorAkharCheck.isChecked());
        soorAkharCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                jokerStartCheck.setEnabled(isChecked);
                e230Check.setEnabled(isChecked);
                // When soorAkhar is turned on, jokerStart is checked along with it and e230 is
                // always reset to unchecked. When it is turned off, both are cleared.
                jokerStartCheck.setChecked(isChecked);
                e230Check.setChecked(false);
            }
        });
        // dblNegativeCheck follows negativeCheck in both its enabled and its checked state.
        dblNegativeCheck.setEnabled(negativeCheck.isChecked());
        negativeCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                dblNegativeCheck.setEnabled(isChecked);
                dblNegativeCheck.setChecked(isChecked);
            }
        });


        // Moves to the next built-in table background. It also selects the built-in option,
        // because choosing a built-in image means the custom one is no longer used.
        imageViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backgroundGroup.check(R.id.radioAvailableBackground);
                // Clearing focus from every text field takes the editing cursor off them. The same
                // set of calls is repeated in each button handler.
                yourNameEdit.clearFocus();
                cpu1NameEdit.clearFocus();
                cpu2NameEdit.clearFocus();
                cpu3NameEdit.clearFocus();
                finalPointsEdit.clearFocus();

                // Wraps at the end. With 14 entries, index 13 goes back to 0.
                farshIndex= (farshIndex<farshImages.length-1)?farshIndex+1:0 ;

                int drawableId = farshImages[farshIndex];
                SettingBaziActivity.this.findViewById(R.id.imageViewFarsh).setBackground(getResources().getDrawable(drawableId));
            }
        });


        imageViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundGroup.check(R.id.radioAvailableBackground);
                yourNameEdit.clearFocus();
                cpu1NameEdit.clearFocus();
                cpu2NameEdit.clearFocus();
                cpu3NameEdit.clearFocus();
                finalPointsEdit.clearFocus();
                // Wraps at the start. With 14 entries, index 0 goes to 13.
                farshIndex= farshIndex>0? farshIndex -1 : farshImages.length -1 ;

                int drawableId = farshImages[farshIndex];
                SettingBaziActivity.this.findViewById(R.id.imageViewFarsh).setBackground(getResources().getDrawable(drawableId));
            }
        });

        // Opens the image gallery for a custom background. Without write permission it shows a
        // dialog first, whose negative button requests permission.
        imageViewOpenBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permissionCheck = ContextCompat.checkSelfPermission(SettingBaziActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingBaziActivity.this);
                    builder.setMessage("برای استفاده از طرح های دلخواه برای زمینه شما باید مجوز دسترسی به فایلهای حافظه را صادر فرمایید.")
                            .setPositiveButton(" بی خیال ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setNegativeButton("درخواست صدور مجوز", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // The permission is requested only on API levels above 22,
                                    // where runtime requests exist. The request is asynchronous,
                                    // so the check right after it usually still fails, and the
                                    // picker is then opened by onRequestPermissionsResult
                                    // replaying the click on the remembered view.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        String[] perm ={
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE} ;
                                        // The tapped button is remembered, so
                                        // onRequestPermissionsResult can click it again once
                                        // access is granted.
                                        pickAfterPermission = view;
                                        requestPermissions(perm,200);
                                    }
                                    if (ContextCompat.checkSelfPermission(SettingBaziActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        // The result arrives in onActivityResult with request code
                                        // 1234.
                                        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(pickIntent, 1234);
                                        // The custom option is selected as soon as the picker
                                        // starts, before any result arrives. If the pick is
                                        // cancelled, the selection stays on custom with whatever
                                        // path was already set.
                                        backgroundGroup.check(R.id.radioCustomBackground);
                                        yourNameEdit.clearFocus();
                                        cpu1NameEdit.clearFocus();
                                        cpu2NameEdit.clearFocus();
                                        cpu3NameEdit.clearFocus();
                                        finalPointsEdit.clearFocus();
                                    }

                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {

                                }
                            })
                            .setIcon(R.drawable.alert);
                    final AlertDialog dialog = builder.create();
                    dialog.setTitle("عدم دسترسی به فایلهای حافظه !!!");
                    dialog.show();



                } else {

                    // This is the path taken when permission is already granted, including the
                    // click replayed by onRequestPermissionsResult.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, 1234);
                    backgroundGroup.check(R.id.radioCustomBackground);
                    yourNameEdit.clearFocus();
                    cpu1NameEdit.clearFocus();
                    cpu2NameEdit.clearFocus();
                    cpu3NameEdit.clearFocus();
                    finalPointsEdit.clearFocus();
                }

            }
        });

        // Moves to the next built-in card back and switches the back-card group to the built-in
        // option.
        imageViewNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backCardGroup.check(R.id.radioAvailableBackCard);
                yourNameEdit.clearFocus();
                cpu1NameEdit.clearFocus();
                cpu2NameEdit.clearFocus();
                cpu3NameEdit.clearFocus();
                finalPointsEdit.clearFocus();
                // Wraps across the six card backs, so index 5 goes back to 0.
                poshtKartIndex= (poshtKartIndex<poshtKartImages.length-1)?poshtKartIndex+1:0 ;
                int drawableId = poshtKartImages[poshtKartIndex];
                SettingBaziActivity.this.findViewById(R.id.imageViewPoshtKart).setBackground(getResources().getDrawable(drawableId));
            }
        });


        imageViewPrevious1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backCardGroup.check(R.id.radioAvailableBackCard);
                yourNameEdit.clearFocus();
                cpu1NameEdit.clearFocus();
                cpu2NameEdit.clearFocus();
                cpu3NameEdit.clearFocus();
                finalPointsEdit.clearFocus();
                // Index 0 wraps to 5, the last card back.
                poshtKartIndex= poshtKartIndex>0? poshtKartIndex -1 : poshtKartImages.length -1 ;
                int drawableId = poshtKartImages[poshtKartIndex];
                SettingBaziActivity.this.findViewById(R.id.imageViewPoshtKart).setBackground(getResources().getDrawable(drawableId));
            }
        });


        // Works the same way as the background picker, but uses request code 1235 and the
        // back-card radio group.
        imageViewOpenBackCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int permissionCheck = ContextCompat.checkSelfPermission(SettingBaziActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingBaziActivity.this);
                    builder.setMessage("برای استفاده از طرح های دلخواه برای پشت کارتها شما باید مجوز دسترسی به فایلهای حافظه را صادر فرمایید.")
                            .setPositiveButton(" بی خیال ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setNegativeButton("درخواست صدور مجوز", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        String[] perm ={
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE} ;
                                        // Shares the single pickAfterPermission field with the
                                        // other pickers, so the most recent tap decides which
                                        // picker the permission result reopens.
                                        pickAfterPermission = view;
                                        requestPermissions(perm,200);
                                    }
                                    if (ContextCompat.checkSelfPermission(SettingBaziActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(pickIntent, 1235);
                                        backCardGroup.check(R.id.radioCustomBackCard);
                                        yourNameEdit.clearFocus();
                                        cpu1NameEdit.clearFocus();
                                        cpu2NameEdit.clearFocus();
                                        cpu3NameEdit.clearFocus();
                                        finalPointsEdit.clearFocus();
                                    }

                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {

                                }
                            })
                            .setIcon(R.drawable.alert);
                    final AlertDialog dialog = builder.create();
                    dialog.setTitle("عدم دسترسی به فایلهای حافظه !!!");
                    dialog.show();



                } else {

                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, 1235);
                    backCardGroup.check(R.id.radioCustomBackCard);
                    yourNameEdit.clearFocus();
                    cpu1NameEdit.clearFocus();
                    cpu2NameEdit.clearFocus();
                    cpu3NameEdit.clearFocus();
                    finalPointsEdit.clearFocus();
                }

            }
        });


        // Moves to the next card-face design. Card faces have no custom option, so no radio group
        // changes.
        imageViewNext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yourNameEdit.clearFocus();
                cpu1NameEdit.clearFocus();
                cpu2NameEdit.clearFocus();
                cpu3NameEdit.clearFocus();
                finalPointsEdit.clearFocus();
                // Wraps across the four faces, so index 3 goes back to 0.
                rooyeKartIndex= (rooyeKartIndex<rooyeKartImages.length-1)?rooyeKartIndex+1:0 ;
                int drawableId = rooyeKartImages[rooyeKartIndex];
                SettingBaziActivity.this.findViewById(R.id.imageViewRooyeKart).setBackground(getResources().getDrawable(drawableId));
            }
        });


        imageViewPrevious2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yourNameEdit.clearFocus();
                cpu1NameEdit.clearFocus();
                cpu2NameEdit.clearFocus();
                cpu3NameEdit.clearFocus();
                finalPointsEdit.clearFocus();
                // Index 0 wraps to 3, the last face.
                rooyeKartIndex= rooyeKartIndex>0? rooyeKartIndex -1 : rooyeKartImages.length -1 ;
                int drawableId = rooyeKartImages[rooyeKartIndex];
                SettingBaziActivity.this.findViewById(R.id.imageViewRooyeKart).setBackground(getResources().getDrawable(drawableId));
            }
        });

        // Opens the audio library for a custom track using request code 1236, with the same
        // permission dialog flow as the image pickers.
        imageViewOpenMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permissionCheck = ContextCompat.checkSelfPermission(SettingBaziActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingBaziActivity.this);
                    builder.setMessage("برای استفاده از آهنگ دلخواه، شما باید مجوز دسترسی به فایلهای حافظه را صادر فرمایید.")
                            .setPositiveButton(" بی خیال ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setNegativeButton("درخواست صدور مجوز", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        String[] perm ={
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE} ;
                                        pickAfterPermission = view;
                                        requestPermissions(perm,200);
                                    }
                                    if (ContextCompat.checkSelfPermission(SettingBaziActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        // Uses the audio content Uri, so the picker lists tracks
                                        // rather than images.
                                        Intent chooseMediaIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(chooseMediaIntent, 1236);
                                        // Selecting the custom-music button makes onBackPressed
                                        // save music code 5. Code 5 is the only case in which
                                        // onCreate keeps the stored path.
                                        musicGroup.check(R.id.radioCustomMusic);
                                        yourNameEdit.clearFocus();
                                        cpu1NameEdit.clearFocus();
                                        cpu2NameEdit.clearFocus();
                                        cpu3NameEdit.clearFocus();
                                        finalPointsEdit.clearFocus();
                                    }

                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {

                                }
                            })
                            .setIcon(R.drawable.alert);
                    final AlertDialog dialog = builder.create();
                    dialog.setTitle("عدم دسترسی به فایلهای حافظه !!!");
                    dialog.show();



                } else {

                // The direct path taken when permission is already granted. The result is handled
                // in onActivityResult under request code 1236.
                Intent chooseMediaIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(chooseMediaIntent, 1236);
                    musicGroup.check(R.id.radioCustomMusic);
                    yourNameEdit.clearFocus();
                    cpu1NameEdit.clearFocus();
                    cpu2NameEdit.clearFocus();
                    cpu3NameEdit.clearFocus();
                    finalPointsEdit.clearFocus();
                }
            }
        });

    }

}
