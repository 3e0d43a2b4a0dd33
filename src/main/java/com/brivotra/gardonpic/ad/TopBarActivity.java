package com.brivotra.gardonpic.ad;

import android.view.ViewGroup;

import com.brivotra.gardonpic.base.BaseActivity;

import standin.AdStandIn;

/**
 * A screen with ads: an interstitial that calls afterInit() once it closes, and banners.
 */
public abstract class TopBarActivity extends BaseActivity {

    protected void showInterstitial() {
        AdStandIn.show(this, this::afterInit);
    }

    protected void afterInit() {
    }

    protected void loadBanner(ViewGroup container, ViewGroup container2) {
        container.addView(AdStandIn.banner(this));
        container2.addView(AdStandIn.banner(this));
    }
}
