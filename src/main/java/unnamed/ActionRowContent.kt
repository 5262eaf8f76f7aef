/*
 * Emits part of an editor screen by driving the Compose Composer directly, with the constructor's
 * untyped fields cast to different types depending on variant. Variants 0 and 1 build two nested
 * box layout nodes, run the content lambda inside the inner one and then an optional overlay in
 * box scope. Any other variant picks a button title from the editor feature's ordinal, reads a
 * state flow and hands everything to the action row. Each group or node opened here is closed
 * again in reverse order, so the group structure is the same on every recomposition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.flow.StateFlow

/**
 * The fields mean different things per variant: for 0 and 1, type is a CompareMode, the three
 * states are modifiers, handleAIQuota is an optional overlay and onIAREnhance is the content;
 * otherwise type is an EditorFeature, aiPortraitState is a BoxScope, appResolutionState is a
 * StateFlow, imageHelperState is a MutableState and the last two are callbacks, the first of them
 * nullable.
 */
class ActionRowContent(
    val type: Enum<*>,
    val aiPortraitState: Any,
    val appResolutionState: Any,
    val imageHelperState: Any,
    val handleAIQuota: Function<*>?,
    val onIAREnhance: Function<*>,
    val variant: Int
) : Lambda<Any?>(2), Function2<Composer, Int, Any?> {

    // Variants 0 and 1 lay out a box holding an inner content box and an optional overlay,
    // any other variant shows the action row for the selected feature.
    fun render(host: Composer, changed: Int) {
        // When the changed flags masked with 0xb equal 2 and the composer reports it is skipping,
        // nothing is emitted and the composer jumps to the end of the current group.
        if ((changed and 0xb) == 2) {
            val skipComposer = host as ComposerImpl
            if (skipComposer.skipping) {
                skipComposer.skipToGroupEnd()
                return
            }
        }
        val tracing = ComposeTracing.isTraceInProgress
        when (variant) {
            0, 1 -> {
                // The outer box gets aiPortraitState only in BeforeAfter compare mode and
                // appResolutionState in every other mode; a type that is not a CompareMode makes
                // the cast throw.
                val outerModifier =
                    (if ((type as CompareMode) != CompareMode.BeforeAfter) appResolutionState else aiPortraitState) as Modifier
                val innerModifier = imageHelperState as Modifier
                val overlay = handleAIQuota as ComposableLambda?
                val content = onIAREnhance as Function2<Composer, Int, Any?>
                val composer = host as ComposerImpl

                // outer box
                composer.startReplaceableGroup(733328855)
                val measurePolicy = BoxLayout.rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity) as Density
                val layoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
                val viewConfiguration = composer.consume(LocalViewConfiguration) as ViewConfiguration
                val nodeFactory = ComposeUiNode.Constructor
                val materialized = LayoutMaterializers.materializerOf(outerModifier)
                // Checked once and reused for the inner node, since both nodes go through the same
                // composer.
                val hasNodeApplier = composer.applier is Applier<*>
                if (!hasNodeApplier) {
                    ComposeRuntime.invalidApplier()
                }
                composer.startNode()
                // A node is created only while inserting new content; on recomposition the
                // existing node is reused and only updated.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // Reuse is switched off while the measure policy, and the density, layout
                // direction and view configuration read from composition locals, are written to
                // the node; it is then switched back on.
                composer.reusing = false
                NodeUpdater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                NodeUpdater.set(composer, density, ComposeUiNode.SetDensity)
                NodeUpdater.set(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
                NodeUpdater.set(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                materialized.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                // inner box holding the content
                composer.startReplaceableGroup(733328855)
                val innerMeasurePolicy = BoxLayout.rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val innerDensity = composer.consume(LocalDensity) as Density
                val innerLayoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
                val innerViewConfiguration = composer.consume(LocalViewConfiguration) as ViewConfiguration
                val innerMaterialized = LayoutMaterializers.materializerOf(innerModifier)
                if (!hasNodeApplier) {
                    ComposeRuntime.invalidApplier()
                }
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                composer.reusing = false
                NodeUpdater.set(composer, innerMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                NodeUpdater.set(composer, innerDensity, ComposeUiNode.SetDensity)
                NodeUpdater.set(composer, innerLayoutDirection, ComposeUiNode.SetLayoutDirection)
                NodeUpdater.set(composer, innerViewConfiguration, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                innerMaterialized.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The content runs inside the inner box; the four end calls then close its groups
                // and node innermost first, with true passed only for the node.
                content.invoke(composer, 0)
                composer.end(false)
                composer.end(true)
                composer.end(false)
                composer.end(false)

                // optional overlay drawn over the inner box
                composer.startReplaceableGroup(if (variant == 0) -864297462 else -864297835)
                overlay?.invoke(BoxScopeInstance, composer, 6)
                ComposeHelpers.endGroups(composer, false, false, true, false)
                composer.end(false)
            }
            else -> {
                val ordinal = (type as EditorFeature).ordinal
                val composer = host as ComposerImpl
                // Only ordinals 0 and 2 get a title and any other ordinal yields an empty string,
                // yet each case opens and closes its own group, so switching features keeps the
                // group structure consistent.
                val text: String = when (ordinal) {
                    0 -> {
                        composer.startReplaceableGroup(-521280473)
                        val title = StringResources.stringResource(
                            com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.button_title_enhance,
                            composer
                        )
                        composer.end(false)
                        title
                    }
                    2 -> {
                        composer.startReplaceableGroup(-521280584)
                        val title = StringResources.stringResource(
                            com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.remove_object,
                            composer
                        )
                        composer.end(false)
                        title
                    }
                    else -> {
                        composer.startReplaceableGroup(1020177218)
                        composer.end(false)
                        ""
                    }
                }
                // The action row is placed at the top centre of the surrounding box, pushed down
                // by a top padding of 56.
                val mModifier = (aiPortraitState as BoxScope).align(
                    LayoutModifiers.paddingWithDefaults(Modifier, 0.0f, 56f, 0.0f, 0.0f, 13),
                    Alignment.TopCenter
                )
                // The collected flow value must not be null, otherwise the non-null assertion
                // throws.
                val absolute = EditorComposables.collectState(appResolutionState as StateFlow<*>).value!!
                val helper = imageHelperState as MutableState<Any?>
                // Both actions share the same MutableState helper; handleAIQuota, which may be
                // null, is tagged 0 and onIAREnhance is tagged 1.
                EditorComposables.actionRow(
                    absolute,
                    ImageHelperAction(helper, handleAIQuota as Function1<Any?, Any?>?, 0),
                    ImageHelperAction(helper, onIAREnhance as Function1<Any?, Any?>, 1),
                    ImageHelperCallback(helper, 1),
                    mModifier,
                    text,
                    host,
                    8,
                    0
                )
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        render(p1, p2)
    }

}
