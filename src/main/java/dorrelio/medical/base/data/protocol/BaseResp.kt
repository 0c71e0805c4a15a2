/*
 * Wraps a reply as a code, a message and a typed data payload.
 */
package dorrelio.medical.base.data.protocol

class BaseResp<T>(val code: Int, val msg: String="未知异常", val data: T) {
}
