/*
 * Loads a landscape splash ad and shows it full screen inside a container view. loadAd builds
 * AdParams from stored settings plus the floor price typed on the screen, replaces any earlier ad
 * object and starts loading. The listener stores the ready view in adView and shows it, then
 * clears adView again on skip or time over. adView also gates the back key, and isForceMain, set
 * on any pause, makes the next resume finish the activity.
 */
package com.unity3d.player;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.unity3d.player.util.SettingSp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class UnifiedSplashDetailsLandscapeActivity extends BaseActivity {

    protected static final String TAG = "SplashLandscapeActivity";
    // 是否强制退出开屏
    private boolean isForceMain = false;
    private UnifiedVivoSplashAd splashAd;
    private AdParams adParams;
    private ViewGroup mContainerView;
    private View adView;
    /**
     * Floor price input, read each time params are built, so an edit takes effect on the next
     * loadAd.
     */
    private EditText mEtFloorPrice;

    @Override
    protected int getLayoutRes() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash_new;
    }

    @Override
    protected void initView() {
        super.initView();
        mContainerView = findViewById(R.id.container_splash_ad_view);
        mEtFloorPrice = findViewById(R.id.et_floor_price);
    }

    /**
     * 获取出价界面输入的底价，未输入或格式错误时返回 -1
     */
    private int getInputFloorPrice() {
        // Parses the trimmed text, e.g. " 150 " gives 150 and "" gives -1; "abc" or a number
        // beyond int range such as 3000000000 throws NumberFormatException and also gives -1,
        // while "-5" passes through as -5. Needs initView to have set mEtFloorPrice first.
        int floorPrice;
        try {
            String inputFloorPrice = mEtFloorPrice.getText().toString().trim();
            if (TextUtils.isEmpty(inputFloorPrice)) {
                floorPrice = -1;
            } else {
                floorPrice = Integer.parseInt(inputFloorPrice);
            }
        } catch (NumberFormatException e) {
            floorPrice = -1;
        }
        return floorPrice;
    }

    @Override
    protected void initAdParams() {

    }

    @Override
    protected void loadAd() {
        // The old ad is destroyed before the field is replaced, so at most one ad object from this
        // activity stays live.
        if (splashAd != null) {
            splashAd.destroy();
        }
        initLandscapeParams();
        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    @Override
    protected void showAd() {
        if (adView != null) {
            // removeAllViews keeps repeated calls from stacking ad views; with no ready ad nothing
            // changes.
            mContainerView.setVisibility(View.VISIBLE);
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }

    @Override
    public void onBackPressed() {
        // 广告展示中屏蔽返回键
        if (adView == null) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isForceMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause and never cleared, so any return to this screen after a pause ends
        // the splash.
        isForceMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    private void goToMainActivity() {
        // Going to main here only finishes this activity; no other screen is started.
        finish();
    }

    private void handlerBidding() {
        // Bidding needs no extra step here, so the ad is shown the same way as in the direct case.
        showAd();
    }


    /**
     * 横屏
     */
    private void initLandscapeParams() {
        String positionId = SettingSp.getInstance().getStringValue("splash_position_id", "YOUR_SPLASH_POSITION_ID");
        AdParams.Builder builder = new AdParams.Builder(positionId);
        // The fetch timeout defaults to 3 when the setting is absent.
        builder.setFetchTimeout(SettingSp.getInstance().getInt("splash_ad_time", 3));

        builder.setSplashOrientation(2);

        //微信appid设置
        builder.setWxAppid("开发者自己的微信appid");
        // An empty or unparsable entry sends -1.
        builder.setFloorPrice(getInputFloorPrice());
        adParams = builder.build();
    }

    /**
     * Built as a field initializer, so it exists before loadAd passes it to the ad.
     */
    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            showTip("onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // A failure leaves the activity open; only a tip is shown.
            Log.d(TAG, "onAdFailed");
            showTip("onAdFailed " + vivoAdError.getMsg());
        }

        @Override
        public void onAdReady(View view) {
            Log.d(TAG, "onAdReady");
            showTip("onAdReady");
            // Stored before showing, because showAd reads adView.
            adView = view;
            // An ad with a price above zero or a non-empty price level goes through bidding; any
            // other ad, as when no bidding is set up, is shown directly.
            if (splashAd.getPrice() > 0 || !TextUtils.isEmpty(splashAd.getPriceLevel())) {
                handlerBidding();
            } else {
                showAd();
            }
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            showTip("onAdClick");
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            showTip("onAdSkip");
            // Hides and detaches the view, then nulls adView, so the back key works again and a
            // later showAd adds nothing.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            showTip("onAdTimeOver");
            // Same teardown as on skip.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }

        }
    };


}
