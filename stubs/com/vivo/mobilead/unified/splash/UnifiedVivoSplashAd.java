/*
 * Answers loadAd locally on the main thread without any network request, unlike the vivo SDK,
 * which fetches the ad from its service; in this stub fetchTimeout, splashOrientation and wxAppid
 * are never read, and a shown splash always ends with onAdTimeOver after a fixed 5000 ms.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's splash ad (an ad service, not rebuilt). It answers from its
 * request: a blank position id fails, any other gives a plain blue box with a "Skip" word.
 */
public class UnifiedVivoSplashAd {

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adParams.positionId.trim())) {
                listener.onAdFailed(new VivoAdError("position id is blank"));
            } else {
                listener.onAdReady(createView());
            }
        });
    }

    /** The floor price asked for when it is above 0, else 0. */
    public int getPrice() {
        return Math.max(adParams.floorPrice, 0);
    }

    public String getPriceLevel() {
        return "";
    }

    /** Stops every callback still to come. */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private View createView() {
        FrameLayout box = new FrameLayout(activity);
        box.setBackgroundColor(Color.rgb(21, 101, 192));
        box.setOnClickListener(v -> {
            if (!destroyed) listener.onAdClick();
        });
        TextView skip = new TextView(activity);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.DKGRAY);
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> {
            if (!destroyed) listener.onAdSkip();
        });
        box.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (destroyed) return;
                listener.onAdShow();
                handler.postDelayed(listener::onAdTimeOver, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return box;
    }
}
