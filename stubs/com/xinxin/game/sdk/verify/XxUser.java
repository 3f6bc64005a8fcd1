package com.xinxin.game.sdk.verify;

/**
 * Stand-in for the channel SDK's login answer.
 */
public class XxUser {

    private final boolean suc;
    private final int userID;
    private final String token;

    public XxUser(boolean suc, int userID, String token) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
