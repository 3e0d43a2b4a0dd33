/*
 * Maps the app's channel resource string to a fixed integer channel id through a static table,
 * which getValue() reads.
 */
package com.brivotra.gardonpic.entity;

import com.syderex.fone.R;
import com.brivotra.gardonpic.App;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {

    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();

    private static final HashMap<String, Integer> values = MapsKt.hashMapOf(
            TuplesKt.to("huawei", 8),
            TuplesKt.to("vivo", 9),
            TuplesKt.to("xiaomi", 11),
            TuplesKt.to("oppo", 12),
            TuplesKt.to("tecent", 13),
            TuplesKt.to("wandoujia", 14),
            TuplesKt.to("three", 15),
            TuplesKt.to("baidu", 16),
            TuplesKt.to("meizu", 17));

    private ChannelIdConfig() {
    }

    public static final Integer getValue() {
        // Looks up the current R.string.channel text; a key in the table returns its number, so
        // the first key listed gives 8, while any other string returns null.
        return values.get(App.getContext().getString(R.string.channel));
    }

}
