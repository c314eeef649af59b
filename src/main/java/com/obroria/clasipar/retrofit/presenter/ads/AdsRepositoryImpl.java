/*
 * Turns the app's ad, search, favourite, image, order and catalogue requests into asynchronous
 * calls on the shared ads service, and reports their outcomes to one AdsInteractor.DataOutput
 * listener. Most methods follow one path: build the request, in some cases a JSON body assembled
 * with org.json, get a Call from ServiceHelper's ads service, attach an anonymous Callback and
 * enqueue it, so the method returns before any answer exists. A successful response hands its
 * parsed body, a single field of it, or only the fact of success to the matching Success method.
 * An HTTP error body is parsed into SimpleResponse with the shared Retrofit converter and sent to
 * the matching Error method, and a transport failure is split into an unknown-host case with a
 * localized message and all other throwables. The listener, the ServiceHelper singleton, its
 * Retrofit instance and the application Context are fixed at construction and read by the
 * callbacks.
 */
package com.obroria.clasipar.retrofit.presenter.ads;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.obroria.clasipar.AppClasipar;
import com.obroria.clasipar.R;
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
import com.obroria.clasipar.model.TaxonomyPopulate;
import com.obroria.clasipar.utils.ServiceHelper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Keeps no per-request state: fields are only set at construction, and each method builds its own
 * Call and Callback. Several requests can therefore be in flight at once, and their answers reach
 * dataOutput in the order they complete, not the order they were made.
 */
public class AdsRepositoryImpl implements AdsRepository {

    /**
     * Singleton whose getAdsService() supplies the Retrofit interface; the service is asked for
     * again on each request rather than being cached in a field here.
     */
    private ServiceHelper serviceHelper;
    /**
     * Receiver of every result; each method reports through a pair of methods on it, one for
     * success and one for error, and the callbacks call it directly.
     */
    private AdsInteractor.DataOutput dataOutput;
    /**
     * Copied from ServiceHelper's static field in the constructor and used in this class only to
     * build converters that parse error bodies into SimpleResponse. Because the reference is
     * copied, a later reassignment of ServiceHelper.retrofit is not seen by this instance.
     */
    private Retrofit retrofit;
    /**
     * Application Context read once when the object is created; it is only used to look up the
     * R.string messages reported when a host name cannot be resolved.
     */
    private Context context = AppClasipar.getContext();

    /**
     * dataOutput must be non-null, because every callback below calls it without a check.
     */
    public AdsRepositoryImpl(AdsInteractor.DataOutput dataOutput) {
        this.dataOutput = dataOutput;
        serviceHelper = ServiceHelper.getInstance();
        // getInstance() runs before the static retrofit field is read, so any setup the singleton
        // performs on first access has already happened when the reference is copied.
        retrofit=ServiceHelper.retrofit;
    }

