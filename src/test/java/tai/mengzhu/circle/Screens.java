package tai.mengzhu.circle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Drives the app's screens as a user does: taps, typing, dialogs and the screens they start. */
public final class Screens {

    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        layout(c.get());
        return c;
    }

    /** The screen that the given one started last, opened with its intent. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    public static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the delayed finish after a save run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static View findText(View root, String text) {
        if (root instanceof TextView
                && text.equals(((TextView) root).getText().toString().replace("\u200B", ""))) return root;
        if (root instanceof QMUIQQFaceView && ((QMUIQQFaceView) root).getText() != null
                && text.contentEquals(((QMUIQQFaceView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view that shows the text, or the nearest parent of it that takes taps. */
    public static void tapText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("shown: " + text, v);
        // a QMUI menu item takes taps in its own performClick(), with no click listener
        while (!v.hasOnClickListeners() && !(v instanceof QMUIDialogMenuItemView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    public static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        return d.getWindow().getDecorView();
    }

    /** The value view of the form row with this label. */
    public static TextView field(Activity a, String label) {
        LinearLayout form = a.findViewById(R.id.layoutForm);
        for (int i = 0; i < form.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) form.getChildAt(i);
            if (label.equals(((TextView) row.getChildAt(0)).getText().toString())) return (TextView) row.getChildAt(1);
        }
        throw new AssertionError("no form row " + label);
    }

    public static void type(Activity a, String label, String text) {
        field(a, label).setText(text);
    }

    /** Taps a select row and picks the option in the menu that it shows. */
    public static void choose(Activity a, String label, String option) {
        click(field(a, label));
        tapText(dialogRoot(), option);
    }

    public static void save(Activity a) {
        click(a.findViewById(R.id.btnSave));
    }
}
