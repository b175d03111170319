/*
 * Gathers string constants in one object: short key names grouped loosely by feature (first boot,
 * disclosures and reviews, one-time passwords, widget sections, content nodes, configuration
 * digests), plus eight default values written as JSON text. Most *_NODE_KEY constants name a
 * content node, and the onboarding, notifications, social media, SDK, floating button, nav tabs,
 * tool bar and statistics nodes each have a matching *_DEFAULT holding a full JSON payload.
 * Everything is a const val, so the object holds no state and needs no call order. Code that uses
 * a constant gets its string value, not the constant's name, so changing a value changes what
 * every caller sees.
 */
package com.ellero.contenedor.utils

object SPConstants {

    const val FIRSTBOOT_RETRIES = "fb_retries"

    /**
     * These values do not follow one naming style: most are snake_case, but some are camelCase
     * (for example "ImoxTokenSend" and "levelBattery"). Each value must be copied exactly as
     * written rather than rebuilt from the constant's name.
     */
    const val IS_APP_FIRST_TIME = "is_app_first_time"
    const val HAS_FIRSTBOOT_EXCECUTED = "has_firstboot_executed"
    const val ADID = "adid"
    const val ADIDIMOX = "ad_id_imox"
    const val IS_IMOX_TOKEN_SEND = "ImoxTokenSend"
    const val BATTERY_LEVEL = "levelBattery"
    const val CURRENT_LOCATION = "currentLocation"
    const val SERVICE_TOKEN = "service_token"
    /**
     * The spelling inside the value is part of the string itself; any code comparing against this
     * key must use the same characters.
     */
    const val IS_FIRST_NEW_DISCLOSOURE = "is_first_new_disclosoure"

    /**
     * Keys for the alerts node, the review terms date, the review-alert permission flag and a
     * disclosure display counter.
     */
    const val ALERTS_NODE_KEY = "alerts_node_key"
    const val APP_REVIEW_DATE_TERMS = "app_review_date_terms"
    const val ALLOW_APP_REVIEW_ALERT = "allow_app_review_alert"
    const val DISPLAY_DISCLOSOURE_COUNT = "display_disclosoure_count"

