// Plain stand-in for the drama SDK's feed and detail player pages: built in code, shows the current
// drama and episode of the catalogue and calls the listeners as a player would (play when shown,
// pause and continue with the page, page change then play on 下一集; an episode past the unlocked
// ones is shown after an unlock ad). In the feed a tap on the title opens the detail page over it.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class DPDramaFragment extends Fragment {
    private static final int IDLE = 0, PLAYING = 1, PAUSED = 2, AD = 3;

    private boolean feed;
    private DPDramaDetailConfig config;
    private IDPDramaListener listener;
    private IDPAdListener adListener;
    private DPDrama drama;
    private int index;
    private int position;
    private int unlocked;
    private int state = IDLE;
    private DPDramaFragment detail;
    private TextView title, episode, desc, adView;
    private Button adClose;

    static DPDramaFragment feed(DPWidgetDrawParams params) {
        DPDramaFragment f = create(DPSdk.dramas.get(0), 1, params.config, params.dramaListener, params.adListener);
        f.feed = true;
        return f;
    }

    static DPDramaFragment detail(DPDrama drama, int index, DPDramaDetailConfig config) {
        return create(drama, index, config, config.mListener, config.mAdListener);
    }

    private static DPDramaFragment create(DPDrama drama, int index, DPDramaDetailConfig config,
                                          IDPDramaListener listener, IDPAdListener adListener) {
        DPDramaFragment f = new DPDramaFragment();
        f.drama = drama;
        f.index = index;
        f.position = index - 1;
        f.config = config;
        f.unlocked = config.free;
        f.listener = listener != null ? listener : new IDPDramaListener() {};
        f.adListener = adListener != null ? adListener : new IDPAdListener() {};
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        root.addView(page);
        if (drama == null) {
            text(page, 16).setText("短剧不存在");
            return root;
        }
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        page.setPadding(pad, pad, pad, pad + (int) (config.mBottomOffset * density));
        title = text(page, 20);
        episode = text(page, 16);
        desc = text(page, 14);
        adView = text(page, 18);
        adView.setText("广告：看完解锁后续剧集");
        adView.setBackgroundColor(0xFFFFE0B2);
        adView.setOnClickListener(v -> adListener.onDPAdClicked(adData()));
        adClose = button(page, "关闭广告");
        adClose.setOnClickListener(v -> {
            unlocked = Math.max(index, index + config.lock - 1);
            play();
        });
        button(page, "下一集").setOnClickListener(v -> next());
        if (feed) {
            title.setOnClickListener(v -> openDetail());
        } else {
            button(page, "返回").setOnClickListener(v -> close());
        }
        render();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (drama == null) return;
        if (state == IDLE) show();
        else resumeVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void show() {
        if (index > unlocked) {
            state = AD;
            render();
            adListener.onDPAdShow(adData());
        } else {
            play();
        }
    }

    private void play() {
        state = PLAYING;
        render();
        listener.onDPVideoPlay(data());
    }

    private void pauseVideo() {
        if (state == PLAYING) {
            state = PAUSED;
            listener.onDPVideoPause(data());
        }
    }

    private void resumeVideo() {
        if (state == PAUSED && detail == null) {
            state = PLAYING;
            listener.onDPVideoContinue(data());
        }
    }

    private void next() {
        if (index < drama.total) {
            index++;
        } else if (feed) {
            drama = DPSdk.dramas.get((DPSdk.dramas.indexOf(drama) + 1) % DPSdk.dramas.size());
            index = 1;
            unlocked = config.free;
        } else {
            return;
        }
        position++;
        listener.onDPPageChange(position, data());
        show();
    }

    private void openDetail() {
        pauseVideo();
        detail = detail(drama, index, config);
        detail.unlocked = Math.max(detail.unlocked, unlocked);
        getChildFragmentManager().beginTransaction().add(getView().getId(), detail).commit();
    }

    private void close() {
        listener.onDPClose();
        if (getParentFragment() instanceof DPDramaFragment) {
            ((DPDramaFragment) getParentFragment()).closeDetail();
        } else {
            requireActivity().finish();
        }
    }

    private void closeDetail() {
        getChildFragmentManager().beginTransaction().remove(detail).commitNow();
        detail = null;
        resumeVideo();
    }

    private void render() {
        if (title == null) return;
        title.setText(drama.title);
        episode.setText("第" + index + "集 / 共" + drama.total + "集");
        desc.setText(drama.desc);
        int ad = state == AD ? View.VISIBLE : View.GONE;
        adView.setVisibility(ad);
        adClose.setVisibility(ad);
    }

    private Map<String, Object> data() {
        Map<String, Object> data = new HashMap<>();
        data.put("drama_id", drama.id);
        data.put("group_id", drama.groupId + index - 1);
        data.put("index", index);
        return data;
    }

    private Map<String, Object> adData() {
        return new HashMap<>(DPSdk.ad);
    }

    private static TextView text(LinearLayout parent, int sp) {
        TextView t = new TextView(parent.getContext());
        t.setTextSize(sp);
        parent.addView(t);
        return t;
    }

    private static Button button(LinearLayout parent, String label) {
        Button b = new Button(parent.getContext());
        b.setText(label);
        parent.addView(b);
        return b;
    }
}
