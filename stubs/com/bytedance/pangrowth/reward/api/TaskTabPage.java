// Plain stand-in for the reward SDK's task page: views built in code show the kept account and offer
// login, a custom task schema, content and a video entry that reports a cpm to the listeners.
package com.bytedance.pangrowth.reward.api;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.pangrowth.reward.DpSDKClickType;
import com.bytedance.pangrowth.reward.PangrowthAccount;
import com.bytedance.ug.sdk.luckycat.api.callback.ICpmCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskTabPage extends Fragment implements ITaskTabFragment {
    static final String CUSTOM_TASK_SCHEMA = "pangrowth://custom_task?task_key=daily_sign";
    static final String VIDEO_RIT = "945000001";
    static final int VIDEO_CPM = 120;

    private ITaskTabCallback callback;
    private boolean tabVisible;
    private TextView status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(context);
        root.addView(status);
        addButton(root, "登录", v -> RewardSDK.INSTANCE.getAccountService().login(
                requireContext(), new HashMap<>(), account -> {
                    RewardSDK.INSTANCE.updateAccount(account);
                    showAccount();
                }));
        addButton(root, "自定义任务", v -> RewardSDK.INSTANCE.getRedPackageFunc()
                .openSchema(requireContext(), CUSTOM_TASK_SCHEMA));
        addButton(root, "看内容", v -> RewardSDK.INSTANCE.getRedPackageFunc()
                .clickDPButton(requireContext(), DpSDKClickType.DRAW_VIDEO, new HashMap<>()));
        addButton(root, "看视频", v -> reportCpm());
        return root;
    }

    private void addButton(LinearLayout root, String text, View.OnClickListener onClick) {
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        root.addView(button);
    }

    private void showAccount() {
        PangrowthAccount account = RewardSDK.INSTANCE.getAccount();
        if (account != null && account.isLogin()) {
            status.setText("已登录 用户ID: " + account.getUserId());
        } else {
            status.setText("未登录");
        }
    }

    private void reportCpm() {
        for (ICpmCallback listener : new ArrayList<>(RewardSDK.INSTANCE.getCpmListeners())) {
            try {
                listener.onCpmGet(VIDEO_CPM, new JSONObject().put("rit", VIDEO_RIT));
            } catch (JSONException e) {
                listener.onError(-1, e.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showAccount();
        if (callback != null) callback.onWebViewShow();
    }

    public boolean isTabVisible() {
        return tabVisible;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTabVisible() {
        tabVisible = true;
    }

    @Override
    public void onTabInvisible() {
        tabVisible = false;
    }
}
