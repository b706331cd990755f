/*
 * Launches the activity that the manifest declares as launcher, using the same launch intent the
 * system would, on a 360x640 dp xxhdpi screen. It then draws the window into target/start.png and
 * prints the first text of each brand row that has been laid out. Native graphics mode makes the
 * drawn bitmap hold real pixels.
 */
package net.garlavio.kosmetikappv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): launches the manifest's launcher activity as the host does, with the
 * database stand-in reading -Dkosmetik.database, writes target/start.png and prints the brands shown.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, which would end the run on the next
        // line.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // visible() attaches the window so the decor view gets a size; idle() then runs work
        // posted to the main looper, such as database listener callbacks, before anything is
        // drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The size comes from the decor view's layout, e.g. 360 dp × 3 = 1080 by 640 dp × 3 = 1920
        // pixels at xxhdpi.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory, or the stream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        RecyclerView brands = activity.findViewById(R.id.brands_list);
        // getChildCount counts only the rows the RecyclerView has laid out, not every brand its
        // adapter holds.
        System.out.println("Brands shown (" + brands.getChildCount() + "), screen in target/start.png:");
        for (int i = 0; i < brands.getChildCount(); i++) {
            System.out.println("  " + firstText(brands.getChildAt(i)));
        }
    }

    /**
     * Depth-first; returns the text of the first TextView found, or null if the view contains
     * none.
     */
    private static CharSequence firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
