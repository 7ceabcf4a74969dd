/*
 * Replacement for the analytics SDK's tracker: global properties merged into every hit it sends,
 * and per page object its name, properties and appear time. A page's hit (event id 2001, PAGE
 * its name, ARG1 the previous page's name, ARG3 the milliseconds shown, and its properties) is
 * sent when it disappears.
 */
package com.ut.mini;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UTTracker {

    private final Map<String, String> mGlobalProperties = new HashMap<>();
    private final Map<Object, Page> mPages = new HashMap<>();
    private final Map<String, String> mNextPageProperties = new HashMap<>();
    private String mLastPageName;

    private static class Page {
        String name;
        long appearTime;
        boolean skip;
        final Map<String, String> properties = new HashMap<>();
    }

    UTTracker() {
    }

    /**
     * The hit's own keys win over global properties of the same name.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> merged;
        synchronized (this) {
            merged = new HashMap<>(mGlobalProperties);
        }
        merged.putAll(hit);
        UTAnalytics.getInstance().record(merged);
    }

    public synchronized void setGlobalProperty(String key, String value) {
        mGlobalProperties.put(key, value);
    }

    public synchronized String getGlobalProperty(String key) {
        return mGlobalProperties.get(key);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (properties != null) {
            page(page).properties.putAll(properties);
        }
    }

    /**
     * Properties given through updateNextPageProperties and updateNextPageUtparam go to this page.
     */
    public synchronized void pageAppear(Object page, String name) {
        Page state = page(page);
        if (name != null && !name.isEmpty()) {
            state.name = name;
        }
        state.appearTime = System.currentTimeMillis();
        state.properties.putAll(mNextPageProperties);
        mNextPageProperties.clear();
    }

    /**
     * Automatic page tracking never skips pages here, so this is a plain appear.
     */
    public void pageAppearDonotSkip(Object page) {
        pageAppear(page, null);
    }

    /**
     * Sends the page's hit, unless it never appeared or was skipped, and forgets the page.
     */
    public void pageDisAppear(Object page) {
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTHitBuilder();
        synchronized (this) {
            Page state = mPages.remove(page);
            if (state == null || state.appearTime == 0 || state.skip) {
                return;
            }
            builder.setProperties(state.properties);
            builder.setProperty("_field_event_id", "2001");
            builder.setProperty("_field_page", state.name);
            builder.setProperty("_field_arg1", mLastPageName);
            builder.setProperty("_field_arg3", String.valueOf(System.currentTimeMillis() - state.appearTime));
            mLastPageName = state.name;
        }
        send(builder.build());
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            mNextPageProperties.putAll(properties);
        }
    }

    public synchronized void updatePageName(Object page, String name) {
        page(page).name = name;
    }

    public synchronized void updatePageUrl(Object page, Uri url) {
        page(page).properties.put("url", url.toString());
    }

    public synchronized void updatePageUtparam(Object page, String utparam) {
        page(page).properties.put("utparam-cnt", utparam);
    }

    public synchronized void updateNextPageUtparam(String utparam) {
        mNextPageProperties.put("utparam-url", utparam);
    }

    /**
     * The page's disappear sends nothing.
     */
    public synchronized void skipPage(Object page) {
        page(page).skip = true;
    }

    /**
     * The page's state, made on first use; its name is the page itself for a String, else its
     * class's simple name.
     */
    private Page page(Object page) {
        Page state = mPages.get(page);
        if (state == null) {
            state = new Page();
            state.name = page instanceof String ? (String) page : page.getClass().getSimpleName();
            mPages.put(page, state);
        }
        return state;
    }
}
