package com.obroria.clasipar.ui.fragments.editProfile;

import com.obroria.clasipar.model.User;

/**
 * Callbacks for the edit-profile screen; each operation reports through its Success or Error
 * method.
 */
public interface EditProfileView {
    //show or hide progress bar
    void showProgressBar(boolean show);

    //enable and disable user input views
    void enableInputs(boolean enable);

    //show or hide button progress bar
    void showProgressBarBtn(boolean show);

    //get profile info
    void getProfileInfoSuccess(User user);
    void getProfileInfoError(int codeError, String message);

    //change email
    void changeEmailSuccess();
    void changeEmailError(int errorCode, String error);

    //change password
    void changePasswordSuccess();
    void changePasswordError(int errorCode, String error);

    //save changes
    void saveChangesSuccess();
    void saveChangesError(int errorCode, String error);

    //put new profile image
    void putImgProfileSuccess(User user);
    void putImgProfileError(int errorCode, String error);

    //unset profile image
    void unsetImgProfileSuccess(User user);
    void unsetImgProfileError(int errorCode, String error);

    //show message
    void showMessage(String message);
}
