/*
 * Gson model of the body for a social sign-in: LoginSocial holds a type and a Social, which names
 * the method and holds one account object per network. The three account classes add nothing to
 * Account. Each therefore serializes to the same id, email, picture, name and phone keys, just
 * under its own facebook, twitter or googleplus key in Social.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a social sign-in: the method and the account of that network.
 */
public class LoginSocial {
    @SerializedName("type")
    private String type;
    @SerializedName("social")
    private Social social;

    public void setType(String type) {
        this.type = type;
    }

    public Social getSocial() {
        return social;
    }

    public void setSocial(Social social) {
        this.social = social;
    }

    public static class Social {
        @SerializedName("method")
        private String method;
        /**
         * Gson omits null fields by default, so only the accounts that were set through their
         * setters appear in the JSON.
         */
        @SerializedName("facebook")
        private Facebook facebook;
        @SerializedName("twitter")
        private Twitter twitter;
        @SerializedName("googleplus")
        private GooglePlus googlePlus;

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public Facebook getFacebook() {
            return facebook;
        }

        public void setFacebook(Facebook facebook) {
            this.facebook = facebook;
        }

        public Twitter getTwitter() {
            return twitter;
        }

        public void setTwitter(Twitter twitter) {
            this.twitter = twitter;
        }

        public GooglePlus getGooglePlus() {
            return googlePlus;
        }

        public void setGooglePlus(GooglePlus googlePlus) {
            this.googlePlus = googlePlus;
        }
    }

    /**
     * Gson serializes superclass fields, so each subclass below writes all six keys. Only id and
     * email can be read back; the other four fields are write-only.
     */
    public static class Account {
        @SerializedName("id")
        private String id;
        @SerializedName("email")
        private String email;
        @SerializedName("profile_pic_url")
        private String profilePicURL;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("phone_number")
        private String phoneNumber;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setProfilePicURL(String profilePicURL) {
            this.profilePicURL = profilePicURL;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * These are empty subclasses that give the three Social fields distinct types.
     */
    public static class Facebook extends Account {
    }

    public static class Twitter extends Account {
    }

    public static class GooglePlus extends Account {
    }
}
