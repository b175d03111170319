package com.ellero.contenedor.dataclassmodels

import androidx.annotation.Keep

/**
 * Data class encargada de encapsular las diferentes propiedades de la aplicación
 */
@Keep
data class ColorSpecificationsNode(
    val navTab: NavTabColorsObject = NavTabColorsObject(),
    val textLink: TextLinkObject = TextLinkObject(),
    val novedades: SlideColorsObject = SlideColorsObject(),
    val onboarding: SlideColorsObject = SlideColorsObject(),
    val chipButtons : ChipButtonsObject = ChipButtonsObject(),
    val notifications: NotificationsColorsObject = NotificationsColorsObject(),
    val primaryButtons: ColorsElement = ColorsElement(),
    val iconTypeButtons: IconTypeButtonsObject = IconTypeButtonsObject(),
    val secondaryButtons: ColorsElement = ColorsElement()

)
