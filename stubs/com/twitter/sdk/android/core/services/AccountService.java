// Stand-in for Twitter Kit's AccountService: verifyCredentials answers with the session's account, no network.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountService {
    private final TwitterSession session;

    public AccountService(TwitterSession session) {
        this.session = session;
    }

    /** A call whose answer is the session's user (no picture: profileImageUrl is ""). */
    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus) {
        // Both flags are ignored in this stub, while Twitter Kit sends them as query parameters.
        return new UserCall(new User(session.getUserId(), session.getUserName(), ""));
    }

    private static class UserCall implements Call<User> {
        private final User user;
        private boolean executed;
        private boolean canceled;

        UserCall(User user) {
            this.user = user;
        }

        @Override
        public Response<User> execute() throws IOException {
            // Unlike a Retrofit call, this one does not throw when run a second time, and execute
            // ignores an earlier cancel.
            executed = true;
            return Response.success(user);
        }

        /** Answers on the main thread, as a Retrofit call does. */
        @Override
        public void enqueue(final Callback<User> callback) {
            executed = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (canceled) callback.onFailure(UserCall.this, new IOException("Canceled"));
                    else callback.onResponse(UserCall.this, Response.success(user));
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new UserCall(user);
        }

        @Override
        public Request request() {
            return new Request.Builder().url("http://localhost/verify_credentials").build();
        }
    }
}
