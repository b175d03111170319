/*
 * Default texts, hex colours and an icon address for a dialog asking the user to install, update
 * or enable another app, with one message and button label for each case.
 */
package com.ellero.contenedor.dataclassmodels

/**
 * Every field has a default, so an empty constructor call gives a complete dialog.
 */
data class DialogMessage(
    val imageUrl: String = "http://apk.example:9582/contenedor/btnFt/globo-portal-icono.png",
    val buttonColor: String = "#4d44be",
    val textButtonColor: String = "#FFFFFF",
    val textMessageColor: String = "#000000",
    val outdatedAppMessage: String = "Para continuar, tienes que tener la versi\u00c3\u00b3n m\u00c3\u00a1s reciente de la app Portal Movil.",
    val buttonDisabledText: String = "Habilitar",
    val appDisabledMessage: String = "Para utilizar esta funci\u00c3\u00b3n debes habilitar Portal Movil en tu dispositivo.",
    val appNoInstallMessage: String = "Para continuar, tienes que tener instalada la app Portal Movil.",
    val buttonNoInstallText: String = "Instalar",
    val buttonOutdatedAppText: String = "Actualizar"
)
