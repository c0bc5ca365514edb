/*
 * Handles clicks on the sign-up screen, with action choosing the behavior: 1 validates the typed
 * email, password and mobile and starts registration through the activity's view model, 2 launches
 * Google sign-in, 0 goes back, and any other value opens LoginActivity. Validation and
 * connectivity failures are reported as negative codes through postError.
 */
package signup.click

import Ze.x_2

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Patterns
import android.view.View

import androidx.lifecycle.O_2

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

import `in`.oliveboard.prep.ui.component.login.LoginActivity
import `in`.oliveboard.prep.ui.component.login.LoginViewModel
import `in`.oliveboard.prep.ui.component.register.SignUpActivity

import xb.k_2

class SignUpClickListener(val activity: SignUpActivity, val action: Int) : View.OnClickListener{

    override fun onClick(v: View?) {
        when(action) {

            1 -> {
                val email = activity.getViewBinding().emailInput.text?.toString()?.trim()
                val trimmedEmail = email.toString()

                // userEmail is stored before validation, so it holds the typed value even when the
                // attempt is rejected.
                activity.userEmail = trimmedEmail
                val password = activity.getViewBinding().passwordInput.text?.toString()?.trim()
                val trimmedPassword = password.toString()
                val mobile = activity.getViewBinding().mobileInput.text?.toString()?.trim()
                val trimmedNumber = mobile.toString()

                val params = mutableMapOf("e" to trimmedEmail, "p" to trimmedPassword, "m" to trimmedNumber)

                // email_type is committed as "Normal" before any check runs, so a rejected attempt
                // still records it.
                val editor = activity.applicationContext.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit()
                editor.putString("email_type", "Normal")
                editor.commit()

                val loginViewModel = activity.getViewModel()
                when {
                    // The checks run in order and only the first failure is posted; for example, a
                    // valid email and a password with mobile "98765" gives -107, because the
                    // number must be exactly 10 characters.
                    params["e"].isNullOrBlank() || !Patterns.EMAIL_ADDRESS.matcher(params["e"]).matches() -> loginViewModel.postError(-105)
                    params["p"].isNullOrBlank() -> loginViewModel.postError(-101)
                    params["m"].isNullOrBlank() || params["m"]!!.length != 10 -> loginViewModel.postError(-107)
                    else -> {
                        // ref is added only after every check passes, so it is sent with the
                        // request but never validated.
                        params["ref"] = "ssc"
                        // Starts the registration request in the view model's coroutine scope
                        x_2.j(O_2.h(loginViewModel), null, 0, k_2(loginViewModel, params, null), 3)
                    }
                }
            }


            2 -> {
                val connectivityManager =
                    activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
                val isConnected = activeNetwork?.isConnected

                // A missing network and a disconnected one both post -1 instead of opening
                // sign-in.
                if (isConnected == true) {
                    // Default sign-in options with one extra scope requested
                    val gso = GoogleSignInOptions.W
                    y5.y_2.i(gso)
                    val scopes = HashSet(gso.N)
                    val idTokenRequested = gso.P
                    val serverClientId = gso.S
                    val account: Account? = gso.O
                    val hostedDomain = gso.T
                    val extensions = GoogleSignInOptions.E(gso.U)
                    val logSessionId = gso.V
                    // The default options were copied field by field so that a new options object
                    // can be built with a changed scope set: X is added, Z is dropped when a0 is
                    // present, and Y is added when an ID token is requested and either no account
                    // is set or the set is non-empty.
                    scopes.add(GoogleSignInOptions.X)
                    if (scopes.contains(GoogleSignInOptions.a0)) {
                        val scope: Scope = GoogleSignInOptions.Z
                        if (scopes.contains(scope)) {
                            scopes.remove(scope)
                        }
                    }
                    if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                        scopes.add(GoogleSignInOptions.Y)
                    }
                    val scopeList = ArrayList(scopes)
                    val serverAuthCodeRequested = gso.Q
                    val forceCodeForRefreshToken = gso.R
                    val signInOptions = GoogleSignInOptions(3, scopeList, account, idTokenRequested, serverAuthCodeRequested,
                        forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId)
                    val exceptionMapper = x5.a_2()
                    val signInApi: w5.e_2 = s5.b_2.a
                    val signInIntent:Intent = U5.a_2(activity, signInApi, signInOptions, exceptionMapper).d()
                    // The result returns to the activity's onActivityResult under
                    // googleSignInRequestCode.
                    activity.startActivityForResult(signInIntent, activity.googleSignInRequestCode)
                } else {
                    val loginViewModel = activity.getViewModel()
                    loginViewModel.postError(-1)
                }
            }

            0 -> {
                activity.onBackPressed()
            }
            else -> {

                // Any unlisted action opens LoginActivity and finishes this screen, so pressing
                // back does not return here.
                val intent = Intent(activity.applicationContext, LoginActivity::class.java)
                activity.startActivity(intent)
                activity.finish()

            }

        }

    }

}
