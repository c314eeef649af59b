/*
 * Implements the request side by forwarding every call, with its arguments unchanged, to a
 * UserRepository. Each method is a one-line delegation with no logic of its own. The DataOutput
 * given at construction is handed straight to the repository this class creates.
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

public class UserInteractorImpl implements UserInteractor.CallAPI {
    /**
     * Created in the constructor and never reassigned, so every call goes to the same
     * UserRepositoryImpl.
     */
    private UserRepository repository;
    private UserInteractor.DataOutput dataOutput;

    /**
     * UserPresenterImpl constructs this class with itself as dataOutput.
     */
    public UserInteractorImpl(UserInteractor.DataOutput dataOutput) {
        this.dataOutput = dataOutput;
        // Building the repository here ties one presenter to one interactor and one repository.
        repository = new UserRepositoryImpl(dataOutput);
    }

    @Override
    public void loginUser(String user, String password, int type) {
        // This is the only method whose target has another name (loginUser becomes login); type
        // passes through so the login callbacks can route by it.
        repository.login(user, password, type);
    }

    @Override
    public void loginSocial(LoginSocial loginSocial, int type) {
        repository.loginSocial(loginSocial, type);
    }

    @Override
    public void putImgProfile(String cookie, MultipartBody.Part file) {
        repository.putImgProfile(cookie, file);
    }

    @Override
    public void unsetImgProfile(String cookie) {
        repository.unsetImgProfile(cookie);
    }

    @Override
    public void loginFacebook(Activity activity, CallbackManager callbackManager, int type) {
        repository.loginFacebook(activity, callbackManager, type);
    }

    @Override
    public void loginTwitter(Activity activity, TwitterAuthClient client, int type) {
        repository.loginTwitter(activity, client, type);
    }

    @Override
    public void loginGoogle(LoginFragment fragment, GoogleApiClient googleApiClient) {
        // The two loginGoogle overloads stay separate all the way down to the repository; Java
        // picks one by the static type of the first argument.
        repository.loginGoogle(fragment, googleApiClient);
    }

    @Override
    public void loginGoogle(Activity activity, GoogleApiClient googleApiClient) {
        repository.loginGoogle(activity, googleApiClient);
    }

    @Override
    public void handleGoogleSignInResult(GoogleSignInResult result, int type) {
        // Neither loginGoogle call takes a type; in the Google flow, the type first appears here,
        // together with the sign-in result.
        repository.handleGoogleSignInResult(result, type);
    }

    @Override
    public void logOut(String cookie, Context context) {
        repository.logOut(cookie, context);
    }

    @Override
    public void recoverPassword(String email) {
        repository.recoverPassword(email);
    }

    @Override
    public void registerUser(String cookie, User user) {
        repository.registerUser(cookie, user);
    }

    @Override
    public void getProfileInfo(String cookie, int id, int type) {
        repository.getProfileInfo(cookie, id, type);
    }

    @Override
    public void editProfile(String cookie, User.EditUser user) {
        repository.editProfile(cookie, user);
    }

    @Override
    public void changeEmail(String cookie, int id, String email, String password) {
        repository.changeEmail(cookie, id, email, password);
    }

    @Override
    public void changePassword(String cookie, int id, String currentPassword, String newPassword) {
        repository.changePassword(cookie, id, currentPassword, newPassword);
    }
}
