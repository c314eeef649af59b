/*
 * Connects one of three screens to the conversation data layer. Requests from a view pass through
 * the Interactor, and the DataOutput callbacks that come back are routed to the screen this
 * instance was built for. Each constructor stores the context and one view, then creates an
 * Interactor with this object as its output, so results return here. List callbacks go to the
 * mailbox view, single-conversation and send callbacks to the conversation view, and create
 * callbacks to the create view. Delete callbacks go to whichever of the first two views tipo
 * selects.
 */
package com.obroria.clasipar.retrofit.presenter.conversation;

import android.content.Context;

import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.model.Message;
import com.obroria.clasipar.model.SimpleResponse;
import com.obroria.clasipar.ui.activities.createConversation.CreateConversationView;
import com.obroria.clasipar.ui.activities.message.ConversationView;
import com.obroria.clasipar.ui.fragments.myMailBox.MyMailBoxView;

public class ConversationPresenterImpl implements ConversationPresenter, ConversationProvider.DataOutput {

    /**
     * These are the values for tipo in deleteConversation. They travel to the repository and back
     * unchanged and decide which view receives the delete result.
     */
    public static int MAILBOX_TYPE = 0;
    public static int CONVERSATION_TYPE = 1;
    private ConversationProvider.Interactor interactor;
    MyMailBoxView view;
    ConversationView conversationView;
    CreateConversationView createConversationView;
    Context context;


    /**
     * This is the mailbox screen constructor. conversationView and createConversationView stay
     * null, so this instance should only be used for calls whose callbacks go to view.
     */
    public ConversationPresenterImpl(MyMailBoxView view, Context context) {
        this.view = view;
        this.context = context;
        this.interactor = new ConversationInteractor(this);
    }

    /**
     * This is the conversation screen constructor. view and createConversationView stay null, so
     * list calls and MAILBOX_TYPE deletes need the mailbox constructor instead.
     */
    public ConversationPresenterImpl(ConversationView view, Context context) {
        this.conversationView = view;
        this.context = context;
        this.interactor = new ConversationInteractor(this);
    }

    public ConversationPresenterImpl(CreateConversationView view, Context context) {
        this.createConversationView = view;
        this.context = context;
        interactor = new ConversationInteractor(this);
    }

    @Override
    public void getConversationList(String user, String param, String value) {
        interactor.getConversationList(user, param, value);
    }

    @Override
    public void getConversation(String user, String idConversation) {
        interactor.getConversation(user, idConversation);
    }

    @Override
    public void sendMessage(String user, int idConversation, String message) {
        interactor.sendMessage(user, idConversation, message);
    }

    @Override
    public void createConversation(String user, String adId, String message) {
        interactor.createConversation(user, adId, message);
    }

    @Override
    public void deleteConversation(String cookie, String id, int tipo, int position) {
        interactor.deleteConversation(cookie, id, tipo, position);
    }


    @Override
    public void conversationListSuccess(Conversation.ListConversation list) {
        view.onSuccess(list);
    }

    @Override
    public void conversationListError(int code, String message) {
        view.onError(code, message);
    }

    @Override
    public void conversationSuccess(Message.ListMessages messages) {
        conversationView.onSuccess(messages);
    }

    /**
     * The code is not forwarded; ConversationView receives only the message text.
     */
    @Override
    public void conversationError(int code, String errorMessage) {
        conversationView.onError(errorMessage);
    }

    @Override
    public void sendMessageSuccess(Message.MessageResponse messageResponse) {
        conversationView.onSendMessageSuccess(messageResponse);
    }

    @Override
    public void sendMessageError(String error) {
        conversationView.onSendMessageError(error);
    }

    @Override
    public void createConversationSuccess(Conversation.Response response) {
        createConversationView.onSuccess(response);
    }

    @Override
    public void createConversationError(int code, String message) {
        createConversationView.OnError(code, message);
    }

    @Override
    public void deleteConversationSuccess(SimpleResponse response, int tipo, int position) {
        // Routes the result by tipo. For example, tipo 1 sends the response and list position to
        // conversationView. A tipo other than 0 or 1 drops the result without notifying any view.
        if (tipo == MAILBOX_TYPE) {
            view.onDeleteSuccess(response, position);
        } else if (tipo == CONVERSATION_TYPE) {
            conversationView.onDeleteSuccess(response, position);
        }
    }

    @Override
    public void deleteConversationError(String error, int tipo) {
        if (tipo == MAILBOX_TYPE) {
            view.onDeleteError(error);
        } else if (tipo == CONVERSATION_TYPE) {
            conversationView.onDeleteError(error);
        }
    }

}
