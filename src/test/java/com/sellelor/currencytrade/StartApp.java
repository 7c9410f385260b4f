package com.sellelor.currencytrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellelor.currencytrade.activity.UnloginMainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The start command (README): runs the app as its host starts it. Robolectric creates App and the
 * launcher activity named in the manifest, with the backend replacement running; this prints what
 * the first screen shows and writes target/launcher.png. Not one of the tests `mvn test` runs:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The intent comes from the manifest's launcher entry, so the activity starts with the
        // same intent the home screen would send.
        final UnloginMainActivity main = start(UnloginMainActivity.class, launch);
        // The first page asks for its groups 3 s after it opens.
        waitFor("the first page's rows", new Callable<Boolean>() {
            public Boolean call() {
                // Only texts that are actually on screen count, so rows in off-screen pager pages
                // or hidden views don't end the wait early.
                return shownTexts(main.findViewById(R.id.pager)).size() > 6;
            }
        });
        settle(1000);
        System.out.println("== tabs: " + shownTexts(main.findViewById(R.id.tabs)));
        System.out.println("== the visible tab shows:");
        for (String s : shownTexts(main.findViewById(R.id.pager))) {
            System.out.println("   " + s);
        }
        View root = main.getWindow().getDecorView();
        // Measuring and laying out at exactly 480x800 makes the view tree match the bitmap below,
        // so the drawing fills the image without being cut off or leaving gaps.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    /**
     * Returning here skips the whole subtree, because the children of a hidden or off-screen view
     * can't be visible either. Empty texts are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
