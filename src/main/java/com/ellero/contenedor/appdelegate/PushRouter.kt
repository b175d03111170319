/*
 * Turns a push-notification URI into an activity launch. openAppByUri matches the URI host against
 * fixed names: sub-section hosts go to goToSubsectionByPush, and tab hosts or any unknown host go
 * to goToTabByPush. The sub-section path parses a cached CatSectionsNode from preferences and
 * picks the matching carousel entry. It takes a title from the stored nav tab sections, then
 * starts a screen chosen by the entry's reference. The tab path stores the tab id in AppDelegate's
 * extraData before starting MainVC, while the sub-section path resets extraData to an empty string
 * after its launch.
 */
package com.ellero.contenedor.appdelegate

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.CarouselObject
import com.ellero.contenedor.dataclassmodels.CatSectionsNode
import com.ellero.contenedor.dataclassmodels.SectionObject
import com.ellero.contenedor.gui.activities.ClaroGamingVC
import com.ellero.contenedor.gui.activities.DynamicSubSectionVC
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.gui.activities.SubSectionVC
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.TabsIds

import java.util.stream.Collectors

import unnamed.RegistryStatsSender

class PushRouter {
    private val TAG: String = PushRouter::class.java.simpleName

    /**
     * Gathers every section in every nav tab config whose reference equals the argument and
     * returns the first in tab order. With no match it returns a default SectionObject, so the
     * caller always gets an object.
     */
    private fun findSectionByReference(reference: String): SectionObject {
        val userPreferences = UserPreferences()
        val dynamicSection: MutableList<SectionObject> = ArrayList()

        for (navTabs in userPreferences.navTabsConfigs) {
            dynamicSection.addAll(navTabs.sections.stream().filter { t: SectionObject -> t.reference.equals(reference) }.collect(Collectors.toList()))
        }

        return if (dynamicSection.isNotEmpty()) dynamicSection[0] else SectionObject()
    }

    private fun goToSubsectionByPush(subsectionReference: String) {
        val userPreferences = UserPreferences()
        val listService = userPreferences.preferences
        LogUtils.LOGV(TAG, "go to $subsectionReference section by push")
        var catSectionsNode = CatSectionsNode()
        // An empty stored string means nothing is cached, so the default CatSectionsNode is kept
        // instead of parsing JSON.
        val token = listService.getString("cat_sections_node_key", "")
        if (!token.equals("")) {
            val gson = GsonBuilder().create()
            catSectionsNode = gson.fromJson(token, CatSectionsNode::class.java)
        }

        // With no carousel entry matching the reference, a default CarouselObject is used, and its
        // reference then decides the screen below.
        val carouselObject = catSectionsNode.carousel.stream().filter { t: CarouselObject -> subsectionReference.equals(t.reference) }.findFirst().orElse(CarouselObject())
        val sectionObject = this.findSectionByReference(carouselObject.reference)
        // The section title is passed on only when titleType is "text"; otherwise sectionName is
        // empty.
        val sectionName = if (sectionObject.titleType.equals("text")) sectionObject.title else ""

        val bundle = Bundle()
        bundle.putString("origin", TabsIds.Uri.getIdTab())
        bundle.putString("section", RegistryStatsSender.getSectionCode(carouselObject.reference, 1))
        bundle.putString("idAcion", RegistryStatsSender.getSectionCode(carouselObject.reference, 0, "78"))
        bundle.putString("sectionName", sectionName)
        bundle.putParcelable("carouselObject", carouselObject)

        var intent: Intent
        // "ideas" and "claroGaming" have their own screens, and any other non-empty reference
        // opens SubSectionVC. An empty reference opens MainVC without the bundle. For example,
        // host "subClaroMusica" gives "claroMusica", which opens SubSectionVC when the carousel
        // holds it.
        if (carouselObject.reference.equals("ideas")) {
            intent = Intent(AppDelegate.getApplicationContext(), DynamicSubSectionVC::class.java)
            intent.putExtras(bundle)

        } else if (carouselObject.reference.equals("claroGaming")) {
            intent = Intent(AppDelegate.getApplicationContext(), ClaroGamingVC::class.java)
            intent.putExtras(bundle)
        } else if (!carouselObject.reference.equals("")) {
            intent = Intent(AppDelegate.getApplicationContext(), SubSectionVC::class.java)
            intent.putExtras(bundle)

        } else {
            intent = Intent(AppDelegate.getApplicationContext(), MainVC::class.java)
        }
        // NEW_TASK is set because the launch uses the application context rather than an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppDelegate.getApplicationContext().startActivity(intent)
        AppDelegate.getInstance()?.extraData = ""
    }

    private fun goToTabByPush(idTab: String) {
        LogUtils.LOGI(TAG, "testPush goToTab $idTab")
        // The tab id travels in the shared AppDelegate instance, not in the intent extras. Nothing
        // is stored when getInstance() returns null.
        AppDelegate.getInstance()?.extraData = idTab
        val intent = Intent(AppDelegate.getApplicationContext(), MainVC::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppDelegate.getApplicationContext().startActivity(intent)
    }

    /**
     * Host names differ from the references they map to; for example, "subContenidoParaTi" becomes
     * "ideas" and opens DynamicSubSectionVC. A null or unlisted host falls to else and opens
     * MainVC with an empty tab id.
     */
    fun openAppByUri(uri: Uri) {
        LogUtils.LOGI(TAG, "testPush openAppByUri ${uri.host}")
        when (uri.host) {
            // sections
            "subParticipaGanar" -> goToSubsectionByPush("participaParaGanar")
            "subContenidoParaTi" -> goToSubsectionByPush("ideas")
            "subDescuentosPromos" -> goToSubsectionByPush("promosydescuentos")
            "subRecompensas" -> goToSubsectionByPush("recompensas")
            "subClaroVideo" -> goToSubsectionByPush("claroVideo")
            "subClaroGaming" -> goToSubsectionByPush("claroGaming")
            "subClaroMusica" -> goToSubsectionByPush("claroMusica")


            // Tabs
            "tabInicio" -> goToTabByPush(TabsIds.Telcel.getIdTab())
            "tabRecomendados" -> goToTabByPush(TabsIds.Recomendados.getIdTab())
            "tabIdeas" -> goToTabByPush(TabsIds.Ideas.getIdTab())
            "tabPromos" -> goToTabByPush(TabsIds.Promociones.getIdTab())
            else -> goToTabByPush("")
        }
    }
}
