// Plain stand-in for the drama SDK's entry point: init loads the catalogue beside this file, the
// factory serves the feed and detail pages, a category's dramas and the device's guest user.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class DPSdk {
    public interface IDPWidget {
        Fragment getFragment();
    }

    private static Context context;
    static final List<DPDrama> dramas = new ArrayList<>();
    static final Map<String, Object> ad = new HashMap<>();
    private static boolean started;
    private static final Factory FACTORY = new Factory();

    public static void init(Context c) {
        context = c.getApplicationContext();
        if (started) return;
        try (InputStream in = DPSdk.class.getResourceAsStream("catalogue.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            JSONObject a = json.getJSONObject("ad");
            for (Iterator<String> keys = a.keys(); keys.hasNext(); ) {
                String key = keys.next();
                ad.put(key, a.get(key));
            }
            JSONArray list = json.getJSONArray("dramas");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                DPDrama d = new DPDrama();
                d.id = o.getLong("id");
                d.title = o.getString("title");
                d.desc = o.getString("desc");
                d.total = o.getInt("total");
                d.coverImage = o.getString("cover_image");
                d.type = o.getString("category");
                d.groupId = o.getLong("group_id");
                dramas.add(d);
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("drama catalogue unreadable", e);
        }
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static Factory factory() {
        return FACTORY;
    }

    static DPDrama find(long id) {
        for (DPDrama d : dramas) {
            if (d.id == id) return d;
        }
        return null;
    }

    public static final class Factory {
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            DPDramaFragment page = DPDramaFragment.feed(params);
            return () -> page;
        }

        public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
            DPDramaFragment page = DPDramaFragment.detail(find(params.id), params.index, params.config);
            return () -> page;
        }

        /** The catalogue's dramas of a category, in catalogue order. */
        public List<DPDrama> dramasOf(String category) {
            List<DPDrama> result = new ArrayList<>();
            for (DPDrama d : dramas) {
                if (d.type.equals(category)) result.add(d);
            }
            return result;
        }

        /** The device's guest user: uid, nickname (用户 and the uid) and icon; kept for the install. */
        public Map<String, String> guestUser() {
            SharedPreferences sp = context.getSharedPreferences("dp_sdk", Context.MODE_PRIVATE);
            String uid = sp.getString("guest_uid", null);
            if (uid == null) {
                uid = String.valueOf(100000000 + new Random().nextInt(900000000));
                sp.edit().putString("guest_uid", uid).apply();
            }
            Map<String, String> user = new HashMap<>();
            user.put("uid", uid);
            user.put("nickname", "用户" + uid);
            user.put("icon", "");
            return user;
        }
    }
}
