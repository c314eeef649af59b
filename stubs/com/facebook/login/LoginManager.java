// Stand-in for the Facebook SDK's LoginManager: signs in the account social-accounts.properties names for facebook.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

import socialaccounts.SocialAccountActivity;

public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /**
     * Starts the stand-in sign-in screen for result with RequestCodeOffset.Login's request code;
     * the activity's onActivityResult must pass the result to the CallbackManager.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(SocialAccountActivity.intent(activity, "facebook"),
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    /** An account in the result gives onSuccess, anything else onCancel. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (SocialAccountActivity.hasAccount(resultCode, data)) {
                            callback.onSuccess(new LoginResult(new AccessToken(
                                    data.getStringExtra(SocialAccountActivity.EXTRA_ID),
                                    data.getStringExtra(SocialAccountActivity.EXTRA_NAME),
                                    data.getStringExtra(SocialAccountActivity.EXTRA_EMAIL))));
                        } else {
                            callback.onCancel();
                        }
                    }
                });
    }
}
