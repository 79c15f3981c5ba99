/*
 * Builds and parses order ids made of a class simple name, "_cid_", a customer id, "_ts_" and a
 * UTC timestamp. Parsing matches the leading class name against oneOffProducts.
 */
package com.dalvavel.concepts.store

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

internal fun skuFromBizNo(bizNo: String): Sku {
    val items = bizNo.split("_cid_")
    // The text before the first "_cid_" is the class name, e.g. "A_cid_7_ts_x" gives "A"; without
    // the separator this throws.
    return if (items.size > 1) {
        val className = items[0]
        oneOffProducts().firstOrNull { it::class.java.simpleName == className } ?: error(
            "Couldn't find $className in ${oneOffProducts().map { it.code() }} ")
    } else {
        error("Couldn't find $bizNo")
    }
}

internal fun skuToBizNo(sku: Sku, customerID: String, now: Date): String {
    val formatter = SimpleDateFormat("yyyyMMddHHmmss")
    // With UTC, the same instant gives the same timestamp text whatever the device time zone.
    formatter.timeZone = TimeZone.getTimeZone("UTC")

    return "${sku::class.java.simpleName}_cid_${customerID}_ts_${formatter.format(now)}"
}

internal fun skuToProductName(sku: Sku): String {
    return sku::class.java.simpleName
}
