/*
 * Robolectric test that runs GameDemo through its startup lifecycle. It checks that the manifest
 * makes GameDemo the package's launcher with the expected title and icon, and that the content
 * frame holds exactly one FrameLayout.
 */
package com.game.tpm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDemoTest {
    @Test
    public void launcherStartsGameDemoShowingItsLayoutUnderTheAppName() {
        // setup() drives create, start and resume, so the layout is already inflated when the
        // views are looked up below.
        Activity activity = Robolectric.buildActivity(GameDemo.class).setup().get();
        PackageManager packages = activity.getPackageManager();
        // If no launcher activity were declared, getLaunchIntentForPackage would return null and
        // this line would throw instead of comparing names.
        assertEquals(GameDemo.class.getName(),
            packages.getLaunchIntentForPackage("com.game.tpm").getComponent().getClassName());
        assertEquals("TPM", activity.getTitle());
        assertEquals(R.drawable.icon, activity.getApplicationInfo().icon);
        // android.R.id.content is the frame that setContentView fills, so its single child is the
        // root view of game_demo.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    }
}
