// Stand-in for Twitter Kit's TwitterSession: the signed-in account.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;
    private final String userName;
    private final String email;

    /**
     * Unlike Twitter Kit's session, this one holds no auth token but does hold an email.
     */
    public TwitterSession(long userId, String userName, String email) {
        this.userId = userId;
        this.userName = userName;
        this.email = email;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }
}
