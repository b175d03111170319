/*
 * Lists the three size variants a widget can take: Normal, Medium, Big.
 */
package com.ellero.contenedor.utils

enum class WidgetType {
    Normal,
    Medium,
    Big
}
