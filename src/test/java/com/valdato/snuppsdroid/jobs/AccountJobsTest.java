/*
 * Drives the account screens end to end under Robolectric, against the StubServer that AppRunner
 * starts on AppRunner.PORT. Each test launches activities from the intents the app starts, types
 * into InputWidgets, clicks views once they are on screen, and checks both the next intent and
 * what the server stored. The server is seeded and read back over plain HTTP with the http
 * helpers. A user is logged in either through the screens (logIn) or straight against the server
 * (cookieOf). setUp and tearDown reset the server store and the cookies, so each test begins
 * logged out, and most waits poll with AppDriver.runUntil so the app's background calls can finish
 * while the main looper runs.
 */
package com.valdato.snuppsdroid.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.CookieManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.activity.HomeActivity;
import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.permission.ActivityPermissionsCallbacks;
import com.valdato.snuppsdroid.presentation.group.GroupSubNavigation;
import com.valdato.snuppsdroid.start.AppDriver;
import com.valdato.snuppsdroid.start.AppRunner;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.widget.InputWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and account: walkthrough, sign up, log in, Facebook, password, avatar, interests, links, log out, settings. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Clearing the server store and the cookie store keeps tests apart: users, shelves or
        // sessions made by an earlier test cannot change later log-in results.
        StubServer.reset();
        CookieManager.getInstance().removeAllCookies(null);
        // What the manifest's FirebaseInitProvider does on a device; Robolectric starts no providers.
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // lets ButterKnife's click debouncing re-enable itself before the next test
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared again afterwards, so nothing a test created outlives it on the server.
        StubServer.reset();
    }

    // ---- helpers ----

    private static String http(String method, String path, String body) throws Exception {
        // Same request with no Cookie header.
        return http(method, path, body, null);
    }

    private static String http(String method, String path, String body, String cookie) throws Exception {
        // Every request goes to the local server on AppRunner.PORT; the path carries the /api
        // prefix for REST calls.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + AppRunner.PORT + path).openConnection();
        c.setRequestMethod(method);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            c.setDoOutput(true);
            // The body type is chosen by its first character: a body starting with { is sent as
            // JSON, anything else (such as userName=x&password=y) as a URL-encoded form.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws from getInputStream for status 400 and above, so those replies
        // are read from the error stream instead.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getErrorStream may give null when the error reply has no body; the result then has an
        // empty body.
        if (in != null) {
            byte[] buf = new byte[4096];
            // Copies the body in 4 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        // The result is the status code, a space and the body, e.g. "200 {...}", which field and
        // the startsWith("200") checks take apart.
        return c.getResponseCode() + " " + bytes.toString("UTF-8");
    }

    private static String seedUser(String name, String email, String password) throws Exception {
        // The JSON is built by concatenation, so name, email and password must hold no quotes or
        // backslashes.
        String r = http("POST", "/api/users", "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + email
                + "\"},\"settings\":{\"password\":\"" + password + "\"}}");
        // field fails the test unless the server answered 200, so a seeding error shows up here
        // and not in a later step.
        return field(r, "userId");
    }

    /** The session cookie the server gives a seeded user at log in. */
    private static String cookieOf(String name, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + AppRunner.PORT + "/api/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Values are concatenated without URL encoding, so name and password must be plain
            // text that needs none.
            out.write(("userName=" + name + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // Only the first name=value pair of Set-Cookie is kept, dropping attributes such as Path,
        // so it can be sent back as a Cookie header.
        return c.getHeaderField("Set-Cookie").split(";")[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow() {
        // Waits up to 20 seconds for the app to start a screen, then builds it with setup, so the
        // returned activity is already resumed.
        Intent next = AppDriver.nextStartedActivity(20000);
        assertNotNull("no screen was started", next);
        return (T) AppDriver.launch(next).get();
    }

    private static void assertType(Params.ActivityType type, Intent intent) {
        assertNotNull("no screen was started", intent);
        // The screen kind is read from the PARAM_ACTIVITY_TYPE extra as an ordinal of
        // Params.ActivityType; the -1 default makes an intent without that extra fail the
        // comparison.
        assertEquals(type.ordinal(), intent.getIntExtra("PARAM_ACTIVITY_TYPE", -1));
    }

    private static Fragment fragment(Activity a) {
        // The hosted fragment is found by the tag "Fragment"; the result is null if none was added
        // under it, and the cast fails for activities that are not FragmentActivity.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("Fragment");
    }

    /**
     * Text is set through InputWidget.setText and not through key events; the view with that id
     * must be an InputWidget.
     */
    private static void type(Activity a, int id, String text) {
        ((InputWidget) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // getResourceEntryName turns the id into its resource name for a readable failure message.
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        // Polls for up to 20 seconds until the view is shown, enabled and at least partly visible;
        // each round an off-screen view asks its parents to scroll it into view, so buttons
        // further down a scrolling layout can be reached.
        assertTrue(a.getResources().getResourceEntryName(id) + " is not shown, enabled and on screen", AppDriver.runUntil(() -> {
            if (!v.getGlobalVisibleRect(new Rect())) v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            return v.isShown() && v.isEnabled() && v.getGlobalVisibleRect(new Rect()); // scrolled to, as a user would
        }, 20000));
        // performClick runs the click listener at once on this thread, only after the wait above
        // succeeded.
        v.performClick();
    }

    /** The program's start, logged out: launcher, then the walkthrough it leads to. */
    private static Activity walkthrough() {
        // Starts the app as the launcher would; with no session cookie, the next screen started is
        // the walkthrough.
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        Activity walkthrough = follow();
        // The result of this wait is not checked: after 20 seconds the screen is returned anyway,
        // and a later click on the log-in button then fails with its own message.
        AppDriver.runUntil(() -> walkthrough.findViewById(R.id.login_button) != null
                && walkthrough.findViewById(R.id.login_button).isShown(), 20000);
        return walkthrough;
    }

    /** Logs the seeded user in through the log-in screen; returns that screen once home was started. */
    private static Activity logIn(String name, String password) throws Exception {
        seedUser(name, name + "@example.com", password);
        click(walkthrough(), R.id.login_button);
        Activity login = follow();
        type(login, R.id.username, name);
        type(login, R.id.password, password);
        click(login, R.id.login_button);
        // Home's intent is only checked and not launched, so the log-in screen stays the activity
        // that callers start further screens from.
        Intent home = AppDriver.nextStartedActivity(20000);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return login;
    }

    /** The logged-in user's id, from the app's session cookie. */
    private static String me() {
        // The API cookie string is cut to the VALDATO_AUTH value up to the first bar or semicolon;
        // e.g. "VALDATO_AUTH=u7|sig; X=y" gives "u7". Without a VALDATO_AUTH pair the regex does
        // not match and the whole string is returned unchanged.
        return CookieManager.getInstance().getCookie("http://localhost:" + AppRunner.PORT + "/api")
                .replaceAll(".*VALDATO_AUTH=([^|;]+).*", "$1");
    }

    private static boolean loggedIn() {
        // Asks the app's own login state through the static ModelObject.restApiManager rather than
        // reading the cookie.
        return ModelObject.restApiManager.isLoggedIn();
    }

    // ---- jobs ----

    /** The walkthrough shows its sign-up and log-in buttons, and they open sign-up and log-in. */
    @Test
    public void walkthroughShowsSignUpAndLogIn() throws Exception {
        // Each button must be shown with its full height visible, then open the right screen.
        Activity a = walkthrough();
        AppDriver.screenshot(a, "account-02-walkthrough");
        for (int id : new int[]{R.id.signup_button, R.id.login_button}) {
            View button = a.findViewById(id);
            assertNotNull(button);
            Rect onScreen = new Rect();
            // The visible rectangle is filled in by getGlobalVisibleRect, so it must be called
            // before its height is compared.
            assertTrue(button.isShown() && button.getGlobalVisibleRect(onScreen));
            // A button counts only when its visible rectangle is as tall as the button, so one
            // clipped by the screen edge fails.
            assertTrue(button.getHeight() > 0 && onScreen.height() == button.getHeight());
        }
        click(a, R.id.signup_button);
        // The intent is consumed and not launched, so the walkthrough stays current for the second
        // click.
        assertType(Params.ActivityType.ACTIVITY_TYPE_SIGNUP, AppDriver.nextStartedActivity(5000));
        click(a, R.id.login_button);
        assertType(Params.ActivityType.ACTIVITY_TYPE_LOGIN, AppDriver.nextStartedActivity(5000));
    }

    /** Sign up with email through its steps; a sign-up that fails shows an error, then the server stores the account and the avatar step follows. */
    @Test
    public void signUpWithEmail() throws Exception {
        // Each sign-up step is its own activity, followed from the intent that the previous Next
        // button starts.
        click(walkthrough(), R.id.signup_button);
        Activity email = follow();
        type(email, R.id.email, "ana@example.com");
        click(email, R.id.signup_next_button);
        Activity name = follow();
        type(name, R.id.signup_fullname, "Ana Maria Lopez");
        click(name, R.id.signup_next_button);
        Activity user = follow();
        type(user, R.id.signup_username, "ana");
        click(user, R.id.signup_next_button);
        Activity password = follow();
        click(password, R.id.password_show_hide);
        EditText shown = ((InputWidget) password.findViewById(R.id.signup_password)).getEditText();
        // Only the class bits are compared, so this checks the field still takes text input after
        // the toggle, whatever its password variation.
        assertEquals("the shown password takes no text", InputType.TYPE_CLASS_TEXT, shown.getInputType() & InputType.TYPE_MASK_CLASS);
        click(password, R.id.terms_and_privacy);
        // The terms link's intent is consumed here, so it is not taken later as the screen after
        // sign-up.
        Intent terms = AppDriver.nextStartedActivity(5000);
        assertType(Params.ActivityType.ACTIVITY_TYPE_WEB_URL, terms);
        type(password, R.id.signup_password, "secret1");
        // The current network info is kept so the same connection can be restored for the retry.
        ShadowConnectivityManager network = shadowOf(password.getSystemService(ConnectivityManager.class));
        NetworkInfo online = password.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null); // the phone loses its connection: the sign-up fails without a body
        click(password, R.id.signup_next_button);
        // The failure must appear within 20 seconds as a showing platform AlertDialog.
        assertTrue("a failed sign-up shows no error", AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // Its message must be the app's default error text, read from the platform message view.
        assertEquals(password.getString(R.string.error_default_message), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // Pressing the positive button closes the dialog and leaves the password step ready to try
        // again.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Restoring the saved network lets the second attempt reach the server.
        network.setActiveNetworkInfo(online);
        click(password, R.id.signup_next_button);
        Intent next = AppDriver.nextStartedActivity(20000);
        assertType(Params.ActivityType.ACTIVITY_TYPE_POST_SIGNUP_AVATAR, next);
        assertTrue(loggedIn());
        // The stored account is checked by logging in with the email as user name, %40 being the
        // form encoding of @; the reply must name the chosen user name.
        String stored = http("POST", "/api/login", "userName=ana%40example.com&password=secret1");
        assertTrue(stored, stored.startsWith("200") && stored.contains("\"userName\":\"ana\""));
    }

    /** Log in with email from the walkthrough; the session is kept and home opens. */
    @Test
    public void logInWithEmail() throws Exception {
        seedUser("bob", "bob@example.com", "secret1");
        click(walkthrough(), R.id.login_button);
        Activity login = follow();
        type(login, R.id.username, "bob");
        type(login, R.id.password, "secret1");
        click(login, R.id.login_button);
        // Requests a collection while the log-in request is still running.
        System.gc(); // a collection while the request runs must not lose it
        Intent next = AppDriver.nextStartedActivity(20000);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Both the started home screen and the app's own session state must show the log in.
        assertTrue(loggedIn());
    }

    /** Harmless mistake: a wrong password at log in keeps the user out and clears the field. */
    @Test
    public void wrongPasswordStaysOnLogIn() throws Exception {
        // A wrong password must leave the user on the log-in screen.
        seedUser("bob", "bob@example.com", "secret1");
        click(walkthrough(), R.id.login_button);
        Activity login = follow();
        type(login, R.id.username, "bob");
        type(login, R.id.password, "wrong-one");
        click(login, R.id.login_button);
        InputWidget password = login.findViewById(R.id.password);
        // A cleared password field shows that the failed reply was handled; polling also gives the
        // request time to finish.
        assertTrue(AppDriver.runUntil(() -> password.getTextValue().length() == 0, 20000));
        assertFalse(loggedIn());
        // With a timeout of 0, runUntil skips its loop but still idles the main looper once before
        // checking, so a screen started by then would be caught.
        assertEquals(null, AppDriver.nextStartedActivity(0));
    }

    /** Forgot password from the log-in screen asks the server to send a reset email. */
    @Test
    public void forgotPassword() throws Exception {
        seedUser("bob", "bob@example.com", "secret1");
        click(walkthrough(), R.id.login_button);
        click(follow(), R.id.forgot_pwd_button);
        Activity forgot = follow();
        type(forgot, R.id.email, "bob@example.com");
        click(forgot, R.id.reset_password);
        // The confirmation is a MaterialDialog, not a platform AlertDialog, and its text must name
        // the address the reset was asked for.
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        MaterialDialog sent = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(sent.getContentView().getText().toString().contains("bob@example.com"));
    }

    /** Log out from the settings; the session ends and the app starts over. */
    @Test
    public void logOut() throws Exception {
        // Settings are launched from the log-in screen that logIn returns, since home was never
        // launched.
        ActivityLauncher.launchSettings(logIn("bob", "secret1"));
        Activity settings = follow();
        click(settings, R.id.settings_logout);
        Intent next = AppDriver.nextStartedActivity(20000);
        assertNotNull(next);
        // Logging out must start the launcher screen again.
        assertEquals(StartUpActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(loggedIn());
    }

    /** A session the server no longer knows (the account deleted elsewhere) logs the app out; it starts over. */
    @Test
    public void lostSessionLogsOut() throws Exception {
        ActivityLauncher.launchSettings(logIn("bob", "secret1"));
        Activity settings = follow();
        // The app's own session cookie is reused, so the delete acts as the same user from outside
        // the app.
        String cookie = CookieManager.getInstance().getCookie("http://localhost:" + AppRunner.PORT + "/api");
        // 204 means the server removed the account; nothing is sent to the app about it.
        assertTrue(http("DELETE", "/api/users/" + me(), null, cookie).startsWith("204"));
        // Opening account settings makes the app use the session the server no longer knows; that
        // screen is launched first, and the launcher screen must be started after it.
        click(settings, R.id.settings_account);
        follow();
        Intent next = AppDriver.nextStartedActivity(20000);
        assertNotNull(next);
        assertEquals(StartUpActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(loggedIn());
    }

    /** Account settings' eBay row signs in on eBay's page, then opens the eBay account with the seller's name. */
    @Test
    public void ebayAccountFromAccountSettings() throws Exception {
        ActivityLauncher.launchSettings(logIn("bob", "secret1"));
        click(follow(), R.id.settings_account);
        Activity account = follow();
        click(account, R.id.settings_ebay_account);
        Activity login = follow();
        WebView web = findWebView(login.getWindow().getDecorView());
        // The web view's last loaded URL is the sign-in page the app asked for.
        String signIn = shadowOf(web).getLastLoadedUrl();
        // The page is fetched without following redirects, so its Location header is what a
        // browser would be sent on to.
        HttpURLConnection c = (HttpURLConnection) new URL(signIn).openConnection(); // eBay's page, as the browser would
        c.setInstanceFollowRedirects(false);
        // Location is resolved against the page URL, so a relative redirect also yields a full
        // address.
        URL signedIn = new URL(new URL(signIn), c.getHeaderField("Location"));
        // Passing that address to the app's WebViewClient as a finished page load is what a
        // browser would report; the app must then close the sign-in screen.
        shadowOf(web).getWebViewClient().onPageFinished(web, signedIn.toString());
        assertTrue(AppDriver.runUntil(login::isFinishing, 10000));
        click(account, R.id.settings_ebay_account);
        Activity ebay = follow();
        // The seller name is the username query parameter of the signed-in address; e.g.
        // a=1&username=x&b=2 gives x. Without that parameter the whole query is kept and the text
        // check fails.
        String seller = signedIn.getQuery().replaceAll(".*username=([^&]+).*", "$1");
        // The opened screen must show that name as the full text of a visible TextView.
        assertTrue(AppDriver.runUntil(() -> showsText(ebay.getWindow().getDecorView(), seller), 10000));
    }

    /** Settings hub, account settings, change password; the server takes the new one. */
    @Test
    public void changePasswordInAccountSettings() throws Exception {
        ActivityLauncher.launchSettings(logIn("bob", "secret1"));
        click(follow(), R.id.settings_account);
        Activity account = follow();
        String edit = account.getString(R.string.settings_edit_password_title);
        TextView passwordRow = account.findViewById(R.id.settings_password);
        // The password row must show the edit-password title before it is clicked.
        assertTrue(AppDriver.runUntil(() -> edit.contentEquals(passwordRow.getText()), 20000));
        click(account, R.id.settings_password);
        // The row opens a sheet as the latest dialog; its three fields are filled directly.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.current_password)).setText("secret1");
        ((EditText) sheet.findViewById(R.id.new_password)).setText("secret2");
        ((EditText) sheet.findViewById(R.id.confirm_password)).setText("Secret2");
        // A confirmation that differs from the new password only in letter case must keep the
        // confirm button disabled.
        assertFalse("a confirmation in other letter case is taken", sheet.findViewById(R.id.action_sheet_positive_button).isEnabled());
        ((EditText) sheet.findViewById(R.id.confirm_password)).setText("secret2");
        // The sheet is confirmed once the confirmation matches exactly.
        sheet.findViewById(R.id.action_sheet_positive_button).performClick();
        // The change is checked by polling the server until a log in with the new password
        // succeeds; request errors count as not yet.
        assertTrue(AppDriver.runUntil(() -> {
            try {
                return http("POST", "/api/login", "userName=bob&password=secret2").startsWith("200");
            } catch (Exception e) {
                return false;
            }
        }, 20000));
    }

    /** The terms page from the settings opens in the in-app web view, served on this machine. */
    @Test
    public void termsPageInWebView() throws Exception {
        ActivityLauncher.launchSettings(logIn("bob", "secret1"));
        click(follow(), R.id.settings_terms_privacy);
        Intent web = AppDriver.nextStartedActivity(5000);
        assertType(Params.ActivityType.ACTIVITY_TYPE_WEB_URL, web);
        Activity page = AppDriver.launch(web).get();
        WebView view = findWebView(page.getWindow().getDecorView());
        assertNotNull(view);
        // The loaded URL must equal the terms_url resource.
        assertEquals(page.getString(R.string.terms_url), shadowOf(view).getLastLoadedUrl());
        // The local server must also answer the /terms path.
        assertTrue(http("GET", "/terms", null).startsWith("200"));
    }

    /** A valdato:// link, a web link and a short link (resolved through its redirect) open their screens. */
    @Test
    public void deepAndSharedLinksOpenTheirScreens() throws Exception {
        logIn("bob", "secret1");
        // The app's cookie authorises the seeding calls made straight to the server.
        String cookie = CookieManager.getInstance().getCookie("http://localhost:" + AppRunner.PORT + "/api");
        String me = me();
        // Each object is created over HTTP and its id is read from the JSON reply; field fails the
        // test unless the reply was 200.
        String shelf = field(http("POST", "/api/users/" + me + "/shelves", "{\"name\":\"Vinyl\",\"public\":true}", cookie), "shelfId");
        String item = field(http("POST", "/api/users/" + me + "/items", "{\"title\":\"Blue Train\"}", cookie), "itemId");
        // The shared link targets the shelf's REST path, and the reply's outgoingLinkURL is used
        // as the short link.
        String shortLink = field(http("POST", "/api/sharedlink", "{\"targetRestURI\":\"/users/" + me + "/shelves/" + shelf + "\"}", cookie), "outgoingLinkURL");
        String snuppdate = field(http("POST", "/api/users/" + me + "/snuppdates", "{\"caption\":\"New find\",\"public\":true}", cookie), "snuppdateId");
        String group = field(http("POST", "/api/groups", "{\"title\":\"Vinyl fans\",\"public\":true}", cookie), "groupId");

        Intent shelfScreen = openLink("valdato://users/" + me + "/shelves/" + shelf);
        assertType(Params.ActivityType.ACTIVITY_TYPE_SHELF, shelfScreen);
        assertEquals(shelf, shelfScreen.getStringExtra("PARAM_SHELF_ID"));
        Fragment shown = fragment(AppDriver.launch(shelfScreen).get());
        assertTrue(shown instanceof com.valdato.snuppsdroid.presentation.shelf.ShelfFragment);

        // A web link with the same path shape must open the item container with the item id.
        Intent itemScreen = openLink("https://www.app.example/users/" + me + "/items/" + item);
        assertType(Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER, itemScreen);
        assertEquals(item, itemScreen.getStringExtra("PARAM_ITEM_ID"));

        // The short link must end on the same shelf screen as the direct link.
        Intent shared = openLink(shortLink);
        assertType(Params.ActivityType.ACTIVITY_TYPE_SHELF, shared);
        assertEquals(shelf, shared.getStringExtra("PARAM_SHELF_ID"));

        // the ids the server issued for a snuppdate and a group open their screens too
        Intent snuppdateScreen = openLink("valdato://users/" + me + "/snuppdates/" + snuppdate);
        assertType(Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE, snuppdateScreen);
        assertEquals(snuppdate, snuppdateScreen.getStringExtra("PARAM_SNUPPDATE_ID"));
        // A group link is checked only by its PARAM_GROUP_ID extra.
        assertEquals(group, openLink("valdato://groups/" + group).getStringExtra("PARAM_GROUP_ID"));
        // The invitations suffix must open the group screen on its INVITE sub-navigation.
        Intent invitations = openLink("valdato://groups/" + group + "/invitations");
        assertType(Params.ActivityType.ACTIVITY_TYPE_GROUP, invitations);
        assertEquals(group, invitations.getStringExtra("PARAM_GROUP_ID"));
        assertEquals(GroupSubNavigation.INVITE, invitations.getSerializableExtra("PARAMS_SUB_NAVIGATION"));
    }

    /** Continue with Facebook (its sign-in a stand-in token): registered, then a username; logged in; an email match. */
    @Test
    public void continueWithFacebook() throws Exception {
        seedUser("bob", "bob@example.com", "secret1");
        click(walkthrough(), R.id.signup_button);
        FragmentActivity signUp = follow();
        // The button starts the SDK's FacebookActivity; that intent is only checked, and tokens
        // are then handed to the fragment directly.
        click(signUp, R.id.login_facebook);
        Intent facebook = AppDriver.nextStartedActivity(5000);
        assertEquals(com.facebook.FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        com.valdato.snuppsdroid.gatekeeper.FacebookButtonFragment screen =
                (com.valdato.snuppsdroid.gatekeeper.FacebookButtonFragment) fragment(signUp);

        // A new token must lead to the extra sign-up step that asks for a username.
        screen.onFacebookRetrieveAccessToken(facebookSignIn("fb-token-ana"));
        Intent username = AppDriver.nextStartedActivity(20000);
        assertType(Params.ActivityType.ACTIVITY_TYPE_SIGNUP_ADDITIONAL, username);
        Activity pick = AppDriver.launch(username).get();
        type(pick, R.id.signup_username, "ana");
        click(pick, R.id.signup_next_button);
        assertNotNull(AppDriver.nextStartedActivity(20000));
        // lookupuser answers 200 once the chosen username exists on the server.
        assertTrue(http("GET", "/api/lookupuser/ana", null).startsWith("200"));

        // The same token a second time must open home directly.
        screen.onFacebookRetrieveAccessToken(facebookSignIn("fb-token-ana"));
        Intent home = AppDriver.nextStartedActivity(20000);
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // The third token equals the seeded user's email; the sign-up screen must then show
        // EmailMatchFragment in its container.
        screen.onFacebookRetrieveAccessToken(facebookSignIn("bob@example.com"));
        assertTrue(AppDriver.runUntil(() -> signUp.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.valdato.snuppsdroid.gatekeeper.EmailMatchFragment, 20000));
    }

    /** The stand-in for Facebook's sign-in: the token it would hand back, made current as the SDK does. */
    private static com.facebook.AccessToken facebookSignIn(String token) {
        // The token uses the app's facebook_app_id and a user id made from the token's hashCode,
        // so the same token always gives the same user id; it grants the email permission and
        // expires an hour from now.
        com.facebook.AccessToken t = new com.facebook.AccessToken(token, RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id),
                "fb-" + token.hashCode(), java.util.Collections.singleton("email"), java.util.Collections.emptySet(), null,
                com.facebook.AccessTokenSource.WEB_VIEW, new java.util.Date(System.currentTimeMillis() + 3600000L), null, null);
        // Made current so code that asks the SDK for the current token sees this one.
        com.facebook.AccessToken.setCurrentAccessToken(t);
        return t;
    }

    /** After sign-up, a picture from the camera (its stand-in) is uploaded as the avatar; the step then offers to go on. */
    @Test
    public void avatarFromCameraAfterSignUp() throws Exception {
        // A front-facing camera is registered with the camera shadow at index 0, so the capture
        // screen finds a camera to open.
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        // Camera and storage permissions are granted in advance so no permission prompt interrupts
        // the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The avatar step is launched from the log-in screen that logIn returns.
        ActivityLauncher.launchPostSignUpAvatar(logIn("bob", "secret1"));
        Activity avatarStep = follow();
        click(avatarStep, R.id.take_a_picture);
        Intent capture = AppDriver.nextStartedActivity(5000);
        assertNotNull(capture);
        Activity camera = AppDriver.launch(capture).get();
        click(camera, R.id.take_picture_button);
        View confirm = camera.findViewById(R.id.confirm);
        // The confirm button is polled until it is shown and enabled after the shot.
        assertTrue(AppDriver.runUntil(() -> confirm.isShown() && confirm.isEnabled(), 20000));
        confirm.performClick();
        // The camera screen must finish on its own, with RESULT_OK.
        assertTrue(AppDriver.runUntil(camera::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String me = me();
        // The upload is checked on the server: the user's avatarId must be all digits.
        assertTrue(field(http("GET", "/api/users/" + me, null), "avatarId").matches("[0-9]+"));
        // The camera's result intent is delivered to the avatar step through its shadow, as the
        // reply to the capture request.
        shadowOf(avatarStep).receiveResult(capture, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        // With an avatar set, the step must show its get-started button and hide skip.
        assertTrue(avatarStep.findViewById(R.id.get_started_button).isShown());
        assertFalse(avatarStep.findViewById(R.id.skip_button).isShown());
    }

    /** A refused permission reaches the screen that asked, also when it wants no never-ask-again rationale. */
    @Test
    public void refusedPermissionReachesTheAskingScreen() {
        BaseActivity a = (BaseActivity) walkthrough();
        List<String> refused = new ArrayList<>();
        // The callbacks record only denials; the never-ask-again rationale is turned off so that
        // path is covered.
        a.requestPermissions(new ActivityPermissionsCallbacks() {
            @Override public String permissionGetNeverAskAgainRationale(List<String> perms) { return null; }
            @Override public boolean permissionShouldShowNeverAskAgainRationale() { return false; }
            @Override public void permissionBackFromSettings() { }
            @Override public void onPermissionsAllGranted() { }
            @Override public void onPermissionsGranted(int requestCode, List<String> perms) { }
            @Override public void onPermissionsDenied(int requestCode, List<String> perms) { refused.addAll(perms); }
            @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
        }, android.Manifest.permission.CAMERA);
        // Robolectric records the request; its code and permissions are answered with a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Exactly the camera permission must reach onPermissionsDenied.
        assertEquals(Collections.singletonList(android.Manifest.permission.CAMERA), refused);
    }

    /** After sign-up's avatar step, pick interests, follow all top users of a tab, then go on to home. */
    @Test
    public void interestsThenTopUsers() throws Exception {
        String carol = seedUser("carol", "carol@example.com", "secret1"), dave = seedUser("dave", "dave@example.com", "secret1");
        // Both seeded users get interests 4, 5 and 6; the test expects picking Art, Books and
        // Cameras to save those same ids.
        String chosen = "{\"interests\":[{\"interestId\":\"4\"},{\"interestId\":\"5\"},{\"interestId\":\"6\"}]}";
        // Each PUT uses that user's own session cookie; field here only makes sure the reply was
        // 200.
        field(http("PUT", "/api/users/" + carol + "/interests", chosen, cookieOf("carol", "secret1")), "userId");
        field(http("PUT", "/api/users/" + dave + "/interests", chosen, cookieOf("dave", "secret1")), "userId");
        ActivityLauncher.launchPostSignUpAvatar(logIn("bob", "secret1"));
        // Skipping the avatar step must lead to the interests screen.
        click(follow(), R.id.skip_button);
        Activity interests = follow();
        androidx.recyclerview.widget.RecyclerView grid = interests.findViewById(R.id.recycler_view);
        for (String title : new String[]{"Art", "Books", "Cameras"}) {
            // Cells are searched among the grid's current children, so each title must be laid out
            // and not only present in the adapter.
            assertTrue(title, AppDriver.runUntil(() -> cellWith(grid, title) != null, 20000));
            cellWith(grid, title).performClick();
        }
        click(interests, R.id.next_button);
        Intent top = AppDriver.nextStartedActivity(20000);
        assertType(Params.ActivityType.ACTIVITY_TYPE_LANDING_TOP_USERS, top);
        String me = me();
        String saved = http("GET", "/api/users/" + me + "/interests", null);
        // The saved interests are read back from the server for the logged-in user.
        for (String id : new String[]{"4", "5", "6"}) assertTrue(saved, saved.contains("\"interestId\":\"" + id + "\""));
        Activity topUsers = AppDriver.launch(top).get();
        com.google.android.material.tabs.TabLayout tabs = topUsers.findViewById(R.id.interestsTab);
        // The top-users screen must build three tabs.
        assertTrue(AppDriver.runUntil(() -> tabs.getTabCount() == 3, 20000));
        View followAll = topUsers.findViewById(R.id.followButton);
        // Follow-all is pressed only once it is enabled.
        assertTrue(AppDriver.runUntil(followAll::isEnabled, 20000));
        http("PUT", "/api/users/" + dave + "/blocks/" + me, "{\"blocked\":true}", cookieOf("dave", "secret1")); // his follow will fail
        followAll.performClick();
        // Polls the server until the first seeded user lists the logged-in user as FOLLOWED.
        assertTrue(AppDriver.runUntil(() -> {
            try {
                return http("GET", "/api/users/" + carol + "/followers/" + me, null).contains("\"FOLLOWED\"");
            } catch (Exception e) {
                return false;
            }
        }, 20000));
        // Even with one follow refused, the button must be enabled again within 10 seconds.
        assertTrue("one failed follow leaves the button off", AppDriver.runUntil(followAll::isEnabled, 10000));
        // Three Next clicks, one per tab, must end by starting home.
        for (int i = 0; i < 3; i++) click(topUsers, R.id.nextButton);
        Intent home = AppDriver.nextStartedActivity(5000);
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    /**
     * Scans only the attached children; returns null when no cell's subtitle equals the title
     * exactly.
     */
    private static View cellWith(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            TextView text = cell.findViewById(R.id.item_subtitle);
            if (text != null && title.contentEquals(text.getText())) return cell;
        }
        return null;
    }

    private static Intent openLink(String link) {
        // A view intent is dispatched and the splash finished in onCreate, so, as on a device, it goes no further.
        org.robolectric.Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse(link))).create();
        // The started intent is what the link resolved to, or null if nothing started within 20
        // seconds.
        return AppDriver.nextStartedActivity(20000);
    }

    private static String field(String response, String name) {
        assertTrue(response, response.startsWith("200"));
        // The greedy leading .* picks the last occurrence of the name, and (?s) lets it span
        // lines; e.g. "200 {"userId":"7"}" gives 7. A number value or a missing name leaves the
        // whole response unchanged.
        return response.replaceAll("(?s).*\"" + name + "\":\"([^\"]+)\".*", "$1");
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text exactly; a partial
     * match does not count.
     */
    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Depth-first search that returns the first WebView found, or null if there is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
