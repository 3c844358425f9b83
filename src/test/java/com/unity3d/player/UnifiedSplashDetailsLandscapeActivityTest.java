/*
 * Robolectric tests of the landscape splash: each launch lets the main looper run the ad load,
 * then the checks read the private adParams request by reflection and look at toasts, the ad
 * container and whether the activity finishes. Reloads go through the load helper, which types a
 * floor price and clicks btn_load_ad.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
public class UnifiedSplashDetailsLandscapeActivityTest {

    /**
     * setup() runs create through resume and makes the window visible; idle() then runs the load
     * the stub ad posted, so the first ad is ready and attached.
     */
    private ActivityController<UnifiedSplashDetailsLandscapeActivity> launch() {
        ActivityController<UnifiedSplashDetailsLandscapeActivity> controller =
                Robolectric.buildActivity(UnifiedSplashDetailsLandscapeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The idle lets the reload's posted load finish before the caller checks the result.
     */
    private void load(UnifiedSplashDetailsLandscapeActivity activity, String floorPrice) {
        ((EditText) activity.findViewById(R.id.et_floor_price)).setText(floorPrice);
        activity.findViewById(R.id.btn_load_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup container(UnifiedSplashDetailsLandscapeActivity activity) {
        return activity.findViewById(R.id.container_splash_ad_view);
    }

    private int floorPrice(UnifiedSplashDetailsLandscapeActivity activity) {
        return ReflectionHelpers.<AdParams>getField(activity, "adParams").floorPrice;
    }

    @Test
    public void launchAsksInLandscapeAndShowsUnpricedAd() {
        UnifiedSplashDetailsLandscapeActivity activity = launch().get();

        // These are the defaults used when nothing is saved; floorPrice -1 makes the stub ad's
        // getPrice give max(-1, 0) = 0.
        AdParams adParams = ReflectionHelpers.getField(activity, "adParams");
        assertEquals("YOUR_SPLASH_POSITION_ID", adParams.positionId);
        assertEquals(3, adParams.fetchTimeout);
        assertEquals(2, adParams.splashOrientation);
        assertEquals("开发者自己的微信appid", adParams.wxAppid);
        assertEquals(-1, adParams.floorPrice);
        assertTrue(ShadowToast.showedToast("onAdReady"));
        assertEquals(1, container(activity).getChildCount());

        // A floor price that is not a number keeps -1, and the reload replaces the ad view rather
        // than adding a second.
        load(activity, "abc");
        assertEquals(-1, floorPrice(activity));
        assertEquals(1, container(activity).getChildCount());
    }

    @Test
    public void reloadWithFloorPriceDestroysEarlierAdAndShowsNewOne() {
        UnifiedSplashDetailsLandscapeActivity activity = launch().get();
        load(activity, "150");
        assertEquals(150, floorPrice(activity));
        View first = container(activity).getChildAt(0);
        assertEquals(View.VISIBLE, container(activity).getVisibility());

        // The first ad's time over is due 5 s after it attached, so it is 2 s away when this
        // reload destroys that ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        load(activity, "150");
        View second = container(activity).getChildAt(0);
        assertNotSame(first, second);
        // The first ad's time over would have come now, had it not been destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(second, container(activity).getChildAt(0));
        assertEquals(1, container(activity).getChildCount());
    }

    @Test
    public void closeFailureAndResumeStayOffTheGame() {
        UnifiedSplashDetailsLandscapeActivity skip = launch().get();
        load(skip, "150");
        // Back is ignored while the ad is on screen.
        skip.onBackPressed();
        assertFalse(skip.isFinishing());
        ((ViewGroup) container(skip).getChildAt(0)).getChildAt(0).performClick();
        // The click hit the Skip label inside the ad box; skipping empties and hides the
        // container, after which back finishes.
        assertEquals(0, container(skip).getChildCount());
        assertEquals(View.GONE, container(skip).getVisibility());
        skip.onBackPressed();
        assertTrue(skip.isFinishing());

        UnifiedSplashDetailsLandscapeActivity timeOver = launch().get();
        load(timeOver, "150");
        // Five seconds after attach the stub ad posts its time over, which closes the ad as skip
        // does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, container(timeOver).getChildCount());
        assertEquals(View.GONE, container(timeOver).getVisibility());

        UnifiedSplashDetailsLandscapeActivity resume = launch().pause().resume().get();
        assertTrue(resume.isFinishing());

        // This is written after the launches above, so only the last launch reads an empty id,
        // which the stub ad reports through onAdFailed.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("splash_position_id", "").commit();
        UnifiedSplashDetailsLandscapeActivity failed = launch().get();
        assertTrue(ShadowToast.showedToast("onAdFailed position id is blank"));
        // Unlike the portrait splash, a failed load neither finishes nor starts another activity.
        assertFalse(failed.isFinishing());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }
}
