/*
 * Collects user identity, hardware and purchase details and hands them to the Helpshift SDK when
 * its FAQ or conversation screens are opened. initialise must run first, because it sets the cache
 * directory and installs the SDK, then picks the language and records GPU details and the device
 * id. The log, tag and logDevice calls only store values in this object's fields and maps. Nothing
 * is sent until showFaq or showConversation, which launch on the main-thread scope, build a fresh
 * metadata map (scanning the cache folder on the IO dispatcher) and pass it to Helpshift.
 */
package com.dalvavel.concepts.support

import android.app.Activity
import android.app.Application
import com.helpshift.Helpshift
import com.helpshift.HelpshiftInstallException
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.HardwareInfo
import com.dalvavel.concepts.di.UserId
import com.dalvavel.concepts.store.IAPPurchase
import com.dalvavel.concepts.utility.LargeFolderResult
import com.dalvavel.concepts.utility.findFirstLargeFolderIn
import java.io.File
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class HelpShiftUserSupport @Inject constructor(
    @UserId private val defaultDeviceId: String
) : UserSupport {

    /**
     * Set only in initialise, so calling showFaq or showConversation before it makes
     * createUserData throw UninitializedPropertyAccessException.
     */
    private lateinit var cacheDir: File

    private val scope = CoroutineScope(Dispatchers.Main)

    private var isPro = false
    private val tags: MutableSet<String> = mutableSetOf()
    private var gpuVendor = ""
    private var gpuModel = ""
    private var gpuDriver = ""
    private var purchases = ""
    /**
     * Filled by logDevice and sent under fixed keys; a later call overwrites the earlier values.
     */
    private val deviceMap = mutableMapOf<String, String>()
    /**
     * Filled by log and merged into the metadata last, so its entries win over fixed keys and
     * deviceMap keys of the same name.
     */
    private val otherMap = mutableMapOf<String, String>()

    /**
     * Checked first against the trimmed tag, then against the bare language code; for example,
     * zh-Hant-TW trims to zh-Hant and matches.
     */
    private val supportedLanguages = setOf(
        "en",
        "fr",
        "it",
        "de",
        "es",
        "pt",
        "ru",
        "zh",
        "zh-Hans",
        "zh-Hant",
        "ko",
        "ja",
        "fi"
    )

    override fun initialise(application: Application, hardwareInfo: HardwareInfo) {
        cacheDir = application.cacheDir
        // A failed install is logged and swallowed, which skips setLanguage, but the GPU details
        // and device id below are still recorded.
        try {
            Helpshift.install(
                application,
                "YOUR_HELPSHIFT_PLATFORM_ID",
                "helpdesk.example",
                emptyMap()
            )
            setLanguage()
        } catch (ex: HelpshiftInstallException) {
            Timber.e("invalid install credentials : $ex")
        }

        logGpu(hardwareInfo.gpuVendor, hardwareInfo.gpuModel, hardwareInfo.gpuDriver)
        log("app_device_id", defaultDeviceId)
    }

    private fun setLanguage() {
        val locale = Locale.getDefault()
        val locTag = locale.toLanguageTagTrimmed()
        val locLang = locale.language
        // Example: en-US keeps its single hyphen, so it misses the tag check, then matches en on
        // the language check.
        val language = supportedLanguages.firstOrNull { it == locTag }
            ?: supportedLanguages.firstOrNull { it == locLang }
        Timber.d("setting language to $language (device language $locTag | $locLang)")

        // If our language list doesn't include the device language,
        // we'll set a default of en
        Helpshift.setLanguage(language ?: "en")
    }

    override fun login(userId: String) {
        // Log in to Helpshift using the user id
        Helpshift.login(mapOf("userId" to userId))
    }

    override fun logOut() {
        Helpshift.logout()
    }

    override fun showFaq(activity: Activity, articleId: String?) {
        scope.launchWithStackTrace {
            val dataMap = createUserData()
            when (articleId) {
                null -> Helpshift.showFAQs(activity, dataMap)
                else -> Helpshift.showSingleFAQ(activity, articleId, dataMap)
            }
        }
    }

    override fun showConversation(activity: Activity) {
        scope.launchWithStackTrace {
            Helpshift.showConversation(activity, createUserData())
        }
    }

    /**
     * Rebuilt on every call, so it reflects whatever was logged most recently; the tags set is
     * copied into an array at that moment.
     */
    private suspend fun createUserData(): Map<String, Any> {
        val cacheMap = mutableMapOf<String, Any>(
            "gpuVendor" to gpuVendor,
            "gpuModel" to gpuModel,
            "gpuDriver" to gpuDriver,
            "isPro" to isPro.toString(),
            "purchases" to purchases,
            "app_version" to "260653025",
            "largeCacheFolder" to cacheDir.findFirstLargeFolder()
        ).apply {
            // Merged after the fixed keys, so logging a key such as gpuModel replaces the value
            // above.
            putAll(deviceMap)
            putAll(otherMap)
        }

        return mapOf(
            "tags" to tags.toTypedArray(),
            "customMetadata" to cacheMap
        )
    }

    /**
     * Runs the folder scan on IO so the main-thread coroutine is not blocked, and turns each
     * result into text for the metadata.
     */
    private suspend fun File.findFirstLargeFolder(): String {
        return withContext(Dispatchers.IO) {
            when (val result = findFirstLargeFolderIn(this@findFirstLargeFolder)) {
                is LargeFolderResult.Found -> result.path
                LargeFolderResult.NotFound -> "None"
                LargeFolderResult.TimedOut -> "Timed out"
            }
        }
    }

    override fun logPro(isPro: Boolean) {
        this.isPro = isPro
        // Removing the tag when pro is false keeps the tag set in line with the flag if the status
        // later drops.
        if (isPro) tag("pro_user") else tags.remove("pro_user")
    }

    override fun log(key: String, value: String) {
        otherMap[key] = value
    }

    override fun tag(value: String) {
        tags.add(value)
    }

    override fun logProjectDrawingsCount(projects: Int, drawings: Int) {
        log("project_count", projects.toString())
        log("drawing_count", drawings.toString())
    }

    override fun logDevice(
        id: String,
        buildId: String,
        product: String,
        device: String,
        model: String,
        bootLoader: String
    ) {
        deviceMap["id"] = id
        deviceMap["buildId"] = buildId
        deviceMap["product"] = product
        deviceMap["device"] = device
        deviceMap["model"] = model
        deviceMap["bootLoader"] = bootLoader
    }

    override fun logPurchases(purchases: List<IAPPurchase>) {
        // Uses the default ", " separator, e.g. two purchases give "a: 1, b: 2"; an empty list
        // gives an empty string.
        this.purchases = purchases.joinToString { "${it.sku}: ${it.orderId}" }
    }

    private fun logGpu(
        gpuVendor: String,
        gpuModel: String,
        gpuDriver: String
    ) {
        this.gpuVendor = gpuVendor
        this.gpuModel = gpuModel
        this.gpuDriver = gpuDriver
    }

    /**
     * Converts a Locale to a IETF language tag.
     * In contrast to [Locale.toLanguageTag], drops the last subtag when there are more than two, e.g.
     * `zh-hans` rather than `zh-hans-cn`
     */
    private fun Locale.toLanguageTagTrimmed(): String {
        val langTag = toLanguageTag()
        // Only tags with two or more hyphens lose their last subtag: zh-Hans-CN becomes zh-Hans,
        // while en-US stays as it is.
        return when (langTag.count { it == '-' } > 1) {
            true -> langTag.substringBeforeLast('-')
            false -> langTag
        }
    }
}
