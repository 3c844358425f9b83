package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.util.SettingSp;

/**
 * Base of the splash screens: reads the settings, sets the layout, then loads the ad. The load
 * button reloads it, so a floor price typed into et_floor_price is read.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingSp.getInstance().init(this);
        // getLayoutRes() asks for the window features before the content is set.
        setContentView(getLayoutRes());
        initView();
        initAdParams();
        loadAd();
    }

    protected abstract int getLayoutRes();

    protected abstract void initAdParams();

    protected abstract void loadAd();

    protected abstract void showAd();

    protected void initView() {
        findViewById(R.id.btn_load_ad).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_load_ad) {
            loadAd();
        }
    }

    protected void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }
}
