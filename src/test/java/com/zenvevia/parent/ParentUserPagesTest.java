/*
 * Robolectric tests for parents' screens that need a logged-in user: the questions list and its
 * answer, messages, favourites, and the logout caused by a session the server rejects. The login
 * helper drives the real login screen, so the user stored by the app is the one the server
 * returned. Each test starts logged out, and tests that need a user call login first. Rows are
 * read with ParentPagesTest's loadedRows and webText.
 */
package com.zenvevia.parent;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.parent.models.Question;
import com.zenvevia.parent.models.Regasc;
import com.zenvevia.support.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zenvevia.parent.ParentPagesTest.loadedRows;
import static com.zenvevia.parent.ParentPagesTest.webText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parents' pages of a logged-in user: Q&A, messages, favourites. */
public class ParentUserPagesTest extends AppTest {

    /** DatabaseMain's instance outlives a test, and with it the stored user. */
    @Before
    public void loggedOut() {
        UserHelper.logOutInternal();
    }

    /**
     * Opens the login screen with a "type" extra of 3, fills in mobile and password, and clicks
     * login. It then waits for the screen to finish and checks that the stored user has that
     * mobile.
     */
    static void login(String mobile, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAccountLoginRegisterCode.class).putExtra("type", 3);
        ActivityAccountLoginRegisterCode screen = Robolectric.buildActivity(ActivityAccountLoginRegisterCode.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.cedtMobilenumber)).setText(mobile);
        ((EditText) screen.findViewById(R.id.cedtPassword)).setText(password);
        screen.findViewById(R.id.ctxtlogin).performClick();
        waitFor("the login", screen::isFinishing);
        assertEquals(mobile, UserHelper.getUser().getMobile());
    }

    @Test
    public void questionsListOpensTheAnswer() {
        login("09120000001", "secret1");
        ActivityQuestions list = Robolectric.buildActivity(ActivityQuestions.class).setup().get();
        // The list is looked up from the window's decor view, because the RecyclerView sits in the
        // activity's own layout.
        RecyclerView rows = loadedRows(list.getWindow().getDecorView(), R.id.recycler, 40);
        View first = rows.getChildAt(0);
        assertTrue(texts(first).contains("How can I help my child with sleep? (question 45)"));
        first.findViewById(R.id.layoutRoot).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityAnswerQuestion.class.getName(), open.getComponent().getClassName());
        // Unlike the public questions list, this one passes a Question under the "asc" extra. Its
        // id of 45 matches the first row.
        assertEquals(45, ((Question) open.getSerializableExtra("asc")).getId());

        ActivityAnswerQuestion answer = Robolectric.buildActivity(ActivityAnswerQuestion.class, open).setup().get();
        assertEquals("How can I help my child with sleep? (question 45)", answer.ctxtDetailTitle.getText().toString());
        waitFor("the answer", () -> answer.webviewBlogContent.getVisibility() == View.VISIBLE);
        assertTrue(webText(answer.webviewBlogContent).contains("Start small"));
    }

    @Test
    public void messagesListOpensAMessage() {
        // With no user stored, the messages screen finishes during setup and the application
        // starts the login screen.
        ActivityMessages closed = Robolectric.buildActivity(ActivityMessages.class).setup().get();
        assertTrue(closed.isFinishing());
        assertEquals(ActivityAccountLoginRegisterCode.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        login("09120000001", "secret1");
        ActivityMessages list = Robolectric.buildActivity(ActivityMessages.class).setup().get();
        // The user's 5 messages and the 3 sent to everyone, newest first.
        RecyclerView rows = loadedRows(list.getWindow().getDecorView(), R.id.recyclerMessages, 8);
        View first = rows.getChildAt(0);
        // Newest first puts message 5 at the top.
        assertTrue(texts(first).contains("Hello Sara (5)"));
        first.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityMessageDetail.class.getName(), open.getComponent().getClassName());

        ActivityMessageDetail detail = Robolectric.buildActivity(ActivityMessageDetail.class, open).setup().get();
        waitFor("the message", () -> detail.ctxtTitle.getText().length() > 0);
        assertEquals("Hello Sara (5)", detail.ctxtTitle.getText().toString());
        assertTrue(webText(detail.webview).contains("A note for you (5)"));

        // Another user's message is not served: the screen closes.
        ActivityMessageDetail other = Robolectric.buildActivity(ActivityMessageDetail.class, new Intent(open).putExtra("id", 9)).setup().get();
        waitFor("the screen to close", other::isFinishing);
        assertEquals("", other.ctxtTitle.getText().toString());
    }

    @Test
    public void favouriteQuestionIsListedUnderItsType() {
        login("09120000001", "secret1");
        // Builds the Regasc by hand with only an id and a title. The detail screen fetches the
        // rest, including the favourite flag.
        Regasc question = new Regasc();
        question.setId(44);
        question.setTitle("How can I help my child with big feelings? (question 44)");
        ActivityAscDetail detail = Robolectric.buildActivity(ActivityAscDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAscDetail.class).putExtra("article", question)).setup().get();
        waitFor("the question", () -> detail.webviewBlogContent.getVisibility() == View.VISIBLE);
        assertFalse(detail.article.isFave());
        detail.imgFave.performClick();
        // The flag changes only after the server accepts the click, so the test waits for it.
        waitFor("the favourite", () -> detail.article.isFave());

        ActivityFavorites faves = Robolectric.buildActivity(ActivityFavorites.class).setup().get();
        View loading = faves.findViewById(R.id.prLoading);
        String none = faves.getString(R.string.noFaveInCat);
        // The type shown first has no favourites, so the loading view carries the noFaveInCat
        // message.
        waitFor("no favourite articles", () -> texts(loading).contains(none));
        Spinner types = faves.findViewById(R.id.spinner);
        // Spinner position 3 is the Questions entry. Its view is built directly from the adapter
        // with no recycled view.
        assertEquals(faves.getString(R.string.Questions), texts(types.getAdapter().getView(3, null, types)).get(0));
        types.setSelection(3);
        RecyclerView rows = loadedRows(faves.getWindow().getDecorView(), R.id.recycler, 1);
        assertTrue(texts(rows.getChildAt(0)).contains(question.getTitle()));
        assertEquals(View.GONE, loading.getVisibility());

        // An empty type shows the message; going back to the loaded type shows its list alone.
        types.setSelection(1);
        // Each type has its own adapter on the activity, so switching types swaps the list's
        // adapter. Going back to position 3 must reuse ascAdapter with its single row.
        waitFor("the video favourites", () -> rows.getAdapter() == faves.videoAdapter);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(texts(loading).contains(none));
        types.setSelection(3);
        idle(100);
        assertEquals(faves.ascAdapter, rows.getAdapter());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, loading.getVisibility());

        // A type whose fetch fails, then back to the loaded type: its list shows again.
        backend.failNext("parent/faveList", "500");
        types.setSelection(2);
        waitFor("the audio error", () -> texts(loading).contains(faves.getString(R.string.error_loading)));
        types.setSelection(3);
        idle(100);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        // Away and back before the first reply: the row is listed once, under its own type.
        ActivityFavorites again = Robolectric.buildActivity(ActivityFavorites.class).setup().get();
        Spinner spinner = again.findViewById(R.id.spinner);
        // Calls the listener directly with 3, 0 and 3 one after another, before any reply arrives.
        // A late reply must neither duplicate the row nor put it in another type's list.
        for (int position : new int[]{3, 0, 3})
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        RecyclerView list = again.findViewById(R.id.recycler);
        // The condition is only elapsed wall-clock time, a one-second pause for all replies to
        // land.
        long settled = System.currentTimeMillis() + 1000;
        waitFor("the replies", () -> System.currentTimeMillis() > settled);
        assertEquals(again.ascAdapter, list.getAdapter());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, again.findViewById(R.id.prLoading).getVisibility());
    }

    @Test
    public void favouritesWithASessionTheServerDoesNotKnowLogOutAndOpenLogin() {
        // Writes a user straight into the database with the token "expired", so the app counts as
        // logged in although the server does not know the session.
        HoldUser stale = new HoldUser();
        stale.id = "1";
        stale.mobile = "09120000001";
        stale.name = "Sara";
        stale.token = "expired";
        DatabaseMain.getInstance(ApplicationLoader.applicationContext).addUser(stale);
        assertTrue(UserHelper.isLogin());

        // The favourites request is rejected, and the app logs out, shows pleaseLoginFirst and
        // opens login with type 3.
        Robolectric.buildActivity(ActivityFavorites.class).setup();
        waitFor("the log out", () -> !UserHelper.isLogin());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAccountLoginRegisterCode.class.getName(), login.getComponent().getClassName());
        assertEquals(3, login.getIntExtra("type", 0));
        assertEquals(ApplicationLoader.applicationContext.getString(R.string.pleaseLoginFirst), ShadowToast.getTextOfLatestToast());
    }
}
