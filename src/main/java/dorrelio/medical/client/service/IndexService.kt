/*
 * Declares the client's remote operations as RxJava Observables, each typed by the payload a
 * subscriber receives. Some operations yield a plain String, others a single bean, and the rest a
 * list of beans. IndexServiceImpl implements every method by delegating to IndexRepository with
 * the same arguments. Paging is expressed as an Int page argument on the list methods. Callers get
 * results only by subscribing to the returned Observable.
 */
package dorrelio.medical.client.service

import io.reactivex.Observable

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

interface IndexService {

    /**
     *  获取首页数据
     */
    fun getIndex(): Observable<IndexBean>

    /**
     *  获取注册验证码
     */
    fun getRegCode(mobile: String): Observable<String>

    /**
     *  验证注册验证码
     */
    fun verifyCode(mobile: String, code: String): Observable<String>

    /**
     * Takes mobile, password and md5 as separate Strings and emits a String, the same signature as
     * changePsd.
     */
    fun register(mobile: String, password: String, md5: String): Observable<String>

    /**
     *  绑定手机号
     */
    fun bindPhoneAndPsd(
        type: Int,
        openid: String,
        mobile: String,
        password: String,
        md5: String
    ): Observable<String>

    /**
     *  密码登录
     */
    fun psdLogin(mobile: String, password: String): Observable<LoginBean>

    /**
     *  获取登录验证码
     */
    fun getLoginCode(mobile: String): Observable<String>

    /**
     *  验证码登录
     */
    fun codeLogin(mobile: String, code: String): Observable<LoginBean>

    /**
     *  修改密码
     */
    fun changePsd(mobile: String, password: String, md5: String): Observable<String>

    /**
     *  第三方登录
     */
    fun oauthLogin(type: Int, openid: String): Observable<LoginBean>

    /**
     *  获取绑定手机验证码
     */
    fun getBindCode(mobile: String): Observable<String>

    /**
     *  绑定手机号
     */
    fun bindOauthPhone(type: Int, openid: String, mobile: String, code: String): Observable<LoginBean>

    /**
     *  获取用户信息
     */
    fun getUserInfo(): Observable<UserInfoInfoBean>

    /**
     *  修改用户信息
     */
    fun userEdit(map : Map<String,RequestBody>) : Observable<String>

    /**
     *  上传图片
     */
    fun uploadImage(file : MultipartBody.Part): Observable<UploadBean>

    /**
     *  绑定科室
     */
    fun bindKeShi(id : String): Observable<BindKSBean>

    /**
     *  选择科室
     */
    fun choiceKeShi(id: String): Observable<String>

    /**
     *  文章列表
     */
    fun articleList(page: Int,classId : Int) : Observable<List<ArticleBean>>

    fun getKSBanner() : Observable<List<KSBannerBean>>

    /**
     * Paged by page alone, while getGoodsList adds a type filter to the page.
     */
    fun getServiceList(page: Int) : Observable<List<ServiceBean>>

    fun getGoodsList(page: Int,type : Int) : Observable<List<GoodsBean>>

    fun getDoctors(): Observable<List<DoctorBean>>

    /**
     * The map and path are handed through unchanged; submitOrder2 takes the same arguments but
     * emits OrderBean2 instead of OrderBean.
     */
    fun submitOrder(map : Map<String,Any>,path: String): Observable<OrderBean>
    fun submitOrder2(map : Map<String,Any>,path: String): Observable<OrderBean2>

    fun getShareHospital(): Observable<ShareBean>

    /**
     * Paged like articleList, with a type and a keyword added, and emits ArticleBean lists.
     */
    fun getSearchData(page : Int,type : Int,keyword : String): Observable<List<ArticleBean>>

    /**
     * Takes both pre_id and order_id as Int; postOrderJH takes the same pair but emits an untyped
     * Any result.
     */
    fun getOrderPre(pre_id : Int,order_id : Int) : Observable<OrderPreBean>

    fun postOrderJH(pre_id : Int,order_id : Int) : Observable<Any>

    /**
     * uids and type are both Strings; emits a list of UserInfoInfoBean rather than the single bean
     * that getUserInfo emits.
     */
    fun imUser(uids: String,type: String) : Observable<List<UserInfoInfoBean>>

    /**
     * Takes order_id as a String, unlike the Int order_id of getOrderPre and postOrderJH.
     */
    fun bindRelation(order_id: String): Observable<Any>

    fun getService(): Observable<ServiceTxtBean>

}
