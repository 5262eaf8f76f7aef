/*
 * Packs several small, unrelated functions into one two-argument function object, chosen by an
 * integer variant fixed at construction. Variants 0 to 5 draw fixed Compose UI pieces, 6 compares
 * its two arguments, and 7 and 8 look up kotlinx.serialization serializers for a class. invoke
 * dispatches on the variant, sending composable variants through renderContent and serializer
 * variants through createType. The companion holds one shared instance per variant, so callers
 * choose behaviour by picking an instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters

/**
 * What the two arguments mean depends on the variant: a Composer and change flags for 0 to 5, any
 * two values for 6, and a class with its type argument list for 7 and 8.
 */
public class ContentLambda(
    private val variant: Int,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any variant other than 6 to 8, unknown numbers included, takes the composable branch;
        // renderContent then draws nothing for numbers outside 0 to 5.
        return when (variant) {
            // Uses Kotlin equality, so two nulls are equal, and null against a non-null value is
            // false.
            6 -> p1 == p2
            7 -> createType(p1 as KClass<Any>, p2 as List<KType>)
            8 -> createType(p1 as KClass<Any>, p2 as List<KType>)
            else -> {
                // Runs the composable body with the composer and change flags that were passed in.
                val content: @Composable () -> Unit = { renderContent() }
                (content as (Composer, Int) -> Unit).invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
        }
    }

    @Composable
    private fun renderContent() {
        when (variant) {
            0 -> {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back"
                )
            }

            1 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text column whatever width is left after the 8 dp
                    // spacer and the image, so long text wraps instead of pushing the image out of
                    // the row.
                    Column(
                        modifier = Modifier.fillMaxWidth().weight(1f)
                    ) {
                        // The bold weight applies to the whole string, while the span recolours
                        // only the word Consent.
                        Text(
                            buildAnnotatedString {
                                append("Click ")
                                withStyle(
                                    style = SpanStyle(color = Color(0xFF3555FD))
                                ) {
                                    append("Consent")
                                }
                            },
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )

                        Text(
                            stringResource(R.string.convert_consent_des),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    Image(
                        painter = painterResource(id = R.drawable.consent_button),
                        contentDescription = null
                    )
                }
            }

            2 -> {
                // Color.Unspecified turns tinting off, so the close drawable keeps its own
                // colours.
                Icon(
                    painter = painterResource(id = R.drawable.consent_close_button),
                    tint = Color.Unspecified,
                    contentDescription = null
                )
            }

            3 -> {
                Text(
                    text = stringResource(id = R.string.title_activity_upscale),
                    color = Color.Black,
                    fontWeight = FontWeight.Bold
                )
            }

            4 -> {
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = "Example Icon"
                )
            }

            5 -> {
                Text(stringResource(R.string.something_went_wrong))
            }

            else -> return
        }
    }

    private fun createType(clazz: KClass<Any>, types: List<KType>): KSerializer<out Any?>? {
        when (variant) {
            7 -> {
                // First resolves a serializer for every type argument, using an empty module, so
                // no contextual registrations are consulted. The first argument's classifier is
                // passed as a lambda for the library to use when the class is an array.
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                return clazz.parametrizedSerializerOrNull(serializers) { types[0].classifier }
            }

            else -> {
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // Same lookup as variant 7, but a serializer that is found is wrapped so it also
                // accepts null, and a failed lookup still gives null.
                return clazz.parametrizedSerializerOrNull(serializers) { types[0].classifier }?.nullable
            }
        }
    }

    public companion object {
        @JvmField
        val BackIcon = ContentLambda(0)

        @JvmField
        val ConsentContent = ContentLambda(1)

        @JvmField
        val CloseIcon = ContentLambda(2)

        @JvmField
        val TitleContent = ContentLambda(3)

        @JvmField
        val InfoIcon = ContentLambda(4)

        @JvmField
        val ErrorText = ContentLambda(5)

        @JvmField
        val EqualityCheck = ContentLambda(6)

        @JvmField
        val TypeCreator = ContentLambda(7)

        @JvmField
        val NullableTypeCreator = ContentLambda(8)
    }
}
