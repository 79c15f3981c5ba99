/*
 * Returns configType when it is non-null, otherwise store, which may itself be null.
 */
package com.dalvavel.concepts.store.model

internal object StoreViewModelActiveGroup1 {
  suspend operator fun invoke(configType: StorePage?, store: StorePage?) =
      configType ?: store
}
