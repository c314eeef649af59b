package com.obroria.clasipar.utils;

import com.obroria.clasipar.AppClasipar;
import com.obroria.clasipar.R;
import com.obroria.clasipar.retrofit.services.AdsService;
import com.obroria.clasipar.retrofit.services.ConversationService;
import com.obroria.clasipar.retrofit.services.UserService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance and the services built from it. The base URL (the string
 * resource api_base_url) is the API host root, because AdsService has absolute paths.
 * retrofit is built when the class loads, so it can be read before getInstance() is called.
 */
public class ServiceHelper {

    public static Retrofit retrofit;

    private static ServiceHelper instance;

    private final UserService userService;
    private final AdsService adsService;
    private final ConversationService conversationService;

    static {
        retrofit = new Retrofit.Builder()
                .baseUrl(AppClasipar.getContext().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private ServiceHelper() {
        userService = retrofit.create(UserService.class);
        adsService = retrofit.create(AdsService.class);
        conversationService = retrofit.create(ConversationService.class);
    }

    public static synchronized ServiceHelper getInstance() {
        if (instance == null) {
            instance = new ServiceHelper();
        }
        return instance;
    }

    public UserService getUserService() {
        return userService;
    }

    public AdsService getAdsService() {
        return adsService;
    }

    public ConversationService getConversationService() {
        return conversationService;
    }
}
