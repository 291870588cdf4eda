// Stand-in for the PTT server, which relays push-to-talk calls between clients and can't be had
// here. It listens on 127.0.0.1 over TLS (ptt-server.p12: a certificate made for this stand-in, for
// localhost and 127.0.0.1; a client trusts it only where a test or the start sets ptt-trust.p12 as
// its trust store) on a PTT port and a media port, and answers the VX packets the app's VodaxiSocket
// sends: LN (login, logout), ML (media login), KA (keep-alive), SB (subscribe), ST (status), and
// relays calls: an MS is answered with MSR (the media endpoint and the call's maximum) and handed
// to the logged-in clients of its target ("to" user or "gr" group, resolved by targets), or refused
// with MSR reject and its reason when none of them is logged in ("useroffline", "nouser"); the MA
// frames and the MT of that message id follow it, and the sender gets MTR.
// A client is known by its "fr" id; its login holds when checkLogin accepts the "sg" signature.
package com.caldetra.stub.ptt

import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class PttServer(private val checkLogin: (clientId: String, signature: String) -> Boolean,
                private val targets: (to: String, group: String) -> List<String>) {
    /** One VX packet: its command, its headers and its body of "cl" bytes. */
    class Packet(val command: String, val headers: Map<String, String>, val body: ByteArray) {
        operator fun get(key: String) = headers[key] ?: ""
    }

    /** A logged-in client: its PTT and media connections and its last status. */
    class Client(val id: String) {
        val sockets = CopyOnWriteArrayList<Socket>()
        @Volatile var ptt: OutputStream? = null
        @Volatile var media: OutputStream? = null
        @Volatile var status = 0
    }

    val clients = ConcurrentHashMap<String, Client>()
    /** The calls under way: message id to the client ids it is relayed to. */
    private val calls = ConcurrentHashMap<String, List<String>>()
    /** Every packet received, as "part command" with its headers, in order (PTT and media). */
    val received = CopyOnWriteArrayList<Pair<String, Packet>>()
    var pttPort = 0
        private set
    var mediaPort = 0
        private set
    private val sockets = CopyOnWriteArrayList<java.io.Closeable>()

    fun start() {
        val context = SSLContext.getInstance("TLS")
        val keys = KeyStore.getInstance("PKCS12").apply {
            PttServer::class.java.getResourceAsStream("ptt-server.p12")!!.use { load(it, PASSWORD) }
        }
        context.init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD) }.keyManagers, null, null)
        pttPort = listen(context.serverSocketFactory.createServerSocket(0, 50, InetAddress.getLoopbackAddress()), "ptt")
        mediaPort = listen(context.serverSocketFactory.createServerSocket(0, 50, InetAddress.getLoopbackAddress()), "media")
    }

    fun stop() {
        sockets.forEach { runCatching { it.close() } }
        sockets.clear()
        clients.clear()
    }

    /** Hands a packet on to the given clients' PTT (or media) connections, with extra headers. */
    private fun relay(to: List<String>, packet: Packet, vararg extra: Pair<String, String>, media: Boolean = false) {
        for (id in to) {
            val out = clients[id]?.let { if (media) it.media else it.ptt } ?: continue
            val headers = (packet.headers - "cl" + extra).toList().toTypedArray()
            runCatching { reply(out, packet.command, *headers, body = packet.body) }
        }
    }

    /** Drops a client's connections, as the server does when it ends a session. */
    fun drop(clientId: String) {
        clients.remove(clientId)?.sockets?.forEach { runCatching { it.close() } }
    }

    private fun listen(server: ServerSocket, part: String): Int {
        sockets += server
        Thread {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                sockets += socket
                Thread { serve(socket, part) }.apply { isDaemon = true }.start()
            }
        }.apply { isDaemon = true }.start()
        return server.localPort
    }

    private fun serve(socket: Socket, part: String) {
        val input = socket.getInputStream()
        val output = socket.getOutputStream()
        var client: Client? = null
        try {
            while (true) {
                val packet = read(input) ?: break
                received += part to packet
                val from = packet["fr"]
                if (client == null || client.id != from) client = clients[from]
                when (packet.command) {
                    "LN" -> if (packet["cd"] == "logout") {
                        reply(output, "LNR", "ct" to "success", "cd" to "logout", "ci" to packet["ci"])
                        // a logout ends the session of its own connection, not a newer login of the same client
                        clients[from]?.let { if (it.ptt === output) clients.remove(from, it) }
                    } else if (checkLogin(from, packet["sg"])) {
                        client = clients.getOrPut(from) { Client(from) }.also { it.ptt = output; it.sockets += socket }
                        reply(output, "LNR", "ct" to "success", "cd" to "login", "ci" to packet["ci"],
                            "mn" to "127.0.0.1 $mediaPort tcp")
                    } else reply(output, "LNR", "ct" to "failure", "cd" to "login", "ci" to packet["ci"])
                    "ML" -> if (client != null && checkLogin(from, packet["sg"])) {
                        client.media = output
                        client.sockets += socket
                        reply(output, "MLR", "ct" to "success", "ci" to packet["ci"])
                    } else reply(output, "MLR", "ct" to "failure", "ci" to packet["ci"])
                    "KA" -> if (part == "ptt") reply(output, "KAR", "ct" to "success")
                    "MS" -> {
                        val group = packet["gr"].takeIf { it != "-1" } ?: ""
                        val to = targets(packet["to"], group).filter { it != from }
                        // a call no one would hear is refused: a user not logged in, a group with no other member online
                        if (to.none { clients.containsKey(it) }) reply(output, "MSR", "ct" to "reject", "ci" to packet["ci"], "mi" to packet["mi"],
                            "rs" to if (group.isEmpty()) "useroffline" else "nouser")
                        else {
                            calls[packet["mi"]] = to
                            val session = "s" + packet["mi"]
                            reply(output, "MSR", "ct" to "success", "ci" to packet["ci"], "mi" to packet["mi"], "si" to session,
                                "mp" to "tcp 127.0.0.1 $mediaPort", "mc" to "120")
                            relay(to, packet, "si" to session)
                        }
                    }
                    "MA" -> calls[packet["mi"]]?.let { relay(it, packet, media = true) }
                    "MT" -> {
                        reply(output, "MTR", "ct" to "success", "ci" to packet["ci"], "mi" to packet["mi"])
                        calls.remove(packet["mi"])?.let { relay(it, packet) }
                    }
                    "SB" -> reply(output, "SBR", "ct" to "success", "ci" to packet["ci"], "st" to packet["st"])
                    "ST" -> client?.let {
                        it.status = packet["sa"].toIntOrNull() ?: it.status
                        reply(output, "STR", "ct" to "success", "ci" to packet["ci"], "sa" to packet["sa"])
                    }
                }
            }
        } catch (e: Exception) {
            // the client went away
        } finally {
            runCatching { socket.close() }
            client?.let { if (it.ptt === output) clients.remove(it.id, it) }
        }
    }

    companion object {
        private val PASSWORD = "stand-in".toCharArray()

        /** Writes one VX packet with the given headers and body. */
        fun reply(output: OutputStream, command: String, vararg headers: Pair<String, String>, body: ByteArray = ByteArray(0)) {
            val text = StringBuilder("VX ").append(command).append('\n')
            headers.forEach { (k, v) -> text.append(k).append(':').append(v).append('\n') }
            text.append("cl:").append(body.size).append("\n\n")
            synchronized(output) {
                output.write(text.toString().toByteArray() + body)
                output.flush()
            }
        }

        /** Reads one VX packet: the header lines up to the blank line, then "cl" bytes of body; null at the end. */
        fun read(input: InputStream): Packet? {
            val head = StringBuilder()
            while (!head.endsWith("\n\n")) {
                val b = input.read()
                if (b < 0) return null
                if (head.isEmpty() && b.toChar() != 'V') continue
                head.append(b.toChar())
            }
            val lines = head.trim().split('\n')
            val headers = lines.drop(1).associate { it.substringBefore(':') to it.substringAfter(':', "") }
            val body = ByteArray(headers["cl"]?.trim()?.toIntOrNull() ?: 0)
            var n = 0
            while (n < body.size) {
                val r = input.read(body, n, body.size - n)
                if (r < 0) return null
                n += r
            }
            return Packet(lines[0].substringAfter(' ').trim(), headers, body)
        }

    }
}
