/*
 * Qualifier kept in binary output, to tell apart bindings of one type.
 */
package com.dalvavel.concepts.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FeaturePublicFilesAccess
