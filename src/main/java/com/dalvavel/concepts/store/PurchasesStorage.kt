/*
 * Keeps the customer id, the auth token and per-sku order ids in a private SharedPreferences file.
 * Each read treats a missing or empty value as null. Because of this, clearKeys writing an empty
 * string makes those skus read as having no order id. Writes use apply, which saves to disk
 * asynchronously.
 */
package com.dalvavel.concepts.store

import android.content.Context
import android.content.SharedPreferences

class PurchasesStorage(context: Context, name: String = "b394og702j093ynf03yg") {
    private val storage = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val customerIdKey = "gfskn394jlkkf022f"
    private val tokenKey = "fgob09io4ngkjt"

    val customerId: String? get() {
        val id = storage.getString(customerIdKey, "")
        return if ((id?.length ?: 0) > 0) id else null
    }

    val token: String? get() {
        val token = storage.getString(tokenKey, "")
        return if ((token?.length ?: 0) > 0) token else null
    }

    fun saveCustomerId(userId: String) {
        storage.edit()
            .putString(customerIdKey, userId)
            .apply()
    }

    fun saveToken(token: String) {
        storage.edit()
            .putString(tokenKey, token)
            .apply()
    }

    fun getSkuOrderId(sku: Sku): String? {
        val value = storage.getString(formSkuKey(sku), "")
        return if ((value?.length ?: 0) > 0) value else null
    }

    fun setSkuOrderId(sku: Sku, orderId: String) {
        storage.edit()
            .putString(formSkuKey(sku), orderId)
            .apply()
    }

    /**
     * Order ids are keyed by sku.code(), so skus that return the same code share one entry.
     */
    private fun formSkuKey(sku: Sku) =
        sku.code()

    /**
     * Only the customer id and token are removed here; sku order ids stay in place.
     */
    fun clearAuth() {
        storage.edit()
            .remove(customerIdKey)
            .remove(tokenKey)
            .apply()
    }

    fun clearKeys(keys: List<Sku>) {
        keys.forEach { sku ->
            setSkuOrderId(sku, "")
        }
    }
}
