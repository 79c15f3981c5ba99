package com.dalvavel.concepts.help

/**
 * The kind of an onboarding page: a tip, the account sign-up page or the store page.
 */
enum class PageType {
    Tip,
    Account,
    Store
}
