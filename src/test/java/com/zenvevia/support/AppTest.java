package com.zenvevia.support;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.FileHelper;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.downloader.DownloadHelper;
import com.zenvevia.networking.NetworkRequest;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: Robolectric runs the app with ApplicationLoader as the Application, and
 * the backend stand-in answers the app's requests over the hosts setting.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * The app's singletons live as long as the test runtime's class loader, across tests: each test
     * starts with new ones, bound to its own Application, and with no track of an earlier test
     * playing. ButterKnife's clicks, debounced by a posted runnable that an earlier test may have
     * left unrun, are enabled again.
     */
    @Before
    public void resetSingletons() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{AudioController.class, DatabaseMain.class, NotificationCenter.class,
                FileHelper.class, DownloadHelper.class, NetworkRequest.class})
            for (Field field : type.getDeclaredFields())
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    if (field.get(null) instanceof AudioController)
                        ((AudioController) field.get(null)).cleanupPlayer(false, false, false);
                    field.set(null, null);
                }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper (its clock moves on too) until the condition holds, for up to 20 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The texts of the visible text views under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }
}
