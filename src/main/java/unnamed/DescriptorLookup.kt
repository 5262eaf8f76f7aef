package unnamed

import kotlin.jvm.functions.Function0

/**
 * mode selects what is computed: 0 gives a map of arguments, 1 the annotation class's fully
 * qualified name, and any other value its type.
 */
class DescriptorLookup(@JvmField val owner: AnnotationDescriptorImpl, @JvmField val mode: Int) : Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            // Argument name to resolved value
            0 -> return MapBuilders.toMap(
                (owner.javaAnnotation as ReflectJavaAnnotation).arguments().mapNotNull { argument ->
                    val name = (argument as ReflectJavaAnnotationArgument).name ?: AnnotationDefaults.defaultArgumentName
                    // Arguments that do not resolve are dropped from the map, not stored as null.
                    owner.resolveArgument(argument)?.let { Pair(name, it) }
                }
            )

            1 -> {
                return ReflectClassIds.classId(
                    ClassMappings.javaClass(
                        ClassMappings.annotationClass((owner.javaAnnotation as ReflectJavaAnnotation).annotation)
                    )
                ).asSingleFqName()
            }

            else -> {
                val fqName = owner.fqName()
                val javaAnnotation = owner.javaAnnotation
                val type =
                    if (fqName == null) ErrorTypes.createErrorType("No fqName: $javaAnnotation") else {
                        val context = owner.context
                        // The built-in mapping is tried first. Only when it returns null is the
                        // class resolved through the module class resolver, then searched across
                        // dependencies using the not-found classes.
                        var typeFromAlias = JavaToKotlinClassMapping.mapJavaToKotlin(
                            JavaToKotlinClassMapping.instance,
                            fqName,
                            context.module().builtIns()
                        )
                        if (typeFromAlias == null) {
                            val javaClass = ReflectJavaClass(
                                ClassMappings.javaClass(
                                    ClassMappings.annotationClass((javaAnnotation as ReflectJavaAnnotation).annotation)
                                )
                            )
                            val classResolver = (context.components as JavaResolverComponents).moduleClassResolver
                            typeFromAlias = (
                                    classResolver.resolver.resolveClass(javaClass)
                                        ?: SharedUtils.findClassAcrossDependencies(
                                            context.module(),
                                            ClassId.topLevel(fqName),
                                            (context.components as JavaResolverComponents).deserializedComponents.components().notFoundClasses
                                        ))
                        }
                        typeFromAlias.defaultType()
                    }
                return type
            }
        }
    }

}
