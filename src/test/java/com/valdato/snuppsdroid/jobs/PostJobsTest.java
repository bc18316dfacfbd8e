/*
 * Runs end-to-end Robolectric tests of the app's snuppdate, wow, comment, share, block, report,
 * messaging and push-notification flows, with the app talking to a local StubServer on
 * AppRunner.PORT. Each test first builds server state directly over HTTP with the static helpers
 * (user, snuppdate, openThread). It then logs the app in as one of those users and drives its
 * screens through ActivityLauncher, AppDriver and direct clicks. Finally it polls the server or
 * the views with AppDriver.runUntil until the expected result appears or the wait runs out. The
 * server, the WebKit cookie store and ButterKnife's static click gate are shared between tests, so
 * setUp resets all three. The helpers need an order: user before logIn, logIn before any
 * ActivityLauncher call, and a launch before next or nextStartedActivity.
 */
package com.valdato.snuppsdroid.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.Manifest;
import android.app.NotificationManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.adapter.SnuppdateAdapter;
import com.google.firebase.messaging.RemoteMessage;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.ViewImageObject;
import com.valdato.snuppsdroid.presentation.previewer.ImagePreviewerActivity;
import com.valdato.snuppsdroid.service.FCMessagingService;
import com.valdato.snuppsdroid.service.GeneralNotificationJob;
import com.valdato.snuppsdroid.service.ThreadMessageNotificationJob;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.widget.FloatingActionButton;

import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.start.AppDriver;
import com.valdato.snuppsdroid.start.AppRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Snuppdates, sharing, wows, comments, reports, messages and notifications. */
@RunWith(AppRunner.class)
public class PostJobsTest {
    /**
     * Base URL for every helper call; logIn also stores the session cookie under this same URL, so
     * the test and the app address one server.
     */
    private static final String API = "http://localhost:" + AppRunner.PORT + "/api";

    @Before
    public void setUp() throws Exception {
        // The server is reset before any helper posts to it, since every test signs up users under
        // the same names: ann, bob, cid and dan.
        StubServer.reset();
        // ButterKnife's click debounce is static; a click left pending by an earlier test would drop every later one.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, hence setAccessible and the null target; writing true
        // reopens the gate for the first click of this test.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // A null callback drops all cookies without waiting for a result, so the app starts with
        // only the cookie logIn sets.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void tearDown() {
        // Resets the server again after the test, the same way setUp does.
        StubServer.reset();
    }

    /** Calls the server; returns {status, body, Set-Cookie}. */
    private static String[] http(String method, String path, String type, String body, String cookie) {
      try {
        // A new connection is opened per call and nothing is kept between calls; the session
        // travels only in the cookie argument.
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod(method);
        // A null cookie sends the request without a session, as the signup and login calls in
        // user() do.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        // Only calls with a body turn on output and set Content-Type; GET and DELETE calls pass
        // null for both type and body.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request and reads the status, which decides which stream holds
        // the body.
        int status = c.getResponseCode();
        // For a status of 400 or more, HttpURLConnection throws from getInputStream, so the error
        // stream is read instead; it can be null when no body came back, hence the check below.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        String set = c.getHeaderField("Set-Cookie");
        // Keeps only the name=value part of Set-Cookie: 'VALDATO_AUTH=abc|sig; Path=/' becomes
        // 'VALDATO_AUTH=abc|sig'. The third slot is null when the response set no cookie. The
        // status goes back as text, so callers compare it with strings such as "404".
        return new String[]{String.valueOf(status), out.toString("UTF-8"), set == null ? null : set.split(";")[0]};
      } catch (java.io.IOException e) {
        // Any I/O failure, including a refused connection, becomes an unchecked exception, so the
        // tests need no throws clause for it.
        throw new IllegalStateException(e);
      }
    }

    private static String get(String path, String cookie) {
        // Only the body is returned, whatever the status; callers check it with contains, so an
        // error body is read like any other.
        return http("GET", path, null, null, cookie)[1];
    }

    /** Signs a user up on the server and returns its session cookie ("VALDATO_AUTH=<id>|<sig>"). */
    private static String user(String name) {
        // The signup response is ignored. The caller gets the login's cookie, and that is null if
        // the login sets none.
        http("POST", "/users", "application/json", "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@x.org\",\"givenName\":\"" + name + "\"},\"settings\":{\"password\":\"secret1\"}}", null);
        // Logs in with the fixed password used at signup; index 2 is the trimmed Set-Cookie value.
        return http("POST", "/login", "application/x-www-form-urlencoded", "userName=" + name + "&password=secret1", null)[2];
    }

