/*
 * Runs the login screen and hands each sign-in route to a user presenter, which reports back
 * through the LoginView methods. onCreateView inflates the layout, binds the views, then runs init
 * and setFonts, both of which rely on the bound views. A single onClick dispatches by view id to
 * email and password validation, to Facebook, Twitter or Google sign-in, or to the register and
 * password recovery screens. Sign-in results arrive in onActivityResult, which routes them by
 * request code to the Facebook callback manager, the Twitter client or the presenter. On success
 * the user's details are stored and MainClasiparFragment replaces this fragment in the host
 * activity.
 */
package com.obroria.clasipar.ui.fragments.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obroria.clasipar.AppClasipar;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.User;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenter;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenterImpl;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.recoverPassword.PasswordRecoveryActivity;
import com.obroria.clasipar.ui.activities.register.RegisterActivity;
import com.obroria.clasipar.ui.fragments.mainClasipar.MainClasiparFragment;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Implements LoginView so the presenter can drive the UI, and the Google API client's
 * connection-failure listener so such failures can be shown to the user.
 */
public class LoginFragment extends Fragment implements LoginView, GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.txt_login_fb)
    TextView txtLoginFb;
    @BindView(R.id.txtLoginWithEmail)
    TextView txtLoginWithEmail;
    @BindView(R.id.inputEmailLogin)
    TextInputEditText inputEmailLogin;
    @BindView(R.id.wrapperInputEmailLogin)
    TextInputLayout wrapperInputEmailLogin;
    @BindView(R.id.inputPasswordLogin)
    TextInputEditText inputPasswordLogin;
    @BindView(R.id.wrapperInputPasswordLogin)
    TextInputLayout wrapperInputPasswordLogin;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.txtForgotPassword)
    TextView txtForgotPassword;
    @BindView(R.id.txtRegister)
    TextView txtRegister;
    @BindView(R.id.card_view_fb)
    CardView cardViewFb;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.card_view_inputs)
    CardView cardViewInputs;
    @BindView(R.id.txt_login_twitter)
    TextView txtLoginTwitter;
    @BindView(R.id.card_view_twitter)
    CardView cardViewTwitter;
    @BindView(R.id.txt_login_google)
    TextView txtLoginGoole;
    @BindView(R.id.card_view_google)
    CardView cardViewGoogle;
    @BindView(R.id.card_view_btn_login)
    CardView cardViewBtnLogin;
    @BindView(R.id.loginLayout)
    RelativeLayout loginLayout;

    /**
     * Created in init; every sign-in call and the Google result pass through it.
     */
    private UserPresenter presenter;
    private TwitterAuthClient twitterAuthClient;
    /**
     * Read from the application when the fragment is constructed and used in onActivityResult for
     * the Facebook result; initFacebook reads the same getter again.
     */
    private CallbackManager callbackManager = AppClasipar.getCallbackManager();
    /**
     * onActivityResult treats a result carrying this code as a Google sign-in result.
     */
    public static final int RC_GOOGLE_SIGN_IN = 555;
    /**
     * Taken from MainActivity in init; this fragment does not create its own client.
     */
    private GoogleApiClient googleApiClient;


    /*
        OVERRIDES METHODS
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding has to come before init and setFonts, since both dereference bound views.
        ButterKnife.bind(this, view);
        init();
        setFonts();
        return view;
    }

    @Override
    public void enableInputs(boolean state) {
        // Every input and clickable control is toggled together, so a login cannot be started
        // again while one is running; the progress bar and root layout are left alone.
        inputEmailLogin.setEnabled(state);
        inputPasswordLogin.setEnabled(state);
        loginBtn.setEnabled(state);
        txtRegister.setEnabled(state);
        txtForgotPassword.setEnabled(state);
        cardViewFb.setEnabled(state);
        cardViewTwitter.setEnabled(state);
        cardViewGoogle.setEnabled(state);
    }

    @Override
    public void showProgressBar(boolean state) {
        // The progress bar and the login button card swap places, so exactly one of them is
        // visible after each call.
        if (state) {
            progressBar.setVisibility(View.VISIBLE);
            cardViewBtnLogin.setVisibility(View.GONE);
        } else {
            cardViewBtnLogin.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), "Mensaje: " + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void loginSuccess(User user) {
        // Token, id, email, password and status are saved through UserUtils before the screen
        // changes.
        UserUtils.saveTokenUser(user.getToken());
        UserUtils.saveId(user.getId());
        UserUtils.saveUser(user.getUserEmail());
        UserUtils.savePassword(user.getUserPassword());
        UserUtils.saveUserStatus(user.getStatus());
        // The host must be MainActivity; otherwise this cast throws ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getProfileInfo();
        // commit is asynchronous, so clearCheckedItems runs before the replacement has actually
        // been applied.
        getFragmentManager().beginTransaction().replace(R.id.content_frame,
                new MainClasiparFragment()).commit();
        mainActivity.clearCheckedItems();
    }

    @Override
    public void loginError(String error) {
        // Login errors appear as a snackbar on the root layout, whereas showMessage uses a toast.
        DialogHelper.topSnackBar(loginLayout, error);
    }

    /**
     * A single handler serves all six ids; the binder attaches one listener per view and forwards
     * every click here.
     */
    @OnClick({R.id.card_view_fb, R.id.card_view_twitter, R.id.card_view_google,
            R.id.txtRegister, R.id.login_btn, R.id.txtForgotPassword})
    public void onClick(View view) {

        // An id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.card_view_fb:
                initFacebook();
                break;
            case R.id.card_view_twitter:
                initTwitter();
                break;
            case R.id.card_view_google:
                initGoogle();
                break;
            case R.id.txtRegister:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            case R.id.login_btn:
                // Only this path validates input locally; the social routes go straight to the
                // presenter.
                checkInputs();
                break;
            case R.id.txtForgotPassword:
                startActivity(new Intent(getActivity(), PasswordRecoveryActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch returns after routing, so a code matching none of the three is handled only
        // by the superclass call above; the Facebook code comes from the SDK's offset table
        // through toRequestCode.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()){
            callbackManager.onActivityResult(requestCode, resultCode, data);
            return;
        } else if (requestCode == 140) {
            // Twitter auth request code
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
            return;
        } else if (requestCode == RC_GOOGLE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // The presenter receives the parsed result with the same normal login mode as the
            // other routes and decides what success or failure means.
            this.presenter.handleGoogleSignInResult(result, UserPresenterImpl.LOGIN_USER_NORMAL);
            return;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Google connection failures are shown the same way as login errors.
        DialogHelper.topSnackBar(loginLayout, connectionResult.getErrorMessage());
    }

    /*
        PRIVATE METHODS
     */
    private void init() {
        // Toolbar changes go through MainActivity's static accessor, while the Google client below
        // comes through getActivity(); both expect MainActivity as the host.
        MainActivity.getMainActivity().showToolbarImg(false);
        MainActivity.getMainActivity().changeToolbarTitle("Inicio de sesión");
        // A new presenter is created each time the view is created, with this fragment as its
        // LoginView.
        presenter = new UserPresenterImpl(this);
        // The progress bar gets a higher elevation (10) than the input card (5), so it is raised
        // above the card.
        ViewCompat.setElevation(progressBar, 10);
        ViewCompat.setElevation(cardViewInputs, 5);
        twitterAuthClient = new TwitterAuthClient();
        MainActivity mainActivity = (MainActivity) getActivity();
        googleApiClient = mainActivity.getGoogleApiClient();

        // The keyboard's Done action on the password field runs the same validation as the login
        // button; returning true consumes that action, and any other action keeps its default
        // handling.
        inputPasswordLogin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkInputs();
                    return true;
                }
                return false;
            }
        });
    }

    private void initFacebook() {
        // Facebook and Twitter receive the host activity and the normal login mode, while Google
        // receives the fragment itself and gets its mode only when its result is handled.
        presenter.loginFacebook(getActivity(), AppClasipar.getCallbackManager(), UserPresenterImpl.LOGIN_USER_NORMAL);
    }

    private void initTwitter() {
        presenter.loginTwitter(getActivity(), twitterAuthClient, UserPresenterImpl.LOGIN_USER_NORMAL);
    }

    private void initGoogle() {
        presenter.loginGoogle(this, googleApiClient);
    }

    private void checkInputs() {
        // The email is checked first, and the password only when the email is non-empty, so at
        // most one field shows an error per attempt; the emptiness test uses the raw text, so an
        // email of "  " passes here and is sent trimmed as an empty string.
        if (inputEmailLogin.getText().toString().equals("") || inputEmailLogin == null) {
            inputEmailLogin.setError(getString(R.string.input_error));
        } else if (inputPasswordLogin.getText().toString().equals("") || inputPasswordLogin == null) {
            inputPasswordLogin.setError(getString(R.string.input_error));
        } else {
            // Both values are trimmed before they are sent.
            presenter.loginUser(inputEmailLogin.getText().toString().trim(),
                    inputPasswordLogin.getText().toString().trim(), UserPresenterImpl.LOGIN_USER_NORMAL);
        }
    }

    /**
     * Each call loads its typeface from assets again; a bold font styles the links and the button,
     * and a regular font styles the inputs, their wrappers and the social login labels.
     */
    private void setFonts() {
        txtForgotPassword.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        txtRegister.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        txtLoginWithEmail.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        loginBtn.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        wrapperInputEmailLogin.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputPasswordLogin.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputEmailLogin.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputPasswordLogin.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        txtLoginFb.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        txtLoginTwitter.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        txtLoginGoole.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
    }
}
