// Plain stand-in for the reward SDK's account: a user id and a logged-in flag.
package com.bytedance.pangrowth.reward;

public class PangrowthAccount {
    private long userId;
    private boolean login;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
