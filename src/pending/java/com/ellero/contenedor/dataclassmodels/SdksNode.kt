package com.ellero.contenedor.dataclassmodels

import unnamed.JsonConfigObject

/**
 * The id is what a silent update matches on; only configs and enabled are overwritten.
 */
data class SdksNode(var id: String = "", var configs: JsonConfigObject = JsonConfigObject(), var enabled: Boolean = false)
