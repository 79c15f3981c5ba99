package com.dalvavel.concepts.core.Cloud

/*
 * This type is used to indicate an Cloud operational failure.
 */
data class CloudError(@JvmField val code: CloudErrorCode, @JvmField val message: String){}
