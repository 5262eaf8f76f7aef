/*
 * Provides Java package fragments by fully qualified name. Every lookup, listing and subpackage
 * query goes through getOrCreatePackageFragment, which asks a fragment cache backed by a
 * concurrent map for the name's fragment. The resolver context built at construction supplies both
 * the storage manager for that cache and the components that toString reports.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

public class LazyPackageFragmentProvider(components: JavaResolverComponents) : PackageFragmentProviderOptimized {

    val context: LazyJavaResolverContext = LazyJavaResolverContext(components, ParameterResolver.EMPTY, lazyOf(null))
    /**
     * The map has initial capacity 3, load factor 1.0 and concurrency level 2. The storage cast
     * throws ClassCastException if storage is not a LockBasedStorageManager.
     */
    val cache: FragmentCache = FragmentCache(context.getStorageManager() as LockBasedStorageManager, ConcurrentHashMap(3, 1.0F, 2))

    public override fun collectPackageFragments(fqName: FqName, packageFragments: MutableCollection<PackageFragmentDescriptor>) {
        packageFragments.add(getOrCreatePackageFragment(fqName))
    }

    fun getOrCreatePackageFragment(fqName: FqName): LazyJavaPackageFragment {
        val handle = ReflectJavaPackage(fqName)
        // A new ReflectJavaPackage handle is built on each call, before the cache is asked, and
        // goes to the factory together with this provider.
        return cache.computeIfAbsent(fqName, FragmentFactory(6, this, handle))
    }

    public override fun getPackageFragments(fqName: FqName): List<LazyJavaPackageFragment> {
        // The fragment is never null here, so the list always holds exactly one element.
        return listOfNotNull(getOrCreatePackageFragment(fqName))
    }

    public override fun getSubPackagesOf(
        fqName: FqName,
        nameFilter: (Name) -> Boolean
    ): Collection<FqName> {
        // Returns the fragment's subpackages, or an empty collection when invoke yields null.
        return getOrCreatePackageFragment(fqName).subPackages.invoke().orEmpty()
    }

    public override fun isEmpty(fqName: FqName): Boolean {
        ReflectJavaPackage(fqName)
        // The handle is built and discarded; the answer is always false.
        return false
    }

    public override fun toString(): String {
        // Throws ClassCastException if components is not a JavaResolverComponents.
        val components = context.components as JavaResolverComponents
        return "LazyJavaPackageFragmentProvider of module ${components.module}"
    }
}
