/*
 * Builds Android Fragments that host a DPSdk draw widget of dramas, and attaches listeners that
 * time episode viewing and record ad impressions and clicks through TrackerManager. Both
 * getFragment and getFragments pass min and max into a DPDramaDetailConfig, attach drama and ad
 * listeners to DPWidgetDrawParams, and return the fragment made by DPSdk.factory().createDraw.
 * getFragments also gives the detail config its own listeners, a fixed id and index, and a bottom
 * offset. All drama listeners share five instance fields: a play sets the start time, pause and
 * continue pairs add whole seconds, and a page change reports the stored episode and then stores
 * the new one.
 */
package com.alralin.home;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.alralin.ut.VideoUtStatistic;
import com.norveza.support.statistics.ut.TrackerManager;

import java.util.List;
import java.util.Map;

/**
 * The listeners are anonymous inner classes, so they read and write this instance's fields. Every
 * fragment made by one HomeFragment therefore shares one timing state.
 */
public class HomeFragment {
    /**
     * Wall-clock milliseconds of the latest onDPVideoPlay. Every play_time report measures from
     * here, and it stays 0 until the first play event.
     */
    long start_play_time = 0;
    /**
     * Whole seconds spent paused since the last play_time report. onDPVideoContinue adds to it,
     * and onDPPageChange sets it back to 0 after building each report.
     */
    long paused_seconds = 0;
    /**
     * "0" marks that no episode has been stored yet, so the first page change only stores ids. A
     * missing "group_id" key is stored as the text "null", not "0", because of the + ""
     * concatenation; later changes then take the reporting branch.
     */
    String group_id = "0";
    /**
     * Episode sequence string stored with group_id on each page change. It is sent as episode_seq
     * in the next report.
     */
    String index = "0";
    /**
     * Wall-clock milliseconds of the latest onDPVideoPause. onDPVideoContinue reads it to work out
     * how long the pause lasted.
     */
    long pause_start_time = 0;

