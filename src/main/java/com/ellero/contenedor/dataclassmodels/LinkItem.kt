/*
 * Holds a single link string, empty by default.
 */
package com.ellero.contenedor.dataclassmodels

data class LinkItem (var link : String = "" )
