/*
 * Callbacks a conversation screen receives for loading messages, sending one, and deleting the
 * conversation; each operation has a success and an error method.
 */
package com.obroria.clasipar.ui.activities.message;

import com.obroria.clasipar.model.Message;
import com.obroria.clasipar.model.SimpleResponse;

public interface ConversationView {

    void onSuccess(Message.ListMessages messages);

    void onError(String error);

    void onSendMessageSuccess(Message.MessageResponse response);

    void onSendMessageError(String error);

    void onDeleteSuccess(SimpleResponse response, int position);

    void onDeleteError(String error);
}
