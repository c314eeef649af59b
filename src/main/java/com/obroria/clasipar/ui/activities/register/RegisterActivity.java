/*
 * Drives the registration screen. It collects name, last name, email, phone, password, birthday
 * and location, validates them locally, and hands a built User to a UserPresenter, which reports
 * back through the RegisterView callbacks. A successful registration triggers a login with the
 * same email and password. A successful login stores the credentials through UserUtils, swaps
 * MainActivity's content to MainClasiparFragment and finishes this screen. Facebook, Twitter and
 * Google sign-in go through the same presenter, and their results come back in onActivityResult,
 * routed by request code. The activity publishes itself in a static field from onCreate to
 * onDestroy, and it needs a live MainActivity for its Google client, its back navigation and its
 * post-login work.
 */
package com.obroria.clasipar.ui.activities.register;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obroria.clasipar.AppClasipar;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.model.User;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenter;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenterImpl;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.spinner.SpinnerActivity;
import com.obroria.clasipar.ui.fragments.login.LoginFragment;
import com.obroria.clasipar.ui.fragments.mainClasipar.MainClasiparFragment;
import com.obroria.clasipar.utils.CreateModelsUtil;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Implements RegisterView so the presenter can toggle the inputs, show progress, and report
 * register and login outcomes.
 */
public class RegisterActivity extends AppCompatActivity implements RegisterView {


    /**
     * Created in init and used for every register, login and social sign-in request.
     */
    private UserPresenter presenter;
    /**
     * Built once in init with today's date preselected, and shown whenever the birthday field
     * gains focus.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Static handle on the live instance: set in onCreate and cleared in onDestroy, so it is null
     * outside that span.
     */
    private static RegisterActivity registerActivity;

    /**
     * The annotated fields from here down are filled by ButterKnife.bind in onCreate, and each id
     * must exist in activity_register or binding fails.
     */
    @BindView(R.id.inputName)
    TextInputEditText inputName;
    @BindView(R.id.wrapperInputName)
    TextInputLayout wrapperInputName;

    @BindView(R.id.inputLastName)
    TextInputEditText inputLastName;
    @BindView(R.id.wrapperInputLastName)
    TextInputLayout wrapperInputLastName;

    @BindView(R.id.inputEmail)
    TextInputEditText inputEmail;
    @BindView(R.id.wrapperInputEmail)
    TextInputLayout wrapperInputEmail;

    @BindView(R.id.inputCelularRegis)
    TextInputEditText inputCelular;
    @BindView(R.id.wrapperInputCelularRegis)
    TextInputLayout wrapperInputCelularRegis;

    @BindView(R.id.inputPassword)
    TextInputEditText inputPassword;
    @BindView(R.id.wrapperInputPassword)
    TextInputLayout wrapperInputPassword;

    @BindView(R.id.inputConfirmPassword)
    TextInputEditText inputConfirmPassword;
    @BindView(R.id.wrapperInputConfirmPassword)
    TextInputLayout wrapperInputConfirmPassword;

    @BindView(R.id.inputDepartmentCity)
    TextInputEditText inputDepartmentCity;
    @BindView(R.id.wrapperInputDepartmentCity)
    TextInputLayout wrapperInputDepartmentCity;

    @BindView(R.id.inputBirthday)
    TextInputEditText inputBirthday;
    @BindView(R.id.wrapperInputBirthday)
    TextInputLayout wrapperInputBirthday;

    @BindView(R.id.rulesCheckBox)
    AppCompatCheckBox rulesCheckBox;
    @BindView(R.id.receiveEmailsCheckBox)
    AppCompatCheckBox receiveEmailsCheckBox;

    @BindView(R.id.card_register_button)
    CardView cardRegisterBtn;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    // Login with Social Networks
    @BindView(R.id.txt_login_fb)
    TextView txtLoginFb;

    @BindView(R.id.card_view_fb)
    CardView cardViewFb;

    @BindView(R.id.txt_login_twitter)
    TextView txtLoginTwitter;

    @BindView(R.id.card_view_twitter)
    CardView cardViewTwitter;

    @BindView(R.id.txt_login_google)
    TextView txtLoginGoogle;

