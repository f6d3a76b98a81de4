/*
 * Opens the settings screen through MainActivity's Settings button and checks what it shows on
 * first run, what back saves in the default preferences, and that reopening restores it. Picking a
 * picture or song is simulated. pick confirms the ACTION_PICK intent and request code a button
 * started, and answer returns a content URI. The small Media and NoPath providers registered for
 * that URI return a file path or one of the cases with none. Storage permission is granted or
 * denied through the application's shadow, and the files come from a per-test temporary folder.
 * Preferences persist across the open calls within one test, so a later open reads what back
 * saved.
 */
package com.ellenix.shalam;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Issue 5: the settings screen, opened from the main menu, shows, changes and saves every setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingBaziActivityTest {
    /**
     * Gives each test an empty folder for its picture and song files; the rule deletes it after
     * the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The media store's part: a picked item's row holds the path of its file. */
    public static class Media extends ContentProvider {
        /**
         * Static because the provider instance is built by Robolectric; each test sets it before a
         * pick is answered.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI and selection and returns one row holding path under the requested
         * columns; MatrixCursor.addRow throws unless the projection has exactly one column.
         */
        @Override public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[] {path});
            return c;
        }
        /**
         * The remaining operations do nothing; the tests only query.
         */
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picked item that gives no file path: no such column, an empty one, no row or no cursor. */
    public static class NoPath extends Media {
        /**
         * Every cursor returned, kept so the test can check that each was closed; being static, it
         * is cleared by the test that uses it.
         */
        static final List<Cursor> given = new ArrayList<>();

        @Override public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
            // The URI's last segment picks the case. none gives no cursor, photo a cursor whose
            // only column is DISPLAY_NAME, empty the requested columns with no row, and any other,
            // such as blank, one row holding null.
            String item = u.getLastPathSegment();
            if (item.equals("none")) return null;
            MatrixCursor c = new MatrixCursor(item.equals("photo") ? new String[] {MediaStore.MediaColumns.DISPLAY_NAME} : columns);
            if (!item.equals("empty")) c.addRow(new Object[] {item.equals("photo") ? "felt.png" : null});
            // A null cursor is never recorded.
            given.add(c);
            return c;
        }
    }

    /**
     * The URI every answered pick returns; its authority, media, is where the Media provider is
     * registered.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");
    /**
     * The external image and audio collections the gallery buttons must ask to pick from.
     */
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void prepare() throws Exception {
        // Each test starts from Host.prepare's application; every open in a test shares these
        // default preferences.
        app = Host.prepare();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** As a user: the launcher starts MainActivity, its Settings button starts the settings. */
    private SettingBaziActivity open() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        main.findViewById(R.id.buttonSettings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks that the menu asked for the settings class before building the activity from that
        // intent.
        assertEquals(SettingBaziActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingBaziActivity.class, intent).setup().get();
    }

    private static void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /**
     * A failing control is reported by its resource entry name, such as chkE230.
     */
    private static void assertChecked(Activity a, boolean checked, int... ids) {
        for (int id : ids) {
            assertEquals(a.getResources().getResourceEntryName(id), checked,
                    ((CompoundButton) a.findViewById(id)).isChecked());
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so identical states show
     * that the view's background came from drawableId.
     */
    private static void assertShows(Activity a, int viewId, int drawableId) {
        assertSame(a.getResources().getDrawable(drawableId, null).getConstantState(),
                a.findViewById(viewId).getBackground().getConstantState());
    }

    private static void assertPicture(Activity a, int viewId, int width, int height) {
        // The background must be a BitmapDrawable. Comparing "WxH" strings reports both sizes on
        // failure.
        Bitmap b = ((BitmapDrawable) a.findViewById(viewId).getBackground()).getBitmap();
        assertEquals(width + "x" + height, b.getWidth() + "x" + b.getHeight());
    }

    private void assertPrefs(Object... keyValues) {
        // Keys and values alternate. prefs.getAll keeps the stored types, so fPoints must be the
        // String "900" and selectKart the Integer 1.
        for (int i = 0; i < keyValues.length; i += 2) {
            assertEquals((String) keyValues[i], keyValues[i + 1], prefs.getAll().get(keyValues[i]));
        }
    }

    /** Clicks a gallery button and checks the picker it asks for; returns the picker's intent. */
    private static Intent pick(Activity a, int button, Uri from, int requestCode) {
        click(a, button);
        // The click must have started an activity for result; its action, data URI and request
        // code are checked, and the intent is handed back for answer.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(from, started.intent.getData());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static void answer(Activity a, Intent pick) {
        // Delivers RESULT_OK, with PICKED as the data, to the request that pick returned.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
    }

    private String image(String name) throws Exception {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 30x40 PNG on disk; the tests expect it back as a 300x400 felt preview and a
            // 195x260 back preview.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void opensWithTheFirstRunDefaultsAndTheFreeVersionsLevels() {
        SettingBaziActivity s = open();
        assertEquals("شما|شریک شما|اندروید1|اندروید2|1200", text(s, R.id.txtYourName) + "|" + text(s, R.id.txtCpu1Name)
                + "|" + text(s, R.id.txtCpu2Name) + "|" + text(s, R.id.txtCpu3Name) + "|" + text(s, R.id.txtFinalPoints));
        assertChecked(s, true, R.id.chkSoorAkhar, R.id.chkJokerStart, R.id.chkNegative, R.id.chkDblNegative,
                R.id.chkBoreshShake, R.id.chkBoreshSound, R.id.chksFirst, R.id.chkShowNotification, R.id.chkScreenPoint,
                R.id.radioMobtadi, R.id.radioDrag, R.id.radioAdi, R.id.radioE100, R.id.radioMamooli1, R.id.radioMusic4,
                R.id.swMusic, R.id.swEffect, R.id.radioAvailableBackground, R.id.radioAvailableBackCard);
        assertChecked(s, false, R.id.chkE230, R.id.chkBoreshVibre, R.id.chkNoMorde, R.id.chkShelemBor);
        assertShows(s, R.id.imageViewFarsh, R.drawable.c605);
        assertShows(s, R.id.imageViewRooyeKart, R.drawable.d113);
        assertShows(s, R.id.imageViewPoshtKart, R.drawable.c506);
        assertShows(s, R.id.imageViewCustomFarsh, R.drawable.image);
        assertShows(s, R.id.imageViewCustomBackCard, R.drawable.image);
        assertEquals("no File", text(s, R.id.lblPathMusic));
        // the free version: the two harder levels are off and the trial note shows
        assertTrue(s.findViewById(R.id.radioMamooli).isEnabled());
        assertFalse(s.findViewById(R.id.radioSakht).isEnabled());
        assertFalse(s.findViewById(R.id.radioHerfei).isEnabled());
        assertEquals(View.VISIBLE, s.findViewById(R.id.lblTrialMode).getVisibility());
    }

    @Test
    public void backSavesEveryControlUnderTheGamesKeysAndReopeningShowsThem() {
        // The texts are set directly on the fields that back reads when it saves.
        SettingBaziActivity s = open();
        ((EditText) s.findViewById(R.id.txtYourName)).setText("Ali");
        ((EditText) s.findViewById(R.id.txtCpu1Name)).setText("Sara");
        ((EditText) s.findViewById(R.id.txtCpu2Name)).setText("Reza");
        ((EditText) s.findViewById(R.id.txtCpu3Name)).setText("Mina");
        ((EditText) s.findViewById(R.id.txtFinalPoints)).setText("900");
        // The toggled controls start checked, so one click turns each off; the chosen ones start
        // unchecked, so one click turns each on.
        int[] toggled = {R.id.chkSoorAkhar, R.id.chkNegative, R.id.chkBoreshShake, R.id.chkBoreshSound,
                R.id.chksFirst, R.id.chkShowNotification, R.id.chkScreenPoint, R.id.swMusic, R.id.swEffect};
        int[] chosen = {R.id.chkBoreshVibre, R.id.chkNoMorde, R.id.chkShelemBor, R.id.radioMamooli, R.id.radioOne,
                R.id.radioShelem, R.id.radioRepeat, R.id.radioSaria, R.id.radioMusic2};
        click(s, toggled);
        click(s, chosen);
        // Back both saves and finishes, so the values checked next must already be stored.
        s.onBackPressed();
        assertTrue(s.isFinishing());
        // the keys and values Play1Activity.onCreate reads
        assertPrefs("yourName", "Ali", "cpu1Name", "Sara", "cpu2Name", "Reza", "cpu3Name", "Mina", "fPoints", "900",
                "soorAkhar", false, "jokerStart", false, "e230", false, "negative", false, "dblNegative", false,
                "boreshShake", false, "boreshSound", false, "boreshVibre", true, "sFirst", false,
                "showNotification", false, "screenPoint", false, "noMorde", true, "shelemBor", true,
                "soundMusic", false, "soundEffect", false, "selectKart", 1, "ghanoonShelem1", 3, "nakhandan", 1,
                "duration", 2, "music", 1, "farsh", 4, "rooyeKart", 1, "poshtKart", 5,
                "existBackground", 1, "existBackCard", 1, "pathMusic", "no File", "taghirSettings", true);

        // A second open reads the saved values. jokerStart, e230 and dblNegative come back
        // disabled because soorAkhar and negative were turned off.
        s = open();
        assertEquals("Ali|Sara|Reza|Mina|900", text(s, R.id.txtYourName) + "|" + text(s, R.id.txtCpu1Name)
                + "|" + text(s, R.id.txtCpu2Name) + "|" + text(s, R.id.txtCpu3Name) + "|" + text(s, R.id.txtFinalPoints));
        assertChecked(s, false, toggled);
        assertChecked(s, true, chosen);
        assertFalse(s.findViewById(R.id.chkJokerStart).isEnabled());
        assertFalse(s.findViewById(R.id.chkE230).isEnabled());
        assertFalse(s.findViewById(R.id.chkDblNegative).isEnabled());
    }

    @Test
    public void taghirSettingsIsSetOnlyWhenARuleOfTheSavedGameChanged() {
        SettingBaziActivity s = open();
        ((EditText) s.findViewById(R.id.txtYourName)).setText("Ali");
        // None of these is a game rule: noMorde is clicked twice, and radioDoobl is followed by
        // radioAdi, the default. So taghirSettings must stay false.
        click(s, R.id.radioMamooli, R.id.radioSaria, R.id.radioMusic1, R.id.swMusic, R.id.chkShelemBor,
                R.id.chkNoMorde, R.id.chkNoMorde, R.id.radioDoobl, R.id.radioAdi);
        s.onBackPressed();
        assertPrefs("taghirSettings", false);
        // Each rule is then changed alone, from a flag reset before every open, and must set
        // taghirSettings.
        for (int rule : new int[] {R.id.chkSoorAkhar, R.id.chkJokerStart, R.id.chkE230, R.id.chkNegative,
                R.id.chkDblNegative, R.id.chkNoMorde, R.id.radioDoobl, R.id.radioShelem}) {
            // jokerStart off: turning soorAkhar off then changes soorAkhar alone
            prefs.edit().putBoolean("taghirSettings", false).putBoolean("jokerStart", false).commit();
            s = open();
            click(s, rule);
            s.onBackPressed();
            assertEquals(s.getResources().getResourceEntryName(rule), true, prefs.getBoolean("taghirSettings", false));
        }
    }

    @Test
    public void dependentBoxesFollowTheirParents() {
        SettingBaziActivity s = open();
        // Checks e230, then turns soorAkhar off: both boxes that depend on it are disabled and
        // unchecked.
        click(s, R.id.chkE230, R.id.chkSoorAkhar);
        assertFalse(s.findViewById(R.id.chkJokerStart).isEnabled() || s.findViewById(R.id.chkE230).isEnabled());
        assertChecked(s, false, R.id.chkJokerStart, R.id.chkE230);
        // Turning soorAkhar back on enables both. jokerStart comes back checked, but e230 stays
        // unchecked although it was checked before.
        click(s, R.id.chkSoorAkhar);
        assertTrue(s.findViewById(R.id.chkJokerStart).isEnabled() && s.findViewById(R.id.chkE230).isEnabled());
        assertChecked(s, true, R.id.chkJokerStart);
        assertChecked(s, false, R.id.chkE230);

        // dblNegative is first unchecked by hand, yet after negative goes off and on again it is
        // enabled and checked.
        click(s, R.id.chkDblNegative, R.id.chkNegative);
        assertFalse(s.findViewById(R.id.chkDblNegative).isEnabled());
        assertChecked(s, false, R.id.chkDblNegative);
        click(s, R.id.chkNegative);
        assertTrue(s.findViewById(R.id.chkDblNegative).isEnabled());
        assertChecked(s, true, R.id.chkDblNegative);
    }

    @Test
    public void arrowsCycleFeltsBacksAndFacesWrappingAtBothEnds() {
        SettingBaziActivity s = open();
        // The felt starts at index 4 of 0 to 13. Ten steps pass 13 and wrap to 0 (c601), and one
        // step back wraps to 13 (gradient6).
        for (int i = 0; i < 10; i++) click(s, R.id.imageViewNext); // felt 4 of 14: past the last to the first
        assertShows(s, R.id.imageViewFarsh, R.drawable.c601);
        click(s, R.id.imageViewPrevious);
        assertShows(s, R.id.imageViewFarsh, R.drawable.gradient6);
        // The back starts at 5. One step forward wraps to 0 (c501), and two steps back give 5 and
        // then 4 (c505).
        click(s, R.id.imageViewNext1); // back 5 of 6
        assertShows(s, R.id.imageViewPoshtKart, R.drawable.c501);
        click(s, R.id.imageViewPrevious1, R.id.imageViewPrevious1);
        assertShows(s, R.id.imageViewPoshtKart, R.drawable.c505);
        // The face starts at 1. One step back gives 0 (c113), another wraps to 3 (f113), and one
        // forward wraps to 0.
        click(s, R.id.imageViewPrevious2); // face 1 of 4
        assertShows(s, R.id.imageViewRooyeKart, R.drawable.c113);
        click(s, R.id.imageViewPrevious2);
        assertShows(s, R.id.imageViewRooyeKart, R.drawable.f113);
        click(s, R.id.imageViewNext2);
        assertShows(s, R.id.imageViewRooyeKart, R.drawable.c113);
        s.onBackPressed();
        assertPrefs("farsh", 13, "poshtKart", 4, "rooyeKart", 0);
    }

    @Test
    public void galleryButtonsAskForStoragePermissionWhileItIsDenied() {
        // The permission is not granted here, so each of the three buttons shows a dialog instead
        // of a picker.
        for (int button : new int[] {R.id.imageViewOpenBackground, R.id.imageViewOpenBackCard, R.id.imageViewOpenMusic}) {
            SettingBaziActivity s = open();
            click(s, button);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "request the permission"
            // The dialog dismisses itself through a posted message, so the looper is idled before
            // it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(200, shadowOf(s).getLastRequestedPermission().requestCode);
            assertEquals(200, shadowOf(s).getNextStartedActivityForResult().requestCode); // the last start: no picker
        }
    }

    @Test
    public void pickedImagesBecomeThePreviewsAndAreSavedAsCustomFeltAndBack() throws Exception {
        // With storage permission granted, the buttons start the picker directly.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Registers Media under the authority media, which PICKED points to.
        Robolectric.buildContentProvider(Media.class).create("media");
        SettingBaziActivity s = open();
        // Media.path is set before each answer, so the first pick resolves to felt.png and the
        // second to back.png.
        String felt = Media.path = image("felt.png");
        answer(s, pick(s, R.id.imageViewOpenBackground, IMAGES, 1234));
        assertPicture(s, R.id.imageViewCustomFarsh, 300, 400);
        String back = Media.path = image("back.png");
        answer(s, pick(s, R.id.imageViewOpenBackCard, IMAGES, 1235));
        assertPicture(s, R.id.imageViewCustomBackCard, 195, 260);
        // Picking also selects the custom radios; back then saves 2 for each, with its path.
        assertChecked(s, true, R.id.radioCustomBackground, R.id.radioCustomBackCard);
        s.onBackPressed();
        assertPrefs("existBackground", 2, "pathBackground", felt, "existBackCard", 2, "pathBackCard", back);

        s = open();
        assertPicture(s, R.id.imageViewCustomFarsh, 300, 400);
        assertPicture(s, R.id.imageViewCustomBackCard, 195, 260);
        // With the permission denied again the saved paths stay in the preferences, but the
        // previews fall back to the placeholder.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE); // without permission the files are not shown
        s = open();
        assertShows(s, R.id.imageViewCustomFarsh, R.drawable.image);
        assertShows(s, R.id.imageViewCustomBackCard, R.drawable.image);
    }

    @Test
    public void pickedMusicShowsItsFileNameAndIsSavedAsTheCustomSong() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(Media.class).create("media");
        // newFile creates an empty song.mp3, which is enough for the file to exist.
        String song = Media.path = tmp.newFile("song.mp3").getPath();
        SettingBaziActivity s = open();
        answer(s, pick(s, R.id.imageViewOpenMusic, AUDIO, 1236));
        // The label shows only the file's name, while pathMusic saves the full path.
        assertEquals("song.mp3", text(s, R.id.lblPathMusic));
        assertChecked(s, true, R.id.radioCustomMusic);
        s.onBackPressed();
        assertPrefs("music", 5, "pathMusic", song);
        s = open();
        assertEquals("song.mp3", text(s, R.id.lblPathMusic));
        assertChecked(s, true, R.id.radioCustomMusic);
        click(s, R.id.radioMusic2); // a built-in song again: the file no longer shows
        s.onBackPressed();
        assertEquals("no File", text(open(), R.id.lblPathMusic));
    }

    @Test
    public void aPickedFileThatIsMissingLeavesThePlaceholdersAndNoFile() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(Media.class).create("media");
        // The path names a file that is never created in the temporary folder.
        Media.path = new File(tmp.getRoot(), "gone.png").getPath();
        SettingBaziActivity s = open();
        answer(s, pick(s, R.id.imageViewOpenBackground, IMAGES, 1234));
        answer(s, pick(s, R.id.imageViewOpenBackCard, IMAGES, 1235));
        answer(s, pick(s, R.id.imageViewOpenMusic, AUDIO, 1236));
        assertShows(s, R.id.imageViewCustomFarsh, R.drawable.image);
        assertShows(s, R.id.imageViewCustomBackCard, R.drawable.image);
        assertEquals("no File", text(s, R.id.lblPathMusic));
        s.onBackPressed();
        // The custom choices are still saved as 2, 2 and 5, with no File as the music path.
        assertPrefs("existBackground", 2, "existBackCard", 2, "music", 5, "pathMusic", "no File");
        s = open(); // a saved path whose file is gone opens as the placeholders too
        assertShows(s, R.id.imageViewCustomFarsh, R.drawable.image);
        assertShows(s, R.id.imageViewCustomBackCard, R.drawable.image);
        assertEquals("no File", text(s, R.id.lblPathMusic));
    }

    @Test
    public void aPickedItemWithoutAFilePathLeavesThePlaceholdersAndClosesItsCursor() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Registers NoPath under cloud; its static list is cleared because it outlives a test.
        Robolectric.buildContentProvider(NoPath.class).create("cloud");
        NoPath.given.clear();
        SettingBaziActivity s = open();
        // Each item is answered for all three buttons, and none of the four cases may change a
        // preview or the music label.
        for (String item : new String[] {"photo", "blank", "empty", "none"}) {
            Intent data = new Intent().setData(Uri.parse("content://cloud/" + item));
            shadowOf(s).receiveResult(pick(s, R.id.imageViewOpenBackground, IMAGES, 1234), Activity.RESULT_OK, data);
            shadowOf(s).receiveResult(pick(s, R.id.imageViewOpenBackCard, IMAGES, 1235), Activity.RESULT_OK, data);
            shadowOf(s).receiveResult(pick(s, R.id.imageViewOpenMusic, AUDIO, 1236), Activity.RESULT_OK, data);
            assertShows(s, R.id.imageViewCustomFarsh, R.drawable.image);
            assertShows(s, R.id.imageViewCustomBackCard, R.drawable.image);
            assertEquals(item, "no File", text(s, R.id.lblPathMusic));
        }
        // photo, blank and empty each give three cursors, and none gives no cursor, so 9 are
        // recorded; every one must have been closed.
        assertEquals(9, NoPath.given.size());
        for (Cursor c : NoPath.given) assertTrue(c.isClosed());
        s.onBackPressed();
        assertPrefs("pathBackground", "", "pathBackCard", "", "pathMusic", "no File");
    }

    @Test
    public void hiddenLongPressSequenceOpensLockAndClosesTheSettings() {
        SettingBaziActivity s = open();
        // The first two long presses come out of order and start nothing. The sequence
        // txtCpu2Name, lblYourName, lblTitleNamayesh starts LockActivity and finishes the
        // settings.
        s.findViewById(R.id.lblYourName).performLongClick(); // out of turn: nothing
        s.findViewById(R.id.lblTitleNamayesh).performLongClick();
        assertNull(shadowOf(s).getNextStartedActivity());
        s.findViewById(R.id.txtCpu2Name).performLongClick();
        s.findViewById(R.id.lblYourName).performLongClick();
        s.findViewById(R.id.lblTitleNamayesh).performLongClick();
        Intent lock = shadowOf(s).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(s.isFinishing());
        // The lock screen built from that intent is still open after setup.
        assertFalse(Robolectric.buildActivity(LockActivity.class, lock).setup().get().isFinishing());
    }
}
