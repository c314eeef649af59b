/*
 * Gson models for the inbox: ListConversation wraps the conversations, each of which names a user
 * through the nested User type. Message reuses the same User type for its sender.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A conversation in the inbox: the other user, the last message and its time
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class Conversation {
    @SerializedName("id")
    private String id;
    @SerializedName("user")
    private User user;
    @SerializedName("message")
    private String message;
    @SerializedName("timestamp")
    private String timestamp;

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Setters let a User be filled in code as well as parsed.
     */
    public static class User {
        @SerializedName("names")
        private String names;
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }
    }

    public static class ListConversation {
        @SerializedName("list")
        private List<Conversation> list;

        public List<Conversation> getList() {
            return list;
        }
    }

    /**
     * This class has no fields, so Gson ignores every key of a body parsed into it. An instance
     * carries nothing but the fact that parsing succeeded.
     */
    public static class Response {
    }
}
