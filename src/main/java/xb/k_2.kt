/*
 * A suspend block that sends the registration. It builds the URL from api_base_url plus register,
 * posts the params as a form body on the IO dispatcher, and reads the reply as an integer code.
 * Code 1 goes to the view model as success and any other code as an error; the view model hands
 * both to the main thread.
 */
package xb

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import `in`.oliveboard.prep.R
import `in`.oliveboard.prep.ui.component.login.LoginViewModel

/** The registration request: posts the params to the server and hands its answer to the view model. */
class k_2(private val viewModel: LoginViewModel, private val params: Map<String, String>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = URL(viewModel.screen.getString(R.string.api_base_url) + "register")
        val code = withContext(Dispatchers.IO) {
            try {
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.outputStream.use { out ->
                    out.write(params.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray())
                }
                // The trimmed reply body must be a bare integer such as 1 or -103. An IOException
                // while connecting, writing or reading gives -1.
                connection.inputStream.bufferedReader().use { it.readText() }.trim().toInt()
            } catch (e: IOException) {
                -1
            }
        }
        if (code == SUCCESS) viewModel.postSuccess() else viewModel.postError(code)
    }

    companion object {
        const val SUCCESS = 1
    }
}
