/*
 * Adds a Fragment helper that returns LiveData for a key, "result" by default, in the current back
 * stack entry's saved state, or null when there is no entry.
 */
@file:JvmName("ConceptsNavigationKt")

package com.dalvavel.concepts

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

fun <T> Fragment.getNavigationResult(key: String = "result") =
  findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)
