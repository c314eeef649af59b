/*
 * Callbacks a mailbox screen receives for loading the conversation list and for deleting one
 * conversation at a list position.
 */
package com.obroria.clasipar.ui.fragments.myMailBox;

import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.model.SimpleResponse;

public interface MyMailBoxView {

    void onSuccess(Conversation.ListConversation listConversation);
    void onError(int code, String error);
    void onDeleteSuccess(SimpleResponse response, int position);
    void onDeleteError(String error);
}
