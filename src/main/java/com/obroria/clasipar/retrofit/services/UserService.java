/*
 * Declares the account and session endpoints as a Retrofit interface. login and loginSocial both
 * POST to "session" with plain application/json, return a User and are the only calls here without
 * a Cookie parameter. Every other call needs the session cookie in its Cookie header. Most calls
 * send the vendor JSON type, but the two profile-picture calls set no Content-Type header. Profile
 * edits, email and password changes use PUT. Registration, password recovery and the picture
 * upload use POST.
 */
package com.obroria.clasipar.retrofit.services;

import com.obroria.clasipar.model.LoginSocial;
import com.obroria.clasipar.model.SimpleResponse;
import com.obroria.clasipar.model.User;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * putImgProfile is marked Multipart, so Retrofit sends its single file part as a multipart form
 * body. unsetImgProfile takes no body parameter, so only the cookie identifies the user.
 * getProfileInfo puts its int id into the path with Retrofit's default encoding, unlike the
 * encoded path values in the other services.
 */
public interface UserService {


  // Logueo normal
  @Headers("Content-Type: application/json")
  @POST("session")
  Call<User> login(@Body HashMap<String, String> data);

  // Desloguarse
	@DELETE("session")
	@Headers("Content-Type: application/vnd.clasipar.v1+json" )
	Call<SimpleResponse> logOut(@Header("Cookie") String cookie);

	// Regisrar usuario
	@POST("users")
	@Headers("Content-Type: application/vnd.clasipar.v1+json" )
	Call<SimpleResponse> register(@Header("Cookie") String cookie, @Body User user);

	// Obtener informacion de la cuenta de usuario
  @GET("users/{id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<User> getProfileInfo(@Header("Cookie") String cookie, @Path("id") int id);

	// Poner la imagen de perfil
	@Multipart
	@POST("users/set_profile_picture")
	Call<User> putImgProfile(@Header("Cookie") String cookie, @Part MultipartBody.Part file);

	// Quitar la imagen de perfil
  @PUT("users/unset_profile_picture")
  Call<User> unsetImgProfile(@Header("Cookie") String cookie);

	// Logueo con redes sociales
  @Headers("Content-Type: application/json")
  @POST("session")
  Call<User> loginSocial(@Body LoginSocial data);

	// Editar perfil
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  @PUT("users")
  Call<SimpleResponse> editProfile(@Header("Cookie") String cookie, @Body User.EditUser data);

  // Recuperar contraseña
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  @POST("reset_password")
  Call<SimpleResponse> recoverPassword(@Header("Cookie") String cookie, @Body HashMap<String, String> data);

	// Editar email de usuario
	@PUT("users/change_email")
	@Headers("Content-Type: application/vnd.clasipar.v1+json" )
	Call<SimpleResponse> changeEmail(@Header("Cookie") String cookie, @Body HashMap<String, String> email);

	// Editar contraseña de usuario
	@PUT("users/change_password")
	@Headers("Content-Type: application/vnd.clasipar.v1+json" )
	Call<SimpleResponse> changePassword(@Header("Cookie") String cookie, @Body HashMap<String, String> password);





}
