/*
 * Performs the conversation HTTP calls through the service from ServiceHelper and reports their
 * outcomes to the DataOutput it was given. Each public method builds a Retrofit Call, attaches an
 * anonymous Callback and enqueues it, so the method returns before the request finishes and
 * results arrive later through output. All five flows follow one pattern: a successful response
 * forwards the body, an HTTP error has its body converted to SimpleResponse for its code and
 * message, and a transport failure is reported with code 500 where the callback carries a code.
 * The retrofit and context fields serve only error conversion and error strings.
 */
package com.obroria.clasipar.retrofit.presenter.conversation;

import android.content.Context;

import com.obroria.clasipar.AppClasipar;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.model.Message;
import com.obroria.clasipar.model.SimpleResponse;
import com.obroria.clasipar.utils.ServiceHelper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ConversationRepositoryImpl {
    /**
     * Receives the results; it is set once in the constructor and called from the callbacks after
     * each request completes.
     */
    ConversationProvider.DataOutput output;
    /**
     * Holds the Retrofit instance from ServiceHelper's static field, read at construction. It is
     * used here only to obtain a converter that parses error bodies into SimpleResponse.
     */
    private Retrofit retrofit;
    /**
     * Application context from AppClasipar, used only to resolve error string resources when a
     * host lookup fails.
     */
    private Context context;


    public ConversationRepositoryImpl(ConversationProvider.DataOutput output) {
        context = AppClasipar.getContext();
        this.output = output;
        retrofit = ServiceHelper.retrofit;
    }

    /**
     * Fetches the user's conversation list filtered by param and value. Results go to
     * conversationListSuccess or conversationListError.
     */
    public void getConversations(String user, String param, String value) {
        Call<Conversation.ListConversation> call = ServiceHelper.getInstance().getConversationService().getConversationList(user, param, value);
        Callback<Conversation.ListConversation> callback = new Callback<Conversation.ListConversation>() {
            @Override
            public void onResponse(Call<Conversation.ListConversation> call, Response<Conversation.ListConversation> response) {
                // isSuccessful covers HTTP statuses 200 to 299, and the body is passed on as is.
                if (response.isSuccessful()) {
                    output.conversationListSuccess(response.body());
                } else {
                    // For a non-2xx status, the error body is converted to SimpleResponse through
                    // the Retrofit instance's converter, so the server's own code and message are
                    // reported.
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse error = converter.convert(response.errorBody());
                        output.conversationListError(error.getCode(), error.getMessage());
                    } catch (IOException e) {
                        // If the error body cannot be converted, the HTTP status code (for example
                        // 404) is reported together with the exception text.
                        output.conversationListError(response.code(), e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Conversation.ListConversation> call, Throwable t) {
                // UnknownHostException is thrown when the host name cannot be resolved, for
                // example with no network, and it gets a readable resource string instead of the
                // raw exception text. Both branches report code 500 whatever the cause.
                if (t instanceof UnknownHostException) {
                    output.conversationListError(500, context.getString(R.string.error));
                } else {
                    output.conversationListError(500, t.getLocalizedMessage());
                }
            }
        };
        // enqueue runs the request asynchronously, so this method returns at once and output is
        // called later from the callback.
        call.enqueue(callback);
    }

    /**
     * Loads the messages of one conversation, with the same handling as getConversations. Results
     * are sent to conversationSuccess or conversationError.
     */
    public void getConversation(String user, String idConversation) {
        Call<Message.ListMessages> call = ServiceHelper.getInstance().getConversationService().getConversation(user, idConversation);
        Callback<Message.ListMessages> callback = new Callback<Message.ListMessages>() {
            @Override
            public void onResponse(Call<Message.ListMessages> call, Response<Message.ListMessages> response) {
                if (response.isSuccessful()) {
                    output.conversationSuccess(response.body());
                } else {
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse error = converter.convert(response.errorBody());
                        output.conversationError(error.getCode(), error.getMessage());
                    } catch (IOException e) {
                        output.conversationError(response.code(), e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Message.ListMessages> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    output.conversationError(500, context.getString(R.string.error));
                } else {
                    output.conversationError(500, t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Posts a JSON body built from the id and text; for example, id 12 and "hi" give
     * {"conversation_id":12,"message":"hi"}. Error callbacks carry only a message, so the HTTP
     * status and the server code are not passed on in this flow.
     */
    public void sendMessage(String user, int idConversation, String message) {
        JSONObject jsonBody;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("conversation_id", idConversation);
            jsonBody.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
            // On JSONException nothing is sent and output is not called, so the caller gets no
            // reply in that case.
            return;
        }
        String requestBody = jsonBody.toString();
        // The JSON text is sent as the raw request body with content type application/json, rather
        // than having a Retrofit converter serialize an object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);
        Call<Message.MessageResponse> call = ServiceHelper.getInstance().getConversationService().sendMessage(user, body);
        Callback<Message.MessageResponse> callback = new Callback<Message.MessageResponse>() {
            @Override
            public void onResponse(Call<Message.MessageResponse> call, Response<Message.MessageResponse> response) {
                if (response.isSuccessful()) {
                    output.sendMessageSuccess(response.body());
                } else {
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse error = converter.convert(response.errorBody());
                        output.sendMessageError(error.getMessage());
                    } catch (IOException e) {
                        output.sendMessageError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Message.MessageResponse> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    // A failed host lookup maps to the internet_error string here. The list,
                    // conversation and create flows use the generic error string instead.
                    output.sendMessageError(context.getString(R.string.internet_error));
                } else {
                    output.sendMessageError(t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * adId is parsed to an int and sent under "ad_id", for example "57" gives
     * {"ad_id":57,"message":"..."}. If JSONException is thrown, nothing is sent and output is
     * never called.
     */
    public void createConversation(String user, String adId, String message) {
        JSONObject jsonBody;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("ad_id", Integer.parseInt(adId));
            jsonBody.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String requestBody = jsonBody.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);
        Call<Conversation.Response> call = ServiceHelper.getInstance().getConversationService().createConversation(user, body);
        Callback<Conversation.Response> callback = new Callback<Conversation.Response>() {
            @Override
            public void onResponse(Call<Conversation.Response> call, Response<Conversation.Response> response) {
                // Success passes the server's Conversation.Response to createConversationSuccess.
                // Errors follow the same code and message rules as getConversations.
                if (response.isSuccessful()) {
                    output.createConversationSuccess(response.body());

                } else {
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse error = converter.convert(response.errorBody());
                        output.createConversationError(error.getCode(), error.getMessage());
                    } catch (IOException e) {
                        output.createConversationError(response.code(), e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Conversation.Response> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    output.createConversationError(500, context.getString(R.string.error));
                } else {
                    output.createConversationError(500, t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Deletes the conversation with this id. tipo and position are not sent to the server; the
     * callback captures them and returns them with the result, so the presenter can pick the view
     * and the view can act on that list position.
     */
    public void deleteConversation(String cookie, String id, int tipo, int position) {
        Call<SimpleResponse> call = ServiceHelper.getInstance().getConversationService().deleteConversation(cookie, id);
        Callback<SimpleResponse> callback = new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    output.deleteConversationSuccess(response.body(), tipo, position);
                } else {
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse error = converter.convert(response.errorBody());
                        // Only the message is forwarded, together with tipo, because the presenter
                        // needs tipo to choose which view is told of the failure.
                        output.deleteConversationError(error.getMessage(), tipo);
                    } catch (IOException e) {
                        output.deleteConversationError(e.getLocalizedMessage(), tipo);
                    }
                }

            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    output.deleteConversationError(context.getString(R.string.internet_error), tipo);
                } else {
                    output.deleteConversationError(t.getLocalizedMessage(), tipo);
                }
            }
        };
        call.enqueue(callback);
    }
}
