/*
 * Starts MainActivity under Robolectric and runs the main looper until its home list has more than
 * two rows. It then prints the text of every non-empty TextView that is shown and draws the
 * window's decor view into a PNG under target. AppTest's @Before has already pointed HTTP at the
 * backend, and waitUntil idles the looper so that responses can reach the list.
 */
package com.gardavan.moguozi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavan.moguozi.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the app as the launcher does (MyApplication, then MainActivity) against the
 * backend stand-in, prints the texts on its home screen and saves a picture of it as
 * target/apphost.png. Not part of the test run; README gives the command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost extends AppTest {

    @Test
    public void run() throws IOException {
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out and has a size by the time the bitmap is made.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the first articles", () -> {
            ListView list = activity.findViewById(R.id.listview);
            // A ListView with header or footer views wraps its adapter, so this count includes
            // those rows as well as article rows.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
        });
        View root = activity.getWindow().getDecorView();
        System.out.println("== texts on the home screen");
        printTexts(root);
        // createBitmap throws if either size is zero, which happens when layout has not run.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/apphost.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a whole hidden
        // subtree, such as an inactive tab, is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The walk is depth-first in child order, so texts print in the order the views are laid
        // out.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
