/*
 * Drives the app end to end under Robolectric against the local StubServer and checks the home
 * tabs, feed, explore pages, search and tips screens. Each test first seeds the server over plain
 * HTTP through call(), signUp() and logIn(), then starts the app through home() and follows each
 * screen it opens with AppDriver.nextStartedActivity and open(). Views are awaited by polling
 * AppDriver.runUntil with a timeout in milliseconds, not asserted at once, because loading is
 * asynchronous. Cards are found by the simple class name of the binder behind each RecyclerView
 * row, which binders() and card() read from BaseRecyclerViewAdapter.
 */
package com.valdato.snuppsdroid.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.activity.HomeActivity;
import com.valdato.snuppsdroid.activity.MainActivity;
import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Interest;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.presentation.explore.ExploreFragment;
import com.valdato.snuppsdroid.presentation.explore.RecommendationsFragment;
import com.valdato.snuppsdroid.presentation.explore.SaleRecommendationsFragment;
import com.valdato.snuppsdroid.presentation.explore.TrendingInterestsFragment;
import com.valdato.snuppsdroid.presentation.feed.NewsFragment;
import com.valdato.snuppsdroid.presentation.search.SearchActivity;
import com.valdato.snuppsdroid.presentation.search.SearchUsersFragment;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedShelfViewBinder;
import com.valdato.snuppsdroid.start.AppDriver;
import com.valdato.snuppsdroid.tips.TipDetailFragment;
import com.valdato.snuppsdroid.tips.TipsAndTricksActivity;
import com.valdato.snuppsdroid.viewBinder.TipsTricksViewBinder;
import com.valdato.snuppsdroid.start.AppRunner;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.widget.BadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.function.Supplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, feed, explore, search and tips, from the program's start against the stand-in server. */
@RunWith(AppRunner.class)
public class HomeJobsTest {
    /**
     * Base URL that every call() prefixes to its path, on the port AppRunner serves StubServer
     * from.
     */
    private static final String API = "http://localhost:" + AppRunner.PORT + "/api";

    @Before
    public void setUp() {
        // Clears server data left by an earlier test, so user names such as the ones signed up
        // below can be registered again.
        StubServer.reset();
        // Drops any session cookie, so a test is logged in only if it calls logIn().
        CookieManager.getInstance().removeAllCookies(null);
        // Android starts the manifest's content providers with the process; Robolectric does not.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Reset again after the test so seeded data never leaks into the next test class either.
        StubServer.reset();
    }

    @Test
    public void homeShowsTheRequestedTabSwitchesTabsBadgesAndRemembersTheTab() {
        // The second user follows the logged-in one: the path names the logged-in user as followed
        // and the follower's own cookie authorises the PUT.
        String[] marge = signUp("marge");
        String me = logIn("homer")[0];
        call("PUT", "/users/" + me + "/followers/" + marge[0], marge[1], "{\"followed\":\"FOLLOWED\"}");

        HomeActivity home = home(new Intent(Intent.ACTION_VIEW, Uri.parse("valdato://explore")));
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.tab_explore, nav.getSelectedItemId());
        assertTrue(AppDriver.runUntil(() -> shown(home) instanceof ExploreFragment, 5000));
        BadgeView badge = find(home.getWindow().getDecorView(), BadgeView.class);
        // The badge counts two notifications here, the welcome one and the new follower, so its
        // text must become "2" within ten seconds.
        assertTrue("badge: welcome and marge's follow", AppDriver.runUntil(() -> "2".equals(String.valueOf(badge.getText())), 10000));

        // Tapping the avatar must open the logged-in user's own profile, identified by the
        // activity type ordinal and user id extras.
        home.findViewById(R.id.user_avatar).performClick();
        Intent profile = AppDriver.nextStartedActivity(5000);
        assertEquals(Params.ActivityType.ACTIVITY_TYPE_PROFILE.ordinal(), profile.getIntExtra("PARAM_ACTIVITY_TYPE", -1));
        assertEquals(me, profile.getStringExtra("PARAM_USER_ID"));

        home.findViewById(R.id.tab_feed).performClick();
        assertTrue(AppDriver.runUntil(() -> shown(home) instanceof NewsFragment, 5000));

