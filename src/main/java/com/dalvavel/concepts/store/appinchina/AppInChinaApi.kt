/*
 * Declares a Retrofit interface for the store backend: requesting an SMS code, logging in with it,
 * checking a token, listing payment methods, creating orders and reading purchase history. Every
 * call sends the app id and app secret as headers and returns an RxJava Single, so no request is
 * made until it is subscribed. Both order calls post the same CreateOrderRequest body to one
 * endpoint and differ only in the response type Gson parses.
 */
package com.dalvavel.concepts.store.appinchina

import com.dalvavel.concepts.store.CreateOrderAlipayResponse
import com.dalvavel.concepts.store.CreateOrderRequest
import com.dalvavel.concepts.store.CreateOrderWechatResponse
import com.dalvavel.concepts.store.LogInResponse
import com.dalvavel.concepts.store.PaymentMethodsResponse
import com.dalvavel.concepts.store.SmsCodeResponse
import com.dalvavel.concepts.store.TokenValidResponse
import com.dalvavel.concepts.store.UserPurchasesResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AppInChinaApi {

    companion object {
        /**
         * These header names are shared by every endpoint below, and callers pass the matching
         * values on each call.
         */
        const val HeaderParamAppId = "APP_ID"
        const val HeaderParamAppSecret = "APP_SECRET"
    }

    @GET("/sms.json")
    fun requestSmsCode(
        @Header(HeaderParamAppId) appId: String,
        @Header(HeaderParamAppSecret) appSecret: String,
        @Query("mobileNo")
        mobileNo: String
    ): Single<SmsCodeResponse>

    @FormUrlEncoded
    @POST("/auth.json")
    fun logIn(
        @Header(HeaderParamAppId) appId: String,
        @Header(HeaderParamAppSecret) appSecret: String,
        @Field("mobileNo") mobileNo: String,
        @Field("authCode") authCode: String
    ): Single<LogInResponse>

    @GET("/checkAuth.json")
    fun checkTokenValid(
        @Header(HeaderParamAppId) appId: String,
        @Header(HeaderParamAppSecret) appSecret: String,
        @Query("token") token: String
    ): Single<TokenValidResponse>

    @GET("/payTools.json")
    fun getPaymentMethods(
        @Header(HeaderParamAppId) appId: String,
        @Header(HeaderParamAppSecret) appSecret: String
    ): Single<PaymentMethodsResponse>

    /**
     * This uses the same endpoint as createOrderAlipay, so the caller picks the method whose
     * response type fits the chosen channel.
     */
    @POST("/order.json")
    fun createOrderWechat(
        @Header(HeaderParamAppId) appId: String,
        @Header(HeaderParamAppSecret) appSecret: String,
        @Body createOrderRequest: CreateOrderRequest
    ): Single<CreateOrderWechatResponse>

    @POST("/order.json")
    fun createOrderAlipay(
        @Header(HeaderParamAppId) appId: String,
        @Header(HeaderParamAppSecret) appSecret: String,
        @Body createOrderRequest: CreateOrderRequest
    ): Single<CreateOrderAlipayResponse>

    /**
     * paymentStatus defaults to PAID, so callers that omit it still send paymentStatus=PAID.
     */
    @GET("/history.json")
    fun getUserPurchases(
        @Header(HeaderParamAppId) appId: String,
        @Header(HeaderParamAppSecret) appSecret: String,
        @Query("customerIdentity") customerIdentity: String,
        @Query("paymentStatus") paymentStatus: String = "PAID"
    ): Single<UserPurchasesResponse>
}
