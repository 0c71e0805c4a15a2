/*
 * Loading and error callbacks that BaseSubscriber drives from Rx stream events.
 */
package dorrelio.medical.base.presenter.view

/**
 * view的基类
 */
interface BaseView {
    fun showLoading()

    fun hideLoading()

    fun onError(text: String)
}
