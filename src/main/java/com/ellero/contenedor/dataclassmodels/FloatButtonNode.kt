/*
 * Floating button setup: a parent button, its child buttons and dialog messages, each with a
 * default.
 */
package com.ellero.contenedor.dataclassmodels

data class FloatButtonNode(
    val messages: DialogMessage = DialogMessage(),
    val childButtons: ArrayList<ChildButton> = arrayListOf(),
    val parentButton: ParentButton = ParentButton()
)
