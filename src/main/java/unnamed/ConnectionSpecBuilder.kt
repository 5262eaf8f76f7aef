/*
 * Gathers suites and versions as Java name arrays and passes them, with the extensions flag, to
 * ConnectionSpec.
 */
package unnamed

/**
 * Builds a TLS [ConnectionSpec] from cipher suites and TLS versions, storing their Java names.
 */
class ConnectionSpecBuilder {
    private var cipherSuites: Array<String?>? = null
    private var tlsVersions: Array<String?>? = null
    private var supportsTlsExtensions = false

    fun cipherSuites(vararg cipherSuites: CipherSuite) {
        // Input order is kept, and a later call replaces the earlier array.
        this.cipherSuites = Array(cipherSuites.size) { cipherSuites[it].javaName }
    }

    fun tlsVersions(vararg tlsVersions: TlsVersion) {
        this.tlsVersions = Array(tlsVersions.size) { tlsVersions[it].javaName }
    }

    fun enableTlsExtensions() {
        supportsTlsExtensions = true
    }

    /**
     * If suites or versions were never set, null is passed for them.
     */
    fun build(): ConnectionSpec = ConnectionSpec(true, supportsTlsExtensions, cipherSuites, tlsVersions)
}
