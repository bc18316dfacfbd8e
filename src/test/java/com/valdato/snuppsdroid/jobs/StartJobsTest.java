/*
 * Drives the app's launcher activity against a local stub server and checks where the start leads.
 * Each test resets the server and the cookies, so each one begins logged out. The tests then set
 * the API lifecycle the server reports, launch StartUpActivity through AppDriver and wait for
 * either the next started activity or an alert dialog. The outcomes checked are the walkthrough in
 * MainActivity, a skippable warning for a deprecated API, a store-only warning for an obsolete
 * one, and the walkthrough panning its pictures on the main thread.
 */
package com.valdato.snuppsdroid.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.activity.MainActivity;
import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.start.AppDriver;
import com.valdato.snuppsdroid.start.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: the launcher checks the API lifecycle with the server, then enters the app or warns. */
@RunWith(AppRunner.class)
public class StartJobsTest {

    /**
     * Runs before every test: leftover server state or a stored login cookie from an earlier test
     * would change where the start leads.
     */
    @Before
    public void setUp() {
        StubServer.reset();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Resets again afterwards so no lifecycle setting carries over to other test classes that
     * share the stub server.
     */
    @After
    public void tearDown() {
        StubServer.reset();
    }

    /**
     * Builds the same MAIN/LAUNCHER intent a home-screen tap sends, aimed at StartUpActivity.
     */
    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class);
    }

    /**
     * The walkthrough is MainActivity opened with the walkthrough type's ordinal; the -1 default
     * makes a missing extra fail the check instead of matching.
     */
    private static void assertWalkthrough(Intent next) {
        assertNotNull("the start led nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Params.ActivityType.ACTIVITY_TYPE_WALKTHROUGH.ordinal(),
                next.getIntExtra("PARAM_ACTIVITY_TYPE", -1));
    }

    @Test
    public void loggedOutStartLeadsToTheWalkthrough() {
        AppDriver.launch(launcher());
        assertTrue(((ValdatoApplication) RuntimeEnvironment.getApplication()).isStartupShown());
        // The start checks the lifecycle with the server first, so the wait allows up to 20000 ms
        // for the next activity.
        assertWalkthrough(AppDriver.nextStartedActivity(20000));
    }

    @Test
    public void deprecatedApiWarnsAndNotNowEntersTheApp() {
        StubServer.setApiLifecycle("DEPRECATED");
        AppDriver.launch(launcher());
        // A non-current lifecycle shows a dialog rather than moving on, so the test polls until
        // Robolectric records one.
        assertTrue(AppDriver.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // While the warning is shown, nothing may have been started yet.
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The negative button is the "not now" choice, which must still carry on to the
        // walkthrough.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertWalkthrough(AppDriver.nextStartedActivity(5000));
    }

    @Test
    public void obsoleteApiOffersOnlyTheStore() {
        StubServer.setApiLifecycle("OBSOLETE");
        AppDriver.launch(launcher());
        assertTrue(AppDriver.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // For an obsolete API, skipping is not offered: the negative button exists but is hidden.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = AppDriver.nextStartedActivity(5000);
        // The positive button opens the store through a market: URI.
        assertEquals("market", store.getData().getScheme());
    }

    /** The walkthrough the start leads to pans its pictures on the UI thread, the one that may touch views. */
    @Test
    public void walkthroughPansOnTheUiThread() {
        AppDriver.launch(launcher());
        // The start only produces the walkthrough intent, so it is launched in turn to get a live
        // activity.
        android.app.Activity walkthrough = AppDriver.launch(AppDriver.nextStartedActivity(20000)).get();
        androidx.core.widget.NestedScrollView pictures = walkthrough.findViewById(com.valdato.snuppsdroid.R.id.walkthrough_scroll_left);
        // A copy-on-write list lets the scroll listener add entries while runUntil reads the list.
        java.util.List<Thread> panned = new java.util.concurrent.CopyOnWriteArrayList<>();
        pictures.setOnScrollChangeListener((androidx.core.widget.NestedScrollView.OnScrollChangeListener)
                (v, x, y, oldX, oldY) -> panned.add(Thread.currentThread()));
        assertTrue("the pictures stay still", AppDriver.runUntil(() -> !panned.isEmpty(), 20000));
        // The first scroll event must come from the main looper's thread, the only one allowed to
        // touch views.
        assertEquals(android.os.Looper.getMainLooper().getThread(), panned.get(0));
    }
}
