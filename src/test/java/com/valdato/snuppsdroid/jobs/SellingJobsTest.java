package com.valdato.snuppsdroid.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.icu.text.DateTimePatternGenerator;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.activity.EbayListingActivity;
import com.valdato.snuppsdroid.activity.HomeActivity;
import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.data.shop.ShopAuthorities;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemsForSale;
import com.valdato.snuppsdroid.start.AppDriver;
import com.valdato.snuppsdroid.start.AppRunner;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.widget.FollowButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Selling with offers, eBay, invites and sharing a profile (jobs 54-61). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = SellingJobsTest.IcuDateFormat.class) // eBay end dates show weekdays
public class SellingJobsTest {

    private static final String API = "http://localhost:" + AppRunner.PORT + "/api";
    private static final String SHOP = "http://localhost:" + AppRunner.PORT;

    @Before
    public void setUp() {
        StubServer.reset();
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void tearDown() {
        StubServer.reset();
        ShopAuthorities shop = ShopAuthorities.getInstance(app()); // the eBay sign-in outlives the test's app
        shop.removeAuthority(shop.getEBayAuthority());
    }

    // ---- 54-56: offers ----

    @Test
    public void sellerAcceptsOffersSetsMinimumAndEndsOffers() throws Exception {
        String[] sam = signUp("sam");
        String itemId = newItem(sam, "Lamp");
        Activity home = loginApp(sam);
        Activity item = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(sam[0], itemId), false));
        click(view(item, R.id.accept_offers));
        assertTrue(AppDriver.runUntil(() -> listing(sam, itemId) != null, 10000));

        click(view(item, R.id.accept_offers));
        clickText(dialog(), app().getString(R.string.listing_offer_set_minimum_title));
        Dialog minimum = dialog();
        ((EditText) find(minimum.getWindow().getDecorView(), EditText.class)).setText("25");
        click(minimum.findViewById(R.id.action_sheet_positive_button));
        assertTrue(AppDriver.runUntil(() -> "25.00".equals(listing(sam, itemId).optString("minimumOfferAmount")), 10000));

