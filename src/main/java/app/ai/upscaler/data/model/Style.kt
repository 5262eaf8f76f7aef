/*
 * Serializable style entry that re-creates the data-class API by hand: destructuring, copy,
 * equality, hashing and text.
 */
package app.ai.upscaler.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Style(
  @SerializedName("name")
  val name: String?,

  @SerializedName("style_id")
  val styleId: String?,

  @SerializedName("thumbnail_url")
  val thumbnailUrl: String?,

  @SerializedName("category")
  val category: String?,

  isPremium: Boolean,
) {
  // The passed flag is ignored; every constructed style is premium.
  @SerializedName("premium")
  val isPremium: Boolean = true

  /**
   * The component functions follow constructor order, so val (name, id) = style reads name and
   * styleId.
   */
  operator fun component1() = name

  operator fun component2() = styleId

  operator fun component3() = thumbnailUrl

  operator fun component4() = category

  operator fun component5() = isPremium

  /**
   * The isPremium argument never changes the result, because the constructor drops it;
   * copy(isPremium = false) still yields a premium style.
   */
  fun copy(
    name: String? = this.name,
    styleId: String? = this.styleId,
    thumbnailUrl: String? = this.thumbnailUrl,
    category: String? = this.category,
    isPremium: Boolean = this.isPremium,
  ): Style = Style(name, styleId, thumbnailUrl, category, isPremium)

  /**
   * Every style holds true for isPremium, so in practice equality rests on the four nullable
   * strings.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Style) return false
    return name == other.name &&
      styleId == other.styleId &&
      thumbnailUrl == other.thumbnailUrl &&
      category == other.category &&
      isPremium == other.isPremium
  }

  /**
   * Null fields count as 0, so a style whose four strings are all null hashes to 1231, the JVM
   * hash of true.
   */
  override fun hashCode(): Int {
    var result = name?.hashCode() ?: 0
    result = result * 31 + (styleId?.hashCode() ?: 0)
    result = result * 31 + (thumbnailUrl?.hashCode() ?: 0)
    result = result * 31 + (category?.hashCode() ?: 0)
    return result * 31 + isPremium.hashCode()
  }

  override fun toString(): String =
    "Style(name=$name, styleId=$styleId, thumbnailUrl=$thumbnailUrl, category=$category, isPremium=$isPremium)"
}
