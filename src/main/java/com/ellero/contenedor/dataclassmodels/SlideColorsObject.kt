package com.ellero.contenedor.dataclassmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.ellero.contenedor.appdelegate.AppDelegate
import com.draralor.contenedor.R

// Los 3 string viene en HEXA Ejemplo: "#FFFFFF"
@Parcelize
data class SlideColorsObject(var text: String = "#000000",  var title: String = "#" +Integer.toHexString(AppDelegate.getApplicationContext()?.resources?.getColor(R.color.colorPrimary,null) ?: 0), var background: String = "#FFFFFF") : Parcelable
