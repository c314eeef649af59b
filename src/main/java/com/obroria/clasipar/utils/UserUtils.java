/*
 * Stores and reads the signed-in user's session data (login type, user text, status, password,
 * name, contact details, profile picture URL, id, two tokens and social login details) in the
 * default shared preferences of the context returned by AppClasipar.getContext(). Most methods
 * come in save/retrieve pairs that share state only through one preference key, written with
 * apply() and read back with a fixed fallback when the key was never written. Social login details
 * are flattened into three strings on save and rebuilt into a LoginSocial on retrieve. Two
 * independent helpers check email text and convert dp to pixels.
 */
package com.obroria.clasipar.utils;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Patterns;

import com.obroria.clasipar.AppClasipar;
import com.obroria.clasipar.model.LoginSocial;

/**
 * Clase para manejar las preferencias compartidas
 * Shared Preferences Manager Class
 *
 */
public class UserUtils {

    /*
    Tipos de Inicios de Sesión
    Types of Logins
     */
    public static final int LOGIN_NORMAL = 1;
    /**
     * Pass LOGIN_NORMAL or LOGIN_SOCIAL to saveTypeOfLogin; retrieveTypeOfLogin falls back to
     * LOGIN_NORMAL when nothing has been stored yet.
     */
    public static final int LOGIN_SOCIAL = 2;
    public static final String TOKEN_HEADER = "clp_usid=";
    /*
    Constantes para los SharedPreferences
    Constants for the SP
     */
    private static String TOKEN_BASIC_KEY = "TOKEN_BASIC_KEY";
    /**
     * These strings are the actual keys in the preferences file, so renaming one makes values
     * saved earlier under the old key unreachable, and two constants sharing a value would
     * overwrite each other.
     */
    private static String TOKEN_USER_KEY = "TOKEN_USER_KEY";
    private static String USER_KEY = "USER_KEY";
    private static String USER_ID_KEY = "USER_ID_KEY";
    private static String USER_STATUS = "USER_STATUS_KEY";
    private static String USER_NAME = "USER_NAME_KEY";
    private static String USER_EMAIL = "USER_EMAIL_KEY";
    private static String USER_PHONE = "USER_PHONE_KEY";
    private static String USER_PROFILE_URL_KEY = "USER_PROFILE_KEY";
    private static String PASSWORD_KEY = "PASSWORD_KEY";
    private static String TYPE_OF_LOGIN_KEY = "TYPE_OF_LOGIN_KEY";
    private static String SOCIAL_METHOD_KEY = "SOCIAL_METHOD_KEY";
    private static String SOCIAL_ID_KEY = "SOCIAL_ID_KEY";
    private static String SOCIAL_EMAIL_KEY = "SOCIAL_EMAIL_KEY";

