/*
 * Sits between the screens and UserInteractor. Each request first puts its screen into a busy
 * state, with inputs disabled or a progress bar shown, and then forwards to the interactor. Each
 * DataOutput callback reports the result to that screen and, on most paths, undoes the busy state
 * first. Every constructor stores one view and leaves the other seven null, so an instance serves
 * only the methods that touch that view. Calls that can come from several screens take an int
 * type, and the callback receives the same type to pick the screen again.
 */
package com.obroria.clasipar.retrofit.presenter.user;

import android.app.Activity;
import android.content.Context;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obroria.clasipar.model.LoginSocial;
import com.obroria.clasipar.model.User;
import com.obroria.clasipar.ui.activities.createConversation.CreateConversationView;
import com.obroria.clasipar.ui.activities.main.MainActivityView;
import com.obroria.clasipar.ui.activities.recoverPassword.PasswordRecoveryView;
import com.obroria.clasipar.ui.activities.register.RegisterView;
import com.obroria.clasipar.ui.activities.splash.SplashView;
import com.obroria.clasipar.ui.fragments.editProfile.EditProfileView;
import com.obroria.clasipar.ui.fragments.login.LoginFragment;
import com.obroria.clasipar.ui.fragments.login.LoginView;
import com.obroria.clasipar.ui.fragments.mainClasipar.MainClasiparView;
import com.obroria.clasipar.utils.UserUtils;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import okhttp3.MultipartBody;

public class UserPresenterImpl implements UserPresenter, UserInteractor.DataOutput{
    /**
     * Login type codes: they are compared in loginUser, loginSocial, loginFacebook and
     * loginTwitter, and again in loginUserSuccess and loginUserError to choose the target view.
     */
    public static final int LOGIN_USER_NORMAL = 1;
    public static final int LOGIN_USER_SPLASH = 0;
    public static final int LOGIN_GUEST = 2;
    public static final int REGISTER_LOGIN = 3;
    /**
     * Profile-info type codes are a separate set, used only by getProfileInfo and its callbacks.
     * Their values overlap the login codes: 1 means the edit screen here but the login screen
     * there.
     */
    public static final int GET_INFO_ACTIVITY = 0;
    public static final int GET_INFO_EDIT = 1;
    public static final int GET_INFO_CONVERSATION = 2;
    /**
     * Created in each constructor with this presenter passed as the DataOutput.
     */
    private UserInteractor.CallAPI interactor;
    /**
     * Only the view passed to the constructor is set; calling a method on this instance that uses
     * any other view throws NullPointerException.
     */
    private CreateConversationView createConversationView;
    private SplashView splashView;
    private MainActivityView mainActivityView;
    private LoginView loginView;
    private PasswordRecoveryView passwordRecoveryView;
    private MainClasiparView mainClasiparView;
    private RegisterView registerView;
    private EditProfileView editProfileView;

    /**
     * Java chooses among the constructors by the view's static type, so a class implementing two
     * of these view interfaces would need a cast to pick one.
     */
    public UserPresenterImpl(MainActivityView mainActivityView) {
        this.mainActivityView = mainActivityView;
        interactor = new UserInteractorImpl(this);
    }

    public UserPresenterImpl(EditProfileView editProfileView) {
        this.editProfileView = editProfileView;
        interactor = new UserInteractorImpl(this);
    }

