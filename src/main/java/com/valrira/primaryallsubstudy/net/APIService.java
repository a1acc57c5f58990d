/*
 * Declares the requests the app sends. Retrofit turns each method into a Call whose path is
 * resolved against the base URL, and whose reply Gson parses into a BaseResponse wrapping the
 * named bean. Nothing is sent until the Call is enqueued or executed, and a Call can be run only
 * once.
 */
package com.valrira.primaryallsubstudy.net;

import com.valrira.primaryallsubstudy.baseclass.BaseResponse;
import com.valrira.primaryallsubstudy.bean.ChapterData;
import com.valrira.primaryallsubstudy.bean.MobileHomeBean;
import com.valrira.primaryallsubstudy.bean.PersonalBean;
import com.valrira.primaryallsubstudy.bean.RegisterBean;
import com.valrira.primaryallsubstudy.bean.ShopCarAddData;
import com.valrira.primaryallsubstudy.bean.ShopCarCountData;
import com.valrira.primaryallsubstudy.bean.ShopCarDelData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The course server's API. Every request also carries the stored token in the "token" header (see
 * RetrofitBuilder).
 */
public interface APIService {

    @GET("mobile/home")
    Call<BaseResponse<MobileHomeBean>> getMobileHomeAndToken(@Query("client_id") String clientId,
                                                             @Query("token") String token,
                                                             @Query("csrf_token") String csrfToken);

    /**
     * Uses the same path as getMobileHomeAndToken but sends index and level instead of client_id.
     */
    @GET("mobile/home")
    Call<BaseResponse<MobileHomeBean>> getMobileHomeWithIndexAndToken(@Query("index") String index,
                                                                      @Query("level") String level,
                                                                      @Query("token") String token,
                                                                      @Query("csrf_token") String csrfToken);

    /**
     * Ints are sent as decimal text; for example, subject 8 and version -1 give
     * subject=8&version=-1 in the query.
     */
    @GET("chapter")
    Call<BaseResponse<ChapterData>> getChapterData(@Query("subject") int subject,
                                                   @Query("version") int version,
                                                   @Query("grade") int grade,
                                                   @Query("module") int module,
                                                   @Query("page_type") int pageType,
                                                   @Query("platform") String platform);

    /**
     * Carries no parameters besides the token header that the client adds.
     */
    @GET("cart/count")
    Call<BaseResponse<ShopCarCountData>> getNumShopCar();

    @FormUrlEncoded
    @POST("cart/add")
    Call<BaseResponse<ShopCarAddData>> postAddShopCar(@Field("id") String id, @Field("type") int type);

    @FormUrlEncoded
    @POST("cart/delete")
    Call<BaseResponse<ShopCarDelData>> postDelShopCar(@Field("id") String id, @Field("package_id") String packageId);

    /**
     * Uses the raw BaseResponse type, so the reply's data is not parsed into any bean.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Call<BaseResponse> postSMSCode(@Field("phone") String phone);

    /**
     * All eleven values go in one form body, and null string fields are left out. clientId is an
     * int here, though the home call sends client_id as a string.
     */
    @FormUrlEncoded
    @POST("register")
    Call<BaseResponse<RegisterBean>> postReg(@Field("phone") String phone,
                                             @Field("password") String password,
                                             @Field("code") String captcha,
                                             @Field("platform") String platform,
                                             @Field("type") String typeCode,
                                             @Field("invite_code") String inviteCode,
                                             @Field("access_token") String accessToken,
                                             @Field("openid") String openId,
                                             @Field("login_type") String loginType,
                                             @Field("channel") String channel,
                                             @Field("client_id") int clientId);

    @GET("personal")
    Call<BaseResponse<PersonalBean>> getPersonal();
}