    @BindView(R.id.card_view_google)
    CardView cardViewGoogle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.registerLayout)
    RelativeLayout registerLayout;

    private TwitterAuthClient twitterAuthClient;
    private GoogleApiClient googleApiClient;

    /**
     * Group id passed to every presenter call that creates or logs in a user.
     */
    private final int GROUP_ID = 3;
    /**
     * setLocation overwrites this value when a location is chosen.
     */
    private int locationId = 2; // Default location id

    /**
     * Returns null when no instance is between onCreate and onDestroy.
     */
    public static RegisterActivity getRegisterActivity() {
        return registerActivity;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before init and setFonts, because both of them dereference the bound
        // fields.
        ButterKnife.bind(this);
        // Published before init so that the focus listeners created there can use registerActivity
        // as their Context.
        registerActivity = this;
        init();
        setFonts();
    }


    /**
     * Applies the asset fonts to each input, its wrapper label, the checkboxes and the social
     * captions, uses the Montserrat bold font on the register button, and sets the toolbar title
     * text. Each call loads its typeface from assets again.
     */
    private void setFonts() {
        wrapperInputName.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputName.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

        wrapperInputLastName.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputLastName.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

        wrapperInputEmail.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputEmail.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

        wrapperInputCelularRegis.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputCelular.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

        wrapperInputPassword.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputPassword.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

        wrapperInputConfirmPassword.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputConfirmPassword.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

        wrapperInputDepartmentCity.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputDepartmentCity.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

        wrapperInputBirthday.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputBirthday.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

        // CheckBox
        rulesCheckBox.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        receiveEmailsCheckBox.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

        // Button
        btnRegister.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));

        // Login Social Networks
        txtLoginFb.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtLoginTwitter.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtLoginGoogle.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

        // The title goes on the toolbar's own TextView because init turns off the action bar's
        // built-in title.
        toolbarTitle.setText("Registro");
    }


    @Override
    protected void onDestroy() {
        // Cleared before super, so getRegisterActivity stops returning this instance once
        // destruction begins.
        registerActivity = null;
        super.onDestroy();
    }


    private void init() {
        // setSupportActionBar has to run first; otherwise the getSupportActionBar calls below
        // would have no action bar to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);

        // The presenter receives this activity as its RegisterView and calls back on it.
        presenter = new UserPresenterImpl(this);
        createDatePickerDialog();
        // The focus listeners use datePickerDialog, so the dialog is created before they are
        // installed.
        onFocusChange();
        twitterAuthClient = new TwitterAuthClient();

        // Google sign-in reuses MainActivity's client; if getMainActivity returns null, this line
        // throws and the screen cannot start.
        googleApiClient = MainActivity.getMainActivity().getGoogleApiClient();
    }


    private void initGoogle() {
        presenter.loginGoogle(this, googleApiClient);
    }

    private void initTwitter() {
        presenter.loginTwitter(this, twitterAuthClient, GROUP_ID);
    }


    /**
     * onActivityResult forwards the Facebook result to the manager returned by this same
     * AppClasipar getter.
     */
    private void initFacebook() {
        presenter.loginFacebook(this, AppClasipar.getCallbackManager(), GROUP_ID);
    }


    /**
     * One handler serves the four views bound as click targets, and the switch on the view id
     * picks the action.
     */
    @OnClick({R.id.card_view_fb, R.id.card_view_twitter, R.id.card_view_google, R.id.btn_register})
    public void onClick(View view) {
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
            case R.id.btn_register:
                // Errors from an earlier attempt are cleared first, so only the failures of this
                // attempt stay visible.
                clearErrors();
                checkInputs();
                break;
        }
    }


    /**
     * Produces the birthday text in yyyy-MM-dd form. Example: picking year 1990, monthOfYear 4 and
     * day 7 sets the calendar to 7 May 1990 at 00:00:00, because Calendar months start at zero,
     * and the field then shows 1990-05-07.
     */
    public void createDatePickerDialog() {
        final Calendar newCalendar = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                inputBirthday.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Makes the birthday and department fields act as triggers: gaining focus opens the date
     * picker or the location chooser.
     */
    private void onFocusChange() {
        inputBirthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    datePickerDialog.show();
                }
                // Focus is dropped at once so that a later tap gives focus again and reopens the
                // dialog.
                v.clearFocus();
            }
        });

        inputDepartmentCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // TYPE_EXTRA tells SpinnerActivity which choice mode to run, here the
                    // department choice for registration.
                    startActivity(new Intent(registerActivity, SpinnerActivity.class).putExtra("TYPE_EXTRA", SpinnerActivity.CHOOSE_DEPARTMENT_REGISTER));
                }
                // Clearing focus lets the next tap on the field start the chooser again.
                view.clearFocus();
            }
        });
    }


    /**
     * Resets every error message that checkInputs can set.
     */
    private void clearErrors() {
        wrapperInputName.setError(null);
        wrapperInputLastName.setError(null);
        wrapperInputEmail.setError(null);
        wrapperInputCelularRegis.setError(null);
        wrapperInputPassword.setError(null);
        wrapperInputConfirmPassword.setError(null);
        wrapperInputDepartmentCity.setError(null);
        wrapperInputBirthday.setError(null);
        rulesCheckBox.setError(null);
        receiveEmailsCheckBox.setError(null);
    }


    /**
     * Reads and trims every text field, marks each failed rule on its wrapper or checkbox, and
     * builds and submits the User only when no rule failed. Every rule is checked, so several
     * errors can show at once.
     */
    private void checkInputs() {
        // Traer informacion de todos los input
        final String name = inputName.getText().toString().trim();
        final String lastname = inputLastName.getText().toString().trim();
        final String email = inputEmail.getText().toString().trim();
        final String cellphoneNum = inputCelular.getText().toString().trim();
        final String birthday = inputBirthday.getText().toString().trim();
        final String password = inputPassword.getText().toString().trim();
        final String confirmPassword = inputConfirmPassword.getText().toString().trim();

        boolean hasErrors = false;

        if (name.isEmpty()) {
            wrapperInputName.setError(getString(R.string.input_error));
            hasErrors = true;
        }

        if (lastname.isEmpty()) {
            wrapperInputLastName.setError(getString(R.string.input_error));
            hasErrors = true;
        }

        if (email.isEmpty()) {
            wrapperInputEmail.setError(getString(R.string.input_error));
            hasErrors = true;
        }

        // This check also runs for an empty email, and whenever both email checks fail, this
        // message replaces the one set just above.
        if (!UserUtils.isValidEmail(email)) {
            wrapperInputEmail.setError(getString(R.string.email_error));
            hasErrors = true;
        }

        if (cellphoneNum.isEmpty()) {
            wrapperInputCelularRegis.setError(getString(R.string.input_error));
            hasErrors = true;
        }

        if (password.isEmpty()) {
            wrapperInputPassword.setError(getString(R.string.input_error));
            hasErrors = true;
        }

        if (birthday.isEmpty()) {

        }

        if (!rulesCheckBox.isChecked()) {
            rulesCheckBox.setError(getString(R.string.rules_error));
            hasErrors = true;
        }

        // The two values are compared after trimming, so passwords that differ only by outer
        // spaces count as equal.
        if (!confirmPassword.equals(password)) {
            wrapperInputConfirmPassword.setError(getString(R.string.not_equals));
            hasErrors = true;
        }


        if (!hasErrors) {

            // locationId keeps its default value until setLocation replaces it; the department
            // field's text is not read here.
            final User user = CreateModelsUtil.createUser(GROUP_ID, name, lastname, email, locationId, password, cellphoneNum, birthday);
            // The basic token from UserUtils is sent with the prefix clp_usid=.
            presenter.registerUser("clp_usid=".concat(UserUtils.retrieveTokenBasic()), user);
        }
    }


    @Override
    public void enableInputs(boolean state) {
        inputName.setEnabled(state);
        inputLastName.setEnabled(state);
        inputEmail.setEnabled(state);
        inputPassword.setEnabled(state);
        inputBirthday.setEnabled(state);
        inputCelular.setEnabled(state);
        inputDepartmentCity.setEnabled(state);
        rulesCheckBox.setEnabled(state);
        receiveEmailsCheckBox.setEnabled(state);
        cardViewFb.setEnabled(state);
        cardViewTwitter.setEnabled(state);
        cardViewGoogle.setEnabled(state);
    }

    @Override
    public void showProgressBar(boolean state) {
        if (state) {
            progressBar.setVisibility(View.VISIBLE);
            cardRegisterBtn.setVisibility(View.GONE);
        } else {
            cardRegisterBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void registerSuccess() {
        // Logs in with the same trimmed email and password that were registered, read back from
        // the fields.
        final String email = inputEmail.getText().toString().trim();
        final String password = inputPassword.getText().toString().trim();
        presenter.loginUser(email, password, GROUP_ID);
    }

    @Override
    public void registerError(String error) {
        // The error appears as a snackbar at the top of registerLayout.
        DialogHelper.topSnackBar(registerLayout, error);
    }

    @Override
    public void loginSuccess(User user) {
        // The token, id, email and password from the login response are saved before MainActivity
        // refreshes its profile.
        UserUtils.saveTokenUser(user.getToken());
        UserUtils.saveId(user.getId());
        UserUtils.saveUser(user.getUserEmail());
        UserUtils.savePassword(user.getUserPassword());

        MainActivity mainActivity = MainActivity.getMainActivity();
        mainActivity.getProfileInfo();
        // commitAllowingStateLoss lets the fragment swap go ahead even if MainActivity has already
        // saved its state while this screen was in front.
        mainActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, new MainClasiparFragment())
                .commitAllowingStateLoss();

        mainActivity.clearCheckedItems();
        // Finishing returns the user to MainActivity, which now shows MainClasiparFragment.
        finish();
    }

    @Override
    public void loginError(String error) {
        DialogHelper.topSnackBar(registerLayout, error);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back: it clears MainActivity's checked items and finishes, and
        // the return value still comes from super.
        switch (item.getItemId()) {
            case android.R.id.home:
                MainActivity.getMainActivity().clearCheckedItems();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back press also clears MainActivity's checked items before the default handling closes
        // the screen.
        MainActivity.getMainActivity().clearCheckedItems();
        super.onBackPressed();
    }


    /**
     * Stores the chosen location's id for the next registration and shows its name in the
     * department field.
     */
    public void setLocation(final Location location){
        locationId = location.getLocationId();
        inputDepartmentCity.setText(location.getLocationName());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Routes the result by request code: the Facebook login code goes to the app callback
        // manager, MainActivity's Twitter code goes to twitterAuthClient, and LoginFragment's
        // Google code is unpacked into a GoogleSignInResult for the presenter. Any other code is
        // ignored.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            AppClasipar.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == MainActivity.TWITTER_REQUEST_CODE) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == LoginFragment.RC_GOOGLE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            presenter.handleGoogleSignInResult(result, GROUP_ID);
        }
    }
}