    /**
     * Returns a new DPSdk draw fragment on each call. min goes to freeSet and max to lockSet on a
     * "common" detail config, and the drama and ad listeners below are attached to the draw
     * params.
     */
    public Fragment getFragment(int min, int max) {
        // The detail config is created before the params because it is passed into them by
        // dramaDetailConfig below.
        DPDramaDetailConfig detailConfig = DPDramaDetailConfig.obtain("common");
        detailConfig.freeSet(min);
        detailConfig.lockSet(max);

        // The content type, channel type and hideClose values here are the same ones getFragments
        // uses. Only the detail config set up there differs between the two fragments.
        DPWidgetDrawParams params = DPWidgetDrawParams.obtain()
                .drawContentType(4)
                .drawChannelType(5)
                .hideClose(true, null)
                .dramaDetailConfig(detailConfig)
                .dramaListener(new IDPDramaListener() {
                    // Only forwards to the default handler and logs; the seek position and
                    // duration do not touch the timing fields.
                    @Override
                    public void onDPSeekTo(int position, long duration) {
                        super.onDPSeekTo(position, duration);
                        Log.i("HomeFragment","onDPSeekTo");
                    }

                    @Override
                    public void onDPPageChange(int position, Map<String, Object> data) {
                        super.onDPPageChange(position, data);
                        Log.i("HomeFragment","onDPPageChange");
                        // TextUtils.equals treats two nulls as equal, but group_id is never null
                        // because every write appends "".
                        if (TextUtils.equals(group_id, "0")){
                            // The first page change has no earlier episode to report, so it only
                            // records the current page's ids.
                            group_id = data.get("group_id") + "";
                            index = data.get("index") + "";
                        }else {
                            // Reports the stored episode, then stores the new page's ids, so each
                            // report names the episode whose time it counts.
                            TrackerManager.Custom2904EventParamBuilder builder = new TrackerManager.Custom2904EventParamBuilder();
                            // drama_id is read from the incoming page's data, while episode_id and
                            // episode_seq come from the stored fields. For example, with
                            // start_play_time 10000, a page change at 75500 and paused_seconds 12:
                            // (75500-10000)/1000 is 65 by integer division, so play_time is 53.
                            builder.withPageId("page_drama")
                                    .withActionId("drama_play_time")
                                    .withProperty("drama_id", data.get("drama_id") + "")
                                    .withProperty("episode_id", group_id)
                                    .withProperty("episode_seq", index)
                                    .withProperty("start_play_time",start_play_time + "")
                                    .withProperty("end_play_time",System.currentTimeMillis() + "")
                                    .withProperty("play_time",((System.currentTimeMillis()-start_play_time)/1000 - paused_seconds) + "");
                            // Logs the same expression again. It reads the clock a second time, so
                            // it can differ from the recorded value when a second boundary falls
                            // between the two reads.
                            Log.i("HomeFragment",((System.currentTimeMillis()-start_play_time)/1000 - paused_seconds) + "");
                            // The reset must happen after the builder has turned paused_seconds
                            // into a string, and before the next episode starts adding pauses.
                            paused_seconds = 0;
                            TrackerManager.getInstance().record(builder);
                            // These ids must be overwritten only after the report is built. If
                            // they were stored first, the report would name the new page instead
                            // of the episode whose time it counts.
                            group_id = data.get("group_id") + "";
                            index = data.get("index") + "";
                        }

                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> data) {
                        // Each play event restarts the timing base, so a replay of the same
                        // episode restarts the measured time from that moment.
                        super.onDPVideoPlay(data);
                        Log.i("HomeFragment","onDPVideoPlay");
                        Log.i("devuser",data.get("group_id") + "");
                        Log.i("devuser",data.get("drama_id") + "");
                        start_play_time = System.currentTimeMillis();
                        // The same click statistic is sent on play, pause and continue, with the
                        // drama, group and index values as strings. A missing key becomes the text
                        // "null".
                        VideoUtStatistic.statisticPageDramaPlayClk(data.get("drama_id") + "", data.get("group_id") + "", data.get("index") + "");

                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> data) {
                        super.onDPVideoPause(data);
                        Log.i("HomeFragment","onDPVideoPause");
                        // Only the pause moment is stored here; the paused time is added when
                        // playback continues.
                        pause_start_time = System.currentTimeMillis();
                        VideoUtStatistic.statisticPageDramaPlayClk(data.get("drama_id") + "", data.get("group_id") + "", data.get("index") + "");
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> data) {
                        super.onDPVideoContinue(data);
                        Log.i("HomeFragment","onDPVideoContinue");
                        // Integer division truncates each pause separately. For example, a pause
                        // at 20000 and a continue at 27900 add 7 seconds, not 7.9. Two pauses of
                        // 1.5 s each add 2 in total.
                        paused_seconds = paused_seconds + (System.currentTimeMillis() - pause_start_time)/1000;
                        VideoUtStatistic.statisticPageDramaPlayClk(data.get("drama_id") + "", data.get("group_id") + "", data.get("index") + "");
                    }

                    // Completion and over events only log. They do not report play time, which is
                    // sent only from onDPPageChange.
                    @Override
                    public void onDPVideoCompletion(Map<String, Object> data) {
                        super.onDPVideoCompletion(data);
                        Log.i("HomeFragment","onDPVideoCompletion");
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> data) {
                        super.onDPVideoOver(data);
                        Log.i("HomeFragment","onDPVideoOver");
                    }

                    // Closing only logs. Any time counted since the last page change is not
                    // recorded from this handler.
                    @Override
                    public void onDPClose() {
                        super.onDPClose();
                        Log.i("HomeFragment","onDPClose");
                    }

                    // The request start, fail and success callbacks forward to the defaults and
                    // log, leaving the timing fields unchanged.
                    @Override
                    public void onDPRequestStart(Map<String, Object> data) {
                        super.onDPRequestStart(data);
                        Log.i("HomeFragment","onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, Map<String, Object> data) {
                        super.onDPRequestFail(code, msg, data);
                        Log.i("HomeFragment","onDPRequestFail");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> dramaList) {
                        super.onDPRequestSuccess(dramaList);
                        Log.i("HomeFragment","onDPRequestSuccess");
                    }

                    // Returns the default handler's blocking decision without changing it; only a
                    // log line is added.
                    @Override
                    public boolean isNeedBlock(DPDrama dpDrama, int episode, Map<String, Object> map) {
                        Log.i("HomeFragment","isNeedBlock");
                        return super.isNeedBlock(dpDrama, episode, map);
                    }

                    // Passes the callback on to the default handler, so this listener does not
                    // decide whether an ad is shown.
                    @Override
                    public void showAdIfNeeded(DPDrama dpDrama, Callback callback, Map<String, Object> map) {
                        Log.i("HomeFragment","showAdIfNeeded");
                        super.showAdIfNeeded(dpDrama, callback, map);
                    }

                    // A drama switch only logs. Reporting still waits for the next onDPPageChange.
                    @Override
                    public void onDramaSwitch(Map<String, Object> dramaData) {
                        super.onDramaSwitch(dramaData);
                        Log.i("HomeFragment","onDramaSwitch");
                    }
                })
                .adListener(new IDPAdListener() {
                    // The request, fill and playback callbacks in this ad listener only forward to
                    // the defaults.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        super.onDPAdRequest(map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        super.onDPAdRequestSuccess(map);
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        super.onDPAdRequestFail(code, msg, map);
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        super.onDPAdFillFail(map);
                    }

                    // Records a mixedad_show_ad event for the slot named "video". ad_code and
                    // force_seconds are read from the "ad_code" and "open_ad_" keys, and a missing
                    // key becomes the text "null".
                    @Override
                    public void onDPAdShow(Map<String, Object> data) {
                        super.onDPAdShow(data);
                        // data.toString() is called without a null check, so this handler relies
                        // on the SDK passing a non-null map.
                        Log.i("chuangshanjia", data.toString());
                        TrackerManager.Custom9003EventParamBuilder builder = new TrackerManager.Custom9003EventParamBuilder();
                        builder.withPageId("page_ad")
                                .withActionId("mixedad_show_ad")
                                .withProperty("slot_name", "video")
                                .withProperty("ad_code", "" + data.get("ad_code"))
                                .withProperty("force_seconds", "" + data.get("open_ad_"));
                        TrackerManager.getInstance().record(builder);
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> data) {
                        super.onDPAdPlayStart(data);
                        Log.i("chuangshanjia", data.toString());
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> data) {
                        super.onDPAdPlayPause(data);
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> data) {
                        super.onDPAdPlayContinue(data);
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> data) {
                        super.onDPAdPlayComplete(data);
                    }

                    // Records a mixedad_click_ad event with the same keys and slot name as the
                    // show event above, so shows and clicks can be matched by ad_code.
                    @Override
                    public void onDPAdClicked(Map<String, Object> data) {
                        super.onDPAdClicked(data);
                        TrackerManager.Custom9003EventParamBuilder builder = new TrackerManager.Custom9003EventParamBuilder();
                        builder.withPageId("page_ad")
                                .withActionId("mixedad_click_ad")
                                .withProperty("slot_name", "video")
                                .withProperty("ad_code", "" + data.get("ad_code"))
                                .withProperty("force_seconds", "" + data.get("open_ad_"));
                        TrackerManager.getInstance().record(builder);
                    }
                })
                .listener(new IDPDrawListener() {
                });

        // createDraw is called with params that already hold every listener, so the listeners must
        // be attached before this line to take effect.
        return DPSdk.factory().createDraw(params).getFragment();
    }

