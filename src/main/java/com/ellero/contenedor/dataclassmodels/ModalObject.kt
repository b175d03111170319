/*
 * Holds an optional promotional modal's texts, two button labels, image and redirect target; it is
 * disabled by default, with validity 24.
 */
package com.ellero.contenedor.dataclassmodels

data class ModalObject(
    val title: String = "¡No te quedes sin Navegar!",
    val enabled: Boolean = false,
    val message: String = "Solicita un Adelanta Megas para que sigas conectado.",
    val textBtn1: String = "Solicitar datos",
    val textBtn2: String = "En otro momento",
    val validity: Int = 24,
    val urlImage: String = "http://assets.example:9582/contenedor/adelantaMegas/Banner-Modal.jpg",
    val urlRedirect: String = "http://offers.example/contenedor/adm?requestSource=contenedoradm"
)
