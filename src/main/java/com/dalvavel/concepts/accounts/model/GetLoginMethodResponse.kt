/*
 * Carries either a CloudError or a successful UserIdentifierType; because the class is sealed, a
 * when over both cases needs no else.
 */
package com.dalvavel.concepts.accounts.model

import com.dalvavel.concepts.core.Cloud.CloudError
import com.dalvavel.concepts.core.Cloud.UserIdentifierType

sealed class GetLoginMethodResponse {
    data class Error(val error: CloudError) : GetLoginMethodResponse()
    data class Success(val method: UserIdentifierType) : GetLoginMethodResponse()
}
