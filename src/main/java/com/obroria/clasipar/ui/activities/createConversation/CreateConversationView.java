/*
 * Callbacks through which the create-conversation screen receives a loaded user, a created
 * conversation, or an error.
 */
package com.obroria.clasipar.ui.activities.createConversation;

import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.model.User;

public interface CreateConversationView {
    void OnError(int statusCode, String message);
    void userOnSuccess(User user);
    void onSuccess(Conversation.Response response);
}
