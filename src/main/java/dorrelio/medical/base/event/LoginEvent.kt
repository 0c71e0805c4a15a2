package dorrelio.medical.base.event

/**
 *
 * 只是帮助程序传递登录信息
 */
data class LoginEvent(var isLogin:Boolean)
