/*
 * Declares the passenger-side endpoints as Retrofit calls: verification and login, registration,
 * logout, ride pricing and booking, settings, coupons, ride actions, nearby taxis, support,
 * messaging and feedback. Form-encoded POSTs send each argument as a named field. Every reply is
 * an ApiResponse whose data type varies per call. Coordinates and ids travel as strings, and only
 * the feedback rate is numeric.
 */
package unnamed;

import ir.telrovik.passenger.models.ClsCost;
import ir.telrovik.passenger.models.ClsCoupon;
import ir.telrovik.passenger.models.ClsLogin;
import ir.telrovik.passenger.models.ClsOnlineTaxi;
import ir.telrovik.passenger.models.ClsSetting;
import ir.telrovik.passenger.models.ClsTaxiRequest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * This interface declares user related web services
 */

public interface UserApi {

    /**
     * Asks the server to send a code to the given mobile number, and that code is then passed to
     * login.
     */
    @FormUrlEncoded
    @POST("v1/user/request_verification/")
    Call<ApiResponse<Boolean>> requestVerificationCode(@Field("mobile_num") String mobileNum);

    @FormUrlEncoded
    @POST("v1/user/login/")
    Call<ApiResponse<ClsLogin>> login (@Field("mobile_num") String mobileNum,
                                       @Field("verification_code") String verificationCode);

    @FormUrlEncoded
    @POST("v1/user/register/")
    Call<ApiResponse<Boolean>> register(@Field("mobile_num") String mobileNum,
                                        @Field("name") String name,
                                        @Field("email") String email);

    /**
     * Takes no arguments, because the session being ended is identified by the cookie that
     * LoggingInterceptor adds.
     */
    @GET("v1/user/logout/")
    Call<ApiResponse<Boolean>> logout();

    /**
     * Uses the same source, destination and coupon field names as sendTaxiRequest.
     */
    @FormUrlEncoded
    @POST("v1/user/calculate_ride_cost/")
    Call<ApiResponse<ClsCost>> calculateRideCost(@Field("src_location_lat") String srcLat,
                                                 @Field("src_location_long") String srcLong,
                                                 @Field("dst_location_lat") String dstLat,
                                                 @Field("dst_location_long") String dstLong,
                                                 @Field("coupon_code") String couponCode);

    /**
     * Carries two source points, the src pair and a separate real_src pair, plus the destination
     * as both coordinates and text.
     */
    @FormUrlEncoded
    @POST("v1/user/send_taxi_request/")
    Call<ApiResponse<ClsTaxiRequest>> sendTaxiRequest(
            @Field("src_location_lat") String srcLat,
            @Field("src_location_long") String srcLong,
            @Field("real_src_location_lat") String realSrcLat,
            @Field("real_src_location_long") String realSrcLong,
            @Field("dst_location_lat") String dstLat,
            @Field("dst_location_long") String dstLong,
            @Field("dst_text_address") String dstAddress,
            @Field("message") String message,
            @Field("coupon_code") String couponCode);

    @GET("v1/user/settings/")
    Call<ApiResponse<ClsSetting>> getSettings();

    @FormUrlEncoded
    @POST("v1/user/check_coupon/")
    Call<ApiResponse<ClsCoupon>> checkCoupon(@Field("code") String code);

    /**
     * Posts to the same path with the same two fields as performTaxiRequestAction, with the
     * parameters in the opposite order.
     */
    @FormUrlEncoded
    @POST("v1/user/action/")
    Call<ApiResponse<Boolean>> performAction(@Field("action") String action,
                                             @Field("taxi_request_pk") String taxiRequestID);


    @FormUrlEncoded
    @POST("v1/user/online_taxis_location/")
    Call<ApiResponse<ClsOnlineTaxi>> getOnlineTaxis(@Field("src_location_lat") String srcLat,
                                                    @Field("src_location_long") String srcLong,
                                                    @Field("service_type") String serviceType);
    /**
     * The reply's data is a String rather than the Boolean that most other calls here return.
     */
    @FormUrlEncoded
    @POST("v1/user/support_ticket/")
    Call<ApiResponse<String>> sendSupportTicket(@Field("description") String desc);

    @FormUrlEncoded
    @POST("v1/user/send_message/")
    Call<ApiResponse<Boolean>> sendMessage(@Field("taxi_request_pk") String taxiRequestPk,
                                           @Field("message") String message);

    @FormUrlEncoded
    @POST("v1/user/action/")
    Call<ApiResponse<Boolean>> performTaxiRequestAction(
            @Field("taxi_request_pk") String taxiRequestPk,
            @Field("action") String action);

    /**
     * Retrofit sends the float rate as its string form, so 4.5 goes into the body as rate=4.5.
     */
    @FormUrlEncoded
    @POST("v1/user/feedback/")
    Call<ApiResponse<Boolean>> sendFeedback(
            @Field("rate") float rate,
            @Field("description") String description);
}
