/*
 * Shared test plumbing: one course server per JVM whose console output is captured for reading
 * back, plus helpers that drive Robolectric's paused main looper, tap list items and collect
 * visible text.
 */
package com.valrira.primaryallsubstudy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import coursestub.CourseServer;

/**
 * Starts the course stand-in once on a free port of 127.0.0.1 and points the app at it through the
 * "courses.api.url" setting; helpers to let replies arrive on the paused main looper.
 */
public final class TestServer {
    /**
     * Receives everything the server prints, so smsCode can search it later; it only grows.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private static String url;

    public static synchronized String start() throws IOException {
        // The server is started once; later calls only restore the courses.api.url property, which
        // the tests that point the app elsewhere rely on.
        if (url == null) {
            CourseServer server = new CourseServer(new File("stubs/coursestub/courses.json"), new PrintStream(console, true));
            // Port 0 asks for a free port, and the number that start returns becomes the URL's
            // port.
            url = "http://127.0.0.1:" + server.start(0) + "/";
        }
        System.setProperty("courses.api.url", url);
        return url;
    }

    /**
     * The last SMS code that the stand-in printed for this phone.
     */
    public static String smsCode(String phone) {
        Matcher matcher = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(console.toString());
        String code = null;
        // Keeps overwriting code so the last message wins; the result is null when the phone never
        // got a message.
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass moves the paused looper's clock 100 ms, so a post delayed by 1000 ms runs
            // within about ten passes; the short sleep gives background threads real time to
            // deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * A finger's tap on the centre of a RecyclerView's item.
     */
    public static void tapItem(View item) {
        ViewGroup list = (ViewGroup) item.getParent();
        // getLeft and getTop are relative to the parent, so the point is in the list's own
        // coordinates, which is what dispatchTouchEvent on the list expects.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point read as a single tap, well short of a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the shown TextViews under view, one a line.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // An INVISIBLE or GONE view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
