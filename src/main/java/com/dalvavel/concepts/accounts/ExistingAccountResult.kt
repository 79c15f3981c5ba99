/*
 * A closed set of outcomes for an existing-account lookup, telling Google and Apple accounts apart
 * from a generic existing one.
 */
package com.dalvavel.concepts.accounts

sealed class ExistingAccountResult {
    data object None : ExistingAccountResult()
    data object Exists : ExistingAccountResult()
    data object GoogleAccount : ExistingAccountResult()
    data object AppleAccount : ExistingAccountResult()
}
