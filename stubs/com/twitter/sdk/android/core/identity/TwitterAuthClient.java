// Stand-in for Twitter Kit's TwitterAuthClient: signs in the account social-accounts.properties names for twitter.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import socialaccounts.SocialAccountActivity;

public class TwitterAuthClient {
    /** The request code authorize starts its activity with. */
    public static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> pending;

    /**
     * Starts the stand-in sign-in screen for result with request code 140; the activity's
     * onActivityResult must pass the result to this client's onActivityResult.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pending = callback;
        activity.startActivityForResult(SocialAccountActivity.intent(activity, "twitter"), REQUEST_CODE);
    }

    /** An account in the result becomes the active session and goes to success; anything else is a failure. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (SocialAccountActivity.hasAccount(resultCode, data)) {
            TwitterSession session = new TwitterSession(
                    Long.parseLong(data.getStringExtra(SocialAccountActivity.EXTRA_ID)),
                    data.getStringExtra(SocialAccountActivity.EXTRA_NAME),
                    data.getStringExtra(SocialAccountActivity.EXTRA_EMAIL));
            Twitter.getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Authorization canceled"));
        }
    }

    /** Answers with the session's email, or a failure when the account has none. */
    public void requestEmail(TwitterSession session, Callback<String> callback) {
        if (session != null && !session.getEmail().isEmpty()) {
            callback.success(new Result<>(session.getEmail()));
        } else {
            callback.failure(new TwitterException("No email for this account"));
        }
    }
}