    public UserPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
        interactor = new UserInteractorImpl(this);
    }

    public UserPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        interactor = new UserInteractorImpl(this);
    }

    public UserPresenterImpl(RegisterView registerView) {
        this.registerView = registerView;
        interactor = new UserInteractorImpl(this);
    }

    public UserPresenterImpl(MainClasiparView mainClasiparView) {
        this.mainClasiparView = mainClasiparView;
        interactor = new UserInteractorImpl(this);
    }

    public UserPresenterImpl(PasswordRecoveryView passwordRecoveryView) {
        this.passwordRecoveryView = passwordRecoveryView;
        interactor = new UserInteractorImpl(this);
    }

    public UserPresenterImpl(CreateConversationView createConversationView) {
        this.createConversationView = createConversationView;
        interactor = new UserInteractorImpl(this);
    }

    /**
     * LOGIN_GUEST and REGISTER_LOGIN show no progress before the call, but REGISTER_LOGIN results
     * still go to registerView.
     */
    @Override
    public void loginUser(String user, String password, int type) {
        // Worked case: type 1 disables the login inputs and shows their spinner, while type 0 only
        // shows the splash spinner because there are no inputs to lock. The result later reaches
        // loginUserSuccess or loginUserError with the same number.
        if (type == LOGIN_USER_NORMAL) {
            loginView.enableInputs(false);
            loginView.showProgressBar(true);
        } else if (type == LOGIN_USER_SPLASH) {
            splashView.showProgressBar(true);
        }

        interactor.loginUser(user, password, type);
    }

    /**
     * Uses the same screen selection as loginUser, so a social login sent with REGISTER_LOGIN
     * shows no progress before the call.
     */
    @Override
    public void loginSocial(LoginSocial loginSocial, int type) {
        if (type == LOGIN_USER_NORMAL) {
            loginView.enableInputs(false);
            loginView.showProgressBar(true);
        } else if (type == LOGIN_USER_SPLASH) {
            splashView.showProgressBar(true);
        }

        interactor.loginSocial(loginSocial, type);
    }

    /**
     * The image upload uses the button spinner (showProgressBarBtn), like the other edit-profile
     * writes, rather than the bar that getProfileInfo shows while loading.
     */
    @Override
    public void putImgProfile(String cookie, MultipartBody.Part file) {
        editProfileView.enableInputs(false);
        editProfileView.showProgressBarBtn(true);
        interactor.putImgProfile(cookie, file);
    }

    @Override
    public void unsetImgProfile(String cookie) {
        editProfileView.enableInputs(false);
        editProfileView.showProgressBarBtn(true);
        interactor.unsetImgProfile(cookie);
    }

    /**
     * Any type other than LOGIN_USER_NORMAL and REGISTER_LOGIN starts the login with no UI change.
     */
    @Override
    public void loginFacebook(Activity activity, CallbackManager callbackManager, int type) {
        // Unlike loginUser, REGISTER_LOGIN here locks the register screen before the call.
        if (type == LOGIN_USER_NORMAL) {
            loginView.enableInputs(false);
            loginView.showProgressBar(true);
        } else if (type == REGISTER_LOGIN) {
            registerView.enableInputs(false);
            registerView.showProgressBar(true);
        }
        interactor.loginFacebook(activity, callbackManager, type);
    }

    @Override
    public void loginTwitter(Activity activity, TwitterAuthClient client, int type) {
        if (type == LOGIN_USER_NORMAL) {
            loginView.enableInputs(false);
            loginView.showProgressBar(true);
        } else if (type == REGISTER_LOGIN) {
            registerView.enableInputs(false);
            registerView.showProgressBar(true);
        }
        interactor.loginTwitter(activity, client, type);
    }

    @Override
    public void loginGoogle(Activity activity, GoogleApiClient googleApiClient) {
        // Always uses registerView, so only a presenter built for the register screen may call
        // this overload; the LoginFragment overload below uses loginView.
        registerView.enableInputs(false);
        registerView.showProgressBar(true);
        interactor.loginGoogle(activity, googleApiClient);
    }

    @Override
    public void loginGoogle(LoginFragment fragment, GoogleApiClient googleApiClient) {
        loginView.enableInputs(false);
        loginView.showProgressBar(true);
        interactor.loginGoogle(fragment, googleApiClient);
    }

    @Override
    public void handleGoogleSignInResult(GoogleSignInResult result, int type) {
        // Changes no view before forwarding, so any busy state must already have been set by an
        // earlier call such as loginGoogle.
        interactor.handleGoogleSignInResult(result, type);
    }

    @Override
    public void logOut(String cookie, Context context) {
        // Inputs stay enabled during logout; only the main screen's progress bar is shown.
        mainActivityView.showProgressBar(true);
        interactor.logOut(cookie, context);
    }

    @Override
    public void recoverPassword(String email) {
        passwordRecoveryView.enableInputs(false);
        passwordRecoveryView.showProgressBar(true);
        interactor.recoverPassword(email);
    }

    @Override
    public void registerUser(String cookie, User user) {
        registerView.enableInputs(false);
        registerView.showProgressBar(true);
        interactor.registerUser(cookie, user);
    }

    @Override
    public void getProfileInfo(String cookie, int id, int type) {
        // Only the edit screen is locked; GET_INFO_ACTIVITY (0) and GET_INFO_CONVERSATION (2)
        // cause no visible change before the call.
        if (type == GET_INFO_EDIT) {
            editProfileView.enableInputs(false);
            editProfileView.showProgressBar(true);
        }
        interactor.getProfileInfo(cookie, id, type);
    }

    @Override
    public void editProfile(String cookie, User.EditUser user) {
        // editProfile, changeEmail and changePassword all lock the same inputs and button spinner,
        // and each of their callbacks releases both.
        editProfileView.enableInputs(false);
        editProfileView.showProgressBarBtn(true);
        interactor.editProfile(cookie, user);
    }

    @Override
    public void changeEmail(String cookie, int id, String email, String password) {
        editProfileView.enableInputs(false);
        editProfileView.showProgressBarBtn(true);
        interactor.changeEmail(cookie, id, email, password);
    }

    @Override
    public void changePassword(String cookie, int id, String currentPassword, String newPassword) {
        editProfileView.enableInputs(false);
        editProfileView.showProgressBarBtn(true);
        interactor.changePassword(cookie, id, currentPassword, newPassword);
    }

    @Override
    public void loginUserSuccess(User user, int type) {
        // Success does not hide the login spinner or re-enable the inputs, so the target view's
        // loginSuccess receives a screen that is still busy. LOGIN_GUEST touches no view; it only
        // stores the returned token through UserUtils.saveTokenBasic.
        if (type == LOGIN_USER_NORMAL) {
            loginView.loginSuccess(user);
        } else if (type == LOGIN_USER_SPLASH) {
            splashView.loginSuccess(user);
        } else if (type == LOGIN_GUEST) {
            UserUtils.saveTokenBasic(user.getToken());
        } else if (type == REGISTER_LOGIN) {
            registerView.loginSuccess(user);
        }
    }

    @Override
    public void loginUserError(String message, int type) {
        // Error paths undo the busy state before reporting. The splash screen has no inputs to
        // re-enable, and a guest login failure produces no visible result.
        if (type == LOGIN_USER_NORMAL) {
            loginView.showProgressBar(false);
            loginView.enableInputs(true);
            loginView.loginError(message);
        } else if (type == LOGIN_USER_SPLASH) {
            splashView.showProgressBar(false);
            splashView.loginError(message);
        } else if (type == LOGIN_GUEST) {
            //No hago nada
        } else if (type == REGISTER_LOGIN) {
            registerView.showProgressBar(false);
            registerView.enableInputs(true);
            registerView.loginError(message);
        }
    }

    @Override
    public void logOutSuccess() {
        // Hides the progress bar before the view reacts, in both outcomes.
        mainActivityView.showProgressBar(false);
        mainActivityView.logOutSuccess();
    }

    @Override
    public void logOutError(String message) {
        mainActivityView.showProgressBar(false);
        mainActivityView.logOutError(message);
    }

    @Override
    public void putImgProfileSuccess(User user) {
        // The inputs and button spinner are restored before the view gets the updated User, on
        // success and on error alike.
        editProfileView.enableInputs(true);
        editProfileView.showProgressBarBtn(false);
        editProfileView.putImgProfileSuccess(user);
    }

    @Override
    public void putImgProfileError(int code, String message) {
        editProfileView.enableInputs(true);
        editProfileView.showProgressBarBtn(false);
        editProfileView.putImgProfileError(code, message);
    }

    @Override
    public void unsetImgProfileSuccess(User user) {
        editProfileView.enableInputs(true);
        editProfileView.showProgressBarBtn(false);
        editProfileView.unsetImgProfileSuccess(user);
    }

    @Override
    public void unsetImgProfileError(int code, String message) {
        editProfileView.enableInputs(true);
        editProfileView.showProgressBarBtn(false);
        editProfileView.unsetImgProfileError(code, message);
    }

    @Override
    public void recoverPasswordSuccess() {
        // Unlike the error path, success leaves the inputs disabled and the spinner shown, so
        // recoverySuccess takes over a screen that is still busy.
        passwordRecoveryView.recoverySuccess();
    }

    @Override
    public void recoverPasswordError(int code, String message) {
        // The error code is received, but only the message reaches the view.
        passwordRecoveryView.enableInputs(true);
        passwordRecoveryView.showProgressBar(false);
        passwordRecoveryView.recoveryError(message);
    }

    @Override
    public void registerUserSuccess() {
        // Follows the same pattern as password recovery: only the error path clears the busy
        // state, and registerError gets only the message.
        registerView.registerSuccess();
    }

    @Override
    public void registerUserError(int code, String message) {
        registerView.showProgressBar(false);
        registerView.enableInputs(true);
        registerView.registerError(message);
    }

    /**
     * Only the edit screen had a spinner to clear.
     */
    @Override
    public void getProfileInfoSuccess(User user, int type) {
        // Routes by the type passed to getProfileInfo: 1 refreshes the edit form, 0 updates the
        // main activity and 2 hands the user to the conversation screen. Any other value is
        // ignored.
        if (type == GET_INFO_EDIT) {
            editProfileView.enableInputs(true);
            editProfileView.showProgressBar(false);
            editProfileView.getProfileInfoSuccess(user);
        } else if (type == GET_INFO_ACTIVITY) {
            mainActivityView.getProfileInfoSuccess(user);
        } else if (type == GET_INFO_CONVERSATION) {
            createConversationView.userOnSuccess(user);
        }
    }

    @Override
    public void getProfileInfoError(int code, String message, int type) {
        // Mirrors getProfileInfoSuccess, so an error with an unknown type is dropped without any
        // effect.
        if (type == GET_INFO_EDIT) {
            editProfileView.enableInputs(true);
            editProfileView.showProgressBar(false);
            editProfileView.getProfileInfoError(code, message);
        } else if (type == GET_INFO_ACTIVITY) {
            mainActivityView.getProfileInfoError(code, message);
        } else if (type == GET_INFO_CONVERSATION) {
            createConversationView.OnError(code, message);
        }
    }

    @Override
    public void editProfileSuccess() {
        // Releases the lock set by editProfile and reports through saveChangesSuccess, the view's
        // method for a completed profile save.
        editProfileView.enableInputs(true);
        editProfileView.showProgressBarBtn(false);
        editProfileView.saveChangesSuccess();
    }

    @Override
    public void editProfileError(int code, String message) {
        editProfileView.enableInputs(true);
        editProfileView.showProgressBarBtn(false);
        editProfileView.saveChangesError(code, message);
    }

    @Override
    public void changeEmailSuccess() {
        editProfileView.enableInputs(true);
        editProfileView.showProgressBarBtn(false);
        editProfileView.changeEmailSuccess();
    }

    @Override
    public void changeEmailError(int code, String message) {
        editProfileView.enableInputs(true);
        editProfileView.showProgressBarBtn(false);
        editProfileView.changeEmailError(code, message);
    }

    @Override
    public void changePasswordSuccess() {
        // Both password outcomes clear the lock taken in changePassword, so the form is usable
        // again however the request ends.
        editProfileView.enableInputs(true);
        editProfileView.showProgressBarBtn(false);
        editProfileView.changePasswordSuccess();
    }

    @Override
    public void changePasswordError(int code, String message) {
        editProfileView.enableInputs(true);
        editProfileView.showProgressBarBtn(false);
        editProfileView.changePasswordError(code, message);
    }
}
