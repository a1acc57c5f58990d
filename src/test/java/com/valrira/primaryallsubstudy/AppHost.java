/*
 * A single JUnit test used as a launcher: it starts the course server, builds the chosen activity
 * through Robolectric on a fixed 360×720 dp xhdpi screen, runs its main looper for a while, then
 * dumps what is visible as text and as a PNG.
 */
package com.valrira.primaryallsubstudy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's host here (README: start command): starts the course stand-in, then the activity named
 * by -Dactivity (MainActivity) with the extras of -Dextras ("key=value,..."; whole numbers go as
 * int), lets it load, prints the texts on screen and writes target/screenshot-ACTIVITY.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        TestServer.start();
        String name = System.getProperty("activity", "MainActivity");
        Intent intent = new Intent();
        // Only the simple class name comes from the property; it is looked up inside the activity
        // package.
        intent.setClassName("com.valrira.primaryallsubstudy", "com.valrira.primaryallsubstudy.activity." + name);
        // An unset property gives one empty pair, which has no '=' and is skipped along with any
        // other pair without one.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                // Splits at the first '=', so "url=a=b" gives the key url and the value a=b.
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                // At most 9 digits always fit an int, so "id=42" becomes int 42 while
                // "id=9999999999" stays a String.
                if (value.matches("-?\\d{1,9}")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // waitFor moves the main looper forward 100 ms per pass until 3000 ms of wall time have
        // passed, which lets network replies and delayed posts run.
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        System.out.println("== texts on screen ==\n" + TestServer.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screenshot-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
