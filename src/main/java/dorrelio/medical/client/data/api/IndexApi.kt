/*
 * Declares the Retrofit endpoints behind logins, verification codes, registration, password
 * change, the home page, goods, departments, articles, search, profile editing, avatar upload,
 * orders and IM user lookup. Retrofit generates the implementation at runtime, and every method
 * returns an RxJava Observable of BaseResp, so callers subscribe and unwrap the payload
 * themselves; nothing is sent before subscription. Every path is relative and starts with u/, so
 * the host comes from the base URL of the Retrofit instance. Form methods send @Field values in
 * the body, @Multipart methods send parts, and GET methods carry query or path parameters.
 */
package dorrelio.medical.client.data.api

import io.reactivex.Observable
import dorrelio.medical.base.data.protocol.BaseResp
import dorrelio.medical.base.data.protocol.ShareBean
import dorrelio.medical.client.data.protocol.ArticleBean
import dorrelio.medical.client.data.protocol.BindKSBean
import dorrelio.medical.client.data.protocol.DoctorBean
import dorrelio.medical.client.data.protocol.GoodsBean
import dorrelio.medical.client.data.protocol.IndexBean
import dorrelio.medical.client.data.protocol.KSBannerBean
import dorrelio.medical.client.data.protocol.LoginBean
import dorrelio.medical.client.data.protocol.OrderBean
import dorrelio.medical.client.data.protocol.OrderBean2
import dorrelio.medical.client.data.protocol.OrderPreBean
import dorrelio.medical.client.data.protocol.ServiceBean
import dorrelio.medical.client.data.protocol.ServiceTxtBean
import dorrelio.medical.client.data.protocol.UploadBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface IndexApi {
    /* 公众号登录|注册*/
    //type（类型：1微信，2QQ）openid（微信/qq返回的openid）mobile（手机号码）
    @FormUrlEncoded
    @POST("u/bind-oauth-mobile")
    fun bindOauthPhone(@Field("type") type:Int,@Field("openid")openid:String,@Field("mobile")mobile:String,@Field("code")code:String): Observable<BaseResp<LoginBean>>

    //type（类型：1微信，2QQ）openid（微信/qq返回的openid）mobile（手机号码）password（密码）md5（是否加密 0 默认不开启加密 1开启）
    @FormUrlEncoded
    @POST("u/reg-oauth")
    fun bindPhoneAndPsd(@Field("type") type:Int,@Field("openid")openid:String,@Field("mobile")mobile:String,
                        @Field("password")password:String,@Field("md5")md5:String): Observable<BaseResp<Any>>



    //第三方登录
    @FormUrlEncoded
    @POST("u/oauth-login")
    fun oauthLogin(@Field("type") type:Int,@Field("openid")openid:String): Observable<BaseResp<LoginBean>>

    /*首页 购买服务列表*/
    @GET("u/good-list")
    fun getGoodsList(@Query("page") page: Int, @Query("type") type: Int): Observable<BaseResp<List<GoodsBean>>>

    /*医院列表*/
    @GET("u/keshi-service")
    fun getServiceList(@Query("page") page: Int): Observable<BaseResp<List<ServiceBean>>>

    /*首页*/
    @GET("u/index")
    fun getIndex(): Observable<BaseResp<IndexBean>>

    /*我的服务。未咨询的服务 */
    @GET("u/keshi-banner")
    fun getKSBanner(): Observable<BaseResp<List<KSBannerBean>>>

    /*选择科室 */
    @GET("u/choice")
    fun choiceKeShi(@Query("id") id: String): Observable<BaseResp<Any>>

    /* 科室绑定 */
    @GET("u/bind-keshi/{id}")
    fun bindKeShi(@Path("id") id: String): Observable<BaseResp<BindKSBean>>

    //注册验证码
    @FormUrlEncoded
    @POST("u/reg-code")
    fun getRegCode(@Field("mobile") mobile: String): Observable<BaseResp<Any>>

    //注册
    @FormUrlEncoded
    @POST("u/register")
    fun register(@Field("mobile") mobile: String,@Field("password")password:String,
                 @Field("md5")md5:String): Observable<BaseResp<Any>>

    //绑定验证码
    @FormUrlEncoded
    @POST("u/bind-code")
    fun getBindCode(@Field("mobile") mobile: String): Observable<BaseResp<Any>>

    //修改密码
    @FormUrlEncoded
    @POST("u/edit-password")
    fun changePsd(@Field("mobile") mobile: String,@Field("password")password:String,
                 @Field("md5")md5:String): Observable<BaseResp<Any>>

    //登录验证码
    @FormUrlEncoded
    @POST("u/login-code")
    fun getLoginCode(@Field("mobile") mobile: String): Observable<BaseResp<Any>>

    //验证码验证登录
    @FormUrlEncoded
    @POST("u/code-login")
    fun codeLogin(@Field("mobile") mobile: String,@Field("code") code: String): Observable<BaseResp<LoginBean>>

    //密码登录
    @FormUrlEncoded
    @POST("u/password-login")
    fun psdLogin(@Field("mobile") mobile: String,@Field("password") password: String): Observable<BaseResp<LoginBean>>

    //验证码验证
    @FormUrlEncoded
    @POST("u/ver-code")
    fun verifyCode(@Field("mobile") mobile: String,@Field("code") code: String): Observable<BaseResp<Any>>

    //用户信息
    @GET("u/info")
    fun getUserInfo(): Observable<BaseResp<UserInfoInfoBean>>

    //申请页
    @GET("u/order-pre")
    fun getOrderPre(@Query("pre_id") pre_id: Int,@Query("order_id") order_id: Int): Observable<BaseResp<OrderPreBean>>


    //上传头像
    @Multipart
    @POST("u/upload")
    fun uploadImage(@Part file: MultipartBody.Part): Observable<BaseResp<UploadBean>>

    //修改用户信息
    @Multipart
    @POST("u/user-edit")
    fun userEdit(@PartMap map: Map<String, @JvmSuppressWildcards RequestBody?>): Observable<BaseResp<Any>>

    //服务简介
    @GET("u/service")
    fun getService(): Observable<BaseResp<ServiceTxtBean>>

    //解绑
    @FormUrlEncoded
    @POST("u/bind-relation")
    fun bindRelation(@Field("order_id") order_id: String): Observable<BaseResp<Any>>

    //绑定订单
    @FormUrlEncoded
    @POST("u/order-jh")
    fun postOrderJH(@Field("pre_id") pre_id: Int,@Field("order_id") order_id: Int): Observable<BaseResp<Any>>

    //获取医院分享链接
    @GET("u/share-hospital")
    fun getShareHospital(): Observable<BaseResp<ShareBean>>


    //名医推荐
    @GET("u/yh")
    fun getDoctors(): Observable<BaseResp<List<DoctorBean>>>

    //文章列表
    @GET("u/article-class")
    fun articleList(@Query("page")page:Int,@Query("class_id")classId:Int): Observable<BaseResp<List<ArticleBean>>>

    //搜索
    @FormUrlEncoded
    @POST("u/search")
    fun getSearchData(@Field("page")page:Int,@Field("type")type:Int,@Field("keyword")keyword:String): Observable<BaseResp<List<ArticleBean>>>

    //问诊单
    @FormUrlEncoded
    @POST("u/{path}")
    fun submitOrder(@FieldMap map: Map<String, @JvmSuppressWildcards Any>, @Path("path")path: String = "submit-order"): Observable<BaseResp<OrderBean>>

    //问诊单
    @FormUrlEncoded
    @POST("u/{path}")
    fun submitOrder2(@FieldMap map: Map<String, @JvmSuppressWildcards Any>, @Path("path")path: String): Observable<BaseResp<OrderBean2>>

    /**
     * Posts uids and type as form fields to u/im and parses a list of UserInfoInfoBean, the same
     * type getUserInfo returns for the signed-in user, so one response can hold several users'
     * profiles. Both arguments are plain Strings passed through unchanged, so their format is set
     * by the caller and the server and is not checked here.
     */
    @FormUrlEncoded
    @POST("u/im")
    fun imUser(@Field("uids") uids:String, @Field("type")type:String): Observable<BaseResp<List<UserInfoInfoBean>>>

}
