/*
 * Checks model-layer rules against a local stub server and in memory: partial JSON reads, paging,
 * change reporting, rollback after failed saves, counts, feed headers, string and array helpers,
 * text linkification, the rmqr codecs and the analytics database helper. setUp resets the server,
 * creates and logs in the user "ann", and stores her cookie both in the WebView CookieManager and
 * as the application's logged-in user id. After that, the app's requests and the helper get() act
 * as ann. post() is the raw route used to create users and to act as another user, such as bob,
 * from outside the app. Asynchronous results are awaited with AppDriver.runUntil and a 20000 ms
 * limit.
 */
package com.valdato.snuppsdroid.model;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.SpannableString;
import android.webkit.CookieManager;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.analytics.data.AnalyticsContract;
import com.valdato.snuppsdroid.analytics.data.AnalyticsDatabaseManager;
import com.valdato.snuppsdroid.analytics.rmqr.codec.DefaultQueryDecoder;
import com.valdato.snuppsdroid.analytics.rmqr.codec.DefaultQueryEncoder;
import com.valdato.snuppsdroid.analytics.rmqr.codec.DefaultResultDecoder;
import com.valdato.snuppsdroid.analytics.rmqr.codec.DefaultResultEncoder;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryHeading;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryHeadingValue;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryOperatorAssignment;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryOperatorSelector;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryRelation;
import com.valdato.snuppsdroid.analytics.rmqr.model.QuerySchema;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryTransaction;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryValue;
import com.valdato.snuppsdroid.analytics.rmqr.model.RelationSpecifier;
import com.valdato.snuppsdroid.analytics.rmqr.model.ResultHeading;
import com.valdato.snuppsdroid.analytics.rmqr.model.ResultRelation;
import com.valdato.snuppsdroid.analytics.rmqr.model.ResultSchema;
import com.valdato.snuppsdroid.analytics.rmqr.model.ResultTransaction;
import com.valdato.snuppsdroid.analytics.rmqr.model.Tuple;
import com.valdato.snuppsdroid.analytics.rmqr.model.Value;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.SnuppdateManager;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedHeaderUtil;
import com.valdato.snuppsdroid.start.AppDriver;
import com.valdato.snuppsdroid.start.AppRunner;
import com.valdato.snuppsdroid.ui.WebUrlSpan;
import com.valdato.snuppsdroid.util.NetworkObservableUtil;
import com.valdato.snuppsdroid.util.SpannableUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackReader;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Model rules the jobs rest on: reads, paging, rollbacks of failed saves, counts, linkified text, change lists,
 * feed headers, the string and array helpers, and the analytics codec and database.
 */
@RunWith(AppRunner.class)
public class ModelRulesTest {
    /**
     * Base URL of the stub server; both the app and the helpers send their requests here.
     */
    private static final String API = "http://localhost:" + AppRunner.PORT + "/api";
    /**
     * Ann's user id, taken from her login cookie in setUp.
     */
    private String me;

    /** Posts to the server; returns the Set-Cookie value ("VALDATO_AUTH=<id>|<sig>") or null. */
    private static String post(String path, String type, String body, String cookie) throws IOException {
        // A new connection per call; nothing is kept between requests.
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // Left out for anonymous calls such as creating a user or logging in.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code makes the request complete before the Set-Cookie header is
        // read.
        c.getResponseCode();
        String set = c.getHeaderField("Set-Cookie");
        // Keeps only the name=value part, dropping attributes such as Path, so the result can be
        // sent back as a Cookie header.
        return set == null ? null : set.split(";")[0];
    }

