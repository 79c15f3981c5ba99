// Stands in for the AppInChina payment server (a billing service that cannot be reached from
// here): a small HTTP server on this machine's loopback address that answers the six calls
// AppInChinaApi makes (payTools, sms, auth, checkAuth, order, history). It keeps the SMS codes,
// logins and orders it is given; every order stays unpaid unless a test calls markPaid itself.
// start() points the client at it through the "concepts.appinchina.baseUrl" system property;
// stop() gives the property back the value it had before.
package com.dalvavel.concepts.standins

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class AppInChinaStandIn {

    data class Order(
        val id: String,
        val customerIdentity: String,
        val bizNo: String,
        val amount: Long,
        val goodsTitle: String,
        val payChannel: String,
        var paymentStatus: String = "UNPAID",
    )

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val smsCodes = mutableMapOf<String, String>()
    private val customers = mutableMapOf<String, String>() // mobile number -> customer id
    private val tokens = mutableMapOf<String, String>() // token -> customer id
    val orders = mutableListOf<Order>()

    val baseUrl: String
        get() = "http://${server.address.hostString}:${server.address.port}"

    init {
        server.createContext("/") { exchange -> synchronized(this) { answer(exchange) } }
    }

    private val earlierBaseUrl: String? = System.getProperty(BASE_URL_SETTING)

    fun start(): AppInChinaStandIn {
        server.start()
        System.setProperty(BASE_URL_SETTING, baseUrl)
        return this
    }

    fun stop() {
        if (earlierBaseUrl != null) System.setProperty(BASE_URL_SETTING, earlierBaseUrl) else System.clearProperty(BASE_URL_SETTING)
        server.stop(0)
    }

    /** The code the last /sms.json call "sent" to this number. */
    @Synchronized
    fun smsCode(mobileNo: String): String? = smsCodes[mobileNo]

    /** Only a test may call this: the order with this bizNo is reported as paid from now on. */
    @Synchronized
    fun markPaid(bizNo: String) {
        orders.first { it.bizNo == bizNo }.paymentStatus = "PAID"
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = params(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (exchange.requestHeaders.getFirst("APP_ID").isNullOrEmpty() ||
            exchange.requestHeaders.getFirst("APP_SECRET").isNullOrEmpty()
        ) {
            return error(exchange, 401, 401, "missing app credentials")
        }
        when (path) {
            "/payTools.json" -> ok(exchange, listOf(
                mapOf("id" to "1", "payChannel" to "ALIPAY"),
                mapOf("id" to "2", "payChannel" to "WECHAT"),
            ))
            "/sms.json" -> {
                val mobileNo = query["mobileNo"].orEmpty()
                if (mobileNo.isBlank()) return error(exchange, 400, 1001, "mobile number required")
                // No text message is sent. The code is only stored here, and a test reads it back
                // through smsCode(). The real service delivers the code by SMS to the phone. Each
                // new /sms.json call for the same number replaces the stored code.
                smsCodes[mobileNo] = (100000..999999).random().toString()
                ok(exchange, null)
            }
            "/auth.json" -> {
                val form = params(body)
                val mobileNo = form["mobileNo"].orEmpty()
                val code = smsCodes[mobileNo]
                if (code == null || code != form["authCode"]) {
                    return error(exchange, 400, 1002, "wrong verification code")
                }
                smsCodes.remove(mobileNo)
                val customerId = customers.getOrPut(mobileNo) { "c${customers.size + 1}" }
                val token = UUID.randomUUID().toString()
                tokens[token] = customerId
                ok(exchange, mapOf("customerId" to customerId, "token" to token))
            }
            "/checkAuth.json" -> ok(exchange, tokens.containsKey(query["token"]))
            "/order.json" -> {
                val request = gson.fromJson(body, JsonObject::class.java)
                val customerId = request.get("customerIdentity")?.asString.orEmpty()
                if (customerId !in tokens.values) return error(exchange, 400, 1003, "unknown customer")
                val order = Order(
                    id = "o${orders.size + 1}",
                    customerIdentity = customerId,
                    bizNo = request.get("bizNo").asString,
                    amount = request.get("amount").asLong,
                    goodsTitle = request.get("goodsTitle").asString,
                    payChannel = request.get("payChannel").asString,
                )
                orders += order
                // Unlike real WeChat Pay and Alipay app-payment parameters, which carry a
                // signature made with the merchant's key, these maps hold fixed placeholder values
                // and the sign field "unsigned". A real payment SDK given them cannot complete a
                // payment, so the order stays unpaid until markPaid is called.
                ok(exchange, if (order.payChannel == "WECHAT") {
                    mapOf(
                        "appid" to "standin", "noncestr" to order.id, "package" to "Sign=WXPay",
                        "partnerid" to "standin", "prepayid" to order.id, "sign" to "unsigned",
                        "timestamp" to System.currentTimeMillis() / 1000,
                    )
                } else {
                    mapOf(
                        "app_id" to "standin", "biz_content" to gson.toJson(mapOf("out_trade_no" to order.bizNo)),
                        "charset" to "utf-8", "format" to "JSON", "method" to "alipay.trade.app.pay",
                        "notify_url" to "", "return_url" to "", "sign" to "unsigned", "sign_type" to "RSA2",
                        "timestamp" to "", "version" to "1.0",
                    )
                })
            }
            "/history.json" -> {
                val status = query["paymentStatus"] ?: "PAID"
                val list = orders.filter { it.customerIdentity == query["customerIdentity"] && it.paymentStatus == status }
                    .map { mapOf("id" to it.id, "bizNo" to it.bizNo) }
                ok(exchange, mapOf("totalCount" to list.size, "payOrderList" to list))
            }
            else -> error(exchange, 404, 404, "not found")
        }
    }

    private fun ok(exchange: HttpExchange, data: Any?) =
        send(exchange, 200, mapOf("code" to 0, "msg" to "", "data" to data))

    private fun error(exchange: HttpExchange, status: Int, code: Int, msg: String) =
        send(exchange, status, mapOf("code" to code, "msg" to msg, "details" to msg))

    private fun send(exchange: HttpExchange, status: Int, json: Any) {
        val bytes = gson.toJson(json).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun params(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    companion object {
        const val BASE_URL_SETTING = "concepts.appinchina.baseUrl"
    }
}
