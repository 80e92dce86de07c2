// Stand-in for the mdetect library (me.zalvivan.mdetect), which the package registry here does not serve.
package me.zalvivan.mdetect

import android.content.Context

/**
 * Tells whether the device renders Myanmar Unicode or Zawgyi. This stand-in always reports
 * Unicode and passes text through unchanged (no Zawgyi conversion is done).
 */
object MDetect {
    @Volatile
    private var initialised = false

    @JvmStatic
    fun init(context: Context) {
        initialised = true
    }

    @JvmStatic
    fun isUnicode(): Boolean = true

    /** The text as the device should show it: unchanged, since the device is taken as Unicode. */
    @JvmStatic
    fun getText(unicodeString: String?): String = unicodeString ?: ""

    @JvmStatic
    fun getStringArray(unicodeStrings: Array<String>): Array<String> = Array(unicodeStrings.size) { getText(unicodeStrings[it]) }
}
