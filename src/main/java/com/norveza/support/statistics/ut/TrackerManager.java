/*
 * Wraps the UT analytics SDK behind a process-wide singleton that sets global properties, tracks
 * pages appearing and disappearing, and sends typed events built from string-keyed parameter maps.
 * initUt opens the gate: it sets the volatile init flag, registers the application with UT, and
 * sets the user, device, channel, version and package-id global properties. It then sends the
 * builders that record() queued before initialisation. Page, user and event methods return early
 * until the flag is set, and record() queues instead. The property accessors, state setters and
 * checkAndParseSpm do not check the flag. Events flow from record to recordAfterUtInit, then
 * through the pluggable send strategy to the builder subclass's send(), and finally to the
 * optional record callback.
 */
package com.norveza.support.statistics.ut;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.norveza.android.channel.AppChannelReader;
import com.norveza.android.channel.ChannelKeyConstant;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 封装UT能力：
 * <p>
 * 1. ParamBuilder 参数设置 withXXX 系列方法， 也可以直接设置 withProperty
 * <p>
 * 2. 参数统一采用 String 类型
 */
public class TrackerManager implements ITrackerManager {

    private static final String TAG = "TrackerManager";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static TrackerManager sInstance = new TrackerManager();

    /**
     * Shared formatter used only when initUt builds the package-id property.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    public static TrackerManager getInstance() {
        return sInstance;
    }

    private static final String PARAMS_PAGE_ID = "page_id";
    private static final String COMMON_PARAMS_USER_ID = "user_id";
    private static final String COMMON_PARAMS_LOCAL_TIME_MILLIS = "local_time_millis";
    private static final String COMMON_PARAMS_PACKAGE_ID = "sq_package_id";
    private static final String COMMON_PARAMS_UMIDTOKEN = "umidtoken";
    private static final String COMMON_PARAMS_OAID = "oaid";
    private static final String COMMON_PARAMS_DATE_VERSION = "date_version";
    private static final String COMMON_PARAMS_CHANNEL_ID = "channel_id";
    private static final String COMMON_PARAMS_APP_VERSION = "app_version";
    private static final String COMMON_PARAMS_INSTALL_TYPE="install_type";
    private static final String COMMON_PARAMS_IMEI = "imei";

    /**
     * Page state held here and stamped onto builders: mSceneCode goes onto every recorded or page
     * builder, and mPreSpm carries one page's spm-cnt forward as the next page's spm-url.
     */
    private String mCurPageName;
    private String mSceneCode;
    private String mPreSpm;

    /**
     * Holds builders passed to record() before initUt runs. The copy-on-write list lets a flush
     * iterate while other threads still add.
     */
    private final List<ParamBuilder> mCachedParamBuilderListBeforeUTInit = new CopyOnWriteArrayList<>();

    /**
     * Volatile so that a record() call on another thread sees the flip made in initUt and stops
     * queuing.
     */
    private volatile boolean mIsUtInited = false;

    private IEventSendStrategy mEventSendStrategy = new DefaultEventSendStrategy();

    /**
     * Seeded at construction, so an upload() within ten seconds of the class loading is also
     * throttled.
     */
    private long mLastUploadTime = System.currentTimeMillis();

    private TrackerManager() {
    }

