// Stand-in for the sign-in service's options: only the members that the sign-up screen reads.
package com.google.android.gms.auth.api.signin

import android.accounts.Account

import com.google.android.gms.common.api.Scope

/**
 * Unlike the real options, which come from a Builder and are Parcelable, these are plain
 * constructor values.
 */
class GoogleSignInOptions(
    val version: Int,
    val N: ArrayList<Scope>,
    val O: Account?,
    val P: Boolean,
    val Q: Boolean,
    val R: Boolean,
    val S: String?,
    val T: String?,
    val U: Map<Int, Any>,
    val V: String?
) {
    companion object {
        val X = Scope("email")
        val Y = Scope("openid")
        val Z = Scope("https://www.googleapis.com/auth/games")
        val a0 = Scope("https://www.googleapis.com/auth/games_lite")
        val W = GoogleSignInOptions(3, arrayListOf(Scope("profile")), null, false, false, false, null, null, emptyMap(), null)

        @JvmStatic
        fun E(extensions: Map<Int, Any>): HashMap<Int, Any> = HashMap(extensions)
    }
}
