/*
 * Tests the calculator screen through its key views. launch() builds the activity, type() clicks
 * keys by character, and the dialog helpers act on the latest showing dialog. Stored values are
 * written through MainApplication before launch, since the screen reads the saved passcode when it
 * starts. The tests cover first-run passcode setup with its confirm dialog, mismatch and cancel,
 * arithmetic once a passcode exists, unlocking, the forgotten-code entry and the all-files access
 * request.
 */
package com.rf.cal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.rf.cal.R;
import com.rf.cal.app.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CalculatorhomeActivityTest {
    /** The keys that type() takes, in the order of KEY_IDS: ~ is +/- and < is del. */
    private static final String KEYS = "0123456789+-*/=%.~<";
    /**
     * Each character of KEYS maps to the id at the same index, so '~' at index 17 clicks
     * txt_plus_minus and '<' at 18 clicks txt_del.
     */
    private static final int[] KEY_IDS = {R.id.txt_zero, R.id.txt_one, R.id.txt_two, R.id.txt_three, R.id.txt_four,
            R.id.txt_five, R.id.txt_six, R.id.txt_seven, R.id.txt_eight, R.id.txt_nine, R.id.txtPlus, R.id.txtMinus,
            R.id.txtMultiply, R.id.txt_Divide, R.id.img_equals, R.id.txt_percent, R.id.txt_dot, R.id.txt_plus_minus,
            R.id.txt_del};
    private CalculatorhomeActivity activity;

    @Before
    public void setUp() {
        // Gives the test device external storage before each test.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    private void launch() {
        activity = Robolectric.buildActivity(CalculatorhomeActivity.class).setup().get();
    }

    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            // A character not in KEYS gives indexOf -1, which throws
            // ArrayIndexOutOfBoundsException.
            click(activity.findViewById(KEY_IDS[KEYS.indexOf(key)]));
        }
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper lets work posted by the click, such as dialogs, happen before the
        // next key.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test if the latest dialog was dismissed, so no helper acts on a closed dialog.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void dialogButton(int id) {
        click(dialog().findViewById(id));
    }

    private static boolean dialogShows(int stringId) {
        ArrayList<View> found = new ArrayList<>();
        // A view matches when its text contains the string, ignoring case.
        dialog().getWindow().getDecorView().findViewsWithText(found, dialog().getContext().getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertStarted(Class<?> type, String typeExtra) {
        // Takes the oldest intent the activity started and removes it, so two calls in a row see
        // successive starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(typeExtra, next.getStringExtra("type"));
    }

    private void savedPasscode(String passcode) {
        // The passcode must be stored before launch() so the new activity finds it.
        MainApplication.getInstance().savePassword(passcode);
        launch();
    }

    private static void storageAccess(int mode) {
        MainApplication app = MainApplication.getInstance();
        // Sets the all-files access mode; MODE_DEFAULT counts as not granted in these tests and
        // MODE_ALLOWED as granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void firstRunShowsHintAndFillsPasscodeBoxes() {
        launch();
        // With no passcode stored the hint dialog shows and the passcode boxes take the place of
        // the result view.
        assertTrue(dialogShows(R.string.set_password_hint));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LL_MainPass).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.result).getVisibility());
        dialogButton(R.id.btn_ok);
        type("123");
        // Each digit fills the next box, so "123" lands in boxes one to three; del clears the last
        // filled box.
        assertEquals("123", text(R.id.Passtxt1) + text(R.id.Passtxt2) + text(R.id.Passtxt3));
        type("<");
        assertEquals("", text(R.id.Passtxt3));
        assertEquals("2", text(R.id.Passtxt2));
    }

    @Test
    public void passcodeIsConfirmedSavedAndLeadsToSecurityQuestion() {
        launch();
        dialogButton(R.id.btn_ok);
        type("1234=");
        // After = the confirm dialog repeats the entered code, with one coloured span in its text.
        CharSequence confirm = ((TextView) dialog().findViewById(R.id.txt)).getText();
        assertTrue(confirm.toString().endsWith("1234"));
        assertEquals(1, ((Spanned) confirm).getSpans(0, confirm.length(), ForegroundColorSpan.class).length);
        dialogButton(R.id.btn_ok);
        // Confirming once does not save: the boxes clear and the code must be typed again, and
        // only the second matching entry stores it.
        assertEquals("", text(R.id.Passtxt1));
        assertEquals("", MainApplication.getInstance().getPassword());
        type("1234=");
        assertEquals("1234", MainApplication.getInstance().getPassword());
        assertTrue(dialogShows(R.string.password_set));
        dialogButton(R.id.btn_ok);
        // After the success dialog the calculator asks for a security question in add mode and
        // finishes itself.
        assertStarted(SecurityQuestionActivity.class, "add");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mismatchAndCancelStartSetupOver() {
        launch();
        type("1234=");
        dialogButton(R.id.btn_ok);
        type("5678=");
        // A second entry that differs, 1234 then 5678, shows the failure dialog; dismissing it
        // clears the boxes and starts setup over, so 5678 becomes the first entry.
        assertTrue(dialogShows(R.string.password_failed));
        dialogButton(R.id.btn_ok);
        assertEquals("", text(R.id.Passtxt4));
        type("5678=");
        assertTrue(((TextView) dialog().findViewById(R.id.txt)).getText().toString().endsWith("5678"));
        // Cancel in the confirm dialog also drops the first entry, so 4321 is the next code
        // offered for confirming and nothing is saved.
        dialogButton(R.id.btn_cancel);
        type("4321=");
        assertTrue(((TextView) dialog().findViewById(R.id.txt)).getText().toString().endsWith("4321"));
        assertEquals("", MainApplication.getInstance().getPassword());
    }

    @Test
    public void calculatesOnceAPasscodeIsSaved() {
        savedPasscode("9999");
        // Whole results show without a decimal part: 12+7 gives 19, while 7/2 gives 3.5.
        type("12+7=");
        assertEquals("19", text(R.id.resss));
        type("6*7=");
        assertEquals("42", text(R.id.resss));
        type("8/2=");
        assertEquals("4", text(R.id.resss));
        type("5-5=");
        assertEquals("0", text(R.id.resss));
        type("7/2=");
        assertEquals("3.5", text(R.id.resss));
        // ~ flips the sign of the number being typed, so 2.5 becomes -2.5 and adding 1 gives -1.5.
        type("2.5~+1=");
        assertEquals("-1.5", text(R.id.resss));
        // % shows 15 percent of 200 in the result view as 30.0, with its decimal part kept.
        type("200+15%");
        assertEquals("30.0", text(R.id.result));
        // After = a new digit starts a fresh number, so 5 then ~ shows -5.
        type("1=5~");
        assertEquals("-5", text(R.id.result));
        // The edits typed before 3 leave nothing behind, so the result view ends as "3".
        type("~.<<3");
        assertEquals("3", text(R.id.result));
    }

    @Test
    public void savedPasscodeUnlocks() {
        savedPasscode("1234");
        // Typing the saved code unlocks; with no security question stored yet it goes to the
        // question screen in add mode.
        type("1234");
        assertStarted(SecurityQuestionActivity.class, "add");

        MainApplication.getInstance().saveSecurityQuestion("In which city were you born?");
        savedPasscode("1234");
        type("1234");
        // With a question stored, the same code opens the home screen and sends no type extra.
        assertStarted(HomeActivity.class, null);

        savedPasscode("1234");
        // A sum whose result equals the passcode, 1000+234 giving 1234, also shows the
        // passcode-set dialog.
        type("1000+234=");
        assertEquals("1234", text(R.id.resss));
        assertTrue(dialogShows(R.string.password_set));
    }

    @Test
    public void forgotCodeOpensSecurityQuestion() {
        savedPasscode("1234");
        // The saved code typed with each digit doubled, 1234 as 11223344, opens the security
        // question in forgot mode.
        type("11223344");
        assertStarted(SecurityQuestionActivity.class, "forgot_pass");
    }

    @Test
    public void digitAsksForStorageAccessAndToldTheResult() {
        storageAccess(AppOpsManager.MODE_DEFAULT);
        launch();
        type("5");
        // The first digit while access is not granted starts the system all-files access screen
        // for this package and waits for its result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.getAction());
        assertEquals("package:com.rf.cal", request.getDataString());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // The result is judged by the access mode, not the result code: both calls return
        // RESULT_OK but only the one after MODE_ALLOWED reports success.
        assertEquals("Allow permission for storage access!", ShadowToast.getTextOfLatestToast());

        storageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("sucess!", ShadowToast.getTextOfLatestToast());
        type("6");
        // Once access is granted a digit no longer starts the request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
