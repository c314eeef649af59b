/*
 * Shows a dialog that asks for a new email and the current password, checks them, and passes them
 * to the parent EditProfileFragment's changeEmail. onCreateDialog inflates the layout, binds the
 * annotated fields through ButterKnife and sets fonts. On reject, the dialog hides the keyboard
 * and closes. On accept, it clears old errors and runs checkInput, which calls the parent only
 * when every check passes.
 */
package com.obroria.clasipar.ui.fragments.changeEmailDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.fragments.editProfile.EditProfileFragment;
import com.obroria.clasipar.utils.UserUtils;

/**
 * Fragment for creating a 2 button, styled dialog.
 */
public class ChangeEmailFragment extends DialogFragment {

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.txt_description)
    TextView txtDescription;

    @BindView(R.id.input_password)
    EditText inputPassword;

    @BindView(R.id.input_email)
    EditText inputEmail;

    @BindView(R.id.reject_button)
    Button rejectButton;

    @BindView(R.id.accept_button)
    Button acceptButton;


    /**
     * Kept from onCreateDialog so that hideKeyboard can take its window token.
     */
    private View view;

    /**
     * The profile screen shows this dialog with its child fragment manager; changeEmail goes to
     * that parent, which the system restores together with the dialog.
     */
    public static ChangeEmailFragment newInstance() {
        return new ChangeEmailFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_email, null);
        // Binding must come before setFonts, which uses the bound fields and would otherwise hit
        // nulls.
        ButterKnife.bind(this, view);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(view);
        setFonts();
        return dialogBuilder.create();
    }

    private void setFonts() {
        txtTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        txtDescription.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf"));
        inputEmail.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputPassword.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        rejectButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf"));
        acceptButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf"));
    }

    @OnClick({R.id.reject_button, R.id.accept_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reject_button:
                hideKeyboard();
                // The keyboard is hidden first, while the dialog's window still exists.
                getDialog().dismiss();
                break;
            case R.id.accept_button:
                // Errors from an earlier attempt are cleared so that only the current checks'
                // messages show.
                clearErrors();
                checkInput();
                break;
        }
    }

    private void clearErrors() {
        inputEmail.setError(null);
        inputPassword.setError(null);
    }

    private void checkInput() {
        boolean isWrongInput = false;
        boolean checkEmail = false;

        if (inputEmail.getText().toString().trim().isEmpty()) {
            inputEmail.setError(getString(R.string.input_error));
            isWrongInput = true;
        } else if (!isValidEmail(inputEmail.getText().toString().trim())) {
            inputEmail.setError(getString(R.string.email_error));
            isWrongInput = true;
        }

        // checkEmail is set only for a non-empty email that differs from the stored user and a
        // login type of 1. An email equal to the stored user gets a same-email error and leaves
        // isWrongInput false, but checkEmail stays false, so nothing is sent. With any other login
        // type, no message is set and nothing is sent.
        if (!inputEmail.getText().toString().trim().equals(UserUtils.retrieveUser()) && !inputEmail.getText().toString().trim().isEmpty() && UserUtils.retrieveTypeOfLogin() == 1) {
            checkEmail = true;
        } else if (inputEmail.getText().toString().trim().equals(UserUtils.retrieveUser())) {
            inputEmail.setError(getString(R.string.same_email));
        }

        if (inputPassword.getText().toString().trim().isEmpty())
            inputPassword.setError(getString(R.string.input_error));
        else {
            // The call goes out only with a non-empty password, a non-empty valid email and
            // checkEmail true; the dialog is not dismissed here.
            if (!isWrongInput && checkEmail) {
                ((EditProfileFragment) getParentFragment()).changeEmail(inputPassword.getText().toString().trim(),inputEmail.getText().toString().trim());
                hideKeyboard();
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    public boolean isValidEmail(CharSequence target) {
        // A null value is rejected before matching; otherwise the whole text must match the
        // platform email pattern, not just part of it.
        if (target == null)
            return false;
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
