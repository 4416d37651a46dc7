/*
 * Drives the app in Robolectric from the command line. start() launches the launcher activity,
 * replays the keys property word by word, then prints the final activity, its visible texts, any
 * open dialog's texts and the latest toast, and saves a picture. After each word the main looper
 * is idled and the last activity this package started, if any, becomes the current one, so later
 * words act on the new screen. screen() and openDialog() decide whether a word reaches the dialog
 * or the activity window.
 */
package com.rf.cal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: Robolectric stands in for Android and this class does the host's part. Run as
 * mvn -q test -Dtest=StartApp -Dkeys="btn_ok txt_one ...": each word clicks the view with that id
 * name (in the open dialog when one shows), a word id=text types text into that view, and the word
 * launch reopens the app. The name matches no test pattern, so only -Dtest=StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The application Robolectric builds for the run; ids, resources and the package name are
     * resolved through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // A device with external storage to which the app has no all-files access yet.
        ShadowEnvironment.addExternalDir("sdcard");
        // MODE_DEFAULT leaves all-files access not granted, so the app behaves as when that access
        // has not been given.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(launcher);
        // With no keys property the split gives one empty word, which the isEmpty check skips, so
        // the run only reports the first screen.
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.equals("launch")) {
                // launch builds a new launcher activity from the same intent, for example to see
                // the calculator again after a passcode was saved.
                activity = start(launcher);
            } else if (!key.isEmpty()) {
                // The limit 2 keeps any later = in the text, so "edt_answer=a=b" types "a=b".
                String[] parts = key.split("=", 2);
                // The id name is looked up in the app's resources; a name with no matching view
                // ends in the exception below.
                View view = screen(activity).findViewById(context.getResources().getIdentifier(parts[0], "id", context.getPackageName()));
                if (view == null) {
                    throw new IllegalArgumentException("No view " + parts[0] + " on the screen");
                }
                if (parts.length == 2) {
                    ((TextView) view).setText(parts[1]);
                } else {
                    view.performClick();
                }
                // Runs work the click posted, such as showing a dialog or starting a screen,
                // before results are read.
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = null;
                // All started intents are drained so none carries over to the next word; the last
                // one aimed at this package wins, which passes over intents for other apps such as
                // settings screens.
                for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (started.getComponent() != null && context.getPackageName().equals(started.getComponent().getPackageName())) {
                        next = started;
                    }
                }
                if (next != null) {
                    activity = start(next);
                }
            }
        }
        System.out.println("Activity: " + activity.getClass().getName());
        print("Screen:", activity.getWindow().getDecorView());
        Dialog dialog = openDialog(activity);
        if (dialog != null) {
            print("Dialog:", dialog.getWindow().getDecorView());
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        save(activity, dialog);
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name; the callers only pass the launcher
        // intent and in-package intents, which carry one.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out for clicking and drawing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Dialog openDialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog whose base context is this activity counts, so a dialog left from
        // an earlier activity is ignored.
        return dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity ? dialog : null;
    }

    private static View screen(Activity activity) {
        Dialog dialog = openDialog(activity);
        return (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    private static void print(String title, View root) {
        System.out.println(title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped so blank views add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Saves the screen, with an open dialog drawn in its middle, to target/screen.png. */
    private static void save(Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the activity window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            // The dialog is moved down by half the height difference so it sits in the vertical
            // middle, drawn from the left edge: a 1920-high window and a 600-high dialog give an
            // offset of 660.
            canvas.translate(0, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The path is relative to the working directory, so the target folder must exist there.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
