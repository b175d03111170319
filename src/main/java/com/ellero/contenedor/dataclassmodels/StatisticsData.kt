package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName

/**
 * Clase que representa la cadena serializada
 * para el envio de estadisticas
 * @property fecha que almacena la fecha en formato string
 * @property idtype que almacena el ID del tipo de elemento en formato string
 * @property iditem Identificador del elemento (Identificador de la campaña)
 * @property itemtype [Int] tipo de item
 * @property position posición del elemento en la lista
 * */
data class StatisticsData(
        @SerializedName("fecha") var fecha: String = "",
        @SerializedName("idtype") var idtype: String = "0",
        @SerializedName("iditem") var iditem: String = "0",
        @SerializedName("itemtype") var itemtype: Int = 0,
        @SerializedName("position") var position: String = "",
        @SerializedName("idorigin") var idorigin: String = "",
        @SerializedName("idsection") var idsection: String = "", // ID de la sección --> catalogo
        @SerializedName("creativeid") var creativeid: String = "", // ID único de la campaña
        @SerializedName("campaignname") var campaignname: String = "", // Nombre de la campaña
        @SerializedName("idsubsection") var idsubsection: String = "",  // ID de la subsección --> catalogo
        @SerializedName("displayCount") var displayCount : Int = 0,  // Número de veces mostrado


)
