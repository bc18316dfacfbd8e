/*
 * Drives the app end to end under Robolectric against a stub HTTP server, covering offers, marking
 * items sold, invites, profile sharing and eBay listings. Each test first sets up users, items,
 * listings and offers directly over HTTP. It then logs the app in by seeding its CookieManager and
 * running StartUpActivity through to HomeActivity. Screens are opened by taking the next started
 * intent and launching it through AppDriver, and views and dialogs are found by id, by type or by
 * visible text, polling for up to 10 to 20 seconds. Outcomes are checked by reading the server's
 * state back over HTTP.
 */
package com.valdato.snuppsdroid.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.icu.text.DateTimePatternGenerator;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import com.valdato.snuppsdroid.widget.TitleButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

/** Selling with offers, eBay, invites and sharing a profile. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = SellingJobsTest.IcuDateFormat.class) // eBay end dates show weekdays
public class SellingJobsTest {

    /**
     * Base URL for REST calls. connect() sends paths that start with "/shop" to SHOP instead,
     * which has no "/api" suffix. Both point at the port AppRunner exposes.
     */
    private static final String API = "http://localhost:" + AppRunner.PORT + "/api";
    private static final String SHOP = "http://localhost:" + AppRunner.PORT;

    /**
     * Clears the server and every stored cookie so that a session from an earlier test cannot
     * authenticate this test's app requests.
     */
    @Before
    public void setUp() {
        StubServer.reset();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Resets the server again after the test. It also removes the eBay authority held by the
     * ShopAuthorities singleton, so the next test starts unconnected.
     */
    @After
    public void tearDown() {
        StubServer.reset();
        ShopAuthorities shop = ShopAuthorities.getInstance(app()); // the eBay sign-in outlives the test's app
        shop.removeAuthority(shop.getEBayAuthority());
    }

    // ---- 54-56: offers ----

    @Test
    public void sellerAcceptsOffersSetsMinimumAndEndsOffers() throws Exception {
        // signUp returns {userId, cookie}: index 0 goes into URLs and index 1 is sent as the
        // Cookie header.
        String[] sam = signUp("sam");
        String itemId = newItem(sam, "Lamp");
        Activity home = loginApp(sam);
        Activity item = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(sam[0], itemId), false));
        click(view(item, R.id.accept_offers));
        // Tapping accept_offers makes the app create the listing on the server. The test polls
        // until it exists because the following steps act on that listing.
        assertTrue(AppDriver.runUntil(() -> listing(sam, itemId) != null, 10000));

        clickText(item.getWindow().getDecorView(), app().getString(R.string.listing_offers_accepting_title)); // once the item knows its listing
        // The option opens a second dialog. dialog() returns the latest showing one, so `minimum`
        // is the amount sheet rather than the action sheet.
        clickText(dialog(), app().getString(R.string.listing_offer_set_minimum_title));
        Dialog minimum = dialog();
        ((EditText) find(minimum.getWindow().getDecorView(), EditText.class)).setText("25");
        click(minimum.findViewById(R.id.action_sheet_positive_button));
        // The server stores the typed 25 with two decimals, so the check compares against "25.00".
        // The check polls because the app's update is asynchronous.
        assertTrue(AppDriver.runUntil(() -> "25.00".equals(listing(sam, itemId).optString("minimumOfferAmount")), 10000));

        click(view(item, R.id.accept_offers));
        // The same label is clicked twice. The first click picks the action in the sheet, and the
        // second finds that label again in the newer dialog that dialog() then returns.
        clickText(dialog(), app().getString(R.string.listing_end_offers_action));
        clickText(dialog(), app().getString(R.string.listing_end_offers_action));
        assertTrue(AppDriver.runUntil(() -> "Ended".equals(listing(sam, itemId).optString("listingStatus")), 10000));
    }

    @Test
    public void buyerMakesAnOfferBelowTheMinimumThenAValidOneAndWithdrawsIt() throws Exception {
        String[] sam = signUp("sam"), bo = signUp("bo");
        String itemId = newItem(sam, "Lamp");
        // Creates the listing directly as the seller with an empty body. The response carries the
        // new listingId.
        String listingId = http("POST", "/users/" + sam[0] + "/items/" + itemId + "/listings", sam[1], "{}")
                .getString("listingId");
        String listingUri = "/users/" + sam[0] + "/items/" + itemId + "/listings/" + listingId;
        // A minimum of 10 makes the later offer of 5 fall below it and the offer of 12 pass.
        http("PUT", listingUri, sam[1], "{\"minimumOfferAmount\":\"10\"}");
        Activity home = loginApp(bo);
        Activity item = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(sam[0], itemId), false));

        // shown() is used because the screen can hold hidden views with this id.
        click(shown(item, R.id.shop_button));
        offer("5"); // below the seller's minimum: the server refuses it and the sheet stays
        // Read as the seller, an empty offers array shows that the refused offer left nothing
        // stored.
        assertEquals(0, http("GET", listingUri + "/offers", sam[1], null).getJSONArray("offers").length());
        offer("12");
        // offerStatus returns null on any request failure, so the poll keeps waiting instead of
        // failing at once.
        assertTrue(AppDriver.runUntil(() -> "OFFERED".equals(offerStatus(sam, listingUri, bo)), 10000));

        Activity thread = open(() -> ActivityLauncher.launchThreadListing(home, sam[0], listingId)); // the offer is an event there
        // The expected event text is built from the listing's own currencyCode, so the check does
        // not depend on which currency the server assigns.
        String offered = "Offer of 12.00 " + http("GET", listingUri, sam[1], null).getString("currencyCode") + ".";
        assertTrue(AppDriver.runUntil(() -> findText(thread.getWindow().getDecorView(), offered) != null, 10000));
        // The toolbar action opens the offer actions. Withdraw is then clicked once in the sheet
        // and once in its confirmation.
        click(shown(thread, R.id.toolbar_action_button));
        clickText(dialog(), app().getString(R.string.listing_offer_withdraw_action));
        clickText(dialog(), app().getString(R.string.listing_offer_withdraw_action));
        assertTrue(AppDriver.runUntil(() -> "WITHDRAWN".equals(offerStatus(sam, listingUri, bo)), 10000));
        // Once the offer is withdrawn, the same toolbar action offers to make a new one, which
        // reopens the amount sheet that offer("15") fills.
        click(shown(thread, R.id.toolbar_action_button));
        clickText(dialog(), app().getString(R.string.listing_offer_make_title));
        offer("15");
        assertTrue(AppDriver.runUntil(() -> "OFFERED".equals(offerStatus(sam, listingUri, bo)), 10000));
    }

    @Test
    public void buyerMakesAFirstOfferFromTheListingThread() throws Exception {
        String[] sam = signUp("sam"), bo = signUp("bo");
        String itemId = newItem(sam, "Lamp");
        String listingId = http("POST", "/users/" + sam[0] + "/items/" + itemId + "/listings", sam[1], "{}")
                .getString("listingId");
        String listingUri = "/users/" + sam[0] + "/items/" + itemId + "/listings/" + listingId;
        Activity home = loginApp(bo);
        Activity thread = open(() -> ActivityLauncher.launchThreadListing(home, sam[0], listingId));
        // Seeing the title shows that the thread has loaded the listing before its toolbar action
        // is used.
        assertTrue(AppDriver.runUntil(() -> findText(thread.getWindow().getDecorView(), "Lamp") != null, 10000));
        click(shown(thread, R.id.toolbar_action_button));
        clickText(dialog(), app().getString(R.string.listing_offer_make_title));
        offer("12");
        assertTrue(AppDriver.runUntil(() -> "OFFERED".equals(offerStatus(sam, listingUri, bo)), 10000));
    }

    @Test
    public void sellerMarksTheItemSoldInTheListingThread() throws Exception {
        String[] sam = signUp("sam"), bo = signUp("bo");
        String itemId = newItem(sam, "Lamp");
        String listingId = http("POST", "/users/" + sam[0] + "/items/" + itemId + "/listings", sam[1], "{}")
                .getString("listingId");
        // The offer is placed with bo's own cookie, as the buyer. The URL is keyed by the buyer's
        // id.
        http("PUT", "/users/" + sam[0] + "/items/" + itemId + "/listings/" + listingId + "/offers/" + bo[0], bo[1],
                "{\"offerStatus\":\"OFFERED\",\"amount\":\"12\"}");
        Activity home = loginApp(sam);
        // The seller opens the thread keyed by the other user (bo) and the listing.
        Activity thread = open(() -> ActivityLauncher.launchThreadListing(home, bo[0], listingId));
        click(shown(thread, R.id.shop_button));
        Dialog sheet = dialog();
        // The sold sheet lists buyers by name. Picking "bo" before sold_button marks the item sold
        // to that buyer.
        clickText(sheet.getWindow().getDecorView(), "bo");
        click(sheet.findViewById(R.id.sold_button));
        assertTrue(AppDriver.runUntil(() -> "Sold".equals(listing(sam, itemId).optString("listingStatus")), 10000));
        String sold = app().getString(R.string.listing_sold_title);
        assertTrue(AppDriver.runUntil(() -> findText(thread.getWindow().getDecorView(), sold) != null, 10000));
    }

    @Test
    public void sellerRejectsAnOfferAcceptsAnotherAndMarksTheItemSoldToThatBuyer() throws Exception {
        // Three buyers are used: bo offers 12, cy offers 15 and di offers 9. di's offer is
        // withdrawn behind the app's back, bo's is rejected and cy's is accepted.
        String[] sam = signUp("sam"), bo = signUp("bo"), cy = signUp("cy"), di = signUp("di");
        String itemId = newItem(sam, "Lamp");
        String listingId = http("POST", "/users/" + sam[0] + "/items/" + itemId + "/listings", sam[1], "{}")
                .getString("listingId");
        String listingUri = "/users/" + sam[0] + "/items/" + itemId + "/listings/" + listingId;
        http("PUT", listingUri + "/offers/" + bo[0], bo[1], "{\"offerStatus\":\"OFFERED\",\"amount\":\"12\"}");
        http("PUT", listingUri + "/offers/" + cy[0], cy[1], "{\"offerStatus\":\"OFFERED\",\"amount\":\"15\"}");
        http("PUT", listingUri + "/offers/" + di[0], di[1], "{\"offerStatus\":\"OFFERED\",\"amount\":\"9\"}");
        Activity home = loginApp(sam);
        Activity item = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(sam[0], itemId), false));

        // Waits for di's offer row to appear on the item screen before tapping it.
        assertTrue(AppDriver.runUntil(() -> findText(item.getWindow().getDecorView(), "di") != null, 10000));
        Activity late = open(() -> clickText(item.getWindow().getDecorView(), "di"));
        // di withdraws on the server after the details screen is already open. The reject that
        // follows then acts on an offer that is no longer OFFERED, and the test expects the screen
        // to close with the failure toast.
        http("PUT", listingUri + "/offers/" + di[0], di[1], "{\"offerStatus\":\"WITHDRAWN\"}"); // meanwhile
        click(view(late, R.id.action_reject_offer));
        clickText(dialog(), app().getString(R.string.listing_offer_reject_action));
        assertTrue(AppDriver.runUntil(late::isFinishing, 10000));
        // The toast's message is read from the R.id.text view inside the toast's view.
        assertEquals(app().getString(R.string.listing_offer_reject_failure_alert_message),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());

        Activity details = open(() -> clickText(item.getWindow().getDecorView(), "bo"));
        click(view(details, R.id.action_reject_offer));
        clickText(dialog(), app().getString(R.string.listing_offer_reject_action));
        assertTrue(AppDriver.runUntil(() -> "REJECTED".equals(offerStatus(sam, listingUri, bo)), 10000));

        details = open(() -> clickText(item.getWindow().getDecorView(), "cy"));
        click(view(details, R.id.action_accept_offer));
        assertTrue(AppDriver.runUntil(() -> "ACCEPTED".equals(offerStatus(sam, listingUri, cy)), 10000));
        // The started thread is only checked for, not launched, so the test carries on from the
        // item screen.
        assertNotNull("accepting leads to the thread", AppDriver.nextStartedActivity(10000));

        click(view(item, R.id.accept_offers));
        // Marking the item sold is reached from the accept_offers action sheet and opens the buyer
        // sheet.
        clickText(dialog(), app().getString(R.string.listing_mark_sold_action));
        Dialog sheet = dialog();
        clickText(sheet.getWindow().getDecorView(), "cy");
        click(sheet.findViewById(R.id.sold_button));
        assertTrue(AppDriver.runUntil(() -> "Sold".equals(listing(sam, itemId).optString("listingStatus")), 10000));
        // Marking the item sold to cy should post "Marked as sold." into the thread between sam
        // and cy. This is checked on the server's messages for that thread.
        assertTrue(http("GET", "/users/" + sam[0] + "/threads/" + cy[0] + "/listings/" + listingId + "/messages",
                sam[1], null).toString().contains("Marked as sold."));
    }

    // ---- 60-61: invites and sharing ----

    @Test
    public void userInvitesByEmailThenFindsAFriendAndFollowsThem() throws Exception {
        String[] sam = signUp("sam"), bo = signUp("bo"), cy = signUp("cy");
        // cy gets one public shelf, and then, using cy's cookie, becomes a follower of sam.
        http("POST", "/users/" + cy[0] + "/shelves", cy[1], "{\"name\":\"Coins\",\"public\":true}");
        http("PUT", "/users/" + sam[0] + "/followers/" + cy[0], cy[1], "{\"followed\":\"FOLLOWED\"}");
        Activity home = loginApp(sam);
        Activity invite = open(() -> ActivityLauncher.launchInvite(home));
        assertTrue("a suggested user without followers shows no shelf count", AppDriver.runUntil(
                () -> findText(invite.getWindow().getDecorView(), "1 shelf") != null, 10000));
        // Registers an activity for a mailto SENDTO intent with the package manager, so the app
        // can resolve a mail app when inviting by email.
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
        // The invitation text must carry a link to the local server's host.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost"));

        ((EditText) view(invite, R.id.toolbar_search)).setText("bo");
        View results = view(invite, R.id.search_recycler_view);
        // The search has produced results once a FollowButton is shown among them.
        assertTrue(AppDriver.runUntil(() -> find(results, FollowButton.class) != null, 10000));
        click(view(invite, R.id.left_icon_search_bar)); // closes the search; the same name typed again opens it
        ((EditText) view(invite, R.id.toolbar_search)).setText("");
        ((EditText) view(invite, R.id.toolbar_search)).setText("bo");
        // After the search is closed and the same name is typed again, the results view has to
        // come back into view.
        assertTrue("the same name typed again is not searched", AppDriver.runUntil(results::isShown, 10000));
        click(find(results, FollowButton.class));
        // Polls sam's following list on the server until bo's id appears in quotes. http2 returns
        // "" on a failed request, so the poll just retries.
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
        // The share message is filled in asynchronously; it is ready once it contains the link.
        assertTrue(AppDriver.runUntil(() -> message.getText().toString().contains("http://localhost"), 10000));
        assertEquals("@sam", ((TextView) view(share, R.id.subtitle_text)).getText().toString());

        view(share, R.id.action_share_twitter).performClick(); // a toggle: it answers false, having no click listener
        Intent tweet = AppDriver.nextStartedActivity(10000);
        assertNotNull("no tweet composed", tweet);
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        // The sent intent's text must be exactly the message shown on the share screen.
        assertEquals(message.getText().toString(), tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- 57: eBay ----

    @Test
    public void sellerConnectsEbayThroughItsSignInPageAndDisconnects() throws Exception {
        String[] sam = signUp("sam");
        newItem(sam, "Lamp");
        Activity home = loginApp(sam);
        connectEbay(home, sam[0], "Lamp");
        // After connectEbay, the stored eBay authority holds an access token.
        assertNotNull(ShopAuthorities.getInstance(app()).getEBayAuthority().getAccessToken());

        Activity settings = open(() -> ActivityLauncher.launchEbayConnectSettings(home));
        click(view(settings, R.id.action_unlink));
        // isFinishing can be checked right after the click because click() idles the main looper.
        assertTrue(settings.isFinishing());
        // Unlinking clears the stored access token.
        assertEquals(null, ShopAuthorities.getInstance(app()).getEBayAuthority().getAccessToken());
    }

    @Test
    public void sellerListsAnItemOnEbayThroughTheListingSteps() throws Exception {
        String[] sam = signUp("sam");
        String itemId = newItem(sam, "Lamp");
        addPhoto(sam, itemId); // the listing form shows the item's photo
        // The ActivityController is kept so the test can pause and resume the form around the
        // category's loading.
        ActivityController<Activity> formScreen = AppDriver.launch(connectEbay(loginApp(sam), sam[0], "Lamp"));
        Activity form = formScreen.get();
        ((EditText) view(form, R.id.description)).setText("A brass lamp.");
        click(view(form, R.id.category_button));
        Dialog categories = dialog();
        ((EditText) find(categories.getWindow().getDecorView(), EditText.class)).setText("Paint");
        assertTrue(AppDriver.runUntil(() -> findText(categories.getWindow().getDecorView(), "Paintings") != null, 10000));
        // The text view itself may have no click listener, so the loop climbs to the nearest
        // parent that has one.
        View paintings = findText(categories.getWindow().getDecorView(), "Paintings");
        while (!paintings.hasOnClickListeners()) paintings = (View) paintings.getParent();
        paintings.performClick();
        formScreen.pause(); // the seller leaves while the category's features load
        // After the category is picked, the latest dialog is the features' progress. It must close
        // even though the form is paused.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("the features' progress stays on", AppDriver.runUntil(() -> !loading.isShowing(), 10000));
        formScreen.resume();
        next(form); // details -> specifics
        // Each pair is a specific's name, clicked on the form, and the value then picked in its
        // dialog.
        String[][] specifics = {{"Brand", "Unbranded"}, {"Country/Region of Manufacture", "United Kingdom"}, {"Year", "2000"}};
        for (String[] specific : specifics) {
            // The value dialog is found afresh for each specific, so each click goes to the dialog
            // that specific opened.
            clickText(form.getWindow().getDecorView(), specific[0]);
            clickText(dialog(), specific[1]);
        }
        next(form); // -> condition
        click(view(form, R.id.condition_button));
        clickText(dialog(), "New");
        next(form); // -> price
        form.onBackPressed(); // the system back returns to the condition step
        next(form); // -> price again, not the step after it
        ((EditText) view(form, R.id.selling_price_value)).setText("20");
        ((EditText) view(form, R.id.item_location)).setText("SW1A 1AA");
        ((EditText) view(form, R.id.paypal_email_address)).setText("sam@example.com");
        next(form); // -> shipping
        AppDriver.screenshot(form, "selling-ebay-shipping"); // draws the size slider
        View slider = view(form, R.id.sell_shipping_slider);
        // x is one pixel inside the right edge. For example, a 400 px wide slider is touched at x
        // 399.
        touch(slider, slider.getWidth() - 1); // its last stop, "Other"
        // Both the size and the weight dialogs are accepted as they open, through action_done.
        click(view(form, R.id.package_dimension_other_size_button));
        click(dialog().findViewById(R.id.action_done));
        click(view(form, R.id.package_dimension_other_weight_button));
        click(dialog().findViewById(R.id.action_done));
        View options = view(form, R.id.recycler_view);
        // The shipping options load into the recycler view after the package is set, so the test
        // waits for the option text.
        assertTrue(AppDriver.runUntil(() -> findText(options, "Expedited shipping") != null, 10000));
        clickText(options, "Expedited shipping"); // beside the first, checked already
        next(form); // verified -> review
        // The terms link opens its own activity. view() waits for the learn-more link, and the
        // subtitle string must not be shown there.
        Activity terms = open(() -> click(view(form, R.id.terms_link)));
        view(terms, R.id.listing_terms_learn_more_1);
        assertEquals(null, findText(terms.getWindow().getDecorView(), app().getString(R.string.listing_ebay_terms_subtitle)));
        next(form); // submit
        assertTrue(AppDriver.runUntil(form::isFinishing, 10000));
        // Submitting can take longer than the other steps, so this poll allows 20 seconds.
        assertTrue("the item has no eBay listing", AppDriver.runUntil(() -> listing(sam, itemId, "ebay") != null, 20000));
        JSONObject ebay = listing(sam, itemId, "ebay");
        assertEquals("Active", ebay.optString("listingStatus"));
        // The price is compared as a double with zero tolerance, so "20" and "20.00" both pass.
        assertEquals(20, Double.parseDouble(ebay.optString("price")), 0);
        // The stored eBay listing is fetched by POSTing the access token to the shop endpoint. Its
        // packageInfo must record the "other" size picked on the slider and a positive weight.
        JSONObject stored = http("POST", "/shop/list/ebay/items/" + ebay.getString("listingId"), sam[1], "{\"authorization\":"
                + "{\"accessToken\":\"" + ShopAuthorities.getInstance(app()).getEBayAuthority().getAccessToken() + "\"}}");
        JSONObject pkg = stored.getJSONObject("packageInfo");
        assertEquals("other", pkg.getString("size"));
        assertTrue(pkg.getJSONObject("dimensions").getInt("weight") > 0);
    }

    @Test
    public void clearingTheCategorySearchShowsTheSuggestionsAgain() throws Exception {
        String[] sam = signUp("sam");
        newItem(sam, "Old Coins");
        Activity form = AppDriver.launch(connectEbay(loginApp(sam), sam[0], "Old Coins")).get();
        click(view(form, R.id.category_button));
        View categories = dialog().getWindow().getDecorView();
        // For the title "Old Coins", the category dialog first shows suggestions, including "World
        // Coins".
        assertTrue(AppDriver.runUntil(() -> findText(categories, "World Coins") != null, 10000)); // suggested for the title
        ((EditText) find(categories, EditText.class)).setText("Paint");
        assertTrue(AppDriver.runUntil(() -> findText(categories, "Paintings") != null, 10000));
        // Clearing the search must bring the suggestions back and remove the "Paintings" search
        // result.
        click(categories.findViewById(R.id.right_icon_search_bar)); // the clear icon
        assertTrue("the search results stay", AppDriver.runUntil(() -> findText(categories, "World Coins") != null
                && findText(categories, "Paintings") == null, 10000));
    }

    @Test
    public void sellerEndsTheirEbayListingFromTheItemScreen() throws Exception {
        String[] sam = signUp("sam");
        String itemId = newItem(sam, "Lamp");
        Activity home = loginApp(sam);
        connectEbay(home, sam[0], "Lamp");
        String token = ShopAuthorities.getInstance(app()).getEBayAuthority().getAccessToken();
        // Lists the item on the server with the same fields the listing steps send, so the item
        // screen starts with an active eBay listing.
        http("POST", "/shop/list/ebay/submit", sam[1], "{\"authorization\":{\"accessToken\":\"" + token // as the listing steps list it
                + "\"},\"item\":{\"itemId\":\"" + itemId + "\"},\"listing\":{\"title\":\"Lamp\",\"categoryId\":\"551\","
                + "\"condition\":{\"conditionId\":\"1000\"},\"price\":\"20\",\"paypalEmailAddress\":\"sam@example.com\"}}");
        Activity item = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(sam[0], itemId), false));
        click(shown(item, R.id.manage_listing));
        click(dialog().findViewById(R.id.end_listing));
        // The manage dialog leads to end_listing and then to the end_unavailable choice, after
        // which the listing's status becomes Ended.
        click(dialog().findViewById(R.id.end_unavailable));
        assertTrue(AppDriver.runUntil(() -> "Ended".equals(listing(sam, itemId, "ebay").optString("listingStatus")), 10000));
        // The ended listing's id is kept to show that relisting creates a listing with a different
        // id.
        String ended = listing(sam, itemId, "ebay").getString("listingId");

        click(shown(item, R.id.relist)); // the ended listing goes up again as a new one
        assertTrue(AppDriver.runUntil(() -> "Active".equals(listing(sam, itemId, "ebay").optString("listingStatus")), 10000));
        assertTrue("not relisted as a new listing", !ended.equals(listing(sam, itemId, "ebay").getString("listingId")));
    }

    @Test
    public void sellerEditsTheirEbayListingFromTheItemScreen() throws Exception {
        String[] sam = signUp("sam");
        String itemId = http("POST", "/users/" + sam[0] + "/items", sam[1], "{\"title\":\"Lamp\",\"attributes\":"
                + "{\"Remarks\":\"A brass lamp.\"}}").getString("itemId"); // as the listing steps leave it
        addPhoto(sam, itemId); // the listing form shows the item's photo
        Activity home = loginApp(sam);
        connectEbay(home, sam[0], "Lamp");
        String token = ShopAuthorities.getInstance(app()).getEBayAuthority().getAccessToken();
        // The submit response's itemId field is kept as `listed`. After editing, the eBay
        // listing's listingId must still equal it, so the edit updates that listing in place.
        String listed = http("POST", "/shop/list/ebay/submit", sam[1], "{\"authorization\":{\"accessToken\":\"" + token
                + "\"},\"item\":{\"itemId\":\"" + itemId + "\"},\"listing\":{\"title\":\"Lamp\",\"description\":\"A brass lamp.\","
                + "\"categoryId\":\"551\",\"condition\":{\"conditionId\":\"1000\"},\"price\":\"20\",\"paypalEmailAddress\":\"sam@example.com\","
                + "\"location\":{\"countryCode\":\"US\",\"postcode\":\"10001\"},\"itemSpecifics\":[{\"name\":\"Brand\",\"values\":[\"Unbranded\"]},"
                + "{\"name\":\"Country/Region of Manufacture\",\"values\":[\"Japan\"]},{\"name\":\"Year\",\"values\":[\"2000\"]}]}}")
                .getString("itemId");
        Activity item = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(sam[0], itemId), false));
        click(shown(item, R.id.manage_listing));
        // edit_listing in the manage dialog opens the listing form filled from the existing
        // listing.
        Activity form = open(() -> click(dialog().findViewById(R.id.edit_listing)));
        TitleButton category = (TitleButton) view(form, R.id.category_button);
        // The form loads the listing's category and shows its title, which the test expects to
        // read Paintings.
        assertTrue(AppDriver.runUntil(() -> "Paintings".equals(category.getTitle()), 10000));
        assertEquals("A brass lamp.", ((EditText) view(form, R.id.description)).getText().toString());
        // Only the price is changed. Each other step is passed with the values the form loaded.
        next(form); // -> specifics, as listed
        next(form); // -> condition
        next(form); // -> price
        ((EditText) view(form, R.id.selling_price_value)).setText("25");
        next(form); // -> shipping
        next(form); // -> review
        next(form); // submit
        assertTrue(AppDriver.runUntil(form::isFinishing, 10000));
        // The edited price must come back from the server as the string "25".
        assertTrue(AppDriver.runUntil(() -> "25".equals(listing(sam, itemId, "ebay").optString("price")), 20000));
        assertEquals(listed, listing(sam, itemId, "ebay").getString("listingId"));
    }

    // ---- helpers ----

    /** Android's java.text.SimpleDateFormat reads ICU's stand-alone letters (c, L); the JVM's reads E and M. */
    @Implements(android.text.format.DateFormat.class)
    public static class IcuDateFormat {
        /**
         * Asks ICU for the locale's best pattern for the skeleton. It then maps the stand-alone
         * letters c to E and L to M so the JVM's SimpleDateFormat can format it. For example,
         * "cccc" becomes "EEEE" and "LLL" becomes "MMM".
         */
        @Implementation
        protected static String getBestDateTimePattern(Locale locale, String skeleton) {
            return DateTimePatternGenerator.getInstance(locale).getBestPattern(skeleton).replace('c', 'E').replace('L', 'M');
        }
    }
    /** Picks the item for eBay from the sale shelf, signs in on eBay's page: the listing form's intent. */
    private static Intent connectEbay(Activity home, String userId, String title) throws Exception {
        // Opens the user's sale shelf. list_item_button there opens a picker that lists items by
        // title.
        Activity sale = open(() -> ActivityLauncher.launchShelfContainerSale(home, ItemsForSale.get(userId)));
        click(view(sale, R.id.list_item_button));
        Activity login = open(() -> clickText(dialog(), title));
        WebView web = (WebView) find(login.getWindow().getDecorView(), WebView.class);
        // The login activity's WebView must have loaded the server's sign-in path.
        String signIn = shadowOf(web).getLastLoadedUrl();
        assertTrue(signIn, signIn.contains("/list/ebay/signin"));
        // Requests the sign-in URL with redirects off and reads the Location header. That value is
        // resolved against the sign-in URL, so both relative and absolute targets work.
        HttpURLConnection c = (HttpURLConnection) new URL(signIn).openConnection(); // eBay's page, as the browser would
        c.setInstanceFollowRedirects(false);
        URL signedIn = new URL(new URL(signIn), c.getHeaderField("Location"));
        // Reports the redirect target to the app's WebViewClient as a finished page, as the
        // WebView would after following it. This completes the sign-in and starts the listing
        // form.
        shadowOf(web).getWebViewClient().onPageFinished(web, signedIn.toString());
        Intent form = AppDriver.nextStartedActivity(10000);
        assertNotNull("no listing form after signing in", form);
        assertEquals(EbayListingActivity.class.getName(), form.getComponent().getClassName());
        return form;
    }

    /** Taps the listing form's next button once it is enabled. */
    private static void next(Activity form) {
        // Remembers the fragment in the container before clicking. The step counts as advanced
        // once a different fragment instance is there or the form is finishing, which happens on
        // the last step's submit.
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
        // Toasts are counted before sending, so only a toast shown after the click counts as a
        // refusal.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        click(sheet.findViewById(R.id.action_sheet_positive_button));
        assertTrue("the offer got no answer", AppDriver.runUntil(() -> !sheet.isShowing() // sent, or refused with an error
                || org.robolectric.shadows.ShadowToast.shownToastCount() > toasts, 20000));
    }

    /**
     * Reads the buyer's offer as the seller. It returns null on any failure, including the
     * AssertionError that http() throws for 4xx and 5xx responses, so callers can poll on it.
     */
    private static String offerStatus(String[] seller, String listingUri, String[] buyer) {
        try {
            return http("GET", listingUri + "/offers/" + buyer[0], seller[1], null).optString("offerStatus");
        } catch (Throwable e) {
            return null;
        }
    }

    /** The shown view with this id (a screen may hold hidden ones of the same id). */
    private static View shown(Activity activity, int id) {
        // A one-element array lets the polling lambda hand the found view back.
        View[] v = new View[1];
        assertTrue("no shown " + app().getResources().getResourceEntryName(id), AppDriver.runUntil(
                () -> (v[0] = shownIn(activity.getWindow().getDecorView(), id)) != null, 15000));
        return v[0];
    }

    private static View shownIn(View v, int id) {
        // A match must be shown, so hidden views with the same id are skipped. The search is depth
        // first in child order and returns the first shown match.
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
        // Creates the user with a fixed password, then logs in with a form-encoded POST. The
        // session comes back in Set-Cookie.
        http("POST", "/users", null, "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@example.com\",\"givenName\":\"" + name + "\"},\"settings\":{\"password\":\"secret1\"}}");
        HttpURLConnection c = connect("POST", "/login", null, "userName=" + name + "&password=secret1",
                "application/x-www-form-urlencoded");
        assertEquals(200, c.getResponseCode());
        // Keeps only the name=value part before the first semicolon. For example, "sid=abc;
        // Path=/" becomes "sid=abc".
        String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        return new String[]{new JSONObject(read(c.getInputStream())).getString("userId"), cookie};
    }

    /** Gives the app's CookieManager the user's session, then runs the program's start up to Home. */
    private static Activity loginApp(String[] user) {
        // The session cookie is set for the app's REST root URL so the app's requests carry it.
        CookieManager.getInstance().setCookie(app().getString(R.string.root_rest_api_url), user[1]);
        ((ValdatoApplication) app()).setLoggedInUserId(user[0]); // as onCreate does with a session
        // Starts the app as the launcher would. Within 20 seconds the start-up must lead to
        // HomeActivity, which is then launched and returned.
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), StartUpActivity.class));
        Intent home = AppDriver.nextStartedActivity(20000);
        assertNotNull("the start led nowhere", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return AppDriver.launch(home).get();
    }

    private static String newItem(String[] user, String title) throws Exception {
        // Every item gets the same London location; only the title varies. The response's itemId
        // is returned.
        return http("POST", "/users/" + user[0] + "/items", user[1], "{\"title\":\"" + title
                + "\",\"location\":{\"countryCode\":\"GB\",\"city\":\"London\",\"latitude\":51.5,\"longitude\":-0.12}}")
                .getString("itemId");
    }

    private static void addPhoto(String[] user, String itemId) throws Exception {
        // Uploads raw bytes with an image/png content type to the item's views/v1 path, using the
        // user's cookie.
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

    /** A finger put down and lifted at x on the view. */
    private static void touch(View v, float x) {
        // Down and up share one downTime, 50 ms apart, at vertical centre, so the view gets them
        // as a single tap at x.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
    }

    /** The item's Valdato listing as the server holds it, or null. */
    private static JSONObject listing(String[] owner, String itemId) {
        return listing(owner, itemId, "valdato");
    }

    /**
     * Returns the first listing whose authority matches, or null when none does. A failed request
     * or bad JSON, including a missing listings array, is rethrown as an AssertionError instead of
     * returning null.
     */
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
        // The launcher must start an activity within 10 seconds. Its intent is then launched and
        // the resulting activity is returned.
        launcher.run();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull("nothing was launched", next);
        return AppDriver.launch(next).get();
    }

    private static View view(Activity activity, int id) {
        View[] v = new View[1];

        // Only the first view findViewById returns is considered, and it must be shown. Use
        // shown() where hidden views share the id.
        assertTrue("no view " + app().getResources().getResourceEntryName(id), AppDriver.runUntil(
                () -> (v[0] = activity.findViewById(id)) != null && v[0].isShown(), 15000));
        return v[0];
    }

    /** Clicks the view once a user could press it: shown, enabled and on screen. */
    private static void click(View v) {
        assertTrue("can't press " + v, AppDriver.runUntil(() -> {
            // When the view is off screen, the code asks its parents to scroll it into view at
            // once and then checks again on the next poll.
            if (!v.getGlobalVisibleRect(new android.graphics.Rect())) v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            return v.isShown() && v.isEnabled() && v.getGlobalVisibleRect(new android.graphics.Rect()); // scrolled to, as a user would
        }, 15000));
        // performClick must return true, meaning a click listener handled it. Idling the main
        // looper afterwards runs the work the click posted before the test continues.
        assertTrue(v.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        Dialog[] d = new Dialog[1];
        // Only the most recent dialog is considered, and it must be showing.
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
        // Waits up to 15 seconds for shown text that matches exactly, then clicks the nearest view
        // with a click listener, starting with the text view itself.
        assertTrue("no \"" + text + "\"", AppDriver.runUntil(() -> (shown[0] = findText(root, text)) != null, 15000));
        View v = shown[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    private static View findText(View v, String text) {
        // contentEquals compares the whole text character by character, including styled text. A
        // substring does not match, and hidden text views are skipped.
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
        // Returns the first shown view of the type, found depth first in child order.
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
        // Reads the error stream for 4xx and 5xx responses. Those become an AssertionError that
        // carries the method, path, code and body. An empty body gives an empty JSONObject.
        String body = read(code < 400 ? c.getInputStream() : c.getErrorStream());
        if (code >= 400) throw new AssertionError(method + " " + path + ": " + code + " " + body);
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    private static HttpURLConnection connect(String method, String path, String cookie, String body, String type)
            throws Exception {
        // For example, "/shop/list/ebay/submit" goes to the server root, while "/users/..." goes
        // under "/api".
        HttpURLConnection c = (HttpURLConnection) new URL((path.startsWith("/shop") ? SHOP : API) + path).openConnection();
        c.setRequestMethod(method);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        // The body and its Content-Type are only written when a body is given; GET calls pass
        // null.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    /**
     * Returns the response as text, or "" on any failure, so polling conditions read false instead
     * of throwing.
     */
    private static String http2(String method, String path, String cookie) {
        try {
            return http(method, path, cookie, null).toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static String read(InputStream in) throws Exception {
        // getErrorStream can return null when there is nothing to read; that case gives an empty
        // string.
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4 KB chunks until read reports the end of the stream, then decodes the bytes
        // as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
