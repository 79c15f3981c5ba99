/*
 * Response model holding only a numeric status code.
 */
package com.dalvavel.concepts.store

data class SmsCodeResponse(
    val code: Int
)
