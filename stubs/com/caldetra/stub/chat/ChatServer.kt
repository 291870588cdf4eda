// Stand-in for the chat server, which can't be had here. It serves on 127.0.0.1 the REST calls of the
// messaging SDK's Retrofit interfaces (com.priveno.messaging.core.apis) and the websocket events its
// Scarlet service reads (api/v4/websocket), keeping users, teams, channels, posts and files in memory.
// Its users are the `chat` credentials of the API stand-in's api-data.json, its channels that data's
// groups. A post it takes is stored, answered and pushed to the members' sockets.
package com.caldetra.stub.chat

import com.caldetra.stub.api.ApiServer
import com.google.gson.Gson
import com.google.gson.JsonParser
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoWSD
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

/**
 * Each HTTP call and socket message is handled under one lock on the server. An HTTP caller is
 * identified by a Bearer token, which only the password login hands out, in its Token header. The
 * handlers then read and change the in-memory maps of users, channels, posts, files, tokens and
 * device ids. A socket joins the push list only once it answers the authentication challenge with
 * such a token, so begin, a login and that challenge must come before any pushed event reaches a
 * client. Pushed events and the hello share one rising seq counter.
 */
class ChatServer : NanoWSD("127.0.0.1", 0) {
    private class User(val id: String, val username: String, val pass: String, val teamId: String, var first: String,
                       var last: String, var position: String, var syncAt: Long, var avatar: FileInfo? = null)
    private class Member(var msgCount: Int = 0, var lastViewedAt: Long = 0L)
    private class Channel(val id: String, val teamId: String, val type: String, val name: String, var displayName: String,
                          val members: MutableMap<String, Member>, var msgCount: Int = 0, var lastPostAt: Long = 0L,
                          var updateAt: Long = System.currentTimeMillis(), var header: String = "", var purpose: String = "")
    private class Post(val id: String, val channelId: String, val userId: String, val message: String, val createAt: Long,
                       val rootId: String, val props: MutableMap<String, Any?>, val files: List<FileInfo>,
                       var status: String = "sent", var deliver: Int = 0, var read: Int = 0)
    private class FileInfo(val id: String, val userId: String, val name: String, val mime: String, val bytes: ByteArray,
                           val createAt: Long = System.currentTimeMillis(), var postId: String = "")
    private class Seed(val users: List<SeedUser>, val groups: List<SeedGroup>)
    private class SeedUser(val id: Int, val alias: String, val title: String?, val chat: SeedChat?)
    private class SeedChat(val user: String, val pass: String, val teamId: String, val userId: String)
    private class SeedGroup(val id: Int, val name: String, val members: List<Int>)

    private val gson = Gson()
    private val users = LinkedHashMap<String, User>()
    private val channels = LinkedHashMap<String, Channel>()
    private val posts = ArrayList<Post>()
    private val files = HashMap<String, FileInfo>()
    private val tokens = HashMap<String, String>()
    private val devices = HashMap<String, String>()
    private val sockets = CopyOnWriteArrayList<Socket>()
    private var seq = 0

    init {
        val seed = gson.fromJson(ApiServer::class.java.getResource("api-data.json")!!.readText(), Seed::class.java)
        val now = System.currentTimeMillis()
        seed.users.forEach { u ->
            u.chat?.let { users[it.userId] = User(it.userId, it.user, it.pass, it.teamId, u.alias.substringBefore(" "),
                u.alias.substringAfter(" ", ""), u.title ?: "", now) }
        }
        seed.groups.forEach { g ->
            val members = seed.users.filter { it.id in g.members && it.chat != null }.map { it.chat!!.userId }
            val team = users[members.first()]!!.teamId
            channels["ch-${g.id}"] = Channel("ch-${g.id}", team, "P", g.name.lowercase(), g.name,
                members.associateWith { Member() }.toMutableMap())
        }
    }

