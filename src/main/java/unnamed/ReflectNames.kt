@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_RECEIVER_TYPE",
)

package unnamed

import kotlin.reflect.jvm.internal.ReflectionObjectRenderer
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.types.KotlinType

// kotlin-reflect's descriptors as its error messages render them: a function (ui2), a property
// (va5), a value (gf7) and a value parameter (mf7) with its type (q0).
typealias ui2 = kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
typealias va5 = kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
typealias gf7 = kotlin.reflect.jvm.internal.impl.descriptors.ValueDescriptor
typealias mf7 = kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

fun mf7.q0(): KotlinType = type

// A type rendered as Kotlin source writes it (dn5.d), a class's JVM descriptor (nl5.b), the debug
// renderer of descriptors (yl1.d, render as x), and the JVM signatures of a function (ry5.c, asString
// as J) and of a property (ry5.b, asString as g).
object dn5 {
    fun d(type: KotlinType): String = ReflectionObjectRenderer.renderType(type)
}

object nl5 {
    fun b(javaClass: Class<*>): String = ReflectClassUtilKt.getDesc(javaClass)
}

object yl1 {
    val d: DescriptorRenderer get() = DescriptorRenderer.DEBUG_TEXT
}

fun DescriptorRenderer.x(descriptor: DeclarationDescriptor): String = render(descriptor)

object ry5 {
    fun c(descriptor: ui2) = RuntimeTypeMapper.mapSignature(descriptor)

    fun b(descriptor: va5) = RuntimeTypeMapper.mapPropertySignature(descriptor)
}

fun kotlin.reflect.jvm.internal.JvmFunctionSignature.J(): String = asString()

fun kotlin.reflect.jvm.internal.JvmPropertySignature.g(): String = asString()