        // A fresh launcher start, with no link, must reopen the tab chosen last, which was feed.
        HomeActivity again = home(launcher());
        assertEquals(R.id.tab_feed, ((BottomNavigationView) again.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertTrue(AppDriver.runUntil(() -> shown(again) instanceof NewsFragment, 5000));
    }

    @Test
    public void feedShowsEachCardKindPagesOnAndACardOpensItsShelf() {
        String[] marge = signUp("marge");
        String[] homer = logIn("homer");
        // The logged-in user follows the poster, so the poster's shelves, items and snuppdates
        // reach the feed.
        call("PUT", "/users/" + marge[0] + "/followers/" + homer[0], homer[1], "{\"followed\":\"FOLLOWED\"}");
        StringBuilder older = new StringBuilder();
        // Builds ten shelf objects joined by commas, e.g. i = 0 gives {"name":"Old shelf 0"} with
        // no leading comma, and later ones are prefixed by one.
        for (int i = 0; i < 10; i++) older.append(i == 0 ? "" : ",").append("{\"name\":\"Old shelf ").append(i).append("\"}");
        // Ten shelves created in one request; with the named shelf below the feed holds eleven
        // shelf cards.
        call("POST", "/users/" + marge[0] + "/shelves", marge[1], "{\"shelves\":[" + older + "]}");
        String shelf = id(call("POST", "/users/" + marge[0] + "/shelves", marge[1], "{\"name\":\"Retro cameras\"}"), "shelfId");
        call("POST", "/users/" + marge[0] + "/items", marge[1], "{\"title\":\"Leica M3\",\"shelves\":[{\"shelfId\":\"" + shelf + "\"}]}");
        call("POST", "/users/" + marge[0] + "/snuppdates", marge[1], "{\"caption\":\"New find\",\"public\":true}");
        String group = id(call("POST", "/groups", marge[1], "{\"title\":\"Collectors\",\"public\":true}"), "groupId");
        // The logged-in user joins the group so its post shows up as a group post card.
        call("PUT", "/users/" + homer[0] + "/groups/" + group, homer[1], "{\"member\":\"MEMBER\"}");
        call("POST", "/groups/" + group + "/posts", marge[1], "{\"text\":\"Hello collectors\"}");

        HomeActivity home = home(launcher());
        home.findViewById(R.id.tab_feed).performClick();
        assertTrue(AppDriver.runUntil(() -> shown(home) instanceof NewsFragment && shown(home).getView() != null, 5000));
        RecyclerView list = shown(home).getView().findViewById(R.id.recycler_view);
        assertTrue("first page: " + binders(list), AppDriver.runUntil(() -> binders(list).containsAll(Arrays.asList(
                "FeedGroupPostTextViewBinder", "FeedSnuppdateViewBinder", "FeedSingleItemViewBinder", "FeedShelfViewBinder")), 10000));
        // Only seven of the eleven shelf cards arrive on the first page; the rest need paging.
        assertEquals(7, Collections.frequency(binders(list), "FeedShelfViewBinder"));
        // scrollToEnd always returns true, so each poll of runUntil scrolls again until the second
        // page brings the shelf card count to 7 + 4 = 11, within fifteen seconds.
        assertTrue("next page: " + binders(list), AppDriver.runUntil(() -> scrollToEnd(list)
                && Collections.frequency(binders(list), "FeedShelfViewBinder") == 11, 15000));

        // Picks the named shelf's card among the eleven and taps its item count, which must open
        // that shelf.
        card(list, b -> b instanceof FeedShelfViewBinder && "Retro cameras".equals(((FeedShelfViewBinder) b).getModel().getShelf().getName()))
                .findViewById(R.id.items_count_text).performClick();
        Intent next = AppDriver.nextStartedActivity(5000);
        assertEquals(Params.ActivityType.ACTIVITY_TYPE_SHELF.ordinal(), next.getIntExtra("PARAM_ACTIVITY_TYPE", -1));
        assertEquals(shelf, next.getStringExtra("PARAM_SHELF_ID"));
    }

    @Test
    public void exploreCarouselsOpenTheItemAndViewAllOpensTheList() {
        String[] marge = signUp("marge");
        logIn("homer");
        String shelf = id(call("POST", "/users/" + marge[0] + "/shelves", marge[1], "{\"name\":\"Retro cameras\"}"), "shelfId");
        // Twenty-one items on one shelf, enough for the item carousel to fill and for the view-all
        // list to hold at least twenty.
        for (int i = 1; i <= 21; i++) {
            call("POST", "/users/" + marge[0] + "/items", marge[1], "{\"title\":\"Camera " + i + "\",\"shelves\":[{\"shelfId\":\"" + shelf + "\"}]}");
        }
        call("POST", "/users/" + marge[0] + "/snuppdates", marge[1], "{\"caption\":\"New find\",\"public\":true}");
        call("POST", "/groups", marge[1], "{\"title\":\"Collectors\",\"public\":true}");

        HomeActivity home = home(new Intent(Intent.ACTION_VIEW, Uri.parse("valdato://explore")));
        assertTrue(AppDriver.runUntil(() -> page(home, 0) instanceof RecommendationsFragment && page(home, 0).getView() != null, 5000));
        RecyclerView list = page(home, 0).getView().findViewById(R.id.recycler_view);
        // Explore's first page is expected to build exactly five carousels from the seeded data.
        assertTrue("carousels: " + binders(list), AppDriver.runUntil(() -> Collections.frequency(binders(list), "CarouselViewBinder") == 5, 10000));
        // The carousel card's own view is cast to RecyclerView, so the item carousel row must be a
        // RecyclerView; it is chosen by its first model being an Item.
        RecyclerView items = (RecyclerView) card(list, b -> b instanceof CarouselViewBinder
                && ((CarouselViewBinder<?, ?>) b).getModel().get(0) instanceof Item);

        // The first card of the carousel must open the item screen for the owner of the items.
        card(items, b -> true).performClick();
        Intent item = AppDriver.nextStartedActivity(5000);
        assertEquals(Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal(), item.getIntExtra("PARAM_ACTIVITY_TYPE", -1));
        assertEquals(marge[0], item.getStringExtra("PARAM_USER_ID"));

        // The view-all card at the carousel's end opens a MainActivity whose list must load at
        // least twenty of the twenty-one items.
        card(items, b -> b instanceof ViewAllViewBinder).performClick();
        MainActivity all = open(AppDriver.nextStartedActivity(5000));
        RecyclerView allItems = find(shown(all).getView(), RecyclerView.class);
        assertTrue(AppDriver.runUntil(() -> allItems.getAdapter() != null && allItems.getAdapter().getItemCount() >= 20, 10000));
    }

    @Test
    public void trendingByInterestShowsTheInterestsItemsAndViewAll() {
        String[] marge = signUp("marge");
        String[] homer = logIn("homer");
        for (String[] u : new String[][]{marge, homer}) {
            // Both users get the same interest so the trending page for it has the poster's items
            // to show.
            call("PUT", "/users/" + u[0] + "/interests", u[1], "{\"interests\":[{\"interestId\":\"6\"}]}");
        }
        String shelf = id(call("POST", "/users/" + marge[0] + "/shelves", marge[1], "{\"name\":\"Retro cameras\"}"), "shelfId");
        for (int i = 1; i <= 21; i++) {
            call("POST", "/users/" + marge[0] + "/items", marge[1], "{\"title\":\"Camera " + i + "\",\"shelves\":[{\"shelfId\":\"" + shelf + "\"}]}");
        }

        HomeActivity home = home(launcher());
        home.findViewById(R.id.tab_explore).performClick();
        // Waits until explore's pager has at least three pages, so tab 2 exists before its title
        // is read.
        assertTrue(AppDriver.runUntil(() -> shown(home) instanceof ExploreFragment && page(home, 2) != null, 10000));
        TabLayout tabs = shown(home).getView().findViewById(R.id.explore_tab);
        assertEquals("Cameras", String.valueOf(tabs.getTabAt(2).getText()));
        tabs.getTabAt(2).select();
        assertTrue(AppDriver.runUntil(() -> page(home, 2) instanceof TrendingInterestsFragment && page(home, 2).getView() != null, 5000));
        RecyclerView list = page(home, 2).getView().findViewById(R.id.recycler_view);
        assertTrue("trending: " + binders(list), AppDriver.runUntil(() -> binders(list).contains("CarouselViewBinder"), 10000));
        RecyclerView items = (RecyclerView) card(list, b -> b instanceof CarouselViewBinder
                && ((CarouselViewBinder<?, ?>) b).getModel().get(0) instanceof Item);

        card(items, b -> b instanceof ViewAllViewBinder).performClick();
        MainActivity all = open(AppDriver.nextStartedActivity(5000));
        // The view-all screen must be scoped to the interest the trending page was built from.
        assertEquals("6", all.getIntent().getStringExtra("PARAM_INTEREST_ID"));
        RecyclerView allItems = find(shown(all).getView(), RecyclerView.class);
        assertTrue(AppDriver.runUntil(() -> allItems.getAdapter() != null && allItems.getAdapter().getItemCount() >= 20, 10000));
    }

    /** Explore's "+" tab shows the user's interests picked; one more picked and saved joins them on the server. */
    @Test
    public void exploreAddsAnInterestToTheUsersOwn() {
        String[] homer = logIn("homer");
        // The user starts with two interests, which explore shows as tabs before the final "+"
        // tab.
        call("PUT", "/users/" + homer[0] + "/interests", homer[1], "{\"interests\":[{\"interestId\":\"8\"},{\"interestId\":\"13\"}]}");

        HomeActivity home = home(new Intent(Intent.ACTION_VIEW, Uri.parse("valdato://explore")));
        assertTrue(AppDriver.runUntil(() -> page(home, 3) != null, 10000));
        TabLayout tabs = shown(home).getView().findViewById(R.id.explore_tab);
        // The "+" tab is always the last one, read from the tab count rather than a fixed index.
        View plus = tabs.getTabAt(tabs.getTabCount() - 1).getCustomView();
        tabs.scrollTo(tabs.getChildAt(0).getWidth(), 0); // the tab strip is swiped to its end, where "+" sits
        // Clicking is only tried once the view is on screen with a visible area, as a user could
        // tap it.
        assertTrue(AppDriver.runUntil(() -> plus.isShown() && plus.getGlobalVisibleRect(new android.graphics.Rect()), 5000));
        plus.performClick();
        MainActivity select = open(AppDriver.nextStartedActivity(5000));
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        // More than thirteen interests must be listed before picking, so the chosen card is
        // loaded.
        assertTrue(AppDriver.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 13, 10000));
        card(grid, b -> b instanceof ModelDataBinder && "Watches".equals(((Interest) ((ModelDataBinder<?, ?>) b).getModel()).getTitle())).performClick();
        View done = select.findViewById(R.id.next_button);
        // The next button must be visible and enabled once one more interest is picked.
        assertTrue(done.isShown() && done.isEnabled() && done.getGlobalVisibleRect(new android.graphics.Rect()));
        done.performClick();
        // The server is polled without a cookie until its interest list holds 8 and 13 (checked by
        // lookaheads anywhere in the body, with (?s) letting . cross line breaks) and also 15.
        assertTrue(AppDriver.runUntil(() -> call("GET", "/users/" + homer[0] + "/interests", null, null)
                .matches("(?s)(?=.*\"interestId\":\"8\")(?=.*\"interestId\":\"13\").*\"interestId\":\"15\".*"), 10000));
    }

