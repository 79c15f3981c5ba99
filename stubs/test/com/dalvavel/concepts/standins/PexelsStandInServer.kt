/*
 * Stand-in for the Pexels photo API (api.pexels.com), which cannot be reached here. An HTTP server on
 * this machine (loopback, a free port) that answers GET /v1/curated and GET /v1/search in the JSON shape
 * objects.api.PexelsApi parses, paging by `page` and `per_page`. It searches the few placeholder photos it
 * ships by their words and serves each photo as a small solid-colour PNG. Point the client at it with the
 * system property PexelsApi.BASE_URL_SETTING (start() sets it to baseUrl; stop() clears it).
 */
package com.dalvavel.concepts.standins

import com.dalvavel.concepts.objects.api.PexelsApi
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

class PexelsStandInServer {

    /** One placeholder photo: its words (alt text), photographer and the colour of its image. */
    class Entry(val id: Int, val alt: String, val photographer: String, val rgb: Int)

    val entries = listOf(
        Entry(101, "red apple on a table", "Ana Field", 0xD03030),
        Entry(102, "green tree in a forest", "Ben Moss", 0x30A040),
        Entry(103, "blue sea and sky", "Cleo Shore", 0x3060D0),
        Entry(104, "yellow sun over a field", "Ana Field", 0xE0C020),
        Entry(105, "red car on a street", "Dev Road", 0xB02020),
        Entry(106, "white cat sleeping", "Eli Paws", 0xEEEEEE),
        Entry(107, "black dog in the snow", "Eli Paws", 0x202020),
    )

    private val gson = Gson()
    private var server: HttpServer? = null

    /** Paths asked for, in order (for example "/v1/search?query=red&page=1"). */
    val requests = mutableListOf<String>()

    lateinit var baseUrl: String
        private set

    fun start(): PexelsStandInServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        baseUrl = "http://${http.address.hostString}:${http.address.port}/"
        System.setProperty(PexelsApi.BASE_URL_SETTING, baseUrl)
        return this
    }

    fun stop() {
        System.clearProperty(PexelsApi.BASE_URL_SETTING)
        server?.stop(0)
        server = null
    }

    /** Entries whose words contain every word of the query, ignoring case. */
    fun search(query: String): List<Entry> {
        val words = query.lowercase().split(" ").filter { it.isNotBlank() }
        return entries.filter { entry ->
            val entryWords = entry.alt.lowercase().split(" ")
            words.isNotEmpty() && words.all { it in entryWords }
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = parseQuery(exchange.requestURI.rawQuery)
        synchronized(requests) { requests.add(exchange.requestURI.toString()) }
        when {
            path == "/v1/curated" -> sendPage(exchange, entries, query)
            path == "/v1/search" -> sendPage(exchange, search(query["query"] ?: ""), query)
            path.startsWith("/photos/") -> sendImage(exchange, path.removePrefix("/photos/").substringBefore('/'))
            else -> send(exchange, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun sendPage(exchange: HttpExchange, found: List<Entry>, query: Map<String, String>) {
        val page = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val perPage = query["per_page"]?.toIntOrNull()?.coerceIn(1, 80) ?: 15
        val photos = found.drop((page - 1) * perPage).take(perPage).map { photoJson(it) }
        val body = mapOf("total_results" to found.size, "page" to page, "per_page" to perPage, "photos" to photos)
        send(exchange, 200, "application/json", gson.toJson(body).toByteArray())
    }

    private fun photoJson(entry: Entry): Map<String, Any> {
        fun image(size: String) = "${baseUrl}photos/${entry.id}/$size.png"
        return mapOf(
            "id" to entry.id,
            "url" to "${baseUrl}photo/${entry.id}",
            "photographer" to entry.photographer,
            "alt" to entry.alt,
            "src" to mapOf(
                "original" to image("original"),
                "large2x" to image("large2x"),
                "large" to image("large"),
                "medium" to image("medium"),
                "small" to image("small"),
                "tiny" to image("tiny"),
            ),
        )
    }

    private fun sendImage(exchange: HttpExchange, id: String) {
        val entry = entries.firstOrNull { it.id.toString() == id }
            ?: return send(exchange, 404, "text/plain", "no such photo".toByteArray())
        val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 16) for (y in 0 until 16) image.setRGB(x, y, entry.rgb)
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        send(exchange, 200, "image/png", bytes)
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split("&")?.filter { it.contains("=") }?.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        } ?: emptyMap()
}
