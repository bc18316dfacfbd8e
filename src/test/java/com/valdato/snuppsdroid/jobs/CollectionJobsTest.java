/*
 * Drives the app end to end under AppRunner against StubServer's HTTP API: each test signs up and
 * logs in over HTTP, starts screens through AppDriver, taps views found by text, type or id, and
 * then checks the server's JSON or the views' state. The fields `me` and `cookie` are set by login
 * and used by every later request, so login must come before myStuff and before any call that
 * needs a user. setUp and tearDown reset the server, setUp also clears the app's cookies and the
 * editor manager singleton, so no test sees another's state. Most lookups go through
 * find(Supplier), which polls with AppDriver.runUntil for up to 10 s and fails the test if nothing
 * turns up. open(Runnable) turns a tap or launch call into the started FragmentActivity, and
 * get/post/open(method, …) form the HTTP side.
 */
package com.valdato.snuppsdroid.jobs;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.fragment.AddItemsFragment;
import com.valdato.snuppsdroid.fragment.EditItemViewFlagsFragment;
import com.valdato.snuppsdroid.fragment.EditItemsFragment;
import com.valdato.snuppsdroid.fragment.EditShelfFragment;
import com.valdato.snuppsdroid.fragment.ItemEditorFragment;
import com.valdato.snuppsdroid.fragment.ItemFragment;
import com.valdato.snuppsdroid.fragment.ItemListFragment;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.LocalItemView;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.presentation.shelf.ShelfFragment;
import com.valdato.snuppsdroid.presentation.previewer.ImagePreviewerActivity;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.widget.SquareImageView;
import com.valdato.snuppsdroid.widget.TouchImageView;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONObject;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.db.ImageState;
import com.valdato.snuppsdroid.data.db.ValdatoDBHelper;
import com.valdato.snuppsdroid.activity.HomeActivity;
import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.dialog.AddSelectorDialog;
import com.valdato.snuppsdroid.fragment.MyStuffFragment;
import com.valdato.snuppsdroid.presentation.shelf.CreateShelfBottomSheet;
import com.valdato.snuppsdroid.start.AppDriver;
import com.valdato.snuppsdroid.start.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import com.valdato.snuppsdroid.presentation.shelf.ShelfSortType;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Supplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shelves and items: create, organise and view shelves; add, edit, view, bulk-edit and export items. */
@RunWith(AppRunner.class)
public class CollectionJobsTest {

    /**
     * Base of every server call; the paths below are appended to it, and AppRunner.PORT is the
     * port the runner serves on.
     */
    private static final String API = "http://localhost:" + AppRunner.PORT + "/api";
    /**
     * User id of the latest login; null until login runs, and replaced by a second login, which is
     * why watchAnotherUsersShelf copies the first value into a local.
     */
    private String me;
    /**
     * Only the name=value part of the session's Set-Cookie header; open sends it when non-null, so
     * the sign-up post inside login goes out without a session.
     */
    private String cookie;

