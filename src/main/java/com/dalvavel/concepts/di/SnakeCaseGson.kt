package com.dalvavel.concepts.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Provides a [gson] object like the standard [GsonBuilder] but with snake casing for attribute names.
 */
class SnakeCaseGson {
    /**
     * A field named fooBar is written as foo_bar and is read back from foo_bar.
     */
    val gson: Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
}
