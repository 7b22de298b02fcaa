package com.calberio.enterprise

import java.io.File
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs the stand-in API server (stubs/server) as its own process on localhost:8443, where
 * BuildConfig.URL_ARRAY points, and keeps what it prints: the requests it answered, the codes it
 * "e-mails" and the feedback it got.
 */
object StandInServer {
    private const val KEY = "calberio.standInServer"
    val output: MutableList<String> = Collections.synchronizedList(ArrayList())

    // Kept in the system properties, so every Robolectric sandbox sees the same process.
    private var process: Process?
        get() = System.getProperties()[KEY] as Process?
        set(value) { if (value == null) System.getProperties().remove(KEY) else System.getProperties()[KEY] = value }

    fun start(dataFile: File = File("stubs/server/data.json")) {
        stop()
        output.clear()
        val p = ProcessBuilder("java", "-cp", System.getProperty("apiServer.classpath"),
            "stubs/server/ApiServer.java", "8443", dataFile.absolutePath).redirectErrorStream(true).start()
        process = p
        val ready = CountDownLatch(1)
        Thread {
            p.inputStream.bufferedReader().forEachLine { line ->
                output.add(line)
                if (line.startsWith("READY")) ready.countDown()
            }
        }.apply { isDaemon = true }.start()
        check(ready.await(60, TimeUnit.SECONDS)) { "the stand-in server did not start" }
    }

    fun stop() {
        process?.apply { destroy(); waitFor() }
        process = null
    }

    /** The last code the server sent to [email]. */
    fun codeFor(email: String): String = output.last { it.startsWith("CODE $email ") }.split(" ")[2]
}
