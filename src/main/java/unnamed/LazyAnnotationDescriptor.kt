package unnamed

class LazyAnnotationDescriptor(
    javaAnnotation: JavaAnnotation,
    c: LazyJavaResolverContext,
) : AnnotationDescriptorImpl(
        c,
        javaAnnotation,
        AnnotationNames.defaultName,
    ) {
    /**
     * Arguments are computed on first access and then kept by the storage manager.
     */
    override val allValueArguments by c
        .storageManager()
        .createLazyValue(::computeAllValueArguments)
}
