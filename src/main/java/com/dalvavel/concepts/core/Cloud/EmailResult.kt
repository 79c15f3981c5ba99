package com.dalvavel.concepts.core.Cloud

/*
 * Callback interface to indicate the success or failure of an Cloud operation that either succeeds with an email address,
 * or fails with an error.
 */
interface EmailResult
{
    // Success delivers the email as a non-null String. Errors use the same CloudError as
    // CloudResult.
    fun onSuccess(email: String)
    fun onError(error: CloudError)
}
