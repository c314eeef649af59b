/*
 * Screen where the user writes a first message about an ad to the user who posted it. onCreate
 * reads both ids from the intent, disables input, and requests that user's profile. userOnSuccess
 * then shows the picture and name and enables the message field. Typing non-blank text enables the
 * send button, whose click shows a progress dialog and asks the conversation presenter to create
 * the conversation. onSuccess closes the screen, and OnError dismisses the dialog and shows the
 * message in a top snackbar.
 */
package com.obroria.clasipar.ui.activities.createConversation;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.model.User;
import com.obroria.clasipar.retrofit.presenter.conversation.ConversationPresenter;
import com.obroria.clasipar.retrofit.presenter.conversation.ConversationPresenterImpl;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenter;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenterImpl;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateConversationActivity extends AppCompatActivity implements CreateConversationView {
    /**
     * Both extras are read as strings, and the user id must parse as an int for the profile
     * request.
     */
    public static final String USER_ID_EXTRA = "user-id";
    public static final String AD_ID_EXTRA = "ad-id";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.advertiserPicture)
    CircleImageView advertiserPicture;
    @BindView(R.id.advertiserLabel)
    TextView advertiserLabel;
    @BindView(R.id.advertiserName)
    TextView advertiserName;
    @BindView(R.id.editTextMessage)
    EditText editTextMessage;
    @BindView(R.id.btnSendMessage)
    Button btnSendMessage;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.createLayout)
    RelativeLayout createLayout;
    @BindView(R.id.content_create_conversation)
    RelativeLayout contentCreateConversation;
    @BindView(R.id.confirmar_correo)
    TextView btnConfirmarCorreo;

    private UserPresenter userPresenter;
    private ConversationPresenter conversationPresenter;

    private String userId;
    private String adId;

    /**
     * One dialog is built in onCreate and reused for every send.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_conversation);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));

        // Extras must be read before the profile request, which needs userId. With no extras
        // bundle, or a user id that is not a number, onCreate throws.
        getExtras();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.create_conversation);

        // Input starts locked: userOnSuccess enables the field, and the text watcher enables the
        // button.
        enableEditText(false);
        enableButton(false);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Creando conversación");
        dialog.setCanceledOnTouchOutside(false);

        userPresenter = new UserPresenterImpl(this);
        conversationPresenter = new ConversationPresenterImpl(this, this);
        // The stored token is sent with the clp_usid= prefix, the same form onClick uses.
        String token = "clp_usid=" + UserUtils.retrieveTokenUser();
        userPresenter.getProfileInfo(token, Integer.parseInt(userId), UserPresenterImpl.GET_INFO_CONVERSATION);

        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text other than spaces enables sending. onClick trims before sending.
                if (s.toString().trim().length() > 0)
                    enableButton(true);
                else
                    enableButton(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A status of 0 shows btnConfirmarCorreo, and any other value hides it.
        if(UserUtils.retrieveUserStatus() == 0){
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        }else{
            btnConfirmarCorreo.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts as back, and the event is still passed to super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each branch checks the current state first, so repeated show or hide calls, or a null
     * dialog, do nothing.
     */
    public void showDialog(boolean flag) {
        if (flag) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private void getExtras() {
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString(USER_ID_EXTRA);
        adId = bundle.getString(AD_ID_EXTRA);
    }

    public void enableEditText(boolean flag) {
        editTextMessage.setEnabled(flag);
    }

    public void enableButton(boolean flag) {
        btnSendMessage.setEnabled(flag);
    }

    @Override
    public void userOnSuccess(User user) {
        enableEditText(true);
        if (user.getMetadata() != null) {
            if (user.getMetadata().getUrlPic() != null) {
                Picasso.with(this)
                        .load("https:" + user.getMetadata().getUrlPic().getValue())
                        .into(advertiserPicture);
            }
        }
        // The name is set only when a first name exists, with the last name, if any, joined after
        // a single space.
        if (user.getFirstName() != null) {
            // For example, first name A with last name B gives "A B", and A with no last name
            // gives "A".
            advertiserName.setText(user.getFirstName() + (user.getLastName() != null ? " " + user.getLastName() : ""));
        }
    }

    @Override
    public void OnError(int statusCode, String message) {
        // If the dialog is not showing, as after a failed profile load, this dismiss does nothing.
        showDialog(false);
        DialogHelper.topSnackBar(contentCreateConversation, message);
    }

    @Override
    public void onSuccess(Conversation.Response response) {
        showDialog(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still up at destruction, so it does not outlive the activity's
        // window.
        showDialog(false);
        super.onDestroy();
    }

    @OnClick(R.id.btnSendMessage)
    public void onClick() {
        // The dialog cannot be cancelled by an outside touch, so it blocks the screen until a
        // callback dismisses it.
        showDialog(true);
        String message = editTextMessage.getText().toString().trim();
        String token = "clp_usid=" + UserUtils.retrieveTokenUser();
        conversationPresenter.createConversation(token, adId, message);
    }
}
