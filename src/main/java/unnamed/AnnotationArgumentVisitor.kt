/*
 * Gathers the values of one array-valued annotation argument as they are visited, and when finish
 * runs, wraps them in a single ArrayValue in the collector's argument map. Each visit method
 * appends one element to arguments in visiting order. visitAnnotation instead returns a nested
 * visitor that shares a fresh list filled through the loader. finish must come after every element
 * has been visited, because it reads the list at that moment.
 */
package unnamed

import java.util.ArrayList
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils

/**
 * Collects the elements of an array annotation argument and stores them under [parameterName]
 * once the array has been visited.
 */
class AnnotationArgumentVisitor(
    @JvmField val collector: AnnotationArgumentsCollector,
    @JvmField val parameterName: Name,
    @JvmField val loader: AnnotationLoader,
    @JvmField val annotationClass: ClassDescriptor,
) : AnnotationVisitor {
    @JvmField
    val arguments = ArrayList<Any?>()

    override fun finish() {
        val annotationClass = this.annotationClass
        val parameterName = this.parameterName
        // If the annotation class declares no parameter with this name, finish stores nothing and
        // the collected elements are dropped.
        val parameter = DescriptorResolverUtils.getAnnotationParameterByName(parameterName, annotationClass)
        if (parameter != null) {
            val values = collector.arguments as HashMap<Name, Any?>
            val list = CommonUtils.compactList(arguments)
            val type = (parameter as ValueParameterDescriptor).getType()
            // The array's type comes from the declared parameter type, and put replaces any
            // earlier entry stored under the same name.
            values[parameterName] = ArrayValue(list, ConstantTypeProvider(type, 0))
        }
    }

    override fun visitAnnotation(classId: ClassId): KotlinJvmBinaryClass.AnnotationArgumentVisitor {
        val result = ArrayList<Any?>()
        val source = SourceElement.NO_SOURCE
        val resolveAnnotation = loader.loadAnnotation(classId, source, result)

        return NestedAnnotationVisitor(resolveAnnotation, this, result)
    }

    override fun visitConstant(value: Any?) {
        val arguments = this.arguments
        var constant: ConstantValue? = DescriptorResolverHelpers.createConstantValue(value)
        if (constant == null) {
            // A value that createConstantValue cannot convert still takes a slot, as an ErrorValue
            // naming the parameter, so later elements keep their positions.
            constant = ErrorValue("Unsupported annotation argument: $parameterName")
        }
        arguments.add(constant)
    }

    override fun visitEnum(enumClassId: ClassId, enumEntryName: Name) {
        arguments.add(EnumValue(enumClassId, enumEntryName))
    }

    override fun visitClassLiteral(value: ClassLiteralValue) {
        arguments.add(KClassValue(value))
    }
}
