/*
 * Models the app configuration as a tree of section nodes. Some sections hold one node, such as
 * splash, chat and colors, and others hold lists, such as tabs, toolbar items and notifications.
 * Every property has a default, so an instance built with no arguments has no null sections.
 */
package com.ellero.contenedor.dataclassmodels

data class ConfigurationJson(
    val otp:OtpInfo = OtpInfo(),
    val sdk:ArrayList<SdksNode> = arrayListOf(),
    val chat:ChatNode = ChatNode(),
    val config:ConfigNode = ConfigNode(),
    val splash:SplashNode = SplashNode(),
    val alerts:AlertsNode = AlertsNode(),
    val navTabs:ArrayList<NavTabNode> = arrayListOf(),
    val toolBar:ArrayList<ToolbarNode> = arrayListOf(),
    val services:ServicesNode = ServicesNode(),
    val helpMenu:HelpMenuNode = HelpMenuNode(),
    val novedades:SlideNode = SlideNode(),
    val onBoarding:SlideNode = SlideNode(),
    val statistics:ArrayList<StatisticsNode> = arrayListOf(),
    val catSections : CatSectionsNode = CatSectionsNode(),
    val socialMedia:ArrayList<SocialMediaNode> = arrayListOf(),
    val notifications:ArrayList<NotificationsNode> = arrayListOf(),
    val floatingButton:FloatButtonNode = FloatButtonNode(),
    val colorSpecifications:ColorSpecificationsNode = ColorSpecificationsNode()
)
