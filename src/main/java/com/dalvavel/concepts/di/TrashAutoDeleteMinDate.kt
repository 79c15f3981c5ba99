/*
 * Qualifier, kept in class files, that tells one binding of a type apart from others.
 */
package com.dalvavel.concepts.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TrashAutoDeleteMinDate
