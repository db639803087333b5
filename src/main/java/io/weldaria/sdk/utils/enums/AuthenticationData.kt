/*
 * Lists the ways a caller can authenticate: manual entry, a JWT, a mobile number or email, or
 * device linking.
 */
package io.weldaria.sdk.utils.enums

sealed class AuthenticationData {
    object UserEnter : AuthenticationData()
    data class Jwt(val jwt: String) : AuthenticationData()
    /**
     * The one-argument constructor leaves tid null. As a plain class, two instances with equal
     * fields compare unequal.
     */
    class Mobile : AuthenticationData {
        val mobile: String
        val tid: String?

        constructor(mobile: String) {
            this.mobile = mobile
            this.tid = null
        }

        constructor(mobile: String, tid: String) {
            this.mobile = mobile
            this.tid = tid
        }
    }
    class Email: AuthenticationData {
        val email: String
        val tid: String?

        constructor(email: String) {
            this.email = email
            this.tid = null
        }

        constructor(email: String, tid: String) {
            this.email = email
            this.tid = tid
        }
    }

    object DeviceLinking : AuthenticationData()
}
