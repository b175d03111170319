/*
 * Holds a screen title and three tab labels, each defaulting to fixed Spanish text.
 */
package com.ellero.contenedor.dataclassmodels

data class NotificationsObject(

    val title: String = "Notificaciones",
    val tabViewsTitle: String = "Vistas",
    val tabRecentTitle: String = "Recientes",
    val tabExpiredTitle: String = "Vencidas",

    )
