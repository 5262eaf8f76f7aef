// Stands in for the AI server's image models: plain pixel work on the JVM (java.awt.image) that does each
// job the app asks for, by resampling, filters, region finding and neighbour filling.
package app.ai.upscaler.server

import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.ArrayDeque
import java.util.Base64
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.roundToInt

object ImageWork {

    fun decode(bytes: ByteArray): BufferedImage {
        val read = ImageIO.read(ByteArrayInputStream(bytes)) ?: throw IllegalArgumentException("not an image")
        val argb = BufferedImage(read.width, read.height, BufferedImage.TYPE_INT_ARGB)
        argb.createGraphics().apply { drawImage(read, 0, 0, null); dispose() }
        return argb
    }

    fun decodeBase64(text: String): BufferedImage = decode(Base64.getMimeDecoder().decode(text))

    fun pngBytes(image: BufferedImage): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    fun pngBase64(image: BufferedImage): String = Base64.getEncoder().encodeToString(pngBytes(image))

    // Resamples the image to the given factor with bicubic interpolation.
    fun upscale(image: BufferedImage, factor: Int): BufferedImage {
        val out = BufferedImage(image.width * factor, image.height * factor, BufferedImage.TYPE_INT_ARGB)
        out.createGraphics().apply {
            setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC)
            drawImage(image, 0, 0, out.width, out.height, null)
            dispose()
        }
        return out
    }

    // Applies the named style filter: sketch (inverted edges on grey), sepia, poster (four levels a channel),
    // noir (high-contrast grey) or comic (poster with dark edges).
    fun stylize(image: BufferedImage, filter: String): BufferedImage {
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_ARGB)
        val edges = if (filter == "sketch" || filter == "comic") edgeStrength(image) else null
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val c = Color(image.getRGB(x, y), true)
            val grey = (0.299 * c.red + 0.587 * c.green + 0.114 * c.blue)
            val rgb = when (filter) {
                "sketch" -> (255 - edges!![y * image.width + x]).let { v -> intArrayOf(v, v, v) }
                "sepia" -> intArrayOf((grey * 1.07 + 20).toInt(), (grey * 0.87 + 10).toInt(), (grey * 0.6).toInt())
                "poster" -> intArrayOf(level(c.red), level(c.green), level(c.blue))
                "noir" -> ((grey - 128) * 1.6 + 128).toInt().let { v -> intArrayOf(v, v, v) }
                "comic" -> if (edges!![y * image.width + x] > 96) intArrayOf(20, 20, 20)
                    else intArrayOf(level(c.red), level(c.green), level(c.blue))
                else -> throw IllegalArgumentException("unknown filter $filter")
            }
            out.setRGB(x, y, Color(clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]), c.alpha).rgb)
        }
        return out
    }

    // A small picture to show what a style does: a sky gradient, a sun and a hill, through the style's filter.
    fun thumbnail(filter: String, size: Int = 96): BufferedImage {
        val scene = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
        val g = scene.createGraphics()
        for (y in 0 until size) {
            g.color = Color(70 + y, 130 + y / 2, 230)
            g.drawLine(0, y, size, y)
        }
        g.color = Color(250, 200, 60)
        g.fillOval(size / 2, size / 8, size / 3, size / 3)
        g.color = Color(60, 150, 70)
        g.fillOval(-size / 4, size * 2 / 3, size * 3 / 2, size)
        g.dispose()
        return stylize(scene, filter)
    }

    // A region that stands out from the background: its box [left, top, right, bottom) and, per box pixel,
    // whether it belongs to the region; contrast is its mean colour distance from the background (0..1).
    class Region(val left: Int, val top: Int, val right: Int, val bottom: Int, val inside: BooleanArray, val contrast: Double) {
        val width get() = right - left
        val height get() = bottom - top

        // The region's mask at box size: white where the region is, transparent elsewhere.
        fun maskImage(): BufferedImage {
            val mask = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
            for (i in inside.indices) if (inside[i]) mask.setRGB(i % width, i / width, -1)
            return mask
        }
    }

    // Finds the regions that stand out from the background colour (the median of the border pixels): the
    // connected groups of pixels far enough from it, largest first, skipping specks.
    fun findRegions(image: BufferedImage, maxRegions: Int = 10): List<Region> {
        val w = image.width
        val h = image.height
        val border = ArrayList<Int>()
        for (x in 0 until w) { border += image.getRGB(x, 0); border += image.getRGB(x, h - 1) }
        for (y in 0 until h) { border += image.getRGB(0, y); border += image.getRGB(w - 1, y) }
        val background = intArrayOf(16, 8, 0).map { shift -> border.map { (it shr shift) and 0xff }.sorted()[border.size / 2] }
        val distance = IntArray(w * h) { i ->
            val p = image.getRGB(i % w, i / w)
            abs(((p shr 16) and 0xff) - background[0]) + abs(((p shr 8) and 0xff) - background[1]) + abs((p and 0xff) - background[2])
        }
        val foreground = BooleanArray(w * h) { distance[it] > 60 }
        val seen = BooleanArray(w * h)
        val minimumSize = maxOf(16, w * h / 1000)
        val regions = ArrayList<Pair<Int, Region>>()
        for (seed in 0 until w * h) {
            if (!foreground[seed] || seen[seed]) continue
            val members = ArrayList<Int>()
            val queue = ArrayDeque<Int>().apply { add(seed) }
            seen[seed] = true
            while (queue.isNotEmpty()) {
                val i = queue.removeFirst()
                members += i
                val x = i % w
                val y = i / w
                for ((nx, ny) in listOf(x - 1 to y, x + 1 to y, x to y - 1, x to y + 1)) {
                    val n = ny * w + nx
                    if (nx in 0 until w && ny in 0 until h && foreground[n] && !seen[n]) { seen[n] = true; queue.add(n) }
                }
            }
            if (members.size < minimumSize) continue
            val left = members.minOf { it % w }
            val top = members.minOf { it / w }
            val right = members.maxOf { it % w } + 1
            val bottom = members.maxOf { it / w } + 1
            val inside = BooleanArray((right - left) * (bottom - top))
            for (i in members) inside[(i / w - top) * (right - left) + (i % w - left)] = true
            val contrast = members.sumOf { distance[it] }.toDouble() / members.size / (3 * 255)
            regions += members.size to Region(left, top, right, bottom, inside, contrast)
        }
        return regions.sortedByDescending { it.first }.take(maxRegions).map { it.second }
    }

    // Marks on a full-size mask the pixels a mask image covers when stretched over its box. A mask with
    // transparency covers where it is opaque; a fully opaque one covers where it is light.
    fun markMask(covered: BooleanArray, width: Int, height: Int, box: List<Number>, mask: BufferedImage) {
        val left = box[0].toInt().coerceIn(0, width)
        val top = box[1].toInt().coerceIn(0, height)
        val right = box[2].toInt().coerceIn(left, width)
        val bottom = box[3].toInt().coerceIn(top, height)
        val boxWidth = box[2].toDouble() - box[0].toDouble()
        val boxHeight = box[3].toDouble() - box[1].toDouble()
        val hasTransparency = (0 until mask.width * mask.height).any { (mask.getRGB(it % mask.width, it / mask.width) ushr 24) < 255 }
        for (y in top until bottom) for (x in left until right) {
            val mx = ((x - box[0].toDouble()) * mask.width / boxWidth).toInt().coerceIn(0, mask.width - 1)
            val my = ((y - box[1].toDouble()) * mask.height / boxHeight).toInt().coerceIn(0, mask.height - 1)
            val p = mask.getRGB(mx, my)
            val on = if (hasTransparency) (p ushr 24) >= 128
                else ((p shr 16) and 0xff) + ((p shr 8) and 0xff) + (p and 0xff) >= 384
            if (on) covered[y * width + x] = true
        }
    }

    // Fills the covered pixels from their neighbours, ring by ring from the edge of each hole inwards: each
    // pass gives every covered pixel that touches known pixels the mean of those.
    fun fillFromNeighbours(image: BufferedImage, covered: BooleanArray): BufferedImage {
        val w = image.width
        val h = image.height
        val out = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB).also { it.createGraphics().apply { drawImage(image, 0, 0, null); dispose() } }
        val unknown = covered.copyOf()
        while (true) {
            val filled = ArrayList<Pair<Int, Int>>()
            for (i in unknown.indices) {
                if (!unknown[i]) continue
                var r = 0; var g = 0; var b = 0; var count = 0
                for (dy in -1..1) for (dx in -1..1) {
                    val nx = i % w + dx
                    val ny = i / w + dy
                    if (nx !in 0 until w || ny !in 0 until h || unknown[ny * w + nx]) continue
                    val p = out.getRGB(nx, ny)
                    r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; count++
                }
                if (count > 0) filled += i to Color(r / count, g / count, b / count).rgb
            }
            if (filled.isEmpty()) break
            for ((i, rgb) in filled) { out.setRGB(i % w, i / w, rgb); unknown[i] = false }
        }
        return out
    }

    fun maskImage(covered: BooleanArray, width: Int, height: Int): BufferedImage {
        val mask = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        for (i in covered.indices) if (covered[i]) mask.setRGB(i % width, i / width, -1)
        return mask
    }

    private fun edgeStrength(image: BufferedImage): IntArray {
        val w = image.width
        val h = image.height
        val grey = IntArray(w * h) { val c = Color(image.getRGB(it % w, it / w)); (c.red * 299 + c.green * 587 + c.blue * 114) / 1000 }
        fun at(x: Int, y: Int) = grey[y.coerceIn(0, h - 1) * w + x.coerceIn(0, w - 1)]
        return IntArray(w * h) { i ->
            val x = i % w
            val y = i / w
            val gx = at(x + 1, y - 1) + 2 * at(x + 1, y) + at(x + 1, y + 1) - at(x - 1, y - 1) - 2 * at(x - 1, y) - at(x - 1, y + 1)
            val gy = at(x - 1, y + 1) + 2 * at(x, y + 1) + at(x + 1, y + 1) - at(x - 1, y - 1) - 2 * at(x, y - 1) - at(x + 1, y - 1)
            clamp(hypot(gx.toDouble(), gy.toDouble()).roundToInt())
        }
    }

    private fun level(value: Int) = (value / 64) * 85

    private fun clamp(value: Int) = value.coerceIn(0, 255)
}
