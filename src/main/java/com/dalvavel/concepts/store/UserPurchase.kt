/*
 * Purchase record with an optional id and a required bizNo.
 */
package com.dalvavel.concepts.store

data class UserPurchase(val id: String?, val bizNo: String)
