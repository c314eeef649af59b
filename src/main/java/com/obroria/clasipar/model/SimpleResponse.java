package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the error replies (and of the replies whose content is not used): a code and a message.
 */
public class SimpleResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
