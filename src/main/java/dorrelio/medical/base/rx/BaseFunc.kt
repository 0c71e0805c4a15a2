/*
 * Rx mapping function, suited to flatMap, that unwraps a BaseResp. A code other than
 * ResultCode.SUCCESS becomes a BaseException error carrying that code and msg. Any other response
 * emits only its data.
 */
package dorrelio.medical.base.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import dorrelio.medical.base.common.ResultCode
import dorrelio.medical.base.data.protocol.BaseResp

/**
 * Description: 基础Rx解析格式
 * 用一个字段泛型代表返回数据
 */
class BaseFunc<T> : Function<BaseResp<out T>, ObservableSource<out T>> {

    override fun apply(t: BaseResp<out T>): ObservableSource<out T> {
        return if (t.code != ResultCode.SUCCESS) {
            Observable.error(BaseException(t.code, t.msg))
        } else {
            Observable.just(t.data)
        }
    }


}
