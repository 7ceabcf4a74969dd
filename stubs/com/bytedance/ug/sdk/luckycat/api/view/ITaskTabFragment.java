// Plain stand-in for the reward SDK's task page handle.
package com.bytedance.ug.sdk.luckycat.api.view;

import androidx.fragment.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

public interface ITaskTabFragment {
    Fragment getFragment();

    void setTaskTabCallback(ITaskTabCallback callback);

    void onTabVisible();

    void onTabInvisible();
}
