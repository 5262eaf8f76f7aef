@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Objects
import javax.net.ssl.SSLSocket

/**
 * Configuration of the socket connection that HTTP traffic travels through: whether TLS is used
 * and, if so, which cipher suites and TLS versions are allowed.
 */
class ConnectionSpec(
    /**
     * Returns true if this spec may be used for TLS connections.
     */
    val isTls: Boolean,

    /**
     * Returns true if the TLS extensions of this spec should be enabled.
     */
    val supportsTlsExtensions: Boolean,

    /**
     * Java names of the allowed cipher suites, or null if every enabled suite is allowed.
     */
    val cipherSuitesAsString: Array<String?>?,

    /**
     * Java names of the allowed TLS versions, or null if every enabled version is allowed.
     */
    val tlsVersionsAsString: Array<String?>?,
) {
    /**
     * Returns the allowed cipher suites, or null if unset.
     */
    fun cipherSuites(): List<CipherSuite>? = cipherSuitesAsString?.map(TlsNames::cipherSuiteForName)?.toList()

    /**
     * Returns the allowed TLS versions, or null if unset.
     */
    fun tlsVersions(): List<TlsVersion>? = tlsVersionsAsString?.map(TlsNames::tlsVersionForName)?.toList()

    /**
     * Returns true if this spec uses TLS and its TLS versions and cipher suites, where set,
     * share at least one entry with those enabled on `socket`.
     */
    fun isCompatible(socket: SSLSocket): Boolean {
        // A cleartext spec never matches, whatever the socket has enabled.
        if (!isTls) return false
        val secureTransportVersions = tlsVersionsAsString
        // Null versions accept any enabled protocol; otherwise one shared name is enough, e.g.
        // spec [TLSv1.3, TLSv1.2] against socket [TLSv1.2] matches.
        if (secureTransportVersions != null && !StringArrays.hasIntersection(naturalOrder<String>(), secureTransportVersions, socket.enabledProtocols )) {
            return false
        }
        val cipherSuitesCopy = cipherSuitesAsString
        // Null suites accept any enabled suite, as with versions above.
        return cipherSuitesCopy == null || cipherSuitesCopy.let { c: Array<String?> ->
            StringArrays.hasIntersection(
                    CipherSuite.ORDER_BY_NAME,
                    c, socket.enabledCipherSuites)
        }
    }

    override fun toString(): String {
        // Suites, versions and the extension flag are ignored for cleartext, so they are not
        // printed.
        if (!isTls) return "ConnectionSpec()"
        return ("ConnectionSpec(" +
            "cipherSuites=${Objects.toString(cipherSuites(), "[all enabled]")}, " +
            "tlsVersions=${Objects.toString(tlsVersions(), "[all enabled]")}, " +
            "supportsTlsExtensions=$supportsTlsExtensions)")
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ConnectionSpec) {
            return false
        }
        if (other === this) {
            return true
        }

        // For non-TLS specs the other fields are ignored, so any two cleartext specs are equal.
        if (this.isTls != other.isTls) return false

        if (this.isTls) {
            // contentEquals compares array elements, and two null arrays count as equal.
            if (!this.cipherSuitesAsString.contentEquals(other.cipherSuitesAsString)) return false
            if (!this.tlsVersionsAsString.contentEquals(other.tlsVersionsAsString)) return false
            if (this.supportsTlsExtensions != other.supportsTlsExtensions) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = 17
        // Mirrors equals: fields are hashed only for TLS, so every cleartext spec hashes to 17.
        if (isTls) {
            // contentHashCode matches contentEquals in equals; a null array adds 0.
            result = 31 * result + (cipherSuitesAsString?.contentHashCode() ?: 0)

            result = 31 * result + (tlsVersionsAsString?.contentHashCode() ?: 0)

            result = 31 * result + if (supportsTlsExtensions) 0 else 1
        }
        return result
    }

    companion object {
        /**
         * TLS configuration with the full cipher suite list and TLS 1.3 and 1.2.
         */
        @JvmField
        val MODERN_TLS: ConnectionSpec

        /**
         * Spec for connections without TLS.
         */
        @JvmField
        val CLEARTEXT: ConnectionSpec

        init {
            val restrictedCipherSuites = arrayOf(
                CipherSuite.TLS_AES_128_GCM_SHA256,
                CipherSuite.TLS_AES_256_GCM_SHA384,
                CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
            )
            // The first nine entries repeat the restricted list; seven more follow.
            val approvedCipherSuites = arrayOf(
                CipherSuite.TLS_AES_128_GCM_SHA256,
                CipherSuite.TLS_AES_256_GCM_SHA384,
                CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA,
            )

            // Restricted spec; built but not kept.
            val restrictedBuilder = ConnectionSpecBuilder()
            restrictedBuilder.cipherSuites(*restrictedCipherSuites)
            restrictedBuilder.tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
            restrictedBuilder.enableTlsExtensions()
            restrictedBuilder.build()

            val modernBuilder = ConnectionSpecBuilder()
            modernBuilder.cipherSuites(*approvedCipherSuites)
            // isCompatible then requires TLS 1.3 or 1.2 to be enabled on the socket.
            modernBuilder.tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
            modernBuilder.enableTlsExtensions()
            MODERN_TLS = modernBuilder.build()

            // Compatible spec; built but not kept.
            val compatibleBuilder = ConnectionSpecBuilder()
            compatibleBuilder.cipherSuites(*approvedCipherSuites)
            compatibleBuilder.tlsVersions(
                TlsVersion.TLS_1_3,
                TlsVersion.TLS_1_2,
                TlsVersion.TLS_1_1,
                TlsVersion.TLS_1_0
            )
            compatibleBuilder.enableTlsExtensions()
            compatibleBuilder.build()

            // Built directly, with null arrays; because isTls is false they never affect matching.
            CLEARTEXT = ConnectionSpec(
                isTls = false,
                supportsTlsExtensions = false,
                cipherSuitesAsString = null,
                tlsVersionsAsString = null
            )
        }
    }
}
