/*
 * Declares the messaging endpoints as a Retrofit interface, whose calls are built by Retrofit and
 * return Call objects that still have to be executed or enqueued. Each method sends the session
 * string as a Cookie header and the vendor JSON content type. Conversations are listed by two path
 * segments, opened and deleted by id, created with a POST and given new messages with a PUT.
 * Because these path values are marked encoded, they are inserted as passed, so callers must
 * escape reserved characters, and a value containing a slash adds segments.
 */
package com.obroria.clasipar.retrofit.services;

import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.model.Message;
import com.obroria.clasipar.model.SimpleResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * createConversation and sendMessage use the same "conversations" path, so only the HTTP method
 * decides whether a conversation is created or a message is added. Both bodies are raw RequestBody
 * objects that the caller builds.
 */
public interface ConversationService {


  //Ver las conversaciones
  @GET("conversations/list/{param}/{value}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Conversation.ListConversation> getConversationList (@Header("Cookie") String cookie, @Path(value= "param", encoded = true) String param,@Path(value= "value", encoded = true) String value);

  //Obtener todos los mensajes de una conversacion by Post id
  @GET ("conversations/{id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Message.ListMessages> getConversation (@Header("Cookie") String cookie, @Path(value ="id", encoded = true) String id);

  //Crea conversacion
  @POST ("conversations")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Conversation.Response> createConversation(@Header("Cookie") String cookie, @Body RequestBody data);


  //Enviar mensaje
  @PUT("conversations")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Message.MessageResponse> sendMessage(@Header("Cookie") String cookie, @Body RequestBody conversation);


  //Eliminar conversasion
  @DELETE ("conversations/{id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<SimpleResponse> deleteConversation(@Header("Cookie") String cookie, @Path(value ="id", encoded = true) String id);
}
