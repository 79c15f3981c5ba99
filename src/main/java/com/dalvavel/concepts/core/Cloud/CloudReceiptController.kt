package com.dalvavel.concepts.core.Cloud

/*
 * Points to a validated receipt.
 */
interface CloudReceiptController
{
    /*
     * Validate a Google Play receipt.
     */
    fun validatePlayStoreReceipt(receiptData: String, signature: String, completion: CloudResult)

    /*
     * Check if the receipt is still current or if it needs to be re-validated.
     */
    val isValid: Boolean

    // This is the counterpart to isValid. It takes no completion, so it reports no result.
    fun invalidate()
}
