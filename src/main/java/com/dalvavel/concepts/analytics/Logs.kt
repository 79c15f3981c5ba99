/*
 * Collects groups of diagnostic key/value pairs in a locked map and renders them as sorted text.
 * Callers add groups at any time through log and logIaps. buildDiagnosticsString first refreshes
 * the version, user, device, app and server groups through populate. It then prints every group,
 * with its entries, in alphabetical order.
 */
package com.dalvavel.concepts.analytics

import android.os.Build
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.di.UserId
import com.dalvavel.concepts.store.IAPResults
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Logs @Inject constructor(
    private val userRating: UserRating,
    @UserId private val userId: String,
    private val locale: Locale,
    private val engine: Engine,
) {

    /**
     * Maps each group name to its entries, and is only touched while holding its own monitor.
     */
    private val data = mutableMapOf<String, Map<String, String>>()

    fun log(key: String, values: Map<String, String>) {
        synchronized(data) {
            // Merges new values into an existing group, replacing any equal keys: logging user
            // {id=7} and then {pro=true} leaves {id=7, pro=true}.
            data[key] =
                if (data.containsKey(key)) data[key]!!.toMutableMap().also { it.putAll(values) }
                else values
        }
    }

    fun buildDiagnosticsString(): String {
        synchronized(data) {
            // populate calls log, which locks data again. JVM monitors are reentrant, so this
            // thread does not block on itself.
            populate()
            val sb = StringBuilder()
            // Example output: a line "USER", followed by indented entry lines such as "  id: 7".
            data.toSortedMap().forEach { (key, values) ->
                sb.append("${key.uppercase()}\n")
                values.toSortedMap().forEach {
                    sb.append("  ${it.key}: ${it.value}").appendLine()
                }
            }
            return sb.toString()
        }
    }

    /**
     * Runs on every diagnostics build, so these groups are rewritten with current values each
     * time.
     */
    private fun populate() {
        val hardwareInfo = engine.hardwareInfo

        log(
            "versions",
            mapOf(
                "flavor" to "china",
                "name" to "2026.04.5",
                "code" to "260653025",
                "build type" to "release",
                "OS" to Build.VERSION.SDK_INT.toString(),
            )
        )

        log(
            "user",
            mapOf(
                "id" to userId,
                "locale" to locale.toString(),
            )
        )

        log(
            "device",
            mapOf(
                "device" to Build.DEVICE,
                "model" to Build.MODEL,
                "manufacturer" to Build.MANUFACTURER,
                "gpuVendor" to hardwareInfo.gpuVendor,
                "gpuModel" to hardwareInfo.gpuModel,
                "gpuDriver" to hardwareInfo.gpuDriver,
            )
        )

        log(
            "app",
            mapOf(
                "count" to userRating.usages().toString(),
                "accounts" to "false",
            )
        )

        log(
            "servers",
            mapOf(
                "production" to "api.service.example".contains("test")
                    .not().toString()
            ),
        )

    }

    fun logIaps(iaps: IAPResults) {
        log(
            "user",
            mapOf(
                "pro" to iaps.proEnabled.toString(),
                "subscriber" to iaps.subscriber.toString(),
                "paid" to iaps.paidSubscriber.toString(),
            )
        )
    }

}