    /** Listens on a free port of 127.0.0.1 and returns "127.0.0.1:port", the host the SDK's setting takes. */
    fun begin(): String {
        start(0, true)
        return "127.0.0.1:$listeningPort"
    }

    /** The posts of a channel as the REST calls give them, oldest first. */
    @Synchronized
    fun posts(channelId: String): List<Map<String, Any?>> = posts.filter { it.channelId == channelId }.map { postJson(it) }

    /** How many sockets of [userId] are signed in. */
    fun connections(userId: String) = sockets.count { it.userId == userId }

    /** The id of the channel named [name] ("a__b" for a direct channel), or null. */
    @Synchronized
    fun channelId(name: String): String? = channels.values.firstOrNull { it.name == name }?.id

    /** Posts a message as [userId] (another member's client), as the REST call does. */
    @Synchronized
    fun postAs(userId: String, channelId: String, message: String, rootId: String = "", fileIds: List<String> = emptyList()): String =
        (addPost(userId, mapOf("channel_id" to channelId, "message" to message, "root_id" to rootId, "file_ids" to fileIds)).second as Map<*, *>)["id"] as String

    /** Stores a file uploaded by [userId]'s client, as the REST call does, and returns its id. */
    @Synchronized
    fun upload(userId: String, name: String, bytes: ByteArray): String =
        FileInfo(id(), userId, name, java.net.URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream", bytes)
            .also { files[it.id] = it }.id

    /** The device id (push token) [userId]'s client last attached to its session, or null. */
    @Synchronized
    fun deviceId(userId: String): String? = devices[userId]

    private fun id() = UUID.randomUUID().toString().replace("-", "").take(26)

    private fun userJson(u: User) = mapOf("id" to u.id, "username" to u.username, "first_name" to u.first,
        "last_name" to u.last, "nickname" to "", "email" to "${u.username}@chat.local", "position" to u.position,
        "sync_at" to u.syncAt, "last_picture_update" to (u.avatar?.createAt ?: 0).toString())

    private fun channelJson(c: Channel, me: String): Map<String, Any?> = mapOf("id" to c.id, "team_id" to c.teamId,
        "type" to c.type, "name" to c.name, "last_post_at" to c.lastPostAt, "msg_count" to c.msgCount,
        "total_msg_count" to c.msgCount, "header" to c.header, "purpose" to c.purpose,
        // the SDK's channel reads the header as its description and the purpose as its avatar's file id
        "description" to c.header, "avatar_id" to c.purpose.ifEmpty { null }, "display_name" to if (c.type == "D")
            c.members.keys.firstOrNull { it != me }?.let { users[it] }?.let { "${it.first} ${it.last}".trim() } else c.displayName)

    private fun postJson(p: Post) = mapOf("id" to p.id, "channel_id" to p.channelId, "user_id" to p.userId,
        "message" to p.message, "create_at" to p.createAt, "update_at" to p.createAt, "delete_at" to 0,
        "root_id" to p.rootId, "parent_id" to p.rootId, "type" to "",
        "props" to p.props + ("stats" to mapOf("delete" to 0, "deliver" to p.deliver, "open" to 0, "read" to p.read, "status" to p.status)),
        "metadata" to mapOf("files" to p.files.map { fileJson(it) }))

    private fun fileJson(f: FileInfo) = mapOf("id" to f.id, "user_id" to f.userId, "post_id" to f.postId, "name" to f.name,
        "extension" to f.name.substringAfterLast('.', ""), "mime_type" to f.mime, "size" to f.bytes.size,
        "has_preview_image" to f.mime.startsWith("image/"), "create_at" to f.createAt, "update_at" to f.createAt, "delete_at" to 0)

    private fun push(userIds: Collection<String>, event: String, data: Map<String, Any?>, channelId: String? = null) {
        val text = gson.toJson(mapOf("event" to event, "data" to data, "seq" to ++seq) +
            (channelId?.let { mapOf("broadcast" to mapOf("channel_id" to it)) } ?: emptyMap()))
        sockets.filter { it.userId in userIds }.forEach { try { it.send(text) } catch (e: IOException) { sockets.remove(it) } }
    }

    override fun openWebSocket(handshake: IHTTPSession): WebSocket = Socket(handshake)

    private inner class Socket(handshake: IHTTPSession) : WebSocket(handshake) {
        var userId: String? = null
        override fun onOpen() {}
        override fun onClose(code: WebSocketFrame.CloseCode?, reason: String?, initiatedByRemote: Boolean) { sockets.remove(this) }
        override fun onPong(pong: WebSocketFrame?) {}
        override fun onException(exception: IOException?) { sockets.remove(this) }
        override fun onMessage(frame: WebSocketFrame): Unit = synchronized(this@ChatServer) {
            val msg = JsonParser.parseString(frame.textPayload).asJsonObject
            val data = msg.getAsJsonObject("data")
            when (msg.get("action")?.asString) {
                "authentication_challenge" -> {
                    val user = tokens[data.get("token").asString]
                    if (user == null) { close(WebSocketFrame.CloseCode.PolicyViolation, "unauthorized", false); return }
                    userId = user
                    sockets.add(this)
                    send(gson.toJson(mapOf("status" to "OK", "seq_reply" to msg.get("seq")?.asInt)))
                    send(gson.toJson(mapOf("event" to "hello", "data" to mapOf("server_version" to "chat-stand-in"), "seq" to ++seq)))
                    push(users.keys - user, "status_change", mapOf("status" to "online", "user_id" to user))
                }
                "user_typing" -> {
                    val channel = channels[data.get("channel_id").asString] ?: return
                    push(channel.members.keys - userId!!, "typing", mapOf("parent_id" to "", "user_id" to userId), channel.id)
                }
            }
        }
    }

    override fun serveHttp(session: IHTTPSession): Response = synchronized(this) {
        val path = session.uri.trimStart('/')
        val me = session.headers["authorization"]?.removePrefix("Bearer ")?.let { tokens[it] }
        val (status, body) = try {
            if (path == "api/v4/users/login") login(session)
            else if (me == null && !path.startsWith("plugins/com.priveno.post/api/v1/map")) 401 to mapOf("message" to "unauthorized")
            else route(session, path, me ?: "")
        } catch (e: Exception) {
            400 to mapOf("message" to e.toString())
        }
        when (body) {
            is FileInfo -> newFixedLengthResponse(Response.Status.OK, body.mime, ByteArrayInputStream(body.bytes), body.bytes.size.toLong())
            is ByteArray -> newFixedLengthResponse(Response.Status.OK, "image/png", ByteArrayInputStream(body), body.size.toLong())
            is Pair<*, *> -> newFixedLengthResponse(Response.Status.lookup(status), "application/json", gson.toJson(body.second))
                .apply { addHeader("Token", body.first as String) }
            else -> newFixedLengthResponse(Response.Status.lookup(status), "application/json", gson.toJson(body))
        }
    }

    private fun json(session: IHTTPSession): Any? {
        val length = session.headers["content-length"]?.toInt() ?: 0
        val bytes = ByteArray(length)
        var read = 0
        while (read < length) read += session.inputStream.read(bytes, read, length - read).takeIf { it > 0 } ?: break
        return gson.fromJson(String(bytes), Any::class.java)
    }

    /** The name and bytes of the multipart part [field] (with or without a Content-Type of its own). */
    private fun filePart(session: IHTTPSession, field: String = "files"): Pair<String, ByteArray>? {
        val body = ByteArray(session.headers["content-length"]!!.toInt()).also { java.io.DataInputStream(session.inputStream).readFully(it) }
        val text = String(body, Charsets.ISO_8859_1)
        val boundary = "--" + session.headers["content-type"]!!.substringAfter("boundary=").trim('"')
        return text.split(boundary).firstNotNullOfOrNull { part ->
            val head = part.substringBefore("\r\n\r\n")
            val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (!head.contains("name=\"$field\"") || name == null) null
            else name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    private fun login(session: IHTTPSession): Pair<Int, Any> {
        val body = json(session) as Map<*, *>
        val user = users.values.firstOrNull { it.username == body["login_id"] && it.pass == body["password"] }
            ?: return 401 to mapOf("message" to "invalid credentials")
        val token = id()
        tokens[token] = user.id
        return 200 to (token to userJson(user))
    }

    private fun route(session: IHTTPSession, path: String, me: String): Pair<Int, Any> {
        val parts = path.split("/")
        val q = session.parms
        return when {
            path == "plugins/com.priveno.post/api/v1/sync/user" -> {
                val since = ((json(session) as Map<*, *>)["sync_at"] as Double).toLong()
                200 to mapOf("list" to users.values.filter { it.syncAt > since }.map { userJson(it) })
            }
            path == "plugins/com.priveno.post/api/v1/sync/chat" -> {
                val since = ((json(session) as Map<*, *>)["sync_at"] as Double).toLong()
                200 to mapOf("list" to channels.values.filter { me in it.members && maxOf(it.updateAt, it.lastPostAt) > since }
                    .map { channelJson(it, me) })
            }
            path == "api/v4/users/me/teams" -> 200 to users[me]!!.teamId.let { listOf(mapOf("id" to it, "name" to it, "display_name" to it)) }
            path.matches(Regex("api/v4/users/me/teams/[^/]+/channels/members")) -> 200 to channels.values
                .filter { it.teamId == parts[5] && me in it.members }.map {
                    mapOf("channel_id" to it.id, "user_id" to me, "msg_count" to it.members[me]!!.msgCount,
                        "last_viewed_at" to it.members[me]!!.lastViewedAt, "mention_count" to 0)
                }
            path == "api/v4/channels/members/me/view" -> {
                val channel = channels[(json(session) as Map<*, *>)["channel_id"]] ?: return 404 to mapOf("message" to "no channel")
                channel.members[me]?.apply { msgCount = channel.msgCount; lastViewedAt = System.currentTimeMillis() }
                200 to mapOf("status" to "OK")
            }
            path == "api/v4/channels/direct" -> direct(me, (json(session) as List<*>).map { it as String })
            path == "api/v4/posts" -> addPost(me, json(session) as Map<*, *>)
            path.matches(Regex("api/v4/posts/[^/]+")) ->
                posts.firstOrNull { it.id == parts[3] }?.let { 200 to postJson(it) } ?: (404 to mapOf("message" to "no post"))
            path.matches(Regex("api/v4/channels/[^/]+/posts")) -> {
                val channel = channels[parts[3]]
                if (channel == null || me !in channel.members) return 403 to mapOf("message" to "not a member")
                val perPage = q["per_page"]?.toInt() ?: 60
                val page = posts.filter { it.channelId == channel.id && it.createAt > (q["since"]?.toLong() ?: 0L) }
                    .sortedByDescending { it.createAt }.drop((q["page"]?.toInt() ?: 0) * perPage).take(perPage)
                200 to mapOf("order" to page.map { it.id }, "posts" to page.associate { it.id to postJson(it) })
            }
            path == "plugins/com.priveno.post/api/v1/deliver" || path == "plugins/com.priveno.post/api/v1/read" -> {
                val body = json(session) as Map<*, *>
                markAs(me, body["post_id"] as String, path.endsWith("read"))
            }
            path.matches(Regex("api/v4/users/[^/]+/status")) -> 200 to mapOf("user_id" to parts[3],
                "status" to if (connections(parts[3]) > 0) "online" else "offline",
                "last_activity_at" to System.currentTimeMillis(), "manual" to false)
            path == "api/v4/files" -> {
                val (name, bytes) = filePart(session) ?: return 400 to mapOf("message" to "no file")
                201 to mapOf("file_infos" to listOf(fileJson(files[upload(me, name, bytes)]!!)), "client_ids" to emptyList<String>())
            }
            path.matches(Regex("api/v4/files/[^/]+(/thumbnail)?")) -> files[parts[3]]?.let { 200 to it } ?: (404 to mapOf("message" to "no file"))
            path.startsWith("plugins/com.priveno.post/api/v1/map/image") || path.matches(Regex("plugins/com.priveno.post/api/v1/file/[^/]+/thumbnail")) ->
                200 to placeholder()
            path == "api/v4/users" && q["in_channel"] != null ->
                200 to (channels[q["in_channel"]]?.members?.keys ?: emptySet()).mapNotNull { users[it] }.map { userJson(it) }
            path.matches(Regex("api/v4/channels/[^/]+/members(/[^/]+)?")) -> members(session, me, parts)
            session.method == Method.PUT && path == "api/v4/users/me/patch" -> {
                val body = json(session) as Map<*, *>
                200 to userJson(users[me]!!.apply {
                    first = body["first_name"] as? String ?: first
                    last = body["last_name"] as? String ?: last
                    position = body["position"] as? String ?: position
                    syncAt = System.currentTimeMillis()
                })
            }
            session.method == Method.POST && path.matches(Regex("api/v4/users/[^/]+/image")) -> {
                val user = users[parts[3]]?.takeIf { it.id == me } ?: return 403 to mapOf("message" to "not your picture")
                val (name, bytes) = filePart(session, "image") ?: return 400 to mapOf("message" to "no image")
                user.avatar = FileInfo(id(), me, name, java.net.URLConnection.guessContentTypeFromName(name) ?: "image/jpeg", bytes)
                user.syncAt = user.avatar!!.createAt
                200 to mapOf("status" to "OK")
            }
            path.matches(Regex("plugins/com.priveno.post/api/avatar/(user/[^/]+/avatar|file/[^/]+)")) ->
                (if (parts[4] == "user") users[parts[5]]?.avatar else files[parts[5]])?.let { 200 to it } ?: (404 to mapOf("message" to "no avatar"))
            session.method == Method.POST && path == "api/v4/channels" -> createChannel(me, json(session) as Map<*, *>)
            session.method == Method.PUT && path.matches(Regex("api/v4/channels/[^/]+/patch")) -> patchChannel(me, parts[3], json(session) as Map<*, *>)
            session.method == Method.PUT && path == "api/v4/users/sessions/device" -> {
                devices[me] = (json(session) as Map<*, *>)["device_id"] as String
                200 to mapOf("status" to "OK")
            }
            else -> 404 to mapOf("message" to "unknown call $path")
        }
    }

    /** Marks a post delivered or read ([read]) as [userId]'s client does; the author's sockets hear of it. */
    @Synchronized
    fun markAs(userId: String, postId: String, read: Boolean): Pair<Int, Any> {
        val post = posts.firstOrNull { it.id == postId && userId in channels[it.channelId]!!.members }
            ?: return 404 to mapOf("message" to "no post")
        if (read) { post.read++; post.status = "read" }
        else { post.deliver++; if (post.status == "sent") post.status = "deliver" }
        push(listOf(post.userId), "message_status", mapOf("post_id" to (post.props["temp_id"] as? String ?: post.id), "status" to post.status))
        return 200 to mapOf("status" to "OK")
    }

    private fun direct(me: String, ids: List<String>): Pair<Int, Any> {
        if (ids.size != 2 || me !in ids || ids.any { it !in users }) return 400 to mapOf("message" to "bad direct channel")
        val name = ids.sorted().joinToString("__")
        channels.values.firstOrNull { it.name == name }?.let { return 200 to channelJson(it, me) }
        val channel = Channel(id(), users[me]!!.teamId, "D", name, "", ids.associateWith { Member() }.toMutableMap())
        channels[channel.id] = channel
        push(ids - me, "direct_added", mapOf("teammate_id" to me), channel.id)
        return 201 to channelJson(channel, me)
    }

    private fun addPost(me: String, body: Map<*, *>): Pair<Int, Any> {
        val channel = channels[body["channel_id"]] ?: return 404 to mapOf("message" to "no channel")
        if (me !in channel.members) return 403 to mapOf("message" to "not a member of the channel")
        val fileIds = (body["file_ids"] as? List<*>)?.map { it as String } ?: emptyList()
        val message = body["message"] as? String ?: ""
        if (message.isEmpty() && fileIds.isEmpty() && (body["props"] as? Map<*, *>)?.get("location") == null)
            return 400 to mapOf("message" to "empty post")
        val props = ((body["props"] as? Map<*, *>) ?: emptyMap<String, Any?>()).entries.associate { it.key as String to it.value }
        val post = Post(id(), channel.id, me, message, System.currentTimeMillis(),
            (body["root_id"] as? String) ?: "", props.toMutableMap(), fileIds.mapNotNull { files[it] })
        post.files.forEach { it.postId = post.id }
        posts.add(post)
        channel.msgCount++
        channel.lastPostAt = post.createAt
        channel.members[me]!!.msgCount = channel.msgCount
        val sender = users[me]!!
        push(channel.members.keys, "posted", mapOf("channel_display_name" to channel.displayName, "channel_name" to channel.name,
            "channel_type" to channel.type, "post" to gson.toJson(postJson(post)), "sender_name" to sender.username,
            "team_id" to channel.teamId), channel.id)
        return 201 to postJson(post)
    }

    private fun members(session: IHTTPSession, me: String, parts: List<String>): Pair<Int, Any> {
        val channel = channels[parts[3]] ?: return 404 to mapOf("message" to "no channel")
        if (me !in channel.members) return 403 to mapOf("message" to "not a member")
        val userId = if (session.method == Method.DELETE) parts[5] else (json(session) as Map<*, *>)["user_id"] as String
        if (userId !in users) return 404 to mapOf("message" to "no user")
        channel.updateAt = System.currentTimeMillis()
        if (session.method == Method.DELETE) {
            channel.members.remove(userId)
            push(listOf(userId), "user_removed", mapOf("channel_id" to channel.id, "remover_id" to me))
            return 200 to mapOf("status" to "OK")
        }
        channel.members.getOrPut(userId) { Member() }
        push(channel.members.keys, "user_added", mapOf("team_id" to channel.teamId, "user_id" to userId), channel.id)
        return 201 to mapOf("channel_id" to channel.id, "user_id" to userId)
    }

    /** A channel of the signed-in user's team with the user as its first member. */
    private fun createChannel(me: String, body: Map<*, *>): Pair<Int, Any> {
        if (body["team_id"] != users[me]!!.teamId) return 403 to mapOf("message" to "not a member of the team")
        val channel = Channel(id(), users[me]!!.teamId, body["type"] as String, body["name"] as String, body["display_name"] as String,
            mutableMapOf(me to Member()), header = body["header"] as? String ?: "")
        channels[channel.id] = channel
        return 201 to channelJson(channel, me)
    }

    /** Changes what the body holds of a channel's display name, header and purpose. */
    private fun patchChannel(me: String, channelId: String, body: Map<*, *>): Pair<Int, Any> {
        val channel = channels[channelId] ?: return 404 to mapOf("message" to "no channel")
        if (me !in channel.members) return 403 to mapOf("message" to "not a member")
        (body["display_name"] as? String)?.let { channel.displayName = it }
        (body["header"] as? String)?.let { channel.header = it }
        (body["purpose"] as? String)?.let { channel.purpose = it }
        channel.updateAt = System.currentTimeMillis()
        return 200 to channelJson(channel, me)
    }

    /** A plain grey picture, the placeholder of a map or video thumbnail. */
    private fun placeholder(): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color(0x9E9E9E); fillRect(0, 0, 64, 64) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
