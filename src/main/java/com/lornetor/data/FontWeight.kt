package com.lornetor.data

/**
 * CSS font weights as JavaScript gives them: "100" to "900", "normal" or "bold".
 */
enum class FontWeight(val value: Int) {
    Thin(100),
    ExtraLight(200),
    Light(300),
    Normal(400),
    Medium(500),
    SemiBold(600),
    Bold(700),
    ExtraBold(800),
    Black(900),
    ;

    companion object {
        /**
         * Unknown or null weights are normal.
         */
        fun convertFrom(weight: String?): FontWeight {
            return when (weight) {
                "bold" -> Bold
                else -> entries.firstOrNull { it.value.toString() == weight } ?: Normal
            }
        }
    }
}
