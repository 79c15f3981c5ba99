/*
 * Keeps the credentials of one sign-in method in an encrypted value store and reports which method
 * is stored. Each save method writes its own keys, then blanks the other two methods' keys through
 * clearCredentials, so a later read normally finds a single complete set. Reads go through
 * getAuthenticationMethod. It reloads every key into the credentials list before the getters look
 * up pairs in it. Until that reload has run, the getters return null.
 */
package com.dalvavel.concepts.accounts

import androidx.annotation.VisibleForTesting
import com.dalvavel.concepts.core.Cloud.UserIdentifierType
import com.dalvavel.concepts.prefs.UserValueStore
import timber.log.Timber

class CachedCredentials(private val encryptedStore: UserValueStore) {
    companion object {
        const val KEY_USERNAME = "usdrfgdfgsdf"
        const val KEY_PASSWORD = "gbj89io4ngv"
        const val KEY_GOOGLE_USER_ID = "fv09io3jg0v90iowknv"
        const val KEY_APPLETOKEN = "lgkhk928fsf"
        const val KEY_APPLEUSERID = "b98ui4tnr0cps"
    }

    /**
     * There is one case per sign-in method, and a case is built only when all of its keys hold
     * non-blank values.
     */
    sealed class Authentication {
        data class Concepts(val userId: String, val password: String) : Authentication()
        data class Google(val userId: String) : Authentication()
        data class Apple(val token: String, val userId: String) : Authentication()
    }

    /**
     * Holds the key-value pairs from the last reload and is null before the first one. It is
     * rebuilt only inside getAuthenticationMethod, so saves made afterwards are not seen until the
     * next call.
     */
    private var credentials: List<Pair<String, String>>? = null

    fun getAuthenticationMethod(): Authentication? {
        buildCachedCredentials()
        // All three getters run, but the first non-null result wins in this order. For example, if
        // both a username/password pair and a Google user id were stored, the Concepts case is
        // returned.
        return listOf(::getConcepts, ::getGoogle, ::getApple)
            .map { it() }
            .firstOrNull { it != null }
    }

    private fun buildCachedCredentials() {
        // Keys with no stored value are dropped by mapNotNull and blank values by filterNot, so a
        // key blanked by clearCredentials counts as absent to every getter.
        credentials = listOf(
            KEY_GOOGLE_USER_ID,
            KEY_USERNAME,
                KEY_PASSWORD,
            KEY_APPLEUSERID,
            KEY_APPLETOKEN
        ).mapNotNull { key -> encryptedStore.loadString(key)?.let { key to it } }
            .filterNot { it.second.isBlank() }
    }

    @VisibleForTesting
    internal fun getConcepts(): Authentication.Concepts? {
        val userId = credentials?.firstOrNull { it.first == KEY_USERNAME }?.second
        val password = credentials?.firstOrNull { it.first == KEY_PASSWORD }?.second
        // Both halves must be present: a stored username without a password gives null, and so
        // does an Apple token without its user id.
        return if (userId != null && password != null) {
            Authentication.Concepts(userId, password)
        } else {
            null
        }
    }

    @VisibleForTesting
    internal fun getGoogle(): Authentication.Google? {
        val userId = credentials?.firstOrNull { it.first == KEY_GOOGLE_USER_ID }?.second
        return if (userId != null) {
            Authentication.Google(userId)
        } else {
            null
        }
    }

    @VisibleForTesting
    internal fun getApple(): Authentication.Apple? {
        val token = credentials?.firstOrNull { it.first == KEY_APPLETOKEN }?.second
        val userId = credentials?.firstOrNull { it.first == KEY_APPLEUSERID }?.second
        return if (token != null && userId != null) {
            Authentication.Apple(token, userId)
        } else {
            null
        }
    }

    fun saveEmailAccountDetails(email: String, password: String) {
        encryptedStore.saveString(KEY_USERNAME, email)
        encryptedStore.saveString(KEY_PASSWORD, password)
        // Blanking the other methods keeps getAuthenticationMethod from returning a leftover set
        // that comes earlier in its order than the one just saved.
        clearCredentials(UserIdentifierType.Google)
        clearCredentials(UserIdentifierType.Apple)
    }

    fun saveGoogleCredentials(userId: String) {
        encryptedStore.saveString(KEY_GOOGLE_USER_ID, userId)
        clearCredentials(UserIdentifierType.Concepts)
        clearCredentials(UserIdentifierType.Apple)
    }

    fun saveAppleCredentials(token: String, userId: String) {
        encryptedStore.saveString(KEY_APPLETOKEN, token)
        encryptedStore.saveString(KEY_APPLEUSERID, userId)
        clearCredentials(UserIdentifierType.Concepts)
        clearCredentials(UserIdentifierType.Google)
    }

    // A null type clears every stored credential
    fun clearCredentials(type: UserIdentifierType? = null) {
        Timber.d("clearCredentials [$type]")
        // Values are overwritten with blanks rather than removed, and buildCachedCredentials
        // filters blanks out, so cleared keys read as missing.
        if (type == null || type == UserIdentifierType.Apple) {
            encryptedStore.saveString(KEY_APPLETOKEN, "")
            encryptedStore.saveString(KEY_APPLEUSERID, "")
        }

        if (type == null || type == UserIdentifierType.Google) {
            encryptedStore.saveString(KEY_GOOGLE_USER_ID, "")
        }

        if (type == null || type == UserIdentifierType.Concepts) {
            encryptedStore.saveString(KEY_USERNAME, "")
            encryptedStore.saveString(KEY_PASSWORD, "")
        }
    }
}
