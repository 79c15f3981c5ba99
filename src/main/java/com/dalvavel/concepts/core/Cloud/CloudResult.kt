package com.dalvavel.concepts.core.Cloud

/*
 * Callback interface to provide successful operations or errors.
 */
interface CloudResult
{
    // Success carries no payload. Failure detail comes only through onError.
    fun onSuccess()
    fun onError(error: CloudError)
}
