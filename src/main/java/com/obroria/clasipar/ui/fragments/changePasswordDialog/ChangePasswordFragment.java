/*
 * Shows a dialog that asks for the current password and a new password typed twice, checks them
 * locally and passes a valid pair to the parent EditProfileFragment. onCreateDialog inflates the
 * layout, binds the views into the annotated fields and applies fonts from assets. Clicks then
 * reach onClick: accept clears old errors and runs checkInput, while reject hides the keyboard and
 * dismisses the dialog. The inflated view is kept so hideKeyboard can use its window token.
 */
package com.obroria.clasipar.ui.fragments.changePasswordDialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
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

public class ChangePasswordFragment extends DialogFragment {

    /**
     * Set in onCreateDialog; hideKeyboard reads its window token, so both buttons depend on
     * onCreateDialog having run.
     */
    private View view;

    /**
     * The bound fields are not private because the binder assigns them directly.
     */
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.input_old_password)
    EditText inputOldPassword;
    @BindView(R.id.input_new_password)
    EditText inputNewPassword;
    @BindView(R.id.input_new_password_confirm)
    EditText inputNewPasswordConfirm;
    @BindView(R.id.reject_button)
    Button rejectButton;
    @BindView(R.id.accept_button)
    Button acceptButton;

    /**
     * The profile screen shows this dialog with its child fragment manager; changePassword goes to
     * that parent, which the system restores together with the dialog.
     */
    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // The root is null because the AlertDialog supplies the parent when setView is called.
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_password, null);
        // Binding must come before setFonts, which dereferences every bound field.
        ButterKnife.bind(ChangePasswordFragment.this, view);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        setFonts();
        return builder.create();
    }

    /**
     * Each call loads a fresh Typeface from assets; createFromAsset throws if a font file is
     * missing.
     */
    private void setFonts() {
        txtTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        inputNewPassword.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputOldPassword.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputNewPasswordConfirm.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        rejectButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf"));
        acceptButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf"));
    }

    @OnClick({R.id.reject_button, R.id.accept_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reject_button:
                hideKeyboard();
                getDialog().dismiss();
                break;
            case R.id.accept_button:
                // Clearing first removes stale marks from fields the user has fixed since the last
                // attempt.
                clearErrors();
                checkInput();
                break;
        }
    }

    private void clearErrors() {
        inputOldPassword.setError(null);
        inputNewPassword.setError(null);
        inputNewPasswordConfirm.setError(null);
    }

    /**
     * All comparisons use trimmed text, and setError on the same field replaces the earlier
     * message.
     */
    private void checkInput() {
        boolean error = false;
        // An empty old password is marked but checking goes on, so the other fields are flagged in
        // the same pass.
        if (inputOldPassword.getText().toString().trim().isEmpty()) {
            inputOldPassword.setError(getString(R.string.input_error));
            error = true;
        }
        // If the new password is empty, the confirm and match checks are skipped.
        if (inputNewPassword.getText().toString().trim().isEmpty()) {
            inputNewPassword.setError(getString(R.string.input_error));
        } else{
            //validado password no vacio
            if (inputNewPasswordConfirm.getText().toString().trim().isEmpty()) {
                inputNewPasswordConfirm.setError(getString(R.string.input_error));
                error = true;
            }
            // Example: new "abc" with an empty confirm first gets input_error, then fails the
            // match, so password_error replaces it on the confirm field.
            if (!passwordMatch()) {
                inputNewPasswordConfirm.setError(getString(R.string.password_error));
            } else {
                //validado password coincidentes
                if (inputOldPassword.getText().toString().trim().equals(inputNewPassword.getText().toString().trim()) ) {
                    inputNewPassword.setError(getString(R.string.new_password_error));
                } else if (!error) {
                    //validado no igual a anterior y todo ok
                    ((EditProfileFragment) getParentFragment()).changePassword(inputOldPassword.getText().toString().trim(),
                            inputNewPassword.getText().toString().trim());
                    hideKeyboard();
                }
            }
        }
    }

    private void hideKeyboard() {
        // A null service is skipped, so no keyboard call is made.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Compares trimmed text, so "abc" and "abc " count as a match.
     */
    public boolean passwordMatch(){
        return inputNewPassword.getText().toString().trim().equals(inputNewPasswordConfirm.getText().toString().trim());
    }

}
