/*
 * Drives SecurityQuestionActivity in both modes. launch() builds it with the given type extra, and
 * submit() sets the answer, clicks the submit button and idles the looper. Assertions read stored
 * values back through MainApplication, and read the email straight from the preferences file,
 * since it has no getter.
 */
package com.rf.cal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rf.cal.R;
import com.rf.cal.app.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionActivityTest {
    private SecurityQuestionActivity activity;

    private void launch(String type) {
        // The extra picks the mode; any value but "forgot_pass" gives the add layout.
        Intent intent = new Intent(MainApplication.getInstance(), SecurityQuestionActivity.class).putExtra("type", type);
        activity = Robolectric.buildActivity(SecurityQuestionActivity.class, intent).setup().get();
    }

    private void submit(String answer) {
        ((EditText) activity.findViewById(R.id.edt_answer)).setText(answer);
        activity.findViewById(R.id.btn_submit).performClick();
        // Idling runs whatever the click posted before the assertions look at toasts and started
        // screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addSavesQuestionAnswerAndEmail() {
        launch("add");
        // A blank answer trims to empty, so nothing is saved and the screen stays open.
        submit(" ");
        assertEquals(activity.getString(R.string.empty_answer), ShadowToast.getTextOfLatestToast());
        assertEquals("", MainApplication.getInstance().getSecurityQuestion());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edt_email)).setText("me@example.org");
        submit("Rex");
        MainApplication app = MainApplication.getInstance();
        // With the spinner untouched, the first entry of the questions array is the one saved.
        assertEquals(activity.getResources().getStringArray(R.array.security_questions)[0], app.getSecurityQuestion());
        assertEquals("Rex", app.getSecurityAnswer());
        // The email is read from the "calculator" preferences file itself.
        assertEquals("me@example.org", app.getSharedPreferences("calculator", MainApplication.MODE_PRIVATE).getString("email", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotAsksSavedQuestionAndClearsPasscodeOnRightAnswer() {
        MainApplication app = MainApplication.getInstance();
        app.savePassword("1234");
        app.saveSecurityQuestion("In which city were you born?");
        app.saveSecurityAnswer("Rome");
        launch("forgot_pass");
        assertEquals("In which city were you born?", ((TextView) activity.findViewById(R.id.txt_question)).getText().toString());
        // A wrong answer shows a toast and leaves the passcode as it was.
        submit("Paris");
        assertEquals(activity.getString(R.string.wrong_answer), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", app.getPassword());

        // Lower case still matches because the check ignores case; the passcode is then cleared
        // and the calculator started with CLEAR_TOP.
        submit("rome");
        assertEquals("", app.getPassword());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculatorhomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotWithNoSavedQuestionRefusesEmptyAnswer() {
        MainApplication.getInstance().savePassword("1234");
        launch("forgot_pass");
        // With no question stored the saved answer is "", and an empty answer is refused rather
        // than matched, so the passcode stays.
        submit("");
        assertEquals("1234", MainApplication.getInstance().getPassword());
    }
}
