package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

public class LazyPackageFragmentProvider(components: ResolverComponents) : FragmentProvider {

    val context: LazyResolveComponents = LazyResolveComponents(components, ParameterResolver.EMPTY, lazyOf(null))
    /**
     * The map has initial capacity 3, load factor 1.0 and concurrency level 2. The storage cast
     * throws ClassCastException if storage is not a LockedStorage.
     */
    val cache: FragmentCache = FragmentCache(context.storage() as LockedStorage, ConcurrentHashMap(3, 1.0F, 2))

    public override fun collectPackageFragments(fqName: QualifiedName, packageFragments: MutableCollection<PackageFragmentDescriptor>) {
        // Adds exactly one fragment for fqName to the caller's list.
        CollectionHelpers.addItem(packageFragments, getOrCreatePackageFragment(fqName))
    }

    fun getOrCreatePackageFragment(fqName: QualifiedName): LazyPackageFragment {
        val handle = PackageHandle(fqName)
        return cache.getOrCompute(fqName, FragmentFactory(6, this, handle))
    }

    public override fun getPackageFragments(fqName: QualifiedName): List<LazyPackageFragment> {
        // Yields a one-element list whenever a fragment is returned.
        return listOfNotNull(getOrCreatePackageFragment(fqName))
    }

    public override fun getSubPackagesOf(
        fqName: QualifiedName,
        nameFilter: (Name) -> Boolean
    ): Collection<QualifiedName> {
        // A null sub-package result becomes an empty collection.
        return getOrCreatePackageFragment(fqName).subPackages.invoke().orEmpty()
    }

    public override fun isEmpty(fqName: QualifiedName): Boolean {
        PackageHandle(fqName)
        return false
    }

    public override fun toString(): String {
        // Throws ClassCastException if components is not a ResolverComponents.
        val components = context.components as ResolverComponents
        return "LazyJavaPackageFragmentProvider of module ${components.module}"
    }
}