    @Test
    public void searchFromExploreFindsPeopleAndOpensTheProfile() {
        String[] marge = signUp("marge");
        logIn("homer");

        // "marg" is a prefix of the signed-up name, so the people search should match that user.
        SearchActivity search = searchFromExplore("marg");
        RecyclerView list = people(search).getView().findViewById(R.id.search_results_recycler_view);
        assertTrue("people: " + binders(list), AppDriver.runUntil(() -> binders(list).contains("UserListCardViewBinder"), 10000));

        // The user card class is matched by simple name since its type is not imported here.
        card(list, b -> b.getClass().getSimpleName().equals("UserListCardViewBinder")).performClick();
        Intent profile = AppDriver.nextStartedActivity(5000);
        assertEquals(Params.ActivityType.ACTIVITY_TYPE_PROFILE.ordinal(), profile.getIntExtra("PARAM_ACTIVITY_TYPE", -1));
        assertEquals(marge[0], profile.getStringExtra("PARAM_USER_ID"));
    }

    @Test
    public void feedTipsCardOpensTheTipsListAndATipMarkedRead() {
        String[] marge = signUp("marge");
        String[] homer = logIn("homer");
        // Following the poster fills the feed, whose build also places the tips card.
        call("PUT", "/users/" + marge[0] + "/followers/" + homer[0], homer[1], "{\"followed\":\"FOLLOWED\"}");
        call("POST", "/users/" + marge[0] + "/shelves", marge[1], "{\"name\":\"Retro cameras\"}");
        call("POST", "/users/" + marge[0] + "/snuppdates", marge[1], "{\"caption\":\"New find\",\"public\":true}");

        HomeActivity home = home(launcher());
        home.findViewById(R.id.tab_feed).performClick();
        assertTrue(AppDriver.runUntil(() -> shown(home) instanceof NewsFragment && shown(home).getView() != null, 5000));
        NewsFragment news = (NewsFragment) shown(home);
        RecyclerView list = news.getView().findViewById(R.id.recycler_view);
        assertTrue(AppDriver.runUntil(() -> binders(list).contains("FeedShelfViewBinder"), 10000));
        // The card is placed when the feed is built, so a pull to refresh shows tips that came later.
        for (int i = 0; i < 5 && !binders(list).contains("TipsTricksViewBinder"); i++) {
            news.onRefresh();
            AppDriver.runUntil(() -> binders(list).contains("TipsTricksViewBinder"), 2000);
        }
        RecyclerView sections = card(list, b -> b instanceof TipsTricksViewBinder).findViewById(R.id.recycler_view);
        // The tips card holds its own list of sections; its first row opens the tips list.
        assertTrue(AppDriver.runUntil(() -> sections.getChildCount() > 0, 3000));
        sections.getChildAt(0).performClick();
        TipsAndTricksActivity tips = open(AppDriver.nextStartedActivity(5000));

        RecyclerView tipList = tips.findViewById(R.id.recycler_view);
        TextView counter = tips.findViewById(R.id.read_counter);
        // No tip has been read yet, so the counter starts at "0 of ".
        assertTrue(AppDriver.runUntil(() -> String.valueOf(counter.getText()).startsWith("0 of "), 10000));
        View tipCard = null;
        // Walks positions from 0 until a bound row has a tip icon, skipping rows such as headers;
        // idling the looper lets each scroll lay out before findViewByPosition.
        for (int p = 0; tipCard == null; p++) {
            tipList.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            View v = tipList.getLayoutManager().findViewByPosition(p);
            if (v != null && v.findViewById(R.id.tip_icon) != null) tipCard = v;
        }
        tipCard.performClick();
        // Tapping a tip replaces the list with its detail page in the navigation container.
        assertTrue(AppDriver.runUntil(() -> tips.getSupportFragmentManager().findFragmentById(R.id.navigation_container) instanceof TipDetailFragment, 5000));
        Toolbar bar = tips.getSupportFragmentManager().findFragmentById(R.id.navigation_container).getView().findViewById(R.id.toolbar);
        assertTrue("detail: " + bar.getTitle(), AppDriver.runUntil(() -> "Organize your collection".equals(String.valueOf(bar.getTitle())), 5000));

        // Back returns to the list, where the opened tip now counts as read.
        tips.onBackPressed();
        // The counter is looked up again rather than reusing the earlier view, so the check reads
        // whichever view is shown after the back press.
        TextView listCounter = tips.findViewById(R.id.read_counter);
        assertTrue("read: " + listCounter.getText(), AppDriver.runUntil(() -> String.valueOf(listCounter.getText()).startsWith("1 of "), 5000));
    }

