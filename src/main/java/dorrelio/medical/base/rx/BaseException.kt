/*
 * Carries a failed response's code and message; BaseSubscriber displays msg.
 */
package dorrelio.medical.base.rx

class BaseException(private val code: Int, val msg: String = "未知异常") : Throwable()
