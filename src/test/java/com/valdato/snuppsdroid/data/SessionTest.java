/*
 * Checks how the app's Session reads the signed-in user from the VALDATO_AUTH cookie stored for
 * the REST API root. AppRunner runs the tests, so the Session used is the one the running
 * application holds. Each test starts with an empty cookie store, writes cookies as a Set-Cookie
 * reply would, and reads the result back through Session.
 */
package com.valdato.snuppsdroid.data;

import android.webkit.CookieManager;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.start.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session rules every signed-in job rests on: the user id comes from the VALDATO_AUTH cookie. */
@RunWith(AppRunner.class)
public class SessionTest {

    private Session session;
    private String root;

    @Before
    public void setUp() {
        // Clearing every cookie first makes each test start logged out, which the first assertion
        // of both tests depends on.
        CookieManager.getInstance().removeAllCookies(null);
        session = ((ValdatoApplication) RuntimeEnvironment.getApplication()).getRestApiManager().getSession();
        // Cookies are written for this URL, the REST API root the session itself reports.
        root = session.rootURL(Session.APIType.VALDATO_REST_API);
    }

    @Test
    public void userIdIsTheCookieTextAfterThePrefixUpToTheBar() {
        assertNull(session.getUserIdFromCookie());
        // With "u7|0123abcd" the expected id is "u7": the text after VALDATO_AUTH= and before the
        // first bar; the part after the bar is left out.
        CookieManager.getInstance().setCookie(root, "VALDATO_AUTH=u7|0123abcd; Path=/");
        assertEquals("u7", session.getUserIdFromCookie());
    }

    @Test
    public void theFirstUserIsAdoptedAndAnotherCookieIsNotTheSameSession() {
        assertFalse(session.isLoggedIn());
        CookieManager.getInstance().setCookie(root, "VALDATO_AUTH=u1|sig; Path=/");
        assertTrue(session.isLoggedIn());
        assertEquals("u1", session.getUserId());
        // A second cookie naming another user must not count as logged in, so the session keeps
        // the first id it took up.
        CookieManager.getInstance().setCookie(root, "VALDATO_AUTH=u2|sig; Path=/");
        assertFalse(session.isLoggedIn());
    }
}
