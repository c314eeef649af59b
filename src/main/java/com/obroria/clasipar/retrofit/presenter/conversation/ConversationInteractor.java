/*
 * Forwards each conversation request unchanged to a ConversationRepositoryImpl that it creates,
 * and adds no logic of its own. The DataOutput given to the constructor is handed to the
 * repository, which reports results to it directly, so replies never pass back through this class.
 */
package com.obroria.clasipar.retrofit.presenter.conversation;

public class ConversationInteractor implements ConversationProvider.Interactor {

    ConversationProvider.DataOutput output;
    private ConversationRepositoryImpl repository;


    public ConversationInteractor(ConversationProvider.DataOutput output) {
        this.output = output;
        // The repository is built with the same output, so whoever constructs this interactor
        // receives the result callbacks.
        repository = new ConversationRepositoryImpl(output);
    }

    @Override
    public void getConversationList(String user, String param, String value) {
        repository.getConversations(user, param, value);
    }

    @Override
    public void getConversation(String user, String idConversation) {
        repository.getConversation(user, idConversation);
    }

    @Override
    public void sendMessage(String user, int idConversation, String message) {
        repository.sendMessage(user, idConversation, message);
    }

    @Override
    public void createConversation(String user, String adId, String message) {
        repository.createConversation(user, adId, message);
    }

    @Override
    public void deleteConversation(String cookie, String id, int tipo, int position) {
        repository.deleteConversation(cookie, id, tipo, position);
    }

}
