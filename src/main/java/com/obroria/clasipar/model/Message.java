/*
 * Gson models for a conversation thread: ListMessages gives a title and its messages. Each message
 * has its text, a Conversation.User and a timestamp. MessageResponse reads back a single id.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A message of a conversation; timestamp as "yyyy-MM-dd HH:mm:ss".
 */
public class Message {
    @SerializedName("id")
    private String id;
    @SerializedName("message")
    private String message;
    @SerializedName("user")
    private Conversation.User user;
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Setters for the id, text, user and timestamp let a Message be built in code, not only
     * parsed.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Conversation.User getUser() {
        return user;
    }

    public void setUser(Conversation.User user) {
        this.user = user;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public static class ListMessages {
        @SerializedName("title")
        private String title;
        @SerializedName("messages")
        private List<Message> messages;

        public String getTitle() {
            return title;
        }

        public List<Message> getMessages() {
            return messages;
        }
    }

    /**
     * Only the id is read; any other keys in the response are ignored.
     */
    public static class MessageResponse {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
