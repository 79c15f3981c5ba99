package com.dalvavel.concepts.core.Cloud

/*
 * Callback interface to indicate the success or failure of an Cloud operation that either succeeds with a login
 * method, or fails with an error.
 */
interface GetLoginMethodResult
{
    // The method may be UserIdentifierType.None, which arrives here as a success.
    fun onSuccess(method: UserIdentifierType)
    fun onError(error: CloudError)
}
