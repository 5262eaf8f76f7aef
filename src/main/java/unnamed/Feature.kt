/*
 * Lists the editor features; each entry's ordinal is its feature key, so reordering the entries
 * changes the keys.
 */
package unnamed

/**
 * The features whose editor the image picker opens, in the order of their feature keys (0 upscale,
 * 1 art, 2 remove object), which the reminders and the picker's ARG_FEATURE extra use.
 */
enum class Feature {
    Upscale,
    Art,
    RemoveObject,
}

// The same features under the names the image-saved screen and the editors' action row use.
typealias FeatureType = Feature
/**
 * Aliases only; all three names share the same constants.
 */
typealias EditorFeature = Feature
