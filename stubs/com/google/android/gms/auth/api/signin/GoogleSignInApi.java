// Stand-in for Play services' GoogleSignInApi: signs in the account social-accounts.properties names for google.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import socialaccounts.SocialAccountActivity;

public class GoogleSignInApi {
    /** The caller starts it for result; its answer goes to getSignInResultFromIntent. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return SocialAccountActivity.intent(client.getContext(), "google");
    }

    /** data is null or without an account when the sign-in was cancelled: the result is then not a success. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(SocialAccountActivity.EXTRA_ID) == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(
                data.getStringExtra(SocialAccountActivity.EXTRA_ID),
                data.getStringExtra(SocialAccountActivity.EXTRA_NAME),
                data.getStringExtra(SocialAccountActivity.EXTRA_EMAIL)));
    }
}