    /**
     * Creates a new ad. Every scalar field of postAd is written into a JSON object, tags, open
     * tags and metadata are added as nested values, and the result is sent as an application/json
     * body; the listener receives the new ad id or an error code with a message. Unlike editAd,
     * zero or empty values are not filtered here, so defaults such as 0 are sent as they are.
     */
    @Override
    public void postAd(String token, PostAd postAd, List<AdsMetaKeys> adsMetaKeys) {
        // Declared outside the try so the finished object can be serialized after the block; the
        // early return in the catch keeps a half-built object from being sent.
        JSONObject json;
        try {
             // Keys are written unconditionally. With org.json, put with a null object value
             // removes the key instead of storing JSON null, so a getter that returns null simply
             // leaves its field out of the body.
             json = new JSONObject();
            json.put("user_id", postAd.getUserId());
            json.put("category_id", postAd.getCategoryId());
            json.put("location_id", postAd.getLocationId());
            json.put("currency_id", postAd.getCurrencyId());
            json.put("type_id", postAd.getTypeId());
            json.put("ad_mode_type", postAd.getAdModeType());
            json.put("ad_mode", postAd.getAdMode());
            json.put("ad_supplier", postAd.getAdSupplier());
            json.put("ad_value", postAd.getAdValue());
            json.put("ad_title", postAd.getAdTitle());
            json.put("ad_description", postAd.getAdDescription());
            json.put("ad_location_latlng", postAd.getAdLocationLatlng());
            json.put("status_id", postAd.getStatusId());
            // A null tag list omits ad_tags entirely, while an empty list still sends an empty
            // array. Each tag is read as an int, so the array holds plain numbers; for example,
            // tags 3 and 8 become [3,8].
            if(postAd.getAdTags()!=null){
                JSONArray tagsArray=new JSONArray();
                for(int tag:postAd.getAdTags()){
                    tagsArray.put(tag);
                }
                json.put("ad_tags",tagsArray);
            }
            // Open tags are added only when the map exists and has at least one entry. An empty
            // map therefore leaves ad_open_tags out rather than sending {}, which differs from how
            // an empty tag list is handled just above.
            if (postAd.getOpenTags() != null && !postAd.getOpenTags().isEmpty()) {
                JSONObject opentags = new JSONObject();
                // Each key is copied with its value as is, so the value keeps whatever type the
                // map holds and org.json decides how it is written.
                for (String key: postAd.getOpenTags().keySet()) {
                    opentags.put(key, postAd.getOpenTags().get(key));
                }
                json.put("ad_open_tags",opentags);
            }

            // ad_metadata is always present, even as {} when no entry has a value; adsMetaKeys
            // itself must be non-null because it is iterated directly.
            JSONObject metakeys = new JSONObject();
            for (AdsMetaKeys metaKeys: adsMetaKeys) {
                // Entries with a null or empty value are skipped, and a repeated key name
                // overwrites the earlier one because put replaces. For example, entries color=red,
                // size with an empty value, and color=blue give {"color":"blue"}.
                if(metaKeys.getValue()!=null && !metaKeys.getValue().isEmpty())
                    metakeys.put(metaKeys.getKeyName(),metaKeys.getValue());
            }
            json.put("ad_metadata",metakeys);
        } catch (JSONException e) {
            // A JSONException, which org.json raises for instance for a non-finite number, stops
            // the method here: nothing is sent and the listener is never called, so the caller
            // gets no callback at all for this attempt.
            e.printStackTrace();
            return;
        }
        String jsonInput = json.toString();

        // With OkHttp, creating the body from a String under a media type that names no charset
        // encodes it as UTF-8 and adds charset=utf-8 to the Content-Type.
        RequestBody body= RequestBody.create(MediaType.parse("application/json"),jsonInput);
        // The token is handed to the service unchanged. The Call is only created here and does
        // nothing until it is enqueued at the end of the method.
        Call<PostAd> call=serviceHelper.getAdsService().postAd(token,body);
        Callback<PostAd> callback=new Callback<PostAd>() {
            @Override
            public void onResponse(Call<PostAd> call, Response<PostAd> response) {
                // isSuccessful covers HTTP codes 200 to 299; any other status goes through the
                // error-body branch.
                if(response.isSuccessful()){
                    // Only the ad id is taken from the returned PostAd; the rest of the response
                    // object is not read.
                    dataOutput.postAdSuccess(response.body().getAdId());
                }else{
                    // The converter is looked up from the shared Retrofit instance with no
                    // annotations, so it is the converter Retrofit would use for a SimpleResponse
                    // return type. It is built anew on each error response.
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        // The code passed on comes from the parsed body, not from response.code(),
                        // so the listener sees whatever code the server put in its error JSON.
                        dataOutput.postAdError(simpleResponse.getCode(),simpleResponse.getMessage());
                    } catch (IOException e) {
                        // If reading or parsing the error body fails, the code 500 is reported
                        // together with the exception's localized message.
                        dataOutput.postAdError(500,e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PostAd> call, Throwable t) {
                // UnknownHostException is what a failed host-name lookup throws, typically when
                // there is no network connection. That case is reported with code 1 and the
                // localized R.string.internet_error text; code 1 is used this way only here, in
                // getAdsMetaKeys and in getCategoryFilters.
                if(t instanceof UnknownHostException){
                    dataOutput.postAdError(1,context.getString(R.string.internet_error));
                }else{
                    // Any other failure, such as a timeout or a cancelled call, is reported as 500
                    // with the throwable's own message, which may be null.
                    dataOutput.postAdError(500,t.getLocalizedMessage());
                }
            }
        };
        // enqueue hands the request to OkHttp's dispatcher and returns at once, so postAd itself
        // never reports a result synchronously.
        call.enqueue(callback);
    }

    /**
     * Sends a partial update. ad_id is always written, and every other field only when it differs
     * from its unset marker: 0 for the ids and ad_value, an empty string for the text fields, and
     * null for the location and the tag list. A field therefore cannot be set to 0 or to an empty
     * string through this method, since those values mean leave unchanged. For example, adId 42
     * with only the title Bike set gives {"ad_id":42,"ad_title":"Bike"}.
     */
    @Override
    public void editAd(String token, PostAd postAd, List<AdsMetaKeys> adsMetaKeys) {
        JSONObject json;
        try {
            json = new JSONObject();
            // User id and status are not part of the edit body at all, unlike postAd, so they
            // cannot be changed through this method.
            json.put("ad_id", postAd.getAdId());
            if(postAd.getCategoryId()!=0){
                json.put("category_id", postAd.getCategoryId());
            }
            if(postAd.getLocationId()!=0){
                json.put("location_id", postAd.getLocationId());
            }
            if(postAd.getCurrencyId()!=0){
                json.put("currency_id", postAd.getCurrencyId());
            }
            if(postAd.getTypeId()!=0){
                json.put("type_id", postAd.getTypeId());
            }
            // The text fields are compared with equals on the returned value, so these getters
            // must return non-null strings here; an empty string is the marker for no change.
            if(!postAd.getAdModeType().equals("")){
                json.put("ad_mode_type", postAd.getAdModeType());
            }
            if(!postAd.getAdMode().equals("")){
                json.put("ad_mode", postAd.getAdMode());
            }
            if(!postAd.getAdSupplier().equals("")){
                json.put("ad_supplier", postAd.getAdSupplier());
            }
            // ad_value follows the same zero rule as the ids, so a value of exactly 0 cannot be
            // written by an edit.
            if(postAd.getAdValue()!=0){
                json.put("ad_value", postAd.getAdValue());
            }
            if(!postAd.getAdTitle().equals("")){
                json.put("ad_title", postAd.getAdTitle());
            }
            if(!postAd.getAdDescription().equals("")){
                json.put("ad_description", postAd.getAdDescription());
            }
            // The location uses null rather than an empty string as its marker, so an empty string
            // would be sent as a change.
            if(postAd.getAdLocationLatlng()!=null){
                json.put("ad_location_latlng", postAd.getAdLocationLatlng());
            }
            // Tag changes are sent only when a tag list exists. In that case both ad_tags and
            // ad_tags_remove are always written, the removal array being empty when
            // getRemoveTags() is null. A removal list without a tag list is not sent.
            if(postAd.getAdTags()!=null){
                JSONArray tagsArray=new JSONArray();
                for(int tag:postAd.getAdTags()){
                    tagsArray.put(tag);
                }
                json.put("ad_tags",tagsArray);
                JSONArray tagsRemove=new JSONArray();
                if(postAd.getRemoveTags()!=null){
                    for(int tag:postAd.getRemoveTags()){
                        tagsRemove.put(tag);
                    }
                }
                json.put("ad_tags_remove",tagsRemove);

            }
            // Same rule as in postAd: an empty open-tag map adds nothing and so does not count as
            // a change.
            if (postAd.getOpenTags() != null && !postAd.getOpenTags().isEmpty()) {
                JSONObject opentags = new JSONObject();
                for (String key: postAd.getOpenTags().keySet()) {
                    opentags.put(key, postAd.getOpenTags().get(key));
                }
                json.put("ad_open_tags",opentags);
            }
            // An empty metadata list adds nothing, but a non-empty list always adds ad_metadata
            // even if every value is blank. For example, one entry with an empty value still adds
            // {}, the length check below then sees two keys, and the request is sent.
            if(!adsMetaKeys.isEmpty()){
                JSONObject metakeys = new JSONObject();
                for (AdsMetaKeys metaKeys: adsMetaKeys) {
                    if(metaKeys.getValue()!=null && !metaKeys.getValue().isEmpty())
                        metakeys.put(metaKeys.getKeyName(),metaKeys.getValue());
                }
                json.put("ad_metadata",metakeys);
            }
        } catch (JSONException e) {
            // As in postAd, a JSON failure ends the method without a request or a listener call.
            e.printStackTrace();
            return;
        }
        String jsonInput = json.toString();

        RequestBody body= RequestBody.create(MediaType.parse("application/json"),jsonInput);
        // The Call and its callback are built before the change check; when nothing changed they
        // are dropped and the Call is never executed.
        Call<SimpleResponse> call=serviceHelper.getAdsService().editAd(token,body);
        Callback<SimpleResponse> callback=new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if(response.isSuccessful()){
                    dataOutput.editAdSuccess();
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        // Error reports for edits carry only a message, with no code, unlike
                        // postAd.
                        dataOutput.editAdError(simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.editAdError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.editAdError(context.getString(R.string.internet_error));
                }else{
                    dataOutput.editAdError(t.getLocalizedMessage());
                }

            }
        };

        // Only "ad_id" present: nothing changed, no request needed
        if(json.length()==1) {
            // This success is reported synchronously, before editAd returns, while every other
            // outcome of this method arrives later through the callback; the listener has to
            // handle both timings.
            dataOutput.editAdSuccess();
        }else{
            call.enqueue(callback);
        }

    }

    /**
     * Deletes one ad by its id string; success carries no data, and error reports carry only a
     * message.
     */
    @Override
    public void deleteAd(String token, String ad_id) {
        // ad_id goes straight into the service call without any JSON body, unlike postAd and
        // editAd.
        Call<SimpleResponse> call=serviceHelper.getAdsService().deleteAd(token,ad_id);
        Callback<SimpleResponse> callback=new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if(response.isSuccessful()){
                    dataOutput.deleteAdSuccess();
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.deleteAdError(simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.deleteAdError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.deleteAdError(context.getString(R.string.internet_error));
                }else{
                    dataOutput.deleteAdError(t.getLocalizedMessage());
                }

            }
        };

        call.enqueue(callback);
    }

