/*
 * Holds a constant success code of zero and a reassignable request code that starts at 1024.
 */
package dorrelio.medical.base.common

class ResultCode {
    companion object {
        const val SUCCESS = 0
        var REQUEST_CODE = 1024
    }
}
