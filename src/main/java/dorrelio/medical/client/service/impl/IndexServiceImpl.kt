/*
 * Implements IndexService by passing every call to the injected IndexRepository, with the same
 * arguments in the same order. It then applies one of two extension operators from the base module
 * to the returned Observable. Every method whose declared result is Observable<String> applies
 * convertMsg, and every other method applies convert. No method here subscribes or caches
 * anything; each one returns the converted Observable directly.
 */
package dorrelio.medical.client.service.impl

import io.reactivex.Observable

import javax.inject.Inject

import dorrelio.medical.base.data.protocol.ShareBean
import dorrelio.medical.base.ext.convert
import dorrelio.medical.base.ext.convertMsg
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
import dorrelio.medical.client.data.repository.IndexRepository
import dorrelio.medical.client.service.IndexService

import okhttp3.MultipartBody
import okhttp3.RequestBody

class IndexServiceImpl @Inject constructor(): IndexService{
    /**
     * This field is lateinit, so calling any method before injection fills it throws
     * UninitializedPropertyAccessException, because every method reads it.
     */
    @Inject
    lateinit var repository: IndexRepository

    override fun getIndex(): Observable<IndexBean> {
        return repository.getIndex().convert()
    }

    override fun getRegCode(mobile: String): Observable<String> {
        // The result type is String, so this uses convertMsg rather than convert; getLoginCode,
        // getBindCode, choiceKeShi, userEdit and the other String-returning methods follow the
        // same rule.
        return repository.getRegCode(mobile).convertMsg()
    }

    override fun verifyCode(mobile: String, code: String): Observable<String> {
        return repository.verifyCode(mobile, code).convertMsg()
    }

    override fun register(mobile: String, password: String, md5: String): Observable<String> {
        return repository.register(mobile, password, md5).convertMsg()
    }

    override fun bindPhoneAndPsd(
        type: Int,
        openid: String,
        mobile: String,
        password: String,
        md5: String
    ): Observable<String> {
        // openid and mobile are both Strings, so swapping them would still compile; keep this
        // argument order.
        return repository.bindPhoneAndPsd(type,openid, mobile, password, md5).convertMsg()
    }

    override fun psdLogin(mobile: String, password: String): Observable<LoginBean> {
        // LoginBean results go through convert; psdLogin, codeLogin, oauthLogin and bindOauthPhone
        // all return their LoginBean this way.
        return repository.psdLogin(mobile, password).convert()
    }

    override fun getLoginCode(mobile: String): Observable<String> {
        return repository.getLoginCode(mobile).convertMsg()
    }

    override fun codeLogin(mobile: String, code: String): Observable<LoginBean> {
        return repository.codeLogin(mobile, code).convert()
    }

    override fun changePsd(mobile: String, password: String, md5: String): Observable<String> {
        return repository.changePsd(mobile, password, md5).convertMsg()
    }

    override fun oauthLogin(type: Int, openid: String): Observable<LoginBean> {
        return repository.oauthLogin(type,openid).convert()
    }

    override fun getBindCode(mobile: String): Observable<String> {
        return repository.getBindCode(mobile).convertMsg()
    }

    override fun bindOauthPhone(type: Int, openid: String, mobile: String, code: String): Observable<LoginBean> {
        return repository.bindOauthPhone(type,openid, mobile, code).convert()
    }

    override fun getUserInfo(): Observable<UserInfoInfoBean> {
        return repository.getUserInfo().convert()
    }

    override fun userEdit(map: Map<String, RequestBody>): Observable<String> {
        // The map of RequestBody parts is passed through as given, so building the parts is the
        // caller's job.
        return repository.userEdit(map).convertMsg()
    }

    override fun uploadImage(file: MultipartBody.Part): Observable<UploadBean> {
        return repository.uploadImage(file).convert()
    }

    override fun bindKeShi(id: String): Observable<BindKSBean> {
        return repository.bindKeShi(id).convert()
    }

    override fun choiceKeShi(id: String): Observable<String> {
        return repository.choiceKeShi(id).convertMsg()
    }

    override fun articleList(page: Int,classId : Int): Observable<List<ArticleBean>> {
        // List results also go through convert, with the element type fixed by the declared
        // Observable<List<...>>. The same holds for getKSBanner, getServiceList, getGoodsList,
        // getDoctors, getSearchData and imUser.
        return repository.articleList(page,classId).convert()
    }

    override fun getKSBanner(): Observable<List<KSBannerBean>> {
        return repository.getKSBanner().convert()
    }

    override fun getServiceList(page: Int): Observable<List<ServiceBean>> {
        return repository.getServiceList(page).convert()
    }

    override fun getGoodsList(page: Int, type : Int): Observable<List<GoodsBean>> {
        return repository.getGoodsList(page,type).convert()
    }

    override fun getDoctors(): Observable<List<DoctorBean>> {
        return repository.getDoctors().convert()
    }

    override fun submitOrder(map : Map<String,Any>,path: String): Observable<OrderBean> {
        // The same map and path go to submitOrder and submitOrder2; only the result bean type
        // differs, OrderBean versus OrderBean2.
        return repository.submitOrder(map,path).convert()
    }
    override fun submitOrder2(map : Map<String,Any>,path: String): Observable<OrderBean2> {
        return repository.submitOrder2(map,path).convert()
    }

    override fun getShareHospital(): Observable<ShareBean> {
        return repository.getShareHospital().convert()
    }

    override fun getSearchData(page: Int, type: Int, keyword: String): Observable<List<ArticleBean>> {
        return repository.getSearchData(page, type, keyword).convert()
    }

    override fun getOrderPre(pre_id : Int,order_id: Int): Observable<OrderPreBean> {
        return repository.getOrderPre(pre_id,order_id).convert()
    }

    override fun postOrderJH(pre_id : Int,order_id: Int): Observable<Any> {
        // An Observable<Any> still uses convert; with Any as the type argument, the subscriber
        // gets no compile-time shape for the result, as with bindRelation.
        return repository.postOrderJH(pre_id,order_id).convert()
    }

    override fun imUser(uids: String,type: String): Observable<List<UserInfoInfoBean>> {
        return repository.imUser(uids,type).convert()
    }

    override fun bindRelation(order_id: String): Observable<Any> {
        // order_id here is a String, while getOrderPre and postOrderJH take Int ids.
        return repository.bindRelation(order_id).convert()
    }

    override fun getService(): Observable<ServiceTxtBean> {
        return repository.getService().convert()
    }
}
