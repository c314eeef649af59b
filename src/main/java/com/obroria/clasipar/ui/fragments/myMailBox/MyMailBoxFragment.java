/*
 * Shows the signed-in user's conversations in a list and lets the user open or delete one.
 * onCreateView finds views by hand and through ButterKnife, then builds the adapter, the delete
 * progress dialog and a ConversationPresenterImpl. onResume and the refresh menu item then ask the
 * presenter for page 1. The presenter answers through the MyMailBoxView callbacks, which fill the
 * adapter or show an empty-state text or a snackbar. A tap opens ConversationActivity, while a
 * long press asks for confirmation and then deletes, removing the row only once the presenter
 * reports success.
 */
package com.obroria.clasipar.ui.fragments.myMailBox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.model.SimpleResponse;
import com.obroria.clasipar.retrofit.presenter.conversation.ConversationPresenter;
import com.obroria.clasipar.retrofit.presenter.conversation.ConversationPresenterImpl;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.message.ConversationActivity;
import com.obroria.clasipar.ui.viewholder.ConversationViewHolder;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;
import com.obroria.clasipar.utils.recyclerview.BaseRecyclerViewAdapter;

public class MyMailBoxFragment extends Fragment implements MyMailBoxView,
        BaseRecyclerViewAdapter.Listener<Conversation>,
        BaseRecyclerViewAdapter.LongClickListener<Conversation> {

    private Context context;
    private ConversationPresenter presenter;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.mailboxRecyclerView)
    RecyclerView mailboxRecyclerView;
    @BindView(R.id.mailBoxLayout)
    RelativeLayout mailBoxLayout;

    /**
     * Looked up by hand rather than bound, and shown only when the stored user status is 0.
     */
    TextView btnConfirmarCorreo;

    TextView txtNoMessage;

    /**
     * Modal progress shown while a deletion request is in flight; touches outside it do not
     * dismiss it.
     */
    private ProgressDialog dialog;

    private BaseRecyclerViewAdapter<Conversation, ConversationViewHolder> adapter;

    public MyMailBoxFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_mail_box, container, false);
        btnConfirmarCorreo = (TextView) view.findViewById(R.id.confirmar_correo);
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf"));

        txtNoMessage = (TextView) view.findViewById(R.id.txt_no_message);
        txtNoMessage.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        // Binding must precede setUpRecyclerView, which uses the bound mailboxRecyclerView; the
        // two text views above are found first because showProgressbar and setUpRecyclerView also
        // use them.
        ButterKnife.bind(this, view);

        MainActivity.getMainActivity().showToolbarImg(false);
        MainActivity.getMainActivity().changeToolbarTitle("Mi Buzón");

        setUpRecyclerView();

        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Eliminando conversación");
        dialog.setCanceledOnTouchOutside(false);

        // The presenter is created here, so onResume, which runs after onCreateView, can rely on
        // it being set.
        presenter = new ConversationPresenterImpl(this, getContext());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so returning from ConversationActivity shows the current list;
        // the token is sent with the prefix clp_usid=.
        showProgressbar(true);
        presenter.getConversationList("clp_usid=".concat(UserUtils.retrieveTokenUser()),
                "page", "1");
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Same request as onResume, with the spinner shown until onSuccess or onError hides
            // it.
            case R.id.action_refresh:
                showProgressbar(true);
                presenter.getConversationList("clp_usid=".concat(UserUtils.retrieveTokenUser()),
                        "page", "1");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Showing the spinner hides both the list and the empty-state text; hiding it reveals the list
     * but leaves the empty text as it is, so callers set that text themselves.
     */
    public void showProgressbar(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            mailboxRecyclerView.setVisibility(View.GONE);
            txtNoMessage.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            mailboxRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null and isShowing checks make repeated calls with the same value do nothing.
     */
    public void showDialog(boolean show) {
        if (show) {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    private void setUpRecyclerView() {
        mailboxRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The anonymous subclass only supplies the row view; each row inflates conversation_item
        // into a ConversationViewHolder.
        adapter = new BaseRecyclerViewAdapter<Conversation, ConversationViewHolder>(getContext()) {
            @Override
            protected ConversationViewHolder onCreateItemView(LayoutInflater inflater, ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.conversation_item, parent, false);
                return new ConversationViewHolder(view);
            }
        };
        adapter.setOnItemClickListener(this);
        adapter.setLongListener(this);
        mailboxRecyclerView.setAdapter(adapter);
        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        } else {
            btnConfirmarCorreo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Conversation.ListConversation listConversation) {
        // Replaces all rows with the returned list rather than appending, since this fragment only
        // ever requests page 1.
        adapter.setAll(listConversation.getList());
        showProgressbar(false);
        txtNoMessage.setVisibility(View.GONE);
    }

    @Override
    public void onError(int code, String error) {
        if (error != null) {
            // This exact server message is treated as an empty mailbox: the empty-state text
            // replaces both spinner and list, with no snackbar.
            if (error.equals("No conversations were found.")) {
                txtNoMessage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                mailboxRecyclerView.setVisibility(View.GONE);
            } else {
                DialogHelper.topSnackBar(mailBoxLayout, error);
                showProgressbar(false);
            }
        } else {
            // A null error message is reported as the connection error from string resources.
            DialogHelper.topSnackBar(mailBoxLayout, getString(R.string.error_conexion));
            showProgressbar(false);
        }
    }

    @Override
    public void onDeleteSuccess(SimpleResponse response, int position) {
        showDialog(false);
        // position is the one captured at long-press time, so the removed row is the one the user
        // confirmed as long as the list did not change in between.
        adapter.remove(position);
    }

    @Override
    public void onDeleteError(String error) {
        showDialog(false);
        DialogHelper.topSnackBar(mailBoxLayout, error);
    }

    @Override
    public void onClickItem(Conversation conversation, View v, int position) {
        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        // The conversation id and the other user's names are passed under the keys id-extra and
        // receiver-extra.
        intent.putExtra("id-extra", conversation.getId());
        intent.putExtra("receiver-extra", conversation.getUser().getNames());
        startActivity(intent);
    }

    @Override
    public void onLongClickItem(final Conversation conversation, View v, final int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(getString(R.string.warning));
        String message = String.format(getString(R.string.delete_conversation_message),
                conversation.getUser().getNames());
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The progress dialog stays up until onDeleteSuccess or onDeleteError hides it;
                // MAILBOX_TYPE and the row position go to the presenter so the position can come
                // back in onDeleteSuccess.
                showDialog(true);
                presenter.deleteConversation("clp_usid=".concat(UserUtils.retrieveTokenUser()),
                    conversation.getId(), ConversationPresenterImpl.MAILBOX_TYPE, position);
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }
}
