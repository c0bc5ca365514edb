// Stand-in for the app's API server, which can't be had: the one registration endpoint.
// It registers each email once and refuses it after that with code -103.
package server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

class RegistrationServer(port: Int) {
    val registrations = ConcurrentHashMap<String, Map<String, String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/register") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString().split("&")
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val answer = if (registrations.putIfAbsent(form["e"].orEmpty(), form) == null) "1" else "-103"
            exchange.sendResponseHeaders(200, answer.length.toLong())
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: 8080
    RegistrationServer(port)
    println("Registration server on 127.0.0.1:$port")
}
