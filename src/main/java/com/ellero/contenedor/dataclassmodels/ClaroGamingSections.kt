package com.ellero.contenedor.dataclassmodels

import androidx.annotation.Keep
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * Módulo encargado de cargar los datos para cada secicón dentro de Claro Gaming
 */
@Keep
data class ClaroGamingSections(
    @SerializedName("e-sports-torneos")
    val sportsEvents: ArrayList<ClaroGamingModel> = arrayListOf(),
    @SerializedName("e-sports-novedades")
    val sportsNews: ArrayList<ClaroGamingModel> = arrayListOf(),
    @SerializedName("e-sports-slider-principal")
    val sportsPrincipal: ArrayList<ClaroGamingModel> = arrayListOf(),
    @SerializedName("e-sports-juegos-destacados")
    val sportsOutstanding: ArrayList<ClaroGamingModel> = arrayListOf()
)
