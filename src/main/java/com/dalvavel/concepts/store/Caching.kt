/*
 * Persists purchases in user preferences and reads them back only if a stored hash still checks
 * out. generateHashes records, for each purchase, a cache key in a shared key set, plus a hash,
 * timestamp, order id, raw data and signature under keys derived from it. getCachedPurchases
 * rebuilds IAPPurchase objects only for keys whose stored hash equals one recomputed from the
 * install id, the key and r. Values therefore must be the same at read time as at write time.
 * clear removes keys from the set and deletes their stored strings.
 */
package com.dalvavel.concepts.store

import com.dalvavel.concepts.extensions.sha1
import com.dalvavel.concepts.prefs.UserPreferences

import java.util.Date

class Caching(
    private val userPreferences: UserPreferences,
    private val knownSkus: List<Sku>,
    private val r: String,
    private val time: () -> Long = { Date().time }
) {

    companion object {
        private const val KeyCachedSkus = "KeyCachedSkus"

        private const val ObjectPackPrefix = "object_pack:"

        /**
         * Hashes the plain concatenation with no separator, so only the joined text matters.
         */
        fun createHash(
            uuid: String,
            did: String,
            s: String
        ): String = (uuid + did + s).sha1()

        /**
         * For a cache key X these give X_ for the timestamp, X_orderId, X_raw and X_sig, and X
         * itself holds the hash.
         */
        fun formTimeStampKey(id: String): String = "${id}_"
        fun formOrderIdKey(sku: String): String = "${sku}_orderId"
        fun formRawKey(sku: String): String = "${sku}_raw"
        fun formSignatureKey(sku: String): String = "${sku}_sig"
        fun formHashKey(id: String): String = id
    }

    fun getCachedPurchases(): List<IAPPurchase> {
        val installId =
            userPreferences.loadString("KeyInstallId", "")
        val cachedSkus =
            userPreferences.loadStringSet(KeyCachedSkus, emptySet())
        val mappedKnownSkus =
            knownSkus.map { getCacheKey(it) }

        // Known SKUs are checked even when they are missing from the saved set. distinct avoids
        // checking a key twice, and the final distinctBy keeps one purchase per SKU.
        return (mappedKnownSkus + cachedSkus).distinct().mapNotNull {
            val storedHash =
                userPreferences.loadString(formHashKey(it), "")
            val computedHash =
                createHash(installId, it, r)

            // A stored hash that differs from the recomputed one drops the entry, so data written
            // under another install id or r is ignored.
            if (storedHash == computedHash) {
                // Keys that match no known SKU and lack the object pack prefix are skipped.
                val sku = resolveSku(it) ?: return@mapNotNull null
                IAPPurchase(
                    sku,
                    userPreferences.loadString(formOrderIdKey(it), ""),
                    userPreferences.loadString(formRawKey(it), ""),
                    userPreferences.loadString(formSignatureKey(it), "")
                )
            } else {
                null
            }
        }.distinctBy { it.sku }
    }

    fun generateHashes(purchases: List<IAPPurchase>) {
        val installId =
            userPreferences.loadString("KeyInstallId", "")
        val cachedSkus =
            userPreferences.loadStringSet(KeyCachedSkus, emptySet()).toMutableSet()

        // A repeated SKU overwrites its earlier values. The set is saved once after the loop, so
        // it holds every key written here.
        for (purchase in purchases) {
            val key = getCacheKey(purchase.sku)
            cachedSkus += key
            // The hash is stored under the bare cache key, the same key that formHashKey returns.
            userPreferences.saveString(key, createHash(installId, key, r))
            userPreferences.saveString(formTimeStampKey(key), time().toString())
            userPreferences.saveString(formOrderIdKey(key), purchase.orderId)
            userPreferences.saveString(formRawKey(key), purchase.raw)
            userPreferences.saveString(formSignatureKey(key), purchase.signature)
        }

        userPreferences.saveStringSet(KeyCachedSkus, cachedSkus)
    }

    fun clear(skus: List<Sku>) {
        val returnedSkus = skus.map(::getCacheKey)
        clearSkus(returnedSkus)
    }

    private fun clearSkus(skuIds: List<String>) {
        val currentCachedSkus =
            userPreferences.loadStringSet(KeyCachedSkus, emptySet())
                .toMutableSet()
        // Keys not in the set are left alone here, but their strings are still cleared below.
        currentCachedSkus.removeAll(skuIds.toSet())
        userPreferences.saveStringSet(KeyCachedSkus, currentCachedSkus)

        userPreferences.clearStrings(
            skuIds.flatMap { skuId ->
                listOf(
                    formHashKey(skuId),
                    formOrderIdKey(skuId),
                    formRawKey(skuId),
                    formSignatureKey(skuId)
                )
            }
        )
    }

    // Object packs are keyed by market id, so packMarketId abc gives object_pack:abc. Other SKUs
    // use code().
    private fun getCacheKey(sku: Sku): String = when (sku) {
        is ObjectPackSku -> "$ObjectPackPrefix${sku.packMarketId}"
        else -> sku.code()
    }

    // Reverses getCacheKey. A known SKU wins. Otherwise a key with the prefix becomes a new
    // ObjectPackSku built from the rest of the key, and any other key gives null.
    private fun resolveSku(key: String): Sku? =
        knownSkus.find { getCacheKey(it) == key }
            ?: key
                .takeIf { it.startsWith(ObjectPackPrefix) }
                ?.removePrefix(ObjectPackPrefix)?.let { ObjectPackSku(it) }
}