    /** Gets from the server as the logged-in user; returns the body, or "" when the request fails. */
    private static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
            // Sends the cookie stored in setUp, so the read is made as ann.
            c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(API));
            // "\\A" never matches inside the input, so the single token is the whole body.
            return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // An empty answer lets runUntil keep polling instead of failing on the exception.
            return "";
        }
    }

    /**
     * Creates the user, then logs in with the same password; the returned value is the login
     * cookie.
     */
    private static String user(String name) throws IOException {
        post("/users", "application/json", "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@x.org\"},\"settings\":{\"password\":\"secret1\"}}", null);
        return post("/login", "application/x-www-form-urlencoded", "userName=" + name + "&password=secret1", null);
    }

    private static String id(String cookie) {
        // 13 is the length of "VALDATO_AUTH=", so "VALDATO_AUTH=42|ab" yields "42".
        return cookie.substring(13, cookie.indexOf('|'));
    }

    @Before
    public void setUp() throws IOException {
        // Reset first, so the user created next is the only one on the server.
        StubServer.reset();
        String cookie = user("ann");
        me = id(cookie);
        // Stored under the API URL, which is the key get() looks the cookie up by.
        CookieManager.getInstance().setCookie(API, cookie);
        ((ValdatoApplication) RuntimeEnvironment.getApplication()).setLoggedInUserId(me);
    }

    /**
     * Each read below gives a field on its own, so a read must leave the fields it does not name
     * unchanged.
     */
    @Test
    public void aReadKeepsWhatItDoesNotNameAndALinkBringsItsToken() throws Exception {
        Profile profile = Profile.get("u1");
        profile.readFromJson(new JSONObject("{\"biography\":\"I keep lamps\"}"));
        profile.readFromJson(new JSONObject("{\"email\":\"u1@x.org\"}"));
        assertEquals("I keep lamps", profile.getBiography());
        GroupMember member = GroupMember.get("u1", "g1");
        member.readFromJson(new JSONObject("{\"memberCount\":5}"));
        member.readFromJson(new JSONObject("{\"created\":1}"));
        assertEquals(5L, (long) member.getMembersCount());
        Offer offer = Offer.get("u1", "i1", "l1", "u2");
        offer.readFromJson(new JSONObject("{\"amount\":\"12.50\"}"));
        offer.readFromJson(new JSONObject("{\"currencyCode\":\"USD\"}"));
        assertEquals(new BigDecimal("12.50"), offer.getAmount());
        Item item = Item.get("u1", "i1");
        item.readFromJson(new JSONObject("{\"defaultView\":\"v1\"}"));
        // The default view is fetched before the second read, so an item view from "v1" already
        // exists and must be replaced by "v2".
        item.getDefaultItemView();
        item.readFromJson(new JSONObject("{\"defaultView\":\"v2\"}"));
        assertEquals("v2", item.getDefaultItemView().getViewId());
        // A get without a token comes before the one with "tok", which must still end its URI with
        // "?token=tok".
        Group.get("g1");
        assertTrue(Group.get("g1", "tok").getUri().endsWith("?token=tok"));
    }

    /**
     * Encodes a result and a query to rmqr text and decodes them back, checking values, heading
     * names and operators.
     */
    @Test
    public void anRmqrAnswerAndQueryReadBackAsTheyWereWritten() throws Exception {
        ResultTransaction answer = new ResultTransaction(new ResultSchema("snupps", 1), Collections.singletonList(
                new ResultRelation(new RelationSpecifier(new Value("client")), new ResultHeading(new Value("clientId")),
                        Collections.singletonList(new Tuple<>(new Value("c9"))))));
        String rmqr = new DefaultResultEncoder().encodeTransmission(answer);
        // The decoders read through a PushbackReader; 8 is the room they have to unread
        // characters.
        ResultRelation read = new DefaultResultDecoder().readTransmission(new PushbackReader(new StringReader(rmqr), 8))
                .get(0).getRelation(0);
        assertEquals("c9", read.getResultBody().get(0).get(0).getValue());
        QueryTransaction query = new QueryTransaction(new QuerySchema("snupps", 1), new QueryRelation(
                new RelationSpecifier(new Value("client")), new ResultHeading(new Value("clientId")),
                new QueryHeading(new QueryHeadingValue("platform"), new QueryHeadingValue("device")),
                new Tuple<>(new QueryValue(QueryOperatorAssignment.LITERAL, "android"),
                        new QueryValue(QueryOperatorSelector.IGNORE, ""))));
        rmqr = new DefaultQueryEncoder().encodeTransmission(query);
        QueryRelation asked = new DefaultQueryDecoder().readTransmission(new PushbackReader(new StringReader(rmqr), 8))
                .get(0).getRelation(0);
        assertEquals("platform", asked.getQueryHeading().get(0).getName());
        assertEquals("android", asked.getQueryBody().get(0).get(0).getValue());
        // A selector operator with an empty value must still come back as IGNORE.
        assertEquals(QueryOperatorSelector.IGNORE, asked.getQueryBody().get(0).get(1).getOperator());
    }

    @Test
    public void analyticsMigrationsRunOnARaisedVersionAndAFailedOneIsReported() throws Exception {
        AnalyticsDatabaseManager.initialize(RuntimeEnvironment.getApplication());
        // The helper is a private field, so reflection is the only way to reach it.
        Field field = AnalyticsDatabaseManager.class.getDeclaredField("databaseHelper");
        field.setAccessible(true);
        SQLiteOpenHelper helper = (SQLiteOpenHelper) field.get(AnalyticsDatabaseManager.getInstance());
        // Passing null creates an in-memory database that is discarded after the test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Upgrading an empty database from version 0 to 1 must create the client table, or the
        // query below throws.
        helper.onUpgrade(db, 0, 1);
        db.rawQuery("SELECT * FROM " + AnalyticsContract.Client.TABLE_NAME, null).close();
        SQLiteDatabase full = SQLiteDatabase.create(null);
        // The size is capped, so the database cannot grow and the first write fails with
        // SQLiteFullException.
        full.setMaximumSize(1);
        // Both creation and migration must let that failure propagate instead of hiding it.
        assertThrows(SQLiteFullException.class, () -> helper.onCreate(full));
        assertThrows(SQLiteFullException.class, () -> helper.onUpgrade(full, 0, 1));
    }

    @Test
    public void newerMessagesGoToTheFrontOfAThread() throws Exception {
        // bob is a second user, whose messages to ann are posted straight to the server with his
        // cookie.
        String bobCookie = user("bob"), bob = id(bobCookie);
        post("/users/" + bob + "/threads/" + me + "/messages", "application/json", "{\"text\":\"one\"}", bobCookie);
        // Thread here is the model class of this package, not java.lang.Thread.
        Thread thread = Thread.get(bob);
        thread.refresh();
        assertTrue(AppDriver.runUntil(() -> thread.getMessages().size() == 1, 20000));
        post("/users/" + bob + "/threads/" + me + "/messages", "application/json", "{\"text\":\"two\"}", bobCookie);
        // Only messages newer than the held ones are fetched; the new one must go before "one",
        // not after it.
        thread.pageNewer();
        assertTrue(AppDriver.runUntil(() -> thread.getMessages().size() == 2, 20000));
        assertEquals("two", thread.getMessages().get(0).getText());
        // With only a timezone given, only that parameter is built, and "+" is escaped as %2B so
        // the server does not read it as a space.
        assertEquals("?timezone=%2B0530", TimePaginatedModel.createUriParams(null, null, null, "+0530"));
    }

    @Test
    public void aChangeListReportsEveryChangeOfAReadAndOfTheElementsItKeeps() {
        // Every change is collected through the listener, so the count of seen changes is what is
        // checked.
        ChangeModelList<User> list = new ChangeModelList<>();
        List<Change> seen = new ArrayList<>();
        ChangedListListener listener = (changed, changes) -> seen.addAll(changes);
        list.addListener(listener);
        User bob = User.get("u1"), cid = User.get("u2");
        // Adds made while reading are reported once reading ends; two adds give two changes.
        list.setReading(true);
        list.add(bob);
        list.add(cid);
        list.setReading(false);
        assertTrue(AppDriver.runUntil(() -> seen.size() == 2, 20000));
        // Both elements are kept, so the list still follows bob, and his checkChanged must be
        // reported as the third change.
        list.retainAll(Arrays.asList(bob, cid));
        bob.checkChanged();
        assertTrue(AppDriver.runUntil(() -> seen.size() == 3, 20000));
    }

    @Test
    public void aRefreshAnswersThoughCollectionsRunBeforeItsResponse() throws IOException {
        // A real user on the server, so the refresh gets an answer.
        User bob = User.get(id(user("bob")));
        boolean[] answered = {false};
        NetworkObservableUtil.refresh(bob).subscribe(user -> answered[0] = true);
        // The response is handled on the main looper, which stays idle until runUntil below.
        WeakReference<Object> sentinel = new WeakReference<>(new Object());
        // Collects until the fresh object is gone, which proves a collection ran while the
        // response was still pending.
        while (sentinel.get() != null) {
            System.gc();
        }
        // The subscriber must still be called after that collection.
        assertTrue(AppDriver.runUntil(() -> answered[0], 20000));
    }

    @Test
    public void aFailedSavePutsBackWhatItChangedAtOnce() {
        // "gone" is no group on the server, so each save below fails.
        UserGroups groups = UserGroups.get(me);
        Group group = Group.get("gone");
        GroupPinnedPosts pinned = GroupPinnedPosts.get("gone");
        GroupPost post = GroupPost.get("gone", "p1");
        GroupMembers members = GroupMembers.get("gone");
        GroupMember member = GroupMember.get("u2", "gone");
        // A known starting state (MEMBER, total 1) so the rollback after the failed removal can be
        // checked.
        member.setMemberType(GroupMemberType.MEMBER);
        members.getGroupMembers().add(member);
        members.setTotalCount(1L);
        int[] failed = {0};
        // Counts failures only; success is not expected for any of the three saves.
        RestListener counted = new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                failed[0]++;
            }
        };
        // Joining, pinning and removing each change local state before the server answers.
        groups.onJoinGroup(GroupMember.get(me, "gone"), group, counted);
        pinned.addContent(post, counted);
        members.removeGroupMember(member, GroupMemberType.NOT_MEMBER, counted);
        // All three saves must fail before the local state is checked.
        assertTrue(AppDriver.runUntil(() -> failed[0] == 3, 20000));
        // The joined group must be gone again from both the user's groups and the recommended
        // ones.
        assertFalse(groups.getGroups().contains(group) || groups.getRecommendedGroups().contains(group));
        assertFalse(post.isPinned() || pinned.getGroupPosts().contains(post));
        // The removed member comes back, with the count and member type unchanged.
        assertTrue(members.getGroupMembers().contains(member) && members.getTotalCount() == 1L);
        assertEquals(GroupMemberType.MEMBER, member.getMemberType());
    }

    @Test
    public void aSavedNotificationSendsTheTimeItWasActioned() {
        Notifications notifications = Notifications.get();
        // The notifications are loaded from the server first, so the first one has a real id and
        // timestamp.
        notifications.refresh();
        assertTrue(AppDriver.runUntil(() -> notifications.getSize() > 0, 20000));
        Notification notification = notifications.getNotifications().get(0);
        // One second after the notification's time; a timestamp of 5000 gives "actioned":6000.
        long actioned = notification.getTimestamp() + 1000;
        notification.setActioned(actioned);
        // Saved with no listener, so the server copy is polled for instead.
        notification.save(null);
        assertTrue(AppDriver.runUntil(() -> get("/users/" + me + "/notifications/" + notification.getNotificationId())
                .contains("\"actioned\":" + actioned), 20000));
    }

    @Test
    public void editingASnuppdateMovesThePublicCountOnlyWhenItsPrivacyChanges() {
        Snuppdates mine = User.getMe().getSnuppdates();
        // The count starts at 2 so a change of one in either direction would show.
        mine.setPublicCount(2L);
        Snuppdate snuppdate = Snuppdate.get(me, "s1");
        // Still public, so the count stays at 2.
        SnuppdateManager.setSnuppdateValues(snuppdate, "still public", true, new ArrayList<>(), new ArrayList<>());
        assertEquals(2L, (long) mine.getPublicCount());
        // Public to private takes one off: 2 becomes 1.
        SnuppdateManager.setSnuppdateValues(snuppdate, "now private", false, new ArrayList<>(), new ArrayList<>());
        assertEquals(1L, (long) mine.getPublicCount());
        // A new snuppdate had no earlier privacy, so private leaves the count at 1.
        SnuppdateManager.setSnuppdateValues(Snuppdate.getNew(), "new and private", false, new ArrayList<>(), new ArrayList<>());
        assertEquals(1L, (long) mine.getPublicCount());
    }

    @Test
    public void aListingWhoseItemsWereDeletedStillGetsAHeader() throws Exception {
        // The header names the shelf owner as "@bob", so the user name is set before building.
        User.get("u1").setUserName("bob");
        NewsEvent four = new NewsEvent(), one = new NewsEvent();
        four.setFromJson(new JSONObject("{\"type\":\"NEW_ITEM_AVAILABLE_FOR_OFFERS\",\"time\":1,\"shelf\":{\"userId\":\"u1\","
                + "\"shelfId\":\"s1\",\"name\":\"Lamps\",\"items\":[{\"itemId\":\"i1\"},{\"itemId\":\"i2\"},{\"itemId\":\"i3\"},{\"itemId\":\"i4\"}]}}"));
        one.setFromJson(new JSONObject("{\"type\":\"NEW_ITEM_AVAILABLE_FOR_OFFERS\",\"time\":1,\"shelf\":{\"userId\":\"u1\","
                + "\"shelfId\":\"s2\",\"name\":\"Vases\",\"items\":[{\"itemId\":\"i5\"}]}}"));
        // Models are built while the items exist; four items give a quad event and one gives a
        // single one.
        NewsFeedEventModel quad = NewsFeedEventModel.build(four).get(0), single = NewsFeedEventModel.build(one).get(0);
        // What a refresh answered with 404 does: the item leaves the lists that hold it.
        for (Item item : new ArrayList<>(four.getItems())) item.dispatchToDeletedListeners();
        one.getItems().get(0).dispatchToDeletedListeners();
        assertTrue(AppDriver.runUntil(() -> four.getItems().isEmpty() && one.getItems().isEmpty(), 20000));
        // The title formatted with an empty item part and trimmed gives a prefix both headers must
        // begin with.
        String listed = RuntimeEnvironment.getApplication().getString(R.string.feed_new_item_offer_listed_title, "@bob", "").trim();
        assertTrue(FeedHeaderUtil.getFeedQuadEventHeaderText(quad, RuntimeEnvironment.getApplication(), null, null).toString().startsWith(listed));
        assertTrue(FeedHeaderUtil.getNewsItemEventTitleText(single, RuntimeEnvironment.getApplication(), null, null).toString().startsWith(listed));
    }

    @Test
    public void stringsMatchIgnoringCaseOnlyWhenAsked() {
        // The two-argument form compares with case.
        assertFalse(com.valdato.StringUtil.equals("Lamp", "lamp"));
        assertTrue(com.valdato.StringUtil.equals("Lamp", "lamp", true));
    }

    @Test
    public void anArrayWithANullStillFindsTheItemsAfterIt() {
        // A null before the match must be skipped, not stop the search or throw.
        String[] names = {null, "lamp"};
        assertTrue(IterableUtil.contains(names, "lamp"));
        assertEquals(1, IterableUtil.indexOf(names, "lamp"));
    }

    @Test
    public void linkifiedTextKeepsTheWordsAroundALinkAndMarksACutOne() {
        SpannableString text = SpannableUtil.linkify("see (www.lamps.org).", 0, true, true, true, null, null, null, null);
        assertEquals("see (lamps.org).", text.toString());
        WebUrlSpan link = text.getSpans(0, text.length(), WebUrlSpan.class)[0];
        assertEquals("lamps.org", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // With a length of 10, "lampsandmore.org" is cut to 9 characters plus an ellipsis:
        // "lampsandm…".
        assertEquals("lampsandm\u2026", SpannableUtil.linkify("www.lampsandmore.org", 0, true, false, false, 10,
                null, null, null).toString());
    }
}
