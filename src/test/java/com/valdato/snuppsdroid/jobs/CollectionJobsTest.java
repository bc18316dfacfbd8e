package com.valdato.snuppsdroid.jobs;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.content.Intent;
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
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.presentation.shelf.ShelfFragment;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONObject;
import com.valdato.snuppsdroid.R;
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
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    private static final String API = "http://localhost:8095/api";
    private String me;
    private String cookie;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        CookieManager.getInstance().removeAllCookies(null);
        // The editor manager is a process singleton; drop the one holding the last test's Application and database.
        java.lang.reflect.Field editors = com.valdato.snuppsdroid.data.ItemEditorManager.class.getDeclaredField("instance");
        editors.setAccessible(true);
        editors.set(null, null);
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    // ---- jobs ----

    @Test
    public void createShelfFromMyStuff() throws Exception {
        login("ann");
        MyStuffFragment myStuff = myStuff();
        myStuff.getView().findViewById(R.id.add_selector).performClick();
        AddSelectorDialog selector = dialog(myStuff.getActivity(), AddSelectorDialog.class);
        selector.getView().findViewById(R.id.create_shelf).performClick();
        CreateShelfBottomSheet sheet = childDialog(myStuff, CreateShelfBottomSheet.class);
        View content = sheet.getDialog().findViewById(R.id.layout_root);
        ((EditText) content.findViewById(R.id.shelf_title)).setText("Vinyl");
        AppDriver.runUntil(() -> content.findViewById(R.id.positive_button).isEnabled(), 10000);
        content.findViewById(R.id.positive_button).performClick();
        assertTrue(AppDriver.runUntil(() -> !sheet.isAdded(), 10000));
        JSONObject shelves = get("/users/" + me + "/shelves");
        assertEquals("Vinyl", shelves.getJSONArray("shelves").getJSONObject(0).getString("name"));
    }

    @Test
    public void takenShelfNameCannotBeCreated() throws Exception {
        login("ann");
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
        assertEquals(1, get("/users/" + me + "/shelves").getJSONArray("shelves").length());
    }


    @Test
    public void renameShelfThroughEditShelf() throws Exception {
        login("ann");
        String shelf = post("/users/" + me + "/shelves", "{\"name\":\"Vinyl\",\"public\":true}").getString("shelfId");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity shelfScreen = open(() -> ActivityLauncher.launchShelf(home, Shelf.get(me, shelf)));
        find(() -> fragment(shelfScreen, ShelfFragment.class));
        find(() -> text(shelfScreen.getWindow().getDecorView(), "Vinyl"));
        FragmentActivity edit = open(() -> actionView(shelfScreen, R.id.menu_edit).findViewById(R.id.action_edit).performClick());
        EditShelfFragment editShelf = find(() -> fragment(edit, EditShelfFragment.class));
        EditText title = find(() -> editShelf.getView().findViewById(R.id.shelf_title));
        title.setText("Records");
        actionView(edit, R.id.menu_save).findViewById(R.id.action_done).performClick();
        assertTrue(AppDriver.runUntil(() -> name(shelf).equals("Records"), 10000));
    }

    @Test
    public void watchAnotherUsersShelf() throws Exception {
        login("bob");
        String bob = me;
        String shelf = post("/users/" + me + "/shelves", "{\"name\":\"Stamps\",\"public\":true}").getString("shelfId");
        post("/users/" + me + "/items", "{\"title\":\"Penny Black\",\"shelves\":[{\"shelfId\":\"" + shelf + "\"}]}");
        login("ann");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity shelfScreen = open(() -> ActivityLauncher.launchShelf(home, Shelf.get(bob, shelf)));
        find(() -> text(shelfScreen.getWindow().getDecorView(), "Penny Black"));
        actionView(shelfScreen, R.id.menu_watch).findViewById(R.id.action_watch).performClick();
        assertTrue(AppDriver.runUntil(() -> watched(bob, shelf), 10000));
    }

    @Test
    public void viewAnItem() throws Exception {
        login("ann");
        String item = post("/users/" + me + "/items", "{\"title\":\"Blue Note LP\"}").getString("itemId");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity itemScreen = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(me, item), false));
        find(() -> fragment(itemScreen, ItemFragment.class));
        assertNotNull(find(() -> text(itemScreen.getWindow().getDecorView(), "Blue Note LP")));
    }

    @Test
    public void exportUnshelvedItems() throws Exception {
        login("ann");
        post("/users/" + me + "/items", "{\"title\":\"Blue Note LP\"}");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity list = open(() -> ActivityLauncher.launchItemsListUnshelved(home));
        find(() -> fragment(list, ItemListFragment.class));
        find(() -> text(list.getWindow().getDecorView(), "Blue Note LP"));
        assertTrue(list.onMenuItemSelected(0, toolbar(list).getMenu().findItem(R.id.action_export)));
        MaterialDialog dialog = find(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        RecyclerView rows = dialog.getRecyclerView();
        rows.measure(1000, 1000);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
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
        FragmentActivity editor = open(() -> actionView(itemScreen, R.id.action_edit_item).performClick());
        ItemEditorFragment form = find(() -> fragment(editor, ItemEditorFragment.class));
        EditText title = find(() -> form.getView().findViewById(R.id.title));
        title.setText("Kind of Blue");
        editor.findViewById(R.id.action_done).performClick();
        assertTrue(AppDriver.runUntil(() -> title(item).equals("Kind of Blue"), 15000));
    }

    @Test
    public void addAnItemWithAPhoto() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("ann");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity camera = open(() -> ActivityLauncher.launchAddItem(home, null, null));
        View next = find(() -> camera.findViewById(R.id.next));
        camera.findViewById(R.id.take_picture_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.runUntil(next::isEnabled, 20000));
        FragmentActivity editor = open(next::performClick);
        AddItemsFragment form = find(() -> fragment(editor, AddItemsFragment.class));
        ItemEditorFragment item = find(() -> fragment(editor, ItemEditorFragment.class));
        EditText title = find(() -> item.getView().findViewById(R.id.title));
        title.setText("Blue Note LP");
        form.getView().findViewById(R.id.action_done).performClick();
        assertTrue(AppDriver.runUntil(() -> photoStored("Blue Note LP"), 20000));
    }

    @Test
    public void deleteAnItemThroughBulkEdit() throws Exception {
        login("ann");
        post("/users/" + me + "/items", "{\"title\":\"Blue Note LP\"}");
        post("/users/" + me + "/items", "{\"title\":\"Kind of Blue\"}");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity list = open(() -> ActivityLauncher.launchItemsListUnshelved(home));
        find(() -> fragment(list, ItemListFragment.class));
        find(() -> text(list.getWindow().getDecorView(), "Kind of Blue"));
        FragmentActivity edit = open(() -> actionView(list, R.id.action_edit_items).findViewById(R.id.action_edit).performClick());
        find(() -> fragment(edit, EditItemsFragment.class));
        tap(find(() -> text(edit.getWindow().getDecorView(), "Blue Note LP")));
        edit.findViewById(R.id.delete_item_shelf).performClick();
        String delete = RuntimeEnvironment.getApplication().getString(R.string.action_delete_permanently);
        tap(find(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), delete)));
        assertTrue(AppDriver.runUntil(() -> !items().contains("Blue Note LP"), 10000));
        assertTrue(items().contains("Kind of Blue"));
    }

    @Test
    public void setASecondPhotoAsCover() throws Exception {
        login("ann");
        String item = post("/users/" + me + "/items", "{\"title\":\"Blue Note LP\",\"views\":"
                + "[{\"viewId\":\"v1\",\"public\":true},{\"viewId\":\"v2\",\"public\":true}]}").getString("itemId");
        FragmentActivity home = (FragmentActivity) myStuff().getActivity();
        FragmentActivity itemScreen = open(() -> ActivityLauncher.launchItemContainerSingle(home, Item.get(me, item), false));
        find(() -> text(itemScreen.getWindow().getDecorView(), "Blue Note LP"));
        FragmentActivity editor = open(() -> actionView(itemScreen, R.id.action_edit_item).performClick());
        ItemEditorFragment form = find(() -> fragment(editor, ItemEditorFragment.class));
        RecyclerView photos = find(() -> form.getView().findViewById(R.id.recycler_view));
        photos.measure(1000, 1000);
        photos.layout(0, 0, 1000, 1000);
        View second = null; // the thumbnails after the cover; the other card adds photos
        for (int i = 0; i < photos.getChildCount(); i++)
            if (photos.getChildAt(i).findViewById(R.id.image_view).getVisibility() == View.VISIBLE) second = photos.getChildAt(i);
        View card = second.findViewById(R.id.card_view);
        FragmentActivity flags = open(card::performClick);
        EditItemViewFlagsFragment cover = find(() -> fragment(flags, EditItemViewFlagsFragment.class));
        cover.getView().findViewById(R.id.set_as_cover).performClick();
        assertTrue(flags.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // a ButterKnife button takes one tap a frame
        editor.findViewById(R.id.action_done).performClick();
        assertTrue(AppDriver.runUntil(() -> field(item, "defaultView").equals("v2"), 15000));
    }

    // ---- helpers ----

    /** Starts what the launch call starts from the current screen and returns the new activity. */
    private FragmentActivity open(Runnable launch) {
        launch.run();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull("nothing started", next);
        return AppDriver.<FragmentActivity>launch(next).get();
    }

    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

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

    private static Toolbar toolbar(Activity activity) {
        return find(() -> views(activity.getWindow().getDecorView(), Toolbar.class));
    }

    /** The action view of a visible menu item in any of the screen's toolbars. */
    private static View actionView(Activity activity, int menuId) {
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

    private static <T> void all(View root, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) all(g.getChildAt(i), type, out);
        }
    }

    private static <T> T views(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = views(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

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

    private String field(String item, String name) {
        try {
            return get("/users/" + me + "/items/" + item).optString(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private boolean watched(String owner, String shelf) {
        try {
            return get("/users/" + owner + "/shelves/" + shelf + "/watchers/" + me).getBoolean("watched");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether my item of that title is on the server with a photo whose image was uploaded. */
    private boolean photoStored(String title) {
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

    private String items() {
        try {
            return get("/users/" + me + "/items").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        View pressed = view;
        assertTrue("can't press " + view, AppDriver.runUntil(() -> {
            if (!pressed.getGlobalVisibleRect(new android.graphics.Rect())) pressed.requestRectangleOnScreen(new android.graphics.Rect(0, 0, pressed.getWidth(), pressed.getHeight()), true);
            return pressed.isShown() && pressed.isEnabled() && pressed.getGlobalVisibleRect(new android.graphics.Rect()); // scrolled to, as a user would
        }, 10000));
        view.performClick();
    }

    private String notifications() {
        try {
            return get("/users/" + me + "/notifications").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up and logs in over HTTP, and gives the app's CookieManager the session cookie. */
    private void login(String name) throws Exception {
        post("/users", "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@example.com\",\"givenName\":\"" + name + "\"},\"settings\":{\"password\":\"secret1\"}}");
        HttpURLConnection c = open("POST", "/login", "userName=" + name + "&password=secret1",
                "application/x-www-form-urlencoded");
        assertEquals(200, c.getResponseCode());
        cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        me = new JSONObject(read(c.getInputStream())).getString("userId");
        String url = RuntimeEnvironment.getApplication().getString(R.string.root_rest_api_url);
        CookieManager.getInstance().setCookie(url, cookie);
    }

    /** The program's start: the launcher leads to Home, whose default tab is My Stuff. */
    private MyStuffFragment myStuff() {
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        Intent home = AppDriver.nextStartedActivity(20000);
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        FragmentActivity activity = AppDriver.<FragmentActivity>launch(home).get();
        MyStuffFragment f = find(() -> first(activity.getSupportFragmentManager().getFragments(), MyStuffFragment.class));
        assertTrue("my shelves never loaded", AppDriver.runUntil(() -> com.valdato.snuppsdroid.model.Shelves.getMine().isLoaded(), 10000));
        return f;
    }

    private <T> T dialog(Activity activity, Class<T> type) {
        return find(() -> first(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type));
    }

    private <T> T childDialog(Fragment parent, Class<T> type) {
        return find(() -> first(parent.getChildFragmentManager().getFragments(), type));
    }

    private static <T> T first(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static <T> T find(Supplier<T> supplier) {
        Object[] found = new Object[1];
        AppDriver.runUntil(() -> (found[0] = supplier.get()) != null, 10000);
        assertNotNull("not shown", found[0]);
        @SuppressWarnings("unchecked") T t = (T) found[0];
        return t;
    }

    private JSONObject get(String path) throws Exception {
        HttpURLConnection c = open("GET", path, null, null);
        assertEquals(200, c.getResponseCode());
        return new JSONObject(read(c.getInputStream()));
    }

    private JSONObject post(String path, String json) throws Exception {
        HttpURLConnection c = open("POST", path, json, "application/json");
        assertEquals(200, c.getResponseCode());
        String body = read(c.getInputStream());
        return body.isEmpty() ? null : new JSONObject(body);
    }

    private HttpURLConnection open(String method, String path, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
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

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }
}
