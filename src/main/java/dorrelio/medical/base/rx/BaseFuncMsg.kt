/*
 * flatMap-style function that emits only a response's msg, whatever its code, so both success and
 * failure continue as a message string.
 */
package dorrelio.medical.base.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import dorrelio.medical.base.data.protocol.BaseResp

class BaseFuncMsg<T> : Function<BaseResp<out T>, ObservableSource<out String>> {

    override fun apply(t: BaseResp<out T>): Observable<String> {
        return Observable.just(t.msg)
    }


}
