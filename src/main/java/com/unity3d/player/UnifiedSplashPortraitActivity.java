/*
 * Loads a portrait splash ad, shows it in a container view, then moves on to UnityPlayerActivity.
 * loadAd builds AdParams from stored settings, replaces any earlier ad object and starts loading;
 * the listener shows the view as soon as it is ready. Failure, skip, time over, the back key, a
 * resume after any pause, and an ad click 200 ms later all end in goToMainActivity, which starts
 * the main activity and finishes this one. mHandler is shared by the delayed click move and
 * goToMainActivity, which clears it.
 */
package com.unity3d.player;

import android.content.Intent;
import android.os.Handler;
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

public class UnifiedSplashPortraitActivity extends BaseActivity{

    protected static final String TAG = "UnifiedSplashPortrait";
    // 是否强制退出开屏
    private boolean isForceMain = false;
    private UnifiedVivoSplashAd splashAd;
    private AdParams adParams;
    private ViewGroup mContainerView;
    private View adView;
    private EditText mEtFloorPrice;
    /**
     * Created along with the activity, so posted tasks run on the looper of the thread that built
     * it.
     */
    private final Handler mHandler = new Handler();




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
    private int getInputFloorPrice(){
        // Gives the trimmed entry as an int, or -1 when it is empty or not an int, e.g. "abc" or
        // 3000000000.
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
        // Destroys the old ad first, so only one ad object from this activity is live.
        if(splashAd != null) {
            splashAd.destroy();
        }
        initPortraitParams();
        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    @Override
    protected void showAd() {
        // Clearing the container first keeps a second call from stacking views; nothing happens
        // while no ad is ready.
        if(adView != null){
            mContainerView.setVisibility(View.VISIBLE);
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }

    @Override
    public void onBackPressed() {
        // With no ad on screen the default back handling runs too; either way the main activity is
        // started.
        if(adView == null) {
            super.onBackPressed();
        }
        goToMainActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isForceMain){
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Never cleared, so any resume after a pause leaves for the main activity.
        isForceMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(splashAd != null) {
            splashAd.destroy();
        }
    }
    private void goToMainActivity() {
        // A pending move after an ad click is dropped, so the main activity starts once.
        mHandler.removeCallbacksAndMessages(null);
        // The main activity is started first, then this splash finishes so it closes behind it.
        startActivity(new Intent(this, UnityPlayerActivity.class));
        finish();
    }

    private void handlerBidding(){
        showAd();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 竖屏
     */
    private void initPortraitParams() {
        String positionId = SettingSp.getInstance().getStringValue("splash_position_id", "YOUR_SPLASH_POSITION_ID");
        AdParams.Builder builder = new AdParams.Builder(positionId);
        // The timeout defaults to 3 when the setting is absent; unlike the landscape screen, no
        // floor price is set.
        builder.setFetchTimeout(SettingSp.getInstance().getInt("splash_ad_time", 3));

        //横竖屏设置，1是竖屏，2是横屏
        builder.setSplashOrientation(1);
        adParams = builder.build();
    }

    /**
     * Built as a field initializer, so the listener exists before loadAd hands it to the ad.
     */
    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            showTip("onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed: "+vivoAdError.getMsg());
            showTip("onAdFailed " + vivoAdError.getMsg());
            // Moves on at once, so a failed load does not hold the user on the splash.
            goToMainActivity();
        }

        @Override
        public void onAdReady(View view) {
            Log.d(TAG, "onAdReady");
            showTip("onAdReady");
            adView = view;
            // No price check here: a ready ad goes straight to showAd.
            handlerBidding();
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            showTip("onAdClick");
            // The move to the main activity happens 200 ms after the click, unless
            // goToMainActivity has run first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMainActivity();
                }
            }, 200);
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            showTip("onAdSkip");
            // Removes the view and nulls adView before leaving; goToMainActivity then starts the
            // main activity and finishes this one.
            if(adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            goToMainActivity();
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            showTip("onAdTimeOver");
            // Same teardown and exit as on skip.
            if(adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            goToMainActivity();
        }
    };

}