    private static String id(String cookie) {
        // 13 is the length of "VALDATO_AUTH=", so "VALDATO_AUTH=42|s" yields "42". A cookie
        // without '|' makes indexOf return -1, and substring then throws.
        return cookie.substring(13, cookie.indexOf('|'));
    }

    /** Logs the app in as the cookie's user and runs the start, which leads home; returns the start screen. */
    private static Activity logIn(String cookie) {
        // Puts the session into the cookie store that setUp emptied, keyed by the API URL.
        CookieManager.getInstance().setCookie(API, cookie);
        // As when the app starts with a saved session.
        ((ValdatoApplication) RuntimeEnvironment.getApplication()).setLoggedInUserId(id(cookie));
        // Started the way the launcher starts the app, with ACTION_MAIN and CATEGORY_LAUNCHER;
        // get() returns the created start screen.
        Activity startUp = AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class)).get();
        // Waits up to 20 s for the start screen to open another screen; the test fails if none
        // does.
        assertNotNull(AppDriver.nextStartedActivity(20000));
        return startUp;
    }

    /** Opens the screen the app started last. */
    private static Activity next() {
        // Robolectric only records startActivity calls without creating the activity, so the
        // recorded intent is launched here through AppDriver.
        Intent intent = AppDriver.nextStartedActivity(10000);
        assertNotNull("no screen opened", intent);
        return AppDriver.launch(intent).get();
    }

    /** Taps the clickable view that shows the text, in the latest dialog or the activity. */
    private static void tap(View root, String text) {
        // Fails at once when no shown view carries the exact text.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        // An effectively final copy for the lambda, since v was reassigned in the loop.
        View pressed = v;
        // Retries for up to 10 s until the view is shown, enabled and at least partly on screen;
        // otherwise the assertion names the view.
        assertTrue("can't press " + v, AppDriver.runUntil(() -> {
            // A view that is off screen asks its parents to scroll it into view at once (the true
            // argument). Then 16 ms pass and the tree is drawn into a 1x1 bitmap, so pending
            // scroll and layout changes take effect before the next check.
            if (!pressed.getGlobalVisibleRect(new android.graphics.Rect())) {
                pressed.requestRectangleOnScreen(new android.graphics.Rect(0, 0, pressed.getWidth(), pressed.getHeight()), true);
                // a frame passes and is drawn, as on a screen: a page or scroll animation moves on
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                pressed.getRootView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
            }
            return pressed.isShown() && pressed.isEnabled() && pressed.getGlobalVisibleRect(new android.graphics.Rect()); // scrolled to, as a user would
        }, 10000));
        // performClick calls the click listener directly, with no touch events. Idling the main
        // looper afterwards runs posted work, such as showing a dialog, before the caller goes on.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown text view that shows exactly the given text. */
    private static View find(View v, String text) {
        // Walks depth first, each view before its children and the children in index order, so the
        // first match in that order wins. contentEquals compares the text as characters, so
        // styling spans do not matter. A view that is not shown never matches, and neither does
        // anything under a hidden parent.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first shown text view whose text contains the given text. */
    private static View containing(View v, String text) {
        // The same walk as find, but it matches on a substring: "lamp" matches a view showing
        // "great lamp".
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = containing(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets one frame pass, so a running animation moves on; always true. */
    private static boolean frame() {
        // 16 ms is about one frame at 60 Hz. Because frame() returns true, it can lead a && chain
        // in a runUntil condition, so each poll also moves time on.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        return true;
    }

    private static View dialog() {
        // The decor view of the dialog Robolectric recorded last, which can be one already
        // dismissed. When no dialog was ever shown this is null, and getWindow throws.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String str(int id, Object... args) {
        // Formats the app's own string resource, so the tests tap the same labels the screens
        // show; user_block_param_action with "bob", for example.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    @Test
    public void sendAMessage() {
        String bobCookie = user("bob"), bob = id(bobCookie);
        // The start screen returned by logIn is the context for the launch; next() then opens the
        // thread screen it started.
        ActivityLauncher.launchThreadListing(logIn(user("ann")), bob, null);
        Activity thread = next();
        ((TextView) thread.findViewById(R.id.leave_comment_text)).setText("hello bob");
        // The text is set straight into the field. The send click must then reach the server,
        // which is checked from Bob's side.
        thread.findViewById(R.id.send_button).performClick();
        // Polls Bob's thread list for up to 20 s until the message text appears in it.
        assertTrue(AppDriver.runUntil(() -> get("/users/" + bob + "/threads", bobCookie).contains("hello bob"), 20000));
    }

    /** Bob posts a snuppdate over HTTP; returns its id. */
    private static String snuppdate(String bobCookie, String caption) {
        // The JSON is built by concatenation, so a caption must hold no quote or backslash.
        String body = http("POST", "/users/" + id(bobCookie) + "/snuppdates", "application/json",
                "{\"caption\":\"" + caption + "\",\"public\":true}", bobCookie)[1];
        // (?s) lets . match newlines, and the greedy leading .* makes the last "snuppdateId" in
        // the body the one taken. If the key is missing, replaceAll leaves the whole body
        // unchanged and returns it.
        return body.replaceAll("(?s).*\"snuppdateId\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    }

    private static Activity openSnuppdate(Activity from, String owner, String snuppdateId) {
        ActivityLauncher.launchSnuppdate(from, Snuppdate.get(owner, snuppdateId), false);
        Activity screen = next();
        // The wow button's presence marks the screen as loaded; callers then click it and the
        // other buttons directly.
        assertTrue(AppDriver.runUntil(() -> screen.findViewById(R.id.wow_button) != null, 20000));
        return screen;
    }

    @Test
    public void viewASnuppdate() {
        String bobCookie = user("bob"), bob = id(bobCookie), sn = snuppdate(bobCookie, "my red bike");
        // Attaches a view to the snuppdate, with the text bytes "a photo" sent as image/jpeg.
        // Later the test only checks that some drawable appears, not its pixels.
        http("POST", "/users/" + bob + "/snuppdates/" + sn + "/view", "image/jpeg", "a photo", bobCookie);
        Activity screen = openSnuppdate(logIn(user("ann")), bob, sn);
        // The caption being shown means the snuppdate itself was read from the server.
        assertTrue(AppDriver.runUntil(() -> find(screen.getWindow().getDecorView(), "my red bike") != null, 20000));
        // The photo shows once the snuppdate's view id has been read.
        assertTrue(AppDriver.runUntil(() -> ((android.widget.ImageView) screen.findViewById(R.id.snuppdate_image_view))
                .getDrawable() != null, 20000));
        // As a container opening the snuppdate with a shared-element transition hands them over.
        View list = screen.findViewById(R.id.snuppdate_image_view);
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        // Gives the adapter a transition name and a fixed image size of 320, then reloads it, so
        // the rebuilt image view has to carry that name.
        SnuppdateAdapter adapter = (SnuppdateAdapter) ((RecyclerView) list).getAdapter();
        adapter.setPrimaryTransitionName("snuppdate_photo");
        adapter.setInitialFixedImageSize(320);
        adapter.reloadData();
        assertTrue(AppDriver.runUntil(() -> "snuppdate_photo".equals(screen.findViewById(R.id.snuppdate_image_view)
                .getTransitionName()), 10000));
        // A click on the image content must open the previewer, whose class is checked before it
        // is recreated.
        screen.findViewById(R.id.snuppdate_image_content).performClick();
        ActivityController<FragmentActivity> viewing = AppDriver.launch(AppDriver.nextStartedActivity(10000));
        assertEquals(ImagePreviewerActivity.class, viewing.get().getClass());
        // recreate() puts the previewer through the destroy-and-create that a rotation causes, on
        // the same controller.
        FragmentActivity previewer = viewing.recreate().get(); // the phone is turned
        // After recreation exactly one fragment may sit in the previewer container; if a second
        // one is added on recreate, the count is 2.
        assertEquals("previewers stacked", 1, previewer.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.previewer_container).count());
        // The previewer must still be open after the rotation.
        assertFalse(previewer.isFinishing());
    }

    @Test
    public void wowASnuppdate() {
        String bobCookie = user("bob"), bob = id(bobCookie), sn = snuppdate(bobCookie, "wow me");
        String annCookie = user("ann");
        Activity screen = openSnuppdate(logIn(annCookie), bob, sn);
        // Clicks wow as Ann. Success is read from Bob's side: Ann's user id must show up in the
        // wows list.
        screen.findViewById(R.id.wow_button).performClick();
        assertTrue(AppDriver.runUntil(() -> get("/users/" + bob + "/snuppdates/" + sn + "/wows", bobCookie)
                .contains(id(annCookie)), 20000));
    }

    @Test
    public void commentAndLikeIt() {
        String bobCookie = user("bob"), bob = id(bobCookie), sn = snuppdate(bobCookie, "comment me");
        Activity screen = openSnuppdate(logIn(user("ann")), bob, sn);
        ((TextView) screen.findViewById(R.id.leave_comment_text)).setText("nice one @bob");
        // The comment text mentions @bob. It has to arrive unchanged in the snuppdate's comments
        // on the server.
        screen.findViewById(R.id.send_button).performClick();
        assertTrue(AppDriver.runUntil(() -> get("/users/" + bob + "/snuppdates/" + sn + "/comments", bobCookie)
                .contains("nice one @bob"), 20000));
        // The like action exists only once the comment row has been bound, so the test waits for
        // it.
        assertTrue(AppDriver.runUntil(() -> screen.findViewById(R.id.action_comment_like) != null, 20000));
        screen.findViewById(R.id.action_comment_like).performClick();
        // Polls for one like. "likesCount":1 is matched as raw text, so it depends on the server
        // writing no space after the colon.
        assertTrue(AppDriver.runUntil(() -> get("/users/" + bob + "/snuppdates/" + sn + "/comments", bobCookie)
                .contains("\"likesCount\":1"), 20000));
        View likers = screen.findViewById(R.id.like_button);
        assertTrue(AppDriver.runUntil(likers::isShown, 20000));
        // Taps the likers count twice. Before each tap it must still be enabled, and each tap must
        // start a screen within 5 s.
        for (int i = 0; i < 2; i++) {
            assertTrue("the likers count stopped taking taps", likers.isEnabled());
            likers.performClick();
            assertNotNull(AppDriver.nextStartedActivity(5000));
        }
    }

    @Test
    public void shareASnuppdateLink() {
        String bobCookie = user("bob"), bob = id(bobCookie), sn = snuppdate(bobCookie, "share me");
        Activity screen = openSnuppdate(logIn(user("ann")), bob, sn);
        screen.findViewById(R.id.share_button).performClick();
        // The share action opens a dialog; tap then finds the copy-link label inside it.
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        tap(dialog(), str(R.string.share_copy_link_action));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item's URI must start with http. String.valueOf turns a missing URI into
        // "null", which fails the check instead of throwing.
        assertTrue(AppDriver.runUntil(() -> clipboard.hasPrimaryClip()
                && String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getUri()).startsWith("http"), 20000));
    }

    /** Ann opens her conversation with Bob, who wrote first. */
    private static Activity openThread(String annCookie, String bobCookie) {
        // Bob writes first, so the thread exists before Ann opens it. The screen counts as loaded
        // once "hi ann" is shown.
        http("POST", "/users/" + id(bobCookie) + "/threads/" + id(annCookie) + "/messages", "application/json",
                "{\"text\":\"hi ann\"}", bobCookie);
        ActivityLauncher.launchThreadListing(logIn(annCookie), id(bobCookie), null);
        Activity thread = next();
        assertTrue(AppDriver.runUntil(() -> find(thread.getWindow().getDecorView(), "hi ann") != null, 20000));
        return thread;
    }

    @Test
    public void blockInAConversation() {
        String bobCookie = user("bob"), annCookie = user("ann");
        Activity thread = openThread(annCookie, bobCookie);
        // The toolbar action opens a dialog with a block action labelled with Bob's name.
        thread.findViewById(R.id.toolbar_action_button).performClick();
        // Tapped twice, each time on the latest dialog, so the second tap goes to the dialog the
        // first one opened, which carries the same label.
        tap(dialog(), str(R.string.user_block_param_action, "bob"));
        tap(dialog(), str(R.string.user_block_param_action, "bob"));
        // The block is read back as Ann's block of Bob; the body must contain the text true.
        assertTrue(AppDriver.runUntil(() -> get("/users/" + id(annCookie) + "/blocks/" + id(bobCookie), annCookie)
                .contains("true"), 20000));
    }

    @Test
    public void longPressingAShelfInAConversationOffersToShareIt() throws Exception {
        String annCookie = user("ann"), bobCookie = user("bob"), bob = id(bobCookie);
        // Bob creates a public shelf named Vinyl; its id is read from the JSON reply.
        String shelf = new JSONObject(http("POST", "/users/" + bob + "/shelves", "application/json",
                "{\"name\":\"Vinyl\",\"public\":true}", bobCookie)[1]).getString("shelfId");
        // Sends the shelf to Ann as a CONTENT message that refers to it by owner and shelf id.
        http("POST", "/users/" + bob + "/threads/" + id(annCookie) + "/messages", "application/json",
                "{\"type\":\"CONTENT\",\"content\":{\"type\":\"SHELF\",\"shelf\":{\"userId\":\"" + bob
                + "\",\"shelfId\":\"" + shelf + "\"}}}", bobCookie);
        // openThread adds Bob's "hi ann" after the shelf message, so the thread holds both.
        Activity thread = openThread(annCookie, bobCookie);
        // A one-slot array lets the lambda hand back the view it found.
        View[] name = new View[1];
        assertTrue(AppDriver.runUntil(() -> (name[0] = find(thread.getWindow().getDecorView(), "Vinyl")) != null, 20000));
        View card = name[0];
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        // performLongClick returns false when no listener handles the long press.
        assertTrue("the long press went unanswered", card.performLongClick());
        // The dialog must be both recorded and showing, so an earlier dismissed dialog cannot
        // pass.
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
    }

    @Test
    public void reportAConversation() {
        Activity thread = openThread(user("ann"), user("bob"));
        thread.findViewById(R.id.toolbar_action_button).performClick();
        tap(dialog(), str(R.string.thread_report_action));
        Activity report = next();
        ((TextView) report.findViewById(R.id.feedback_input_text)).setText("spam");
        // The send action is a menu item, so it is clicked through the shadow rather than through
        // a view.
        shadowOf(report).clickMenuItem(R.id.feedback_send);
        assertTrue(AppDriver.runUntil(report::isFinishing, 20000));
        // Finishing with RESULT_OK is what marks the report as sent.
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
    }

    @Test
    public void readNotifications() {
        String annCookie = user("ann"), bobCookie = user("bob");
        // Ann owns the snuppdate and Bob comments on it, so Ann's home tab 1 should list a row
        // containing the comment text.
        String sn = snuppdate(annCookie, "my lamp");
        http("POST", "/users/" + id(annCookie) + "/snuppdates/" + sn + "/comments", "application/json",
                "{\"text\":\"great lamp\"}", bobCookie);
        ActivityLauncher.launchHomeActivityTab(logIn(annCookie), 1);
        Activity home = next();
        View[] row = new View[1];
        assertTrue(AppDriver.runUntil(() -> (row[0] = containing(home.getWindow().getDecorView(), "great lamp")) != null, 20000));
        View v = row[0];
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        Intent target = AppDriver.nextStartedActivity(5000);
        assertEquals(sn, target.getStringExtra("PARAM_SNUPPDATE_ID"));
    }

    /** Three threads push at once; Ann answers Bob's inline before Dan's notification is built. */
    @Test
    public void pushedMessagesShowAnswerAndOpenTheirThreads() throws Exception {
        String annCookie = user("ann");
        // names and cookies run in step: index 0 is bob, 1 cid and 2 dan.
        String[] names = {"bob", "cid", "dan"}, cookies = {user("bob"), user("cid"), user("dan")};
        String bobCookie = cookies[0], bob = id(bobCookie);
        // Each of the three users writes to Ann, so each push below refers to a thread that has a
        // message.
        for (int i = 0; i < 3; i++) {
            http("POST", "/users/" + id(cookies[i]) + "/threads/" + id(annCookie) + "/messages", "application/json",
                    "{\"text\":\"are you there, asks " + names[i] + "\"}", cookies[i]);
        }
        logIn(annCookie);
        List<Intent> jobs = new ArrayList<>();
        for (String cookie : cookies) {
            Bundle push = new Bundle();
            push.putString("pushType", "THREAD_MESSAGE");
            push.putString("threadUserId", id(cookie));
            // A fresh messaging service for each push. A THREAD_MESSAGE push carrying the sender's
            // id is expected to start a notification job.
            Robolectric.buildService(FCMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
            Intent job;
            // Skips started services that are not ThreadMessageNotificationJob, including intents
            // with no component. It fails once no started service is left.
            do {
                job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                assertNotNull("no job started", job);
            } while (job.getComponent() == null || !job.getComponent().getClassName().equals(ThreadMessageNotificationJob.class.getName()));
            jobs.add(job);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only Bob's and Cid's jobs run now. After each one the notification count must reach i +
        // 1 (1, then 2), so each thread gets its own notification.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildService(ThreadMessageNotificationJob.class, jobs.get(i)).create().startCommand(0, 1);
            // Copied into an effectively final local for the lambda.
            int shownCount = i + 1;
            assertTrue(AppDriver.runUntil(() -> shadowOf(manager).getAllNotifications().size() == shownCount, 20000));
        }
        // Finds Bob's notification by its extras text; get() throws if none matches.
        android.app.Notification shown = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> String.valueOf(n.extras).contains("asks bob")).findFirst().get();
        // The notification must cancel itself when tapped.
        assertTrue((shown.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0);
        // Builds the reply the way the system does: the typed text goes into a fresh intent under
        // the PARAM_REPLY_MESSAGE RemoteInput key. The first action's PendingIntent is then sent
        // with that intent.
        Intent typed = new Intent();
        Bundle answer = new Bundle();
        answer.putCharSequence("PARAM_REPLY_MESSAGE", "yes bob");
        android.app.RemoteInput.addResultsToIntent(shown.actions[0].getRemoteInputs(), typed, answer);
        shown.actions[0].actionIntent.send(RuntimeEnvironment.getApplication(), 0, typed);
        // Waits until every save the reply started has reached the server, then counts the thread's messages.
        java.util.concurrent.ThreadPoolExecutor saves = (java.util.concurrent.ThreadPoolExecutor)
                com.valdato.snuppsdroid.model.ModelObject.restApiManager.getExecutorFIFO();
        String messages = "/users/" + bob + "/threads/" + id(annCookie) + "/messages";
        // Done only when the reply is on the server and the executor has nothing running or
        // queued. That way a second save still in flight is counted below.
        assertTrue(AppDriver.runUntil(() -> get(messages, bobCookie).contains("yes bob")
                && saves.getActiveCount() == 0 && saves.getQueue().isEmpty(), 20000));
        // Bob's opening message plus Ann's single reply make 2; a second copy of the reply would
        // make 3.
        assertEquals(2, new com.google.gson.JsonParser().parse(get(messages, bobCookie)).getAsJsonObject()
                .getAsJsonArray("messages").size());
        // Dan's job runs only after the reply, and his notification must still appear.
        Robolectric.buildService(ThreadMessageNotificationJob.class, jobs.get(2)).create().startCommand(0, 1);
        assertTrue(AppDriver.runUntil(() -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> String.valueOf(n.extras).contains("asks dan")), 20000));
        // Launches the intent saved in Bob's notification's content PendingIntent. The screen it
        // starts must be Bob's thread.
        AppDriver.launch(shadowOf(shown.contentIntent).getSavedIntent());
        Intent thread = AppDriver.nextStartedActivity(5000);
        assertEquals(bob, thread.getStringExtra("PARAM_USER_ID"));
    }

    /** A wow's push after a restart: its picture, downloaded before, is on disk, not in memory, and shows long before the 30-s timeout. */
    @Test
    public void pushWithItsPictureOnDiskShowsItAtOnce() throws Exception {
        String annCookie = user("ann"), bobCookie = user("bob"), bob = id(bobCookie);
        // Bob's item has one public view, v1; Ann's wow on it should give Bob a WOWED_ITEM
        // notification.
        String item = new JSONObject(http("POST", "/users/" + bob + "/items", "application/json",
                "{\"title\":\"Blue Note LP\",\"views\":[{\"viewId\":\"v1\",\"public\":true}]}", bobCookie)[1]).getString("itemId");
        http("PUT", "/users/" + bob + "/items/" + item + "/wows/" + id(annCookie), "application/json", "{\"wowed\":true}", annCookie);
        JSONArray notifications = new JSONObject(get("/users/" + bob + "/notifications", bobCookie)).getJSONArray("notifications");
        String wow = null;
        // Keeps the id of the last WOWED_ITEM entry. If there is none, wow stays null and the push
        // carries a null id.
        for (int i = 0; i < notifications.length(); i++) {
            if ("WOWED_ITEM".equals(notifications.getJSONObject(i).getString("type"))) wow = notifications.getJSONObject(i).getString("notificationId");
        }
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // A 440x220 JPEG, twice as wide as it is tall, so the icon's shape tells the picture apart
        // from the square placeholder.
        ImageIO.write(new BufferedImage(440, 220, BufferedImage.TYPE_INT_RGB), "jpg", picture); // the placeholder is square
        // The bytes go only to the disk cache, under the URI for the 440 format, and never into
        // memory, as after a restart.
        ModelObject.cacheManager.imageCache.addBitmapToDisk(ViewImageObject.get(bob, item, "v1").getUriForFormat(440), picture.toByteArray());
        // The app is logged in as Bob only after the picture is on disk.
        logIn(bobCookie);
        Bundle push = new Bundle();
        push.putString("pushType", "NOTIFICATION");
        push.putString("notificationType", "WOWED_ITEM");
        push.putString("notificationId", wow);
        // A NOTIFICATION push that names the wow's type and id; the job it starts is picked out by
        // class below.
        Robolectric.buildService(FCMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        Intent job;
        do {
            job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no job started", job);
        } while (job.getComponent() == null || !job.getComponent().getClassName().equals(GeneralNotificationJob.class.getName()));
        // Runs the general notification job by hand, with the intent the push produced.
        Robolectric.buildService(GeneralNotificationJob.class, job).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits at most 20 s for any notification to be posted.
        assertTrue("no notification before the timeout", AppDriver.runUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 20000));
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // Reads the large icon back as a bitmap to check its shape.
        android.graphics.Bitmap icon = ((BitmapDrawable) shown.getLargeIcon().loadDrawable(RuntimeEnvironment.getApplication())).getBitmap();
        // The icon must keep the picture's 2:1 shape; the 440x220 picture gives 440 == 2 * 220. A
        // square placeholder fails with the message shown.
        assertEquals("the placeholder, not the picture", icon.getWidth(), 2 * icon.getHeight());
    }

    @Test
    public void deleteASnuppdate() {
        String annCookie = user("ann"), ann = id(annCookie), sn = snuppdate(annCookie, "old lamp");
        ActivityLauncher.launchEditSnuppdate(logIn(annCookie), Snuppdate.get(ann, sn));
        Activity edit = next();
        // The delete button becomes shown once the edit screen has loaded.
        assertTrue(AppDriver.runUntil(() -> edit.findViewById(R.id.delete) != null && edit.findViewById(R.id.delete).isShown(), 20000));
        edit.findViewById(R.id.delete).performClick();
        // Confirms in the dialog. Success is read from the server as a 404 for the snuppdate.
        tap(dialog(), str(R.string.item_delete_action));
        assertTrue(AppDriver.runUntil(() -> "404".equals(http("GET", "/users/" + ann + "/snuppdates/" + sn,
                null, null, annCookie)[0]), 20000));
    }

    @Test
    public void aFailedDeleteKeepsTheSnuppdateScreen() {
        String annCookie = user("ann"), ann = id(annCookie), sn = snuppdate(annCookie, "old lamp");
        ActivityLauncher.launchEditSnuppdate(logIn(annCookie), Snuppdate.get(ann, sn));
        Activity edit = next();
        assertTrue(AppDriver.runUntil(() -> edit.findViewById(R.id.delete) != null && edit.findViewById(R.id.delete).isShown(), 20000));
        // Deleted over HTTP first, so the app's own delete request meets a snuppdate that no
        // longer exists.
        http("DELETE", "/users/" + ann + "/snuppdates/" + sn, null, null, annCookie); // gone meanwhile
        edit.findViewById(R.id.delete).performClick();
        tap(dialog(), str(R.string.item_delete_action));
        // Waits for either outcome, so the assertion below reports a screen that closed rather
        // than timing out.
        assertTrue(AppDriver.runUntil(() -> edit.isFinishing()
                || find(edit.getWindow().getDecorView(), str(R.string.error_default_message)) != null, 20000));
        assertFalse("a failed delete closes the screen as if done", edit.isFinishing());
    }

    @Test
    public void anEmptyReportCannotBeSent() {
        Activity thread = openThread(user("ann"), user("bob"));
        thread.findViewById(R.id.toolbar_action_button).performClick();
        tap(dialog(), str(R.string.thread_report_action));
        Activity report = next();
        ((TextView) report.findViewById(R.id.feedback_input_text)).setText("   ");
        // The options menu is rebuilt after each text change so the send item's enabled state is
        // worked out again; idling the looper runs that rebuild.
        report.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        // Text made only of spaces must count as empty.
        assertFalse("a report of spaces can be sent", shadowOf(report).getOptionsMenu().findItem(R.id.feedback_send).isEnabled());
        ((TextView) report.findViewById(R.id.feedback_input_text)).setText("spam");
        report.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        // Real text enables the send item.
        assertTrue(shadowOf(report).getOptionsMenu().findItem(R.id.feedback_send).isEnabled());
    }

    @Test
    public void postASnuppdate() {
        // Registers one back-facing camera, id 0, with Robolectric's camera shadow. The camera and
        // storage permissions are granted up front so no prompt blocks the capture screen.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String annCookie = user("ann"), bobCookie = user("bob");
        ActivityLauncher.launchSnuppdateCapture(null, logIn(annCookie));
        Activity camera = next();
        camera.findViewById(R.id.take_picture_button).performClick();
        // After the shutter, the cropper must show with its confirm button enabled.
        assertTrue(AppDriver.runUntil(() -> camera.findViewById(R.id.cropper_image).isShown()
                && camera.findViewById(R.id.confirm).isEnabled(), 20000));
        camera.findViewById(R.id.confirm).performClick();
        Activity edit = next();
        assertTrue(AppDriver.runUntil(() -> edit.findViewById(R.id.title) != null, 20000));
        // Tag Bob: tap the photo, switch the search to People, type his name.
        View photo = edit.findViewById(R.id.snuppdate_view_layout);
        assertTrue(AppDriver.runUntil(() -> photo.isShown() && photo.getHeight() > 0, 20000));
        // A down event and an up event at (10, 10) with the same timestamp make a tap on the
        // photo, which should open the tag search dialog.
        long now = android.os.SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(dialog(), str(R.string.title_people)) != null, 10000));
        // Switches the dialog's search to the People tab and then types into its search field.
        tap(dialog(), str(R.string.title_people));
        ((TextView) dialog().findViewById(R.id.search)).setText("bob");
        View results = dialog().findViewById(R.id.viewpager);
        // Waits for bob to appear in the results pager, then taps him to tag him on the photo.
        assertTrue(AppDriver.runUntil(() -> find(results, "bob") != null, 20000));
        tap(results, "bob");
        ((TextView) edit.findViewById(R.id.title)).setText("new #bike with @bob");
        View image = edit.findViewById(R.id.snuppdate_view_layout);
        FragmentManager screens = ((FragmentActivity) edit).getSupportFragmentManager();
        // 21 rounds, one more than 20. Each tap on the image must open the search dialog, and Back
        // must close it without a tag; if closing still used up a tag, a later tap would open no
        // search.
        for (int i = 0; i <= 20; i++) { // a tag search closed without a tag uses up none of the 20 tags
            long t = SystemClock.uptimeMillis();
            image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
            // The up event comes 50 ms after the down event on the same spot.
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
            assertTrue("tap " + (i + 1) + " opens no tag search", AppDriver.runUntil(() -> screens.findFragmentByTag("SnuppdatesSearchDialog") != null, 5000));
            ((DialogFragment) screens.findFragmentByTag("SnuppdatesSearchDialog")).getDialog().onBackPressed();
            assertTrue(AppDriver.runUntil(() -> screens.findFragmentByTag("SnuppdatesSearchDialog") == null, 5000));
        }
        // The done button sits inside the menu item's action view, so it is clicked there.
        shadowOf(edit).getOptionsMenu().findItem(R.id.action_edit_moment).getActionView()
                .findViewById(R.id.action_done).performClick();
        // Polls Ann's snuppdates for up to 15 s until the caption shows up.
        assertTrue(AppDriver.runUntil(() -> get("/users/" + id(annCookie) + "/snuppdates", annCookie)
                .contains("new #bike with @bob"), 15000));
        // The saved snuppdate must carry a non-empty userTags list, coming from the tag on Bob.
        assertTrue(get("/users/" + id(annCookie) + "/snuppdates", annCookie).contains("\"userTags\":[{"));
    }

    @Test
    public void browseConversationsAndStartOne() {
        String annCookie = user("ann"), bobCookie = user("bob"), cid = id(user("cid"));
        http("POST", "/users/" + id(bobCookie) + "/threads/" + id(annCookie) + "/messages", "application/json",
                "{\"text\":\"hi ann\"}", bobCookie);
        // Home tab 2. It is ready once Bob's "hi ann" is shown there.
        ActivityLauncher.launchHomeActivityTab(logIn(annCookie), 2);
        Activity home = next();
        assertTrue(AppDriver.runUntil(() -> find(home.getWindow().getDecorView(), "hi ann") != null, 20000));
        // Hidden by sliding or shrinking, the button comes back whole and in its place, whichever way it is shown.
        FloatingActionButton button = home.findViewById(R.id.new_message_button);
        // Each pair is {hide style, show style}; the first, for example, hides by SLIDE and shows
        // with NONE.
        int[][] hideThenShow = {{FloatingActionButton.ANIMATION_STYLE_SLIDE, FloatingActionButton.ANIMATION_STYLE_NONE},
                {FloatingActionButton.ANIMATION_STYLE_SLIDE, FloatingActionButton.ANIMATION_STYLE_DEFAULT},
                {FloatingActionButton.ANIMATION_STYLE_DEFAULT, FloatingActionButton.ANIMATION_STYLE_SLIDE}};
        for (int[] styles : hideThenShow) {
            button.hide(styles[0]);
            // frame() moves time on 16 ms per poll, so a hide or show animation can finish within
            // the 5 s.
            assertTrue(AppDriver.runUntil(() -> frame() && !button.isShown(), 5000));
            button.show(styles[1]);
            // The button must be back in its full state: no vertical offset, full alpha and a
            // scale of 1.
            assertTrue("shown after " + styles[0] + " as " + styles[1], AppDriver.runUntil(() -> frame() && button.isShown()
                    && button.getTranslationY() == 0 && button.getAlpha() == 1 && button.getScaleX() == 1, 5000));
        }
        home.findViewById(R.id.new_message_button).performClick();
        Activity add = next();
        ((TextView) add.findViewById(R.id.add_message_filter_text)).setText("cid");
        View users = add.findViewById(R.id.add_message_recycler_view);
        // Typing "cid" filters the user list; the test waits for cid's row.
        assertTrue(AppDriver.runUntil(() -> find(users, "cid") != null, 20000));
        tap(users, "cid");
        // Tapping cid must start a screen with cid's user id as PARAM_USER_ID.
        assertEquals(cid, AppDriver.nextStartedActivity(5000).getStringExtra("PARAM_USER_ID"));
    }
}
