package unnamed

/**
 * Lightweight SDK detection without Build dependency.
 * Reads Build.VERSION.SDK_INT through reflection; null when unavailable or not positive.
 */
internal object SdkVersion {
    @JvmField
    val sdkInt: Int? = run {
        // Any reflection failure, or a field value that is not an Int, yields null instead of
        // throwing.
        val fromBuild = runCatching {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        }.getOrNull()
        fromBuild?.takeIf { it > 0 }
    }
}
