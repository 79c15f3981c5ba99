package com.dalvavel.concepts.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the document indexer.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DocumentIndexer
