/*
 * Declares the two map endpoints: a region list fetched by GET, and an address search that posts
 * the query as a form field, each reply wrapped in ApiResponse.
 */
package unnamed;

import ir.telrovik.passenger.models.ClsRegions;
import ir.telrovik.passenger.models.ClsSearchAddress;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * This interface declares map related web services
 */

public interface MapApi {
    @GET("v1/map/regions/")
    Call<ApiResponse<List<ClsRegions>>> getRegions();

    @FormUrlEncoded
    @POST("v1/map/search_address/")
    Call<ApiResponse<List<ClsSearchAddress>>> searchAddress(@Field("query") String query);
}
