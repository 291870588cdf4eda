/*
 * All of it runs in the object's initializer, which Kotlin runs once, on the first access to
 * StandIns.
 */
package com.caldetra.dijitalsaha

import com.caldetra.stub.api.ApiServer
import com.caldetra.stub.chat.ChatServer
import com.caldetra.stub.ptt.PttServer
import okhttp3.internal.tls.OkHostnameVerifier
import javax.net.ssl.HttpsURLConnection

/**
 * The stand-ins of stubs/ (API, PTT and chat servers), started once for all tests (the SDKs keep their server addresses for the
 * life of the process), and the settings that point the app at them: the API address and the host
 * name check of the device (the JDK's default refuses every host). The trust in the PTT stand-in's
 * certificate is set for the whole test run (javax.net.ssl.trustStore in pom.xml). Call [start] in
 * @BeforeClass: the app reads the settings when it is created.
 */
object StandIns {
    /**
     * Its callbacks read api only when called, which works although api is assigned later in init,
     * as long as no login is checked before init ends.
     */
    val ptt = PttServer({ client, signature -> api.isLoginKeyOf(client, signature) }, { to, group -> api.clientIdsOf(to, group) })
    val api: ApiServer
    val chat = ChatServer()

    init {
        ptt.start()
        // Built after ptt.start(), with the loopback host and ptt's port.
        api = ApiServer("127.0.0.1", ptt.pttPort)
        System.setProperty("dijitalsaha.apiUrl", api.start())
        System.setProperty("dijitalsaha.msgApiUrl", chat.begin())
        System.setProperty("dijitalsaha.msgHttpSsl", "false")
        System.setProperty("dijitalsaha.msgWsSsl", "false")
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier)
    }

    /**
     * Does nothing itself; calling it forces the initializer above to run.
     */
    fun start() = Unit
}
