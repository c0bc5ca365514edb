/*
 * Sign-up screen: it wires the four buttons to SignUpClickListener modes 1, 2, 0 and 3 and exposes
 * its binding and view model to them. Results come back through the view model on the main thread.
 * showError turns a code into a toast, and onRegistered stores the login and opens home.
 */
package `in`.oliveboard.prep.ui.component.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import databinding.SignUpBinding

import h.k_2

import `in`.oliveboard.prep.ui.component.home.HomeActivity
import `in`.oliveboard.prep.ui.component.login.LoginViewModel

import signup.click.SignUpClickListener

class SignUpActivity : k_2() {
    /**
     * onRegistered saves this as the login email, so it has to be set before success is posted.
     */
    var userEmail = ""
    val googleSignInRequestCode = 9001
    private lateinit var binding: SignUpBinding
    private val viewModel = LoginViewModel(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.signUpButton.setOnClickListener(SignUpClickListener(this, 1))
        binding.googleButton.setOnClickListener(SignUpClickListener(this, 2))
        binding.backButton.setOnClickListener(SignUpClickListener(this, 0))
        binding.loginButton.setOnClickListener(SignUpClickListener(this, 3))
    }

    fun getViewBinding(): SignUpBinding = binding

    fun getViewModel(): LoginViewModel = viewModel

    /**
     * The request gives -1 when the connection or read fails. The other codes listed come from
     * field checks or the server, and any unlisted code is shown by its number.
     */
    fun showError(code: Int) {
        val message = when (code) {
            -105 -> "Enter a valid email"
            -101 -> "Enter a password"
            -107 -> "Enter a 10-digit mobile number"
            -1 -> "You are offline"
            -103 -> "This email is already registered"
            else -> "Sign-up failed ($code)"
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun onRegistered() {
        getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit()
            .putBoolean("IsLoggedIn", true).putString("email", userEmail).apply()
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