        click(view(item, R.id.accept_offers));
        clickText(dialog(), app().getString(R.string.listing_end_offers_action));
        clickText(dialog(), app().getString(R.string.listing_end_offers_action));
        assertTrue(AppDriver.runUntil(() -> "Ended".equals(listing(sam, itemId).optString("listingStatus")), 10000));
    }

    @Test
    public void buyerMakesAnOfferBelowTheMinimumThenAValidOneAndWithdrawsIt() throws Exception {
        String[] sam = signUp("sam"), bo = signUp("bo");
        String itemId = newItem(sam, "Lamp");
        String listingId = http("POST", "/users/" + sam[0] + "/items/" + itemId + "/listings", sam[1], "{}")
                .getString("listingId");
        String listingUri = "/users/" + sam[0] + "/items/" + itemId + "/listings/" + listingId;
        http("PUT", listingUri, sam[1], "{\"minimumOfferAmount\":\"10\"}");
        Activity home = loginApp(bo);
        Activity item = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(sam[0], itemId), false));

        click(shown(item, R.id.shop_button));
        offer("5"); // below the seller's minimum: the server refuses it and the sheet stays
        assertEquals(0, http("GET", listingUri + "/offers", sam[1], null).getJSONArray("offers").length());
        offer("12");
        assertTrue(AppDriver.runUntil(() -> "OFFERED".equals(offerStatus(sam, listingUri, bo)), 10000));

        click(shown(item, R.id.shop_button));
        clickText(dialog(), app().getString(R.string.listing_offer_withdraw_action));
        clickText(dialog(), app().getString(R.string.listing_offer_withdraw_action));
        assertTrue(AppDriver.runUntil(() -> "WITHDRAWN".equals(offerStatus(sam, listingUri, bo)), 10000));
    }

    @Test
    public void sellerRejectsAnOfferAcceptsAnotherAndMarksTheItemSoldToThatBuyer() throws Exception {
        String[] sam = signUp("sam"), bo = signUp("bo"), cy = signUp("cy");
        String itemId = newItem(sam, "Lamp");
        String listingId = http("POST", "/users/" + sam[0] + "/items/" + itemId + "/listings", sam[1], "{}")
                .getString("listingId");
        String listingUri = "/users/" + sam[0] + "/items/" + itemId + "/listings/" + listingId;
        http("PUT", listingUri + "/offers/" + bo[0], bo[1], "{\"offerStatus\":\"OFFERED\",\"amount\":\"12\"}");
        http("PUT", listingUri + "/offers/" + cy[0], cy[1], "{\"offerStatus\":\"OFFERED\",\"amount\":\"15\"}");
        Activity home = loginApp(sam);
        Activity item = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(sam[0], itemId), false));

        Activity details = open(() -> clickText(item.getWindow().getDecorView(), "bo"));
        click(view(details, R.id.action_reject_offer));
        clickText(dialog(), app().getString(R.string.listing_offer_reject_action));
        assertTrue(AppDriver.runUntil(() -> "REJECTED".equals(offerStatus(sam, listingUri, bo)), 10000));

        details = open(() -> clickText(item.getWindow().getDecorView(), "cy"));
        click(view(details, R.id.action_accept_offer));
        assertTrue(AppDriver.runUntil(() -> "ACCEPTED".equals(offerStatus(sam, listingUri, cy)), 10000));
        assertNotNull("accepting leads to the thread", AppDriver.nextStartedActivity(10000));

        click(view(item, R.id.accept_offers));
        clickText(dialog(), app().getString(R.string.listing_mark_sold_action));
        Dialog sheet = dialog();
        clickText(sheet.getWindow().getDecorView(), "cy");
        click(sheet.findViewById(R.id.sold_button));
        assertTrue(AppDriver.runUntil(() -> "Sold".equals(listing(sam, itemId).optString("listingStatus")), 10000));
        assertTrue(http("GET", "/users/" + sam[0] + "/threads/" + cy[0] + "/listings/" + listingId + "/messages",
                sam[1], null).toString().contains("Marked as sold."));
    }

    // ---- 60-61: invites and sharing ----

    @Test
    public void userInvitesByEmailThenFindsAFriendAndFollowsThem() throws Exception {
        String[] sam = signUp("sam"), bo = signUp("bo");
        Activity home = loginApp(sam);
        Activity invite = open(() -> ActivityLauncher.launchInvite(home));
        ResolveInfo mailApp = new ResolveInfo(); // the device's mail app
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        click(view(invite, R.id.action_invite_email));
        Intent sent = AppDriver.nextStartedActivity(10000);
        assertNotNull("no invitation composed", sent);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost"));

        ((EditText) view(invite, R.id.toolbar_search)).setText("bo");
        View results = view(invite, R.id.search_recycler_view);
        assertTrue(AppDriver.runUntil(() -> find(results, FollowButton.class) != null, 10000));
        click(find(results, FollowButton.class));
        assertTrue(AppDriver.runUntil(() -> http2("GET", "/users/" + sam[0] + "/following", sam[1])
                .contains("\"" + bo[0] + "\""), 10000));
    }

    @Test
    public void userSharesTheirProfileWithTheInviteLinkOnTwitter() throws Exception {
        String[] sam = signUp("sam");
        Activity home = loginApp(sam);
        Activity invite = open(() -> ActivityLauncher.launchInvite(home));
        Activity share = open(() -> click(view(invite, R.id.action_share_profile)));
        TextView message = (TextView) view(share, R.id.content_text);
        assertTrue(AppDriver.runUntil(() -> message.getText().toString().contains("http://localhost"), 10000));
        assertEquals("@sam", ((TextView) view(share, R.id.subtitle_text)).getText().toString());

        view(share, R.id.action_share_twitter).performClick(); // a toggle: it answers false, having no click listener
        Intent tweet = AppDriver.nextStartedActivity(10000);
        assertNotNull("no tweet composed", tweet);
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals(message.getText().toString(), tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- 57: eBay ----

    @Test
    public void sellerConnectsEbayThroughItsSignInPageAndDisconnects() throws Exception {
        String[] sam = signUp("sam");
        newItem(sam, "Lamp");
        Activity home = loginApp(sam);
        connectEbay(home, sam[0], "Lamp");
        assertNotNull(ShopAuthorities.getInstance(app()).getEBayAuthority().getAccessToken());

        Activity settings = open(() -> ActivityLauncher.launchEbayConnectSettings(home));
        click(view(settings, R.id.action_unlink));
        assertTrue(settings.isFinishing());
        assertEquals(null, ShopAuthorities.getInstance(app()).getEBayAuthority().getAccessToken());
    }

    @Test
    public void sellerListsAnItemOnEbayThroughTheListingSteps() throws Exception {
        String[] sam = signUp("sam");
        String itemId = newItem(sam, "Lamp");
        addPhoto(sam, itemId); // the listing form shows the item's photo
        Activity form = AppDriver.launch(connectEbay(loginApp(sam), sam[0], "Lamp")).get();
        ((EditText) view(form, R.id.description)).setText("A brass lamp.");
        click(view(form, R.id.category_button));
        Dialog categories = dialog();
        ((EditText) find(categories.getWindow().getDecorView(), EditText.class)).setText("Paint");
        assertTrue(AppDriver.runUntil(() -> findText(categories.getWindow().getDecorView(), "Paintings") != null, 10000));
        clickText(categories, "Paintings");
        next(form); // details -> specifics
        String[][] specifics = {{"Brand", "Unbranded"}, {"Country/Region of Manufacture", "United Kingdom"}, {"Year", "2000"}};
        for (String[] specific : specifics) {
            clickText(form.getWindow().getDecorView(), specific[0]);
            clickText(dialog(), specific[1]);
        }
        next(form); // -> condition
        click(view(form, R.id.condition_button));
        clickText(dialog(), "New");
        next(form); // -> price
        ((EditText) view(form, R.id.selling_price_value)).setText("20");
        ((EditText) view(form, R.id.item_location)).setText("SW1A 1AA");
        ((EditText) view(form, R.id.paypal_email_address)).setText("sam@example.com");
        next(form); // -> shipping
        View options = view(form, R.id.recycler_view);
        assertTrue(AppDriver.runUntil(() -> findText(options, "Expedited shipping") != null, 10000));
        clickText(options, "Expedited shipping"); // beside the first, checked already
        next(form); // verified -> review
        view(form, R.id.terms_link);
        next(form); // submit
        assertTrue(AppDriver.runUntil(form::isFinishing, 10000));
        assertTrue("the item has no eBay listing", AppDriver.runUntil(() -> listing(sam, itemId, "ebay") != null, 20000));
        JSONObject ebay = listing(sam, itemId, "ebay");
        assertEquals("Active", ebay.optString("listingStatus"));
        assertEquals(20, Double.parseDouble(ebay.optString("price")), 0);
    }

    @Test
    public void sellerEndsTheirEbayListingFromTheItemScreen() throws Exception {
        String[] sam = signUp("sam");
        String itemId = newItem(sam, "Lamp");
        Activity home = loginApp(sam);
        connectEbay(home, sam[0], "Lamp");
        String token = ShopAuthorities.getInstance(app()).getEBayAuthority().getAccessToken();
        http("POST", "/shop/list/ebay/submit", sam[1], "{\"authorization\":{\"accessToken\":\"" + token // as job 58 lists it
                + "\"},\"item\":{\"itemId\":\"" + itemId + "\"},\"listing\":{\"title\":\"Lamp\",\"categoryId\":\"551\","
                + "\"condition\":{\"conditionId\":\"1000\"},\"price\":\"20\",\"paypalEmailAddress\":\"sam@example.com\"}}");
        Activity item = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(sam[0], itemId), false));
        click(shown(item, R.id.manage_listing));
        clickText(dialog(), app().getString(R.string.listing_ebay_end_action));
        click(dialog().findViewById(R.id.end_unavailable));
        assertTrue(AppDriver.runUntil(() -> "Ended".equals(listing(sam, itemId, "ebay").optString("listingStatus")), 10000));
    }

    // ---- helpers ----

    /** Android's java.text.SimpleDateFormat reads ICU's stand-alone letters (c, L); the JVM's reads E and M. */
    @Implements(android.text.format.DateFormat.class)
    public static class IcuDateFormat {
        @Implementation
        protected static String getBestDateTimePattern(Locale locale, String skeleton) {
            return DateTimePatternGenerator.getInstance(locale).getBestPattern(skeleton).replace('c', 'E').replace('L', 'M');
        }
    }
    /** Picks the item for eBay from the sale shelf, signs in on eBay's page: the listing form's intent. */
    private static Intent connectEbay(Activity home, String userId, String title) throws Exception {
        Activity sale = open(() -> ActivityLauncher.launchShelfContainerSale(home, ItemsForSale.get(userId)));
        click(view(sale, R.id.list_item_button));
        Activity login = open(() -> clickText(dialog(), title));
        WebView web = (WebView) find(login.getWindow().getDecorView(), WebView.class);
        String signIn = shadowOf(web).getLastLoadedUrl();
        assertTrue(signIn, signIn.contains("/list/ebay/signin"));
        HttpURLConnection c = (HttpURLConnection) new URL(signIn).openConnection(); // eBay's page, as the browser would
        c.setInstanceFollowRedirects(false);
        URL signedIn = new URL(new URL(signIn), c.getHeaderField("Location"));
        shadowOf(web).getWebViewClient().onPageFinished(web, signedIn.toString());
        Intent form = AppDriver.nextStartedActivity(10000);
        assertNotNull("no listing form after signing in", form);
        assertEquals(EbayListingActivity.class.getName(), form.getComponent().getClassName());
        return form;
    }

    /** Taps the listing form's next button once it is enabled. */
    private static void next(Activity form) {
        View next = view(form, R.id.nextButton);
        assertTrue("next stays disabled", AppDriver.runUntil(next::isEnabled, 10000));
        androidx.fragment.app.FragmentManager steps = ((androidx.fragment.app.FragmentActivity) form).getSupportFragmentManager();
        androidx.fragment.app.Fragment step = steps.findFragmentById(R.id.container);
        click(next);
        assertTrue("the form stays on its step", AppDriver.runUntil(() -> form.isFinishing()
                || steps.findFragmentById(R.id.container) != step, 20000));
    }


    /** Types the amount into the open offer sheet and sends it. */
    private static void offer(String amount) {
        Dialog sheet = dialog();
        ((EditText) find(sheet.getWindow().getDecorView(), EditText.class)).setText(amount);
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        click(sheet.findViewById(R.id.action_sheet_positive_button));
        assertTrue("the offer got no answer", AppDriver.runUntil(() -> !sheet.isShowing() // sent, or refused with an error
                || org.robolectric.shadows.ShadowToast.shownToastCount() > toasts, 20000));
    }

    private static String offerStatus(String[] seller, String listingUri, String[] buyer) {
        try {
            return http("GET", listingUri + "/offers/" + buyer[0], seller[1], null).optString("offerStatus");
        } catch (Throwable e) {
            return null;
        }
    }

    /** The shown view with this id (a screen may hold hidden ones of the same id). */
    private static View shown(Activity activity, int id) {
        View[] v = new View[1];
        assertTrue("no shown " + app().getResources().getResourceEntryName(id), AppDriver.runUntil(
                () -> (v[0] = shownIn(activity.getWindow().getDecorView(), id)) != null, 15000));
        return v[0];
    }

    private static View shownIn(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownIn(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs a user up and logs in over HTTP: {userId, cookie}. */
    private static String[] signUp(String name) throws Exception {
        http("POST", "/users", null, "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@example.com\",\"givenName\":\"" + name + "\"},\"settings\":{\"password\":\"secret1\"}}");
        HttpURLConnection c = connect("POST", "/login", null, "userName=" + name + "&password=secret1",
                "application/x-www-form-urlencoded");
        assertEquals(200, c.getResponseCode());
        String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        return new String[]{new JSONObject(read(c.getInputStream())).getString("userId"), cookie};
    }

    /** Gives the app's CookieManager the user's session, then runs the program's start up to Home. */
    private static Activity loginApp(String[] user) {
        CookieManager.getInstance().setCookie(app().getString(R.string.root_rest_api_url), user[1]);
        ((ValdatoApplication) app()).setLoggedInUserId(user[0]); // as onCreate does with a session
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), StartUpActivity.class));
        Intent home = AppDriver.nextStartedActivity(20000);
        assertNotNull("the start led nowhere", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return AppDriver.launch(home).get();
    }

    private static String newItem(String[] user, String title) throws Exception {
        return http("POST", "/users/" + user[0] + "/items", user[1], "{\"title\":\"" + title
                + "\",\"location\":{\"countryCode\":\"GB\",\"city\":\"London\",\"latitude\":51.5,\"longitude\":-0.12}}")
                .getString("itemId");
    }

    private static void addPhoto(String[] user, String itemId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API + "/users/" + user[0] + "/items/" + itemId + "/views/v1")
                .openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Cookie", user[1]);
        c.setRequestProperty("Content-Type", "image/png");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** The item's Valdato listing as the server holds it, or null. */
    private static JSONObject listing(String[] owner, String itemId) {
        return listing(owner, itemId, "valdato");
    }

    private static JSONObject listing(String[] owner, String itemId, String authority) {
        try {
            JSONObject item = http("GET", "/users/" + owner[0] + "/items/" + itemId, owner[1], null);
            for (int i = 0; i < item.optJSONArray("listings").length(); i++) {
                JSONObject l = item.getJSONArray("listings").getJSONObject(i);
                if (authority.equals(l.optString("authority"))) return l;
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the ActivityLauncher, then runs the activity it starts. */
    private static Activity open(Runnable launcher) {
        launcher.run();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull("nothing was launched", next);
        return AppDriver.launch(next).get();
    }

    private static View view(Activity activity, int id) {
        View[] v = new View[1];

        assertTrue("no view " + app().getResources().getResourceEntryName(id), AppDriver.runUntil(
                () -> (v[0] = activity.findViewById(id)) != null && v[0].isShown(), 15000));
        return v[0];
    }

    /** Clicks the view once a user could press it: shown, enabled and on screen. */
    private static void click(View v) {
        assertTrue("can't press " + v, AppDriver.runUntil(() -> {
            if (!v.getGlobalVisibleRect(new android.graphics.Rect())) v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            return v.isShown() && v.isEnabled() && v.getGlobalVisibleRect(new android.graphics.Rect()); // scrolled to, as a user would
        }, 15000));
        assertTrue(v.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        Dialog[] d = new Dialog[1];
        assertTrue("no dialog", AppDriver.runUntil(() -> (d[0] = ShadowDialog.getLatestDialog()) != null
                && d[0].isShowing(), 10000));
        return d[0];
    }

    /** Clicks the view that shows the text, or its nearest clickable parent. */
    private static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private static void clickText(View root, String text) {
        View[] shown = new View[1];
        assertTrue("no \"" + text + "\"", AppDriver.runUntil(() -> (shown[0] = findText(root, text)) != null, 15000));
        View v = shown[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JSONObject http(String method, String path, String cookie, String json) throws Exception {
        HttpURLConnection c = connect(method, path, cookie, json, "application/json");
        int code = c.getResponseCode();
        String body = read(code < 400 ? c.getInputStream() : c.getErrorStream());
        if (code >= 400) throw new AssertionError(method + " " + path + ": " + code + " " + body);
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    private static HttpURLConnection connect(String method, String path, String cookie, String body, String type)
            throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL((path.startsWith("/shop") ? SHOP : API) + path).openConnection();
        c.setRequestMethod(method);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    private static String http2(String method, String path, String cookie) {
        try {
            return http(method, path, cookie, null).toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
