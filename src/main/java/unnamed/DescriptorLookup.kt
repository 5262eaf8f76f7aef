/*
 * Computes one of three values about the annotation held by owner, chosen by mode: mode 0 gives a
 * map of its arguments, mode 1 gives the fully qualified name of its annotation class, and any
 * other mode gives its Kotlin type. Each call recomputes the value from owner.javaAnnotation and
 * owner.context and keeps nothing between calls. The casts to ReflectJavaAnnotation and
 * JavaResolverComponents throw ClassCastException if owner holds another implementation.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

class DescriptorLookup(@JvmField val owner: AnnotationDescriptorImpl, @JvmField val mode: Int) : Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            // Argument name to resolved value
            0 -> return MapBuilders.toMap(
                (owner.javaAnnotation as ReflectJavaAnnotation).getArguments().mapNotNull { argument ->
                    val name = (argument as ReflectJavaAnnotationArgument).name ?: AnnotationDefaults.defaultArgumentName
                    // mapNotNull drops every argument for which resolveArgument returns null, so
                    // the map can hold fewer entries than the annotation has arguments; an
                    // argument with a null name is keyed by
                    // AnnotationDefaults.defaultArgumentName.
                    owner.resolveArgument(argument)?.let { Pair(name, it) }
                }
            )

            1 -> {
                // Walks from the annotation instance to its annotation class, then to that Java
                // class, takes the class's ClassId and flattens it into a single fully qualified
                // name.
                return ReflectClassUtilKt.getClassId(
                    ClassMappings.javaClass(
                        ClassMappings.annotationClass((owner.javaAnnotation as ReflectJavaAnnotation).annotation)
                    )
                ).asSingleFqName()
            }

            else -> {
                // Every mode other than 0 and 1 lands here; a null fqName gives an error type
                // whose message names the annotation, rather than throwing.
                val fqName = owner.fqName()
                val javaAnnotation = owner.javaAnnotation
                val type =
                    if (fqName == null) ErrorTypes.createErrorType("No fqName: $javaAnnotation") else {
                        val context = owner.context
                        var typeFromAlias = JavaToKotlinClassMapping.mapJavaToKotlin(
                            JavaToKotlinClassMapping.instance,
                            fqName,
                            context.getModule().getBuiltIns()
                        )
                        // With no Kotlin mapping for the name, the class is resolved through the
                        // module class resolver, and if that returns null it is searched across
                        // module dependencies, which can fall back to notFoundClasses.
                        if (typeFromAlias == null) {
                            val javaClass = ReflectJavaClass(
                                ClassMappings.javaClass(
                                    ClassMappings.annotationClass((javaAnnotation as ReflectJavaAnnotation).annotation)
                                )
                            )
                            val classResolver = (context.components as JavaResolverComponents).moduleClassResolver
                            typeFromAlias = (
                                    classResolver.resolveClass(javaClass)
                                        ?: FindClassInModuleKt.findNonGenericClassAcrossDependencies(
                                            context.getModule(),
                                            ClassId.topLevel(fqName),
                                            (context.components as JavaResolverComponents).getDeserializedDescriptorResolver().getComponents().notFoundClasses
                                        ))
                        }
                        typeFromAlias.getDefaultType()
                    }
                return type
            }
        }
    }

}