    /**
     * Keys for first-open state and the one-time-password node, along with its display counter and
     * end date.
     */
    const val IS_FIRST_OPEN = "first_open"
    const val DISPLAY_OTP_COUNT = "display_otp_count"
    const val OTP_NODE_KEY = "otp_node_key"
    const val CURRENT_VERSION_APP = "current_verion_app"
    const val ALLOW_NOVEDADES_SCREEN = "allow_novedades_screen"
    const val END_DATE_OTP = "end_date_otp"
    const val ADELANTA_MODAL_NEXT_ATTEMP = "adelanta_modal_last_attemp"
    /**
     * Widget keys: whether the widget was opened from an intent, the widget content, its download
     * state, the current content and the first-set flag.
     */
    const val WIDGET_IS_FROM_INTENT = "widget_is_from_intent_key"
    const val WIDGET_CONTENT_KEY = "widget_content_key"
    const val WIDGET_CONTENT_DOWNLOADED = "widget_content_downloaded"
    const val WIDGET_CURRENT_CONTENT_KEY = "widget_current_content_key"
    const val WIDGET_FIRST_SET_KEY = "widget_first_set_key"
    /**
     * Sections 2 through 5 each have their own items key; there is no section-1 items key here.
     */
    const val WIDGET_SECTION2_ITEMS_KEY = "widget_section2_items_key"
    const val WIDGET_SECTION3_ITEMS_KEY = "widget_section3_items_key"
    const val WIDGET_SECTION4_ITEMS_KEY = "widget_section4_items_key"
    const val WIDGET_SECTION5_ITEMS_KEY = "widget_section5_items_key"
    /**
     * Enabling and disabling statistic sending have separate keys rather than one boolean key.
     */
    const val WIDGET_ENABLE_STATISTIC_SEND_KEY = "widget_enable_statistic_send_key"
    const val WIDGET_DISABLE_STATISTIC_SEND_KEY = "widget_disable_statistic_send_key"
    const val CAT_SECTIONS_NODE_KEY = "cat_sections_node_key"
    /**
     * Terms acceptance and policy acceptance are stored under separate keys, with the terms end
     * date under a third.
     */
    const val IS_TERMS_ACCEPTED = "terms_accepted"
    const val IS_POLITICS_ACCEPTED = "politics_accepted"
    const val END_DATE_TERMS = "end_date_terms"
    const val NOVEDADES_NODE_KEY = "novedades_node_key"
    const val ONBOARDING_NODE_KEY = "onboarding_node_key"
    /**
     * JSON object with an enable flag, a leftTime of 5 and a slide array of three entries. Each
     * slide gives an image URL, title, text and jump-button label, plus imagePos 1, titlePos 2 and
     * textPos 3, which order the image, title and text within a slide. The last slide's button
     * label differs from the first two.
     */
    const val ONBOARDING_NODE_DEFAULT = "{\"enable\": true, \"leftTime\": 5, \"slide\": [{\"image\": \"http://static.example:9582/contenedor/onboarding/inicio-3x.png\", \"imagePos\": 1, \"title\": \"\u00a1Acme en tus manos!\", \"titlePos\": 2, \"text\": \"\u00a1No te pierdas de las mejores ofertas de Acme y nuestra Tienda en L\u00ednea! Adem\u00e1s, podr\u00e1s recargar, pagar o consultar tu saldo y conocer las \u00faltimas tendencias tecnol\u00f3gicas.\", \"textPos\": 3, \"textJumpBtn\": \"Saltar\"}, {\"image\": \"http://static.example:9582/contenedor/onboarding/promo-3x.png\", \"imagePos\": 1, \"title\": \"Descuentos, cupones y m\u00e1s\", \"titlePos\": 2, \"text\": \"Obt\u00e9n beneficios exclusivos: Participa por incre\u00edbles premios, encuentra cupones para restaurantes y servicios, descuentos en teatro, viajes, juegos y m\u00e1s.\", \"textPos\": 3, \"textJumpBtn\": \"Saltar\"}, {\"image\": \"http://static.example:9582/contenedor/onboarding/Ayuda.png\", \"imagePos\": 1, \"title\": \"\u00bfNecesitas ayuda?\", \"titlePos\": 2, \"text\": \"En la secci\u00f3n \u0091Ayuda\u0092 puedes contactarnos en l\u00ednea por Correo, Tel\u00e9fono, Chat o Acme Bot. Tambi\u00e9n podr\u00e1s ver qu\u00e9 Centros de Atenci\u00f3n a Clientes est\u00e1n m\u00e1s cerca de ti.\", \"textPos\": 3, \"textJumpBtn\": \"Cerrar\"}]}"
    const val NOTIFICATIONS_NODE_KEY = "notifications_node_key"
    /**
     * JSON array of two notification entries. Each has a type, an enabled flag, display text, a
     * font colour, an icon, an image, a redirect, and numeric firstTime, frequency and retries
     * fields. The second entry has empty icon and image strings, and its redirect uses a custom
     * app scheme rather than a web address.
     */
    const val NOTIFICATIONS_NODE_DEFAULT = "[{\"type\": \"portabilidad\", \"enabled\": true, \"title\": \"Acme Ahora\", \"subtitle\": \"Promociones\", \"message\": \"Cambiate a Acme con tu mismo numero\", \"fontColor\": \"#000000\", \"icon\": \"http://static.example:9582/contenedor/portabilidad/icon-logo_acme_2.png\", \"image\": \"http://static.example:9582/contenedor/portabilidad/push-acme_2.jpg\", \"redirect\": \"https://www.acme.example/personas/telefonia/portabilidad#!pasos-para-portarte\", \"firstTime\": 1, \"frequency\": 7, \"retries\": 5 }, {\"type\": \"openingIncentive\", \"enabled\": true, \"title\": \"Promociones\", \"subtitle\": \"\u00c2\u00a1Te extra\u00c3\u00b1amos!\", \"message\": \"Ingresa ahora y conoce todo lo nuevo que tenemos para ti\", \"fontColor\": \"#000000\", \"icon\": \"\", \"image\": \"\", \"redirect\": \"contenedor://returnToApp\", \"firstTime\": 0, \"frequency\": 30, \"retries\": 5 } ]"
    const val SOCIAL_MEDIA_NODE_KEY = "social_media_node_key"
    /**
     * A raw triple-quoted string, so the inner quotes need no escaping. It is an array of four
     * entries, each with title, icon and urlRedirect.
     */
    const val SOCIAL_MEDIA_NODE_DEFAULT = """[{"title": "Twitter", "icon": "https://cdn.icon-icons.com/icons2/1211/PNG/72/1491579583-yumminkysocialmedia02_83111.png", "urlRedirect": "https://twitter.com/acme"}, {"title": "Facebook", "icon": "https://cdn.icon-icons.com/icons2/836/PNG/72/Facebook_icon-icons.com_66805.png", "urlRedirect": "https://www.facebook.com/Acme?_rdc=2&_rdr"}, {"title": "YouTube", "icon": "https://cdn.icon-icons.com/icons2/195/PNG/72/YouTube_23392.png", "urlRedirect": "https://www.youtube.com/channel/CHANNEL_ID"}, {"title": "Blog Acme", "icon": "https://cdn.icon-icons.com/icons2/2072/PNG/72/crime_finger_fingerprint_identity_internet_print_security_icon_127061.png", "urlRedirect": "https://blog.acme.example/"} ]"""
    const val HELP_MENU_BUTTON_NODE_KEY = "help_menu_node_key"
    const val CHAT_NODE_KEY = "chat_node_key"
    const val SPLASH_NODE_KEY = "splash_node_key"
    const val SDK_NODE_KEY = "sdk_node_key"
    /**
     * Array of six SDK entries, each with an id, an enabled field and a configs object, which may
     * be empty. enabled is the string "false", not a JSON boolean, while prefetch inside configs
     * is a real boolean, so a reader must handle both types. The ids match six of the seven
     * SdksIds names; bluekai has no entry.
     */
    const val SDK_NODE_DEFAULT = """[{"enabled": "false", "id": "analytics", "configs": {} }, {"enabled": "false", "id": "krux", "configs": {"orionUrl": "https://idsyncmxedge.com/requestCMI-SF.html", "siteConfigId": "KRUX_SITE_CONFIG_ID"} }, {"enabled": "false", "id": "startTrigger", "configs": {"firstRetryTimeToInstall": 1, "retriesToInstall": 7, "retryTimeToInstall": 24 } }, {"enabled": "false", "id": "imox", "configs": {} }, {"enabled": "false", "id": "dt", "configs": {} }, {"enabled": "false", "id": "smart", "configs": {"smartAdServerUrl": "https://ww1325.smartadserver.com", "siteid": "SMART_SITE_ID", "pageid_inicio": "SMART_PAGE_ID_INICIO", "pageid_recomendados": "SMART_PAGE_ID_RECOMENDADOS", "pageid_ideas": "SMART_PAGE_ID_IDEAS", "pageid_musica": "SMART_PAGE_ID_MUSICA", "prefetch": true, "formatid_intersticial": "SMART_FORMAT_ID_INTERSTICIAL"}}]"""
    /**
     * The key is named FLOATING_BUTTON_NODE_KEY, while its default is
     * FLOATING_BUTTONS_NODE_DEFAULT, with a plural.
     */
    const val FLOATING_BUTTON_NODE_KEY = "floating_button_node_key"
    /**
     * Four floating buttons, each with id, name, icon, urlRedirect, color and iconType. The first
     * has iconType 1 and a web redirect. The other three have iconType 0 and redirects that use a
     * custom app scheme.
     */
    const val FLOATING_BUTTONS_NODE_DEFAULT = "[{\"id\": \"16\", \"name\": \"\u00c2\u00bfEn qu\u00c3\u00a9 puedo ayudarte?\", \"icon\": \"http://static.example:9582/contenedor/btnFt/Avatar_boton_flotante_56x56.png\", \"urlRedirect\": \"https://livechat.example/Chat/Chat?id=eyJUb2tlbiI6IiIsIlJlZ2lvbiI6IiIsIkNhdGVnb3J5IjoiOTkiLCJJZCI6Ijg3ZDVlNGM3ZjQwYzQ2M2I4MGE3N2Q5ZjM0Mjc4NDAwIiwiRGF0ZSI6IjIwMTktMTEtMTNUMTI6MTU6MjkuODAzIiwiT3JpZ2luIjoiMiIsIkN1c3RvbWVyTmFtZSI6IiIsIkFjY291bnROdW1iZXIiOiIiLCJFbWFpbCI6IiIsIkFwcFR5cGUiOiIiLCJDZWR1bGEiOiIifQ==\", \"color\": \"#7a1fa2\", \"iconType\": 1 }, {\"id\": \"68\", \"name\": \"Consulta de Saldo\", \"icon\": \"http://static.example:9582/contenedor/btnFt/Consulta de saldo.png\", \"urlRedirect\": \"miacme://consulta_saldo\", \"color\": \"#7a1fa2\", \"iconType\": 0 }, {\"id\": \"69\", \"name\": \"Recarga de Saldo\", \"icon\": \"http://static.example:9582/contenedor/btnFt/RecargaSaldo (1).png\", \"urlRedirect\": \"miacme://recarga\", \"color\": \"#7a1fa2\", \"iconType\": 0 }, {\"id\": \"70\", \"name\": \"Mi Acme\", \"icon\": \"http://static.example:9582/contenedor/btnFt/Mi Acme_icon.png\", \"urlRedirect\": \"miacme://inicio\", \"color\": \"#7a1fa2\", \"iconType\": 0}]"
    const val NAV_TABS_NODE_KEY = "nav_tabs_node_key"
    const val CONFIG_NODE_KEY = "config_node_key"
    /**
     * Three tabs, each with name, icon, a string idTab ("0", "8", "2") and a sections array. The
     * second tab's sections array is empty. Within a section, reference values such as promotions,
     * experiencias, tiendaLinea and ideas are SectionsReferences names, and elementType values
     * such as carrusel and banners are SectionType names; an enum valueOf lookup would need the
     * case to match exactly.
     */
    const val NAV_TABS_NODE_DEFAULT = "[{\"name\": \"Acme\", \"icon\": \"http://static.example:9582/contenedor/icons/home.png\", \"idTab\": \"0\", \"sections\": [{\"id\": 1, \"reference\": \"promotions\", \"elementType\": \"carrusel\", \"titleType\": \"text\", \"title\": \"Promociones\", \"redirectType\": \"\", \"urlRedirect\": \"\"}, {\"id\": 2, \"reference\": \"\", \"elementType\": \"accesButtons\", \"titleType\": \"text\", \"title\": \"\u00c2\u00bfQu\u00c3\u00a9 deseas hacer?\", \"redirectType\": \"\", \"urlRedirect\": \"\"}, {\"id\": 3, \"reference\": \"experiencias\", \"elementType\": \"banners\", \"titleType\": \"text\", \"title\": \"\u00c2\u00bfQu\u00c3\u00a9 deseas hacer?\", \"redirectType\": \"\", \"urlRedirect\": \"\"}, {\"id\": 4, \"reference\": \"tiendaLinea\", \"elementType\": \"carrusel\", \"titleType\": \"text\", \"title\": \"Tienda en L\u00c3\u00adnea\", \"redirectType\": \"\", \"urlRedirect\": \"\"} ] }, {\"name\": \"Promociones\", \"icon\": \"http://static.example:9582/contenedor/icons/promociones.png\", \"idTab\": \"8\", \"sections\": [] }, {\"name\": \"Ideas\", \"icon\": \"http://static.example:9582/contenedor/icons/ideas.png\", \"idTab\": \"2\", \"sections\": [{\"id\": 1, \"reference\": \"ideas\", \"elementType\": \"carrusel\", \"titleType\": \"text\", \"title\": \"Contenido para t\u00c3\u00ad\", \"redirectType\": \"inApp\", \"urlRedirect\": \"\"}, {\"id\": 2, \"reference\": \"claroGaming\", \"elementType\": \"carrusel\", \"titleType\": \"text\", \"title\": \"Orbit Gaming\", \"redirectType\": \"\", \"urlRedirect\": \"\"}, {\"id\": 3, \"reference\": \"claroVideo\", \"elementType\": \"carrusel\", \"titleType\": \"text\", \"title\": \"Orbit Video\", \"redirectType\": \"\", \"urlRedirect\": \"\"}, {\"id\": 4, \"reference\": \"claroMusica\", \"elementType\": \"carrusel\", \"titleType\": \"img\", \"title\": \"Orbit M\u00c3\u00basica\", \"redirectType\": \"\", \"urlRedirect\": \"\"} ] } ]"
    const val SERVICES_NODE_KEY = "services_node_key"
    const val TOOL_BAR_NODE_KEY = "tool_bar_node_key"
    /**
     * One-element array whose items list holds a single entry. Its redirect field is spelled
     * "RedirectType" with a capital R, unlike "redirectType" in NAV_TABS_NODE_DEFAULT, so a
     * case-sensitive JSON reader treats them as different fields.
     */
    const val TOOL_BAR_NODE_DEFAULT = "[{\"items\": [{\"icon\": \"http://static.example:9582/contenedor/icons/tienda-azul-72.png\", \"title\": \"Tienda en l\u00c3\u00adnea\", \"site\": \"https://www.acme.example/personas/equipos\", \"RedirectType\": \"website\"} ] } ]"

