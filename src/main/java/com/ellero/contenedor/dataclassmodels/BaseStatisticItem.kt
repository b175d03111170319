/*
 * Abstract base holding mutable tracking fields for items sent to statistics; subclasses must
 * supply campaignStatName and may override any default.
 */
package com.ellero.contenedor.dataclassmodels

import java.util.ArrayList

abstract class BaseStatisticItem {

    /**
     * Returns "0" unless a subclass overrides it, matching the default idtype.
     */
    open fun getIdItem(): String{
        return "0"
    }
    open var adobeElementUbication= 0
    open var displayCount= 0
    open var statusPush:String= ""
    open var pushSection:String= ""
    open var pushProvider:String= ""
    open var idSubsection:String= ""
    open var idSection:String= ""
    open var idPush:String= ""
    open var artistSong:String= ""
    open var origin:String= ""
    open var creativeid:String= ""
    open var adobePageName:String= ""
    /**
     * Position starts at 1, while the other numeric counters start at 0.
     */
    open var elementPosition = 1
    open var selectedCheck= 0
    open var adobeElementType= ""
    open var adobeSectionName= ""
    open var adobeCategoryName= ""
    open var adobeElementAction= ""
    open var adobeSubSectionName= ""
    open var adobeSubCategoryName= ""
    /**
     * Each instance gets its own new list, so categories are never shared between items.
     */
    open var category: ArrayList<String> = arrayListOf()
    open var idtype: String = "0"
    open var itemtype: Int = 0
    open var idAction: String = ""
    abstract val campaignStatName: String

}
