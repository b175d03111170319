/*
 * Service parameters carrying one ehpon value, which Gson serializes under the key "ehpon".
 */
package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName

data class AdelantaMegasPostData(
    @SerializedName("ehpon")
    var ehpon: String
) : ServiceParams()
