/*
 * Robolectric tests that drive the app's profile and social screens against a local stub HTTP
 * server. Each test seeds users, follows, shelves or items through the server's REST API with
 * `api`, then opens screens and taps views found by their visible text. It checks either the
 * server's state, read back over HTTP, or what the views show. A user is passed around as a
 * `{userId, cookie}` pair from `user`. `start` puts that cookie into `CookieManager` before
 * launching the app. The no-argument `follow()` opens whatever screen the app started last.
 * Lookups and waits poll through `AppDriver.runUntil`, so asynchronous loading is tolerated up to
 * each call's limit.
 */
package com.valdato.snuppsdroid.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationFollowStatusViewBinder;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationFollowStatusViewHolder;
import com.valdato.snuppsdroid.start.AppDriver;
import com.valdato.snuppsdroid.start.AppRunner;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Profiles and the social graph: view a profile, follow, follow requests, block, edit the profile, user lists. */
@RunWith(AppRunner.class)
public class SocialJobsTest {

    @Before
    public void setUp() {
        // Resets the stub server and empties the WebView cookie store before every test, so a
        // session cookie from an earlier test cannot log the app in.
        StubServer.reset();
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    @Test
    public void profileShowsItsShelvesAndOpensItsFollowLists() {
        String[] bob = user("bob", false);
        String[] carol = user("carol", false);
        // Index 0 of the `api` result is the response body, here the new shelf's JSON, which is
        // parsed for its id on the next call.
        String shelf = api("POST", "/users/" + bob[0] + "/shelves", "{\"name\":\"Vinyl\",\"public\":true}", bob[1])[0];
        // The regex pulls the shelf id out of the body. For `{"shelfId":"s7","name":"Vinyl"}` it
        // yields `s7`. If there is no match, `replaceAll` returns the whole body unchanged.
        api("POST", "/users/" + bob[0] + "/items", "{\"title\":\"Blue Train\",\"shelves\":[{\"shelfId\":\""
                + shelf.replaceAll("(?s).*\"shelfId\":\"([^\"]+)\".*", "$1") + "\"}]}", bob[1]);
        api("POST", "/users/" + bob[0] + "/snuppdates", "{\"caption\":\"New find\",\"public\":true}", bob[1]);
        follow(carol, bob);
        // Bob follows a fresh user, dave, so bob's following list has exactly one known name to
        // wait for.
        follow(bob, user("dave", false));
        Activity profile = openProfile(user("alice", false), bob[0]);
        // The profile loads asynchronously, so `await` polls until the name, the shelf name and
        // the shelf's watch action are all shown.
        await(profile, "@bob", "Vinyl", profile.getString(R.string.shelf_watch_action));
        profile.findViewById(R.id.followers_count).performClick();
        // Each count opens a new screen. `follow()` launches it, and `await` checks that it lists
        // the expected account.
        await(follow(), "@carol");
        profile.findViewById(R.id.following_count).performClick();
        await(follow(), "@dave");
        // Finds the view whose text equals the snuppdates title, then taps it or its nearest
        // clickable ancestor.
        tap(profile.getWindow().getDecorView(), profile.getString(R.string.snuppdates_title)::equals);
        await(follow(), profile.getString(R.string.snuppdates_title));
    }

    @Test
    public void followingAPublicUserAndRequestingAPrivateOne() {
        String[] alice = user("alice", false);
        String[] bob = user("bob", false);
        String[] carol = user("carol", true);
        Activity profile = openProfile(alice, bob[0]);
        View button = profile.findViewById(R.id.follow_button);
        // The follow button only appears once the profile has loaded, so it is waited for before
        // clicking.
        assertTrue(AppDriver.runUntil(button::isShown, 20000));
        button.performClick();
        // Success is judged from the server's follow record, not from the button's look. The
        // second click must bring the record back to `NOT_FOLLOWED`.
        assertTrue(AppDriver.runUntil(() -> "FOLLOWED".equals(followState(alice, bob)), 20000));
        button.performClick();
        assertTrue(AppDriver.runUntil(() -> "NOT_FOLLOWED".equals(followState(alice, bob)), 20000));

        // Carol was made private in `user`, so the same button is expected to send a request
        // rather than follow.
        ActivityLauncher.launchProfile(profile, User.get(carol[0]));
        Activity privateProfile = follow();
        View request = privateProfile.findViewById(R.id.follow_button);
        assertTrue(AppDriver.runUntil(request::isShown, 20000));
        request.performClick();
        assertTrue(AppDriver.runUntil(() -> "FOLLOW_REQUESTED".equals(followState(alice, carol)), 20000));
    }

    @Test
    public void acceptingFromTheNotificationsAndDecliningFromTheFollowRequests() {
        String[] bob = user("bob", true);
        String[] alice = user("alice", false);
        String[] carol = user("carol", false);
        // Both follows target a private account, so they reach bob as pending requests that he
        // must answer.
        follow(alice, bob);
        follow(carol, bob);
        Activity home = start(bob);
        home.findViewById(R.id.tab_activity).performClick();
        // `rowOf` returns the whole list row containing `@alice`, so the accept button is the one
        // in her row and not in carol's.
        rowOf(home, t -> t.contains("@alice")).findViewById(R.id.request_affirmative).performClick();
        assertTrue(AppDriver.runUntil(() -> "FOLLOWED".equals(followState(alice, bob)), 20000));
        // The exact text expects one pending request, carol's, after alice's has been accepted.
        tap(home.getWindow().getDecorView(), "1 follow request"::equals);
        Activity requests = follow();
        rowOf(requests, "@carol"::equals).findViewById(R.id.request_negative).performClick();
        assertTrue(AppDriver.runUntil(() -> "NOT_FOLLOWED".equals(followState(carol, bob)), 20000));
    }

    @Test
    public void aFollowRowReusedForOneFollowerShowsOnlyTheirAvatar() throws Exception {
        // The theme wrapper lets the layout's theme attributes resolve when inflated outside an
        // activity.
        android.content.Context context = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Passing a parent with `attachToRoot` false gives the row FrameLayout layout params
        // without adding it anywhere, so `getLayoutParams()` below is not null.
        View row = android.view.LayoutInflater.from(context).inflate(NotificationFollowStatusViewHolder.DEFAULT_LAYOUT_RESOURCE,
                new android.widget.FrameLayout(context), false);
        NotificationFollowStatusViewHolder holder = new NotificationFollowStatusViewHolder(row);
        // `two` lists two followers in a `users` array, while `one` has a single `user` object.
        // Binding `two` and then `one` to the same holder mimics a recycled list row.
        Notification two = Notification.get("n1"), one = Notification.get("n2");
        two.readFromJson(new JSONObject("{\"type\":\"NEW_FOLLOWER\",\"time\":1,\"users\":[{\"userId\":\"u1\"},{\"userId\":\"u2\"}]}"));
        one.readFromJson(new JSONObject("{\"type\":\"NEW_FOLLOWER\",\"time\":1,\"user\":{\"userId\":\"u3\"}}"));
        new NotificationFollowStatusViewBinder(two).bindViewHolder(holder);
        new NotificationFollowStatusViewBinder(one).bindViewHolder(holder);
        assertEquals("the other follower's avatar stays", View.GONE, row.findViewById(R.id.user_image_front).getVisibility());
        // After the rebind, the single avatar is expected at 44dp, converted to pixels for this
        // context's density.
        assertEquals(DisplayUtil.dpToPx(context, 44), row.findViewById(R.id.user_image).getLayoutParams().width);
    }

    @Test
    public void blockingFromTheShareSheetAndUnblockingFromTheBlockedList() {
        String[] alice = user("alice", false);
        String[] bob = user("bob", false);
        follow(alice, bob);
        Activity profile = openProfile(alice, bob[0]);
        await(profile, "@bob");
        // Robolectric's shadow opens the share menu item directly, without needing an action bar
        // click.
        shadowOf(profile).clickMenuItem(R.id.action_share);
        // The first tap picks block in the share sheet. The second confirms in the dialog whose
        // button text starts with "Block".
        tapInDialog(profile.getString(R.string.user_block_action));
        tapInDialog(t -> t.startsWith("Block"));
        assertTrue(AppDriver.runUntil(() -> blocked(alice, bob), 20000));
        // Blocking is expected to also drop alice's earlier follow of bob.
        assertEquals("NOT_FOLLOWED", followState(alice, bob));

        ActivityLauncher.launchUserListBlocked(profile);
        Activity list = follow();
        // Unblocking starts from bob's row in alice's blocked list and needs its own confirmation.
        rowOf(list, "@bob"::equals).findViewById(R.id.unblock_button).performClick();
        tapInDialog(t -> t.startsWith("Unblock"));
        assertTrue(AppDriver.runUntil(() -> !blocked(alice, bob), 20000));
    }

    @Test
    public void editingTheProfileAndItsPrivateDetailsSavesThem() {
        String[] alice = user("alice", false);
        Activity profile = openProfile(alice, alice[0]);
        View edit = profile.findViewById(R.id.edit_profile_button);
        assertTrue(AppDriver.runUntil(edit::isShown, 20000));
        edit.performClick();
        // Launched through a controller instead of `follow()`, because the controller is needed
        // later to `recreate` the screen.
        ActivityController<Activity> editing = AppDriver.launch(AppDriver.nextStartedActivity(20000));
        ((EditText) editing.get().findViewById(R.id.full_name_text).findViewById(R.id.value)).setText("Alice  Liddell ");
        ((EditText) editing.get().findViewById(R.id.bio_edit_text)).setText("Collects teapots");
        Activity editor = editing.recreate().get(); // the phone is turned: what was typed stays
        assertEquals("Collects teapots", ((EditText) editor.findViewById(R.id.bio_edit_text)).getText().toString());
        editor.findViewById(R.id.view_private_details).performClick();
        ActivityController<Activity> detailing = AppDriver.launch(AppDriver.nextStartedActivity(20000));
        detailing.get().findViewById(R.id.edit_birthday_box).performClick();
        // The activity is recreated while the birthday picker is open. The dialog check below must
        // then find a picker again.
        Activity details = detailing.recreate().get();
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.date_picker) != null, 5000));
        DatePicker birthday = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker);
        // The picker's latest selectable date must be earlier than now.
        assertTrue("a birthday can lie ahead", birthday.getMaxDate() < System.currentTimeMillis());
        ShadowDialog.getLatestDialog().cancel();
        ((EditText) details.findViewById(R.id.post_code_text)).setText("OX1 1DP");
        details.findViewById(R.id.edit_gender_box).performClick();
        tapInDialog(details.getString(R.string.user_profile_edit_gender_female_title));
        tapInDialog(details.getString(R.string.action_ok));
        details.findViewById(R.id.edit_birthday_box).performClick();
        // Waits for the reopened picker dialog to show both the picker and a Clear action before
        // setting the date.
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.date_picker) != null && find(ShadowDialog
                .getLatestDialog().getWindow().getDecorView(), details.getString(R.string.action_clear)::equals) != null, 10000));
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.date_picker)).updateDate(1990, 4, 17);
        tapInDialog(details.getString(R.string.action_ok));
        // Going back leaves the private details and returns to the editor, whose done action saves
        // everything.
        details.onBackPressed();
        editor.findViewById(R.id.action_done).performClick();
        // The regex needs `givenName` to come before `biography` in the body. The wait covers the
        // save finishing on the server.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/users/" + alice[0] + "/profile", null, alice[1])[0]
                .matches("(?s).*\"givenName\":\"Alice\".*\"biography\":\"Collects teapots\".*"), 20000));
        String saved = api("GET", "/users/" + alice[0] + "/profile", null, alice[1])[0];
        assertTrue(saved, saved.contains("\"familyName\":\"Liddell\"") && saved.contains("\"postcode\":\"OX1 1DP\"")
                && saved.contains("\"gender\":\"FEMALE\"") && saved.contains("\"birthDate\":\"1990-05-17"));
    }

    @Test
    public void leavingTheProfileEditorUnsavedAsksAndDiscards() {
        String[] alice = user("alice", false);
        Activity profile = openProfile(alice, alice[0]);
        tap(profile.getWindow().getDecorView(), profile.getString(R.string.user_profile_edit_title)::equals);
        Activity editor = follow();
        ((EditText) editor.findViewById(R.id.full_name_text).findViewById(R.id.value)).setText("Alice Liddell");
        // With unsaved text, back must not finish the editor but ask first. Only choosing discard
        // finishes it.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        tapInDialog(editor.getString(R.string.action_discard_changes));
        assertTrue(AppDriver.runUntil(editor::isFinishing, 5000));
        // The given name is still empty on the server, proving nothing was saved.
        assertTrue(api("GET", "/users/" + alice[0] + "/profile", null, alice[1])[0].contains("\"givenName\":\"\""));
    }

    @Test
    public void wowersOfAnItemAreListed() {
        String[] bob = user("bob", false);
        String[] carol = user("carol", false);
        String body = api("POST", "/users/" + bob[0] + "/items", "{\"title\":\"Teapot\"}", bob[1])[0];
        // Extracts the item id from the creation response, the same way the shelf id is extracted
        // above.
        String itemId = body.replaceAll("(?s).*\"itemId\":\"([^\"]+)\".*", "$1");
        // Carol wows bob's item using her own cookie, so she is the wower the list should show.
        api("PUT", "/users/" + bob[0] + "/items/" + itemId + "/wows/" + carol[0], "{\"wowed\":true}", carol[1]);
        Activity home = start(user("alice", false));
        ActivityLauncher.launchUserListItemWowers(home, Item.get(bob[0], itemId));
        Activity list = follow();
        await(list, "@carol");
    }

    @Test
    public void sharingTheProfileCardToInstagramHandsItAnImageItCanOpen() throws Exception {
        Activity home = start(user("alice", false));
        // Registers an Instagram launcher activity in the shadow package manager so the share
        // screen finds the app installed.
        android.content.ComponentName instagram = new android.content.ComponentName("com.instagram.android", "com.instagram.Main");
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        org.robolectric.Shadows.shadowOf(home.getPackageManager()).addActivityIfNotPresent(instagram);
        org.robolectric.Shadows.shadowOf(home.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        ActivityLauncher.launchShareMyProfile(home);
        Activity share = follow();
        tap(share.getWindow().getDecorView(), share.getString(R.string.layout_instagram)::equals);
        Intent sent = AppDriver.nextStartedActivity(20000);
        assertNotNull("nothing was shared", sent);
        android.net.Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Other apps cannot open `file:` URIs on recent Android versions, so the shared image must
        // come as a `content:` URI.
        assertEquals("another app can't open a file link: " + image, "content", image.getScheme());
        try (InputStream in = share.getContentResolver().openInputStream(image)) {
            // A JPEG starts with the byte 0xFF, the first byte of its start-of-image marker, so
            // this checks the stream holds an image.
            assertEquals("a JPEG", 0xFF, in.read());
        }
    }

    // --- helpers ---

    /** Creates a user on the server (private when asked) and logs in; returns {userId, VALDATO_AUTH cookie}. */
    private static String[] user(String name, boolean isPrivate) {
        // Every test user gets the same password and an `@example.com` email derived from the
        // name.
        String body = api("POST", "/users", "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@example.com\"},\"settings\":{\"password\":\"secret1\"}}", null)[0];
        // Reads the new id from the body. If the field is missing, the whole body would be
        // returned instead.
        String id = body.replaceAll("(?s).*\"userId\":\"([^\"]+)\".*", "$1");
        // The login body does not start with `{`, so `api` sends it as a form. Index 1 is the
        // session cookie from `Set-Cookie`.
        String cookie = api("POST", "/login", "userName=" + name + "&password=secret1", null)[1];
        // Making a user private is a separate settings call, made with that user's own cookie.
        if (isPrivate) api("PUT", "/users/" + id + "/settings", "{\"protectedUser\":true}", cookie);
        return new String[]{id, cookie};
    }

    /**
     * Records `from` as a follower of `to`, with `from`'s cookie. This overload only talks to the
     * server and does not open a screen, unlike the no-argument `follow()`.
     */
    private static void follow(String[] from, String[] to) {
        api("PUT", "/users/" + to[0] + "/followers/" + from[0], "{\"followed\":\"FOLLOWED\"}", from[1]);
    }

    private static String followState(String[] from, String[] to) {
        // Extracts the state word, such as `FOLLOW_REQUESTED`. If the body has no state, the whole
        // body comes back, which matches no state, so callers keep polling.
        return api("GET", "/users/" + to[0] + "/followers/" + from[0], null, from[1])[0]
                .replaceAll("(?s).*\"followed\":\"([A-Z_]+)\".*", "$1");
    }

    private static boolean blocked(String[] me, String[] other) {
        // Only the literal `"blocked":true` counts. Any other body reads as not blocked.
        return api("GET", "/users/" + me[0] + "/blocks/" + other[0], null, me[1])[0].contains("\"blocked\":true");
    }

    /** Calls the server over HTTP (JSON, or a form when the body isn't JSON); returns {body, VALDATO_AUTH cookie or null}. */
    private static String[] api(String method, String path, String body, String cookie) {
        try {
            // Every call targets `/api` on localhost at the runner's port, where the stub server
            // listens.
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + AppRunner.PORT + "/api" + path).openConnection();
            c.setRequestMethod(method);
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            if (body != null) {
                c.setDoOutput(true);
                // Choosing the content type from the first character lets the login form share
                // this method with the JSON calls.
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json"
                        : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the response code sends the request and waits for the reply.
            int code = c.getResponseCode();
            // Bodies of 4xx and 5xx replies are on the error stream, which may be null when there
            // is no body.
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                // Copies until `read` returns -1 at end of stream. With a 4096-byte buffer, it
                // never returns 0 before that.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            // Any status of 400 or above fails the test, with method, path, code and body in the
            // message, so callers never see error replies.
            assertTrue(method + " " + path + " -> " + code + " " + out, code < 400);
            String set = c.getHeaderField("Set-Cookie");
            // Keeps only `name=value` from the cookie, e.g. `VALDATO_AUTH=abc; Path=/` gives
            // `VALDATO_AUTH=abc`. `getHeaderField` returns just one `Set-Cookie` value, and the
            // slot is null when none was sent.
            return new String[]{out.toString("UTF-8"), set == null ? null : set.split(";")[0]};
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts the session cookie where the app keeps it, starts the app from its launcher and returns the home screen. */
    private static Activity start(String[] session) {
        ValdatoApplication app = (ValdatoApplication) RuntimeEnvironment.getApplication();
        // The cookie is stored for the REST root URL from resources, where the app's requests are
        // expected to read it.
        CookieManager.getInstance().setCookie(app.getString(R.string.root_rest_api_url), session[1]);
        // The app's onCreate does this for a session kept from an earlier run; here the cookie comes after it.
        app.setLoggedInUserId(session[0]);
        // Starts the startup screen the way the launcher would. The screen it then starts is
        // returned as the home screen.
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        return follow();
    }

    private static Activity openProfile(String[] session, String userId) {
        // The profile is launched from the home screen so the app is already logged in as
        // `session`.
        ActivityLauncher.launchProfile(start(session), User.get(userId));
        return follow();
    }

    /** Opens the screen the app started last. */
    private static Activity follow() {
        // The started intent is only recorded, so it has to be launched here to get a live
        // activity. Null means nothing started in time.
        Intent next = AppDriver.nextStartedActivity(20000);
        assertNotNull("no screen was started", next);
        return AppDriver.launch(next).get();
    }

    private static org.robolectric.shadows.ShadowActivity shadowOf(Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }

    /** Waits until the screen shows all the texts. */
    private static void await(Activity activity, String... texts) {
        View root = activity.getWindow().getDecorView();
        // `contentEquals` makes each text an exact match on a shown `TextView`, not a substring
        // match.
        boolean shown = AppDriver.runUntil(() -> java.util.Arrays.stream(texts)
                .allMatch(t -> find(root, t::contentEquals) != null), 20000);
        // On timeout, the message lists every shown text so the screen's actual state is visible.
        assertTrue(texts(root), shown);
    }

    /** Waits for the list row (direct child of a RecyclerView) that shows the text. */
    private static View rowOf(Activity activity, Predicate<String> text) {
        View root = activity.getWindow().getDecorView();
        // A one-slot array lets the polled lambda hand back the view it found.
        View[] hit = new View[1];
        boolean shown = AppDriver.runUntil(() -> (hit[0] = find(root, text)) != null, 20000);
        assertTrue(texts(root), shown);
        View v = hit[0];
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static void tapInDialog(String text) {
        tapInDialog(text::contentEquals);
    }

    /** Taps the shown text (or its clickable parent) in the latest dialog. */
    private static void tapInDialog(Predicate<String> text) {
        // Waits until the latest dialog exists, is showing and contains a matching text, because
        // dialogs open asynchronously.
        assertTrue("no dialog shows it", AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 10000));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Waits for the text, then taps it (or its clickable parent). */
    private static void tap(View root, Predicate<String> text) {
        View[] hit = new View[1];
        boolean shown = AppDriver.runUntil(() -> (hit[0] = find(root, text)) != null, 10000);
        assertTrue(texts(root), shown);
        View v = hit[0];
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        View pressed = v;
        assertTrue("can't press " + v, AppDriver.runUntil(() -> {
            // Asks the parents to scroll the view into the visible area when it is off screen,
            // then checks again on the next poll.
            if (!pressed.getGlobalVisibleRect(new android.graphics.Rect())) pressed.requestRectangleOnScreen(new android.graphics.Rect(0, 0, pressed.getWidth(), pressed.getHeight()), true);
            return pressed.isShown() && pressed.isEnabled() && pressed.getGlobalVisibleRect(new android.graphics.Rect()); // scrolled to, as a user would
        }, 10000));
        v.performClick();
        // Running the main looper until idle lets work posted by the click happen before the
        // caller goes on.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** What the screen shows, for failure messages. */
    private static String texts(View root) {
        // Visible `TextView`s contribute their text in brackets, in depth-first order, e.g.
        // `[@bob][Vinyl]`. Hidden ones add nothing.
        if (root instanceof TextView && root.isShown()) return "[" + ((TextView) root).getText() + "]";
        StringBuilder out = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    private static View find(View root, Predicate<String> text) {
        // Only shown `TextView`s are tested, so text in gone or invisible views never matches.
        if (root instanceof TextView && root.isShown() && text.test(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), text);
                // The search is depth-first in child order, and the first match wins when several
                // views show the same text.
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
