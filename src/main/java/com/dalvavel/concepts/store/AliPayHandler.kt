/*
 * Declares one payment call taking a nullable activity and order text.
 */
package com.dalvavel.concepts.store

import androidx.fragment.app.FragmentActivity

interface AliPayHandler {
    fun pay(activity: FragmentActivity?, orderInfo: String): Boolean
}
