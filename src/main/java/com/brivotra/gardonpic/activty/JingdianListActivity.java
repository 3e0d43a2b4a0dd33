/*
 * Lists scenic spots scraped from a web page whose address and screen title arrive as the "url"
 * and "title" intent extras. initView builds a one-column grid with 14 dp spacing and a click
 * handler that opens ZixunActivity with the tapped item's link and title, then loadSpots fetches
 * and parses the page with Jsoup on a background thread. Parsed entries are posted to the
 * RecyclerView for the adapter, and the loading indicator is hidden two seconds later.
 */
package com.brivotra.gardonpic.activty;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderex.fone.R;
import com.brivotra.gardonpic.ViewIds;
import com.brivotra.gardonpic.adapter.ZixunAdapter;
import com.brivotra.gardonpic.base.BaseActivity;
import com.brivotra.gardonpic.decoration.GridSpacingDecoration;
import com.brivotra.gardonpic.entity.ZixunEntity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class JingdianListActivity extends BaseActivity {
    /**
     * Created in initView and filled later from the runnable that the worker thread posts.
     */
    private ZixunAdapter adapter;

    /**
     * Raw map from view id to View, filled lazily by findCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_jingdian_list;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar_jingdian)).setTitle(this.getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar_jingdian)).addLeftBackImageButton().setOnClickListener((new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                finish();
            }
        }));
        adapter = new ZixunAdapter();
        RecyclerView listView = (RecyclerView) this.findCachedView(ViewIds.list);
        // A span count of 1 gives a single column; the decoration gets the same span count and 14
        // dp for both of its spacing arguments.
        listView.setLayoutManager(new GridLayoutManager(this.activity, 1));
        listView.addItemDecoration(new GridSpacingDecoration(1, QMUIDisplayHelper.dp2px(this.activity, 14), QMUIDisplayHelper.dp2px(this.activity, 14)));

        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                ZixunEntity entity = adapter.getItem(position);
                // The href already carries the "/profile" suffix added during parsing.
                ZixunActivity.Launcher.start(activity, entity.getHref(), entity.getTitle());
            }
        });
        listView.setAdapter(adapter);
        String url = getIntent().getStringExtra("url");
        // A missing extra is replaced by an empty string so loadSpots never receives null.
        loadSpots(url == null ? "" : url);

    }

    // Scrapes the spot entries from the page and hands them to the adapter
    private final void loadSpots(String url) {
        // The page is fetched on a separate thread because Android does not allow network access
        // on the main thread. The loading state is cleared by the delayed post below, or at once
        // when the fetch fails.
        showLoading("");
        (new Thread(new Runnable() {

            @Override
            public final void run() {
                // The list is built off the main thread and handed over only through post, so the
                // adapter receives it complete.
                final List<ZixunEntity> list = new ArrayList<>();

                Elements elements;
                try {
                    // Each li inside a div with class city_spots becomes one entry; any
                    // IOException from the fetch ends the worker without touching the adapter.
                    elements = Jsoup.connect(url).get().select("div.city_spots").select("li");
                } catch (IOException e) {
                    e.printStackTrace();
                    loadFailed();
                    return;
                }
                for (Element it : elements) {
                    ZixunEntity zixunEntity = new ZixunEntity();
                    // The title comes from the alt attribute of the image inside the entry's link.
                    zixunEntity.setTitle(it.select("a").select("img").attr("alt"));
                    // Prepending "https:" turns a value of the form //host/path into an absolute
                    // https address.
                    zixunEntity.setImg("https:" + it.select("a.pic").select("img").attr("data-original"));
                    // The href is resolved against the page, so "/spot/7" on https://host/...
                    // becomes "https://host/spot/7/profile".
                    zixunEntity.setHref(it.select("a").attr("abs:href") + "/profile");
                    // Jsoup's text() joins the text of all matching spans with spaces to form the
                    // description.
                    zixunEntity.setDesc(it.select("div.title").select("span").text());
                    list.add(zixunEntity);
                }

                ((RecyclerView) JingdianListActivity.this.findCachedView(ViewIds.list))
                        .post(new Runnable() {

                            @Override
                            public final void run() {
                                // setList replaces the adapter's whole data set with the scraped
                                // entries.
                                adapter.setList(list);
                            }
                        });
                ((RecyclerView) JingdianListActivity.this.findCachedView(ViewIds.list))
                        .postDelayed(new Runnable() {

                            @Override
                            public final void run() {
                                // The indicator is hidden after a fixed 2000 ms delay, however
                                // long the adapter update takes.
                                hideLoading();
                            }
                        }, 2000L);
            }
        })).start();

    }

    /**
     * Same lazy per-id cache as in the other screens; a null lookup is retried on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final ZixunAdapter getAdapter(JingdianListActivity instance) {
        return instance.adapter;
    }

    /**
     * Despite its name, it only hides the loading indicator and leaves the list as it is.
     */
    public static final void refreshList(JingdianListActivity instance) {
        instance.hideLoading();
    }
}
