package com.zenvevia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenvevia.fragments.FragmentStartListSameActivity;
import com.zenvevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in Robolectric with the backend stand-in, lets the
 * splash run on to the kids' menu, writes target/start.png and prints the texts on the screen.
 * Not part of the test run: `mvn -B test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        waitFor("the kids' menu", () -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain) instanceof FragmentStartListSameActivity);
        idle(3000);
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("On screen: " + texts(screen));
    }
}