    @Test
    public void searchForANameNoOneHasShowsNoResults() {
        signUp("marge");
        logIn("homer");

        SearchActivity search = searchFromExplore("nobody");
        // The empty state belongs to the people page found by people(); its subtitle must quote
        // the searched term.
        View empty = people(search).getView().findViewById(R.id.empty_state_container);
        TextView subtitle = empty.findViewById(R.id.search_empty_state_subtitle);
        assertTrue(AppDriver.runUntil(() -> empty.getVisibility() == View.VISIBLE
                && String.valueOf(subtitle.getText()).contains("\"nobody\""), 10000));
        // With no match the adapter must hold no rows at all.
        assertEquals(0, ((RecyclerView) people(search).getView().findViewById(R.id.search_results_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void forSaleNearbyShowsItemsListedInTheLookedUpCountryAndOpensOne() {
        String[] marge = signUp("marge");
        logIn("homer");
        // One item is listed with no location, one is not listed, and one is listed with a
        // location in another country; only the first must appear on the for-sale page.
        String item = id(call("POST", "/users/" + marge[0] + "/items", marge[1], "{\"title\":\"Leica M3\"}"), "itemId");
        call("POST", "/users/" + marge[0] + "/items/" + item + "/listings", marge[1], "{}");
        call("POST", "/users/" + marge[0] + "/items", marge[1], "{\"title\":\"Not for sale\"}");
        String far = id(call("POST", "/users/" + marge[0] + "/items", marge[1], "{\"title\":\"Rolleiflex\","
                + "\"location\":{\"countryCode\":\"DE\",\"latitude\":52.5,\"longitude\":13.4}}"), "itemId");
        call("POST", "/users/" + marge[0] + "/items/" + far + "/listings", marge[1], "{}");

        HomeActivity home = home(new Intent(Intent.ACTION_VIEW, Uri.parse("valdato://explore")));
        assertTrue(AppDriver.runUntil(() -> page(home, 1) != null, 10000));
        TabLayout tabs = shown(home).getView().findViewById(R.id.explore_tab);
        tabs.getTabAt(1).select();
        assertTrue(AppDriver.runUntil(() -> page(home, 1) instanceof SaleRecommendationsFragment && page(home, 1).getView() != null, 5000));
        RecyclerView list = find(page(home, 1).getView(), RecyclerView.class);
        assertTrue("for sale: " + binders(list), AppDriver.runUntil(() -> binders(list).contains("ItemCardViewBinder"), 10000));
        // Exactly one item card: the unlisted item and the one located elsewhere are both left
        // out.
        assertEquals(1, Collections.frequency(binders(list), "ItemCardViewBinder"));

        card(list, b -> b.getClass().getSimpleName().equals("ItemCardViewBinder")).performClick();
        Intent next = AppDriver.nextStartedActivity(5000);
        assertEquals(Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal(), next.getIntExtra("PARAM_ACTIVITY_TYPE", -1));
        // The card opens the listed item itself, by its id.
        assertEquals(item, next.getStringExtra("PARAM_ITEM_ID"));
    }

    // ---- helpers ----

    private static Intent launcher() {
        // The intent a launcher icon sends; home() routes it through StartUpActivity.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Starts the program with the intent and opens the home screen it leads to. */
    private static HomeActivity home(Intent start) {
        // Every start goes through StartUpActivity, whatever screen the intent was built for.
        start.setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class);
        if (Intent.ACTION_VIEW.equals(start.getAction())) {
            // A link is dispatched and finished in onCreate, so Android never resumes that screen.
            Robolectric.buildActivity(StartUpActivity.class, start).create();
        } else {
            AppDriver.launch(start);
        }
        // Up to twenty seconds for start-up to open its next screen, which must be HomeActivity.
        Intent next = AppDriver.nextStartedActivity(20000);
        assertNotNull("the start led nowhere", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is launched as an activity so the test holds a live HomeActivity.
        return (HomeActivity) AppDriver.launch(next).get();
    }

    /**
     * Launches the screen a tap started and runs pending main-thread work, so its first layout and
     * posts are done before the caller reads views.
     */
    private static <T extends Activity> T open(Intent intent) {
        assertNotNull("no screen was opened", intent);
        T activity = AppDriver.<T>launch(intent).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(FragmentActivity activity) {
        // The home and all-items screens keep their current fragment in R.id.container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The page of the explore pager at that position. */
    private static Fragment page(FragmentActivity home, int position) {
        // Null stands for "not ready yet" in each case here, so callers can poll page() inside
        // runUntil.
        Fragment explore = shown(home);
        if (explore == null || explore.getView() == null) return null;
        ViewPager pager = explore.getView().findViewById(R.id.viewpager);
        if (pager.getAdapter() == null || pager.getAdapter().getCount() <= position) return null;
        // Asks the pager adapter for the fragment at that position, which exists only once the
        // explore fragment and its pager adapter are set up.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** Opens search from the Explore search bar, types the term and presses the keyboard's search key. */
    private static SearchActivity searchFromExplore(String term) {
        HomeActivity home = home(new Intent(Intent.ACTION_VIEW, Uri.parse("valdato://explore")));
        assertTrue(AppDriver.runUntil(() -> shown(home) instanceof ExploreFragment && shown(home).getView() != null, 5000));
        // Tapping the search box in the explore bar opens SearchActivity rather than typing in
        // place.
        shown(home).getView().findViewById(R.id.search_bar).findViewById(R.id.search_box).performClick();
        SearchActivity search = open(AppDriver.nextStartedActivity(5000));
        EditText box = search.findViewById(R.id.search_box);
        box.setText(term);
        // The keyboard's search action submits the term, as the user would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.runUntil(() -> people(search) != null && people(search).getView() != null, 5000));
        return search;
    }

    /**
     * Looks at the activity's fragments and one level of their children, returning null until the
     * people page exists.
     */
    private static Fragment people(FragmentActivity search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchUsersFragment) return f;
            // The tabbed search keeps its pages in its own child manager.
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof SearchUsersFragment) return page;
            }
        }
        return null;
    }

    /**
     * Depth-first search that checks the view itself first, then each child in order, so the first
     * match in layout order wins; null when the tree holds none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lists the simple class names of every element in each section of the adapter's data set, in
     * order, so tests can count or search card kinds.
     */
    private static java.util.List<String> binders(RecyclerView list) {
        BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) list.getAdapter();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getDataSet().size(); i++) {
            for (Object b : adapter.getElementsForSection(i)) names.add(b.getClass().getSimpleName());
        }
        return names;
    }

    /** Scrolls the list down to its end as a finger would, so it settles and asks for more. */
    private static boolean scrollToEnd(RecyclerView list) {
        // Returns to the top first, so each call makes a full scroll that reaches the end again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Two seconds of main-looper time let the smooth scroll finish and the list settle, which
        // is when it asks for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Always true, so it can sit first in a runUntil condition and be re-run on every poll.
        return true;
    }

    /** Scrolls the list to the first card the binder test picks and returns the card's view. */
    private static View card(RecyclerView list, Predicate<Object> which) {
        // Adapter positions are mapped to data positions before the element is read, since the two
        // can differ.
        BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) list.getAdapter();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            if (!which.test(adapter.getElementAtDataPosition(adapter.getDataPosition(p)))) continue;
            int position = p;
            list.scrollToPosition(position);
            // Scrolling only schedules layout, so this waits up to three seconds for the row's
            // view holder to be bound.
            assertTrue(AppDriver.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000));
            return list.findViewHolderForAdapterPosition(position).itemView;
        }
        // No match fails the test and shows the card kinds that were present.
        throw new AssertionError("no such card in " + binders(list));
    }

    private static String id(String json, String key) {
        // Reads one string field from a JSON object body, e.g. {"shelfId":"s1"} with key "shelfId"
        // gives "s1".
        return new JsonParser().parse(json).getAsJsonObject().get(key).getAsString();
    }

    /** Signs a user up through the server; returns {userId, session cookie}. */
    private static String[] signUp(String name) {
        // A one-slot array that call() fills with the response's Set-Cookie header.
        String[] cookie = new String[1];
        call("POST", "/users", null, "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@example.com\",\"givenName\":\"" + name + "\"},\"settings\":{\"password\":\"secret1\"}}", cookie);
        // Keeps the cookie's name=value before any attributes, e.g. "VALDATO_AUTH=u1|t; Path=/"
        // gives "VALDATO_AUTH=u1|t", and the user id is the text between "VALDATO_AUTH=" and "|",
        // here "u1".
        String value = cookie[0].split(";")[0];
        return new String[]{value.substring("VALDATO_AUTH=".length(), value.indexOf('|')), value};
    }

    /** Signs a user up and leaves the app's CookieManager holding that session. */
    private static String[] logIn(String name) {
        String[] user = signUp(name);
        // Stores the session for the app's REST root URL, so the app's own requests carry the new
        // user's cookie.
        CookieManager.getInstance().setCookie(RuntimeEnvironment.getApplication().getString(R.string.root_rest_api_url),
                user[1] + "; Path=/");
        // What the app's login does once the session exists (GatekeeperFragment).
        ((ValdatoApplication) RuntimeEnvironment.getApplication()).setLoggedInUserId(user[0]);
        return user;
    }

    private static String call(String method, String path, String cookie, String json) {
        // Same as the five-argument call, discarding any Set-Cookie header.
        return call(method, path, cookie, json, new String[1]);
    }

    /**
     * Sends a request to the server with an optional cookie and JSON body and returns the response
     * body; any status but 200 fails the test, naming the method and path.
     */
    private static String call(String method, String path, String cookie, String json, String[] setCookie) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
            c.setRequestMethod(method);
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            // A body is only written when JSON is given; GET and other bodiless calls pass null.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            assertEquals(method + " " + path, 200, c.getResponseCode());
            setCookie[0] = c.getHeaderField("Set-Cookie");
            // The \A delimiter makes one token of the whole stream, so next() returns the full
            // body, and an empty body gives "".
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (IOException e) {
            // I/O failures are rethrown unchecked so tests and lambdas can call this without a
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
