/*
 * Sends account requests to a remote user service through Retrofit and reports every outcome to
 * one UserInteractor.DataOutput listener. Each request method builds the call, enqueues it, and
 * its callback routes the result to a matching success or error method on that listener. Non-2xx
 * bodies are decoded as SimpleResponse with the shared Retrofit converter, and a missing host is
 * reported as code 500 with a localized string. Facebook, Twitter and Google sign-ins gather
 * profile data from their SDKs, build a LoginSocial and pass it to loginSocial, which calls the
 * server. logOut is followed by a guest login, and it is that guest login that reports
 * logOutSuccess.
 */
package com.obroria.clasipar.retrofit.presenter.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obroria.clasipar.AppClasipar;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.LoginSocial;
import com.obroria.clasipar.model.SimpleResponse;
import com.obroria.clasipar.model.User;
import com.obroria.clasipar.ui.fragments.login.LoginFragment;
import com.obroria.clasipar.utils.CreateModelsUtil;
import com.obroria.clasipar.utils.ServiceHelper;
import com.obroria.clasipar.utils.SimpleSHA1;
import com.obroria.clasipar.utils.UserUtils;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds no per-request state apart from the fields below, so several requests can be in flight at
 * once, and each one reports back on its own through the same listener.
 */
public class UserRepositoryImpl implements UserRepository {
    /**
     * The one listener for all results; each operation calls exactly one of its success or error
     * methods, apart from the Facebook JSON branch below, which may call none.
     */
    private UserInteractor.DataOutput dataOutput;
    /**
     * Source of the Retrofit user service whose methods build every Call in this class.
     */
    private ServiceHelper serviceHelper;
    /**
     * The same Retrofit instance ServiceHelper exposes statically; used only to obtain a converter
     * that decodes error bodies with the same converters as successful ones.
     */
    private Retrofit retrofit;
    /**
     * Facebook login singleton; each loginFacebook call registers a fresh callback on it.
     */
    private LoginManager loginManager = LoginManager.getInstance();
    /**
     * Application context captured at construction and used only to read string resources; logOut
     * takes its own context parameter, which shadows this field inside that method.
     */
    private Context context = AppClasipar.getContext();

    /**
     * The listener must be set here; every callback dereferences it without a null check.
     */
    public UserRepositoryImpl(UserInteractor.DataOutput dataOutput) {
        this.dataOutput = dataOutput;
        this.serviceHelper = ServiceHelper.getInstance();
        this.retrofit = ServiceHelper.retrofit;
    }

