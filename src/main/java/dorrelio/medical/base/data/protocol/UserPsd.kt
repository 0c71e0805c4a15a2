/*
 * Pairs a username with a password, and either one may be null.
 */
package dorrelio.medical.base.data.protocol

data class UserPsd(var username: String?,var password: String?)
