/*
 * Base Observer that feeds a BaseView. An error always hides loading and is reported as a message,
 * while completion hides loading only when isHide is true. Subclasses supply onNext.
 */
package dorrelio.medical.base.rx

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import dorrelio.medical.base.presenter.view.BaseView

import retrofit2.HttpException

open class BaseSubscriber<T>(private val baseView: BaseView, private val isHide: Boolean = true) : Observer<T> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: T) {

    }

    override fun onError(e: Throwable) {
        baseView.hideLoading()
        // A BaseException shows its own msg; HTTP failures and any other throwable get fixed
        // texts.
        when (e) {
            is HttpException -> baseView.onError("服务器异常")
            is BaseException -> baseView.onError(e.msg)
            else -> baseView.onError("未知异常")
        }
    }

    override fun onComplete() {
        if (isHide)
            baseView.hideLoading()
    }

}
