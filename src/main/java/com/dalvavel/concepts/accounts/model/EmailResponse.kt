/*
 * Holds either a CloudError or the email string from a successful call.
 */
package com.dalvavel.concepts.accounts.model

import com.dalvavel.concepts.core.Cloud.CloudError

sealed class EmailResponse {
    data class Error(val error: CloudError) : EmailResponse()
    data class Success(val email: String) : EmailResponse()
}
