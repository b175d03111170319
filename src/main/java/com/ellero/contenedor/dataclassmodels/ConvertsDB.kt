/*
 * Converts byte arrays to and from their bracketed, comma-separated text form so bytes can be kept
 * as strings.
 */
package com.ellero.contenedor.dataclassmodels

import java.util.Arrays

class ConvertsDB {
    fun byteArrayToString(value: ByteArray?): String {
        try {
            // A null array gives the text "null", which stringToByteArray turns into an empty
            // array.
            return Arrays.toString(value)
        } catch (error: Exception) {
            error.printStackTrace()
            return ""
        }
    }
    // Parses the "[1, 2, 3]" form produced by byteArrayToString
    fun stringToByteArray(stringArray: String): ByteArray {
        try {
            // For example, "[1, -2]" becomes "1, -2" and is then split into "1" and "-2".
            val removeBrackets = stringArray.substring(1, stringArray.length - 1)
            val stringSlices = removeBrackets.split(", ")
            val item = ByteArray(stringSlices.size)
            for (i in stringSlices.indices) {
                item[i] = stringSlices[i].toByte()
            }
            return item
        } catch (error: Exception) {
            error.printStackTrace()
            // Malformed input, including "[]" or any string shorter than two characters, returns
            // an empty array.
            return ByteArray(0)
        }
    }
}
