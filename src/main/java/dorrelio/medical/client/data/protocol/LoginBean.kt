/*
 * Mutable login result with two token strings and an integer expiry, defaulting empty.
 */
package dorrelio.medical.client.data.protocol

data class LoginBean(
        var accessToken: String = "",
        var expiresIn: Int = 0,
        var rgToken: String = ""
)
