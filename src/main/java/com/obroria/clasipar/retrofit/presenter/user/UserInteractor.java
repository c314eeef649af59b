/*
 * Declares the two directions of the user data flow. CallAPI carries requests from the presenter
 * toward the repository. DataOutput carries each result back as a success or an error callback.
 * Requests that take an int type expect the matching callback to get that same type back, so the
 * receiver can tell which screen asked. UserInteractorImpl implements CallAPI, and
 * UserPresenterImpl implements DataOutput.
 */
package com.obroria.clasipar.retrofit.presenter.user;

import android.app.Activity;
import android.content.Context;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obroria.clasipar.model.LoginSocial;
import com.obroria.clasipar.model.User;
import com.obroria.clasipar.ui.fragments.login.LoginFragment;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import okhttp3.MultipartBody;

public interface UserInteractor {
    /**
     * Every method returns void, so an outcome can only come back through a DataOutput callback.
     */
    interface CallAPI {
        void loginUser(String user, String password, int type);
        void loginSocial(LoginSocial loginSocial, int type);
        void putImgProfile(String cookie, MultipartBody.Part file);
        void unsetImgProfile(String cookie);
        void loginFacebook(Activity activity, CallbackManager callbackManager, int type);
        void loginTwitter(Activity activity, TwitterAuthClient client, int type);
        void loginGoogle(LoginFragment fragment, GoogleApiClient googleApiClient);
        void loginGoogle(Activity activity, GoogleApiClient googleApiClient);
        void handleGoogleSignInResult(GoogleSignInResult result, int type);
        void logOut(String cookie, Context context);
        void recoverPassword(String email);
        void registerUser(String cookie, User user);
        /**
         * type here takes the GET_INFO_* values of UserPresenterImpl, while the login methods take
         * the LOGIN_* and REGISTER_LOGIN values; the two sets overlap, since 0 and 1 appear in
         * both.
         */
        void getProfileInfo(String cookie, int id, int type);
        void editProfile(String cookie, User.EditUser user);
        void changeEmail(String cookie, int id, String email, String password);
        void changePassword(String cookie, int id, String currentPassword, String newPassword);
    }

    /**
     * Login and logout errors carry only a message; every other error also carries a numeric code.
     */
    interface DataOutput {
        void loginUserSuccess(User user, int type);
        void loginUserError(String message, int type);
        void logOutSuccess();
        void logOutError(String message);
        void putImgProfileSuccess(User user);
        void putImgProfileError(int code, String message);
        void unsetImgProfileSuccess(User user);
        void unsetImgProfileError(int code, String message);
        void recoverPasswordSuccess();
        void recoverPasswordError(int code, String message);
        void registerUserSuccess();
        void registerUserError(int code, String message);
        void getProfileInfoSuccess(User user, int type);
        void getProfileInfoError(int code, String message, int type);
        void editProfileSuccess();
        void editProfileError(int code, String message);
        void changeEmailSuccess();
        void changeEmailError(int code, String message);
        void changePasswordSuccess();
        void changePasswordError(int code, String message);
    }
}