    @Override
    public void registerUser(String authorization, User user) {
        // The authorization value is passed through untouched; this method adds no prefix to it.
        Call<SimpleResponse> call = serviceHelper.getUserService().register(authorization, user);
        Callback<SimpleResponse> callback = new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if(response.isSuccessful()) {
                    dataOutput.registerUserSuccess();
                }else{
                    // A non-2xx body is read as SimpleResponse so the server's own code and
                    // message reach the listener rather than the bare HTTP status.
                    Converter<ResponseBody, SimpleResponse> errorConverter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        // Reading the error body can throw IOException, in which case the HTTP
                        // status and the exception text are reported instead.
                        SimpleResponse simpleResponse = errorConverter.convert(response.errorBody());
                        // The code passed on is the one from the JSON body, which need not match
                        // response.code().
                        dataOutput.registerUserError(simpleResponse.getCode(), simpleResponse.getMessage());
                        //Llamar a modal error
                    } catch (IOException e) {
                        //Llamar a modal error catch
                        dataOutput.registerUserError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // UnknownHostException means the host name could not be resolved, usually because
                // there is no connectivity; it is reported as 500 with the generic error string,
                // while every other failure passes its own text on.
                if (t instanceof UnknownHostException) {
                    dataOutput.registerUserError(500, context.getString(R.string.error));
                } else {
                    dataOutput.registerUserError(500,t.getLocalizedMessage());
                }
            }
        };
        // enqueue runs the request off the calling thread; this method returns before any listener
        // method is called.
        call.enqueue(callback);
    }

    @Override
    public void editProfile(String authorization, User.EditUser editUser) {
        // Sends the edit payload as given; the changed fields are not stored locally here, unlike
        // changeEmail and changePassword.
        Call<SimpleResponse> call = serviceHelper.getUserService().editProfile(authorization, editUser);
        Callback<SimpleResponse> callback = new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if(response.isSuccessful()) {
                    dataOutput.editProfileSuccess();
                }else{
                    // The error body is not decoded here; a fixed Spanish message goes out with
                    // the HTTP status, so a 400 gives the code 400 and that same text.
                    dataOutput.editProfileError(response.code(), "Error al guardar cambios");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    // Unlike registerUser, a missing host here uses the internet_error string.
                    dataOutput.editProfileError(500, context.getString(R.string.internet_error));
                } else {
                    dataOutput.editProfileError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    @Override
    public void changeEmail(String authorization, int userId, final String newEmail, String pass) {
        // Parameters go as a string map; userId is turned into text, so 42 is sent as "42".
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("new_email", newEmail);
        params.put("current_password", pass);
        Call<SimpleResponse> call = serviceHelper.getUserService().changeEmail(authorization, params);
        Callback<SimpleResponse> callback = new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // The new email is used only after the server accepts the change, so a rejected
                // change leaves the stored email untouched.
                if (response.isSuccessful()) {
                    // newEmail is declared final so this anonymous callback can capture it.
                    UserUtils.saveUser(newEmail);
                    dataOutput.changeEmailSuccess();
                }else{
                    // Same error decoding as registerUser: the server's code and message when the
                    // body parses, otherwise the HTTP status with the IOException text.
                    Converter<ResponseBody, SimpleResponse> errorConverter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse = errorConverter.convert(response.errorBody());
                        dataOutput.changeEmailError(simpleResponse.getCode(), simpleResponse.getMessage());
                        //Llamar a modal error
                    } catch (IOException e) {
                        //Llamar a modal error catch
                        dataOutput.changeEmailError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    dataOutput.changeEmailError(500, context.getString(R.string.error));
                } else {
                    dataOutput.changeEmailError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }


    @Override
    public void changePassword(String authorization, int userId, String oldPassword, final String newPassword) {
        // The server expects four fields; the confirmation is filled from newPassword, so a caller
        // gives the new password once and both fields always match.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("current_password", oldPassword);
        params.put("new_password", newPassword);
        // With newPassword "abc", both new_password and new_password_confirm are sent as "abc".
        params.put("new_password_confirm", newPassword);
        Call<SimpleResponse> call = serviceHelper.getUserService().changePassword(authorization, params);

        Callback<SimpleResponse> callback = new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    // The locally stored password changes only after a successful response, so the
                    // stored value stays in step with the server.
                    UserUtils.savePassword(newPassword);
                    dataOutput.changePasswordSuccess();
                } else {
                    Converter<ResponseBody, SimpleResponse> errorConverter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse = errorConverter.convert(response.errorBody());
                        dataOutput.changePasswordError(simpleResponse.getCode(), simpleResponse.getMessage());
                        //Llamar a modal error
                    } catch (IOException e) {
                        //Llamar a modal error catch
                        dataOutput.changePasswordError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    dataOutput.changePasswordError(500, context.getString(R.string.error));
                } else {
                    dataOutput.changePasswordError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * type selects between a guest login, which comes from logOut, and a user login; any other
     * value takes the user branch.
     */
    @Override
    public void login(final String username, final String password, final int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // The login call carries no authorization header, only the username and password map.
        Call<User> call = serviceHelper.getUserService().login(params);

        Callback<User> callback = new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    // A guest login saves the returned token as the basic token and reports
                    // logOutSuccess, since it is the second step of logOut.
                    if (type == UserPresenterImpl.LOGIN_GUEST){
                        //Guardar el token del usuario invitado
                        UserUtils.saveTokenBasic(response.body().getToken());
                        // The listener gets no User object in this case, only the logout signal.
                        dataOutput.logOutSuccess();

                    }else{
                        //User logeado
                        User userResponse = response.body();
                        // The response user is given the email and password that were entered, so
                        // the listener receives them together with the server's data.
                        userResponse.setUserEmail(username);
                        userResponse.setUserPassword(password);
                        // Clearing the social record and marking the login as normal keeps later
                        // code from reusing data from an earlier social login.
                        UserUtils.saveLoginSocial(null);
                        UserUtils.saveTypeOfLogin(UserUtils.LOGIN_NORMAL);
                        // The original type goes back with the user so the listener can tell which
                        // login flow finished.
                        dataOutput.loginUserSuccess(userResponse, type);
                    }


                }else{
                    Converter<ResponseBody, SimpleResponse> errorConverter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse = errorConverter.convert(response.errorBody());
                        // For a guest login even an HTTP error ends in logOutSuccess, so logOut
                        // still reports completion when the guest login is rejected.
                        if (type == UserPresenterImpl.LOGIN_GUEST){
                            dataOutput.logOutSuccess();
                        }else if (simpleResponse.getMessage().equals("Unknown user or password")){
                            dataOutput.loginUserError(context.getResources().getString(R.string.user_not_found), type);
                        }else{
                            dataOutput.loginUserError(simpleResponse.getMessage(), type);
                        }

                        //Llamar a modal error
                    } catch (IOException e) {
                        //Llamar a modal error catch
                        dataOutput.loginUserError(e.getLocalizedMessage(), type);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // A transport failure during guest login also reports logOutSuccess; only user
                // logins report errors here.
                if (type == UserPresenterImpl.LOGIN_GUEST){
                    dataOutput.logOutSuccess();
                }else{
                    // A user login with no network gets the localized internet_error text; other
                    // failures pass the exception message through.
                    if (t instanceof UnknownHostException) {
                        dataOutput.loginUserError(context.getString(R.string.internet_error), type);
                    } else {
                        dataOutput.loginUserError(t.getLocalizedMessage(), type);
                    }
                }
            }
        };
        call.enqueue(callback);
    }

    @Override
    public void loginSocial(final LoginSocial loginSocial, final int type) {
        // The LoginSocial built by one of the social flows, or given by the caller, is posted as
        // the request body without an authorization header.
        Call<User> call = serviceHelper.getUserService().loginSocial(loginSocial);
        Callback<User> callback = new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if(response.isSuccessful()) {
                    // The body is passed on unchanged; unlike login, no credentials are added to
                    // it.
                    User user = response.body();
                    // The mirror of login: marks the session as social and keeps the LoginSocial
                    // so later code can tell how the user signed in.
                    UserUtils.saveTypeOfLogin(UserUtils.LOGIN_SOCIAL);
                    UserUtils.saveLoginSocial(loginSocial);
                    dataOutput.loginUserSuccess(user, type);
                }else{
                    Converter<ResponseBody, SimpleResponse> errorConverter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse = errorConverter.convert(response.errorBody());
                        // Only the server message is passed on; loginUserError takes no numeric
                        // code.
                        dataOutput.loginUserError(simpleResponse.getMessage(), type);
                        //Llamar a modal error
                    } catch (IOException e) {
                        //Llamar a modal error catch
                        dataOutput.loginUserError(e.getLocalizedMessage(), type);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    // Social and normal logins share the same listener error method, so the
                    // listener sees them in the same way.
                    dataOutput.loginUserError(context.getString(R.string.internet_error),type);
                } else {
                    dataOutput.loginUserError(t.getLocalizedMessage(),type);
                }
            }
        };
        call.enqueue(callback);
    }

    @Override
    public void putImgProfile(String authorization, MultipartBody.Part imgProfile) {
        // The image goes as a multipart part; a successful response returns the updated User,
        // which is passed straight to the listener.
        Call<User> call = serviceHelper.getUserService().putImgProfile(authorization, imgProfile);
        Callback<User> callback = new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if(response.isSuccessful()){
                    User user = response.body();
                    dataOutput.putImgProfileSuccess(user);
                }else{
                    Converter<ResponseBody, SimpleResponse> errorConverter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        // If decoding fails, this method reports a fixed 500 instead of the HTTP
                        // status, which differs from the other methods here.
                        SimpleResponse simpleResponse = errorConverter.convert(response.errorBody());
                        dataOutput.putImgProfileError(simpleResponse.getCode(), simpleResponse.getMessage());

                        //Llamar a modal error
                    } catch (IOException e) {
                        //Llamar a modal error catch
                        dataOutput.putImgProfileError(500,e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    // Same mapping as registerUser: a missing host gives 500 with the generic
                    // error string.
                    dataOutput.putImgProfileError(500, context.getString(R.string.error));
                } else {
                    dataOutput.putImgProfileError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    @Override
    public void unsetImgProfile(String authorization) {
        // Removes the profile image on the server; only the authorization is sent, and the updated
        // User comes back.
        Call<User> call = serviceHelper.getUserService().unsetImgProfile(authorization);
        Callback<User> callback = new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if(response.isSuccessful()){
                    User user = response.body();
                    dataOutput.unsetImgProfileSuccess(user);
                }else{
                    Converter<ResponseBody, SimpleResponse> errorConverter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse = errorConverter.convert(response.errorBody());
                        dataOutput.unsetImgProfileError(simpleResponse.getCode(), simpleResponse.getMessage());

                        //Llamar a modal error
                    } catch (IOException e) {
                        //Llamar a modal error catch
                        dataOutput.unsetImgProfileError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    dataOutput.unsetImgProfileError(500, context.getString(R.string.error));
                } else {
                    dataOutput.unsetImgProfileError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    @Override
    public void loginFacebook(Activity activity, final CallbackManager callbackManager, final int type) {
        // Asks for email and public_profile; the result comes back through callbackManager, which
        // the hosting screen must feed with its activity results for the callback below to run.
        loginManager.logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
        // The callback is registered right after the login is started; this works because the
        // result only arrives later, through the activity result path.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                //Get UserData
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    // Runs when the Graph "me" request finishes, giving the profile fields
                    // requested below.
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // getString throws JSONException when a field is absent, for example
                            // an email that was not granted, and that ends the handler at the
                            // catch below.
                            String firstName = object.getString("first_name");
                            String lastName = object.getString("last_name");
                            String email = object.getString("email");
                            String id = object.getString("id");
                            // The picture URL is built from the numeric id with type=large, so no
                            // extra Graph call is needed.
                            String photoURL = "https://graph.facebook.com/"+ id +"/picture?type=large";
                            // The SHA-1 of the Facebook id, not the raw id, is sent as the social
                            // token, so the same account always maps to the same token.
                            String sha1ID = SimpleSHA1.SHA1(id);

                            //Create User
                            LoginSocial loginSocial = CreateModelsUtil.createLoginSocial(
                                    "facebook",
                                    sha1ID,
                                    email,
                                    photoURL,
                                    firstName,
                                    lastName,
                                    ""
                            );

                            // createLoginSocial can return null, and that case is reported as a
                            // login error with a fixed message.
                            if(loginSocial == null) {
                                dataOutput.loginUserError("Error al registrar el usuario al logear con FB", type);
                            }else{
                                //Call Api
                                loginSocial(loginSocial, type);
                            }

                        } catch (JSONException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
                            // Only the stack trace is printed here, and no listener method is
                            // called on this path.
                            e.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Limits the Graph response to the named fields, which include the four read
                // above.
                parameters.putString("fields", "id, first_name, last_name, email, gender, locale");
                request.setParameters(parameters);
                // executeAsync returns at once; onCompleted runs when the Graph response arrives.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // A cancelled dialog is reported as an error with the login_cancelled text, so the
                // listener treats it like a failed login.
                dataOutput.loginUserError( AppClasipar.getContext().getString(R.string.login_cancelled), type);
            }

            @Override
            public void onError(FacebookException exception) {
                // The network check looks at the cause, since the SDK wraps the underlying
                // exception.
                if (exception.getCause() instanceof UnknownHostException) {
                    dataOutput.loginUserError(context.getString(R.string.internet_error), type);
                } else {
                    // Other errors join the login_error text and the SDK message with a space.
                    dataOutput.loginUserError(AppClasipar.getContext().getString(R.string.login_error) + " " + exception.getMessage(), type);
                }
            }
        });
    }

    @Override
    public void loginTwitter(Activity activity, final TwitterAuthClient twitterAuthClient, final int type) {

        // Opens Twitter authorization; success leads to an email request, then a credentials
        // check, then loginSocial, and each stage reports its own failure.
        twitterAuthClient.authorize(activity, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The session comes from the SDK session manager rather than from result.data.
                final TwitterSession session = Twitter.getSessionManager().getActiveSession();
                // requestEmail returns the account email in result.data, and any failure reaches
                // the failure method below.
                twitterAuthClient.requestEmail(session, new com.twitter.sdk.android.core.Callback<String>() {
                    @Override
                    public void success(Result<String> result) {
                        String email = result.data;
                        // This account call fetches the profile used for the name, id and photo.
                        Call<com.twitter.sdk.android.core.models.User> call = Twitter.getApiClient().getAccountService().verifyCredentials(true, false);
                        call.enqueue(new Callback<com.twitter.sdk.android.core.models.User>() {
                            @Override
                            public void onResponse(Call<com.twitter.sdk.android.core.models.User> call, Response<com.twitter.sdk.android.core.models.User> response) {
                                // The body is assumed present; a failed response with no body
                                // would not be caught here.
                                com.twitter.sdk.android.core.models.User twitterUser = response.body();
                                String name = twitterUser.name;
                                // The numeric id becomes a string and, unlike in the Facebook
                                // flow, is passed raw as the token.
                                String id = String.valueOf(twitterUser.id);
                                // Dropping "_normal" points to the full-size picture: a URL ending
                                // "abc_normal.jpg" becomes "abc.jpg".
                                String photoURL = twitterUser.profileImageUrl.replace("_normal", "");

                                try {
                                    SimpleSHA1.SHA1(id);
                                } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                //Create User
                                LoginSocial loginSocial = CreateModelsUtil.createLoginSocial(
                                        "twitter",
                                        id,
                                        email,
                                        photoURL,
                                        name,
                                        "",
                                        ""
                                );

                                // A null LoginSocial is reported with the register_error text
                                // instead of a request being made.
                                if(loginSocial == null) {
                                    dataOutput.loginUserError(context.getString(R.string.register_error), type);
                                }else{
                                    //Call Api
                                    loginSocial(loginSocial, type);
                                }
                            }

                            @Override
                            public void onFailure(Call<com.twitter.sdk.android.core.models.User> call, Throwable t) {
                                // A missing host gives internet_error; any other failure of the
                                // profile call gives error_twitter.
                                if (t instanceof UnknownHostException) {
                                    dataOutput.loginUserError( context.getString(R.string.internet_error), type);
                                } else {
                                    dataOutput.loginUserError(AppClasipar.getContext().getString(R.string.error_twitter), type);
                                }
                            }
                        });
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        // An email request failure other than a missing host uses its own
                        // error_twitter_email text, separate from the profile step.
                        if (exception.getCause() instanceof UnknownHostException) {
                            dataOutput.loginUserError(context.getString(R.string.internet_error), type);
                        } else {
                            dataOutput.loginUserError(AppClasipar.getContext().getString(R.string.error_twitter_email), type);
                        }
                    }
                });
            }

            @Override
            public void failure(TwitterException e) {
                // Failure of the first, authorization, step; the non-network text is login_error.
                if (e.getCause() instanceof UnknownHostException) {
                    dataOutput.loginUserError(context.getString(R.string.internet_error), type);
                } else {
                    dataOutput.loginUserError(AppClasipar.getContext().getString(R.string.login_error), type);
                }
            }
        });
    }

    @Override
    public void loginGoogle(LoginFragment fragment, GoogleApiClient mGoogleApiClient) {
        // Only starts the Google sign-in screen; its result must be passed to
        // handleGoogleSignInResult by the fragment or activity that receives it.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The request code must match what the receiving onActivityResult checks for.
        fragment.startActivityForResult(signInIntent, LoginFragment.RC_GOOGLE_SIGN_IN);
        // The API client is connected after the intent is started.
        mGoogleApiClient.connect();
    }

    @Override
    public void loginGoogle(Activity activity, GoogleApiClient mGoogleApiClient) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The activity overload uses the same request code as the fragment one, so one handler can
        // serve both.
        activity.startActivityForResult(signInIntent, LoginFragment.RC_GOOGLE_SIGN_IN);
        mGoogleApiClient.connect();
    }

    @Override
    public void handleGoogleSignInResult(GoogleSignInResult result, int type) {
        // A failed sign-in, including one the user cancelled, is reported with the
        // login_error_google text.
        if (result.isSuccess()) {
            // Sign-in succeeded
            GoogleSignInAccount acct = result.getSignInAccount();
            String firstName = acct.getGivenName();
            String lastName = acct.getFamilyName();
            String email = acct.getEmail();
            // The Google account id is used as the social token.
            String token = acct.getId();
            String photoURL = "";
            // Accounts without a photo send an empty photo URL rather than null.
            if (acct.getPhotoUrl() != null ){
                photoURL = acct.getPhotoUrl().toString();
            }

            try {
                // If hashing the id fails, including any NullPointerException from a null id, the
                // error is reported and the method returns before any request is sent.
                SimpleSHA1.SHA1(token);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException | NullPointerException e) {
                dataOutput.loginUserError(AppClasipar.getContext().getString(R.string.login_error_google), type);
                return;
            }
            //Create User
            LoginSocial loginSocial = CreateModelsUtil.createLoginSocial(
                    "googleplus",
                    token,
                    email,
                    photoURL,
                    firstName,
                    lastName,
                    ""
            );

            // As in the other social flows, a null LoginSocial stops the flow before the server
            // call.
            if(loginSocial == null) {
                dataOutput.loginUserError(AppClasipar.getContext().getString(R.string.login_error_google), type);
            }else{
                //Call Api
                loginSocial(loginSocial, type);
            }
        } else {
            // Sign-in failed
            dataOutput.loginUserError(AppClasipar.getContext().getString(R.string.login_error_google), type);
        }
    }

    @Override
    public void recoverPassword(final String email) {
        // The authorization is built from the stored guest token, so no logged-in user is needed;
        // a token "abc" gives "clp_usid=abc".
        String authorization = "clp_usid=".concat(UserUtils.retrieveTokenBasic());
        HashMap<String, String> params = new HashMap<>();
        // Only the email is sent; the server decides what recovery to do.
        params.put("user_email", email);

        Call<SimpleResponse> call = serviceHelper.getUserService().recoverPassword(authorization, params);
        Callback<SimpleResponse> callback = new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()){
                    dataOutput.recoverPasswordSuccess();
                }else{
                    Converter<ResponseBody, SimpleResponse> errorConverter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse errorResponse = errorConverter.convert(response.errorBody());
                        // The code is read straight from the field, while the message comes from
                        // its getter.
                        dataOutput.recoverPasswordError(errorResponse.code, errorResponse.getMessage());

                    } catch (IOException e) {
                        // If the error body cannot be read, the HTTP status and the exception text
                        // are reported.
                        dataOutput.recoverPasswordError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    dataOutput.recoverPasswordError(500, context.getString(R.string.internet_error));
                } else {
                    dataOutput.recoverPasswordError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    @Override
    public void logOut(String authorization, final Context context) {
        // The session is ended on the server first; the local guest session is set up only after
        // that succeeds.
        Call<SimpleResponse> logOutCall = serviceHelper.getUserService().logOut(authorization);
        Callback<SimpleResponse> logOutCallback = new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()){
                    // A successful logout goes on to a guest login with the credentials in the
                    // string resources, and its guest branch then reports logOutSuccess, so that
                    // signal only comes once the guest login attempt has ended.
                    login(context.getString(R.string.GUEST_USER), context.getString(R.string.GUEST_PASSWORD), UserPresenterImpl.LOGIN_GUEST);

                }else{
                    Converter<ResponseBody, SimpleResponse> errorConverter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse = errorConverter.convert(response.errorBody());
                        // A rejected logout reports only a message, and no guest login is tried.
                        dataOutput.logOutError(simpleResponse.getMessage());

                        //Llamar a modal error
                    } catch (IOException e) {
                        //Llamar a modal error catch
                        dataOutput.logOutError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    // A network failure ends the logout here, so the guest login is not started
                    // either.
                    dataOutput.logOutError( context.getString(R.string.internet_error));
                } else {
                    dataOutput.logOutError( t.getLocalizedMessage());
                }
            }
        };
        logOutCall.enqueue(logOutCallback);
    }

    @Override
    public void getProfileInfo(String authorization, int id, final int type) {
        // type is passed through unchanged to both success and error, so the caller can match each
        // response to its request.
        Call<User> call = serviceHelper.getUserService().getProfileInfo(authorization, id);
        Callback<User> getProfileInfoCallback = new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()){
                    User user = response.body();
                    dataOutput.getProfileInfoSuccess(user, type);
                }else{
                    // As in editProfile, the error body is not decoded; a fixed Spanish message
                    // goes out with the HTTP status.
                    dataOutput.getProfileInfoError(response.code(), "Error al obtener informaci\u00f3n", type);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    // A missing host gives 500 with internet_error; other failures give 500 with
                    // the exception text.
                    dataOutput.getProfileInfoError(500, context.getString(R.string.internet_error), type);
                } else {
                    dataOutput.getProfileInfoError(500,  t.getLocalizedMessage(), type);
                }
            }
        };
        call.enqueue(getProfileInfoCallback);
    }
}
