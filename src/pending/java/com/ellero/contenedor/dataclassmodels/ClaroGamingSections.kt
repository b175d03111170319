package com.ellero.contenedor.dataclassmodels

import androidx.annotation.Keep
import java.util.ArrayList
import unnamed.z33

/**
 * Módulo encargado de cargar los datos para cada secicón dentro de Claro Gaming
 */
@Keep
data class ClaroGamingSections(
    @z33("e-sports-torneos")
    val sportsEvents: ArrayList<ClaroGamingModel> = arrayListOf(),
    @z33("e-sports-novedades")
    val sportsNews: ArrayList<ClaroGamingModel> = arrayListOf(),
    @z33("e-sports-slider-principal")
    val sportsPrincipal: ArrayList<ClaroGamingModel> = arrayListOf(),
    @z33("e-sports-juegos-destacados")
    val sportsOutstanding: ArrayList<ClaroGamingModel> = arrayListOf()
)
