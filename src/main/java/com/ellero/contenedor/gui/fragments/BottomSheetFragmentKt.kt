/*
 * Holds argument-key constants with the same values as the literals BottomSheetFragment uses;
 * being private, they are visible only here.
 */
@file:JvmName("BottomSheetFragmentKt")

package com.ellero.contenedor.gui.fragments

private const val ARG_PARAM_POSITION = "position"
private const val ARG_PARAM_STATISTICS = "statisticsObject"
private const val ARG_PARAM_INTERFACE = "interfaceObject"
private const val ARG_PARAM_BUTTONS = "buttonsObject"
private const val ARG_PARAM_SHEET_TITLE = "sheetTitle"
