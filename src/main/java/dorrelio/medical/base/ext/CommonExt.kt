/*
 * Kotlin extensions shared by screens. The Rx helpers run a request on the io scheduler, deliver
 * on the main thread and stop with the screen's lifecycle. The convert helpers map a BaseResp
 * stream to its data or message through BaseFunc and BaseFuncMsg. The view helpers wire clicks,
 * button enabling, visibility and Glide image loading.
 */
package dorrelio.medical.base.ext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.trello.rxlifecycle3.LifecycleProvider

import java.io.File

import dorrelio.medical.base.data.protocol.BaseResp
import dorrelio.medical.base.rx.BaseFunc
import dorrelio.medical.base.rx.BaseFuncMsg
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.base.utils.GlideUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 通用订阅：io 线程请求，主线程回调，随生命周期解除
 * （两种写法在 JVM 上签名相同，这一个换个 JVM 名字）
 */
@JvmName("executeObservable")
fun <T> execute(observable: Observable<T>, subscriber: BaseSubscriber<T>, lifecycleProvider: LifecycleProvider<*>) {
    // Delegates to the extension below so both spellings share one pipeline.
    observable.execute(subscriber, lifecycleProvider)
}

fun <T> Observable<T>.execute(subscriber: BaseSubscriber<T>, lifecycleProvider: LifecycleProvider<*>) {
    // bindToLifecycle ends the stream at the lifecycle event that undoes the one current at
    // subscription; for example, a subscription made in onCreate ends at onDestroy.
    this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe(subscriber)
}

/**
 * 取出 data
 */
fun <T> Observable<BaseResp<T>>.convert(): Observable<T> {
    return this.flatMap(BaseFunc())
}

/**
 * 取出 msg
 */
fun <T> Observable<BaseResp<T>>.convertMsg(): Observable<String> {
    return this.flatMap(BaseFuncMsg())
}

/**
 * 点击事件
 */
fun View.onClick(listener: View.OnClickListener): View {
    setOnClickListener(listener)
    return this
}

fun View.onClick(method: () -> Unit): View {
    setOnClickListener { method() }
    return this
}

/**
 * 按钮是否可用：任一输入框内容变化时重新判断
 */
fun View.enable(method: () -> Boolean, vararg ets: EditText) {
    val btn = this
    // Adds one watcher per field and none is removed, so calling enable twice on the same fields
    // adds a second set.
    ets.forEach {
        it.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit of any listed field, so method sees all fields' current text,
                // for example DMUtils.isBtnEnableOfEt over the same fields.
                btn.isEnabled = method()
            }
        })
    }
}

fun EditText.getToString(): String {
    return this.text.toString()
}

/**
 * 显示 / 隐藏（GONE）
 */
fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 加载网络图片
 */
fun ImageView.loadUrl(url: String?) {
    GlideUtils.loadImg(context, url, this, true)
}

/**
 * 加载圆形图片
 */
fun ImageView.loadCircleUrl(url: String?) {
    Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(this)
}

fun ImageView.loadCircleUrl(file: File) {
    Glide.with(context).load(file).apply(RequestOptions.circleCropTransform()).into(this)
}
