package com.solneto.xbqcore.net.common;

import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.dto.CreateOrderDto;
import com.solneto.xbqcore.net.common.dto.DeleteUserBySelfDto;
import com.solneto.xbqcore.net.common.dto.MergeFeatureFromOrderDto;
import com.solneto.xbqcore.net.common.dto.ProductListDto;
import com.solneto.xbqcore.net.common.dto.RegisterUserDto;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.OrderVO;
import com.solneto.xbqcore.net.common.vo.ProductVO;
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's common API. Methods returning ApiResponse/DataResponse block until the answer
 * arrives (see HttpUtils), so they must not be called on the main thread.
 */
public interface CommonApiService {

    /** Settings of the app: "is_charge", "free_trials", "movie_jar_url", ... */
    @POST("common/configs")
    DataResponse<Map<String, String>> configs(@Body BaseDto dto);

    /**
     * Gives the user with its token. Nothing is stored here, so the caller must cache it for later
     * calls to send.
     */
    @POST("common/login")
    DataResponse<LoginVO> login(@Body RegisterUserDto dto);

    /** Registers the name when it is new, then logs in with it. */
    @POST("common/registerLogin")
    DataResponse<LoginVO> registerLogin(@Body RegisterUserDto dto);

    /**
     * Answers only success or failure, with no LoginVO: a token needs a login afterwards, or
     * registerLogin, which does both in one call.
     */
    @POST("common/register")
    ApiResponse register(@Body RegisterUserDto dto);

    /** Deletes the logged-in user when the password matches. */
    @POST("common/deleteUserBySelf")
    ApiResponse deleteUserBySelf(@Body DeleteUserBySelfDto dto);

    /** Adds the features bought by a paid order to the logged-in user and returns all of them. */
    @POST("common/mergeFeatureFromOrder")
    DataResponse<List<UserFeatureVO>> mergeFeatureFromOrder(@Body MergeFeatureFromOrderDto dto);

    /** The products on sale for a feature. */
    @POST("common/products")
    DataResponse<List<ProductVO>> products(@Body ProductListDto dto);

    /** Creates an unpaid order of the logged-in user for a product. */
    @POST("common/createOrder")
    DataResponse<OrderVO> createOrder(@Body CreateOrderDto dto);

    /** Answers with what it was sent. */
    @FormUrlEncoded
    @POST("common/test")
    Call<String> test(@Field("text") String text, @Field("texts") List<String> texts, @Field("images") List<List<String>> images);
}
