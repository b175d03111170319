/*
 * Holds chat settings whose defaults apply whenever a field is left unset.
 */
package com.ellero.contenedor.dataclassmodels

data class ChatNode(
    val origin: String = "6",
    val category: String = "99",
    val chatTypeBanner: String = "Chatbot"
)
