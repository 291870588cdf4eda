// Stand-in for the app's HTTP API server, which can't be had here. It serves the form posts of
// com.priveno.xpttlib.api.IAPI on 127.0.0.1 with the reply fields of ApiReturnEntities, keeping its
// state in memory, seeded from api-data.json (a domain, users with GSM numbers, groups). A one-time
// code is sent to the stand-in's SMS outbox (read by lastSms), not to a phone.
package com.caldetra.stub.api

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * [pttHost] and [pttPort] are the PTT socket server the login reply names; [dataFile] is a path to
 * another seed file (default: api-data.json beside this class on the class path).
 */
class ApiServer(private val pttHost: String = "127.0.0.1", private val pttPort: Int = 443, dataFile: String? = null) {
    private class Domain(val id: Int, val name: String, val info: String?)
    private class Chat(val user: String, val pass: String, val teamId: String, val userId: String)
    private class IsTakip(val active: Boolean, val id: String, val token: String)
    private class User(val id: Int, val country: String, val gsm: String, val alias: String, val title: String?,
                       val enclosingToken: String?, val chat: Chat?, val isTakip: IsTakip?)
    private class Group(val id: Int, val name: String, val members: List<Int>)
    private class Data(val domain: Domain, val users: List<User>, val groups: List<Group>)

    /** One sign-up: the user the code was sent to, the code, until when it holds, and whether it was checked. */
    private class Session(val user: User, val code: String, val expires: Long) {
        var verified = false
    }

    private val gson = Gson()
    private val data: Data = gson.fromJson(
        dataFile?.let { File(it).readText() } ?: ApiServer::class.java.getResource("api-data.json")!!.readText(),
        Data::class.java)
    private val random = SecureRandom()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val outbox = ConcurrentHashMap<String, String>()
    /** The login keys given out, for the calls that send one back in their Authorization header. */
    private val loginKeys = ConcurrentHashMap<String, User>()
    private var server: HttpServer? = null
    /** The GSM numbers whose logins the server refuses from now on (a user taken out of the domain). */
    private val disabled = ConcurrentHashMap.newKeySet<String>()

    fun disable(gsm: String) {
        disabled += gsm
    }

    /** Listens on 127.0.0.1 ([port] 0: a free port) and returns the base URL, ending in "/". */
    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/service/") { handle(it) }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The last one-time code sent to this GSM number (the stand-in's SMS outbox), or null. */
    fun lastSms(gsm: String): String? = outbox[gsm]

    /** Whether [key] is a login key given to the client "country_gsm" (the PTT server's login check). */
    fun isLoginKeyOf(clientId: String, key: String): Boolean = loginKeys[key]?.let { "${it.country}_${it.gsm}" == clientId } == true

    private fun handle(exchange: HttpExchange) {
        // Retrofit writes the static fields before the call's own ones; a key in both takes the later value.
        val form = String(exchange.requestBody.readBytes()).split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val (status, body) = synchronized(this) {
            when (exchange.requestURI.path) {
                "/service/enrollment/otp/smssend" -> sendOtp(form)
                "/service/enrollment/otp/smsverify" -> verifyOtp(form)
                "/service/enrollment/domain" -> domainList(form)
                "/service/enrollment/set/domain" -> setDomain(form)
                "/service/enrollment/enclosingapp" -> enclosingApp(form)
                "/service/user/login" -> login(form)
                else -> 404 to mapOf("code" to "unknown_service")
            }
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // A refusal is an HTTP error status: the SDK reads the error body as the failure. Only a wrong
    // code (401) may be tried again.
    private fun enrollment(status: Int, code: String, vararg fields: Pair<String, Any?>) =
        status to mapOf("enrollment" to mapOf<String, Any?>("code" to code, "is_retry" to (status == 401)) + fields)

    private fun sendOtp(form: Map<String, String>): Pair<Int, Any> {
        val user = data.users.firstOrNull { it.country == form["gcd"] && it.gsm == form["gsm"] }
            ?: return enrollment(404, "gsm_not_found")
        val sessionId = UUID.randomUUID().toString()
        val code = String.format("%06d", random.nextInt(1_000_000))
        sessions[sessionId] = Session(user, code, System.currentTimeMillis() + OTP_SECONDS * 1000L)
        outbox[user.gsm] = code
        return enrollment(200, "success", "duration" to OTP_SECONDS, "session_id" to sessionId)
    }

    private fun verifyOtp(form: Map<String, String>): Pair<Int, Any> {
        val session = sessions[form["sid"]] ?: return enrollment(403, "session_not_found")
        if (System.currentTimeMillis() > session.expires) return enrollment(403, "code_expired")
        if (session.code != form["cod"]) return enrollment(401, "invalid_code")
        session.verified = true
        return enrollment(200, "success")
    }

    private fun domainList(form: Map<String, String>): Pair<Int, Any> {
        sessions[form["sid"]]?.takeIf { it.verified } ?: return enrollment(403, "session_not_verified")
        val d = data.domain
        return enrollment(200, "success", "list" to listOf(mapOf("domain_id" to d.id, "domain_info" to d.info, "domain_name" to d.name)))
    }

    private fun setDomain(form: Map<String, String>): Pair<Int, Any> {
        sessions[form["sid"]]?.takeIf { it.verified } ?: return enrollment(403, "session_not_verified")
        if (form["dmi"] != data.domain.id.toString()) return enrollment(403, "domain_not_found")
        return enrollment(200, "success")
    }

    private fun enclosingApp(form: Map<String, String>): Pair<Int, Any> {
        val user = data.users.firstOrNull { it.enclosingToken != null && it.enclosingToken == form["enc_token"] }
            ?: return enrollment(403, "invalid_token")
        return enrollment(200, "success", "gsm_number" to user.gsm, "country_code" to user.country,
            "domain_id" to data.domain.id.toString(), "domain_name" to data.domain.name)
    }

    /** Answers from the stored user; an unknown user or domain gets login result code 0 (lrc 1 is success). */
    private fun login(form: Map<String, String>): Pair<Int, Any> {
        val user = data.users.firstOrNull { it.country == form["gcd"] && it.gsm == form["gsm"] }
        if (user == null || user.gsm in disabled || form["dmi"] != data.domain.id.toString()) return 200 to mapOf("lrc" to 0)
        val key = UUID.randomUUID().toString()
        loginKeys[key] = user
        return 200 to mapOf("lrc" to 1, "lrk" to key, "dm" to data.domain.id, "dm_nm" to data.domain.name,
            "dm_in" to data.domain.info, "umi" to user.id, "ual" to user.alias, "utl" to (user.title ?: ""),
            "ptt_host" to pttHost, "ptt_port" to pttPort,
            "im" to user.chat?.let { mapOf("user" to it.user, "pass" to it.pass, "team_id" to it.teamId, "user_id" to it.userId) },
            "istakip" to user.isTakip?.let { mapOf("is_active" to it.active, "istakip_id" to it.id, "pass_token" to it.token) })
    }

    companion object {
        const val OTP_SECONDS = 180

        /** Runs the stand-in alone: args [port [pttHost [pttPort]]]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ApiServer(args.getOrElse(1) { "127.0.0.1" }, args.getOrNull(2)?.toInt() ?: 443)
            println(server.start(args.getOrNull(0)?.toInt() ?: 0))
        }
    }
}
