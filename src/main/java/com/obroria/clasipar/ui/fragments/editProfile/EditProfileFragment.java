/*
 * Shows and edits the signed-in user's profile. onCreateView binds the views and asks the
 * presenter for the profile, and getProfileInfoSuccess fills the form from it. Saving compares
 * each trimmed field with that loaded User and sends only the changed ones. The presenter reports
 * back through the EditProfileView success and error methods, which update the form, show a dialog
 * or snackbar, and forward new data to MainActivity. The profile image is replaced through a
 * camera or chooser intent whose result is decoded and uploaded, or it is removed with a separate
 * call. The instance is retained across configuration changes, so most callbacks first check view,
 * which onDestroyView nulls.
 */
package com.obroria.clasipar.ui.fragments.editProfile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.model.User;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenter;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenterImpl;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.spinner.SpinnerActivity;
import com.obroria.clasipar.ui.fragments.changeEmailDialog.ChangeEmailFragment;
import com.obroria.clasipar.ui.fragments.changePasswordDialog.ChangePasswordFragment;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.ImgUtils;
import com.obroria.clasipar.utils.UserUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditProfileFragment extends Fragment implements EditProfileView {

    public static final String MY_PREFS_NAME = "MyPrefs";
    /**
     * Set in onCreateView and cleared in onDestroyView, so the getter returns null whenever no
     * view is alive.
     */
    private static EditProfileFragment editProfileFragment;
    public static EditProfileFragment getEditProfileFragment() {
        return editProfileFragment;
    }
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_bar_btn)
    ProgressBar progressBarBtn;
    @BindView(R.id.inputName)
    TextInputEditText inputName;
    @BindView(R.id.wrapperInputName)
    TextInputLayout wrapperInputName;
    @BindView(R.id.inputLastName)
    TextInputEditText inputLastName;
    @BindView(R.id.wrapperInputLastName)
    TextInputLayout wrapperInputLastName;
    @BindView(R.id.inputCelularRegis)
    TextInputEditText inputPhoneNumber;
    @BindView(R.id.wrapperInputCelularRegis)
    TextInputLayout wrapperInputCelularRegis;
    @BindView(R.id.inputBirthday)
    TextInputEditText inputBirthday;
    @BindView(R.id.wrapperInputBirthday)
    TextInputLayout wrapperInputBirthday;
    @BindView(R.id.btn_save_changes)
    Button btnSaveChanges;
    @BindView(R.id.card_register)
    CardView cardRegister;
    @BindView(R.id.img_profile)
    CircleImageView imgProfile;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.img_camera)
    ImageView imgCamera;
    @BindView(R.id.inputDepartmentCity)
    TextInputEditText inputDepartmentCity;
    @BindView(R.id.wrapperInputDepartmentCity)
    TextInputLayout wrapperInputDepartmentCity;
    @BindView(R.id.editProfileLayout)
    RelativeLayout editProfileLayout;
    @BindView(R.id.confirmar_correo)
    TextView btnConfirmarCorreo;
    /**
     * Root view of the current layout. Callbacks treat null as meaning the view is gone and do
     * nothing.
     */
    private View view;
    private UserPresenter presenter;
    /**
     * Profile as loaded from the server, updated by saveChangesSuccess. It is null until
     * getProfileInfoSuccess runs, and checkInputs sends nothing while it is null.
     */
    private User userInfo;
    /**
     * Same host as activity below, taken from getActivity during view creation. Both casts throw
     * ClassCastException if the host is not a MainActivity.
     */
    private MainActivity mainActivity;
    private DatePickerDialog datePickerDialog;
    /**
     * Replaced by the last entry of the loaded location list or by setLocation. checkInputs sends
     * it only when the location text changed.
     */
    private int locationId = 2;

    /**
     * Used for both the camera intent and the chooser. onActivityResult tells the two apart by the
     * data returned.
     */
    private static final int PICK_IMG_REQUEST = 1000;

    /**
     * Either the file a photo is written to or the image picked from the gallery; setImg decodes
     * whatever it holds.
     */
    private Uri uriImgSelected;

    private MainActivity activity;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Request code passed to requestPermissions by both image paths and handled in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;

    /**
     * Stored by onCreateOptionsMenu; getProfileInfoSuccess disables two of its items.
     */
    private Menu menu;

    /**
     * Both dialogs are kept so the matching success callback can dismiss the one that is open.
     */
    private ChangeEmailFragment changeEmailDialog;
    private ChangePasswordFragment changePasswordFragment;

    /**
     * Holds the address from changeEmail until changeEmailSuccess passes it to MainActivity.
     */
    private String newEmail = "";
    /**
     * Last bitmap decoded by setImg; putImgProfileSuccess hands it to MainActivity.
     */
    private Bitmap picture;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Must come before every call below, since all of them touch bound fields.
        ButterKnife.bind(this, view);
        editProfileFragment = this;
        mainActivity = (MainActivity) getActivity();
        // init starts the profile request. The picker is built now with an empty birthday, so it
        // opens on today until getProfileInfoSuccess rebuilds it.
        init();
        createDatePickerDialog();
        onFocusChange();
        // Without this call, onCreateOptionsMenu never runs and menu stays null.
        setHasOptionsMenu(true);
        setFonts();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object survives a configuration change while its views are rebuilt, so
        // fields such as userInfo persist across the rebuild.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        // Cast before super so the field is set by the time any attach-time work in super runs.
        activity = (MainActivity) context;
        super.onAttach(context);
    }

    private void setFonts() {
        // Each call loads a fresh Typeface from the app's assets. The named font files must exist
        // there.
        txtName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Oswald-Bold.ttf"));
        btnSaveChanges.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        wrapperInputName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputLastName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputCelularRegis.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputDepartmentCity.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputBirthday.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputLastName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputCelularRegis.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputDepartmentCity.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputBirthday.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf"));
    }

    @Override
    public void onDestroyView() {
        // Nulling view first turns any presenter callback that arrives later into a no-op.
        view = null;
        editProfileFragment = null;
        super.onDestroyView();
    }

    private void init() {
        // Uses MainActivity's static accessor rather than the mainActivity field.
        MainActivity.getMainActivity().showToolbarImg(false);
        MainActivity.getMainActivity().changeToolbarTitle("Perfil");

        presenter = new UserPresenterImpl(this);
        // A stored status of 0 shows the email-confirmation text; any other value hides it.
        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        } else {
            btnConfirmarCorreo.setVisibility(View.GONE);
        }

        // Every presenter call in this class sends the session token prefixed with "clp_usid=".
        presenter.getProfileInfo("clp_usid=".concat(UserUtils.retrieveTokenUser()), UserUtils.retrieveId(), UserPresenterImpl.GET_INFO_EDIT);

        // Elevation 10 is above the card's 5, so the progress bar draws over the card.
        ViewCompat.setElevation(progressBar, 10);
        ViewCompat.setElevation(cardRegister, 5);

    }

    /**
     * Returns without building a dialog if the view is gone. A non-empty birthday is read by fixed
     * positions in yyyy-MM-dd form: "1990-07-15" gives year 1990, month index 6 (July, because
     * Calendar months start at 0) and day 15. Shorter or non-numeric text throws.
     */
    public void createDatePickerDialog() {
        if (view == null) {
            return;
        }
        Calendar newCalendar = Calendar.getInstance();
        if (!inputBirthday.getText().toString().isEmpty()) {
            int year = Integer.parseInt(inputBirthday.getText().toString().substring(0, 4));
            int month = Integer.parseInt(inputBirthday.getText().toString().substring(5, 7)) - 1;
            int day = Integer.parseInt(inputBirthday.getText().toString().substring(8, 10));
            newCalendar.set(year, month, day);
        }
        // Same pattern as the parsing above, so a picked date is read back correctly the next time
        // the dialog is built.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Zeroing the time part keeps only the date relevant, since only the date is
                // formatted.
                newDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                inputBirthday.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }
    /**
     * Turns the birthday and department fields into buttons: gaining focus opens the picker or the
     * location screen.
     */
    private void onFocusChange() {
        inputBirthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    datePickerDialog.show();
                }
                // Focus is cleared on every change, so the next tap focuses the field again and
                // fires the listener once more.
                v.clearFocus();
            }
        });
        inputDepartmentCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The location screen gets a type extra telling it which choice to offer.
                    // setLocation below writes a chosen Location into this field.
                    startActivity(new Intent(getActivity(), SpinnerActivity.class)
                            .putExtra("TYPE_EXTRA", SpinnerActivity.CHOOSE_DEPARTMENT_EDIT_PROFILE));
                }
                view.clearFocus();
            }
        });
    }

    /**
     * Builds a partial update. A field goes in only if it is non-empty after trimming and differs
     * from the loaded profile, so an emptied field keeps its old server value. When nothing
     * changed, no request is sent. Nothing is sent either while userInfo, which
     * getProfileInfoSuccess sets, is null because the profile failed to load or has not yet.
     */
    private void checkInputs() {
        if (userInfo == null) {
            return;
        }
        // Starts from the loaded location id, so the request carries it even when the location is
        // unchanged.
        User.EditUser editUser = new User.EditUser();
        editUser.setLocationId(userInfo.getLocationId());
        boolean hasErrors = false;
        boolean changeUserInfo = false;
        // Example: with a loaded first name "Ana", an input of " Ana " trims to an equal value and
        // is not sent, while "Anna" is sent.
        if (!inputName.getText().toString().trim().isEmpty()) {
            if (!inputName.getText().toString().trim().equals(userInfo.getFirstName())) {
                editUser.setFirstName(inputName.getText().toString().trim());
                changeUserInfo = true;
            }
        }

        if (!inputLastName.getText().toString().trim().isEmpty()) {
            if (!inputLastName.getText().toString().trim().equals(userInfo.getLastName())) {
                editUser.setLastName(inputLastName.getText().toString().trim());
                changeUserInfo = true;
            }
        }

        if (!inputPhoneNumber.getText().toString().trim().isEmpty()) {
            if (!inputPhoneNumber.getText().toString().trim().equals(userInfo.getPhoneNum())) {
                editUser.setPhoneNum(inputPhoneNumber.getText().toString().trim());
                changeUserInfo = true;
            }
        }

        // The location is compared by its name. On a change, both the name and the current
        // locationId are sent.
        if (!inputDepartmentCity.getText().toString().trim().isEmpty()) {
            if (!inputDepartmentCity.getText().toString().trim().equals(userInfo.getLocation())) {
                editUser.setLocationId(locationId);
                editUser.setLocation(inputDepartmentCity.getText().toString().trim());
                changeUserInfo = true;
            }
        }

        if (!inputBirthday.getText().toString().trim().isEmpty()) {
            if (!inputBirthday.getText().toString().trim().equals(userInfo.getBirthday())) {
                editUser.setBirthday(inputBirthday.getText().toString().trim());
                changeUserInfo = true;
            }
        }

        // The user id is attached only when a request is actually sent.
        if (!hasErrors && changeUserInfo) {
            editUser.setUserId(UserUtils.retrieveId());
            presenter.editProfile("clp_usid=".concat(UserUtils.retrieveTokenUser()), editUser);
        }
    }

    /**
     * Removes error text from the name, last name, phone and birthday wrappers before each save
     * attempt.
     */
    private void clearErrors() {
        wrapperInputName.setError(null);
        wrapperInputLastName.setError(null);
        wrapperInputCelularRegis.setError(null);
        wrapperInputBirthday.setError(null);
    }

    @Override
    public void enableInputs(boolean state) {
        // Toggles the image, name, last name, birthday and phone fields. The department field and
        // the save button keep their current state.
        if (view != null) {
            imgProfile.setEnabled(state);
            inputName.setEnabled(state);
            inputLastName.setEnabled(state);
            inputBirthday.setEnabled(state);
            inputPhoneNumber.setEnabled(state);

        }
    }

    @Override
    public void showProgressBar(boolean state) {
        // true hides the card, image, camera icon and name behind the full-screen progress bar;
        // false restores them.
        if (view != null) {
            if (state) {
                progressBar.setVisibility(View.VISIBLE);
                cardRegister.setVisibility(View.GONE);
                imgProfile.setVisibility(View.GONE);
                imgCamera.setVisibility(View.GONE);
                txtName.setVisibility(View.GONE);
            } else {
                cardRegister.setVisibility(View.VISIBLE);
                imgProfile.setVisibility(View.VISIBLE);
                txtName.setVisibility(View.VISIBLE);
                imgCamera.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showProgressBarBtn(boolean state) {
        // While a save runs, the button is hidden and replaced by the small progress bar, so it
        // can't be pressed again.
        if (view != null) {
            if (state) {
                progressBarBtn.setVisibility(View.VISIBLE);
                btnSaveChanges.setVisibility(View.GONE);
            } else {
                btnSaveChanges.setVisibility(View.VISIBLE);
                progressBarBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Shows no toast once the view is gone.
        if (view != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A profile that arrives after the view is gone is dropped; a new view loads it again. This
     * requires that onCreateOptionsMenu has already stored menu, or the login-type check below
     * throws.
     */
    @Override
    public void getProfileInfoSuccess(User user) {
        if (view == null) {
            return;
        }
        userInfo = user;
        // Any missing level or an empty value shows the placeholder. A value without "http:" or
        // "https:" anywhere in it, such as one starting with two slashes, gets "https:" put in
        // front.
        if (user.getMetadata() != null) {
            if (user.getMetadata().getUrlPic() != null) {
                if (user.getMetadata().getUrlPic().getValue() != null && !user.getMetadata().getUrlPic().getValue().isEmpty()) {
                    if (!user.getMetadata().getUrlPic().getValue().contains("http:") && !user.getMetadata().getUrlPic().getValue().contains("https:")) {
                        // skipMemoryCache makes Picasso skip its memory cache, so a picture
                        // re-uploaded under the same address is not served from there.
                        Picasso.with(getContext()).load("https:".concat(user.getMetadata().getUrlPic().getValue())).placeholder(R.drawable.ic_placeholder).skipMemoryCache().into(imgProfile);
                    } else {
                        Picasso.with(getContext()).load(user.getMetadata().getUrlPic().getValue()).placeholder(R.drawable.ic_placeholder).skipMemoryCache().into(imgProfile);
                    }
                } else {
                    imgProfile.setImageResource(R.drawable.ic_placeholder);
                }
            } else {
                imgProfile.setImageResource(R.drawable.ic_placeholder);
            }
        } else {
            imgProfile.setImageResource(R.drawable.ic_placeholder);
        }
        // Header text: "Ana" and "Pérez" give "Ana Pérez", a null last name gives "Ana", and both
        // null give an empty header. The last-name field itself gets the untrimmed value.
        String firstName = "";
        String lastName = "";
        if (user.getFirstName() != null) {
            firstName = user.getFirstName().trim();
            inputName.setText(firstName);
        }
        if (user.getLastName() != null) {
            lastName = " ".concat(user.getLastName().trim());
            inputLastName.setText(user.getLastName());
        }
        txtName.setText(firstName.concat(lastName));
        if (user.getPhoneNum() != null) {
            inputPhoneNumber.setText(user.getPhoneNum());
        }
        if (user.getListLocations() != null) {
            // Takes the last entry of the list for both the id and the shown name, so the list
            // must be non-empty.
            locationId = user.getListLocations().get(user.getListLocations().size() - 1).getLocationId();
            inputDepartmentCity.setText(
                    user.getListLocations().get(user.getListLocations().size() - 1).getLocationName()
            );
        }else{
            // With no list, the fixed text is shown and locationId keeps its previous value.
            inputDepartmentCity.setText(
                    "Paraguay"
            );
        }
        if(user.getBirthday() != null) {
            inputBirthday.setText(user.getBirthday());
            // Rebuilt now that the field holds the loaded date, so the picker opens on it.
            createDatePickerDialog();
        }
        // For a stored login type of 2, the change-email and change-password menu items are
        // disabled.
        if (UserUtils.retrieveTypeOfLogin() == 2) {
            menu.findItem(R.id.action_change_email).setEnabled(false);
            menu.findItem(R.id.action_change_password).setEnabled(false);
        }
        mainActivity.getProfileInfoSuccess(user);
    }
    /**
     * Message dialog with a single OK button that only closes it.
     */
    private void showDialog(String message) {
        new android.support.v7.app.AlertDialog.Builder(getContext())
                .setMessage(message)
                .setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    @Override
    public void getProfileInfoError(int code, String error) {
        if (view != null) {
            // A 500 code shows the server-error text and any other code the generic error. The
            // other error callbacks in this class use the same split.
            if (code == 500) {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error_server));
            } else {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error));
            }
        }
    }

    @Override
    public void changeEmailSuccess() {
        if (view != null) {
            // Null when no change-email dialog was opened from the menu in this instance.
            if (changeEmailDialog != null) {
                changeEmailDialog.dismiss();
            }
            showDialog("Cambio de correo exitoso");
            // Forwards the address stored by changeEmail.
            mainActivity.changeEmail(newEmail);
        }
    }

    @Override
    public void changeEmailError(int code, String error) {
        if (view != null) {
            if (code == 500) {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error_server));
            } else {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error));
            }
        }
    }

    @Override
    public void changePasswordSuccess() {
        if (view != null) {
            if (changePasswordFragment != null) {
                changePasswordFragment.dismiss();
            }
            showDialog("Cambio de contraseña exitoso");
        }
    }

    @Override
    public void changePasswordError(int code, String error) {
        if (view != null) {
            if (code == 500) {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error_server));
            } else {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error));
            }
        }
    }

    /**
     * Copies the saved values into userInfo, so the next checkInputs compares against what was
     * just saved. The trim matches the trim applied when sending; an emptied field was not sent,
     * so it keeps its old value.
     */
    @Override
    public void saveChangesSuccess() {
        if (view != null) {
            showDialog("Cambios en los datos exitosos");
            if (!inputName.getText().toString().trim().isEmpty())
                userInfo.setFirstName(inputName.getText().toString().trim());
            if (!inputLastName.getText().toString().trim().isEmpty())
                userInfo.setLastName(inputLastName.getText().toString().trim());
            // Rebuilds the header from userInfo, always with a space between the names. The
            // location is not copied into userInfo here, so checkInputs keeps comparing against
            // the loaded name.
            txtName.setText(userInfo.getFirstName().concat(" ").concat(userInfo.getLastName()));
            if (!inputPhoneNumber.getText().toString().trim().isEmpty())
                userInfo.setPhoneNum(inputPhoneNumber.getText().toString().trim());
            if (!inputBirthday.getText().toString().trim().isEmpty())
                userInfo.setBirthday(inputBirthday.getText().toString().trim());
            mainActivity.getProfileInfoSuccess(userInfo);
        }
    }

    @Override
    public void saveChangesError(int code, String error) {
        if (view != null) {
            if (code == 500) {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error_server));
            } else {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error));
            }
        }
    }

    @Override
    public void putImgProfileSuccess(User user) {
        if (view != null) {
            showDialog("Imagen cambiada con éxito");
            // Passes the bitmap that setImg decoded and showed as a preview.
            mainActivity.changeProfilePic(picture);
        }
    }

    @Override
    public void putImgProfileError(int code, String error) {
        if (view != null) {
            if (code == 500) {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error_server));
            } else {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error));
            }
            // Replaces the preview that setImg set before the upload.
            imgProfile.setImageResource(R.drawable.ic_placeholder);
        }
    }

    @Override
    public void unsetImgProfileSuccess(User user) {
        if (view != null) {
            showDialog("Imagen eliminada con éxito");
            imgProfile.setImageResource(R.drawable.ic_placeholder);
            // null tells MainActivity there is no picture now.
            mainActivity.changeProfilePic(null);
        }
    }

    @Override
    public void unsetImgProfileError(int code, String error) {
        if (view != null) {
            if (code == 500) {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error_server));
            } else {
                DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error));
            }
        }
    }


    @OnClick({R.id.btn_save_changes, R.id.img_profile})
    public void onClick(View view) {
        // The binder routes both the save button and the profile image here; the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.btn_save_changes:
                // Old errors are cleared before the new attempt; checkInputs may send nothing.
                clearErrors();
                checkInputs();
                break;


            case R.id.img_profile:
                showImageDialog();
                break;

        }

    }

    private void showImageDialog() {

        // The array order must match the indexes in the switch below: 0 is the camera, 1 is select
        // image and 2 is delete image.
        CharSequence options[] = new CharSequence[]{getString(R.string.title_camera), getString(R.string.title_select_image), getString(R.string.title_delete_image)};


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.title_edit_image));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        initCamera();
                        break;

                    case 1:
                        getImage();
                        break;

                    case 2:
                        eraseImage();
                        break;
                }
            }
        });
        builder.show();
    }

    private void eraseImage() {
        // Sent at once, with no confirmation; the outcome arrives through the unsetImgProfile
        // callbacks.
        presenter.unsetImgProfile("clp_usid=".concat(UserUtils.retrieveTokenUser()));
    }

    private void initCamera() {
        // Without storage permission, it asks for it instead. When the permission is granted,
        // onRequestPermissionsResult continues with getImage, not with the camera.
        if (ImgUtils.verifyStoragePermissions(getActivity())) {
            if (view != null) {
                try {
                    File image;
                    // createTempFile puts random digits between prefix and suffix, so for example
                    // a time of 123 gives a name like "img_123.jpeg" followed by digits and
                    // ".jpg".
                    String fname = "img_" + System.currentTimeMillis() + ".jpeg";
                    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    image = File.createTempFile(fname, ".jpg", storageDir);

                    // The authority is the package name plus ".provider", and it must match a
                    // FileProvider declared with that authority, or getUriForFile throws.
                    uriImgSelected = FileProvider.getUriForFile(getContext(),
                            getContext().getApplicationContext().getPackageName() + ".provider", image);

                    // Stored on the activity as well; the capture intent reads the URI back from
                    // there.
                    activity.setCapturedImageURI(uriImgSelected);

                    activity.setCurrentPhotoPath(uriImgSelected.getPath());

                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.getCapturedImageURI());
                    // If no app can take the photo, nothing starts and no message is shown.
                    if (takePhotoIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivityForResult(takePhotoIntent, PICK_IMG_REQUEST);

                    }
                } catch (IOException ex) {
                    // A temp file that can't be created, for example with storage unavailable, is
                    // only logged.
                    ex.printStackTrace();
                }
            }
        } else {
            requestPermissions(
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    private void getImage() {
        if (ImgUtils.verifyStoragePermissions(getActivity())) {
            if (view != null) {
                try {
                    File image;
                    String fname = "img_" + System.currentTimeMillis() + ".jpeg";
                    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    image = File.createTempFile(fname, ".jpg", storageDir);

                    // A plain file URI here, where initCamera uses a FileProvider content URI.
                    uriImgSelected = Uri.fromFile(image);

                    activity.setCapturedImageURI(uriImgSelected);

                    activity.setCurrentPhotoPath(uriImgSelected.getPath());

                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.getCapturedImageURI());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // Multiple selection is allowed from API 18, but onActivityResult uses
                        // only one image: data.getData(), or else the first clip item.
                        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                    // The chooser lists gallery apps and adds the camera capture as an extra
                    // option.
                    Intent chooserIntent = Intent.createChooser(pickIntent, "Seleccionar imagen");

                    chooserIntent.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS,
                            new Intent[]{takePhotoIntent});

                    // If nothing can handle the chooser, no activity starts.
                    if (chooserIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivityForResult(chooserIntent, PICK_IMG_REQUEST);

                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            requestPermissions(
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }

    }

    /**
     * The address is stored before the request so changeEmailSuccess can forward it. Both values
     * go to the presenter together with the session token and user id.
     */
    public void changeEmail(String password, String email) {
        newEmail = email;
        presenter.changeEmail("clp_usid=".concat(UserUtils.retrieveTokenUser()), UserUtils.retrieveId(),
                email, password);
    }

    /**
     * The old and new passwords go to the presenter along with the session token and user id; the
     * result comes back through the changePassword callbacks.
     */
    public void changePassword(String oldPassword, String newPassword) {
        presenter.changePassword("clp_usid=".concat(UserUtils.retrieveTokenUser()), UserUtils.retrieveId(),
                oldPassword, newPassword);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request code is handled; other codes fall through.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // An empty result, as from a cancelled request, counts as a denial. Only the first
                // permission's result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (view != null) {
                        getImage();
                    }

                } else {
                    showMessage("Debe permitir acceso a su memoria externa para cargar imagenes");
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the current image unchanged.
        if (requestCode == PICK_IMG_REQUEST && resultCode == Activity.RESULT_OK) {

            boolean isCamera = false;

            // Without returned data the photo was written to the capture URI
            if (data == null) {
                isCamera = true;

            } else if (data.getClipData() == null && data.getData() == null) {
                // Data that carries neither a URI nor clip data is also treated as a camera
                // result.
                isCamera = true;
            }
            if (isCamera) {
                // uriImgSelected still holds the capture target set before the intent started.
                setImg();
            } else {
                uriImgSelected = data.getData();
                // A gallery that allows several images may hand them over as clip data only; the
                // profile takes the first.
                if (uriImgSelected == null) {
                    uriImgSelected = data.getClipData().getItemAt(0).getUri();
                }
                setImg();
            }
        }

        // A result returned under the storage request code retries getImage on success and shows
        // the denial message otherwise.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (view != null) {
                    getImage();
                }
            } else {
                showMessage("Debe permitir acceso a su memoria externa para cargar imagenes");
            }
        }
        
    }


    /**
     * Decodes the image downsampled for a 500 x 500 request, writes it to a file, and uploads it
     * as multipart field "profile_picture" with file name "foto" and type image/jpeg. If the image
     * can't be decoded or the file created, nothing is uploaded and an error snackbar is shown.
     */
    private void setImg() {
        picture = null;
        picture = ImgUtils.decodeSampledBitmapFromUri(
                getContext(), uriImgSelected, 500, 500);
        // A file is created only when decoding gave a bitmap. Either failure leads to the error
        // snackbar below.
        File file = picture == null ? null : ImgUtils.createFileFromBitmap(picture, getContext());
        if (file != null) {
            // The preview appears before the upload finishes; putImgProfileError puts the
            // placeholder back.
            imgProfile.setImageBitmap(picture);

            MultipartBody.Part filePart = MultipartBody.Part.createFormData("profile_picture", "foto",
                    RequestBody.create(MediaType.parse("image/jpeg"), file));

            presenter.putImgProfile(
                    "clp_usid=".concat(UserUtils.retrieveTokenUser()),
                    filePart
            );
        } else {
            DialogHelper.topSnackBar(editProfileLayout, getString(R.string.error_choose_image));
        }
    }

    /**
     * Changes both the id and the shown name, so checkInputs sends them on the next save if the
     * name differs from the loaded one. The view must be bound when this is called.
     */
    public void setLocation(Location location) {
        locationId = location.getLocationId();
        inputDepartmentCity.setText(
                location.getLocationName()
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The stored menu is what getProfileInfoSuccess disables items in, so this must run before
        // the profile arrives.
        inflater.inflate(R.menu.edit_profile_menu, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_change_email:
                // Kept in a field so the matching success callback can dismiss this dialog.
                changeEmailDialog = ChangeEmailFragment.newInstance();
                changeEmailDialog.show(getChildFragmentManager(), "");
                break;
            case R.id.action_change_password:
                changePasswordFragment = ChangePasswordFragment.newInstance();
                changePasswordFragment.show(getChildFragmentManager(), "");
                break;

        }
        return super.onOptionsItemSelected(item);
    }

}
