/*
 * Runs one of many unrelated no-argument actions, picked by the integer tag fixed at construction
 * and applied to the captured target. invoke() returns values directly for most tags. For the
 * side-effect-only tags 1, 2, 4, 5, 6, 7, 9, 10, 12, 14, 15 and 16 it calls invoke_2 and returns
 * Unit, and any tag it does not list falls through to typeArguments. The longest branch, tag 18,
 * decodes a bitmap in up to three passes over one buffered source: a bounds-only pass and an
 * optional EXIF read, both on peeked copies, then the full decode with sample size and density
 * chosen from the requested size, and finally a flip or rotation of the pixels. Other branches
 * build a view binding, read reflection metadata, move between screens, or replace state-flow
 * values with compare-and-set loops.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "TYPEALIAS_EXPANSION_DEPRECATION_ERROR")

package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.compose.runtime.State
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadType
import androidx.viewbinding.ViewBindings

import app.ai.upscaler.customview.RemoveObjectDetectedModel
import app.ai.upscaler.customview.RemoveObjectDrawingView
import app.ai.upscaler.ui.art.ArtStyleSelectionActivity
import app.ai.upscaler.ui.home.HomeActivity
import app.ai.upscaler.ui.language.LanguageSelectionActivity
import app.ai.upscaler.ui.onboarding.OnboardingActivity
import app.ai.upscaler.ui.reminder.FullscreenReminderActivity
import app.ai.upscaler.ui.removeobject.RemoveObjectComposeActivity

import coil.decode.BitmapFactoryDecoder
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.zzx
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.getOrCreateModule
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

// One lambda body per tag; the target is the captured receiver.
class ActionDispatcher3(@JvmField val target: Any?, @JvmField val tag: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Reached from invoke's fallback branch. Tag 28 resolves the arguments from the KTypeImpl's
     * Kotlin type through TypeArgumentResolver. Every other tag takes the Java type from
     * computeJavaType and asks ReflectClassUtilKt for its parameterized type arguments.
     */
    fun typeArguments(): List<*> {
        when (tag) {
            28 -> {
                val source = target as KTypeImpl
                return TypeArgumentResolver.resolve(source.type)
            }
            else -> {
                val computeJavaType = (target as KTypeImpl).computeJavaType
                // When computeJavaType is absent or yields null, type is null and the !! on the
                // next line throws NullPointerException.
                val type = if (computeJavaType != null) computeJavaType.invoke() as Type? else null
                return ReflectClassUtilKt.getParameterizedTypeArguments(type!!)
            }
        }
    }

    override fun invoke(): Any? {
        when (tag) {
            0 -> {
                // Tag 0 looks only at the first event in a snapshot of the cached flow's queue. An
                // empty queue, a first event that is not an insert, or an insert whose load type
                // is APPEND or PREPEND all give null.
                val event = CollectionUtils.firstOrNull(
                    ((target as AnyCachedPageEventFlow).holder.events as AnyPageEventStorage).queue.snapshot()
                ) as PageEvent?
                if (event != null && event is InsertPageEvent) {
                    if (event.loadType == LoadType.REFRESH) {
                        return event
                    }
                }
                return null
            }
            // These tags exist only for their side effects; returning Unit keeps invoke's () ->
            // Any? contract for callers.
            1, 2, 4, 5, 6, 7, 9, 10, 12, 14, 15, 16 -> {
                invoke_2()
                return Unit
            }
            3 -> {
                // Tag 3 reads box as left, top, right, bottom in indices 0 to 3. For example, box
                // [10, 20, 110, 220] gives a 100 by 200 RectF. A box with fewer than four entries
                // throws on indexing.
                val det = target as RemoveObjectDetectedModel
                val left = det.box[0]
                val top = det.box[1]
                val right = det.box[2]
                val bottom = det.box[3]
                return RectF(left, top, right, bottom)
            }
            8 -> {
                // Tag 8 inflates without a parent and checks each required child in a fixed order.
                // missingId always holds the id currently being looked up, so the exception names
                // the first one absent. If frAd and native_shimmer exist but vPrimary does not,
                // the message names vPrimary.
                val view = (target as ExitDialog).layoutInflater.inflate(R.layout.exit_dialog_common, null, false)
                var missingId = R.id.frAd
                val frame = ViewBindings.findChildViewById(view, R.id.frAd) as FrameLayout?
                if (frame != null) {
                    missingId = R.id.native_shimmer
                    val shimmerContainer = ViewBindings.findChildViewById<View>(view, R.id.native_shimmer)
                    if (shimmerContainer != null) {
                        // Only the call is made here; the shimmer binding it returns is not kept
                        // or passed to ExitDialogBinding.
                        NativeShimmerBinding.bind(shimmerContainer)
                        missingId = R.id.vPrimary
                        val primary = ViewBindings.findChildViewById(view, R.id.vPrimary) as AppCompatButton?
                        if (primary != null) {
                            missingId = R.id.vSecondary
                            val secondary = ViewBindings.findChildViewById(view, R.id.vSecondary) as AppCompatButton?
                            if (secondary != null) {
                                // The inflated root is cast to LinearLayout, so the layout's root
                                // must be one or a ClassCastException follows.
                                return ExitDialogBinding(view as LinearLayout, frame, primary, secondary)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Tag 11 uses requireActivity, which throws IllegalStateException when the fragment is
            // not attached instead of returning null.
            11 -> return (target as Fragment).requireActivity()
            13 -> return (target as ResultProvider).provide()
            17 -> {
                val vm = target as LazyComponentHolder
                return vm.lazyComponent.value
            }
            18 -> {
                // Tag 18 fills a single BitmapFactory.Options step by step. The bounds pass sets
                // outWidth, outHeight and outMimeType, and later steps read them to pick the
                // config, sample size and density.
                val decoder = target as BitmapFactoryDecoder
                val opts = BitmapFactory.Options()
                val source = decoder.source
                // Read failures of the underlying source are surfaced through
                // safeSource.exception, which is checked and rethrown after the bounds pass, after
                // the EXIF read and after the full decode.
                val safeSource = ExceptionCatchingSource(source.source())
                val bufferedSource = Buffers.buffer(safeSource)
                // First pass reads only the bounds, from a peeked copy of the stream.
                opts.inJustDecodeBounds = true
                // The bounds pass reads through a PeekingSource, while the full decode later reads
                // bufferedSource itself from its start.
                BitmapFactory.decodeStream(Buffers.buffer(PeekingSource(bufferedSource)).inputStream(), null, opts)
                val boundsException = safeSource.exception as Exception?
                if (boundsException != null) {
                    throw boundsException
                }
                opts.inJustDecodeBounds = false
                val mime = opts.outMimeType
                // Policy ordinal 0 never applies EXIF, 1 applies it only when the detected mime
                // type is in ExifMimeTypes.SUPPORTED, and 2 always applies it. A null mime type
                // under policy 1 means no EXIF.
                val shouldApplyExif = when (EnumOrdinals.ordinalOf(decoder.exifPolicy)) {
                    0 -> false
                    1 -> mime != null && ExifMimeTypes.SUPPORTED.contains(mime)
                    2 -> true
                    else -> throw NoWhenBranchMatchedException()
                }
                val exif = if (shouldApplyExif) {
                    val stream = Buffers.buffer(PeekingSource(bufferedSource)).inputStream()
                    val info = ExifInterface(ExifInputStream(stream))
                    val orientation = info.orientation()
                    // Per the EXIF standard, orientations 2, 4, 5 and 7 are the mirrored ones. For
                    // example, orientation 7 gives flipped true and 90 degrees, and orientation 1
                    // or any unknown value gives no flip and 0.
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotationDegrees = when (info.orientation()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(flipped, rotationDegrees)
                } else {
                    ExifData.NONE
                }
                val exifException = safeSource.exception as Exception?
                if (exifException != null) {
                    throw exifException
                }
                opts.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val decodeOptions = decoder.options
                if (sdkInt >= 26) {
                    val cs = decodeOptions.colorSpace
                    if (cs != null) {
                        // A preferred color space is only applied on API 26 and above; on older
                        // devices decodeOptions.colorSpace is ignored.
                        ColorSpaceCompat.setPreferredColorSpace(opts, cs)
                    }
                }
                opts.inPremultiplied = decodeOptions.premultipliedAlpha

                var config = decodeOptions.config
                val rot = exif.rotationDegrees
                val flipH = exif.isFlipped
                // When the pixels will be flipped or rotated, a null or hardware config becomes
                // ARGB_8888, because the decoded bitmap is later drawn through a software Canvas
                // into a new bitmap of the same config.
                if ((flipH || rot > 0) && (config == null || ImageUtils.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG carries no alpha, so RGB_565 halves the memory per pixel when the caller
                // allows it.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && opts.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A source whose own config is RGBA_F16 keeps that config unless a hardware bitmap
                // was requested, so its wider range is not narrowed to the chosen config.
                opts.inPreferredConfig = if (sdkInt >= 26 && opts.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

                val metadata = source.metadata()
                val isResource = metadata is ResourceMetadata
                val context = decodeOptions.context
                val size = decodeOptions.size
                // A resource decoded at original size is scaled like a normal resource load: from
                // the density stored in its metadata to the display's density, with no
                // subsampling.
                if (isResource && ImageUtils.isOriginalSize(size)) {
                    opts.inSampleSize = 1
                    opts.inScaled = true
                    opts.inDensity = (metadata as ResourceMetadata).density
                    opts.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val ow = opts.outWidth
                    if (ow > 0) {
                        val oh = opts.outHeight
                        if (oh > 0) {
                            // For 90 and 270 degrees the stored width and height are swapped,
                            // because the requested size refers to the upright image. A 4000 by
                            // 3000 file rotated 90 counts as 3000 by 4000.
                            val rawWidth = if (rot == 90 || rot == 270) oh else ow
                            val rawHeight = if (rot == 90 || rot == 270) ow else oh
                            val scaleMode = decodeOptions.scale
                            val rw = if (ImageUtils.isOriginalSize(size)) rawWidth else SizeMath.toPx(size.width, scaleMode)
                            val rh = if (ImageUtils.isOriginalSize(size)) rawHeight else SizeMath.toPx(size.height, scaleMode)
                            // highestOneBit of the integer ratio gives the largest power of two
                            // not above it. For raw 4000 by 3000 and a 1000 by 1000 target, sw is
                            // 4 and sh is 2. Mode 0 takes 2 and mode 1 takes 4. A target larger
                            // than the image gives ratio 0, then 0, and is clamped to 1 below.
                            val sw = Integer.highestOneBit(rawWidth / rw)
                            val sh = Integer.highestOneBit(rawHeight / rh)
                            var inSample = when (EnumOrdinals.ordinalOf(scaleMode)) {
                                0 -> Math.min(sw, sh)
                                1 -> Math.max(sw, sh)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            if (inSample < 1) {
                                inSample = 1
                            }
                            opts.inSampleSize = inSample
                            val sample = inSample.toDouble()
                            // This is the scale still needed after subsampling. Continuing the
                            // example with sample 2, the decoded image is 2000 by 1500, so
                            // widthScale is 0.5 and heightScale about 0.667. Mode 0 takes 0.667,
                            // which fills the target at 1333 by 1000, while mode 1 takes 0.5.
                            val widthScale = rw / (rawWidth / sample)
                            val heightScale = rh / (rawHeight / sample)
                            var scale = when (EnumOrdinals.ordinalOf(scaleMode)) {
                                0 -> Math.max(widthScale, heightScale)
                                1 -> Math.min(widthScale, heightScale)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // With inexact sizes allowed, the image is never scaled up beyond its
                            // sampled size.
                            if (decodeOptions.allowInexactSize && scale > 1.0) {
                                scale = 1.0
                            }
                            opts.inScaled = scale != 1.0
                            if (opts.inScaled) {
                                if (scale > 1.0) {
                                    // BitmapFactory scales by inTargetDensity over inDensity, so
                                    // Int.MAX_VALUE is used as one side to keep precision. For
                                    // scale 0.5, inDensity is Int.MAX_VALUE and the target density
                                    // is half of that, rounded.
                                    opts.inDensity = MathUtils.roundDouble(Int.MAX_VALUE / scale)
                                    opts.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    opts.inDensity = Int.MAX_VALUE
                                    opts.inTargetDensity = MathUtils.roundDouble(Int.MAX_VALUE * scale)
                                }
                            }
                        } else {
                            // A non-positive height means the bounds pass found no usable
                            // dimensions, so the image is decoded at full size with no scaling.
                            opts.inSampleSize = 1
                            opts.inScaled = false
                        }
                    } else {
                        opts.inSampleSize = 1
                        opts.inScaled = false
                    }
                }
                // If decoding throws, the buffered source is closed with that error attached and
                // the error is rethrown. On success it is closed on the next line, before the
                // recorded read error is checked.
                var ret: Bitmap? = try {
                    BitmapFactory.decodeStream(bufferedSource.inputStream(), null, opts)
                } catch (error: Throwable) {
                    try {
                        throw error
                    } finally {
                        KotlinHelpers.closeFinally(bufferedSource, error)
                    }
                }
                KotlinHelpers.closeFinally(bufferedSource, null)
                val ex3 = safeSource.exception as Exception?
                if (ex3 != null) {
                    throw ex3
                }
                if (ret == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // The bitmap is marked with the display density so that drawing it does not scale
                // it again.
                ret.density = context.resources.displayMetrics.densityDpi
                if (flipH || rot > 0) {
                    // The flip and the rotation both pivot on the centre, and the mapped bounds
                    // are then shifted back to the origin. For a 100 by 50 bitmap rotated 90, the
                    // bounds map to x 25 to 75 and y -25 to 75, so it is translated by (-25, 25).
                    val matrix = Matrix()
                    val cx = ret.width / 2.0f
                    val cy = ret.height / 2.0f
                    if (flipH) {
                        matrix.postScale(-1f, 1f, cx, cy)
                    }
                    if (rot > 0) {
                        matrix.postRotate(rot.toFloat(), cx, cy)
                    }
                    val boundsBefore = RectF(0f, 0f, ret.width.toFloat(), ret.height.toFloat())
                    matrix.mapRect(boundsBefore)
                    val left = boundsBefore.left
                    if (left != 0f || boundsBefore.top != 0f) {
                        matrix.postTranslate(-left, -boundsBefore.top)
                    }
                    // At 90 or 270 degrees the target bitmap swaps width and height so that the
                    // rotated pixels fit.
                    val rotated: Bitmap = if (rot == 90 || rot == 270) {
                        Bitmap.createBitmap(ret.height, ret.width, ret.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(ret.width, ret.height, ret.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(rotated).drawBitmap(ret, matrix, DecodeUtils.PAINT)
                    // The source bitmap is recycled only after it has been drawn into the new one,
                    // and from here on only the rotated copy is used.
                    ret.recycle()
                    ret = rotated
                }
                val resources = context.resources
                val drawable = BitmapDrawable(resources, ret)
                // The result is flagged as sampled whenever the decoded size differs from the
                // source through subsampling or density scaling.
                val isSampled = opts.inSampleSize > 1 || opts.inScaled
                return DecodeResult(drawable, isSampled)
            }
            // Tag 19 requires the State to hold a Number; any other value makes the cast throw.
            19 -> return ((target as State<*>).value as Number).toFloat()
            // Tag 20 only builds a new OwnerLambda with tag 2 around the target; the lambda is not
            // run here.
            20 -> return OwnerLambda(target as ActionOwner, 2)
            21 -> {
                // Tag 21 gives the JVM return type of the callable. For a suspend function, the
                // caller's declared return type is Object, which is why the continuation parameter
                // is examined.
                val callable = target as KCallableImpl<*>
                val descriptor = callable.descriptor
                val function = descriptor as? FunctionDescriptor
                var result: Type? = null
                // A suspend function's real return type is the lower bound of its continuation's argument.
                if (function != null && function.isSuspend()) {
                    val last = CollectionUtils.lastOrNull(callable.caller.parameterTypes)
                    val continuationType = last as? ParameterizedType
                    // The expected shape is a last parameter of type Continuation<? super T> whose
                    // single argument is a wildcard with lower bound T. If any step fails to
                    // match, result stays null and the caller's returnType is used.
                    if (continuationType != null && continuationType.rawType == Continuation::class.java) {
                        val arr = continuationType.actualTypeArguments
                        val wc = ArrayUtils.single(arr) as? WildcardType
                        if (wc != null) {
                            val lowerBounds = wc.lowerBounds
                            if (lowerBounds != null) {
                                result = ArrayUtils.first(lowerBounds) as Type?
                            }
                        }
                    }
                }
                return result ?: callable.caller.returnType
            }
            // Tags 22 to 27 each build a fresh getter or setter wrapper around the property
            // implementation held in target; nothing is cached here.
            22 -> return KProperty0Impl.Getter(target as KProperty0Impl<Any?>)
            // Tag 23 resolves the module of the Java class behind the data's outer container.
            23 -> return (target as KDeclarationContainerImpl.Data).outerContainer.jClass.getOrCreateModule()
            24 -> return KProperty1Impl.Getter(target as KProperty1Impl<Any?, Any?>)
            25 -> return KProperty2Impl.Getter(target as KProperty2Impl<Any?, Any?, Any?>)
            26 -> return KMutableProperty0Impl.Setter(target as KMutableProperty0Impl<Any?>)
            27 -> return KMutableProperty1Impl.Setter(target as KMutableProperty1Impl<Any?, Any?>)
            else -> return typeArguments()
        }
    }

    /**
     * Covers the tags that invoke routes here. Tag 16 is the one handled by the else branch, which
     * passes ReceiverEvent.DEFAULT to the target.
     */
    fun invoke_2() {
        when (tag) {
            // The job is cancelled with a null cause.
            1 -> (target as JobSupport).cancel(null)
            // tryEmit never suspends, so this action can run outside a coroutine.
            2 -> (target as AnyPagingDataPresenter).eventFlow.tryEmit(Unit)
            // Tag 4 works out where imgMain draws its drawable. It then gives the drawing view a
            // matrix that maps drawable coordinates onto that area of the view.
            4 -> {
                val dv = target as RemoveObjectEditPadView
                val w = dv.binding.vSnapEdit as RemoveObjectDrawingView
                val rc = dv.binding.imgMain as ImageView
                // Bounds of the drawable itself.
                val src = RectF()
                src.set(rc.drawable.bounds)
                val targetImage = dv.binding.imgMain as ImageView
                // Area the scaled drawable occupies, centred in the view.
                val dstDraw = RectF()
                if (targetImage.drawable != null) {
                    val matrix = FloatArray(9)
                    targetImage.imageMatrix.getValues(matrix)
                    val scaleX: Float = matrix[0]
                    val scaleY: Float = matrix[4]
                    val fittedWidth: Int = targetImage.drawable.intrinsicWidth
                    val fittedHeight: Int = targetImage.drawable.intrinsicHeight
                    // For example, with an intrinsic size of 1000 by 500 and an image-matrix scale
                    // of 0.5, g is 500 and h is 250. In a 600 by 400 visible rect, left is 50 and
                    // top is 75, giving dstDraw 50, 75, 550, 325. Without a drawable, dstDraw
                    // stays empty.
                    val g = MathUtils.roundFloat(fittedWidth * scaleX)
                    val h = MathUtils.roundFloat(fittedHeight * scaleY)
                    val rect = Rect()
                    targetImage.getLocalVisibleRect(rect)
                    val l: Int = rect.width()
                    val i: Int = (rect.height() - h) / 2
                    val left: Int = (l - g) / 2
                    dstDraw.set(left.toFloat(), i.toFloat(), (left + g).toFloat(), (i + h).toFloat())
                }
                w.scratchRect = src
                w.imageBounds = dstDraw
                // ScaleToFit.CENTER keeps the aspect ratio and centres src inside dstDraw.
                // ensureBitmaps runs only after scratchRect, imageBounds and the matrix are set.
                w.drawMatrix.setRectToRect(src, dstDraw, Matrix.ScaleToFit.CENTER)
                w.ensureBitmaps()
            }
            5 -> (target as ArtStyleSelectionActivity).finish()
            6 -> {
                val vm = target as EraseObjectViewModel
                // The work is launched in viewModelScope, so it is cancelled when the ViewModel is
                // cleared.
                Coroutines.launchDefault(vm.viewModelScope, null, 0, LaunchedWork(vm, null), 3)
            }
            7 -> {
                val sf = (target as RemoveObjectComposeActivity).viewModel.uiState
                // The loop retries until the copy is stored over exactly the value it was made
                // from, so a concurrent update is not lost. Only source changes, to NONE.
                while (true) {
                    val prev = sf.value
                    if (sf.compareAndSet(prev, (prev as RemoveObjectUiState).copy(source = RemoveObjectSource.NONE))) {
                        break
                    }
                }
            }
            9 -> {
                val a = target as LanguageSelectionActivity
                // The activity finishes after starting onboarding, so back navigation does not
                // return to language selection.
                a.startActivity(OnboardingActivity.newIntent(a))
                a.finish()
            }
            10 -> {
                // The fragment must be attached to a LanguageSelectionActivity; otherwise the cast
                // throws.
                val a = (target as LanguageListFragment).activity as LanguageSelectionActivity
                a.startActivity(OnboardingActivity.newIntent(a))
                a.finish()
            }
            12 -> {
                val onboarding = target as OnboardingActivity
                onboarding.startActivity(HomeActivity.newIntent(onboarding))
                onboarding.finish()
            }
            14 -> {
                val a = target as FullscreenReminderActivity
                val type = a.reminderType
                // Only ArtGen reminders open the image picker, with their feature key. Every other
                // type opens the splash screen, and the activity finishes in both cases.
                if (type == ReminderType.ArtGen) {
                    a.openImagePickerFromReminder(type.featureKey)
                } else {
                    a.openSplashFromWidget()
                }
                a.finish()
            }
            15 -> {
                // Tag 15 builds billing flow params for the selected product. It prefers
                // productDetails and falls back to the legacy skuDetails, then publishes the
                // params to billingParams with a compare-and-set loop. Nothing is published when
                // no product is selected or neither kind of details is present.
                val vm = target as PlanPurchaseHolder
                val flow = vm.uiState
                val data = (flow.value as UiStateCopier).selectedProduct
                val flow2 = vm.billingParams
                if (data != null) {
                    val details = data.productDetails
                    if (details != null) {
                        val subs = details.subscriptionOffers
                        val extra = if (subs != null) CollectionUtils.firstOrNull(subs) as SubscriptionOffer? else null
                        // This is the token of the first subscription offer, or an empty string
                        // when there is none or the list is null.
                        val token = extra?.offerToken ?: ""
                        val ctx = FlowParamsBuilder()
                        val rootScope = ProductParamsBuilder(null as ProductParamsMarker?)
                        rootScope.productDetails = details
                        if (details.oneTimeOffer() != null) {
                            rootScope.offerToken = details.oneTimeOffer()!!.offerToken
                        }
                        rootScope.offerToken = token
                        zzx.zzc(rootScope.productDetails as ProductDetailsInfo?, "ProductDetails is required for constructing ProductDetailsParams.")
                        zzx.zzc(rootScope.offerToken as String?, "offerToken is required for constructing ProductDetailsParams.")
                        val list = listOf(ProductParams(rootScope))
                        ctx.productParamsList = ArrayList(list)
                        val params = ctx.build()
                        // The compare-and-set loop replaces whatever value is current, retrying if
                        // another writer changes it in between.
                        while (true) {
                            val prev = flow2.value
                            if (flow2.compareAndSet(prev, params)) {
                                break
                            }
                        }
                        // Returning here stops the skuDetails path from also running once
                        // product-details params are stored.
                        return
                    }
                }
                // Reached when no product is selected or the selected product lacks
                // productDetails. The state is read again at this point, and only its legacy SKU
                // details are used.
                val fallback = (flow.value as UiStateCopier).selectedProduct
                if (fallback != null) {
                    val skuDetails = fallback.skuDetails
                    if (skuDetails != null) {
                        val ctx = FlowParamsBuilder()
                        val a = ArrayList<SkuDetails>()
                        a.add(skuDetails)
                        ctx.skuDetailsList = a
                        val params = ctx.build()
                        while (true) {
                            val prev = flow2.value
                            if (flow2.compareAndSet(prev, params)) {
                                break
                            }
                        }
                    }
                }
            }
            else -> (target as EventReceiver).handle(ReceiverEvent.DEFAULT)
        }
    }
}
