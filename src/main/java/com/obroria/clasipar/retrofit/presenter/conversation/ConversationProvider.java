/*
 * Groups the two contracts of the conversation flow. Interactor carries requests toward the
 * network layer, and DataOutput carries their results back, with one success method and one error
 * method per request.
 */
package com.obroria.clasipar.retrofit.presenter.conversation;

import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.model.Message;
import com.obroria.clasipar.model.SimpleResponse;

public interface ConversationProvider {
    /**
     * Has the same operations as ConversationPresenter and passes their parameters through
     * unchanged.
     */
    interface Interactor {
        void getConversationList(String user, String param, String value);

        void getConversation(String user, String idConversation);

        void sendMessage(String user, int idConversation, String message);

        void createConversation(String user, String adId, String message);

        void deleteConversation(String cookie, String id, int tipo, int position);
    }

    /**
     * Implemented by the presenter. tipo and position in the delete callbacks echo the values
     * given to deleteConversation.
     */
    interface DataOutput {
        void conversationListSuccess(Conversation.ListConversation list);

        void conversationListError(int code, String message);

        void conversationSuccess(Message.ListMessages messages);

        void conversationError(int code, String message);

        void sendMessageSuccess(Message.MessageResponse response);

        void sendMessageError(String error);

        void createConversationSuccess(Conversation.Response response);

        void createConversationError(int code, String message);

        void deleteConversationSuccess(SimpleResponse response, int tipo, int position);

        void deleteConversationError(String error, int tipo);
    }
}
