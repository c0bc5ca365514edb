// Stand-in for the sign-in library's API registry.
package s5

import w5.e_2

object b_2 {
    val a = e_2("Auth.GOOGLE_SIGN_IN_API")
}
