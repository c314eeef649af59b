/*
 * Shows one conversation's messages and lets the user send new ones or delete the whole
 * conversation. onCreate reads the conversation id and receiver name from the intent extras,
 * builds the list, and asks the presenter for the messages; the presenter answers through the
 * ConversationView callbacks. A send builds a pending Message locally, disables input, and appends
 * it to the list only once onSendMessageSuccess supplies its id. Deletion is confirmed in an alert
 * dialog, shows a progress dialog while it runs, and closes the screen on success.
 */
package com.obroria.clasipar.ui.activities.message;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.utils.recyclerview.BaseRecyclerViewAdapter;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.model.Message;
import com.obroria.clasipar.model.SimpleResponse;
import com.obroria.clasipar.retrofit.presenter.conversation.ConversationPresenter;
import com.obroria.clasipar.retrofit.presenter.conversation.ConversationPresenterImpl;
import com.obroria.clasipar.ui.viewholder.MessageViewHolder;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ConversationActivity extends AppCompatActivity implements ConversationView {

    /**
     * Intent extra keys read in getParameters: the conversation id (a numeric string, since
     * onClick parses it as an int) and the receiver's name, which becomes the toolbar title.
     */
    public static final String ID_EXTRA = "id-extra";
    public static final String RECEIVER_EXTRA = "receiver-extra";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.adsInfo)
    TextView adsInfo;
    @BindView(R.id.messageRecyclerView)
    RecyclerView messageRecyclerView;
    @BindView(R.id.conversationLayout)
    RelativeLayout conversationLayout;
    @BindView(R.id.msg)
    EditText msg;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.activity_conversation)
    RelativeLayout activityConversation;
    private String conversationId;
    private BaseRecyclerViewAdapter<Message, MessageViewHolder> adapter;
    private ConversationPresenter presenter;
    private ProgressDialog dialog;
    private String receiver;
    /**
     * The message being sent; set in onClick and completed with the server id in
     * onSendMessageSuccess, so only one send may be in flight at a time.
     */
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // Binding must come before setSupportActionBar and every view access below, since toolbar,
        // send and msg stay null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Extras are read before the request below, which needs conversationId, and before the
        // title is set from receiver.
        getParameters();
        setUpRecyclerView();
        presenter = new ConversationPresenterImpl(this, this);
        // The stored user token is sent with a clp_usid= prefix, the same form used by the delete
        // and send requests.
        presenter.getConversation("clp_usid=".concat(UserUtils.retrieveTokenUser()),
                conversationId);
        // Hides the conversation layout until onSuccess or onError restores it.
        showProgressbar(true);

        // Custom Actionbar
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(receiver);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);

        // dialog
        dialog = new ProgressDialog(this);
        dialog.setMessage("Eliminando conversaci\u00f3n");
        dialog.setCanceledOnTouchOutside(false);

        // Disable button send message
        send.setEnabled(false);

        // Disable send button when the message field is empty
        msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming keeps the button disabled for whitespace-only text; for example, two
                // spaces trim to length 0.
                if (s.toString().trim().length() > 0)
                    send.setEnabled(true);
                else
                    send.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        msg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // The keyboard's send action reuses the button click, so it follows the same
                // disable-and-send path. The action is consumed even when the button is disabled,
                // so empty text is never sent.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (send.isEnabled()) send.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.conversation_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow behaves like the back key.
                onBackPressed();
                break;
            case R.id.action_delete_conversation:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(getString(R.string.warning));
                // This local string shadows the message field, which stays untouched here.
                String message = String.format(getString(R.string.delete_conversation_message), receiver);
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // User clicked OK button
                        showDialog(true);
                        presenter.deleteConversation("clp_usid=".concat(UserUtils.retrieveTokenUser()),
                                conversationId, ConversationPresenterImpl.CONVERSATION_TYPE, 0);
                        dialog.dismiss();
                    }
                });
                dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // User cancelled the dialog
                        dialog.dismiss();
                    }
                });
                dialogBuilder.create().show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both branches check the current state, so repeated show or hide calls have no extra effect.
     */
    public void showDialog(boolean show) {
        if (show) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } else {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

    private void getParameters() {
        // Assumes the launching intent carries extras; getExtras returns null when none were put.
        Bundle bundle = getIntent().getExtras();
        conversationId = bundle.getString(ID_EXTRA);
        receiver = bundle.getString(RECEIVER_EXTRA);
    }

    private void setUpRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom, next to the input field.
        manager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(manager);

        adapter = new BaseRecyclerViewAdapter<Message, MessageViewHolder>(this) {
            @Override
            protected MessageViewHolder onCreateItemView(LayoutInflater inflater,
                                                         ViewGroup parent) {
                // Inflates against the parent to get layout params but leaves attaching to the
                // RecyclerView.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_item,
                        parent, false);
                return new MessageViewHolder(view);
            }
        };

        messageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        messageRecyclerView.setAdapter(adapter);
    }

    /**
     * The progress bar and the conversation layout are shown exclusively: while one is visible,
     * the other is gone.
     */
    public void showProgressbar(boolean status) {
        if (status) {
            progressBar.setVisibility(View.VISIBLE);
            conversationLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            conversationLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(Message.ListMessages messages) {
        showProgressbar(false);
        adsInfo.setText(messages.getTitle());
        adapter.setAll(messages.getMessages());
        // Scrolls to the newest message; for example, 12 messages give position 11.
        messageRecyclerView.scrollToPosition(messages.getMessages().size() - 1);
    }

    @Override
    public void onError(String error) {
        showProgressbar(false);
        DialogHelper.topSnackBar(activityConversation, error);
    }

    @Override
    public void onSendMessageSuccess(Message.MessageResponse response) {
        // Completes the pending message from onClick with its server id and appends it locally
        // instead of reloading the conversation.
        message.setId(response.getId());
        adapter.add(message);
        msg.setEnabled(true);
        // Clearing the text fires onTextChanged with empty text, which leaves send disabled until
        // something is typed again.
        msg.getText().clear();
        messageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onSendMessageError(String error) {
        // Input is restored with the typed text still in place, so the user can retry.
        msg.setEnabled(true);
        send.setEnabled(true);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteSuccess(SimpleResponse response, int position) {
        showDialog(false);
        // Closes the screen, since its conversation no longer exists; position is unused.
        finish();
    }

    @Override
    public void onDeleteError(String error) {
        showDialog(false);
        DialogHelper.topSnackBar(activityConversation, error);
    }

    @OnClick(R.id.send)
    public void onClick() {
        // One message at a time: the field and the button stay off until the send is answered.
        send.setEnabled(false);
        msg.setEnabled(false);
        // The pending message gets the current user's name and picture and a local timestamp, so
        // it can be shown without reloading the list.
        message = new Message();
        String text = msg.getText().toString().trim();
        message.setMessage(text);
        Conversation.User user = new Conversation.User();
        user.setNames(UserUtils.retrieveName());
        user.setProfilePicture(UserUtils.retrieveProfileUrl());
        message.setUser(user);
        Calendar c = Calendar.getInstance();
        // The timestamp uses the device's locale and time zone, in the yyyy-MM-dd HH:mm:ss
        // pattern.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        message.setTimestamp(df.format(c.getTime()));
        // Integer.parseInt throws NumberFormatException if the id extra is not a decimal integer.
        presenter.sendMessage("clp_usid=".concat(UserUtils.retrieveTokenUser()),
                Integer.parseInt(conversationId), text);
    }
}
