/*
 * Runs the screen for reporting an ad: it shows a form, validates it and sends the report through
 * an AdsPresenter. onCreate inflates the layout, binds the views, reads the ad id and login state
 * from the intent extras, and then applies fonts and sets up the toolbar and presenter; that order
 * matters because later steps read the bound fields and loginState. A click on send clears old
 * errors, runs checkInput, and only on valid input calls reportAd, which picks a token by login
 * state and calls presenter.complaintAd. The presenter receives this activity as its
 * ComplaintAdView and reports progress, success or failure through the interface methods at the
 * end.
 */
package com.obroria.clasipar.ui.activities.complaintAd;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.R;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;

public class ComplaintAdActivity extends AppCompatActivity implements ComplaintAdView{

    @BindView(R.id.wrapperInputName)
    TextInputLayout wrapperInputName;
    @BindView(R.id.wrapperInputEmail)
    TextInputLayout wrapperInputEmail;
    @BindView(R.id.wrapperInputDescription)
    TextInputLayout wrapperInputDescription;
    @BindView(R.id.inputName)
    TextInputEditText inputName;
    @BindView(R.id.inputEmail)
    TextInputEditText inputEmail;
    @BindView(R.id.inputDescription)
    TextInputEditText inputDescription;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.complaintLayout)
    ScrollView complaintLayout;
    @BindView(R.id.confirmar_correo)
    TextView btnConfirmarCorreo;

    /**
     * Zero stands for "no ad"; a missing AD_ID extra also reads as 0 from Bundle.getInt, and
     * reportAd then sends nothing.
     */
    private int adId = 0;
    /**
     * Compared against DetailAdActivity.LOGIN_USER and LOGIN_GUEST; any other value lets
     * checkInput validate only the description, and reportAd then shows an error.
     */
    private int loginState;
    private AdsPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_ad);
        // Must run before getExtras, setFonts and init, since these read or configure the bound
        // fields.
        ButterKnife.bind(this);
        // Runs before init because init decides field visibility from loginState.
        getExtras();
        setFonts();
        init();
    }

    private void getExtras() {
        adId = getIntent().getExtras().getInt("AD_ID");
        loginState = getIntent().getExtras().getInt("LOGIN_EXTRA");
    }

    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The presenter is given this activity as its view so it can call the ComplaintAdView
        // methods below.
        presenter = new AdsPresenterImpl(this);

        // Logged-in users are not asked for a name or email; checkInput skips those fields for
        // them and reportAd sends empty strings.
        if (loginState == DetailAdActivity.LOGIN_USER) {
            wrapperInputName.setVisibility(View.GONE);
            wrapperInputEmail.setVisibility(View.GONE);
        }
        toolbarTitle.setText("Denunciar esta publicación");
        // The confirmation text view is shown only when the stored user status is 0.
        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        }else{
            btnConfirmarCorreo.setVisibility(View.GONE);
        }
    }

    private void setFonts() {
        wrapperInputName.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputEmail.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputDescription.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputName.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputEmail.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputDescription.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        btnSend.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        ViewCompat.setElevation(img, 10f);
        ViewCompat.setElevation(cardView, 5f);
    }

    private void clearErrors() {
        // Only guests have name and email errors to clear, matching the fields checkInput
        // validates.
        if (loginState == DetailAdActivity.LOGIN_GUEST) {
            //Basic Login
            wrapperInputName.setError(null);
            wrapperInputEmail.setError(null);
        }
        wrapperInputDescription.setError(null);
    }

    /**
     * Every check runs even after a failure, so all invalid fields show errors at once. Where two
     * checks hit the same field, the later setError wins.
     */
    private void checkInput() {
        boolean hasErrors = false;

        if (loginState == DetailAdActivity.LOGIN_GUEST) {
            //Basic Login
            if (inputName.getText().toString().trim().isEmpty()) {
                wrapperInputName.setError(getString(R.string.input_error));
                hasErrors = true;
            }
            if (inputEmail.getText().toString().trim().isEmpty()) {
                wrapperInputEmail.setError(getString(R.string.input_error));
                hasErrors = true;
            }
            // Runs after the empty check, so for an empty email the email_error text replaces
            // input_error whenever isValidEmail rejects the empty string.
            if (!UserUtils.isValidEmail(inputEmail.getText().toString().trim())) {
                wrapperInputEmail.setError(getString(R.string.email_error));
                hasErrors = true;
            }
        }

        // The length is measured on the untrimmed text. For example, "   " (3 spaces) fails here
        // with the length message, and the empty check below then replaces it with input_error;
        // "abcdef" passes both checks.
        if (inputDescription.getText().toString().length() < 6) {
            wrapperInputDescription.setError("La descripción de la denuncia debe ser mayor a 6 caractéres");
            hasErrors = true;
        }

        if (inputDescription.getText().toString().trim().isEmpty()) {
            wrapperInputDescription.setError(getString(R.string.input_error));
            hasErrors = true;
        }

        // Only a fully valid form sends a request and hides the keyboard; otherwise the user stays
        // on the form with the errors shown.
        if (!hasErrors) {
            if (loginState == DetailAdActivity.LOGIN_GUEST) {
                //Basic Login sends the validated name and email
                reportAd(inputName.getText().toString().trim(), inputEmail.getText().toString().trim(),
                        inputDescription.getText().toString().trim());
            } else {
                reportAd(inputDescription.getText().toString().trim());
            }
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Used for logged-in users, whose name and email are not entered; they are sent as empty
     * strings.
     */
    private void reportAd(String description) {
        reportAd("", "", description);
    }

    private void reportAd(String name, String email, String description) {
        // With adId 0 the method returns without a request or message.
        if (adId != 0) {
            // The token string sent is "clp_usid=" followed by the stored user token or basic
            // token, chosen by login state.
            if (loginState == DetailAdActivity.LOGIN_USER) {
                //Logged => U
                presenter.complaintAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), adId, name, email, description);
            } else if (loginState == DetailAdActivity.LOGIN_GUEST) {
                //Logged => B
                presenter.complaintAd("clp_usid=".concat(UserUtils.retrieveTokenBasic()), adId, name, email, description);
            } else {
                //Error
                DialogHelper.topSnackBar(complaintLayout, getString(R.string.error_report_ad));
            }
        }
    }

    /**
     * Errors are cleared first so that fields corrected since the last attempt lose their old
     * messages before validation runs again.
     */
    @OnClick(R.id.btn_send)
    public void onClick() {
        clearErrors();
        checkInput();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // After finishing, the item still passes to super, and the method returns whatever
                // super returns.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgressBar(boolean state) {
        if (state) {
            progressBar.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        } else {
            btnSend.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableInputs(boolean enable) {
        wrapperInputName.setEnabled(enable);
        wrapperInputEmail.setEnabled(enable);
        wrapperInputDescription.setEnabled(enable);
    }

    @Override
    public void complaintAdSuccess(int complaintId) {
        // A long toast is used because finish closes this screen, and a message attached to its
        // layout would go with it.
        showMessage(getString(R.string.sended_report));
        finish();
    }

    @Override
    public void complaintAdError(String error) {
        // The presenter's error text is appended to the generic report error in a snackbar, and
        // the form stays open for another try.
        DialogHelper.topSnackBar(complaintLayout, getString(R.string.error_report_ad) + ": " + error);
    }

    private void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
