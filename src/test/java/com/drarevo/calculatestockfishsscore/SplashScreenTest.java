/*
 * Checks that launch shows the splash image and then opens the entry screen for the device
 * language.
 */
package com.drarevo.calculatestockfishsscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SplashScreenTest extends ScreenTest {

    @Test
    public void launchShowsTheImageThenOpensTheEntryScreen() throws Exception {
        SplashScreen splash = open(SplashScreen.class);
        Thread.sleep(500);
        idle(100);
        assertNotNull(((ImageView) splash.findViewById(R.id.pngimageView)).getDrawable());
        // Both tests have slept 2800 ms of real time in all before they expect the entry screen;
        // the idles advance only the looper clock.
        Thread.sleep(2300);
        idle(100);
        assertEquals(MainActivity.class, opened());
    }

    @Test
    @Config(qualifiers = "tr")
    public void launchInTurkishOpensTheTurkishEntryScreen() throws Exception {
        open(SplashScreen.class);
        Thread.sleep(2800);
        assertEquals(MainActivityTurkish.class, opened());
    }
}
