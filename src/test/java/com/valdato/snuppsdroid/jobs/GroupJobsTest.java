/*
 * Robolectric tests that drive the app's group screens through real views while seeding and
 * checking data over HTTP against a local server on AppRunner.PORT. Each test signs users up with
 * api, seeds groups, posts and memberships, then starts the app as one user with startAs. It taps
 * views, waits with AppDriver.runUntil, and checks the result by querying the server again.
 * Screens are followed intent by intent with follow and AppDriver.nextStartedActivity, and
 * activity results are handed back by hand with receiveResult. The server and the cookie jar are
 * reset around every test, and helpers locate views by text or id, climbing to a clickable
 * ancestor or to a RecyclerView row.
 */
package com.valdato.snuppsdroid.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.model.GroupShareableType;
import com.valdato.snuppsdroid.service.FCMessagingService;
import com.valdato.snuppsdroid.service.GroupMemberInvitedNotificationJob;
import com.valdato.snuppsdroid.start.AppDriver;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.widget.InviteButton;
import com.valdato.snuppsdroid.start.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups: browse, create, view, join, discuss, moderate, members, invite and settings, against the stand-in server. */
@RunWith(AppRunner.class)
public class GroupJobsTest {

    /**
     * Runs before every test so that no users, groups or session cookies from an earlier test
     * reach this one.
     */
    @Before
    public void setUp() {
        // The tests hard-code user ids in paths such as /users/1 and /users/2, assuming alice, bob
        // and carol get 1, 2 and 3 in sign-up order, so the server has to start each test from a
        // reset.
        StubServer.reset();
        // Without this, a cookie stored by an earlier test's startAs could sign the app in as the
        // wrong user; the null callback means nothing is told when removal ends.
        CookieManager.getInstance().removeAllCookies(null);
        // What the manifest's FirebaseInitProvider does on a device; Robolectric starts no providers.
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    /**
     * Resets again after the test so the server holds no data between test classes either.
     */
    @After
    public void tearDown() {
        StubServer.reset();
    }

    /**
     * Alice owns two groups and bob owns 21 public ones; the test checks both lists on the Groups
     * tab, a drag that reorders alice's groups on the server, and the See all entry that ends the
     * recommended row.
     */
    @Test
    public void groupsTabListsMyAndRecommendedGroupsAndDragReorders() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":true}", alice);
        api("POST", "/groups", "{\"title\":\"Potters\",\"public\":true}", alice);
        // Twenty clubs plus Stamps below give bob 21 public groups, the count the See all
        // assertion message refers to.
        for (int i = 0; i < 20; i++) api("POST", "/groups", "{\"title\":\"Club " + i + "\",\"public\":true}", bob);
        api("POST", "/groups", "{\"title\":\"Stamps\",\"public\":true}", bob);
        Activity home = startAs(alice);
        home.findViewById(R.id.tab_groups).performClick();
        // Twenty seconds, because the tab loads both lists from the server before any title can
        // appear.
        assertTrue(AppDriver.runUntil(() -> shows(home, "Knitters") && shows(home, "Potters") && shows(home, "Stamps"), 20000));
        // The create action is expected on the tab even for a user who already belongs to groups.
        assertTrue("a user with groups finds no Create group", shows(home, home.getString(R.string.group_create_action)));
        // Before the drag, the server lists Potters, created second, ahead of Knitters; each api
        // call fetches the list afresh, so the two indexes come from separate responses.
        assertTrue(api("GET", "/users/1/groups", null, alice)[0].indexOf("Potters") < api("GET", "/users/1/groups", null, alice)[0].indexOf("Knitters"));

        // Knitters' row is dragged onto Potters' row; drag below describes the touch sequence it
        // sends.
        drag(home.findViewById(R.id.explore_recycler_view), card(home, "Knitters"), card(home, "Potters"));
        // The new order reaches the server asynchronously, so the server list is polled until
        // Knitters comes before Potters.
        assertTrue(AppDriver.runUntil(() -> {
            String mine = api("GET", "/users/1/groups", null, alice)[0];
            return mine.indexOf("Knitters") < mine.indexOf("Potters");
        }, 10000));

