/*
 * Request operations a screen calls to list, load, send to, create and delete conversations; the
 * results come back later through ConversationProvider.DataOutput.
 */
package com.obroria.clasipar.retrofit.presenter.conversation;

public interface ConversationPresenter {
    void getConversationList(String cookie, String param, String value);

    void getConversation(String user, String idConversation);

    void sendMessage(String user, int idConversation, String message);

    void createConversation(String user, String adId, String message);

    void deleteConversation(String cookie, String id, int tipo, int position);
}
