package com.valdato.snuppsdroid.jobs;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.valdato.snuppsdroid.activity.StartUpActivity;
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

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;

/** Snuppdates, sharing, wows, comments, reports, messages and notifications (issue 12, jobs 33-44). */
@RunWith(AppRunner.class)
public class PostJobsTest {
    private static final String API = "http://localhost:8095/api";

    @Before
    public void setUp() {
        StubServer.reset();
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    /** Calls the server; returns {status, body, Set-Cookie}. */
    private static String[] http(String method, String path, String type, String body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod(method);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        String set = c.getHeaderField("Set-Cookie");
        return new String[]{String.valueOf(status), out.toString("UTF-8"), set == null ? null : set.split(";")[0]};
    }

    /** Signs a user up on the server and returns its session cookie ("VALDATO_AUTH=<id>|<sig>"). */
    private static String user(String name) throws Exception {
        http("POST", "/users", "application/json", "{\"userName\":\"" + name + "\",\"profile\":{\"email\":\"" + name
                + "@x.org\",\"givenName\":\"" + name + "\"},\"settings\":{\"password\":\"secret1\"}}", null);
        return http("POST", "/login", "application/x-www-form-urlencoded", "userName=" + name + "&password=secret1", null)[2];
    }

    private static String id(String cookie) {
        return cookie.substring(13, cookie.indexOf('|'));
    }

    /** Logs the app in as the cookie's user and runs the start, which leads to home. */
    private static Activity logInAndStart(String cookie) {
        CookieManager.getInstance().setCookie(API, cookie);
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        Intent home = AppDriver.nextStartedActivity(20000);
        assertNotNull(home);
        return AppDriver.launch(home).get();
    }

    @Test
    public void startsHome() throws Exception {
        Activity home = logInAndStart(user("ann"));
        System.out.println("HOME " + home);
    }
}
