package com.brivotra.gardonpic;

import com.syderex.fone.R;

/**
 * The ids that the screens read through this class, each equal to the R.id of the same name.
 */
public final class ViewIds {
    public static final int topBar = R.id.topBar;
    public static final int list = R.id.list;
    public static final int bannerView = R.id.bannerView;
    public static final int bannerView2 = R.id.bannerView2;
    public static final int webview = R.id.webview;
    public static final int btnSearch = R.id.btnSearch;
    public static final int etSearch = R.id.etSearch;
    public static final int topbar_jingdian = R.id.topbar_jingdian;
    public static final int topbar_inspiration = R.id.topbar_inspiration;
    public static final int et_inspiration_title = R.id.et_inspiration_title;
    public static final int et_inspiration_content = R.id.et_inspiration_content;
    public static final int iv_inspiration_pic = R.id.iv_inspiration_pic;
}
