/*
 * Holds one social media entry's title, icon URL and redirect URL.
 */
package com.ellero.contenedor.dataclassmodels

data class SocialMediaNode(
        val title: String = "",
        val urlIcon: String = "",
        val urlRedirect: String = ""
)
