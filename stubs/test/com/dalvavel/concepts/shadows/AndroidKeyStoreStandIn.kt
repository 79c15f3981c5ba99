// Stands in for the Android Keystore, which Robolectric does not have: a security provider named
// "AndroidKeyStore" whose key store keeps secret keys in memory by alias and whose AES key
// generator makes a key of the requested size under the alias of a KeyGenParameterSpec. Installed
// before each test's application starts (META-INF/services), so Tink can wrap its keysets with it.
// The same hook clears FileProvider's kept folders, which would outlive each test's app.
package com.dalvavel.concepts.shadows

import android.security.keystore.KeyGenParameterSpec
import androidx.core.content.FileProvider
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "Android Keystore stand-in") {
    init {
        put("KeyStore.AndroidKeyStore", AndroidKeyStoreSpi::class.java.name)
        put("KeyGenerator.AES", AndroidKeyStoreAesGenerator::class.java.name)
    }

    companion object {
        val keys = mutableMapOf<String, Key>()
        val created = mutableMapOf<String, Date>()
    }
}

class AndroidKeyStoreSpi : KeyStoreSpi() {
    private val keys get() = AndroidKeyStoreProvider.keys

    override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
    override fun engineGetCertificate(alias: String): Certificate? = null
    override fun engineGetCreationDate(alias: String): Date? = AndroidKeyStoreProvider.created[alias]
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
        keys[alias] = key
        AndroidKeyStoreProvider.created[alias] = Date()
    }
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
        throw UnsupportedOperationException("encoded keys")
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
        throw UnsupportedOperationException("certificates")
    override fun engineDeleteEntry(alias: String) {
        keys -= alias
        AndroidKeyStoreProvider.created -= alias
    }
    override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
    override fun engineContainsAlias(alias: String) = alias in keys
    override fun engineSize() = keys.size
    override fun engineIsKeyEntry(alias: String) = alias in keys
    override fun engineIsCertificateEntry(alias: String) = false
    override fun engineGetCertificateAlias(cert: Certificate): String? = null
    override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
}

class AndroidKeyStoreAesGenerator : KeyGeneratorSpi() {
    private var spec: KeyGenParameterSpec? = null
    private var random: SecureRandom? = null

    override fun engineInit(random: SecureRandom?) =
        throw UnsupportedOperationException("a KeyGenParameterSpec is needed")

    override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
        spec = params as KeyGenParameterSpec
        this.random = random
    }

    override fun engineInit(keysize: Int, random: SecureRandom?) =
        throw UnsupportedOperationException("a KeyGenParameterSpec is needed")

    override fun engineGenerateKey(): SecretKey {
        val spec = spec ?: throw IllegalStateException("not initialized")
        val key = KeyGenerator.getInstance("AES", "SunJCE").apply {
            if (random != null) init(spec.keySize, random) else init(spec.keySize)
        }.generateKey()
        AndroidKeyStoreProvider.keys[spec.keystoreAlias] = key
        AndroidKeyStoreProvider.created[spec.keystoreAlias] = Date()
        return key
    }
}

/** Puts a fresh stand-in in place before each test's application starts. */
class AndroidKeyStoreInstaller : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // FileProvider keeps each authority's folders for the life of the process, which here outlives
        // the app of an earlier test; its folders are gone, so every file was refused for sharing.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        Security.removeProvider("AndroidKeyStore")
        AndroidKeyStoreProvider.keys.clear()
        AndroidKeyStoreProvider.created.clear()
        Security.addProvider(AndroidKeyStoreProvider())
    }
}
