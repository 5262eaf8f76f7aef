package unnamed

// Gson's field-name annotation, as the data models name it.
typealias JsonName = com.google.gson.annotations.SerializedName