    @Before
    public void setUp() throws Exception {
        // Resets the stub server before each test, and again in tearDown, so users, shelves and
        // items posted by one test are not seen by the next.
        StubServer.reset();
        // A null callback means nothing waits on the removal; this stops the last test's session
        // cookie from reaching the app.
        CookieManager.getInstance().removeAllCookies(null);
        // The editor manager is a process singleton; drop the one holding the last test's Application and database.
        java.lang.reflect.Field editors = com.valdato.snuppsdroid.data.ItemEditorManager.class.getDeclaredField("instance");
        // getDeclaredField can return a non-public field; setAccessible lets the write below go
        // through.
        editors.setAccessible(true);
        // The receiver is null because the field is static; the next test then cannot reach the
        // instance tied to this test's Application.
        editors.set(null, null);
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    // ---- jobs ----

    @Test
    public void createShelfFromMyStuff() throws Exception {
        // Login comes first so the app started by myStuff already has a saved session and user id.
        login("ann");
        MyStuffFragment myStuff = myStuff();
        myStuff.getView().findViewById(R.id.add_selector).performClick();
        // The selector is looked up among the activity's top-level fragments, while the sheet it
        // opens is a child of MyStuffFragment.
        AddSelectorDialog selector = dialog(myStuff.getActivity(), AddSelectorDialog.class);
        selector.getView().findViewById(R.id.create_shelf).performClick();
        // The bottom sheet is shown through MyStuffFragment's child manager, hence childDialog
        // rather than dialog.
        CreateShelfBottomSheet sheet = childDialog(myStuff, CreateShelfBottomSheet.class);
        View content = sheet.getDialog().findViewById(R.id.layout_root);
        ((EditText) content.findViewById(R.id.shelf_title)).setText("Vinyl");
        // The create button is not enabled at once after typing; the wait's result is not
        // asserted, the click follows either way.
        AppDriver.runUntil(() -> content.findViewById(R.id.positive_button).isEnabled(), 10000);
        content.findViewById(R.id.positive_button).performClick();
        // The sheet being removed from its manager marks the end of the create request.
        assertTrue(AppDriver.runUntil(() -> !sheet.isAdded(), 10000));
        JSONObject shelves = get("/users/" + me + "/shelves");
        // Index 0 is the only shelf, since the server was reset in setUp and no other shelf was
        // posted.
        assertEquals("Vinyl", shelves.getJSONArray("shelves").getJSONObject(0).getString("name"));
    }

    @Test
    public void takenShelfNameCannotBeCreated() throws Exception {
        login("ann");
        // Posted over HTTP before the app starts, so the app's own list of the user's shelves
        // already holds the name.
        post("/users/" + me + "/shelves", "{\"name\":\"Vinyl\",\"public\":true}");
        MyStuffFragment myStuff = myStuff();
        myStuff.getView().findViewById(R.id.add_selector).performClick();
        dialog(myStuff.getActivity(), AddSelectorDialog.class).getView().findViewById(R.id.create_shelf).performClick();
        CreateShelfBottomSheet sheet = childDialog(myStuff, CreateShelfBottomSheet.class);
        View content = sheet.getDialog().findViewById(R.id.layout_root);
        ((EditText) content.findViewById(R.id.shelf_title)).setText("vinyl");
        AppDriver.runUntil(() -> content.findViewById(R.id.error_text).getVisibility() == View.VISIBLE, 10000);
        TextView error = content.findViewById(R.id.error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(content.findViewById(R.id.positive_button).isEnabled());
        // Still one shelf on the server: the disabled button kept anything from being posted.
        assertEquals(1, get("/users/" + me + "/shelves").getJSONArray("shelves").length());
    }


    @Test
    public void renameShelfThroughEditShelf() throws Exception {
        login("ann");
        // The server's reply carries the new shelf's id, used below to post the item and to read
        // the shelf back.
        String shelf = post("/users/" + me + "/shelves", "{\"name\":\"Vinyl\",\"public\":true}").getString("shelfId");
        // The item is put on the shelf so the edit screen has a row to select and remove.
        post("/users/" + me + "/items", "{\"title\":\"Blue Note LP\",\"shelves\":[{\"shelfId\":\"" + shelf + "\"}]}");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        // The shelf's card on My Stuff opens the shelf pager, whose toolbar offers Edit.
        FragmentActivity shelfScreen = open(() -> tap(find(() -> text(home.getWindow().getDecorView(), "Vinyl"))));
        // Waits for the shelf pager's fragment before the toolbar's menu is searched.
        find(() -> fragment(shelfScreen, ShelfFragment.class));
        // actionView polls every toolbar of the screen for a visible Edit item with an action
        // view.
        View editButton = actionView(shelfScreen, R.id.menu_edit).findViewById(R.id.action_edit);
        assertTrue(AppDriver.runUntil(editButton::isShown, 10000));
        FragmentActivity edit = open(editButton::performClick);
        EditShelfFragment editShelf = find(() -> fragment(edit, EditShelfFragment.class));
        EditText title = find(() -> editShelf.getView().findViewById(R.id.shelf_title));
        title.setText("Records");
        View privateSwitch = editShelf.getView().findViewById(R.id.private_switch);
        assertTrue(privateSwitch.isShown());
        // The shelf was posted public, so one click should leave it private, as checked at the
        // end.
        privateSwitch.performClick();
        // Removing an item afterwards keeps the typed title and privacy.
        tap(find(() -> text(edit.getWindow().getDecorView(), "Blue Note LP")));
        // The remove button belongs to the edit activity, not to the shelf fragment's view.
        View removeButton = edit.findViewById(R.id.delete_item_shelf);
        assertTrue(AppDriver.runUntil(removeButton::isShown, 10000));
        removeButton.performClick();
        // The confirmation's label comes from resources, so the tap matches the app's own text.
        String remove = RuntimeEnvironment.getApplication().getString(R.string.shelf_remove_items_action);
        tap(find(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), remove)));
        collectGarbage(); // the item's refresh is out, and a collection must not lose the removal
        // The buttons turn off once the removal is saved, before Done saves the shelf again.
        assertTrue(AppDriver.runUntil(() -> text(edit.getWindow().getDecorView(), "Blue Note LP") == null && !removeButton.isEnabled(), 10000));
        actionView(edit, R.id.menu_save).findViewById(R.id.action_done).performClick();
        // name() reads the shelf from the server on each poll until the rename is saved.
        assertTrue(AppDriver.runUntil(() -> name(shelf).equals("Records"), 10000));
        assertFalse(get("/users/" + me + "/shelves/" + shelf).getBoolean("public"));
    }