    /**
     * The contenido and configuracion entries each come with a matching MD5 key, giving two key
     * pairs, plus a separate profile key.
     */
    const val CONFIG_MD5_CONTENIDO_KEY = "config_md5_contenido_key"
    const val CONFIG_MD5_CONFIGURACION_KEY = "config_md5_configuracion_key"
    const val CONFIG_CONTENIDO_KEY = "config_contenido_key"
    const val CONFIG_CONFIGURACION_KEY = "config_configuracion_key"
    const val CONFIG_PROFILE_KEY = "config_profile_key"
    const val COLOR_SPECIFICATIONS_NODE_KEY = "color_specifications_node_key"
    const val STATISTICS_NODE_KEY = "statistics_node_key"
    /**
     * Eight statistics entries keyed by id. Seven ids match ServerConstants ID_* values;
     * RegistrySdkStart has no constant there. Not every entry has every field: the last four omit
     * retries, interval and timeout, and RegistryAction also omits enabled, so a reader must
     * supply values for missing fields. Two entries give a timeout of 5000, the same as
     * ServerConstants.TIMEOUT_DEFAULT.
     */
    const val STATISTICS_NODE_DEFAULT = """[{"id":"RegistryPushByPackageId","url":"http://backend.example:8280/estadisticas/1.0.0/RegistryPushByPackageId","retries":0,"interval":300,"timeout":5000,"enabled":3,"frequency":0},{"id":"Usuario","url":"http://backend.example:8280/services_users/1.0.0/usuario","retries":0,"interval":1440,"timeout":60000,"enabled":1,"frequency":2073600},{"id":"registryViews","url":"http://backend.example:8280/estadisticas/1.0.0/RegistryViews","retries":0,"interval":43200000,"timeout":30000,"enabled":9,"frequency":43200000},{"id":"RegistryPushReception","url":"http://203.0.113.3:80/contenedorBackend_PN/service/RegistryPushReception/","retries":3,"interval":300,"timeout":5000,"enabled":9,"frequency":1},{"id":"RegistryStatusDevice","url":"https://backend.example:2443/estadisticas/1.0.0/RegistryStatusDevice","frequency":0,"enabled":0},{"id":"RegistryAction","url":"http://backend.example:8280/estadisticas/1.0.0/RegistryAction","frequency":0},{"id":"RegistrySdkStart","url":"http://backend.example:8280/estadisticas/1.0.0/RegistrySdkStart","enabled":0,"frequency":0},{"id":"RegistryStatusWidget","url":"http://backend.example:8280/estadisticas/1.0.0/RegistryStatusWidget","enabled":0,"frequency":0}]"""
    const val NOTIFICATION_CONFIG = "notification_config"
}