    /**
     * Works like getFragment, but also sets up the detail config before it goes into the draw
     * params. The config gets a fixed id and index, its own ad listener (mAdListener), its own
     * drama listener (mListener), and a bottom offset.
     */
    public Fragment getFragments(int min, int max) {
        DPDramaDetailConfig detailConfig = DPDramaDetailConfig.obtain("common");
        detailConfig.freeSet(min);
        detailConfig.lockSet(max);
        // id and index are assigned directly on the config after freeSet and lockSet, with fixed
        // values.
        detailConfig.id = 7;
        detailConfig.index = 3;
        // Logs the config after id and index are set, so the log shows those values.
        Log.i("devuser",detailConfig.toString());
        // This ad listener reads keys that differ from the draw-level ad listener: "ad_id" for
        // ad_code, "open_ad_content_a" for ad_bid, and "total_duration" for force_seconds. It also
        // sends fixed ad_place, adn_name and is_force_ad values.
        detailConfig.mAdListener = new IDPAdListener() {
            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                super.onDPAdRequest(map);
            }

            // Request, fill and playback pause or continue events only forward to the defaults
            // here.
            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                super.onDPAdRequestSuccess(map);
            }

            @Override
            public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                super.onDPAdRequestFail(code, msg, map);
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                super.onDPAdFillFail(map);
            }

            // Logs the whole map and the "open_ad_content_a" value before recording, so both can
            // be checked against the tracked properties.
            @Override
            public void onDPAdShow(Map<String, Object> data) {
                super.onDPAdShow(data);
                Log.i("chuangshanjia", "onDPAdShow" + data.toString());
                Log.i("chuangshanjia", "onDPAdShow" + data.get("open_ad_content_a"));
                TrackerManager.Custom9003EventParamBuilder builder = new TrackerManager.Custom9003EventParamBuilder();
                // is_force_ad is always sent as the text "false" from this handler, whatever the
                // map contains.
                builder.withPageId("page_ad")
                        .withActionId("mixedad_show_ad")
                        .withProperty("slot_name", "video")
                        .withProperty("ad_code", "" + data.get("ad_id"))
                        .withProperty("ad_bid", "" + data.get("open_ad_content_a"))
                        .withProperty("ad_place", "短剧")
                        .withProperty("adn_name", "穿山甲")
                        .withProperty("is_force_ad", "false")
                        .withProperty("force_seconds", "" + data.get("total_duration"));
                TrackerManager.getInstance().record(builder);
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> data) {
                super.onDPAdPlayStart(data);
            }

            @Override
            public void onDPAdPlayPause(Map<String, Object> data) {
                super.onDPAdPlayPause(data);
            }

            @Override
            public void onDPAdPlayContinue(Map<String, Object> data) {
                super.onDPAdPlayContinue(data);
            }

            // Completion only forwards and logs the map; no tracker event is recorded for it.
            @Override
            public void onDPAdPlayComplete(Map<String, Object> data) {
                super.onDPAdPlayComplete(data);
                Log.i("chuangshanjia", "onDPAdPlayComplete" + data.toString());
            }

            // Records the click with exactly the same properties as onDPAdShow above, differing
            // only in the action id.
            @Override
            public void onDPAdClicked(Map<String, Object> data) {
                super.onDPAdClicked(data);
                TrackerManager.Custom9003EventParamBuilder builder = new TrackerManager.Custom9003EventParamBuilder();
                builder.withPageId("page_ad")
                        .withActionId("mixedad_click_ad")
                        .withProperty("slot_name", "video")
                        .withProperty("ad_code", "" + data.get("ad_id"))
                        .withProperty("ad_bid", "" + data.get("open_ad_content_a"))
                        .withProperty("ad_place", "短剧")
                        .withProperty("adn_name", "穿山甲")
                        .withProperty("is_force_ad", "false")
                        .withProperty("force_seconds", "" + data.get("total_duration"));
                TrackerManager.getInstance().record(builder);
            }

            // Reward verification and skipped-video events are forwarded to the defaults without
            // any tracking.
            @Override
            public void onRewardVerify(Map<String, Object> data) {
                super.onRewardVerify(data);
            }

            @Override
            public void onSkippedVideo(Map<String, Object> data) {
                super.onSkippedVideo(data);
            }
        };
        // The handlers of this listener write the same instance fields as the draw-level
        // dramaListener attached below. Whichever listener the SDK calls, they update one shared
        // timing state.
        detailConfig.mListener = new IDPDramaListener() {
            @Override
            public void onDPSeekTo(int position, long duration) {
                super.onDPSeekTo(position, duration);
                Log.i("HomeFragment","onDPSeekTo");
            }

            @Override
            public void onDPPageChange(int position, Map<String, Object> data) {
                super.onDPPageChange(position, data);
                Log.i("HomeFragment","onDPPageChange");
                // As in getFragment, "0" means nothing is stored yet, so the first page change
                // only records ids without reporting.
                if (TextUtils.equals(group_id, "0")){
                    group_id = data.get("group_id") + "";
                    index = data.get("index") + "";
                }else {
                    // Builds the report from the stored episode ids and the shared timing fields.
                    // drama_id again comes from the incoming page's data.
                    TrackerManager.Custom2904EventParamBuilder builder = new TrackerManager.Custom2904EventParamBuilder();
                    builder.withPageId("page_drama")
                            .withActionId("drama_play_time")
                            .withProperty("drama_id", data.get("drama_id") + "")
                            .withProperty("episode_id", group_id)
                            .withProperty("episode_seq", index)
                            .withProperty("start_play_time",start_play_time + "")
                            .withProperty("end_play_time",System.currentTimeMillis() + "")
                            .withProperty("play_time",((System.currentTimeMillis()-start_play_time)/1000 - paused_seconds) + "");
                    Log.i("HomeFragment",((System.currentTimeMillis()-start_play_time)/1000 - paused_seconds) + "");
                    // Cleared after use so that pauses from the reported episode are not
                    // subtracted from the next one.
                    paused_seconds = 0;
                    TrackerManager.getInstance().record(builder);
                    // Stored after the report so the next page change names this page's episode.
                    group_id = data.get("group_id") + "";
                    index = data.get("index") + "";
                }

            }

            @Override
            public void onDPVideoPlay(Map<String, Object> data) {
                super.onDPVideoPlay(data);
                Log.i("HomeFragment","onDPVideoPlay");
                Log.i("devuser",data.get("group_id") + "");
                Log.i("devuser",data.get("drama_id") + "");
                // Restarts the timing base that the next play_time report measures from.
                start_play_time = System.currentTimeMillis();
                VideoUtStatistic.statisticPageDramaPlayClk(data.get("drama_id") + "", data.get("group_id") + "", data.get("index") + "");

            }

            @Override
            public void onDPVideoPause(Map<String, Object> data) {
                super.onDPVideoPause(data);
                Log.i("HomeFragment","onDPVideoPause");
                // Pause start is kept for onDPVideoContinue, which turns the gap into whole
                // seconds.
                pause_start_time = System.currentTimeMillis();
                VideoUtStatistic.statisticPageDramaPlayClk(data.get("drama_id") + "", data.get("group_id") + "", data.get("index") + "");
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> data) {
                super.onDPVideoContinue(data);
                Log.i("HomeFragment","onDPVideoContinue");
                // Adds the truncated seconds of this pause. For example, 27900 - 20000 = 7900 ms
                // adds 7.
                paused_seconds = paused_seconds + (System.currentTimeMillis() - pause_start_time)/1000;
                VideoUtStatistic.statisticPageDramaPlayClk(data.get("drama_id") + "", data.get("group_id") + "", data.get("index") + "");
            }

            // Completion, over and close only log here too; play time is reported only on page
            // change.
            @Override
            public void onDPVideoCompletion(Map<String, Object> data) {
                super.onDPVideoCompletion(data);
                Log.i("HomeFragment","onDPVideoCompletion");
            }

            @Override
            public void onDPVideoOver(Map<String, Object> data) {
                super.onDPVideoOver(data);
                Log.i("HomeFragment","onDPVideoOver");
            }

            @Override
            public void onDPClose() {
                super.onDPClose();
                Log.i("HomeFragment","onDPClose");
            }

            @Override
            public void onDPRequestStart(Map<String, Object> data) {
                super.onDPRequestStart(data);
                Log.i("HomeFragment","onDPRequestStart");
            }

            @Override
            public void onDPRequestFail(int code, String msg, Map<String, Object> data) {
                super.onDPRequestFail(code, msg, data);
                Log.i("HomeFragment","onDPRequestFail");
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> dramaList) {
                super.onDPRequestSuccess(dramaList);
                Log.i("HomeFragment","onDPRequestSuccess");
            }

            // Leaves the blocking decision to the default handler.
            @Override
            public boolean isNeedBlock(DPDrama dpDrama, int episode, Map<String, Object> map) {
                Log.i("HomeFragment","isNeedBlock");
                return super.isNeedBlock(dpDrama, episode, map);
            }

            // The callback is handed unchanged to the default handler.
            @Override
            public void showAdIfNeeded(DPDrama dpDrama, Callback callback, Map<String, Object> map) {
                Log.i("HomeFragment","showAdIfNeeded");
                super.showAdIfNeeded(dpDrama, callback, map);
            }

            @Override
            public void onDramaSwitch(Map<String, Object> dramaData) {
                super.onDramaSwitch(dramaData);
                Log.i("HomeFragment","onDramaSwitch");
            }

            // The gallery, reward dialog and unlock dialog callbacks only forward to the defaults.
            @Override
            public void onDramaGalleryShow(Map<String, Object> data) {
                super.onDramaGalleryShow(data);
            }

            @Override
            public void onDramaGalleryClick(Map<String, Object> dramaData) {
                super.onDramaGalleryClick(dramaData);
            }

            @Override
            public void onRewardDialogShow(Map<String, Object> rewardData) {
                super.onRewardDialogShow(rewardData);
            }

            @Override
            public void onUnlockDialogAction(String action, Map<String, Object> data) {
                super.onUnlockDialogAction(action, data);
            }
        };
        // Set after both listeners are attached and before the config is passed into the params
        // below.
        detailConfig.mBottomOffset = 20;
        // The draw params use the same content type, channel type and hideClose values as
        // getFragment. They receive the config that now carries mAdListener, mListener and
        // mBottomOffset.
        DPWidgetDrawParams params = DPWidgetDrawParams.obtain()
                .drawContentType(4)
                .drawChannelType(5)
                .hideClose(true, null)
                .dramaDetailConfig(detailConfig)
                .dramaListener(new IDPDramaListener() {
                    @Override
                    public void onDPSeekTo(int position, long duration) {
                        super.onDPSeekTo(position, duration);
                        Log.i("HomeFragment","onDPSeekTo");
                    }

                    // Same first-store-then-report logic as the other drama listeners, working on
                    // the same fields.
                    @Override
                    public void onDPPageChange(int position, Map<String, Object> data) {
                        super.onDPPageChange(position, data);
                        Log.i("HomeFragment","onDPPageChange");
                        if (TextUtils.equals(group_id, "0")){
                            group_id = data.get("group_id") + "";
                            index = data.get("index") + "";
                        }else {
                            // The report uses the stored group_id and index, and drama_id from the
                            // new page data. play_time is elapsed seconds since the last play
                            // minus paused_seconds.
                            TrackerManager.Custom2904EventParamBuilder builder = new TrackerManager.Custom2904EventParamBuilder();
                            builder.withPageId("page_drama")
                                    .withActionId("drama_play_time")
                                    .withProperty("drama_id", data.get("drama_id") + "")
                                    .withProperty("episode_id", group_id)
                                    .withProperty("episode_seq", index)
                                    .withProperty("start_play_time",start_play_time + "")
                                    .withProperty("end_play_time",System.currentTimeMillis() + "")
                                    .withProperty("play_time",((System.currentTimeMillis()-start_play_time)/1000 - paused_seconds) + "");
                            Log.i("HomeFragment",((System.currentTimeMillis()-start_play_time)/1000 - paused_seconds) + "");
                            // Reset before recording so the next episode starts with no paused
                            // seconds.
                            paused_seconds = 0;
                            TrackerManager.getInstance().record(builder);
                            // The new page's ids replace the stored ones only after they have been
                            // used in the report.
                            group_id = data.get("group_id") + "";
                            index = data.get("index") + "";
                        }

                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> data) {
                        super.onDPVideoPlay(data);
                        Log.i("HomeFragment","onDPVideoPlay");
                        Log.i("devuser",data.get("group_id") + "");
                        Log.i("devuser",data.get("drama_id") + "");
                        // Each play event overwrites the shared start time used by all listeners
                        // of this instance.
                        start_play_time = System.currentTimeMillis();
                        VideoUtStatistic.statisticPageDramaPlayClk(data.get("drama_id") + "", data.get("group_id") + "", data.get("index") + "");

                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> data) {
                        super.onDPVideoPause(data);
                        Log.i("HomeFragment","onDPVideoPause");
                        // Pause time is stored for the continue handler to turn into seconds.
                        pause_start_time = System.currentTimeMillis();
                        VideoUtStatistic.statisticPageDramaPlayClk(data.get("drama_id") + "", data.get("group_id") + "", data.get("index") + "");
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> data) {
                        super.onDPVideoContinue(data);
                        Log.i("HomeFragment","onDPVideoContinue");
                        // Adds the truncated pause length in seconds to the shared total.
                        paused_seconds = paused_seconds + (System.currentTimeMillis() - pause_start_time)/1000;
                        VideoUtStatistic.statisticPageDramaPlayClk(data.get("drama_id") + "", data.get("group_id") + "", data.get("index") + "");
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> data) {
                        super.onDPVideoCompletion(data);
                        Log.i("HomeFragment","onDPVideoCompletion");
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> data) {
                        super.onDPVideoOver(data);
                        Log.i("HomeFragment","onDPVideoOver");
                    }

                    @Override
                    public void onDPClose() {
                        super.onDPClose();
                        Log.i("HomeFragment","onDPClose");
                    }

                    @Override
                    public void onDPRequestStart(Map<String, Object> data) {
                        super.onDPRequestStart(data);
                        Log.i("HomeFragment","onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, Map<String, Object> data) {
                        super.onDPRequestFail(code, msg, data);
                        Log.i("HomeFragment","onDPRequestFail");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> dramaList) {
                        super.onDPRequestSuccess(dramaList);
                        Log.i("HomeFragment","onDPRequestSuccess");
                    }

                    // The default blocking decision is returned unchanged.
                    @Override
                    public boolean isNeedBlock(DPDrama dpDrama, int episode, Map<String, Object> map) {
                        Log.i("HomeFragment","isNeedBlock");
                        return super.isNeedBlock(dpDrama, episode, map);
                    }

                    // The default handler receives the callback and decides on the ad.
                    @Override
                    public void showAdIfNeeded(DPDrama dpDrama, Callback callback, Map<String, Object> map) {
                        Log.i("HomeFragment","showAdIfNeeded");
                        super.showAdIfNeeded(dpDrama, callback, map);
                    }

                    @Override
                    public void onDramaSwitch(Map<String, Object> dramaData) {
                        super.onDramaSwitch(dramaData);
                        Log.i("HomeFragment","onDramaSwitch");
                    }
                })
                .adListener(new IDPAdListener() {
                    // The request, fill and ad playback callbacks only forward to the defaults.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        super.onDPAdRequest(map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        super.onDPAdRequestSuccess(map);
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        super.onDPAdRequestFail(code, msg, map);
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        super.onDPAdFillFail(map);
                    }

                    // Uses the "ad_code" and "open_ad_" keys like getFragment's ad listener, not
                    // the keys read by mAdListener above.
                    @Override
                    public void onDPAdShow(Map<String, Object> data) {
                        super.onDPAdShow(data);
                        Log.i("chuangshanjia", data.toString());
                        TrackerManager.Custom9003EventParamBuilder builder = new TrackerManager.Custom9003EventParamBuilder();
                        builder.withPageId("page_ad")
                                .withActionId("mixedad_show_ad")
                                .withProperty("slot_name", "video")
                                .withProperty("ad_code", "" + data.get("ad_code"))
                                .withProperty("force_seconds", "" + data.get("open_ad_"));
                        TrackerManager.getInstance().record(builder);
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> data) {
                        super.onDPAdPlayStart(data);
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> data) {
                        super.onDPAdPlayPause(data);
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> data) {
                        super.onDPAdPlayContinue(data);
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> data) {
                        super.onDPAdPlayComplete(data);
                    }

                    // Click tracking mirrors the show event above with action mixedad_click_ad.
                    @Override
                    public void onDPAdClicked(Map<String, Object> data) {
                        super.onDPAdClicked(data);
                        TrackerManager.Custom9003EventParamBuilder builder = new TrackerManager.Custom9003EventParamBuilder();
                        builder.withPageId("page_ad")
                                .withActionId("mixedad_click_ad")
                                .withProperty("slot_name", "video")
                                .withProperty("ad_code", "" + data.get("ad_code"))
                                .withProperty("force_seconds", "" + data.get("open_ad_"));
                        TrackerManager.getInstance().record(builder);
                    }
                })
                .listener(new IDPDrawListener() {
                });

        // Returns a new fragment built from params that carry both the detail-config listeners and
        // the draw-level listeners.
        return DPSdk.factory().createDraw(params).getFragment();
    }
}
