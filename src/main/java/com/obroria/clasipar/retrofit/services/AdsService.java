package com.obroria.clasipar.retrofit.services;

import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.Currency;
import com.obroria.clasipar.model.Filter;
import com.obroria.clasipar.model.ListMyOrders;
import com.obroria.clasipar.model.ListOutstandingItem;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.model.MySearchs;
import com.obroria.clasipar.model.OutstandAd;
import com.obroria.clasipar.model.PostAd;
import com.obroria.clasipar.model.SimpleResponse;
import com.obroria.clasipar.model.Statistics;
import com.obroria.clasipar.model.Tags;
import com.obroria.clasipar.model.Taxonomy;
import com.obroria.clasipar.model.TaxonomyPopulate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

public interface AdsService {


  /**
   * "type/e" and "limit/24" are fixed in the path, so every call uses them and changing either
   * means editing this annotation. param is encoded, so it may carry several extra segments. For
   * example, "a/b" adds two segments to the URL after "limit/24".
   */
  @GET("ads/list/type/e/limit/24/{param}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Ads.ListAds> getAdsList(@Header("Cookie") String cookie, @Path(value = "param", encoded = true) String param);

  // Recibe el id del anuncio por parametros
  @GET("ads/{ad_id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Ads> getAdDetatil(@Header("Cookie") String cookie, @Path("ad_id") String id);

  // Funciones para categorias de anuncios
  @GET("categories/list/parent/{parent_id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<AdCategories.ListAdsCategories> getAdsCategories(@Header("Cookie") String cookie, @Path("parent_id") String parent_id);

  // Obtiene una categoria por su id
  @GET("categories/{id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<ArrayList<AdCategories>> getAdsCategory(@Header("Cookie") String cookie, @Path("id") String id);

  // Funciones para agregar/actuaizar anuncios
  @POST("ads")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<PostAd> postAd(@Header("Cookie") String cookie, @Body RequestBody postAd);


  // Elimina un anuncio del usuario
  @DELETE("ads/{ad_id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<SimpleResponse> deleteAd(@Header("Cookie") String cookie, @Path("ad_id") String ad_id);

  // Edita informacion de un anuncio del usuario
  @PUT("ads")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<SimpleResponse> editAd(@Header("Cookie") String cookie, @Body RequestBody edit_ad);




  // Eliminar una imagen del anuncio
  @DELETE("ads_media/{media_id}")
  Call<SimpleResponse> deleteImgAd(@Header("Cookie") String cookie, @Path("media_id") String media_id);

  // Ingresa la imagen del anuncio
  @Multipart
  @POST("ads_media")
  Call<PostAd> putImgAds(@Header("Cookie") String cookie, @Header("X-Ad-Information") String adId,
                         @Part MultipartBody.Part file1, @Part MultipartBody.Part file2,
                         @Part MultipartBody.Part file3, @Part MultipartBody.Part file4,
                         @Part MultipartBody.Part file5, @Part MultipartBody.Part file6,
                         @Part MultipartBody.Part file7, @Part MultipartBody.Part file8, @Part MultipartBody.Part file9);

  // Agrega un anuncio a los favoritos del usuario
  @POST("users/favorite_ads_add")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<HashMap<String, String>> favAd(@Header("Cookie") String cookie, @Body RequestBody data);
  // Elimina un anuncio de la lista de favoritos
  @DELETE("users/favorite_ads_delete/{ad_id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<SimpleResponse> deleteFavAd(@Header("Cookie") String cookie, @Path("ad_id") int ad_id);

  // Reportar anuncio
  @POST("ads/complaint_add")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<HashMap<String, String>> complaintAd(@Header("Cookie") String cookie, @Body RequestBody data);


  /*************************************************************************************************
   * F I L T E R S
   * ***********************************************************************************************/

  // Recibe todos los anuncios por filtro.
  @GET("filters/type/e/{value}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Ads.ListAds> getFilters(@Header("Cookie") String cookie, @Path(value = "value", encoded = true) String value);

  // Recibe las categorias principales y sub (filtro y formulario de carga de anuncio)
  @GET("filters/categories")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Filter> getAllCategories(@Header("Cookie") String cookie);

  // Buscar anuncios por categoria
  @GET("filters/category/{value}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Filter> getCategoryFilters(@Header("Cookie") String cookie, @Path(value = "value", encoded = true) String value);

  // Busca todos los parametros de las categorias principales y sub.
  @GET("filters/category/{value}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Filter> getAllTaxonomyList(@Header("Cookie") String cookie, @Path(value = "value", encoded = true) String value);

  // Obtiene las metakeys de la categoria padre.
  @GET("ads_meta_keys/list/category/{category_id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<AdsMetaKeys.ListAdMetaKeys> getAdsMetaKeys(@Header("Cookie") String cookie, @Path("category_id") String parent_id);

  // Obtiene parametros disponibles para la taxonomy
  @GET("taxonomy/list/category/{id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<HashMap<String, List<Taxonomy>>> getTaxonomyList(@Header("Cookie") String cookie, @Path("id") int id);

  // Obtiene parametros disponibles para la taxonomy
  @GET("taxonomy/populate/category/{category_id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<List<TaxonomyPopulate>> getTaxonomyList1(@Header("Cookie") String cookie, @Path("category_id") int category_id);

  //Filtro categorias
  @GET("taxonomy/populate/category/{category_id}/tag/{tag}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<List<TaxonomyPopulate>> getTaxonomyListTag(@Header("Cookie") String cookie, @Path("category_id") int category_id, @Path("tag") int tag);

  // Obtiene listado de monedas disponibles
  @GET("currencies/list")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Currency.ListCurrencies> getCurrenciesList(@Header("Cookie") String cookie);

  // Filtro para la taxonomy
  @GET("tags/list/taxonomy/{id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Tags.ListTags> getTags(@Header("Cookie") String cookie, @Path("id") int id);


  /*************************************************************************************************
   * L O C A T I O N S
   * ***********************************************************************************************/

  // Funciones para conseguir las localizaciones de los anuncios
  @GET("locations/list/parent/{parent_id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Location.ListLocations> getLocationsList(@Header("Cookie") String cookie, @Path("parent_id") String parent_id);

  /**
   * Unlike getLocationsList, this takes no parent id. The body is read as a plain list of
   * Location, not as the Location.ListLocations wrapper.
   */
  @GET("locations/all")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<ArrayList<Location>> getLocationsListAll(@Header("Cookie") String cookie);


  /*************************************************************************************************
   * U S E R S
   * ***********************************************************************************************/

  // Lista la informacion de los anuncios publicados por el usuario
  @GET("users/ads/type/e/{value}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Ads.ListAds> getMyAds(@Header("Cookie") String cookie, @Path(value = "value", encoded = true) String value);

  // Lista los anuncios marcados como favoritos por el usuario
  @GET("users/favorite_ads_list/type/e/{value}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<Ads.ListAds> getMyFavs(@Header("Cookie") String cookie, @Path(value = "value", encoded = true) String value);

  /*************************************************************************************************
   * O U T S T A N D I N G
   * ***********************************************************************************************/

  // Funcion para enviar los datos del nuevo pedido
  @POST("orders")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<HashMap<String, Integer>> outstandAd(@Header("Cookie") String cookie, @Body OutstandAd ads);

  // Recibir los items que se utilizan en la pagina destacar anuncio
  @GET("items/list/ad/{ad_id}/group/ads")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<ListOutstandingItem> getOutstandingItem(@Header("Cookie") String cookie, @Path(value = "ad_id", encoded = true) String ad_id);

  // Lista la informacion de los pedidos de los items destacar anuncios
  @GET("users/orders/{value}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<ListMyOrders> getOrdersList(@Header("Cookie") String cookie, @Path(value = "value", encoded = true) String id);

  // Obtener detalle de un pedido específico:
  @GET("orders/{order_id}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<ListMyOrders.MyOrders> getOrderDetail(@Header("Cookie") String cookie, @Path(value = "order_id", encoded = true) int order_id);

  // Cancelar un pedido de destacar anuncio
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  @PUT("orders/cancel")
  Call<SimpleResponse> cancelOrder(@Header("Cookie") String cookie, @Body RequestBody anuncio);

  // Concretar (cerrar) un anuncio
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  @PUT("/ads/close")
  Call<SimpleResponse> concretarAd(@Header("Cookie") String cookie, @Body RequestBody anuncio);

  // Renovar un anuncio
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  @PUT("/ads/renew")
  Call<SimpleResponse> refreshAd(@Header("Cookie") String cookie, @Body RequestBody anuncio);


  /*************************************************************************************************
   * M Y    S E A R C H S
   * ***********************************************************************************************/

  //Obtiene todas las busquedas guardadas
  @GET("searches/list/{value}")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<MySearchs.ListMySearchs> getMySearchsList(@Header("Cookie") String cookie, @Path(value = "value", encoded = true) String value);

  // Elimina una busqueda guardada por el usuario
	@DELETE("searches/{search_id}")
	@Headers("Content-Type: application/vnd.clasipar.v1+json" )
	Call<SimpleResponse> deleteSearch(@Header("Cookie") String cookie, @Path("search_id") String search_id);

	// Guarda la busqueda
	@POST("searches")
	@Headers("Content-Type: application/vnd.clasipar.v1+json")
	Call<HashMap<String, String>> saveSearch(@Header("Cookie") String cookie, @Body Ads.MySearch mySearch);


	/******************************************************************
	 * S T A T I S T I C S
	 ******************************************************************/

	// Funciones para obtener las estadisticas de los anuncios
	@GET("stats/ads/{id}")
	@Headers("Content-Type: application/vnd.clasipar.v1+json")
	Call<Statistics> getStatistics(@Header("Cookie") String cookie, @Path(value = "id", encoded = true) String id);

  /*************************************************************************************************
   * M I S C E L A N E O U S
   * ***********************************************************************************************/

  // Obtener watermarks
  @GET("settings/watermark_url")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<HashMap<String, String>> getWatermark(@Header("Cookie") String cookie);

  // Obtener metodos de pago
  @GET("payment_methods/list")
  @Headers("Content-Type: application/vnd.clasipar.v1+json")
  Call<List<HashMap<String, String>>> getPaymentMethods(@Header("Cookie") String cookie);

}
