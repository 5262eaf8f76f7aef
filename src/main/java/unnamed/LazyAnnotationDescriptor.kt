/*
 * Annotation descriptor for a Java annotation whose argument values are computed once, on first
 * access, through the context's storage manager.
 */
package unnamed

class LazyAnnotationDescriptor(
    javaAnnotation: JavaAnnotation,
    c: LazyJavaResolverContext,
) : AnnotationDescriptorImpl(
        c,
        javaAnnotation,
        AnnotationNames.isFreshlySupportedTypeUseAnnotation,
    ) {
    override val allValueArguments by c
        .getStorageManager()
        .createLazyValue(::computeAllValueArguments)
}
