/*
 * Robolectric tests of the portrait splash: one case checks that values saved in the "setting"
 * preferences reach the private adParams request and that the ad is ready, attached and shown; the
 * other walks each way out in turn. Every way out, a failed load included, must start
 * UnityPlayerActivity and finish, which assertLeftForGame checks before destroying that
 * controller.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnifiedSplashPortraitActivityTest {

    private ActivityController<UnifiedSplashPortraitActivity> launch() {
        ActivityController<UnifiedSplashPortraitActivity> controller =
                Robolectric.buildActivity(UnifiedSplashPortraitActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private ViewGroup container(UnifiedSplashPortraitActivity activity) {
        return activity.findViewById(R.id.container_splash_ad_view);
    }

    /**
     * If no activity was started, getNextStartedActivity gives null and the getComponent call
     * fails the test.
     */
    private void assertLeftForGame(ActivityController<UnifiedSplashPortraitActivity> controller) {
        UnifiedSplashPortraitActivity activity = controller.get();
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void launchShowsReadyAdWithSavedSettings() {
        // These are saved before launch, so onCreate reads them instead of the defaults the
        // landscape test sees: timeout 5 rather than 3.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("splash_position_id", "12345").putInt("splash_ad_time", 5).commit();
        UnifiedSplashPortraitActivity activity = launch().get();

        AdParams adParams = ReflectionHelpers.getField(activity, "adParams");
        assertEquals("12345", adParams.positionId);
        assertEquals(5, adParams.fetchTimeout);
        assertEquals(1, adParams.splashOrientation);
        assertEquals(View.VISIBLE, container(activity).getVisibility());
        assertEquals(1, container(activity).getChildCount());
        assertTrue(ShadowToast.showedToast("onAdReady"));
        // onAdShow comes from the stub ad view's attach listener, so the ad view reached a window
        // during setup.
        assertTrue(ShadowToast.showedToast("onAdShow"));
    }

    @Test
    public void everyWayOutStartsTheGame() {
        ActivityController<UnifiedSplashPortraitActivity> skip = launch();
        ((ViewGroup) container(skip.get()).getChildAt(0)).getChildAt(0).performClick();
        // The Skip label is child 0 of the ad box, itself child 0 of the container; skipping
        // removes the ad view before the game is started.
        assertEquals(0, container(skip.get()).getChildCount());
        assertLeftForGame(skip);

        ActivityController<UnifiedSplashPortraitActivity> timeOver = launch();
        // Five seconds after attach, the stub ad's posted time over fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertLeftForGame(timeOver);

        ActivityController<UnifiedSplashPortraitActivity> click = launch();
        // Clicking the ad box itself gives onAdClick; the game starts only after a delay that the
        // 200 ms idle covers.
        container(click.get()).getChildAt(0).performClick();
        assertNull(shadowOf(click.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertLeftForGame(click);

        ActivityController<UnifiedSplashPortraitActivity> back = launch();
        // Back during the splash leaves for the game, where the landscape splash ignores it.
        back.get().onBackPressed();
        assertLeftForGame(back);

        ActivityController<UnifiedSplashPortraitActivity> resume = launch();
        resume.pause().resume();
        assertLeftForGame(resume);

        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("splash_position_id", " ").commit();
        ActivityController<UnifiedSplashPortraitActivity> failed = launch();
        assertTrue(ShadowToast.showedToast("onAdFailed position id is blank"));
        assertLeftForGame(failed);
    }
}