    @Test
    public void myStuffsAddButtonRestsWhileTheListIsDraggedAfterTheAppComesBack() throws Exception {
        login("ann");
        // Launched here rather than through myStuff because the test needs Home's
        // ActivityController to drive its lifecycle.
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        // Up to 20 s for StartUpActivity to start Home.
        ActivityController<FragmentActivity> home = AppDriver.launch(AppDriver.nextStartedActivity(20000));
        MyStuffFragment myStuff = find(() -> first(home.get().getSupportFragmentManager().getFragments(), MyStuffFragment.class));
        home.pause().stop().restart().resume(); // the user leaves the app and comes back
        RecyclerView list = myStuff.getView().findViewById(R.id.recycler_view);
        View add = myStuff.getView().findViewById(R.id.add_selector);
        // The list must be taller than 300 px so the touch down at y 300 falls inside it.
        assertTrue(AppDriver.runUntil(() -> list.getHeight() > 300 && add.isShown() && add.isEnabled(), 10000));
        long t = SystemClock.uptimeMillis(); // a drag up the list, until the list itself is dragged
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Moves the finger 20 px up a step, from y 280 down to at most -1980, and stops as soon as
        // the list reports dragging; each move's event time grows by 20 ms, from t + 20 at y 280.
        for (int y = 280; y > -2000 && list.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING; y -= 20) {
            list.onTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The drag state must be reached before the button is checked, or the next assertion would
        // say nothing about dragging.
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list.getScrollState());
        assertFalse("the add button stays on while the list is dragged", add.isEnabled());
        // Lifting the finger ends the gesture the test started.
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void searchAShelfAndHandleItsItemsOnTheEditScreen() throws Exception {
        login("ann");
        String shelf = post("/users/" + me + "/shelves", "{\"name\":\"Vinyl\",\"public\":true}").getString("shelfId");
        // A second shelf, so the name typed into the create dialog later is already taken.
        post("/users/" + me + "/shelves", "{\"name\":\"Jazz\",\"public\":true}");
        // The item's id is kept so it can be deleted over HTTP while the edit screen still shows
        // it.
        String item = post("/users/" + me + "/items", "{\"title\":\"Blue Note LP\",\"shelves\":[{\"shelfId\":\"" + shelf + "\"}]}").getString("itemId");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        // Opened directly through ActivityLauncher instead of tapping the shelf's card on My
        // Stuff.
        FragmentActivity shelfScreen = open(() -> ActivityLauncher.launchShelf(home, Shelf.get(me, shelf)));
        find(() -> text(shelfScreen.getWindow().getDecorView(), "Blue Note LP"));
        // The search screen starts from the shelf screen with manual sort order.
        FragmentActivity search = open(() -> ActivityLauncher.launchSearchShelf(shelfScreen, Shelf.get(me, shelf), ShelfSortType.MANUAL));
        find(() -> (EditText) search.findViewById(R.id.toolbar_search)).setText(" blue"); // as a keyboard's suggestion leaves it
        // Waits until the search lists the item despite the leading space in the query.
        find(() -> text(search.getWindow().getDecorView(), "Blue Note LP"));

        // The shelf screen is still open behind the search, so its Edit action opens the bulk edit
        // screen.
        FragmentActivity edit = open(() -> actionView(shelfScreen, R.id.menu_edit).findViewById(R.id.action_edit).performClick());
        // Selecting the row enables the move and delete buttons used below.
        tap(find(() -> text(edit.getWindow().getDecorView(), "Blue Note LP")));
        edit.findViewById(R.id.move_item_shelf).performClick();
        // In the move dialog, the entry titled as the create-shelf dialog opens that dialog.
        tap(find(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.shelf_create_title))));
        find(() -> (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.shelf_title)).setText("Jazz");
        assertTrue("a taken name shows no error", ShadowDialog.getLatestDialog().findViewById(R.id.shelf_title_error).isShown());
        // Back closes the create dialog without creating a shelf.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(204, open("DELETE", "/users/" + me + "/items/" + item, null, null).getResponseCode()); // gone meanwhile
        // The delete now targets an item already gone from the server.
        edit.findViewById(R.id.delete_item_shelf).performClick();
        tap(find(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.action_delete_permanently))));
        // Taken right after the confirmation tap, while the progress dialog is the latest shown.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // Waits up to 10 s for the progress dialog to close after the server refuses the delete.
        assertTrue("a failed delete leaves the progress on", AppDriver.runUntil(() -> !progress.isShowing(), 10000));
    }

    @Test
    public void watchAnotherUsersShelf() throws Exception {
        login("bob");
        // login overwrites `me`, so the owner's id is kept here.
        String bob = me;
        String shelf = post("/users/" + me + "/shelves", "{\"name\":\"Stamps\",\"public\":true}").getString("shelfId");
        post("/users/" + me + "/items", "{\"title\":\"Penny Black\",\"shelves\":[{\"shelfId\":\"" + shelf + "\"}]}");
        // From here on `me` and `cookie` are the second user's, who watches the first user's
        // shelf.
        login("ann");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        // Shelf.get with the owner's id opens someone else's shelf, so its toolbar offers Watch.
        FragmentActivity shelfScreen = open(() -> ActivityLauncher.launchShelf(home, Shelf.get(bob, shelf)));
        find(() -> text(shelfScreen.getWindow().getDecorView(), "Penny Black"));
        actionView(shelfScreen, R.id.menu_watch).findViewById(R.id.action_watch).performClick();
        // watched() asks the owner's shelf whether the logged-in user is among its watchers.
        assertTrue(AppDriver.runUntil(() -> watched(bob, shelf), 10000));
    }

    @Test
    public void viewAnItem() throws Exception {
        login("ann");
        // One public view, v1, so the item screen has an image to show and tap.
        String item = post("/users/" + me + "/items",
                "{\"title\":\"Blue Note LP\",\"views\":[{\"viewId\":\"v1\",\"public\":true}]}").getString("itemId");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity itemScreen = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(me, item), false));
        // Waits for the item fragment before its title and image are searched.
        find(() -> fragment(itemScreen, ItemFragment.class));
        assertNotNull(find(() -> text(itemScreen.getWindow().getDecorView(), "Blue Note LP")));
        View image = find(() -> itemScreen.findViewById(R.id.item_image_view));
        assertTrue(AppDriver.runUntil(image::isShown, 10000));
        // Tapping the image starts the previewer, whose class is checked next.
        FragmentActivity previewer = open(image::performClick);
        assertEquals(ImagePreviewerActivity.class, previewer.getClass());
    }

    @Test
    public void exportUnshelvedItems() throws Exception {
        login("ann");
        // An item without shelves, so it shows in the unshelved list.
        post("/users/" + me + "/items", "{\"title\":\"Blue Note LP\"}");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity list = open(() -> ActivityLauncher.launchItemsListUnshelved(home));
        find(() -> fragment(list, ItemListFragment.class));
        find(() -> text(list.getWindow().getDecorView(), "Blue Note LP"));
        // Calls the activity's menu handler directly with the toolbar's Export item; true means it
        // was handled.
        assertTrue(list.onMenuItemSelected(0, toolbar(list).getMenu().findItem(R.id.action_export)));
        // The export choices open in a MaterialDialog, the latest dialog once the menu item is
        // handled.
        MaterialDialog dialog = find(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        RecyclerView rows = dialog.getRecyclerView();
        // Measuring and laying out the dialog's list creates its row views, so row 0 can be
        // clicked.
        rows.measure(1000, 1000);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
        // The export is seen through the server's notifications for the user, polled until one
        // contains EXPORT_CSV.
        assertTrue(AppDriver.runUntil(() -> notifications().contains("EXPORT_CSV"), 10000));
    }

    @Test
    public void editAnItemsTitle() throws Exception {
        login("ann");
        String item = post("/users/" + me + "/items",
                "{\"title\":\"Blue Note LP\",\"views\":[{\"viewId\":\"v1\",\"public\":true}]}").getString("itemId");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity itemScreen = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(me, item), false));
        find(() -> text(itemScreen.getWindow().getDecorView(), "Blue Note LP"));
        // The tap and the collection run inside one launch call, so open picks up the editor the
        // tap starts.
        FragmentActivity editor = open(() -> {
            actionView(itemScreen, R.id.action_edit_item).performClick();
            collectGarbage(); // the item's refresh is out, and a collection must not lose the editor
        });
        ItemEditorFragment form = find(() -> fragment(editor, ItemEditorFragment.class));
        EditText title = find(() -> form.getView().findViewById(R.id.title));
        title.setText("Kind of Blue");
        // Done lives in the editor activity's toolbar, not in the form fragment's view.
        editor.findViewById(R.id.action_done).performClick();
        // title() reads the item from the server on each poll, for up to 15 s.
        assertTrue(AppDriver.runUntil(() -> title(item).equals("Kind of Blue"), 15000));
    }

    @Test
    public void anItemImageLaidOutWithARippleColorWearsTheRipple() {
        // An attribute set with an image source and a ripple color, as a layout would give the
        // view.
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/icon_activity_system_avatar")
                .addAttribute(R.attr.rippleColor, "#33000000").build();
        // With a ripple color set, the view's drawable is expected to be a RippleDrawable.
        assertTrue(new SquareImageView(RuntimeEnvironment.getApplication(), attrs).getDrawable()
                instanceof android.graphics.drawable.RippleDrawable);
    }

    @Test
    public void aWidePhotoZoomedInATallCropperSitsInItsMiddle() {
        TouchImageView cropper = new TouchImageView(RuntimeEnvironment.getApplication());
        // A 400 by 200 bitmap, twice as wide as tall.
        cropper.setImageBitmap(android.graphics.Bitmap.createBitmap(400, 200, android.graphics.Bitmap.Config.ARGB_8888));
        // Laid out 300 wide and 600 tall, a view taller than it is wide, with no measure pass.
        cropper.layout(0, 0, 300, 600);
        cropper.setZoom(1.5f, 0.5f, 0.1f); // a crop near the top, still shorter than the view
        // The bitmap's own bounds, mapped below through the view's image matrix into view
        // coordinates.
        android.graphics.RectF shown = new android.graphics.RectF(0, 0,
                cropper.getDrawable().getIntrinsicWidth(), cropper.getDrawable().getIntrinsicHeight());
        cropper.getImageMatrix().mapRect(shown);
        // Equal space above and below means 600 − bottom equals top within 1 px; for a photo shown
        // 225 tall that is top 187.5 and bottom 412.5.
        assertEquals("the space above and below the photo", 600 - shown.bottom, shown.top, 1f);
    }

    @Test
    @Config(qualifiers = "w480dp-h600dp") // a 4:3 tablet, where the preview leaves the thumbnails their own size
    public void addAnItemWithAPhoto() throws Exception {
        // One back-facing camera with id 0 is registered, so the capture screen finds a camera to
        // open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Granted up front, so no permission prompt stands between the tap and the shot.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("ann");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        ActivityLauncher.launchAddItem(home, null, null);
        // The controller is kept so the capture screen can be recreated later as on a rotation.
        ActivityController<FragmentActivity> shooting = AppDriver.launch(AppDriver.nextStartedActivity(10000));
        FragmentActivity shot = shooting.get();
        // The Next button being found means the capture screen is inflated.
        find(() -> shot.findViewById(R.id.next));
        shot.findViewById(R.id.take_picture_button).performClick();
        // Runs the main-thread work the shutter queued.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView photos = shot.findViewById(R.id.images);
        // One thumbnail with a width above 0 means the photo is in the strip and laid out.
        assertTrue("the photo has no thumbnail", AppDriver.runUntil(() -> photos.getChildCount() == 1 && photos.getChildAt(0).getWidth() > 0, 20000));
        photos.getChildAt(0).performClick(); // opens it in the cropper
        View rotate = shot.findViewById(R.id.action_rotate), preview = shot.findViewById(R.id.cropper_image);
        // The cropper is ready once its preview shows and rotate is enabled.
        assertTrue(AppDriver.runUntil(() -> preview.isShown() && rotate.isEnabled(), 20000));
        rotate.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // a ButterKnife button takes one tap a frame
        rotate.performClick();
        // Two taps of a quarter turn each give 180 degrees.
        assertEquals("the preview turns with each tap", 180f, preview.getRotation(), 0f);
        FragmentActivity camera = shooting.recreate().get(); // the phone is turned: the photo stays
        View next = camera.findViewById(R.id.next);
        // Next is enabled only while a photo is selected, so this shows the photo survived the
        // recreation.
        assertTrue("the photo is gone", AppDriver.runUntil(next::isEnabled, 20000));

        String[] paths = {"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"};
        // Photos answers the gallery's media queries with the two paths, newest first.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Photos(paths));
        camera.findViewById(R.id.select_external_image).performClick();
        ActivityController<FragmentActivity> picking = AppDriver.launch(AppDriver.nextStartedActivity(10000));
        RecyclerView grid = picking.get().findViewById(R.id.gallery_recycler);
        assertTrue(AppDriver.runUntil(() -> grid.getChildCount() == 2, 10000));
        grid.getChildAt(0).findViewById(R.id.image_view).performClick(); // the newest, b.jpg, as no. 1
        shadowOf(Looper.getMainLooper()).idle();
        // The second cell is the older a.jpg, picked as no. 2.
        grid.getChildAt(1).findViewById(R.id.image_view).performClick();
        picking.pause().resume(); // a glance at another app
        shadowOf(Looper.getMainLooper()).idle();
        picking.get().findViewById(R.id.action_done).performClick();
        // The picker's result lists b.jpg then a.jpg, the order they were tapped.
        assertEquals("the picks as numbered", Arrays.asList(paths[1], paths[0]),
                shadowOf(picking.get()).getResultIntent().getStringArrayListExtra("KEY_GALLERY_SELECTIONS"));
        // Runs the tasks queued by finishing the picker before Next is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Next is the button from the recreated capture screen, which starts the add-items editor.
        FragmentActivity editor = open(next::performClick);
        AddItemsFragment form = find(() -> fragment(editor, AddItemsFragment.class));
        // The item form is a child of AddItemsFragment, which fragment() reaches by searching
        // child managers.
        ItemEditorFragment item = find(() -> fragment(editor, ItemEditorFragment.class));
        EditText title = find(() -> item.getView().findViewById(R.id.title));
        title.setText("Blue Note LP");
        // Done is on the AddItemsFragment's view, which saves the item with its photos.
        form.getView().findViewById(R.id.action_done).performClick();
        // photoStored polls the server until the titled item has a first view whose image can be
        // fetched.
        assertTrue(AppDriver.runUntil(() -> photoStored("Blue Note LP"), 20000));
    }

    @Test
    public void deleteAnItemThroughBulkEdit() throws Exception {
        login("ann");
        // Two items, so the test can check that only the selected one is deleted.
        post("/users/" + me + "/items", "{\"title\":\"Blue Note LP\"}");
        post("/users/" + me + "/items", "{\"title\":\"Kind of Blue\"}");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity list = open(() -> ActivityLauncher.launchItemsListUnshelved(home));
        find(() -> fragment(list, ItemListFragment.class));
        find(() -> text(list.getWindow().getDecorView(), "Kind of Blue"));
        // The list's Edit action opens the bulk edit screen.
        FragmentActivity edit = open(() -> actionView(list, R.id.action_edit_items).findViewById(R.id.action_edit).performClick());
        find(() -> fragment(edit, EditItemsFragment.class));
        tap(find(() -> text(edit.getWindow().getDecorView(), "Blue Note LP")));
        edit.findViewById(R.id.delete_item_shelf).performClick();
        String delete = RuntimeEnvironment.getApplication().getString(R.string.action_delete_permanently);
        tap(find(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), delete)));
        // items() is the raw JSON text, so the titles are found by substring.
        assertTrue(AppDriver.runUntil(() -> !items().contains("Blue Note LP"), 10000));
        // The other item is untouched by the delete.
        assertTrue(items().contains("Kind of Blue"));
    }

    @Test
    public void setASecondPhotoAsCover() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("ann");
        // Two public views, v1 and v2, so the strip has a photo after the cover.
        String item = post("/users/" + me + "/items", "{\"title\":\"Blue Note LP\",\"views\":"
                + "[{\"viewId\":\"v1\",\"public\":true},{\"viewId\":\"v2\",\"public\":true}]}").getString("itemId");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity itemScreen = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(me, item), false));
        find(() -> text(itemScreen.getWindow().getDecorView(), "Blue Note LP"));
        FragmentActivity editor = open(() -> actionView(itemScreen, R.id.action_edit_item).performClick());
        ItemEditorFragment form = find(() -> fragment(editor, ItemEditorFragment.class));
        // The editor's photo strip, whose cells are picked by card().
        RecyclerView photos = find(() -> form.getView().findViewById(R.id.recycler_view));
        // One shot from the add-photo card, then cropped on its photo screen, adds one photo.
        card(photos, R.id.icon_add_additional, 0).performClick();
        // The capture intent is kept because receiveResult matches the result to the request that
        // started it.
        Intent capture = AppDriver.nextStartedActivity(10000);
        FragmentActivity camera = AppDriver.<FragmentActivity>launch(capture).get();
        View next = find(() -> camera.findViewById(R.id.next));
        camera.findViewById(R.id.take_picture_button).performClick();
        // Next is enabled once the shot is taken.
        assertTrue(AppDriver.runUntil(next::isEnabled, 20000));
        next.performClick();
        // Finishing means the capture screen has set its result.
        assertTrue(AppDriver.runUntil(camera::isFinishing, 10000));
        // The result is handed to the editor by hand with the original intent, as the two
        // activities were launched on their own.
        shadowOf(editor).receiveResult(capture, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        find(() -> card(photos, R.id.image_view, 1)).performClick(); // the thumbnails after the cover: v2, the shot
        // Kept for the same reason as the capture intent, to deliver the photo screen's result.
        Intent settings = AppDriver.nextStartedActivity(10000);
        FragmentActivity photo = AppDriver.<FragmentActivity>launch(settings).get();
        // The photo screen's flags fragment holds the crop button.
        View cropButton = find(() -> fragment(photo, EditItemViewFlagsFragment.class)).getView().findViewById(R.id.crop_cover_button);
        assertTrue(cropButton.isShown());
        cropButton.performClick();
        Intent crop = AppDriver.nextStartedActivity(10000);
        FragmentActivity cropper = AppDriver.<FragmentActivity>launch(crop).get();
        View cropDone = cropper.findViewById(R.id.action_done);
        // The cropper's Done button is enabled once it is ready.
        assertTrue(AppDriver.runUntil(cropDone::isEnabled, 10000));
        cropDone.performClick();
        assertTrue(AppDriver.runUntil(cropper::isFinishing, 10000));
        // The crop's result goes back to the photo screen that asked for it.
        shadowOf(photo).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Done on the photo screen's toolbar finishes it with its own result.
        actionView(photo, R.id.action_edit_item).findViewById(R.id.action_done).performClick();
        // That result goes back to the editor, which then holds the cropped shot.
        shadowOf(editor).receiveResult(settings, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        // Once the cropped photo is uploaded, the item holds it once.
        Long cropped = ((LocalItemView) form.getModel().getViews().get(2)).getLocalImageId();
        ValdatoDBHelper db = ((ValdatoApplication) RuntimeEnvironment.getApplication()).getDBHelper();
        // Waits until the database marks the cropped image as uploaded.
        assertTrue(AppDriver.runUntil(() -> db.getImageRecord(cropped).state == ImageState.IMAGE_STATE_COMPLETED, 15000));
        // Three views on the server: the cropped shot was added once.
        assertEquals(3, get("/users/" + me + "/items/" + item).getJSONArray("views").length());
        // Then v2 becomes the cover.
        FragmentActivity flags = open(card(photos, R.id.image_view, 0)::performClick);
        EditItemViewFlagsFragment cover = find(() -> fragment(flags, EditItemViewFlagsFragment.class));
        cover.getView().findViewById(R.id.set_as_cover).performClick();
        // Set as cover finishes the flags screen at once.
        assertTrue(flags.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // a ButterKnife button takes one tap a frame
        editor.findViewById(R.id.action_done).performClick();
        // field() polls the item until its defaultView is v2.
        assertTrue(AppDriver.runUntil(() -> field(item, "defaultView").equals("v2"), 15000));
        // Changing the cover keeps all three views.
        assertEquals(3, get("/users/" + me + "/items/" + item).getJSONArray("views").length());
    }

    // ---- helpers ----

    /** The device's media store: photos at the paths, the last (highest id) listed first. */
    private static class Photos extends ContentProvider {
        /**
         * The paths in pick order; the last one gets the highest id.
         */
        private final String[] paths;

        Photos(String[] paths) {
            this.paths = paths;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            for (int id = paths.length; id > 0 && uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI); id--) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(MediaStore.Images.Media.DATA) ? paths[id - 1] : columns[i].equals(MediaStore.Images.Media.MIME_TYPE)
                            ? "image/jpeg" : columns[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera" : id;
                }
                c.addRow(row);
            }
            return c;
        }

        /**
         * The provider is read-only: inserts return null and deletes and updates touch 0 rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Runs collections until a weakly held object is gone, as the runtime may do while a request is out. */
    private static void collectGarbage() {
        // System.gc is only a hint, so the loop repeats until the weakly held object is cleared,
        // which shows a collection ran.
        WeakReference<Object> sentinel = new WeakReference<>(new Object());
        while (sentinel.get() != null) System.gc();
    }

    /** Starts what the launch call starts from the current screen and returns the new activity. */
    private FragmentActivity open(Runnable launch) {
        // Runs the tap or launch, then waits up to 10 s for the activity it started and launches
        // that intent.
        launch.run();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull("nothing started", next);
        return AppDriver.<FragmentActivity>launch(next).get();
    }

    /**
     * Searches the activity's fragments and, through find(List, Class), their children.
     */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth first: returns the first fragment of the type, looking into a fragment's child manager
     * only when the fragment is added; null when none matches.
     */
    private static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /**
     * Polls for the first Toolbar in the decor view, depth first.
     */
    private static Toolbar toolbar(Activity activity) {
        return find(() -> firstView(activity.getWindow().getDecorView(), Toolbar.class));
    }

    /** The action view of a visible menu item in any of the screen's toolbars. */
    private static View actionView(Activity activity, int menuId) {
        // Collects every toolbar again on each poll, since menus can be inflated after the screen
        // shows, and returns the first visible item with that id and an action view.
        return find(() -> {
            java.util.List<Toolbar> toolbars = new java.util.ArrayList<>();
            all(activity.getWindow().getDecorView(), Toolbar.class, toolbars);
            for (Toolbar t : toolbars) {
                android.view.MenuItem item = t.getMenu().findItem(menuId);
                if (item != null && item.isVisible() && item.getActionView() != null) return item.getActionView();
            }
            return null;
        });
    }

    /**
     * Adds the root and then its descendants in depth-first order, each that is of the type.
     */
    private static <T> void all(View root, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) all(g.getChildAt(i), type, out);
        }
    }

    /** The card of the n-th cell of an item editor's photo strip that shows that view (a photo, or the add-photo card). */
    private static View card(RecyclerView strip, int shown, int n) {
        // Measure specs of 1000 have mode UNSPECIFIED and size 1000; with the layout this makes
        // the strip create views for the cells that fit. n is counted down only for cells where
        // the `shown` view is visible: with n 1, the first such cell turns n to 0 and the second
        // is returned. Null when fewer cells match.
        strip.measure(1000, 1000);
        strip.layout(0, 0, 1000, 1000);
        for (int i = 0; i < strip.getChildCount(); i++)
            if (strip.getChildAt(i).findViewById(shown).getVisibility() == View.VISIBLE && n-- == 0)
                return strip.getChildAt(i).findViewById(R.id.card_view);
        return null;
    }

    /**
     * Depth-first search returning the root itself or the first descendant of the type.
     */
    private static <T> T firstView(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = firstView(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Matches a shown TextView whose text equals the string exactly; renameShelf relies on the
     * null this returns once the row is gone.
     */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = text(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Checked exceptions become AssertionError so the method can be called inside the polling
     * lambdas.
     */
    private String name(String shelf) {
        try {
            return get("/users/" + me + "/shelves/" + shelf).getString("name");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String title(String item) {
        return field(item, "title");
    }

    /**
     * optString gives an empty string for an absent field, so a poll comparing it keeps waiting
     * instead of throwing.
     */
    private String field(String item, String name) {
        try {
            return get("/users/" + me + "/items/" + item).optString(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Asks the owner's shelf about the logged-in user as watcher.
     */
    private boolean watched(String owner, String shelf) {
        try {
            return get("/users/" + owner + "/shelves/" + shelf + "/watchers/" + me).getBoolean("watched");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether my item of that title is on the server with a photo whose image was uploaded. */
    private boolean photoStored(String title) {
        // Skips items with another title or without views; for the first match it fetches its
        // first view's jpg and reports whether the server answered 200. Returns false when no item
        // matches.
        try {
            org.json.JSONArray items = get("/users/" + me + "/items").getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                org.json.JSONArray views = item.optJSONArray("views");
                if (!title.equals(item.optString("title")) || views == null || views.length() == 0) continue;
                String path = "/users/" + me + "/items/" + item.getString("itemId") + "/views/"
                        + views.getJSONObject(0).getString("viewId") + ".jpg";
                return open("GET", path, null, null).getResponseCode() == 200;
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The whole items response as JSON text, searched by substring.
     */
    private String items() {
        try {
            return get("/users/" + me + "/items").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        // The loop above climbs to the nearest clickable ancestor; `pressed` holds it as an
        // effectively final copy for the lambda.
        View pressed = view;
        assertTrue("can't press " + view, AppDriver.runUntil(() -> {
            // When no part of the view is on screen, it asks its parents to scroll it into view.
            if (!pressed.getGlobalVisibleRect(new android.graphics.Rect())) pressed.requestRectangleOnScreen(new android.graphics.Rect(0, 0, pressed.getWidth(), pressed.getHeight()), true);
            return pressed.isShown() && pressed.isEnabled() && pressed.getGlobalVisibleRect(new android.graphics.Rect()); // scrolled to, as a user would
        }, 10000));
        // Clicks only after the view is shown, enabled and on screen, or the assertion above fails
        // the test.
        view.performClick();
    }

    private String notifications() {
        try {
            // The notifications response as JSON text, searched by substring.
            return get("/users/" + me + "/notifications").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up and logs in over HTTP, and gives the app's CookieManager the session cookie. */
    private void login(String name) throws Exception {
        // Signs up the user with a fixed password, sent without a cookie as none is set yet.
        post("/users", "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@example.com\",\"givenName\":\"" + name + "\"},\"settings\":{\"password\":\"secret1\"}}");
        // Logs in with a form body; the reply carries the session cookie and the user id.
        HttpURLConnection c = open("POST", "/login", "userName=" + name + "&password=secret1",
                "application/x-www-form-urlencoded");
        assertEquals(200, c.getResponseCode());
        // Keeps the part before the first ';' of Set-Cookie, dropping its attributes.
        cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        me = new JSONObject(read(c.getInputStream())).getString("userId");
        // The app's REST root from resources, so the cookie is stored for the URL the app calls.
        String url = RuntimeEnvironment.getApplication().getString(R.string.root_rest_api_url);
        CookieManager.getInstance().setCookie(url, cookie);
        // As when the app starts with a saved session.
        ((com.valdato.snuppsdroid.ValdatoApplication) RuntimeEnvironment.getApplication()).setLoggedInUserId(me);
    }

    /** The program's start: the launcher leads to Home, whose default tab is My Stuff. */
    private MyStuffFragment myStuff() {
        // Starts the launcher activity as a user would.
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        // Waits up to 20 s for the next activity, which must be Home.
        Intent home = AppDriver.nextStartedActivity(20000);
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        FragmentActivity activity = AppDriver.<FragmentActivity>launch(home).get();
        // MyStuffFragment is looked up among Home's top-level fragments only.
        MyStuffFragment f = find(() -> first(activity.getSupportFragmentManager().getFragments(), MyStuffFragment.class));
        // Waits until the user's shelves have loaded, so tests see the shelves they posted.
        assertTrue("my shelves never loaded", AppDriver.runUntil(() -> com.valdato.snuppsdroid.model.Shelves.getMine().isLoaded(), 10000));
        return f;
    }

    private <T> T dialog(Activity activity, Class<T> type) {
        // Searches only the activity's top-level fragments.
        return find(() -> first(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type));
    }

    private <T> T childDialog(Fragment parent, Class<T> type) {
        // Searches only the parent's child fragments.
        return find(() -> first(parent.getChildFragmentManager().getFragments(), type));
    }

    private static <T> T first(java.util.List<Fragment> fragments, Class<T> type) {
        // Unlike find(List, Class), this does not look into child managers.
        for (Fragment f : fragments) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static <T> T find(Supplier<T> supplier) {
        // A one-element array carries the result out of the lambda, which cannot assign a local.
        Object[] found = new Object[1];
        // The wait's result is ignored; the assertion below fails the test when nothing was found
        // within 10 s.
        AppDriver.runUntil(() -> (found[0] = supplier.get()) != null, 10000);
        assertNotNull("not shown", found[0]);
        @SuppressWarnings("unchecked") T t = (T) found[0];
        return t;
    }

    private JSONObject get(String path) throws Exception {
        // Asserts a 200 status before the body is read and parsed.
        HttpURLConnection c = open("GET", path, null, null);
        assertEquals(200, c.getResponseCode());
        return new JSONObject(read(c.getInputStream()));
    }

    private JSONObject post(String path, String json) throws Exception {
        HttpURLConnection c = open("POST", path, json, "application/json");
        assertEquals(200, c.getResponseCode());
        String body = read(c.getInputStream());
        // An empty body gives null, so callers that read an id from the reply need the server to
        // send one.
        return body.isEmpty() ? null : new JSONObject(body);
    }

    private HttpURLConnection open(String method, String path, String body, String type) throws Exception {
        // Each call opens a new connection to the API base plus path.
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod(method);
        // The session cookie, when login has set one, goes with every request.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            // With a body, output is enabled and the content type set before the body is written.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // InputStream.transferTo copies the whole stream, decoded below as UTF-8.
        in.transferTo(out);
        return out.toString("UTF-8");
    }
}