        // Stamps is bob's group, so it shows among alice's recommended groups, and the parent of
        // its row is the RecyclerView holding that list.
        RecyclerView recommended = (RecyclerView) card(home, "Stamps").getParent();
        // Scrolling to the last adapter position gets the entry after the groups bound and laid
        // out; find matches shown views only, so it could not be found before.
        recommended.scrollToPosition(recommended.getAdapter().getItemCount() - 1);
        String seeAll = home.getString(R.string.action_see_all);
        // The assertion message names the 21 groups created above.
        assertTrue("21 recommended groups show no See all", AppDriver.runUntil(() -> !find(recommended, seeAll).isEmpty(), 10000));
        // card climbs from the See all text to the row that sits directly inside the RecyclerView,
        // and that row takes the click.
        card(recommended, seeAll).performClick();
        // See all starts a new activity rather than expanding the row; the intent is caught here
        // and never launched.
        Intent all = AppDriver.nextStartedActivity(10000);
        assertNotNull("See all opened nothing", all);
        // The list kind travels as an enum ordinal in an int extra, and the -1 default makes a
        // missing extra fail the comparison.
        assertEquals(Params.GroupListType.GROUP_LIST_TYPE_RECOMMENDED.ordinal(), all.getIntExtra("PARAM_GROUP_LIST_TYPE", -1));
    }

    /**
     * Walks the whole create wizard for alice: name, a privacy switch that is cancelled, a cover
     * picked and cropped from a fake gallery, a category, and an invite to bob, then checks what
     * the server stored.
     */
    @Test
    public void creatingAGroupWithCoverCategoryAndInviteSavesIt() throws IOException {
        String alice = signUp("alice");
        signUp("bob");
        // An 800 by 600 black JPEG written into the app's cache is the only photo the gallery
        // offers.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wool.jpg");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Gallery is registered under the media store authority so the app's image queries land on
        // it instead of an empty resolver.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(photo.getPath()));
        // The older storage permissions and READ_MEDIA_IMAGES are all granted, so the picker gets
        // access under old and new permission models.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity home = startAs(alice);
        home.findViewById(R.id.tab_groups).performClick();
        String create = home.getString(R.string.group_create_action);
        // For alice, who has no groups yet, the tab offers the create action.
        assertTrue(AppDriver.runUntil(() -> shows(home, create), 20000));
        tap(home, create);
        // follow opens the wizard screen that the tap started.
        Activity wizard = follow();
        // The same action_next view is tapped on each wizard page, so it is looked up once and
        // kept.
        View next = wizard.findViewById(R.id.action_next);
        ((TextView) wizard.findViewById(R.id.title_group_name)).setText("Knitters");
        CompoundButton privacy = wizard.findViewById(R.id.action_privacy);
        // Switching privacy on opens a confirmation dialog; the test cancels it to check the
        // switch goes back.
        privacy.performClick();
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // find returns the TextView that holds Cancel, and the loop climbs to the clickable
        // container that handles the tap.
        View cancel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wizard.getString(R.string.action_cancel)).get(0);
        while (!cancel.isClickable()) cancel = (View) cancel.getParent();
        cancel.performClick();
        // Cancelling has to leave the switch unchecked, so the group stays public.
        assertFalse("cancelling the private sheet left the switch on a public group", privacy.isChecked());
        // Drains the main looper so the updates posted by the cancel run before next is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A name alone is not enough; next stays disabled until a cover is set.
        assertFalse("a group without a cover can go on", next.isEnabled());

        // The cover button starts a picker activity, which Robolectric records but does not run,
        // so the test launches it itself.
        wizard.findViewById(R.id.action_select_cover).performClick();
        Intent pick = AppDriver.nextStartedActivity(10000);
        Activity gallery = AppDriver.launch(pick).get();
        RecyclerView grid = gallery.findViewById(R.id.gallery_recycler);
        assertTrue(AppDriver.runUntil(() -> grid.getChildCount() > 0, 10000));
        // Tapping the first thumbnail's image picks the photo, and the picker should then finish
        // with a result.
        grid.getChildAt(0).findViewById(R.id.image_view).performClick();
        assertTrue(AppDriver.runUntil(gallery::isFinishing, 10000));
        // Robolectric does not hand a finished activity's result back, so the gallery's result
        // code and intent are delivered to the wizard as onActivityResult would.
        shadowOf(wizard).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Picking a photo is expected to open a cropper; the wait is longer because the picked
        // file is read first.
        Intent crop = AppDriver.nextStartedActivity(20000);
        assertNotNull("the picked photo opened no cropper", crop);
        Activity cropper = AppDriver.launch(crop).get();
        View done = cropper.findViewById(R.id.action_done);
        // Done turns on only once the cropper has loaded the image.
        assertTrue(AppDriver.runUntil(done::isEnabled, 10000));
        done.performClick();
        assertTrue(AppDriver.runUntil(cropper::isFinishing, 10000));
        // The cropper's result goes back to the wizard by hand, the same way as the gallery's.
        shadowOf(wizard).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // With a name and a cropped cover, next turns on.
        assertTrue(AppDriver.runUntil(next::isEnabled, 10000));

        next.performClick();
        // The second page lists categories from the server, and Cameras is picked.
        assertTrue(AppDriver.runUntil(() -> shows(wizard, "Cameras"), 20000));
        tap(wizard, "Cameras");
        next.performClick();
        // The third page is the people search, recognised by its search toolbar appearing.
        assertTrue(AppDriver.runUntil(() -> wizard.findViewById(R.id.toolbar_search) != null, 10000));
        View people = wizard.findViewById(R.id.recycler_view);
        ((TextView) wizard.findViewById(R.id.toolbar_search)).setText("bob");
        assertTrue(AppDriver.runUntil(() -> !find(people, "@bob").isEmpty(), 20000));
        // The invite button on bob's row only marks him; the invite is sent with the group when
        // next is tapped.
        card(people, "@bob").findViewById(R.id.user_card_invite_button).performClick();
        next.performClick();

        // Finishing the wizard starts a group-created screen, waited for for up to 20 seconds.
        Intent created = AppDriver.nextStartedActivity(20000);
        assertNotNull("creating the group opened nothing", created);
        assertEquals(Params.ActivityType.ACTIVITY_TYPE_GROUP_CREATED.ordinal(), created.getIntExtra("PARAM_ACTIVITY_TYPE", -1));
        String mine = api("GET", "/users/1/groups", null, alice)[0];
        // The whole response body is the assertion message, so a failure shows exactly what the
        // server stored for the group.
        assertTrue(mine, mine.contains("Knitters") && mine.contains("\"interestId\":\"6\""));
        // Alice belongs to only this group, so the first element of the groups array is Knitters,
        // and its groupId builds the paths below.
        String g = id(new JsonParser().parse(mine).getAsJsonObject().getAsJsonArray("groups").get(0).toString(), "groupId");
        // Bob appears among the group's invitations, so the invite picked in the wizard was sent.
        assertTrue(api("GET", "/groups/" + g + "/invitations", null, alice)[0].contains("bob"));
        // The cover may be uploaded after the group exists, so the group is polled until it has a
        // coverId.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/groups/" + g, null, alice)[0].contains("\"coverId\":\""), 10000));
        // The created screen is launched only after the server checks and has to show the new
        // group's title.
        Activity createdScreen = AppDriver.launch(created).get();
        assertTrue(AppDriver.runUntil(() -> shows(createdScreen, "Knitters"), 10000));
    }

    /**
     * Opens a closed public group with one post and a hashtag description, checks the feed,
     * description and member count, then searches its post.
     */
    @Test
    public void groupScreenShowsFeedDescriptionAndMembers() {
        String alice = signUp("alice");
        // The closed flag is what the share-button check at the end depends on.
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"description\":\"All about #wool\",\"public\":true,\"closed\":true}", alice)[0], "groupId");
        api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_TEXT_POST\",\"text\":\"First meeting on Friday\"}", alice);
        Activity group = openGroup(alice, "Knitters");
        assertTrue(AppDriver.runUntil(() -> shows(group, "First meeting on Friday") && shows(group, "All about #wool"), 20000));
        // Only alice, the creator, belongs to the group, so the member count shows 1.
        assertTrue(((TextView) group.findViewById(R.id.group_members)).getText().toString().contains("1"));

        // The discover button opens the search screen.
        group.findViewById(R.id.discover_button).performClick();
        Activity search = follow();
        ((com.google.android.material.tabs.TabLayout) search.findViewById(R.id.search_tab)).getTabAt(2).select(); // the Posts tab
        ((TextView) search.findViewById(R.id.search_box)).setText("meeting");
        // Searching meeting finds the group's post.
        assertTrue(AppDriver.runUntil(() -> shows(search, "First meeting on Friday"), 20000));
        // A post from a closed group shows no share button, even in search results.
        assertFalse("a closed group's post offers sharing", card(search, "First meeting on Friday").findViewById(R.id.share_button).isShown());
    }

    /**
     * Bob joins alice's public group from the recommended list while the screen is paused, then
     * gains comments and the settings button once it resumes.
     */
    @Test
    public void joiningARecommendedPublicGroupMakesMeAMember() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        String g = id(api("POST", "/groups", "{\"title\":\"Stamps\",\"public\":true}", alice)[0], "groupId");
        api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_TEXT_POST\",\"text\":\"Swap meet\"}", alice);
        Activity home = startAs(bob);
        home.findViewById(R.id.tab_groups).performClick();
        assertTrue(AppDriver.runUntil(() -> shows(home, "Stamps"), 20000));
        card(home, "Stamps").performClick();
        // The controller is kept so the group screen can be paused and resumed around the join.
        ActivityController<Activity> screen = AppDriver.launch(AppDriver.nextStartedActivity(20000));
        Activity group = screen.get();
        View join = group.findViewById(R.id.join_button);
        // Before joining, the join button shows and the feed is already readable.
        assertTrue(AppDriver.runUntil(() -> join.isShown() && shows(group, "Swap meet"), 10000));
        // A non-member's posts show no comments button.
        assertFalse("a non-member may comment", card(group, "Swap meet").findViewById(R.id.comments_button).isShown());
        join.performClick();
        // Pausing while the request is in flight checks that the join still completes and that its
        // result still reaches the screen.
        screen.pause(); // the user leaves the screen while the join is sent
        // The server records bob as MEMBER of the group, which proves the request went through
        // despite the pause.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/users/2/groups/" + g, null, bob)[0].contains("\"MEMBER\""), 10000));
        screen.resume();
        // After resume the dialog the join showed has to close; the message is what a failure
        // prints.
        assertTrue("the join's progress stays up", AppDriver.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        // Once bob is a member the same post offers the comments button.
        assertTrue("a member may not comment", AppDriver.runUntil(() -> shows(group, "Swap meet")
                && card(group, "Swap meet").findViewById(R.id.comments_button).isShown(), 10000));
        // The settings action appears only for members, so it is waited for.
        View settings = group.findViewById(R.id.action_group_settings);
        assertTrue(AppDriver.runUntil(settings::isShown, 10000));
        settings.performClick();
        // Leaving and returning right after the tap, before the settings arrive, must not leave
        // the button unclickable.
        screen.pause().resume(); // away and back before the settings arrive
        assertTrue("the settings button is dead", settings.isClickable());
        shadowOf(Looper.getMainLooper()).idle(); // ends the tap's frame: ButterKnife takes one tap a frame, app-wide
    }

    /**
     * Bob, not a member, opens a post in alice's public group and must not be able to send a
     * reply.
     */
    @Test
    public void aNonMemberReadingAPostCannotSendAReply() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        String g = id(api("POST", "/groups", "{\"title\":\"Stamps\",\"public\":true}", alice)[0], "groupId");
        // The post id is needed to add alice's comment under it.
        String p = id(api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_TEXT_POST\",\"text\":\"Penny Black\"}", alice)[0], "postId");
        api("POST", "/groups/" + g + "/posts/" + p + "/comments", "{\"text\":\"Mint condition\"}", alice);
        Activity group = openGroup(bob, "Stamps");
        assertTrue(AppDriver.runUntil(() -> shows(group, "Penny Black"), 20000));
        // Tapping the post's row opens the post screen with its comments.
        card(group, "Penny Black").performClick();
        Activity post = follow();
        assertTrue(AppDriver.runUntil(() -> shows(post, "Mint condition"), 20000));
        // Reply opens the composer, but its send button has to stay disabled for a non-member.
        tap(post, post.getString(R.string.action_reply));
        assertFalse("a non-member can send a comment", post.findViewById(R.id.send_button).isEnabled());
    }

    /**
     * Four comments under one post; the comments button has to open the post scrolled to the
     * newest one.
     */
    @Test
    public void theCommentButtonOpensAPostAtItsLatestComment() {
        String alice = signUp("alice");
        String g = id(api("POST", "/groups", "{\"title\":\"Stamps\",\"public\":true}", alice)[0], "groupId");
        String p = id(api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_TEXT_POST\",\"text\":\"Penny Black\"}", alice)[0], "postId");
        // If the latest page starts at Reply 2, it holds Replies 2 to 4, so Reply 4 lies below the
        // first comments shown.
        for (int i = 1; i <= 4; i++) api("POST", "/groups/" + g + "/posts/" + p + "/comments", "{\"text\":\"Reply " + i + "\"}", alice);
        Activity group = openGroup(alice, "Stamps");
        assertTrue(AppDriver.runUntil(() -> shows(group, "Penny Black") && card(group, "Penny Black").findViewById(R.id.comments_button).isShown(), 20000));
        // The comments button, not the row, is tapped; that is what asks for the latest comment.
        card(group, "Penny Black").findViewById(R.id.comments_button).performClick();
        Activity post = follow();
        assertTrue(AppDriver.runUntil(() -> shows(post, "Reply 2"), 20000)); // the first of the latest page
        // Moves the fake clock 500 ms ahead so the screen's posted scroll runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the screen's delay before it scrolls
        // A RecyclerView binds only rows near the visible area, so Reply 4 is found only once the
        // scroll has reached it.
        assertTrue("the post did not open at its latest comment", AppDriver.runUntil(() -> shows(post, "Reply 4"), 5000));
    }

    /**
     * Alice posts a discussion through the prompt row of her own group and the post is checked on
     * the server.
     */
    @Test
    public void startingADiscussionPostsToTheGroup() {
        String alice = signUp("alice");
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":true}", alice)[0], "groupId");
        Activity group = openGroup(alice, "Knitters");
        String prompt = group.getString(R.string.layout_post_to_group_prompt);
        assertTrue(AppDriver.runUntil(() -> shows(group, prompt), 20000));
        // The prompt row opens the discussion sheet as a dialog.
        card(group, prompt).performClick();
        // The wait's result is not asserted; the assertNotNull below fails if no dialog came.
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        // Posting stays disabled while the text is empty.
        assertFalse("an empty discussion can be posted", sheet.findViewById(R.id.positive_button).isEnabled());
        ((TextView) sheet.findViewById(R.id.discussion_edit_text)).setText("Who has spare needles?");
        // The button turns on after text is entered, polled in case the change is handled on a
        // later frame.
        AppDriver.runUntil(() -> sheet.findViewById(R.id.positive_button).isEnabled(), 10000);
        sheet.findViewById(R.id.positive_button).performClick();
        // The server's posts for the group now include the text.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/groups/" + g + "/posts", null, alice)[0].contains("Who has spare needles?"), 10000));
    }

    /**
     * Alice owns a group with two members; leaving must first send her to pick a new owner, and
     * after the handover she is out and bob owns it.
     */
    @Test
    public void ownerLeavingAGroupWithMembersIsAskedToHandOverOwnership() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        String carol = signUp("carol");
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":true}", alice)[0], "groupId");
        // Bob and carol join through their own PUTs, using their own cookies.
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"MEMBER\"}", bob);
        api("PUT", "/users/3/groups/" + g, "{\"member\":\"MEMBER\"}", carol);
        Activity group = openGroup(alice, "Knitters");
        View settings = group.findViewById(R.id.action_group_settings);
        assertTrue(AppDriver.runUntil(settings::isShown, 20000));
        settings.performClick();
        // Settings opens a dialog that contains the leave action.
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        View leave = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), group.getString(R.string.group_leave_action)).get(0);
        while (!leave.isClickable()) leave = (View) leave.getParent();
        leave.performClick();
        // Leaving asks for confirmation in a MaterialDialog, and the wait lasts until its positive
        // button shows.
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).isShown(), 10000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming starts the abdication screen instead of leaving at once.
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull("leaving as owner opened nothing", next);
        assertEquals(Params.ActivityType.ACTIVITY_TYPE_GROUP_ABDICATION.ordinal(), next.getIntExtra("PARAM_ACTIVITY_TYPE", -1));
        // Until a new owner is picked, alice is still OWNER on the server.
        assertTrue(api("GET", "/users/1/groups/" + g, null, alice)[0].contains("\"OWNER\""));

        Activity abdication = AppDriver.launch(next).get();
        // The abdication screen lists the group's other members.
        assertTrue(AppDriver.runUntil(() -> shows(abdication, "bob") && shows(abdication, "carol"), 10000));
        View list = abdication.findViewById(R.id.users_recycler_view);
        // Each query changes the search text and then checks which members are listed.
        for (String query : new String[]{"bob", "", "bob"}) { // the same name typed again after clearing
            ((TextView) abdication.findViewById(R.id.toolbar_search)).setText(query);
            // Bob has to show every time, and carol must show only when the query is empty: for
            // bob the check is true != false, for the empty query it is false != true, both true.
            assertTrue("\"" + query + "\" lists the wrong members", AppDriver.runUntil(() -> !find(list, "bob").isEmpty()
                    && find(list, "carol").isEmpty() != query.isEmpty(), 10000));
        }
        // Bob is picked as the new owner and Done finishes the screen.
        card(list, "bob").performClick();
        abdication.findViewById(R.id.action_done).performClick();
        // The abdication result is handed to the group screen by hand; that screen then transfers
        // ownership and leaves.
        shadowOf(group).receiveResult(next, shadowOf(abdication).getResultCode(), shadowOf(abdication).getResultIntent());
        // Bob is now OWNER.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/users/2/groups/" + g, null, bob)[0].contains("\"OWNER\""), 10000));
        // After the handover alice is NOT_MEMBER.
        assertTrue("the old owner stayed in the group", api("GET", "/users/1/groups/" + g, null, alice)[0].contains("\"NOT_MEMBER\""));
    }

    /**
     * In a closed group, alice accepts bob's join request and declines carol's in the member list,
     * then removes bob through his row's dialog.
     */
    @Test
    public void ownerAcceptsAndDeclinesJoinRequestsInTheMemberList() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        String carol = signUp("carol");
        // The group is closed, so the member list is expected to show bob's and carol's joins as
        // requests with accept and decline buttons.
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":true,\"closed\":true}", alice)[0], "groupId");
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"MEMBER\"}", bob);
        api("PUT", "/users/3/groups/" + g, "{\"member\":\"MEMBER\"}", carol);
        View count = openGroup(alice, "Knitters").findViewById(R.id.group_members);
        assertTrue(AppDriver.runUntil(count::isShown, 20000));
        count.performClick();
        // The member count opens the member list; its controller is kept for a pause and resume.
        ActivityController<Activity> list = AppDriver.launch(AppDriver.nextStartedActivity(20000));
        Activity members = list.get();
        assertTrue(AppDriver.runUntil(() -> shows(members, "@bob") && shows(members, "@carol"), 20000));
        // Pausing and resuming before acting checks that the request buttons still work
        // afterwards.
        list.pause().resume(); // the owner looks away and comes back
        // Accepts bob.
        card(members, "@bob").findViewById(R.id.request_affirmative).performClick();
        // Declines carol.
        card(members, "@carol").findViewById(R.id.request_negative).performClick();
        // Both answers reach the server: bob is MEMBER and carol NOT_MEMBER.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/users/2/groups/" + g, null, bob)[0].contains("\"MEMBER\"")
                && api("GET", "/users/3/groups/" + g, null, carol)[0].contains("\"NOT_MEMBER\""), 10000));
        // Once accepted, bob's row no longer has an accept button, so findViewById returns null.
        assertTrue("the accepted member is not listed", AppDriver.runUntil(() -> shows(members, "@bob")
                && card(members, "@bob").findViewById(R.id.request_affirmative) == null, 10000));

        // Tapping a member's row opens a manage dialog, and the wait lasts until it has the remove
        // action.
        card(members, "@bob").performClick();
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.action_remove_from_group).isEmpty(), 10000));
        Dialog manage = ShadowDialog.getLatestDialog();
        manage.findViewById(R.id.action_remove_from_group).performClick();
        // The confirmation is a new dialog, so the wait is for a latest dialog other than the
        // manage one.
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != manage && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // The confirm button is found by its text and climbed to the clickable view.
        View remove = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), members.getString(R.string.member_remove_action)).get(0);
        while (!remove.isClickable()) remove = (View) remove.getParent();
        remove.performClick();
        // The server records bob as NOT_MEMBER.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/users/2/groups/" + g, null, bob)[0].contains("\"NOT_MEMBER\""), 10000));
        // The member list drops bob.
        assertTrue("the removed member is still listed", AppDriver.runUntil(() -> !shows(members, "@bob"), 10000));
    }

    /**
     * Alice invites bob from the member list of a private group; a first invite fails while bob
     * blocks her, a second succeeds, and bob accepts from his activity tab.
     */
    @Test
    public void ownerInvitesAUserWhoAcceptsFromTheNotifications() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        // The group is private, so bob can only get in by invitation.
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":false}", alice)[0], "groupId");
        Activity members = openMembers(alice, "Knitters");
        // The invite action is looked up by its string because it is matched by text.
        String invite = members.getString(R.string.friends_invite_action);
        assertTrue(AppDriver.runUntil(() -> shows(members, invite), 20000));
        tap(members, invite);
        // The invite action opens the people search screen.
        Activity people = follow();
        ((TextView) people.findViewById(R.id.toolbar_search)).setText("bob");
        View found = people.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.runUntil(() -> !find(found, "@bob").isEmpty(), 20000));
        // The block is set after bob's row is already shown, so the button still offers the invite
        // that the server then refuses.
        api("PUT", "/users/2/blocks/1", "{\"blocked\":true}", bob); // meanwhile, so the first invite fails
        card(found, "@bob").findViewById(R.id.user_card_invite_button).performClick();
        // After the refusal the button must go back to not invited.
        assertTrue("a failed invite still shows Invited", AppDriver.runUntil(() ->
                !((InviteButton) card(found, "@bob").findViewById(R.id.user_card_invite_button)).isInvited(), 10000));
        // With the block lifted, the second tap has to succeed.
        api("PUT", "/users/2/blocks/1", "{\"blocked\":false}", bob);
        card(found, "@bob").findViewById(R.id.user_card_invite_button).performClick();
        // The server records bob as INVITED.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/users/2/groups/" + g, null, bob)[0].contains("\"INVITED\""), 10000));

        // Opens settings from the current screen and logs alice out; the log out must start some
        // screen.
        ActivityLauncher.launchSettings(people);
        follow().findViewById(R.id.settings_logout).performClick();
        assertNotNull(AppDriver.nextStartedActivity(20000));
        // startAs replaces the session cookie and the logged-in id with bob's.
        Activity home = startAs(bob);
        // The activity tab lists the invitation with an accept button.
        home.findViewById(R.id.tab_activity).performClick();
        assertTrue(AppDriver.runUntil(() -> !find(home.getWindow().getDecorView(), R.id.request_affirmative).isEmpty(), 20000));
        // Bob has only this invitation, so the first accept button found is the one for it.
        find(home.getWindow().getDecorView(), R.id.request_affirmative).get(0).performClick();
        // Accepting makes bob a MEMBER on the server.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/users/2/groups/" + g, null, bob)[0].contains("\"MEMBER\""), 10000));
    }

    /**
     * Feeds the messaging service a group-invitation push for bob, runs the job it starts, then
     * fires the notification's Accept action and checks that bob became a member.
     */
    @Test
    public void acceptingAGroupInviteFromItsPushMakesMeAMember() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":false}", alice)[0], "groupId");
        // The invitation is created through the API, so only the push handling is exercised.
        api("POST", "/groups/" + g + "/invitations", "{\"invitations\":[\"2\"]}", alice);
        // Bob has to be the logged-in user before the push is handled.
        startAs(bob);
        // The bundle's keys form the data payload that the RemoteMessage below wraps.
        Bundle push = new Bundle();
        push.putString("pushType", "NOTIFICATION");
        push.putString("notificationType", "NEW_GROUP_MEMBER_INVITED");
        push.putString("requestUserId", "1");
        push.putString("groupId", g);
        // The service is created and handed the message directly; no push is delivered.
        Robolectric.buildService(FCMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        Intent job;
        // The service may start other services first, so started services are skipped until the
        // invitation job; assertNotNull fails once the queue runs out.
        do {
            job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no job started", job);
        } while (job.getComponent() == null || !job.getComponent().getClassName().equals(GroupMemberInvitedNotificationJob.class.getName()));
        // Robolectric does not run started services, so the job is built from its intent and
        // started with flags 0 and start id 1.
        Robolectric.buildService(GroupMemberInvitedNotificationJob.class, job).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously once the job has fetched what it needs.
        assertTrue(AppDriver.runUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 20000));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The extras are printed as a string both for the match and as the failure message.
        assertTrue(String.valueOf(shown.extras), String.valueOf(shown.extras).contains("alice invited you to join Knitters"));
        // The first action of the notification is Accept.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.action_accept), String.valueOf(shown.actions[0].title));
        // The action's PendingIntent is not fired by Robolectric, so the intent it wraps is sent
        // as a broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(shadowOf(shown.actions[0].actionIntent).getSavedIntent());
        // Accepting makes bob a MEMBER on the server.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/users/2/groups/" + g, null, bob)[0].contains("\"MEMBER\""), 10000));
    }

    /**
     * Alice, the owner of a private group with three pinned rules, is refused a fourth pin, then
     * finds Remove on a member's post and deletes that post.
     */
    @Test
    public void ownerDeletesAMembersPostFromTheFeed() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":false}", alice)[0], "groupId");
        // In the private group alice first sets bob to INVITED, then bob accepts as MEMBER.
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"INVITED\"}", alice);
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"MEMBER\"}", bob);
        // Each rule is created and then pinned with a second call, since the pin flag is set on an
        // existing post.
        for (int i = 0; i < 3; i++) { // the most a group may pin
            String p = id(api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_TEXT_POST\",\"text\":\"Rule " + i + "\"}", alice)[0], "postId");
            api("PUT", "/groups/" + g + "/posts/" + p, "{\"isPinned\":true}", alice);
        }
        api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_TEXT_POST\",\"text\":\"Cheap yarn here\"}", bob);
        // Meeting moved is posted last, so it is the newest post in the feed.
        api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_TEXT_POST\",\"text\":\"Meeting moved\"}", alice);
        Activity group = openGroup(alice, "Knitters");
        assertTrue(AppDriver.runUntil(() -> shows(group, "Meeting moved"), 20000));
        // A private group's posts show no share button.
        assertFalse("a private group's post offers sharing", card(group, "Meeting moved").findViewById(R.id.share_button).isShown());

        // The manage button on the post opens a sheet with the pin action.
        card(group, "Meeting moved").findViewById(R.id.action_manage_post).performClick();
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        View pin = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), group.getString(R.string.group_post_pin_action)).get(0);
        while (!pin.isClickable()) pin = (View) pin.getParent();
        pin.performClick();
        // A fourth pin is refused, and the limit alert's title is what the test waits for.
        String limit = group.getString(R.string.group_post_pin_limit_failure_alert_title);
        assertTrue(AppDriver.runUntil(() -> !find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), limit).isEmpty(), 10000));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Reopening the sheet must still offer Pin, so the refused pin was not applied on screen.
        card(group, "Meeting moved").findViewById(R.id.action_manage_post).performClick();
        String pinAgain = group.getString(R.string.group_post_pin_action);
        assertTrue("a refused pin still offers to pin", AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && !find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pinAgain).isEmpty(), 10000));
        // The sheet is closed so the next one opened is the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // Bob's post was created just before Meeting moved, so the feed is expected to list it in
        // the next position; scrolling there binds its row.
        View newest = card(group, "Meeting moved");
        ((RecyclerView) newest.getParent()).scrollToPosition(((RecyclerView) newest.getParent()).getChildAdapterPosition(newest) + 1);
        assertTrue(AppDriver.runUntil(() -> shows(group, "Cheap yarn here"), 5000));
        card(group, "Cheap yarn here").findViewById(R.id.action_manage_post).performClick();
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The owner's sheet for a member's post offers to remove the member as well.
        assertFalse("the owner's sheet has no Remove from group", find(sheet, group.getString(R.string.member_remove_action)).isEmpty());
        View delete = find(sheet, group.getString(R.string.group_post_delete_action)).get(0);
        while (!delete.isClickable()) delete = (View) delete.getParent();
        // Deleting removes the post on the server and then from the feed.
        delete.performClick();
        assertTrue(AppDriver.runUntil(() -> !api("GET", "/groups/" + g + "/posts", null, alice)[0].contains("Cheap yarn here"), 10000));
        assertTrue(AppDriver.runUntil(() -> !shows(group, "Cheap yarn here"), 5000));
    }

    /**
     * In the list of group posts about bob's item, alice is refused a fourth pin and then removes
     * bob from the group through his post.
     */
    @Test
    public void ownerRemovesAPosterFromTheGroupInThePostsAboutAnItem() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":true}", alice)[0], "groupId");
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"MEMBER\"}", bob);
        // Both item posts name this item and owner user 2, so both appear in the item's post list.
        String item = id(api("POST", "/users/2/items", "{\"title\":\"Blue yarn\"}", bob)[0], "itemId");
        api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_ITEM_POST\",\"text\":\"Swap?\",\"item\":{\"itemId\":\"" + item + "\",\"userId\":\"2\"}}", bob);
        api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_ITEM_POST\",\"text\":\"Mine too\",\"item\":{\"itemId\":\"" + item + "\",\"userId\":\"2\"}}", alice);
        for (int i = 0; i < 3; i++) { // the most pinned posts the server takes
            String pinned = id(api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_TEXT_POST\",\"text\":\"Rule " + i + "\"}", alice)[0], "postId");
            api("PUT", "/groups/" + g + "/posts/" + pinned, "{\"isPinned\":true}", alice);
        }
        // Opens the list of group posts about user 2's item from alice's home screen.
        ActivityLauncher.launchGroupPostList(startAs(alice), GroupShareableType.ITEM, "2", item, false);
        Activity posts = follow();
        assertTrue(AppDriver.runUntil(() -> shows(posts, "Mine too"), 20000));
        String pin = posts.getString(R.string.group_post_pin_action);
        card(posts, "Mine too").findViewById(R.id.action_manage_post).performClick();
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // The pin action is found by its text and climbed to the clickable view.
        View pinButton = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pin).get(0);
        while (!pinButton.isClickable()) pinButton = (View) pinButton.getParent();
        pinButton.performClick();
        // The refused pin shows its limit alert as a MaterialDialog.
        assertTrue("no pin limit shown", AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        card(posts, "Mine too").findViewById(R.id.action_manage_post).performClick();
        // Reopening the sheet still offers Pin, so the post was not marked pinned.
        assertTrue("the refused pin left the post pinned", AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && !find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pin).isEmpty(), 10000));
        // Back closes the sheet.
        ShadowDialog.getLatestDialog().onBackPressed();
        RecyclerView feed = (RecyclerView) card(posts, "Mine too").getParent();
        // Scrolls to the last position to bind the rows after Mine too, where Swap? is expected.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.runUntil(() -> shows(posts, "Swap?"), 10000));
        card(posts, "Swap?").findViewById(R.id.action_manage_post).performClick();
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // Alice's sheet on bob's post offers to remove him from the group.
        View remove = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), posts.getString(R.string.member_remove_action)).get(0);
        while (!remove.isClickable()) remove = (View) remove.getParent();
        remove.performClick();
        // The server records bob as NOT_MEMBER.
        assertTrue(AppDriver.runUntil(() -> api("GET", "/users/2/groups/" + g, null, bob)[0].contains("\"NOT_MEMBER\""), 10000));
    }

    /**
     * Bob, an admin, loses his role after each screen loads, so removing carol is refused; this is
     * checked on the feed, the post screen, the search and the item's post list.
     */
    @Test
    public void aRefusedRemovalShowsAnErrorAndKeepsTheMember() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        String carol = signUp("carol");
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":true}", alice)[0], "groupId");
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"MEMBER\"}", bob);
        // Alice makes bob ADMIN so the screens offer him Remove on carol's posts; removeRefused
        // takes the role away just before he taps.
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"ADMIN\"}", alice);
        api("PUT", "/users/3/groups/" + g, "{\"member\":\"MEMBER\"}", carol);
        String item = id(api("POST", "/users/3/items", "{\"title\":\"Blue yarn\"}", carol)[0], "itemId");
        // a full first page, so the item's list asks for no more while bob acts
        for (int i = 0; i < 12; i++) api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_ITEM_POST\",\"text\":\"Yarn " + i + "\",\"item\":{\"itemId\":\"" + item + "\",\"userId\":\"3\"}}", carol);
        // Spare needles is posted last, so it is carol's newest post.
        api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_ITEM_POST\",\"text\":\"Spare needles\",\"item\":{\"itemId\":\"" + item + "\",\"userId\":\"3\"}}", carol);
        Activity group = openGroup(bob, "Knitters");
        // On the group feed the removal needs two taps, sheet then confirmation, hence true.
        removeRefused(group, g, alice, true);
        // Tapping the post's row opens its own screen, where a single tap removes.
        card(group, "Spare needles").performClick();
        removeRefused(follow(), g, alice, false);
        // The search screen is the third place the removal is tried.
        group.findViewById(R.id.discover_button).performClick();
        Activity search = follow();
        ((com.google.android.material.tabs.TabLayout) search.findViewById(R.id.search_tab)).getTabAt(2).select(); // the Posts tab
        ((TextView) search.findViewById(R.id.search_box)).setText("needles");
        removeRefused(search, g, alice, false);
        // The item's post list is the last place the removal is tried.
        ActivityLauncher.launchGroupPostList(group, GroupShareableType.ITEM, "3", item, false);
        removeRefused(follow(), g, alice, false);
    }

    /**
     * Alice finds bob's post through the explore search and removes him from the group through its
     * sheet.
     */
    @Test
    public void ownerRemovesAPosterFromTheSearch() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":true}", alice)[0], "groupId");
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"MEMBER\"}", bob);
        api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_TEXT_POST\",\"text\":\"Spare needles\"}", bob);
        Activity home = startAs(alice);
        // The explore tab holds a search box that opens the search screen when tapped.
        home.findViewById(R.id.tab_explore).performClick();
        assertTrue(AppDriver.runUntil(() -> !find(home.getWindow().getDecorView(), R.id.search_box).isEmpty(), 10000));
        find(home.getWindow().getDecorView(), R.id.search_box).get(0).performClick();
        Activity search = follow();
        ((com.google.android.material.tabs.TabLayout) search.findViewById(R.id.search_tab)).getTabAt(3).select(); // the Posts tab
        ((TextView) search.findViewById(R.id.search_box)).setText("needles");
        // The post's manage button is present only for a user allowed to manage it, so it is
        // waited for along with the post.
        assertTrue(AppDriver.runUntil(() -> shows(search, "Spare needles")
                && card(search, "Spare needles").findViewById(R.id.action_manage_post).isShown(), 20000));
        card(search, "Spare needles").findViewById(R.id.action_manage_post).performClick();
        String remove = search.getString(R.string.member_remove_action);
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), remove).isEmpty(), 10000));
        // The remove action is climbed from its text to the clickable view.
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), remove).get(0);
        while (!button.isClickable()) button = (View) button.getParent();
        button.performClick();
        // The server records bob as NOT_MEMBER.
        assertTrue("the search's removal left the poster in the group", AppDriver.runUntil(() ->
                api("GET", "/users/2/groups/" + g, null, bob)[0].contains("\"NOT_MEMBER\""), 10000));
    }

    /**
     * A post about an item that was later deleted must still show in the feed without the item's
     * title.
     */
    @Test
    public void aPostWhoseItemWasDeletedStillShowsInTheGroup() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        String g = id(api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":true}", alice)[0], "groupId");
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"MEMBER\"}", bob);
        String item = id(api("POST", "/users/2/items", "{\"title\":\"Blue yarn\"}", bob)[0], "itemId");
        api("POST", "/groups/" + g + "/posts", "{\"type\":\"NEW_ITEM_POST\",\"text\":\"Swap?\",\"item\":{\"itemId\":\"" + item + "\",\"userId\":\"2\"}}", bob);
        api("DELETE", "/users/2/items/" + item, null, bob); // the shared item is gone; the post stays
        Activity group = openGroup(alice, "Knitters");
        // Alice, the owner, opens the group and looks for bob's post.
        assertTrue("the post about a deleted item is missing", AppDriver.runUntil(() -> shows(group, "Swap?"), 20000));
        // The deleted item's title must not show.
        assertFalse("the deleted item still shows", shows(group, "Blue yarn"));
    }

    // --- helpers ---

    /** The device's media store: one photo. */
    private static class Gallery extends ContentProvider {
        /**
         * The file path returned in the DATA column, where the app is expected to read the image.
         */
        private final String path;

        Gallery(String path) {
            this.path = path;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor has exactly the columns asked for, and any URI other than external images
            // gets it empty.
            MatrixCursor c = new MatrixCursor(columns);
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return c;
            // One row, so the gallery holds one photo: DATA gets the path, MIME_TYPE image/jpeg,
            // BUCKET_DISPLAY_NAME Camera, and any other column the integer 1.
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = columns[i].equals(MediaStore.Images.Media.DATA) ? path : columns[i].equals(MediaStore.Images.Media.MIME_TYPE)
                        ? "image/jpeg" : columns[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera" : 1;
            }
            // Only the single row built above is added.
            c.addRow(row);
            return c;
        }

        /**
         * Returning true reports that the provider loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * No type is reported for any URI.
         */
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes and changes do nothing; the tests only read from this provider.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Signs a user up on the server; returns the session cookie. */
    private static String signUp(String name) {
        // The password is the same for every user; the response's cookie, element 1 of api's
        // result, is the session for that user.
        return api("POST", "/users", "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@example.com\"},\"settings\":{\"password\":\"secret1\"}}", null)[1];
    }

    /** Calls the server over HTTP; returns {body, VALDATO_AUTH cookie or null}. */
    private static String[] api(String method, String path, String json, String cookie) {
        // Any IOException becomes an AssertionError below, so callers need no throws clause.
        try {
            // Every path is rooted at /api on localhost at AppRunner.PORT.
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + AppRunner.PORT + "/api" + path).openConnection();
            c.setRequestMethod(method);
            // The cookie is the name=value pair returned by an earlier call, sent as-is.
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            // A body is written only when json is given; setDoOutput lets the connection send it.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request and waits for the answer.
            int code = c.getResponseCode();
            // Codes of 400 and above carry their body on the error stream, which may be null,
            // hence the check below.
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                // Copies the body in 4 KB chunks until read returns -1 at the end.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            // Any code of 400 or above fails the test, with method, path, code and body in the
            // message, so api cannot be used to expect a refusal.
            assertTrue(method + " " + path + " -> " + code + " " + body, code < 400);
            // Only one Set-Cookie header is read.
            String set = c.getHeaderField("Set-Cookie");
            // Keeps the text before the first semicolon, so X=v; Path=/ becomes X=v.
            return new String[]{body.toString("UTF-8"), set == null ? null : set.split(";")[0]};
        } catch (IOException e) {
            // Callers get an assertion failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Logs in by cookie, starts the app from its launcher and returns the home screen it enters. */
    private static Activity startAs(String cookie) {
        // The cookie is stored for the URL in root_rest_api_url.
        CookieManager.getInstance().setCookie(RuntimeEnvironment.getApplication().getString(R.string.root_rest_api_url), cookie);
        // as ValdatoApplication.onCreate does when it finds a stored session
        ((ValdatoApplication) RuntimeEnvironment.getApplication()).setLoggedInUserId(cookie.substring(13, cookie.indexOf('|')));
        // Starts StartUpActivity as the launcher would; the screen it goes on to is opened by
        // follow.
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        // The screen started from the start-up activity is returned as the home screen.
        return follow();
    }

    /** Starts the app as the user, opens the Groups tab and taps the group's card. */
    private static Activity openGroup(String cookie, String title) {
        // Each call starts the app afresh as the given user.
        Activity home = startAs(cookie);
        home.findViewById(R.id.tab_groups).performClick();
        // The group's title has to show on the Groups tab before its row can be tapped.
        assertTrue(AppDriver.runUntil(() -> shows(home, title), 20000));
        card(home, title).performClick();
        // Tapping the group's row starts the group screen, returned here.
        return follow();
    }

    /** Opens the group as the user and taps its member count. */
    private static Activity openMembers(String cookie, String title) {
        Activity group = openGroup(cookie, title);
        View count = group.findViewById(R.id.group_members);
        // The member count shows only after the group has loaded.
        assertTrue(AppDriver.runUntil(count::isShown, 20000));
        count.performClick();
        // Tapping the count starts the member list, returned here.
        return follow();
    }

    /** Bob, made a plain member meanwhile, removes carol through her post's sheet: an error shows and she stays removable. */
    private static void removeRefused(Activity screen, String g, String owner, boolean confirm) {
        // Waits until carol's post and its manage button show, which happens only while bob still
        // holds his admin role.
        assertTrue(AppDriver.runUntil(() -> shows(screen, "Spare needles")
                && card(screen, "Spare needles").findViewById(R.id.action_manage_post).isShown(), 20000));
        // The owner demotes bob only after the screen has loaded, so the screen still offers
        // Remove but the server refuses it.
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"MEMBER\"}", owner);
        // The remove action is looked up as a string because it is matched by text.
        String remove = screen.getString(R.string.member_remove_action);
        card(screen, "Spare needles").findViewById(R.id.action_manage_post).performClick();
        // sheet holds the last dialog tapped so each round can wait for a newer one.
        Dialog sheet = null;
        // With confirm the loop runs twice, the sheet and then a confirmation; otherwise once.
        for (int i = confirm ? 2 : 1; i > 0; i--) { // the feed asks once more
            // The lambda needs an effectively final copy of sheet.
            Dialog pressed = sheet;
            assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != pressed && ShadowDialog.getLatestDialog().isShowing(), 10000));
            sheet = ShadowDialog.getLatestDialog();
            // The remove button is found by its text in the current dialog.
            View button = find(sheet.getWindow().getDecorView(), remove).get(0);
            while (!button.isClickable()) button = (View) button.getParent();
            button.performClick();
        }
        // The refusal has to show the default error message on the screen.
        assertTrue("a refused removal shows no error", AppDriver.runUntil(() -> shows(screen, screen.getString(R.string.error_default_message)), 10000));
        // A fresh copy of the last dialog lets the next wait tell a new sheet from it.
        Dialog pressed = sheet;
        card(screen, "Spare needles").findViewById(R.id.action_manage_post).performClick();
        // A new sheet that still offers Remove shows that carol stayed in the group.
        assertTrue("a refused removal left the member out of the group", AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != pressed
                && ShadowDialog.getLatestDialog().isShowing() && !find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), remove).isEmpty(), 10000));
        // The sheet is dismissed so it does not stay on screen for the next check.
        ShadowDialog.getLatestDialog().dismiss();
        // Bob is made ADMIN again so the next call starts from the same state.
        api("PUT", "/users/2/groups/" + g, "{\"member\":\"ADMIN\"}", owner);
    }

    /** Taps the clickable view that holds the text. */
    private static void tap(Activity activity, String text) {
        // The first TextView with this text is taken, and the loop climbs to its clickable
        // ancestor.
        View v = find(activity.getWindow().getDecorView(), text).get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        // A final copy of v is kept for the lambda.
        View pressed = v;
        assertTrue("can't press " + text, AppDriver.runUntil(() -> {
            // While the view is off screen it asks its parents to scroll it into view, then checks
            // again on the next poll.
            if (!pressed.getGlobalVisibleRect(new android.graphics.Rect())) pressed.requestRectangleOnScreen(new android.graphics.Rect(0, 0, pressed.getWidth(), pressed.getHeight()), true);
            return pressed.isShown() && pressed.isEnabled() && pressed.getGlobalVisibleRect(new android.graphics.Rect()); // scrolled to, as a user would
        }, 10000));
        // Clicks only once the view is shown, enabled and on screen.
        v.performClick();
    }

    /**
     * A depth-first search that includes root itself; only shown views match, so hidden copies of
     * an id are left out.
     */
    private static List<View> find(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id && root.isShown()) out.add(root);
        if (root instanceof ViewGroup) {
            // Children are searched in order, so earlier views come first in the list.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /**
     * Parses json as an object and returns the key's value as a string; a missing key throws.
     */
    private static String id(String json, String key) {
        return new JsonParser().parse(json).getAsJsonObject().get(key).getAsString();
    }

    /** Opens the screen the app started last. */
    private static Activity follow() {
        // Waits up to 20 seconds for the next started activity.
        Intent next = AppDriver.nextStartedActivity(20000);
        assertNotNull("no screen was started", next);
        // Robolectric only records the intent, so the screen is launched here and returned.
        return AppDriver.launch(next).get();
    }

    /**
     * True when any shown TextView under the window holds exactly this text.
     */
    private static boolean shows(Activity activity, String text) {
        return !find(activity.getWindow().getDecorView(), text).isEmpty();
    }

    /** The list row that shows the text. */
    private static View card(Activity activity, String text) {
        // Searches from the activity's window decor view.
        return card(activity.getWindow().getDecorView(), text);
    }

    /**
     * Climbs from the first matching text until the parent is a RecyclerView; if the text is not
     * inside one, the climb reaches a parent that is not a View and the cast throws.
     */
    private static View card(View root, String text) {
        View v = find(root, text).get(0);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Long-presses the row and drags it onto the other row of the list. */
    private static void drag(RecyclerView list, View row, View onto) {
        // Starts at the centre of the row, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // The target overshoots by 30% past the other row so the drag clearly crosses it; with
        // rows 100 px apart, ty = y + 130.
        float tx = x + (onto.getLeft() - row.getLeft()) * 1.3f, ty = y + (onto.getTop() - row.getTop()) * 1.3f;
        // The same down time is used for every event of the gesture.
        long t = SystemClock.uptimeMillis();
        // The DOWN goes to the list, so its touch handling sees the whole gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long click is triggered at once instead of waiting out the long-press timeout.
        row.performLongClick();
        // Ten MOVE events 20 ms apart walk evenly to the target; for i = 5 the point is halfway.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            // Idling 20 ms after each move lets the list react before the next one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The UP at the target ends the drag 300 ms after it began.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, tx, ty, 0));
        // One second idle lets the drop settle and its follow-up work start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Text matches exactly through contentEquals, so a longer label that contains it does not
     * count.
     */
    private static List<TextView> find(View root, String text) {
        List<TextView> out = new ArrayList<>();
        // Only shown TextViews match, so hidden views are left out.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            // The search walks every child, depth first, so matches come in tree order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }
}
