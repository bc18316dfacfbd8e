package com.valdato.snuppsdroid.start;

import android.app.Activity;
import android.content.Intent;

import com.valdato.snuppsdroid.activity.StartUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric: the launcher StartUpActivity, with ValdatoApplication created as the
 * manifest says, then the screen it leads to (the walkthrough when logged out, home when a session exists).
 * Each screen shown is saved under target/screens/.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class);
        Activity startUp = AppDriver.launch(launcher).get();
        System.out.println("screen: " + AppDriver.screenshot(startUp, "01-startup"));
        Intent next = AppDriver.nextStartedActivity(30000);
        if (next == null) {
            throw new AssertionError("the start screen led nowhere");
        }
        Activity screen = AppDriver.launch(next).get();
        AppDriver.runUntil(() -> false, 2000);
        String name = screen.getClass().getSimpleName().equals("HomeActivity") ? "02-home" : "02-walkthrough";
        System.out.println("screen: " + AppDriver.screenshot(screen, name));
    }
}
