/*
 * Create-order request body; bizNo follows the format that skuToBizNo builds and skuFromBizNo
 * parses.
 */
package com.dalvavel.concepts.store

data class CreateOrderRequest(
    val customerIdentity: String,
    val amount: Long,
    /**
     * Order id, e.g. `<sku>_cid_<customer id>_ts_yyyyMMddHHmmss`
     */
    val bizNo: String,
    val goodsTitle: String,
    val payChannel: String,
)
