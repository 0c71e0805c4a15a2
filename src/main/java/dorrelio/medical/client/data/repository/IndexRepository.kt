/*
 * Wraps the server endpoints declared by IndexApi, one method each, behind a class that can be
 * injected with no dependencies. Every method asks the shared RetrofitFactory instance to create
 * an IndexApi implementation, calls the matching endpoint with its arguments unchanged, and
 * returns that Observable of BaseResp as it is. Nothing here caches, maps, retries or picks a
 * thread, so the caller subscribes, chooses schedulers and reads the BaseResp wrapper. Because
 * create runs inside each method, a new proxy is built on every call rather than kept in a field.
 */
package dorrelio.medical.client.data.repository

import io.reactivex.Observable

import javax.inject.Inject

import dorrelio.medical.base.data.net.RetrofitFactory
import dorrelio.medical.base.data.protocol.BaseResp
import dorrelio.medical.base.data.protocol.ShareBean
import dorrelio.medical.client.data.api.IndexApi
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

class IndexRepository @Inject constructor() {
    fun getIndex(): Observable<BaseResp<IndexBean>> = RetrofitFactory.instance.create(IndexApi::class.java).getIndex()

    /**
     * Sends only the mobile number, and the payload is typed Any, so the BaseResp wrapper is all a
     * caller has to judge the outcome.
     */
    fun getRegCode(mobile: String): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).getRegCode(mobile)

    //验证验证码
    fun verifyCode(mobile: String, code: String): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).verifyCode(mobile, code)

    /**
     * The md5 argument is sent as its own field next to password, and neither value is built here,
     * so the caller supplies both; changePsd has the same shape.
     */
    fun register(mobile: String, password: String, md5: String): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).register(mobile, password, md5)

    /**
     * Takes the same type and openid pair as oauthLogin and bindOauthPhone, and sends it together
     * with a mobile number, password and md5.
     */
    fun bindPhoneAndPsd(type: Int, openid: String, mobile: String, password: String, md5: String): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).bindPhoneAndPsd(type, openid, mobile, password, md5)

    /**
     * One of four sign-in calls, with codeLogin, oauthLogin and bindOauthPhone, whose response
     * carries a LoginBean.
     */
    fun psdLogin(mobile: String, password: String): Observable<BaseResp<LoginBean>> = RetrofitFactory.instance.create(IndexApi::class.java).psdLogin(mobile, password)

    fun getLoginCode(mobile: String): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).getLoginCode(mobile)

    /**
     * Same single-argument form as getRegCode and getLoginCode; only the IndexApi endpoint it
     * calls differs.
     */
    fun getBindCode(mobile: String): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).getBindCode(mobile)

    fun codeLogin(mobile: String, code: String): Observable<BaseResp<LoginBean>> = RetrofitFactory.instance.create(IndexApi::class.java).codeLogin(mobile, code)

    fun changePsd(mobile: String, password: String, md5: String): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).changePsd(mobile, password, md5)

    fun oauthLogin(type: Int, openid: String): Observable<BaseResp<LoginBean>> = RetrofitFactory.instance.create(IndexApi::class.java).oauthLogin(type, openid)

    /**
     * Unlike bindPhoneAndPsd, this sends a code instead of a password and md5, and returns a
     * LoginBean.
     */
    fun bindOauthPhone(type: Int, openid: String, mobile: String, code: String): Observable<BaseResp<LoginBean>> = RetrofitFactory.instance.create(IndexApi::class.java).bindOauthPhone(type, openid, mobile, code)

    fun getUserInfo(): Observable<BaseResp<UserInfoInfoBean>> = RetrofitFactory.instance.create(IndexApi::class.java).getUserInfo()

    /**
     * Each map entry is passed on as a separate RequestBody, so the caller builds every part,
     * media type included, before calling.
     */
    fun userEdit(map: Map<String, RequestBody>): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).userEdit(map)

    /**
     * The caller prepares the whole MultipartBody.Part, form field name included, and the
     * UploadBean in the response comes back untouched.
     */
    fun uploadImage(file: MultipartBody.Part): Observable<BaseResp<UploadBean>> = RetrofitFactory.instance.create(IndexApi::class.java).uploadImage(file)

    fun bindKeShi(id: String): Observable<BaseResp<BindKSBean>> = RetrofitFactory.instance.create(IndexApi::class.java).bindKeShi(id)

    fun choiceKeShi(id: String): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).choiceKeShi(id)

    /**
     * Paged by page and filtered by classId; both ints are sent as given, with no bounds checked
     * here.
     */
    fun articleList(page: Int, classId: Int): Observable<BaseResp<List<ArticleBean>>> = RetrofitFactory.instance.create(IndexApi::class.java).articleList(page, classId)

    fun getKSBanner(): Observable<BaseResp<List<KSBannerBean>>> = RetrofitFactory.instance.create(IndexApi::class.java).getKSBanner()

    fun getServiceList(page: Int): Observable<BaseResp<List<ServiceBean>>> = RetrofitFactory.instance.create(IndexApi::class.java).getServiceList(page)

    fun getGoodsList(page: Int, type: Int): Observable<BaseResp<List<GoodsBean>>> = RetrofitFactory.instance.create(IndexApi::class.java).getGoodsList(page, type)

    fun getDoctors(): Observable<BaseResp<List<DoctorBean>>> = RetrofitFactory.instance.create(IndexApi::class.java).getDoctors()

    /**
     * The path string is passed to IndexApi along with the map, so the caller picks the endpoint;
     * submitOrder2 takes the same inputs and differs only in returning OrderBean2.
     */
    fun submitOrder(map: Map<String, Any>, path: String): Observable<BaseResp<OrderBean>> = RetrofitFactory.instance.create(IndexApi::class.java).submitOrder(map, path)

    fun submitOrder2(map: Map<String, Any>, path: String): Observable<BaseResp<OrderBean2>> = RetrofitFactory.instance.create(IndexApi::class.java).submitOrder2(map, path)

    fun getShareHospital(): Observable<BaseResp<ShareBean>> = RetrofitFactory.instance.create(IndexApi::class.java).getShareHospital()

    fun getSearchData(page: Int, type: Int, keyword: String): Observable<BaseResp<List<ArticleBean>>> = RetrofitFactory.instance.create(IndexApi::class.java).getSearchData(page, type, keyword)

    fun getOrderPre(pre_id: Int, order_id: Int): Observable<BaseResp<OrderPreBean>> = RetrofitFactory.instance.create(IndexApi::class.java).getOrderPre(pre_id, order_id)

    fun postOrderJH(pre_id: Int, order_id: Int): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).postOrderJH(pre_id, order_id)

    /**
     * uids is one string, so joining several ids into it is left to the caller.
     */
    fun imUser(uids: String, type: String): Observable<BaseResp<List<UserInfoInfoBean>>> = RetrofitFactory.instance.create(IndexApi::class.java).imUser(uids, type)

    fun bindRelation(order_id: String): Observable<BaseResp<Any>> = RetrofitFactory.instance.create(IndexApi::class.java).bindRelation(order_id)

    fun getService(): Observable<BaseResp<ServiceTxtBean>> = RetrofitFactory.instance.create(IndexApi::class.java).getService()
}
