/*
 * Binds Play Store receipt validation to native code. validatePlayStoreReceipt passes receiptData,
 * signature and completion through callNative unchanged, and the outcome is reported only via
 * completion.
 */
package com.dalvavel.concepts.core

import com.dalvavel.concepts.core.Cloud.CloudReceiptController
import com.dalvavel.concepts.core.Cloud.CloudResult

class NativeCloudReceiptController: NativeObject(), CloudReceiptController {
  private external fun validatePlayStoreReceiptImpl(receiptData: String, signature: String, completion: CloudResult)

  override fun validatePlayStoreReceipt(receiptData: String, signature: String, completion: CloudResult) = callNative { it.validatePlayStoreReceiptImpl(receiptData, signature, completion) }
}
