/*
 * Subscription sources, plus a package-name extension choosing between Galaxy and Play.
 */
package com.dalvavel.concepts.store.model

enum class StoreSubscriptionSource {
    Play,
    Galaxy,
    Windows,
    Teams,
    Apple,
    Concepts;

    companion object {
        /**
         * Only an exact package match yields Galaxy; any other string yields Play.
         */
        fun String.fromPackageName(): StoreSubscriptionSource {
            return if (this == "com.dalvavel.concepts.galaxyapps") {
                Galaxy
            } else {
                Play
            }
        }
    }
}