    public void initUt(final String userId, final String appVersion) {
        // The flag must flip before anything else: updateUserId just below returns early while it
        // is false. Once set, record() calls made during the rest of initUt go straight to sending
        // instead of the queue.
        mIsUtInited = true;
        init(BuildConfig.CHANNEL_ID);
        updateUserId(userId);

        UmidUtils.getUMID(new ResultCallback() {
            @Override
            public void onResult(String umid) {
                UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(COMMON_PARAMS_UMIDTOKEN, umid);
            }
        });
        Log.i("traceA", UmidUtils.getCachedUmid());
        // new Handler() binds to the calling thread's Looper, so initUt must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("traceA", UmidUtils.getCachedUmid());
            }
        }, 3000);
        OaidUtil.getOAID(new ResultCallback() {
            @Override
            public void onResult(String oaid) {
                UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(COMMON_PARAMS_OAID, oaid);
            }
        });

        // A place id from the channel reader takes precedence over the build-time channel for the
        // channel_id property. The UT channel registered in init always uses the build-time value.
        if (AppChannelReader.getInstance().containsKey(ChannelKeyConstant.KEY_PLACE_ID)) {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(COMMON_PARAMS_CHANNEL_ID, AppChannelReader.getInstance().getString(ChannelKeyConstant.KEY_PLACE_ID));
        } else {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(COMMON_PARAMS_CHANNEL_ID, BuildConfig.CHANNEL_ID);
        }

        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(COMMON_PARAMS_DATE_VERSION, BuildConfig.DATE_VERSION);
        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(COMMON_PARAMS_APP_VERSION, getVersionName());
        // The value is skipped only when the read value is null or empty; otherwise it becomes a
        // global property as is.
        String installType = SpUtils.getString("xiniuduanju", "install_type", "0");
        if (!TextUtils.isEmpty(installType)) {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(COMMON_PARAMS_INSTALL_TYPE, installType);
        }
        // The stored value must parse as a long; otherwise parseLong throws and the rest of
        // initUt, including the queued-builder flush, does not run. The eight-character yyyyMMdd
        // text loses its first two characters, leaving yyMMdd, and is joined by an underscore to
        // the raw millisecond string.
        String packageId = SpUtils.getString("xiniuduanju", "common_params_package_id", System.currentTimeMillis() + "");
        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(COMMON_PARAMS_PACKAGE_ID,
                format.format(new Date(Long.parseLong(packageId))).substring(2, format.format(new Date(Long.parseLong(packageId))).length()) + "_" + packageId);

        // Runs last so that all global properties are set before queued builders are sent.
        reportCachedParamBuilderSet();
    }

    /**
     * Registers the app with UT using the given channel and the configured version name. UT's
     * crash handler and logging are turned off. Any exception from registration is logged and
     * swallowed, so auto page tracking is still turned off afterwards.
     */
    private void init(String channel) {
        try {
            UTAnalytics.getInstance().setAppApplicationInstance((Application) AppConfig.getContext(), new IUTApplication() {
                @Override
                public String getUTAppVersion() {
                    return AppConfig.getAppVersionName();
                }

                @Override
                public String getUTChannel() {
                    return channel;
                }

                @Override
                public IUTRequestAuthentication getUTRequestAuthInstance() {
                    return new UTSecuritySDKRequestAuthentication("YOUR_UT_APP_KEY");
                }

                @Override
                public IUTCrashCaughtListner getUTCrashCraughtListener() {
                    return null;
                }

                @Override
                public boolean isAliyunOsSystem() {
                    return false;
                }

                @Override
                public boolean isUTCrashHandlerDisable() {
                    return true;
                }

                @Override
                public boolean isUTLogEnable() {
                    return false;
                }

            });
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
        UTAnalytics.getInstance().turnOffAutoPageTrack();
    }

    /**
     * Returns an empty string when the package cannot be found. It returns whatever versionName
     * holds otherwise, which may itself be null.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = AppConfig.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(AppConfig.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Does nothing before initUt. After that it sets the id both as the UT account and as the
     * user_id global property.
     */
    public void updateUserId(String userId) {
        if (!mIsUtInited) {
            return;
        }
        UTAnalytics.getInstance().updateUserAccount(userId, userId, null);
        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(COMMON_PARAMS_USER_ID, userId);
    }

    /**
     * Not gated by the init flag, so it reaches the UT tracker even before initUt has registered
     * the application.
     */
    public void addCommonParams(String key, String value) {
        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(key, value);
    }

    public String getCommonParams(String key) {
        return UTAnalytics.getInstance().getDefaultTracker().getGlobalProperty(key);
    }

    @Override
    public void pageAppear(String pageName) {
        if (!mIsUtInited) {
            return;
        }

        setCurPageName(pageName);

        ParamBuilder pageParamBuilder = new PageParamBuilder();
        pageParamBuilder.withEventType("page");
        pageParamBuilder.withLocalTime();
        pageParamBuilder.withSceneCode(mSceneCode);

        Map<String, String> propertyMap = pageParamBuilder.build();
        if (propertyMap != null) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageName, propertyMap);
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageName, pageName);

    }

    @Override
    public void pageDisappear(ParamBuilder builder) {
        if (!mIsUtInited) {
            return;
        }

        if (builder != null) {
            builder.withEventType("page");
            builder.withLocalTime();
            builder.withSceneCode(mSceneCode);
            // Reading the previous spm must come before setPreSpm below overwrites it. If page A
            // disappears with spm-cnt "x", then page B's disappear gets spm-url "x", and B's own
            // spm-cnt becomes the next value.
            builder.withSpmUrl(getPreSpm());
            Map<String, String> propertyMap = builder.build();
            if (propertyMap != null) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(builder.getPageName(), propertyMap);
            }
            setPreSpm(builder.getSpmCurrent());

            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(builder.getPageName());
        }
    }

    public void setPreSpm(String preSpm) {
        this.mPreSpm = preSpm;
    }

    public String getPreSpm() {
        return mPreSpm;
    }

    public String getCurPageName() {
        return mCurPageName;
    }

    public void setCurPageName(String curPageName) {
        this.mCurPageName = curPageName;
    }

    public String getSceneCode() {
        return mSceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.mSceneCode = sceneCode;
    }

    @Override
    public void record(ParamBuilder builder) {
        if (!mIsUtInited) {
            if (builder != null) {
                mCachedParamBuilderListBeforeUTInit.add(builder);
            }
            return;
        }

        builder.withLocalTime();
        builder.withSceneCode(mSceneCode);

        recordAfterUtInit(builder);
    }

    /**
     * A null strategy disables all sending. The record callback fires only for builders the
     * strategy allowed and only after send() has run.
     */
    private void recordAfterUtInit(ParamBuilder builder) {
        Log.i("traceUT", "1");
        if (mEventSendStrategy == null) {
            return;
        }
        Log.i("traceUT", "2");

        if (mEventSendStrategy.isAllowToSend(builder)) {
            builder.send();
            Log.i("traceUT", "3");

            if (mIOnRecordCallback != null) {
                Log.i("traceUT", "4");

                mIOnRecordCallback.onRecord(builder);
            }
        }
    }

    private void reportCachedParamBuilderSet() {
        while (!mCachedParamBuilderListBeforeUTInit.isEmpty()) {
            // Safe to iterate while record() adds on another thread because the list is
            // copy-on-write; builders added after the flag flips are sent directly instead.
            // Each builder is removed as it is sent; one added after the loop snapshot is sent on
            // the next pass.
            for (ParamBuilder builder : mCachedParamBuilderListBeforeUTInit) {
                // remove returns true only when the builder was still in the list, so a builder is
                // sent once per queued occurrence. The same builder queued twice is sent twice.
                if (mCachedParamBuilderListBeforeUTInit.remove(builder) && builder != null) {
                    recordAfterUtInit(builder);
                }
            }
        }
    }

    public boolean isUtInited() {
        return mIsUtInited;
    }

    private IOnRecordCallback mIOnRecordCallback;

    public void setIOnRecordCallback(IOnRecordCallback recordCallback) {
        this.mIOnRecordCallback = recordCallback;
    }

    public void setEventSendStrategy(IEventSendStrategy eventSendStrategy) {
        this.mEventSendStrategy = eventSendStrategy;
    }

    /**
     * Sets the previous spm from pageDesc.params.spm when both levels are present. It changes
     * nothing otherwise, including for a null pageDesc.
     */
    public void checkAndParseSpm(JSONObject pageDesc) {
        if (pageDesc != null && pageDesc.has("params")) {
            JSONObject paramsJsonObject = pageDesc.optJSONObject("params");
            if (paramsJsonObject != null && paramsJsonObject.has("spm")) {
                String spm = paramsJsonObject.optString("spm");
                TrackerManager.getInstance().setPreSpm(spm);
            }
        }
    }

    /**
     * Sends a raw custom hit with the given fields unchanged, after the init check.
     */
    public void commitCustomAdvanceWithExtra(String arg1, int eventId, String pageName, String pageId, String arg2, Map<String, String> args) {
        if (!mIsUtInited) {
            return;
        }
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(arg1, eventId, pageName, pageId, arg2, args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public void commitCustomAdvance(String eventPage, String eventName, Map<String, String> properties) {
        if (!mIsUtInited) {
            return;
        }
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        builder.setEventPage(eventPage);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * An empty event name sends nothing. An empty event page falls back to the single-argument
     * control hit constructor.
     */
    public void commitClickAdvance(String eventPage, String eventName, Map<String, String> properties) {
        if (!mIsUtInited) {
            return;
        }
        if (TextUtils.isEmpty(eventName))
            return;

        UTHitBuilders.UTControlHitBuilder builder;
        if (!TextUtils.isEmpty(eventPage)) {
            builder = new UTHitBuilders.UTControlHitBuilder(eventPage, eventName);
        } else {
            builder = new UTHitBuilders.UTControlHitBuilder(eventName);
        }
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Name and properties are always applied to the given page context. The URL is parsed and
     * applied only when it is non-empty.
     */
    public void commitEnterPage(Context enterPageContext, String pageName, String pageUrl, Map<String, String> properties) {
        if (!mIsUtInited) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(enterPageContext, pageName);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(enterPageContext, properties);
        if (!TextUtils.isEmpty(pageUrl)) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageUrl(enterPageContext, Uri.parse(pageUrl));
        }
    }

    public void commitExposeAdvance(String arg1, int eventId, String pageName, String pageId, String arg2, Map<String, String> args) {
        if (!mIsUtInited) {
            return;
        }
        // Any negative eventId falls back to 2201; zero and positive ids pass through unchanged.
        if (eventId < 0) {
            eventId = 2201;
        }
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(arg1, eventId, pageName, pageId, arg2, args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public void updateNextPageProperties(Map<String, String> properties) {
        if (!mIsUtInited) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
    }

    public void updatePageUtparam(Context context, String utparam) {
        if (!mIsUtInited) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(context, utparam);
    }

    public void updateNextPageUtparam(String utparam) {
        if (!mIsUtInited) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(utparam);
    }

    public void pageAppearWithNoSkip(Context context) {
        if (!mIsUtInited) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(context);
    }

    public void pageDisappear(Context context) {
        if (!mIsUtInited) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(context);
    }

    public void skipPage(Context context) {
        if (!mIsUtInited) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().skipPage(context);
    }

    /**
     * Throttled to at most once per ten seconds. With the last upload at 1000 ms, a call at 5000
     * gives a difference of 4000 and returns, while a call at 12000 gives 11000 and proceeds. A
     * negative difference, such as after the clock moves back, is not throttled.
     */
    public void upload() {
        if (!mIsUtInited) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        long timeDiff = nowTime - mLastUploadTime;
        if (timeDiff < 10 * 1000 && timeDiff >= 0) {
            return;
        }
        mLastUploadTime = nowTime;

        // Cached data is saved locally before local hits are dispatched, so the dispatch includes
        // what was just saved.
        UTAnalytics.getInstance().saveCacheDataToLocal();
        UTAnalytics.getInstance().dispatchLocalHits();
    }

    /**
     * Base for every event type: collects string parameters in one map, and each subclass's send()
     * decides how that map is reported. Setters return this for chaining, except the protected and
     * private stamping helpers, which only the manager and subclasses call.
     */
    public abstract static class ParamBuilder {

        private Map<String, String> paramMap = new HashMap<>();

        {
            // Seeds a local time at construction. The manager's withLocalTime overwrites it at
            // record or page time, but builders sent from the pre-init queue keep this one.
            paramMap.put(COMMON_PARAMS_LOCAL_TIME_MILLIS, String.valueOf(System.currentTimeMillis()));
        }

        public ParamBuilder withPageName(String pageName) {
            paramMap.put("page-name", pageName);
            return this;
        }

        public String getPageName() {
            return paramMap.get("page-name");
        }

        public String getPageId() {
            return paramMap.get(PARAMS_PAGE_ID);
        }

        public ParamBuilder withSpmCurrent(String spm) {
            paramMap.put("spm-cnt", spm);
            return this;
        }

        public String getSpmCurrent() {
            return paramMap.get("spm-cnt");
        }

        public ParamBuilder withSpmUrl(String spmUrl) {
            paramMap.put("spm-url", spmUrl);
            return this;
        }

        public ParamBuilder withSpm(String spm) {
            paramMap.put("spm", spm);
            return this;
        }

        public ParamBuilder withFromTag(String pageFrom) {
            paramMap.put("from_tag", pageFrom);
            return this;
        }

        /**
         * Stores the flag as the text "on" or "off", since every parameter value is a string.
         */
        public ParamBuilder withSwitch(boolean isSwitchOn) {
            paramMap.put("switch", isSwitchOn ? "on" : "off");
            return this;
        }

        public ParamBuilder withBookId(String bookId) {
            paramMap.put("book_id", bookId);
            return this;
        }

        public ParamBuilder withPageId(String pageId) {
            paramMap.put(PARAMS_PAGE_ID, pageId);
            return this;
        }

        public ParamBuilder withActionId(String actionId) {
            paramMap.put("action_id", actionId);
            return this;
        }

        public ParamBuilder withProperty(String key, String value) {
            paramMap.put(key, value);
            return this;
        }

        /**
         * A null or empty map leaves the parameters untouched; otherwise its entries overwrite
         * existing keys.
         */
        public ParamBuilder withProperties(Map<String, String> properties) {
            if (properties != null && !properties.isEmpty()) {
                paramMap.putAll(properties);
            }
            return this;
        }

        /**
         * Returns the builder's own map rather than a copy, so later with-calls change a map
         * already handed out.
         */
        public Map<String, String> build() {
            return paramMap;
        }

        private void withLocalTime() {
            paramMap.put(COMMON_PARAMS_LOCAL_TIME_MILLIS, "" + System.currentTimeMillis());
        }

        protected void withEventType(String eventType) {
            paramMap.put("event_type", eventType);
        }

        protected void withSceneCode(String sceneCode) {
            paramMap.put("scene_code", sceneCode);
        }

        protected abstract void send();

        /**
         * Returns the builder unchanged and adds nothing; global properties set in initUt already
         * cover the common fields.
         */
        @Deprecated
        public ParamBuilder withCommonParam() {
            return this;
        }
    }

    /**
     * Used only to carry page properties into pageAppear and pageDisappear, so its send() does
     * nothing.
     */
    public static class PageParamBuilder extends ParamBuilder {

        @Override
        protected void send() {
        }

    }

    /**
     * Click event whose send() can also set the next page's spm from this page id plus the
     * optional c and d parts.
     */
    public static class ClickParamBuilder extends ParamBuilder {

        private String mSpmc;
        private String mSpmd;
        private boolean mUpdateNextPagePro;

        public ClickParamBuilder withSpmc(String spmc) {
            mSpmc = spmc;
            return this;
        }

        public ClickParamBuilder withSpmd(String spmd) {
            mSpmd = spmd;
            return this;
        }

        public ClickParamBuilder withUpdateNextPagePro(boolean isUpdate) {
            mUpdateNextPagePro = isUpdate;
            return this;
        }

        @Override
        protected void send() {
            withEventType("ctrl");
            UTRecordApi.recordClick(this);

            if (mUpdateNextPagePro) {
                Map<String, String> pro = new HashMap<>();
                // With page id "p1", spmc "c" and spmd "d", the result is "a2odsz.p1.c.d". An
                // empty part is left out, and an unset page id becomes the text "null".
                String pageId = "a2odsz." + getPageId();
                if (!TextUtils.isEmpty(mSpmc)) {
                    pageId += "." + mSpmc;
                }
                if (!TextUtils.isEmpty(mSpmd)) {
                    pageId += "." + mSpmd;
                }
                pro.put("spm", pageId);
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pro);
            }
        }
    }

    /**
     * Marks the map as an expose event before passing it to the expose recorder.
     */
    public static class ExposeParamBuilder extends ParamBuilder {

        @Override
        protected void send() {
            withEventType("expose");
            UTRecordApi.recordExpose(this);
        }

    }

    /**
     * Notified by recordAfterUtInit after each builder that was actually sent.
     */
    public interface IOnRecordCallback {

        void onRecord(ParamBuilder builder);
    }

    /**
     * Marks the map as a readTime event before passing it to the read-time recorder.
     */
    public static class ReadTimeParamBuilder extends ParamBuilder {

        @Override
        protected void send() {
            withEventType("readTime");
            UTRecordApi.recordReadTime(this);
        }

    }

    public static class CustomEventParamBuilder extends ParamBuilder {

        @Override
        protected void send() {
            withEventType("other");
            UTRecordApi.recordCustom(this);
        }

    }

    /**
     * Shares the custom recorder with CustomEventParamBuilder; the two differ only in their
     * event_type value.
     */
    public static class RequestEventParamBuilder extends ParamBuilder {

        @Override
        protected void send() {
            withEventType("request");
            UTRecordApi.recordCustom(this);
        }

    }

    /**
     * Sets no event_type, so the map goes to the recorder with whatever type the caller put in, if
     * any.
     */
    public static class Custom9003EventParamBuilder extends ParamBuilder {

        @Override
        protected void send() {
            UTRecordApi.recordCustom9003(this);
        }
    }

    /**
     * Like the previous builder, it sets no event_type and passes its map to its own recorder
     * unchanged.
     */
    public static class Custom2904EventParamBuilder extends ParamBuilder {

        @Override
        protected void send() {
            UTRecordApi.recordCustom2904(this);
        }
    }

    public interface IUtWithProperty {

        void onUtWithProperty(PageParamBuilder pageParamBuilder);
    }

    /**
     * Installed by default, so every builder is sent until setEventSendStrategy replaces it.
     */
    private static class DefaultEventSendStrategy implements IEventSendStrategy {

        @Override
        public boolean isAllowToSend(ParamBuilder builder) {
            return true;
        }
    }

    /**
     * Consulted once per builder in recordAfterUtInit; returning false drops the event and skips
     * the record callback.
     */
    public interface IEventSendStrategy {

        boolean isAllowToSend(ParamBuilder builder);
    }

}
