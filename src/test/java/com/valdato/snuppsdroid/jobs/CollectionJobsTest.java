package com.valdato.snuppsdroid.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        login("ann");
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    // ---- jobs ----

    @Test
    public void createShelfFromMyStuff() throws Exception {
        MyStuffFragment myStuff = myStuff();
        myStuff.getView().findViewById(R.id.add_selector).performClick();
        AddSelectorDialog selector = dialog(myStuff.getActivity(), AddSelectorDialog.class);
        selector.getView().findViewById(R.id.create_shelf).performClick();
        CreateShelfBottomSheet sheet = childDialog(myStuff, CreateShelfBottomSheet.class);
        View content = sheet.getDialog().findViewById(R.id.layout_root);
        ((EditText) content.findViewById(R.id.shelf_title)).setText("Vinyl");
        AppDriver.runUntil(() -> false, 200);
        content.findViewById(R.id.positive_button).performClick();
        assertTrue(AppDriver.runUntil(() -> !sheet.isAdded(), 10000));
        JsonObject shelves = get("/users/" + me + "/shelves");
        assertEquals("Vinyl", shelves.getAsJsonArray("shelves").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void takenShelfNameCannotBeCreated() throws Exception {
        post("/users/" + me + "/shelves", "{\"name\":\"Vinyl\",\"public\":true}");
        MyStuffFragment myStuff = myStuff();
        myStuff.getView().findViewById(R.id.add_selector).performClick();
        dialog(myStuff.getActivity(), AddSelectorDialog.class).getView().findViewById(R.id.create_shelf).performClick();
        CreateShelfBottomSheet sheet = childDialog(myStuff, CreateShelfBottomSheet.class);
        View content = sheet.getDialog().findViewById(R.id.layout_root);
        ((EditText) content.findViewById(R.id.shelf_title)).setText("vinyl");
        AppDriver.runUntil(() -> false, 200);
        TextView error = content.findViewById(R.id.error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(content.findViewById(R.id.positive_button).isEnabled());
        assertEquals(1, get("/users/" + me + "/shelves").getAsJsonArray("shelves").size());
    }

    // ---- helpers ----

    /** Signs up and logs in over HTTP, and gives the app's CookieManager the session cookie. */
    private void login(String name) throws Exception {
        post("/users", "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@example.com\",\"givenName\":\"" + name + "\"},\"settings\":{\"password\":\"secret1\"}}");
        HttpURLConnection c = open("POST", "/login", "userName=" + name + "&password=secret1",
                "application/x-www-form-urlencoded");
        assertEquals(200, c.getResponseCode());
        cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        me = JsonParser.parseString(read(c.getInputStream())).getAsJsonObject().get("userId").getAsString();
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
        AppDriver.runUntil(() -> false, 500);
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

    private JsonObject get(String path) throws Exception {
        HttpURLConnection c = open("GET", path, null, null);
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
    }

    private JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = open("POST", path, json, "application/json");
        assertEquals(200, c.getResponseCode());
        String body = read(c.getInputStream());
        return body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject();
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