    /**
     * Uploads the images of an ad as a multipart request of exactly nine image parts plus the ad
     * id, written as a JSON string such as {"ad_id":"42"} because adId is a String. The type
     * argument does not affect the request and is passed back unchanged to both the success and
     * the error method.
     */
    @Override
    public void putImgAd(String token, String adId, List<MultipartBody.Part> imgFiles,int type) {
        JSONObject json = new JSONObject();

        try {
            json.put("ad_id", adId);

        } catch (JSONException e) {
            // Unlike postAd, a JSONException here is only logged and the upload still goes out,
            // with the JSON string then lacking ad_id.
            e.printStackTrace();
        }

        //Rellena los parts vacios por si la lista es menor a 9
        if(imgFiles.size()<9) {
            // A null part stands for an unused image slot. Only the real parts ahead of it in the
            // list reach the request. For example, 3 files give emptySlots = 6 and the list grows
            // to 9 entries. The caller's list is changed in place, so it must support add(), and
            // the caller sees the added nulls after this returns.
            int emptySlots = 9 - imgFiles.size();
            for(int i = 0; i < emptySlots; i++) {
                imgFiles.add(null);
            }
        }

        String ad = json.toString();

        // Only indices 0 to 8 are read, so with more than nine parts the extra ones are not sent;
        // with fewer, the padding above keeps these get calls in range.
        Call<PostAd> call = serviceHelper.getAdsService().putImgAds(token,ad,imgFiles.get(0),
                imgFiles.get(1),imgFiles.get(2),imgFiles.get(3), imgFiles.get(4),
                imgFiles.get(5),imgFiles.get(6),imgFiles.get(7), imgFiles.get(8));

        Callback<PostAd> callback = new Callback<PostAd>() {

            @Override
            public void onResponse(Call<PostAd> call, Response<PostAd> response) {
                if (response.isSuccessful()) {
                    // type is returned unchanged; the PostAd body of a successful response is not
                    // read.
                    dataOutput.putImgAdSuccess(type);
                } else {
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse = converter.convert(response.errorBody());
                        dataOutput.putImgAdError(simpleResponse.getMessage(),type);
                    } catch (IOException e) {
                        dataOutput.putImgAdError(e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<PostAd> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.putImgAdError(context.getString(R.string.internet_error),type);
                }else{
                    dataOutput.putImgAdError(t.getLocalizedMessage(),type);
                }
            }

        };

        call.enqueue(callback);
    }

    /**
     * Deletes several images in one request by joining their ids into one string separated by
     * hyphens. For example, ids 12, 15 and 20 give 12-15-20 and a single id gives just 12. An
     * empty list yields an empty string, which is still sent, and duplicates and order are kept as
     * given.
     */
    @Override
    public void deleteImgAd(String token, List<String> imgId) {
        String imgsId="";
        // i counts the position of the current id, so the separator is added after every id except
        // the last.
        int i=0;
        for (String id:imgId) {
            imgsId= imgsId.concat(id);
            if(i<imgId.size()-1)
                imgsId= imgsId.concat("-");
            i++;
        }
        // The joined string is passed as the single id argument of the service call.
        Call<SimpleResponse> call=serviceHelper.getAdsService().deleteImgAd(token,imgsId);
        Callback<SimpleResponse> callback=new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if(response.isSuccessful()){
                    dataOutput.deleteImgAdSuccess();
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.deleteImgAdError(simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.deleteImgAdError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.deleteImgAdError(context.getString(R.string.internet_error));
                }else{
                    dataOutput.deleteImgAdError(t.getLocalizedMessage());
                }
            }
        };

        call.enqueue(callback);
    }
    /**
     * Fetches one page of the user's saved searches; page is passed through as a string. Error
     * codes come from the error body, or from the HTTP status when that body cannot be read, and a
     * transport failure is always reported as 500.
     */
    @Override
    public void getSearchList(String token, String page) {
        Call<MySearchs.ListMySearchs> call=serviceHelper.getAdsService().getMySearchsList(token,page);
        Callback<MySearchs.ListMySearchs> callback=new Callback<MySearchs.ListMySearchs>() {
            @Override
            public void onResponse(Call<MySearchs.ListMySearchs> call, Response<MySearchs.ListMySearchs> response) {
                if(response.isSuccessful()){
                    dataOutput.getSearchListSuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getSearchListError(simpleResponse.getCode(),simpleResponse.getMessage());
                    }catch (IOException e){
                        // When the error body cannot be parsed, the real HTTP status is reported,
                        // so the code is either the server's own or the response status.
                        dataOutput.getSearchListError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MySearchs.ListMySearchs> call, Throwable t) {
                // Unlike postAd, an unknown host here uses R.string.error rather than
                // R.string.internet_error, with code 500, so by code alone it looks like any other
                // transport failure.
                if(t instanceof UnknownHostException){
                    dataOutput.getSearchListError(500,context.getString(R.string.error));
                }else{
                    dataOutput.getSearchListError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Deletes one saved search by id; its error handling matches getSearchList: body code, HTTP
     * status if the body cannot be read, 500 for transport failures.
     */
    @Override
    public void deleteSearch(String token, String searchId) {
        Call<SimpleResponse> call=serviceHelper.getAdsService().deleteSearch(token,searchId);
        Callback<SimpleResponse> callback=new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if(response.isSuccessful()){
                    dataOutput.deleteSearchSuccess();
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.deleteSearchError(simpleResponse.getCode(),simpleResponse.getMessage());
                    }catch (IOException e){
                        dataOutput.deleteSearchError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.deleteSearchError(500,context.getString(R.string.error));
                }else{
                    dataOutput.deleteSearchError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Saves the current search options under a name. The pair is wrapped in an Ads.MySearch object
     * and given to the service as an object, so its serialization is left to the Retrofit
     * converter instead of being built with org.json as in postAd.
     */
    @Override
    public void saveSearch(String token, String searchName, Ads.SearchOptions searchOptions) {
        Ads.MySearch mySearch=new Ads.MySearch();
        mySearch.setSearchName(searchName);
        mySearch.setSearchOptions(searchOptions);

        Call<HashMap<String,String>> call=serviceHelper.getAdsService().saveSearch(token,mySearch);
        Callback<HashMap<String,String>> callback=new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                if(response.isSuccessful()){
                    // The returned map is not read; success carries no data.
                    dataOutput.saveSearchSuccess();
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.saveSearchError(simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.saveSearchError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.saveSearchError(context.getString(R.string.internet_error));
                }else{
                    dataOutput.saveSearchError(t.getLocalizedMessage());
                }
            }
        };

        call.enqueue(callback);
    }

    /**
     * Fetches the categories under parentId and normalises each category's options before handing
     * the list to the listener with type unchanged. Gson stores a JSON object that arrives in an
     * Object-typed field as a LinkedTreeMap, so the loop converts that map into a typed
     * AdCategories.ModeType and drops options whose payload has any other form.
     */
    @Override
    public void getAdsCategories(String token,final int type, String parentId) {
        Call<AdCategories.ListAdsCategories> call=serviceHelper.getAdsService().getAdsCategories(token,parentId);
        Callback<AdCategories.ListAdsCategories> callback=new Callback<AdCategories.ListAdsCategories>() {
            @Override
            public void onResponse(Call<AdCategories.ListAdsCategories> call, Response<AdCategories.ListAdsCategories> response) {
                if(response.isSuccessful()){
                    // The body is changed in place: Response.body() returns the same object on
                    // each call, so the list later given to the listener carries the converted
                    // mode types.
                    for(int i=0;i<response.body().getList().size();i++){
                        // Categories without options are left untouched; only those with options
                        // go through the conversion or removal below.
                        if(response.body().getList().get(i).getOptions()!=null){
                            // Gson reads a JSON array into a list and a JSON string or number into
                            // a String or Double, none of which is a LinkedTreeMap, so such
                            // payloads and a null payload take the else branch.
                            if(response.body().getList().get(i).getOptions().getObject() instanceof LinkedTreeMap){
                                LinkedTreeMap<?, ?> yourMap = (LinkedTreeMap<?, ?>) response.body().getList().get(i).getOptions().getObject();
                                // A fresh Gson with default settings is made for each converted
                                // category, independent of whatever configuration the Retrofit
                                // converter has.
                                Gson gson = new Gson();
                                // The map is turned into a JSON tree and written back to text,
                                // which is then parsed into ModeType, so the map's keys must match
                                // the field names Gson expects for ModeType.
                                String json = gson.toJson(gson.toJsonTree(yourMap));
                                AdCategories.ModeType modeType = gson.fromJson(json, AdCategories.ModeType.class);
                                // The typed result is stored through setModeType; the raw map
                                // returned by getObject is not removed here.
                                response.body().getList().get(i).getOptions().setModeType(modeType);
                            }else{
                                // The whole options value of the category is replaced by null, so
                                // listeners see no options at all rather than options without a
                                // mode type.
                                response.body().getList().get(i).setOptions(null);
                            }
                        }
                    }
                    dataOutput.getAdsCategoriesSuccess(response.body(),type);
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        // Error and failure handling match getSearchList, with type returned
                        // unchanged on each path.
                        dataOutput.getAdsCategoriesError(simpleResponse.getCode(),simpleResponse.getMessage(),type);
                    }catch (IOException e){
                        dataOutput.getAdsCategoriesError(response.code(),e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<AdCategories.ListAdsCategories> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.getAdsCategoriesError(500,context.getString(R.string.error),type);
                }else{
                    dataOutput.getAdsCategoriesError(500,t.getLocalizedMessage(),type);
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches a category by id as a plain list and applies the same options normalisation as
     * getAdsCategories, element by element on the returned ArrayList; errors carry only a message.
     */
    @Override
    public void getAdsCategory(String token, String categoryId) {
        Call<ArrayList<AdCategories>> call=serviceHelper.getAdsService().getAdsCategory(token,categoryId);
        Callback<ArrayList<AdCategories>> callback=new Callback<ArrayList<AdCategories>>() {
            @Override
            public void onResponse(Call<ArrayList<AdCategories>> call, Response<ArrayList<AdCategories>> response) {
                if(response.isSuccessful()){
                    for(int i=0;i<response.body().size();i++){
                        if(response.body().get(i).getOptions()!=null){
                            if(response.body().get(i).getOptions().getObject() instanceof LinkedTreeMap){
                                LinkedTreeMap<?, ?> yourMap = (LinkedTreeMap<?, ?>) response.body().get(i).getOptions().getObject();
                                Gson gson = new Gson();
                                String json = gson.toJson(gson.toJsonTree(yourMap));
                                AdCategories.ModeType modeType = gson.fromJson(json, AdCategories.ModeType.class);
                                response.body().get(i).getOptions().setModeType(modeType);
                            }else{
                                response.body().get(i).setOptions(null);
                            }
                        }
                    }
                    // The normalised list itself is handed over; this request has no type argument
                    // to return.
                    dataOutput.getAdsCategorySuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getAdsCategoryError(simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.getAdsCategoryError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AdCategories>> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getAdsCategoryError(context.getString(R.string.internet_error));
                }else{
                    dataOutput.getAdsCategoryError(t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches a list of ads for the query held in params, which is passed to the service as one
     * string; codes follow getSearchList.
     */
    @Override
    public void getAdsList(String token, String params,String id) {
        Call<Ads.ListAds> call=serviceHelper.getAdsService().getAdsList(token,params);

        Callback<Ads.ListAds> callback=new Callback<Ads.ListAds>() {
            @Override
            public void onResponse(Call<Ads.ListAds> call, Response<Ads.ListAds> response) {
                if(response.isSuccessful()){
                    dataOutput.getAdsListSuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getAdsListError(simpleResponse.getCode(),simpleResponse.getMessage());
                    }catch (IOException e){
                        dataOutput.getAdsListError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Ads.ListAds> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.getAdsListError(500,context.getString(R.string.error));
                }else{
                    dataOutput.getAdsListError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches a single ad by id and passes the parsed Ads object on; errors carry only a message,
     * with R.string.internet_error for an unknown host.
     */
    @Override
    public void getAdDetail(String token, String adId) {
        Call<Ads> call=serviceHelper.getAdsService().getAdDetatil(token,adId);
        Callback<Ads> callback=new Callback<Ads>() {
            @Override
            public void onResponse(Call<Ads> call, Response<Ads> response) {
                if(response.isSuccessful()){
                    dataOutput.getAdDetailSuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getAdDetailError(simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.getAdDetailError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Ads> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.getAdDetailError(context.getString(R.string.internet_error));
                }else {
                    dataOutput.getAdDetailError(t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches the metadata keys defined for a category; type is returned unchanged. Codes follow
     * postAd: body code for HTTP errors, 500 when the error body cannot be read, 1 for an unknown
     * host and 500 for other failures.
     */
    @Override
    public void getAdsMetaKeys(String token, String categoryId,final int type) {
        Call<AdsMetaKeys.ListAdMetaKeys> call=serviceHelper.getAdsService().getAdsMetaKeys(token,categoryId);
        Callback<AdsMetaKeys.ListAdMetaKeys> callback=new Callback<AdsMetaKeys.ListAdMetaKeys>() {
            @Override
            public void onResponse(Call<AdsMetaKeys.ListAdMetaKeys> call, Response<AdsMetaKeys.ListAdMetaKeys> response) {
                if(response.isSuccessful()){
                    dataOutput.getAdsMetaKeysSuccess(response.body(),type);
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getAdsMetaKeysError(simpleResponse.getCode(),simpleResponse.getMessage(),type);
                    } catch (IOException e) {
                        // An unreadable error body gives 500 here, not the HTTP status as in
                        // getSearchList.
                        dataOutput.getAdsMetaKeysError(500,e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<AdsMetaKeys.ListAdMetaKeys> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.getAdsMetaKeysError(1,context.getString(R.string.internet_error),type);
                }else{
                    dataOutput.getAdsMetaKeysError(500,t.getLocalizedMessage(),type);
                }
            }
        };

        call.enqueue(callback);
    }

    /**
     * Fetches the currency list; type is returned unchanged and codes follow getSearchList, with
     * R.string.error for an unknown host.
     */
    @Override
    public void getCurrenciesList(String token,final int type) {
        Call<Currency.ListCurrencies>call=serviceHelper.getAdsService().getCurrenciesList(token);
        Callback<Currency.ListCurrencies> callback=new Callback<Currency.ListCurrencies>() {
            @Override
            public void onResponse(Call<Currency.ListCurrencies> call, Response<Currency.ListCurrencies> response) {
                if(response.isSuccessful()){
                    dataOutput.getCurrenciesListSuccess(response.body(),type);
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getCurrenciesListError(simpleResponse.getCode(),simpleResponse.getMessage(),type);
                    }catch (IOException e){
                        dataOutput.getCurrenciesListError(response.code(),e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<Currency.ListCurrencies> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.getCurrenciesListError(500,context.getString(R.string.error),type);
                }else{
                    dataOutput.getCurrenciesListError(500,t.getLocalizedMessage(),type);
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches the locations under parentId; errors carry only a message plus type, with
     * R.string.internet_error for an unknown host.
     */
    @Override
    public void getLocationsList(String token,final int type, String parentId) {
        Call<Location.ListLocations> call=serviceHelper.getAdsService().getLocationsList(token,parentId);
        Callback<Location.ListLocations> callback=new Callback<Location.ListLocations>() {
            @Override
            public void onResponse(Call<Location.ListLocations> call, Response<Location.ListLocations> response) {
                if(response.isSuccessful()){
                    dataOutput.getLocationsListSuccess(response.body(),type);
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getLocationsListError(simpleResponse.getMessage(),type);
                    } catch (IOException e) {
                        dataOutput.getLocationsListError(e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<Location.ListLocations> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.getLocationsListError(context.getString(R.string.internet_error),type);
                }else{
                    dataOutput.getLocationsListError(t.getLocalizedMessage(),type);
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches every location in one list. Success goes to its own listener method, but all errors
     * go to getLocationsListError, the same method getLocationsList uses, so only the type value
     * separates the errors of the two requests.
     */
    @Override
    public void getLocationsListAll(String token, final int type) {
        Call<ArrayList<Location>> call=serviceHelper.getAdsService().getLocationsListAll(token);
        Callback<ArrayList<Location>> callback=new Callback<ArrayList<Location>>() {
            @Override
            public void onResponse(Call<ArrayList<Location>> call, Response<ArrayList<Location>> response) {
                if(response.isSuccessful()){
                    dataOutput.getLocationsListAllSuccess(response.body(),type);
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getLocationsListError(simpleResponse.getMessage(),type);
                    } catch (IOException e) {
                        dataOutput.getLocationsListError(e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Location>> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.getLocationsListError(context.getString(R.string.internet_error),type);
                }else{
                    dataOutput.getLocationsListError(t.getLocalizedMessage(),type);
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches one page of the user's own ads; codes follow getSearchList.
     */
    @Override
    public void getMyAds(String token,String page) {
        Call<Ads.ListAds> call=serviceHelper.getAdsService().getMyAds(token,page);
        Callback<Ads.ListAds> callback=new Callback<Ads.ListAds>() {
            @Override
            public void onResponse(Call<Ads.ListAds> call, Response<Ads.ListAds> response) {
                if(response.isSuccessful()){
                    dataOutput.getMyAdsSuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getMyAdsError(simpleResponse.getCode(),simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.getMyAdsError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Ads.ListAds> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.getMyAdsError(500,context.getString(R.string.error));
                }else{
                    dataOutput.getMyAdsError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches one page of the user's favourite ads, with the same code rules as getMyAds.
     */
    @Override
    public void getMyFavs(String token, String page) {
        Call<Ads.ListAds> call=serviceHelper.getAdsService().getMyFavs(token,page);
        Callback<Ads.ListAds> callback=new Callback<Ads.ListAds>() {
            @Override
            public void onResponse(Call<Ads.ListAds> call, Response<Ads.ListAds> response) {
                if(response.isSuccessful()){
                    dataOutput.getMyFavsSuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getMyFavsError(simpleResponse.getCode(),simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.getMyFavsError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Ads.ListAds> call, Throwable t) {
                if(t instanceof UnknownHostException){
                    dataOutput.getMyFavsError(500,context.getString(R.string.error));
                }else{
                    dataOutput.getMyFavsError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Marks an ad as favourite by sending {"ad_id":adId} as JSON and reports the favourite id from
     * the answer. The whole request setup sits in the try because JSONObject.put declares a
     * checked JSONException; if it is thrown, nothing is sent and the listener is not called.
     */
    @Override
    public void favAd(String token, int adId) {
        try {
            JSONObject json = new JSONObject();
            json.put("ad_id",adId);
            RequestBody body= RequestBody.create(MediaType.parse("application/json"),json.toString());

            Call<HashMap<String,String>> call=serviceHelper.getAdsService().favAd(token,body);
            Callback<HashMap<String,String>> callback=new Callback<HashMap<String, String>>() {
                @Override
                public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                    if(response.isSuccessful()){
                        // The answer is read as a string map, so favorite_id arrives as text and
                        // is converted with Integer.parseInt before reaching the listener.
                        dataOutput.favAdSuccess(Integer.parseInt(response.body().get("favorite_id")));
                    }else{
                        Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                        try {
                            SimpleResponse simpleResponse=converter.convert(response.errorBody());
                            dataOutput.favAdError(simpleResponse.getMessage());
                        } catch (IOException e) {
                            dataOutput.favAdError(e.getLocalizedMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                    if(t instanceof UnknownHostException) {
                        dataOutput.favAdError(context.getString(R.string.internet_error));
                    }else{
                        dataOutput.favAdError(t.getLocalizedMessage());
                    }
                }
            };
            call.enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes a favourite by ad id, passed as an int with no body; type is returned unchanged on
     * success and on every error path.
     */
    @Override
    public void deleteFavAd(String token, int adId,final int type) {
        Call<SimpleResponse> call=serviceHelper.getAdsService().deleteFavAd(token,adId);
        Callback<SimpleResponse> callback=new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if(response.isSuccessful()){
                    dataOutput.deleteFavAdSuccess(type);
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.deleteFavAdError(simpleResponse.getMessage(),type);
                    } catch (IOException e) {
                        dataOutput.deleteFavAdError(e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.deleteFavAdError(context.getString(R.string.internet_error),type);
                }else{
                    dataOutput.deleteFavAdError(t.getLocalizedMessage(),type);
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Files a complaint about an ad. ad_id and complaint_content are always written; the
     * reporter's name and email are added together only when both are non-null, so if either is
     * null both are left out.
     */
    @Override
    public void complaintAd(String token, int adId, String name, String email, String complaint) {
        try {
            JSONObject rq = new JSONObject();
            rq.put("ad_id",adId);
            if(name!=null && email!=null) {
                rq.put("user_names", name);
                rq.put("user_email", email);
            }
            // Through org.json, a null complaint removes this key instead of writing JSON null.
            rq.put("complaint_content", complaint);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), rq.toString());

            Call<HashMap<String, String>> call = serviceHelper.getAdsService().complaintAd(token, body);
            Callback<HashMap<String, String>> callback = new Callback<HashMap<String, String>>() {
                @Override
                public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                    if (response.isSuccessful()) {
                        // complaint_id is read from the string map and parsed to an int, as
                        // favorite_id is in favAd.
                        dataOutput.complaintAdSuccess(Integer.parseInt(response.body().get("complaint_id")));
                    } else {
                        Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                        try {
                            SimpleResponse simpleResponse = converter.convert(response.errorBody());
                            dataOutput.complaintAdError(simpleResponse.getMessage());
                        } catch (IOException e) {
                            dataOutput.complaintAdError(e.getLocalizedMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        dataOutput.complaintAdError(context.getString(R.string.internet_error));
                    } else {
                        dataOutput.complaintAdError(t.getLocalizedMessage());
                    }
                }
            };
            call.enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the full taxonomy filter for a category as a Filter; type is returned unchanged and
     * codes follow getSearchList.
     */
    @Override
    public void getAllTaxonomyList(String token,String categoryId,final int type) {
        Call<Filter> call=serviceHelper.getAdsService().getAllTaxonomyList(token,categoryId);
        Callback<Filter> callback=new Callback<Filter>() {
            @Override
            public void onResponse(Call<Filter> call, Response<Filter> response) {
                if(response.isSuccessful()){
                    dataOutput.getAllTaxonomyListSuccess(response.body(),type);
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getAllTaxonomyListError(simpleResponse.getCode(),simpleResponse.getMessage(),type);
                    } catch (IOException e) {
                        dataOutput.getAllTaxonomyListError(response.code(),e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<Filter> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getAllTaxonomyListError(500,context.getString(R.string.error),type);
                }else{
                    dataOutput.getAllTaxonomyListError(500,t.getLocalizedMessage(),type);
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches the taxonomy entries for id through the service's getTaxonomyList1 call. Error codes
     * come from the body, or are 500 when it cannot be read; every transport failure is 500, and
     * an unknown host uses R.string.error.
     */
    @Override
    public void getTaxonomyList(String token,int id,final int type) {
        Call<List<TaxonomyPopulate>> call=serviceHelper.getAdsService().getTaxonomyList1(token,id);
        Callback<List<TaxonomyPopulate>> callback=new Callback<List<TaxonomyPopulate>>() {
            @Override
            public void onResponse(Call<List<TaxonomyPopulate>> call, Response<List<TaxonomyPopulate>> response) {
                if(response.isSuccessful()){
                    dataOutput.getTaxonomyListSuccess(response.body(),type);
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getTaxonomyListError(simpleResponse.getCode(),simpleResponse.getMessage(),type);
                    } catch (IOException e) {
                        dataOutput.getTaxonomyListError(500,e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TaxonomyPopulate>> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getTaxonomyListError(500, context.getString(R.string.error), type);
                }else{
                    dataOutput.getTaxonomyListError(500,t.getLocalizedMessage(),type);
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Uses the same listener methods as getTaxonomyList, but the request also carries tag. type is
     * not declared final here; it is effectively final, which lets the anonymous callback capture
     * it all the same. An unknown host here uses R.string.internet_error, so the two requests
     * report that case with different texts.
     */
    @Override
    public void getTaxonomyListTag(String token, int id, int tag, int type) {
        Call<List<TaxonomyPopulate>> call=serviceHelper.getAdsService().getTaxonomyListTag(token,id,tag);
        Callback<List<TaxonomyPopulate>> callback=new Callback<List<TaxonomyPopulate>>() {
            @Override
            public void onResponse(Call<List<TaxonomyPopulate>> call, Response<List<TaxonomyPopulate>> response) {
                if(response.isSuccessful()){
                    dataOutput.getTaxonomyListSuccess(response.body(),type);
                }else{
                    Converter<ResponseBody, SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getTaxonomyListError(simpleResponse.getCode(),simpleResponse.getMessage(),type);
                    } catch (IOException e) {
                        dataOutput.getTaxonomyListError(500,e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TaxonomyPopulate>> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getTaxonomyListError(500, context.getString(R.string.internet_error), type);
                }else{
                    dataOutput.getTaxonomyListError(500,t.getLocalizedMessage(),type);
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches the ListOutstandingItem data for the given ad id; errors carry only a message.
     */
    @Override
    public void getOutstandingItem(String token, String ad_id) {
        Call<ListOutstandingItem>call=serviceHelper.getAdsService().getOutstandingItem(token,ad_id);
        Callback<ListOutstandingItem>callback=new Callback<ListOutstandingItem>() {
            @Override
            public void onResponse(Call<ListOutstandingItem> call, Response<ListOutstandingItem> response) {
                if(response.isSuccessful()){
                    dataOutput.getOutstandingItemSuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter=retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getOutstandingItemError(simpleResponse.getMessage());
                    }catch (IOException e){
                        dataOutput.getOutstandingItemError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ListOutstandingItem> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getOutstandingItemError(context.getString(R.string.internet_error));
                }else{
                    dataOutput.getOutstandingItemError(t.getLocalizedMessage());
                }
            }
        };

        call.enqueue(callback);
    }

    /**
     * Submits the OutstandAd object as is for the Retrofit converter to serialize, and reports the
     * order_id value of the answer. The answer is read as a map of Integer values, so order_id
     * reaches the listener as an Integer.
     */
    @Override
    public void outstandAd(String token, OutstandAd outstandAd) {
        Call<HashMap<String, Integer>> call=serviceHelper.getAdsService().outstandAd(token,outstandAd);
        Callback<HashMap<String, Integer>> callback=new Callback<HashMap<String, Integer>>() {
            @Override
            public void onResponse(Call<HashMap<String, Integer>> call, Response<HashMap<String, Integer>> response) {
                if(response.isSuccessful()){
                    dataOutput.outstandAdSuccess(response.body().get("order_id"));
                }else{
                    Converter<ResponseBody,SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.outstandAdError(simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.outstandAdError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, Integer>> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.outstandAdError(context.getString(R.string.internet_error));
                }else{
                    dataOutput.outstandAdError(t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches one page of orders; codes follow getSearchList.
     */
    @Override
    public void getOrderList(String token, String page) {
        Call<ListMyOrders> call=serviceHelper.getAdsService().getOrdersList(token,page);
        Callback<ListMyOrders> callback=new Callback<ListMyOrders>() {
            @Override
            public void onResponse(Call<ListMyOrders> call, Response<ListMyOrders> response) {
                if(response.isSuccessful()){
                    dataOutput.getOrderListSuccess(response.body());
                }else{
                    Converter<ResponseBody,SimpleResponse> converter= retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getOrderListError(simpleResponse.getCode(),simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.getOrderListError(response.code(),e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ListMyOrders> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getOrderListError(500,context.getString(R.string.error));
                }else{
                    dataOutput.getOrderListError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches one order by its int id; errors carry only a message.
     */
    @Override
    public void getOrderDetail(String token, int orderId) {
        Call<ListMyOrders.MyOrders> call=serviceHelper.getAdsService().getOrderDetail(token,orderId);
        Callback<ListMyOrders.MyOrders> callback=new Callback<ListMyOrders.MyOrders>() {
            @Override
            public void onResponse(Call<ListMyOrders.MyOrders> call, Response<ListMyOrders.MyOrders> response) {
                if(response.isSuccessful()){
                    dataOutput.getOrderDetailSuccess(response.body());
                }else{
                    Converter<ResponseBody,SimpleResponse> converter = retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                    try {
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getOrderDetailError(simpleResponse.getMessage());
                    } catch (IOException e) {
                        dataOutput.getOrderDetailError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ListMyOrders.MyOrders> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getOrderDetailError(context.getString(R.string.internet_error));
                }else{
                    dataOutput.getOrderDetailError(t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Cancels an order by sending {"order_id":orderId}. As in favAd, the setup is inside the try
     * for JSONObject.put, and a JSON failure means no request and no listener call.
     */
    @Override
    public void cancelOrder(String token,int orderId) {
        try {
            JSONObject rq = new JSONObject();
            rq.put("order_id",orderId);

            RequestBody body=RequestBody.create(MediaType.parse("application/json"),rq.toString());

            Call<SimpleResponse> call=serviceHelper.getAdsService().cancelOrder(token,body);
            Callback<SimpleResponse> callback=new Callback<SimpleResponse>() {
                @Override
                public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                    if(response.isSuccessful()){
                        dataOutput.cancelOrderSuccess();
                    }else{
                        Converter<ResponseBody, SimpleResponse> converter= retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                        try{
                            SimpleResponse simpleResponse=converter.convert(response.errorBody());
                            dataOutput.cancelOrderError(simpleResponse.getMessage());
                        }catch (IOException e){
                            dataOutput.cancelOrderError(e.getLocalizedMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SimpleResponse> call, Throwable t) {
                    if(t instanceof UnknownHostException) {
                        dataOutput.cancelOrderError(context.getString(R.string.internet_error));
                    }else{
                        dataOutput.cancelOrderError(t.getLocalizedMessage());
                    }
                }
            };
            call.enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the watermark URL: only the watermark_url entry of the returned string map is passed
     * on, with type unchanged.
     */
    @Override
    public void getWatermark(String token, final int type) {
        Call<HashMap<String,String>> call=serviceHelper.getAdsService().getWatermark(token);
        Callback<HashMap<String,String>> callback=new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                if(response.isSuccessful()){
                    dataOutput.getWatermarkSuccess(response.body().get("watermark_url"),type);
                }
                else{
                    Converter<ResponseBody, SimpleResponse> converter= retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getWatermarkError(simpleResponse.getMessage(),type);
                    }catch (IOException e){
                        dataOutput.getWatermarkError(e.getLocalizedMessage(),type);
                    }
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getWatermarkError(context.getString(R.string.internet_error),type);
                }else{
                    dataOutput.getWatermarkError(t.getLocalizedMessage(),type);
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches the filters for one category. Codes follow getAdsMetaKeys: body code, 500 when the
     * error body cannot be read, 1 with R.string.internet_error for an unknown host, and 500
     * otherwise.
     */
    @Override
    public void getCategoryFilters(String token, String categoryId) {
        Call<Filter> call=serviceHelper.getAdsService().getCategoryFilters(token,categoryId);
        Callback<Filter> callback=new Callback<Filter>() {
            @Override
            public void onResponse(Call<Filter> call, Response<Filter> response) {
                if(response.isSuccessful()){
                    dataOutput.getCategoryFilterSuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter= retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getCategoryFilterError(simpleResponse.getCode(),simpleResponse.getMessage());
                    }catch (IOException e){
                        dataOutput.getCategoryFilterError(500,e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Filter> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getCategoryFilterError(1,context.getString(R.string.internet_error));
                }else{
                    dataOutput.getCategoryFilterError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches all categories as one Filter. Apart from a code read from an error body, every error
     * path reports 500, and an unknown host uses R.string.error.
     */
    @Override
    public void getAllCategories(String token) {
        Call<Filter> call=serviceHelper.getAdsService().getAllCategories(token);
        Callback<Filter> callback=new Callback<Filter>() {
            @Override
            public void onResponse(Call<Filter> call, Response<Filter> response) {
                if(response.isSuccessful()){
                    dataOutput.getAllCategoriesSuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter= retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getAllCategoriesError(simpleResponse.getCode(),simpleResponse.getMessage());
                    }catch (IOException e){
                        dataOutput.getAllCategoriesError(500,e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Filter> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getAllCategoriesError(500,context.getString(R.string.error));
                }else{
                    dataOutput.getAllCategoriesError(500,t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches the Statistics for one ad; errors carry only a message.
     */
    @Override
    public void getStatistics(String token, String adId) {
        Call<Statistics> call=serviceHelper.getAdsService().getStatistics(token,adId);
        Callback<Statistics> callback=new Callback<Statistics>() {
            @Override
            public void onResponse(Call<Statistics> call, Response<Statistics> response) {
                if(response.isSuccessful()){
                    dataOutput.getStatisticsSuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter=retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getStatisticsError(simpleResponse.getMessage());
                    }catch (IOException e){
                        dataOutput.getStatisticsError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Statistics> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getStatisticsError(context.getString(R.string.internet_error));
                }else{
                    dataOutput.getStatisticsError(t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Refreshes an ad by sending a JSON array that holds the id as a string, so ad_id 57 gives the
     * body ["57"]. The successful SimpleResponse itself is passed on, not just a success signal.
     */
    @Override
    public void refreshAd(String token, String ad_id) {
        try{

            JSONArray json = new JSONArray();
            json.put(ad_id);

            RequestBody body=RequestBody.create(MediaType.parse("application/json"),json.toString());
            Call<SimpleResponse> call=serviceHelper.getAdsService().refreshAd(token,body);
            Callback<SimpleResponse> callback=new Callback<SimpleResponse>() {
                @Override
                public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                    if(response.isSuccessful())
                        dataOutput.refreshAdSuccess(response.body());
                    else{
                        Converter<ResponseBody, SimpleResponse> converter= retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                        try {
                            SimpleResponse simpleResponse=converter.convert(response.errorBody());
                            dataOutput.refreshAdError(simpleResponse.getMessage());
                        } catch (IOException e) {
                            dataOutput.refreshAdError(e.getLocalizedMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SimpleResponse> call, Throwable t) {
                    if(t instanceof UnknownHostException) {
                        dataOutput.refreshAdError(context.getString(R.string.internet_error));
                    }else{
                        dataOutput.refreshAdError(t.getLocalizedMessage());
                    }
                }
            };
            call.enqueue(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same request shape as refreshAd, a one-element JSON array holding ad_id as a
     * string, sent through the service's concretarAd call; the successful SimpleResponse is passed
     * on.
     */
    @Override
    public void concretarAd(String token, String ad_id) {
        try{
            JSONArray json = new JSONArray();
            json.put(ad_id);
            RequestBody body=RequestBody.create(MediaType.parse("application/json"),json.toString());
            Call<SimpleResponse> call=serviceHelper.getAdsService().concretarAd(token,body);
            Callback<SimpleResponse> callback=new Callback<SimpleResponse>() {
                @Override
                public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                    if(response.isSuccessful())
                        dataOutput.concretarAdSuccess(response.body());
                    else{
                        Converter<ResponseBody, SimpleResponse> converter= retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                        try {
                            SimpleResponse simpleResponse=converter.convert(response.errorBody());
                            dataOutput.concretarAdError(simpleResponse.getMessage());
                        } catch (IOException e) {
                            dataOutput.concretarAdError(e.getLocalizedMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SimpleResponse> call, Throwable t) {
                    if(t instanceof UnknownHostException) {
                        dataOutput.concretarAdError(context.getString(R.string.internet_error));
                    }else{
                        dataOutput.concretarAdError(t.getLocalizedMessage());
                    }
                }
            };
            call.enqueue(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the payment methods as a list of string maps and passes that list on unchanged;
     * errors carry only a message.
     */
    @Override
    public void getPaymentMethods(String token) {
        Call<List<HashMap<String,String>>> call=serviceHelper.getAdsService().getPaymentMethods(token);
        Callback<List<HashMap<String,String>>> callback=new Callback<List<HashMap<String, String>>>() {
            @Override
            public void onResponse(Call<List<HashMap<String, String>>> call, Response<List<HashMap<String, String>>> response) {
                if(response.isSuccessful()){
                    dataOutput.getPaymentMethodsSuccess(response.body());
                }else{
                    Converter<ResponseBody, SimpleResponse> converter=retrofit.responseBodyConverter(SimpleResponse.class,new Annotation[0]);
                    try{
                        SimpleResponse simpleResponse=converter.convert(response.errorBody());
                        dataOutput.getPaymentMethodsError(simpleResponse.getMessage());
                    }catch (IOException e){
                        dataOutput.getPaymentMethodsError(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<HashMap<String, String>>> call, Throwable t) {
                if(t instanceof UnknownHostException) {
                    dataOutput.getPaymentMethodsError(context.getString(R.string.internet_error));
                }else{
                    dataOutput.getPaymentMethodsError(t.getLocalizedMessage());
                }
            }
        };
        call.enqueue(callback);
    }

}
