/*
 * Declares a file-private constant holding the "title" argument key.
 */
@file:JvmName("NotificationsFragmentKt")

package com.ellero.contenedor.gui.fragments

private const val ARG_PARAM2 = "title"
