/*
 * An exception whose message is the text form of a cloud error.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudError

class InvalidCouponException(error: CloudError) : Exception(error.toString())
