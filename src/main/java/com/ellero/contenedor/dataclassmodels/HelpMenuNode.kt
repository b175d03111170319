package com.ellero.contenedor.dataclassmodels

/**
 * Every property has a default, so HelpMenuNode() alone gives a menu named "Ayuda" with an empty
 * icon and default-built sections.
 */
data class HelpMenuNode (
    // Datos generales

    val bot :BotObject = BotObject(),
    val name :String = "Ayuda",
    val cacs: CacsObject = CacsObject(),
    val icon : String = "",
    val copyright: CopyrightObject = CopyrightObject(),
    val novedades: NovedadesObject = NovedadesObject(),
    val mailContact : MailContactObject = MailContactObject(),
    val phoneContact : PhoneContactObject = PhoneContactObject(),
    val notifications :NotificationsObject = NotificationsObject(),
    val privacyPolicy : PrivacyPolicyObject = PrivacyPolicyObject(),
    val termsAndConditions : TermsConditionsObject = TermsConditionsObject()
)
