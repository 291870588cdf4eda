// Stand-in for the app's HTTP API server, which can't be had here. It serves the form posts of
// com.priveno.xpttlib.api.IAPI on 127.0.0.1 with the reply fields of ApiReturnEntities, keeping its
// state in memory, seeded from api-data.json (a domain, users with GSM numbers, groups, calls). A one-time
// code is sent to the stand-in's SMS outbox (read by lastSms), not to a phone. A call's recording is
// recording.wav beside this class (a short tone made for the stand-in).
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
    private class User(val id: Int, val country: String, val gsm: String, var alias: String, var title: String?,
                       val enclosingToken: String?, val chat: Chat?, val isTakip: IsTakip?, val status: Int, val requestWaiting: Boolean,
                       val sendEveryPosition: Boolean = false) {
        /** The user's id in the app: country code and GSM number. */
        val clientId get() = "${country}_$gsm"
    }
    private class Group(val id: Int, val name: String, val members: List<Int>)
    /** A call from a user to a user or a group; [listened] are the receivers who heard it. */
    private class Call(val id: String, val from: Int, val to: Int?, val group: Int?, val date: Long, val duration: Int, val listened: List<Int>)
    private class Data(val domain: Domain, val users: MutableList<User>, val groups: List<Group>, val calls: List<Call>)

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
    /** When each user and group last changed (ms), for the sync calls' "since" field (sld). */
    private val changed = ConcurrentHashMap<Int, Long>().apply {
        val now = System.currentTimeMillis()
        (data.users.map { it.id } + data.groups.map { it.id }).forEach { put(it, now) }
    }
    /** The GSM numbers whose logins the server refuses from now on (a user taken out of the domain). */
    private val disabled = ConcurrentHashMap.newKeySet<String>()
    /** The uploaded profile pictures (PNG), by user id. */
    private val avatars = ConcurrentHashMap<Int, ByteArray>()
    /** The urgent calls received, in order: the GSM number of the sender and the form fields sent. */
    val urgentCalls = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    /** The positions received (service/user/position/last), in order: the GSM number of the sender and the form fields sent. */
    val positions = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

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

    /** Adds a user to the domain (as its administration would); the next user sync brings it. */
    fun addUser(id: Int, gsm: String, alias: String, status: Int) = synchronized(this) {
        data.users.add(User(id, "90", gsm, alias, null, null, null, null, status, false))
        changed[id] = System.currentTimeMillis()
    }
    /** The stored alias, title and uploaded picture (PNG) of the user with this GSM number. */
    fun profile(gsm: String) = data.users.first { it.gsm == gsm }.let { Triple(it.alias, it.title, avatars[it.id]) }

    /** Whether [key] is a login key given to the client "country_gsm" (the PTT server's login check). */
    fun isLoginKeyOf(clientId: String, key: String): Boolean = loginKeys[key]?.clientId == clientId

    /** The PTT client ids ("country_gsm") of a group's members, or of a user (the app addresses users by client id): the PTT server's call targets. */
    fun clientIdsOf(userId: String, groupId: String): List<String> =
        (data.groups.firstOrNull { it.id.toString() == groupId }?.members?.mapNotNull { id -> data.users.firstOrNull { it.id == id } }
            ?: data.users.filter { it.clientId == userId }).map { it.clientId }

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path.startsWith("/service/call/data/")) return recording(exchange)
        if (exchange.requestURI.path.startsWith("/service/user/avatar/")) return avatar(exchange)
        // Retrofit writes the static fields before the call's own ones; a key in both takes the later value.
        val form = String(exchange.requestBody.readBytes()).split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val (status, body) = synchronized(this) {
            when (exchange.requestURI.path) {
                "/service/" -> commonGroups(exchange.requestURI.query, form)
                "/service/enrollment/otp/smssend" -> sendOtp(form)
                "/service/enrollment/otp/smsverify" -> verifyOtp(form)
                "/service/enrollment/domain" -> domainList(form)
                "/service/enrollment/set/domain" -> setDomain(form)
                "/service/enrollment/enclosingapp" -> enclosingApp(form)
                "/service/user/login" -> login(form)
                "/service/user/alias", "/service/user/update/title", "/service/user/upload/avatar", "/service/user/urgent/status" ->
                    ownProfile(exchange, form, caller(exchange))
                else -> caller(exchange)?.let { user -> signedIn(exchange.requestURI.path, form, user) }
                    ?: (401 to mapOf("code" to "invalid_token"))
            }
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The user whose login key the Authorization header carries ("bearer <key>"), or null. */
    private fun caller(exchange: HttpExchange): User? =
        exchange.requestHeaders.getFirst("Authorization")?.substringAfterLast(' ')?.let { loginKeys[it] }

    private fun signedIn(path: String, form: Map<String, String>, user: User): Pair<Int, Any> {
        val since = form["sld"]?.toLongOrNull() ?: 0L
        return when (path) {
            "/service/sync/hassync" -> 200 to mapOf("sync_list" to listOfNotNull(
                "user".takeIf { userList(user, since).isNotEmpty() },
                "group".takeIf { groupList(user, since).isNotEmpty() },
                "call_history".takeIf { callList(user, since).isNotEmpty() }),
                "sync_time" to System.currentTimeMillis().toString(), "sync_picture_count" to 0)
            "/service/user/list" -> 200 to mapOf("rqc" to 1, "gml" to userList(user, since))
            "/service/user/position/last" -> 200 to mapOf("rqc" to 1).also { positions += user.gsm to form }
            "/service/group/list" -> 200 to mapOf("rqc" to 1, "gml" to groupList(user, since))
            "/service/call/last" -> 200 to mapOf("rqc" to 1, "code" to "success", "call" to mapOf("list" to callList(user, since)))
            "/service/group/users" -> groupUsers(form["gid"], user)
            "/service/call/detail" -> callDetail(form["sid"], user)
            else -> 404 to mapOf("code" to "unknown_service")
        }
    }

    private fun userOf(id: Int?) = data.users.firstOrNull { it.id == id }

    /** The other users of the domain changed after [since], in the sync's user form. */
    private fun userList(me: User, since: Long) = data.users.filter { it !== me && changed[it.id]!! > since }.map {
        mapOf("ng" to it.clientId, "gsmNumber" to it.gsm, "na" to it.alias, "sd" to it.status, "irqw" to it.requestWaiting,
            "irsw" to false, "ut" to (it.title ?: ""), "dp" to "", "iau" to false, "hp" to false, "pt" to "",
            "lsd" to changed[it.id], "mid" to (it.chat?.userId ?: ""))
    }

    /** The user's groups changed after [since]; nc counts the members online (status 1 or 2). */
    private fun groupList(me: User, since: Long) = data.groups.filter { me.id in it.members && changed[it.id]!! > since }.map { g ->
        mapOf("id" to g.id.toString(), "na" to g.name, "ugr" to 0, "vl" to 100, "um" to "", "gs" to false,
            "nc" to g.members.count { userOf(it)?.status in listOf(1, 2) }, "gds" to "", "gps" to false, "nt" to g.members.size,
            "gca" to 0, "gtt" to "", "isAnonymous" to false, "isf" to false, "isd" to false, "irqw" to false, "irsw" to false,
            "hp" to false, "pt" to null, "mid" to "ch-${g.id}", "lsd" to changed[g.id])
    }

    /**
     * groupv2/commonGroups (the op call of the query): the groups that the signed-in user named by the form's gcd, gsm and
     * dmi shares with the user whose GSM number is gtg, in the GroupSearch form.
     */
    private fun commonGroups(query: String?, form: Map<String, String>): Pair<Int, Any> {
        if (query != "op=groupv2/commonGroups") return 404 to mapOf("code" to "unknown_service")
        val me = data.users.firstOrNull { it.country == form["gcd"] && it.gsm == form["gsm"] && it in loginKeys.values }
            ?.takeIf { form["dmi"] == data.domain.id.toString() }
            ?: return 401 to mapOf("group" to mapOf("code" to "invalid_user", "is_retry" to false))
        val other = data.users.firstOrNull { it.gsm == form["gtg"] }?.id
        return 200 to mapOf("group" to mapOf("code" to "success", "is_retry" to false,
            "groupList" to data.groups.filter { me.id in it.members && other in it.members }.map {
                mapOf("id" to it.id, "group_name" to it.name, "has_password" to false, "has_picture" to false,
                    "group_picture_id" to "", "picture_url" to "")
            }))
    }

    /** The users a call reached. */
    private fun receivers(call: Call) = call.to?.let { listOf(it) } ?: data.groups.first { it.id == call.group }.members.filter { it != call.from }

    /** Status of a call for one user: -1 made, 2 heard, 3 missed. */
    private fun status(call: Call, id: Int) = if (call.from == id) -1 else if (id in call.listened) 2 else 3

    /** The calls the user made or received after [since], as the user sees them. */
    private fun callList(me: User, since: Long) = data.calls.filter { it.date > since && (it.from == me.id || me.id in receivers(it)) }.map {
        mapOf("record_date_ms" to it.date, "session_id" to it.id, "call_to" to (userOf(it.to)?.clientId ?: ""),
            "call_from" to userOf(it.from)!!.clientId, "call_to_group" to it.group?.toString(), "duration_ms" to it.duration,
            "call_status" to status(it, me.id), "is_outgoing" to (it.from == me.id), "is_group_call" to (it.group != null),
            "count_all" to receivers(it).size, "count_ok" to it.listened.size, "call_to_group_type" to 0, "is_geo_call" to false)
    }

    private fun groupUsers(gid: String?, me: User): Pair<Int, Any> {
        val group = data.groups.firstOrNull { it.id.toString() == gid && me.id in it.members }
            ?: return 404 to mapOf("group" to mapOf("code" to "group_not_found", "is_retry" to false))
        return 200 to mapOf("group" to mapOf("code" to "success", "is_retry" to false, "list" to group.members.mapNotNull { userOf(it) }.map {
            mapOf("user_alias" to it.alias, "user_title" to (it.title ?: ""), "department_name" to "", "gsm_number" to it.gsm,
                "picture_url" to "", "has_picture" to false, "last_status" to it.status, "user_group_role" to 0,
                "irqw" to it.requestWaiting, "irsw" to false)
        }))
    }

    private fun callDetail(sid: String?, me: User): Pair<Int, Any> {
        val call = data.calls.firstOrNull { it.id == sid && (it.from == me.id || me.id in receivers(it)) }
            ?: return 404 to mapOf("call" to mapOf("code" to "call_not_found", "is_retry" to false))
        return 200 to mapOf("call" to mapOf("code" to "success", "is_retry" to false, "list" to receivers(call).mapNotNull { userOf(it) }.map {
            mapOf("call_to" to it.clientId, "user_alias" to it.alias, "call_status" to status(call, it.id),
                "call_time_ms" to call.date, "call_time" to call.date / 1000, "picture_url" to "", "is_listen" to (it.id in call.listened),
                "audio_status" to 1, "user_title" to (it.title ?: ""), "department_name" to "", "last_status" to it.status)
        }))
    }

    /** The recording of a call the caller made or received, as WAV audio. */
    private fun recording(exchange: HttpExchange) {
        val user = caller(exchange)
        val id = exchange.requestURI.path.substringAfterLast('/')
        val call = user?.let { data.calls.firstOrNull { it.id == id && (it.from == user.id || user.id in receivers(it)) } }
        val bytes = if (call == null) ByteArray(0) else ApiServer::class.java.getResource("recording.wav")!!.readBytes()
        exchange.responseHeaders.add("Content-Type", "audio/wav")
        exchange.sendResponseHeaders(if (call == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The own profile's changes and the urgent call, for the user whose login key the request carries. */
    private fun ownProfile(exchange: HttpExchange, form: Map<String, String>, user: User?): Pair<Int, Any> {
        if (user == null) return 401 to mapOf("user" to mapOf("code" to "invalid_token", "is_retry" to false))
        var reply = mapOf<String, Any>("code" to "success", "is_retry" to false)
        when (exchange.requestURI.path) {
            "/service/user/alias" -> user.alias = form["usa"] ?: user.alias
            "/service/user/update/title" -> user.title = form["ust"]
            "/service/user/upload/avatar" -> {
                avatars[user.id] = java.util.Base64.getMimeDecoder().decode(form["data"] ?: "")
                reply = reply + ("avatar_id" to "http://127.0.0.1:${server!!.address.port}/service/user/avatar/${user.id}")
            }
            else -> urgentCalls += user.gsm to form
        }
        return 200 to mapOf("user" to reply)
    }

    /** An uploaded profile picture, as PNG. */
    private fun avatar(exchange: HttpExchange) {
        val bytes = avatars[exchange.requestURI.path.substringAfterLast('/').toIntOrNull()]
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
        exchange.responseBody.use { if (bytes != null) it.write(bytes) }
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
            "ptt_host" to pttHost, "ptt_port" to pttPort, "mpr" to "tcp", "act" to "OPUS",
            "im" to user.chat?.let { mapOf("user" to it.user, "pass" to it.pass, "team_id" to it.teamId, "user_id" to it.userId) },
            "istakip" to user.isTakip?.let { mapOf("is_active" to it.active, "istakip_id" to it.id, "pass_token" to it.token) },
            // the location settings: report from the GPS provider, at most once a second, when moved 100 m
            // (or every position, for a user whose record says so)
            "lcugps" to true, "lprvdr" to "gps", "lprvdrmt" to 1000, "lprvdrmd" to 100, "lprvdrsf" to user.sendEveryPosition)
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
