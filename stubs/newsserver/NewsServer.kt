// Stand-in for the news server: answers the news module's HTTP API on 127.0.0.1 from the data in
// stubs/newsserver/news-data.json and the pictures in stubs/newsserver/images/.
package newsserver

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.Properties

/** Serves the news API on 127.0.0.1:[port]; `{base}` in the data becomes this server's own address. */
class NewsServer(private val port: Int) {
    private val data: JSONObject = JSON.parseObject(
        File("stubs/newsserver/news-data.json").readText().replace("{base}", "http://127.0.0.1:$port/"),
        Feature.OrderedField
    )
    private var server: HttpServer? = null

    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val query = params(exchange.requestURI.rawQuery)
        if (path.startsWith("images/")) {
            val file = File("stubs/newsserver/images", path.removePrefix("images/"))
            if (file.isFile) send(exchange, 200, "image/png", file.readBytes()) else notFound(exchange)
            return
        }
        val answer = when (path) {
            "zaowanbao" -> zaoWanBao(query["date"].orEmpty())
            "paper" -> paper(query["epaper_id"], query["layout_id"])
            "reping" -> ok("data", JSONObject(true).fluentPut("meta", page(data.getJSONArray("reping"), query["page"])))
            "hotnews" -> ok("articleList", page(data.getJSONArray("hotnews"), query["page"]))
            "article" -> allArticles().firstOrNull { it.getString("id") == query["id"] }?.let { ok("data", it) }
            "component" -> data.getJSONObject("component").getJSONObject(query["id"].orEmpty())?.let { ok("data", it) }
            else -> return notFound(exchange)
        } ?: JSONObject().fluentPut("state", false)
        send(exchange, 200, "application/json; charset=utf-8", answer.toJSONString().toByteArray())
    }

    /** The edition of [date], or of the newest date when [date] is empty. */
    private fun zaoWanBao(date: String): JSONObject? {
        val editions = data.getJSONObject("zaowanbao")
        val day = if (date.isEmpty()) editions.keys.maxOrNull() else date
        return editions.getJSONObject(day)?.let { ok("data", it) }
    }

    private fun paper(epaperId: String?, layoutId: String?): JSONObject? =
        objects(data.getJSONArray("paper"))
            .firstOrNull { it.getString("epaper_id") == epaperId && it.getString("layout_id") == layoutId }
            ?.let {
                val body = JSONObject(true).fluentPut("layout_article", it["layout_article"])
                ok("data", body.fluentPut("meta", it["meta"]))
            }

    /** Page [page] (from 1) of [list], 10 a page; empty past the end. */
    private fun page(list: JSONArray, page: String?): List<Any> {
        val from = ((page!!.toInt() - 1) * PAGE_SIZE).coerceIn(0, list.size)
        return list.subList(from, (from + PAGE_SIZE).coerceAtMost(list.size))
    }

    /** Hot news, the `articles` list, and every layout and category article of the papers. */
    private fun allArticles(): List<JSONObject> {
        val papers = objects(data.getJSONArray("paper"))
        return objects(data.getJSONArray("hotnews")) + objects(data.getJSONArray("articles")) +
            papers.map { it.getJSONObject("layout_article") } +
            papers.flatMap { paper ->
                objects(paper.getJSONArray("meta")).flatMap { objects(it.getJSONArray("article")) }
            }
    }

    private fun objects(array: JSONArray): List<JSONObject> = List(array.size) { array.getJSONObject(it) }

    private fun ok(key: String, value: Any): JSONObject =
        JSONObject(true).fluentPut("state", true).fluentPut(key, value)

    private fun params(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val pair = it.split("=", limit = 2)
            URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
        }

    private fun notFound(exchange: HttpExchange) =
        send(exchange, 404, "text/plain; charset=utf-8", "not found".toByteArray())

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}

/** Starts the stand-in on the port of base_url in src/main/resources/news_server.properties. */
fun main() {
    val properties = Properties()
    File("src/main/resources/news_server.properties").inputStream().use { properties.load(it) }
    val port = URI(properties.getProperty("base_url")).port
    NewsServer(port).start()
    println("News stand-in server listening on http://127.0.0.1:$port/")
}
