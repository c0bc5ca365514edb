/*
 * Finds the sign_up layout's seven views once, at construction. Each !! makes a missing id fail
 * here rather than at first use. inflate passes a null parent, so the layout root's attributes
 * that concern a parent are not applied.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText

import `in`.oliveboard.prep.R

/** View binding of R.layout.sign_up, written by hand. */
class SignUpBinding(val root: View) {
    val emailInput: EditText = root.findViewById(R.id.emailInput)!!
    val passwordInput: EditText = root.findViewById(R.id.passwordInput)!!
    val mobileInput: EditText = root.findViewById(R.id.mobileInput)!!
    val signUpButton: Button = root.findViewById(R.id.signUpButton)!!
    val googleButton: Button = root.findViewById(R.id.googleButton)!!
    val backButton: Button = root.findViewById(R.id.backButton)!!
    val loginButton: Button = root.findViewById(R.id.loginButton)!!

    companion object {
        fun inflate(inflater: LayoutInflater) = SignUpBinding(inflater.inflate(R.layout.sign_up, null))
    }
}
