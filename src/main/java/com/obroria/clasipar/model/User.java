package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A user: the session reply (token, id, status), the profile, and the body of a registration.
 */
public class User {
    @SerializedName("id")
    private int id;
    @SerializedName("token")
    private String token;
    @SerializedName("status")
    private int status;
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("user_email")
    private String userEmail;
    @SerializedName("user_password")
    private String userPassword;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("phone_num")
    private String phoneNum;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("location_id")
    private int locationId;
    @SerializedName("location")
    private String location;
    @SerializedName("list_locations")
    private List<Location> listLocations;
    @SerializedName("metadata")
    private Metadata metadata;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocation() {
        return location;
    }

    public List<Location> getListLocations() {
        return listLocations;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {
        @SerializedName("url_pic")
        private UrlPic urlPic;

        public UrlPic getUrlPic() {
            return urlPic;
        }
    }

    public static class UrlPic {
        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Body of a profile edit; fields left null are not sent.
     */
    public static class EditUser {
        @SerializedName("user_id")
        private int userId;
        @SerializedName("location_id")
        private int locationId;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("phone_num")
        private String phoneNum;
        @SerializedName("location")
        private String location;
        @SerializedName("birthday")
        private String birthday;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setLocationId(int locationId) {
            this.locationId = locationId;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
