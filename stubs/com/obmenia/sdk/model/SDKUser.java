package com.obmenia.sdk.model;

/**
 * Replacement for the channel-aggregation SDK's signed-in user; its session is its token.
 */
public class SDKUser {

    private final String userID;
    private final String token;

    public SDKUser(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return token;
    }
}
