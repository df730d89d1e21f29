/*
 * Starts the app's launcher screen, prints the texts it shows and saves a picture of it.
 * Screens.open builds and lays out the activity named by the launch intent. collect walks the
 * window's view tree and gathers the views that carry text. The gathered views are sorted top to
 * bottom, then left to right, and printed. The laid-out root is then drawn into a bitmap and
 * written as a PNG.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, its host (README: mvn -B test -Dtest=Launch): launches the
 * manifest's launcher activity, prints the texts the screen shows, top to bottom, and writes a
 * screenshot to target/screenshots/launch.png. Not part of the test run (its name ends in no Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Needs the manifest to declare a launcher activity, because the next line loads the class
        // named by this intent's component through reflection.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Screens.open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).get();
        View root = screen.getWindow().getDecorView();
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        // Orders views by y, then by x within a row. For example, a view at (50, 40) prints before
        // one at (0, 100), and of two views at y 100 the one at x 0 prints first.
        shown.sort((a, b) -> a.getLocationOnScreen()[1] != b.getLocationOnScreen()[1]
                ? Integer.compare(y(a), y(b)) : Integer.compare(x(a), x(b)));
        for (View v : shown) {
            // collect adds only TextViews and QMUIQQFaceViews, so the cast in the else branch
            // always holds.
            System.out.println(v instanceof TextView ? ((TextView) v).getText() : ((QMUIQQFaceView) v).getText());
        }
        // Screens.layout sizes the decor view to 1080 by 1920, so the PNG has that size.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/launch.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect; the assertion fails the run
            // if encoding fails.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static int x(View v) {
        return v.getLocationOnScreen()[0];
    }

    private static int y(View v) {
        return v.getLocationOnScreen()[1];
    }

    private static void collect(View v, List<View> out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so nothing inside a
        // hidden container is printed.
        if (v.getVisibility() != View.VISIBLE) return;
        // An empty TextView is left out, but a QMUIQQFaceView counts as soon as its text is
        // non-null, even when that text is empty.
        if ((v instanceof TextView && ((TextView) v).getText().length() > 0)
                || (v instanceof QMUIQQFaceView && ((QMUIQQFaceView) v).getText() != null)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
