package com.valdato.snuppsdroid.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.start.AppDriver;
import com.valdato.snuppsdroid.start.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Groups: browse, create, view, join, discuss, moderate, members, invite and settings, against the stand-in server. */
@RunWith(AppRunner.class)
public class GroupJobsTest {

    @Before
    public void setUp() {
        StubServer.reset();
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    @Test
    public void groupsTabListsMyAndRecommendedGroups() {
        String alice = signUp("alice");
        String bob = signUp("bob");
        api("POST", "/groups", "{\"title\":\"Knitters\",\"public\":true}", alice);
        api("POST", "/groups", "{\"title\":\"Stamps\",\"public\":true}", bob);
        Activity home = startAs(alice);
        home.findViewById(R.id.tab_groups).performClick();
        assertTrue(AppDriver.runUntil(() -> shows(home, "Knitters") && shows(home, "Stamps"), 20000));
    }

    // --- helpers ---

    /** Signs a user up on the server; returns the session cookie. */
    private static String signUp(String name) {
        return api("POST", "/users", "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@example.com\"},\"settings\":{\"password\":\"secret1\"}}", null)[1];
    }

    /** Calls the server over HTTP; returns {body, VALDATO_AUTH cookie or null}. */
    private static String[] api(String method, String path, String json, String cookie) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8095/api" + path).openConnection();
            c.setRequestMethod(method);
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            assertTrue(method + " " + path + " -> " + code + " " + body, code < 400);
            String set = c.getHeaderField("Set-Cookie");
            return new String[]{body.toString("UTF-8"), set == null ? null : set.split(";")[0]};
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in by cookie, starts the app from its launcher and returns the home screen it enters. */
    private static Activity startAs(String cookie) {
        CookieManager.getInstance().setCookie(RuntimeEnvironment.getApplication().getString(R.string.root_rest_api_url), cookie);
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        return follow();
    }

    /** Opens the screen the app started last. */
    private static Activity follow() {
        Intent next = AppDriver.nextStartedActivity(20000);
        assertNotNull("no screen was started", next);
        return AppDriver.launch(next).get();
    }

    private static boolean shows(Activity activity, String text) {
        return !find(activity.getWindow().getDecorView(), text).isEmpty();
    }

    private static List<TextView> find(View root, String text) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }
}
