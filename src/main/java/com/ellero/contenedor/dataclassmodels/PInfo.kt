/*
 * Holds an app's version code and name, which start at zero and empty.
 */
package com.ellero.contenedor.dataclassmodels

class PInfo {
    var versionCode = 0
    var appname: String = ""
}