    /**
     * apply() updates the in-memory preferences at once, so a following retrieve in the same
     * process sees the new value, while the disk write happens in the background.
     */
    public static void saveTypeOfLogin(int typeOfLogin) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putInt(TYPE_OF_LOGIN_KEY, typeOfLogin).apply();
    }

    public static int retrieveTypeOfLogin() {
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getInt(TYPE_OF_LOGIN_KEY, LOGIN_NORMAL);
    }

    public static void saveUser(String user) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(USER_KEY, user).apply();
    }

    public static String retrieveUser() {
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(USER_KEY, "");
    }

    public static void saveUserStatus(int status) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putInt(USER_STATUS, status).apply();
    }

    public static int retrieveUserStatus() {
        // Returns 5 when no status was ever saved, so callers cannot tell a stored 5 from a
        // missing value.
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getInt(USER_STATUS, 5);
    }

    public static void savePassword(String password) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(PASSWORD_KEY, password).apply();
    }

    public static String retrievePassword() {
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(PASSWORD_KEY, "");
    }


    public static void saveName(String name) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(USER_NAME, name).apply();
    }

    public static String retrieveName() {
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(USER_NAME, "");
    }

    public static void saveEmail(String email) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(USER_EMAIL, email).apply();
    }

    public static String retrieveEmail() {
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(USER_EMAIL, "");
    }

    public static void savePhone(String phone) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(USER_PHONE, phone).apply();
    }

    public static String retrievePhone() {
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(USER_PHONE, "");
    }

    public static void saveProfileUrl(String profilePic) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(USER_PROFILE_URL_KEY, profilePic).apply();
    }

    public static String retrieveProfileUrl() {
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(USER_PROFILE_URL_KEY, "");
    }

    public static void saveId(int id) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putInt(USER_ID_KEY, id).apply();
    }

    public static int retrieveId() {
        // Returns 0 when no id was saved.
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getInt(USER_ID_KEY, 0);
    }

    public static void saveTokenBasic(String token) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(TOKEN_BASIC_KEY, token).apply();
    }

    public static String retrieveTokenBasic() {
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(TOKEN_BASIC_KEY, "");
    }

    public static void saveTokenUser(String token) {
        PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(TOKEN_USER_KEY, token).apply();
    }

    public static String retrieveTokenUser() {
        return PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(TOKEN_USER_KEY, "");
    }

    public static void saveLoginSocial(LoginSocial loginSocial) {
        // A null argument clears the three social keys by writing empty strings rather than
        // removing them, so retrieveLoginSocial later receives three empty strings.
        if(loginSocial != null){
            // The method is stored before the switch, so a method matching no case is still saved,
            // while the id and email keys keep whatever values they held before.
            PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(SOCIAL_METHOD_KEY, loginSocial.getSocial().getMethod()).apply();
            switch (loginSocial.getSocial().getMethod()){
                // Each case reads the id and email from the provider object matching the method
                // string, for example getFacebook() for "facebook", and commits each key with its
                // own apply().
                case "facebook":
                    PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(SOCIAL_ID_KEY, loginSocial.getSocial().getFacebook().getId()).apply();
                    PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(SOCIAL_EMAIL_KEY, loginSocial.getSocial().getFacebook().getEmail()).apply();
                    break;
                case "twitter":
                    PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(SOCIAL_ID_KEY, loginSocial.getSocial().getTwitter().getId()).apply();
                    PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(SOCIAL_EMAIL_KEY, loginSocial.getSocial().getTwitter().getEmail()).apply();
                    break;
                case "googleplus":
                    PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(SOCIAL_ID_KEY, loginSocial.getSocial().getGooglePlus().getId()).apply();
                    PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(SOCIAL_EMAIL_KEY, loginSocial.getSocial().getGooglePlus().getEmail()).apply();
                    break;
            }
        }else{
            PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(SOCIAL_METHOD_KEY, "").apply();
            PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(SOCIAL_ID_KEY, "").apply();
            PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).edit().putString(SOCIAL_EMAIL_KEY, "").apply();
        }
    }

    public static LoginSocial retrieveLoginSocial() {
        // Rebuilds the object from the three stored strings, with an empty string as the fallback
        // for any missing key, and passes empty strings for the four remaining arguments of
        // CreateModelsUtil.createLoginSocial.
        return CreateModelsUtil.createLoginSocial(
                PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(SOCIAL_METHOD_KEY, ""),
                PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(SOCIAL_ID_KEY, ""),
                PreferenceManager.getDefaultSharedPreferences(AppClasipar.getContext()).getString(SOCIAL_EMAIL_KEY, ""),
                "", "", "","");
    }

    public static boolean isValidEmail(CharSequence target) {
        // A null input returns false before the matcher is built; otherwise matches() requires the
        // whole sequence to fit Patterns.EMAIL_ADDRESS, so surrounding spaces or extra text make
        // it fail.
        if (target == null)
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static int convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi the factor is 3, so 16 dp
        // gives 48.0 px, and at 240 dpi the factor is 1.5, so 10.5 dp gives 15.75 px.
        float px = dp * (metrics.densityDpi / 160f);
        // The int cast truncates toward zero instead of rounding, so the 15.75 px from the example
        // above becomes 15.
        return (int) px;
    }
}
