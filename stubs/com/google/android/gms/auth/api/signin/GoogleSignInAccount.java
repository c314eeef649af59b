// Stand-in for Play services' GoogleSignInAccount: the signed-in account (no photo).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String givenName;
    private final String familyName;
    private final String email;

    /** The name's first word is the given name, the rest the family name. */
    public GoogleSignInAccount(String id, String name, String email) {
        String trimmed = name == null ? "" : name.trim();
        int space = trimmed.indexOf(' ');
        this.id = id;
        this.givenName = space < 0 ? trimmed : trimmed.substring(0, space);
        this.familyName = space < 0 ? "" : trimmed.substring(space + 1).trim();
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
