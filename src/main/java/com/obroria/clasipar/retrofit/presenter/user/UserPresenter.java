/*
 * Declares the operations a screen can ask of the user presenter. The list mirrors
 * UserInteractor.CallAPI one for one, so adding an operation means changing both interfaces, their
 * implementations and UserRepository.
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

public interface UserPresenter {
    void loginUser(String user, String password, int type);
    void loginSocial(LoginSocial loginSocial, int type);
    void putImgProfile(String cookie, MultipartBody.Part file);
    void unsetImgProfile(String cookie);
    void loginFacebook(Activity activity, CallbackManager callbackManager, int type);
    void loginTwitter(Activity activity, TwitterAuthClient client, int type);
    /**
     * In UserPresenterImpl, the overload taking a LoginFragment drives the login screen and the
     * one taking an Activity drives the register screen.
     */
    void loginGoogle(LoginFragment fragment, GoogleApiClient googleApiClient);
    void loginGoogle(Activity activity, GoogleApiClient googleApiClient);
    /**
     * Unlike the other login calls, the implementation changes no view before forwarding.
     */
    void handleGoogleSignInResult(GoogleSignInResult result, int type);
    void logOut(String cookie, Context context);
    void recoverPassword(String email);
    void registerUser(String cookie, User user);
    void getProfileInfo(String cookie, int id, int type);
    void editProfile(String cookie, User.EditUser user);
    void changeEmail(String cookie, int id, String email, String password);
    void changePassword(String cookie, int id, String currentPassword, String newPassword);
}
