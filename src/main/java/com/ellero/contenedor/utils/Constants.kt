/*
 * Holds the app's shared keys and codes in one object: configuration key names, push and action
 * type codes, JSON defaults for a permission list and for card sizes, and a map from lowercase
 * country codes to numeric ids. Most members are const vals fixed at compile time; the IMAGE_*
 * strings and MAP_MNC_SIM_OPERATOR are ordinary properties that code can change at runtime. The
 * private country ids exist only to fill that map.
 */
package com.ellero.contenedor.utils

import java.util.HashMap

object Constants {

    const val COLOR_PADRE_PRESSED = "controles_colorPadrePressed"
    const val COLOR_PADRE = "controles_colorPadre"
    const val TIEMPO_LATIDO = "controles_tiempoLatido"
    const val EFECTO_LATIDO_ENABLED = "controles_efectoLatidoEnabled"
    const val KEY_SCROLL_ENABLED = "controles_efectoScrollEnabled"
    const val FLOAT_BUTTON_ENABLED = "onOffBotonFlotante"

    /**
     * KEY_CONTROLES_ICONOS ends with an underscore and KEY_ID begins with one, so they are
     * fragments rather than whole keys, unlike ICONO_PADRE and KEY_TOTAL_ICONS.
     */
    const val KEY_CONTROLES_ICONOS = "controles_iconos_"
    const val ICONO_PADRE = "controles_iconoPadre"
    const val KEY_TOTAL_ICONS = "controles_totalIcons"
    const val KEY_ID = "_id"

    const val KEY_COLOR_ICONO = "_colorIcono" // Hexadecimal color
    const val KEY_TYPE_ICONO = "_tipoIcono"   // Icon type
    const val KEY_NOMBRE = "_nombre"          // Button title
    const val KEY_URL_ICON = "_urlIcono"      // Icon URL
    const val KEY_URL_DESTINO = "_urlDestino" // URL where to redirect on click

    const val KEY_ELEMENTS_DEFAULT = "fab_elements_default"

    const val IMOX = "IMOX"
    const val EVENT_IMOX_CLICK = "CLICK"

    const val INTERACTIVE = 4
    const val CONVENTIONAL = 1
    const val IN_APP = 5
    const val RICH_PUSH = 2
    const val LANDING_PAGE = 3

    /**
     * Action codes use 1 to 5 plus -1 for OTHER. OPEN_APP_BY_URI and IN_APP are both 5, and the
     * other numbers also recur across the two groups, so a bare number doesn't say which group it
     * belongs to.
     */
    const val OPEN_APP_BY_URI = 5
    const val OPEN_APP_IF_IS_INSTALL = 4
    const val OPEN_DETAIL_IN_APP = 3
    const val OPEN_DETAIL_IN_GOOGLE_PLAY = 2
    const val OPEN_URL = 1
    const val OTHER = -1

    /**
     * These are var, not const: any caller can change them and later readers see the new value.
     * Each holds two numbers joined by 'x', e.g. "450x150".
     */
    var IMAGE_FEATURED = "450x150"
    var IMAGE_GRID = "170x141"
    var IMAGE_FEATURED_HOME = "400x400"

    /**
     * A JSON array of four objects, each with icon, title and description fields; the escaped
     * quotes keep the whole array in one Kotlin string literal.
     */
    const val PERMISSION_LIST =
        "[{\"icon\":\"http://static.example:8007/contenedor/pruebas/1-SO.png\",\"title\":\"Sistema Operativo\",\"description\":\"Se usa para saber la compatibilidad de la aplicación en le dispositivo y conocer sus configuraciones como fecha y hora\"},{\"icon\":\"http://static.example:8007/contenedor/pruebas/2-WIFI.png\",\"title\":\"Información de red\",\"description\":\"Se usa para determinar el tipo de conexión (Wifi/Datos)\"},{\"icon\":\"http://static.example:8007/contenedor/pruebas/3-CEL.png\",\"title\":\"Números de teléfono\",\"description\":\"Se usa para conocer el perfil de cobro de la línea y ofrecer codigo diferenciado\"},{\"icon\":\"http://static.example:8007/contenedor/pruebas/4-CELLPHONE.png\",\"title\":\"Datos de uso\",\"description\":\"Se usa para conocer la versión de la aplicación, informe de errores, caracteristicas generales de la misma e información de las apps instaladas en el dispositivo, con el fin de ofrecer contenido de a cuerdo a los intereses del usuario\"}]"

    const val NEW_POLITICS_URL = "new_politics"
    const val SUMMARY_URL_TERMS = "terms_summary"

    const val LOCAL_PUSH_ICON = "local_push_icon"
    const val URL_PUSH_ICON = "url_push_icon"

    const val CAT_PROMO = "cat_promo"
    const val SUBCAT_PROMO = "subcat_promo"
    const val EMP_TELCEL = "telcel"
    const val CAT_SERVICE = "cat_servicio"
    const val INTER = "INTER"

    const val DESC_PRICE = "price_desc"
    const val REG_PRICE = "price_reg"
    const val AVAILABLE_PRICE = "precio_disp"
    const val NOT_READ_PUSH = "no_leida"
    const val READ_PUSH = "leida"

    const val PTOKEN = "ptoken"
    const val ID_PUSH = "id_push"

    const val TERMS_ALERT = "temrs_alert"
    const val REVIEW_ALERT = "review_alert"
    const val OTP_ALERT = "otp_alert"

    const val APP_TRACKING = "appTracking"
    const val APP_NO_INSTALLED = "APP_NO_INSTALL"

    const val USER_STATUS_COMPLETE = "C"
    const val USER_STATUS_PENDING = "P"
    const val LANDING = "LANDING"
    const val INAPP = "INAPP"
    const val PTYPE = "ptype"
    const val TEXT = "text"
    const val EMP_NOTIFICATIONS = "emp_notif"
    const val PUSH_TITLE = "title"
    const val ACTIVITY = "actividad"
    const val PUSH_FORMAT = "format"
    const val PUSH_1 = "PUSH1"
    const val PUSH_2 = "PUSH2"
    /**
     * These origin codes are strings, "0" and "2", so they compare with string equality, not as
     * numbers.
     */
    const val PUSH_GEN_APP = "0"
    const val PUSH_GEN_IMOX = "2"
    const val HOUR = "hora"
    const val WEEKDAY = "dia_semana"
    const val MOVIE = "pelicula"
    const val SERVICE = "servicio"
    const val SONG = "cancion"
    const val BTN_CLK_DESC = "btn_clk_desc"
    const val IMG_URL = "img_url"
    const val TAB_HELP = "ayuda"
    const val RANGE = "range"
    const val WINDOW_TITLE = "windowTitle"
    const val WEB_PAGE_URL = "pageUrl"
    const val TELCEL_BOT = "telcel_bot"
    const val TAB_MAS_TELCEL_BOT = "TelcelBot"
    const val PAQUETE_MI_TELCEL = "com.ellero.wire"

    const val PK_TELCEL = "com.draralor.contenedor"
    const val PK_CLARO = "com.claroColombia.contenedor"
    const val SENDER_ID_CONTENEDOR_CLARO = "YOUR_FCM_SENDER_ID_1"
    const val SENDER_ID_CONTENEDOR_TELCEL = "YOUR_FCM_SENDER_ID_2"

    const val ID_PAQUETE = "id_paquete"
    const val SHOW_TIME = "datetime"

    const val SECTION_REFERENCE_INT = "reference"
    const val SECTION_VIEW_MODEL = "model"

    const val ID_JOB_START_SERVICE_FIRST_BOOT = 8180

    // Image download defaults
    const val DOWNLOAD_IMAGE_DEF_ENABLED = 1
    const val DOWNLOAD_IMAGE_DEF_RETRIES = 3
    /**
     * DOWNLOAD_IMAGE_DEF_INTERVAL is a Long (10L) while the other defaults are Int, so it can go
     * where a Long is expected without conversion.
     */
    const val DOWNLOAD_IMAGE_DEF_INTERVAL = 10L
    const val DOWNLOAD_IMAGE_DEF_TIMEOUT = 5000

    /**
     * ID_PROFILE_DEFAULT is 13, the same value as ID_PROFILE_AMBOS, so the default profile can't
     * be told apart from that one by value.
     */
    const val ID_PROFILE_POSTPAGO = 11
    const val ID_PROFILE_PREPAGO = 12
    const val ID_PROFILE_AMBOS = 13
    const val ID_PROFILE_DEFAULT = 13

    /**
     * Country ids repeat: 1 is used for EC, SV, GT and HN, 3 for CL, CR and PA, 2 for DO and PY,
     * and 10 for PE and UY, so an id can't be mapped back to a single country.
     */
    private const val ID_ECUADOR_EC = 1
    private const val ID_BRAZIL_BR = 5
    private const val ID_COLOMBIA_CO = 101
    private const val ID_CHILE_CL = 3
    private const val ID_MEXICO_MX = 20
    private const val ID_COSTA_RICA_CR = 3
    private const val ID_ARGENTINA_AR = 310
    private const val ID_DOMINICANA_DO = 2
    private const val ID_EL_SALVADOR_SV = 1
    private const val ID_GUATEMALA_GT = 1
    private const val ID_HONDURAS_HN = 1
    private const val ID_NICARAGUA_NI = 21
    private const val ID_PANAMA_PA = 3
    private const val ID_PARAGUAY_PY = 2
    private const val ID_PERU_PE = 10
    private const val ID_URUGUAY_UY = 10
    private const val ID_PUERTO_RICO_PR = 110

    const val BUY_AND_RENT_TOP = "top_de_compra_y_renta"

    const val DEVICE = "dispositivo"
    /**
     * 2,592,000,000 is 30 × 24 × 60 × 60 × 1000, larger than Int.MAX_VALUE, so the literal is a
     * Long.
     */
    const val DEFAULT_VIGENT_IMG = 2592000000 // 30 days
    const val MIN_CAMBIO_DISTANCIA_PARA_UPDATES = 1000.0f
    /**
     * 3,600,000 equals 60 × 60 × 1000; the distance above is a Float, 1000.0f.
     */
    const val MIN_TIEMPO_ENTRE_UPDATES = 3600000L
    const val PERMISSION_REQUEST_CODE = 100

    /**
     * Keys are 17 lowercase two-letter codes; get with an uppercase or unlisted code returns null,
     * so callers must lowercase the code and handle the missing case. Being a mutable HashMap,
     * entries can be added or replaced at runtime.
     */
    val MAP_MNC_SIM_OPERATOR: HashMap<String, Int> = hashMapOf(
        "ec" to ID_ECUADOR_EC,
        "br" to ID_BRAZIL_BR,
        "co" to ID_COLOMBIA_CO,
        "cl" to ID_CHILE_CL,
        "mx" to ID_MEXICO_MX,
        "cr" to ID_COSTA_RICA_CR,
        "ar" to ID_ARGENTINA_AR,
        "do" to ID_DOMINICANA_DO,
        "sv" to ID_EL_SALVADOR_SV,
        "gt" to ID_GUATEMALA_GT,
        "hn" to ID_HONDURAS_HN,
        "ni" to ID_NICARAGUA_NI,
        "pa" to ID_PANAMA_PA,
        "py" to ID_PARAGUAY_PY,
        "pe" to ID_PERU_PE,
        "uy" to ID_URUGUAY_UY,
        "pr" to ID_PUERTO_RICO_PR,
    )

    const val NEW_REWARDS = "nuevas_recompensas"
    const val ALL_REWARDS = "todas_las_recompensas"
    const val NEW_DISCOUNTS = "nuevos_descuentos"
    const val DISCOUNTS_AND_PROMOS = "descuentos_y_promos"
    const val ALL_DISCOUNTS = "todos_los_descuentos"
    const val RECENT_EXPERIENCES = "experiencias_recientes"
    const val THE_BEST_EXPERIENCES = "las_mejores_experiencias"
    const val CLARO_MUSIC = "claro_musica"
    const val NOTIFICATIONS_ES = "notificaciones"
    const val PROMOTION = "promocion"
    const val TREND = "tendencia"
    const val FEATURED_OFFERS = "mejores_ofertas"
    const val PARTICIPATE_TO_WIN = "participa_para_ganar"
    const val FEATURED_GAMES = "juegos_destacados"
    const val LISTEN_NOW = "escucha_ahora"
    const val REWARDS = "recompensas"
    const val IDEAS = "ideas"
    const val ESPORTS = "e_sports"
    const val GENDER_MOVIE = "genero_peli"
    const val ARTIST = "artista"
    const val CLARO_GAMING = "claro_gaming"
    const val CLARO_VIDEO = "claro_video"
    const val EVENTS_ESPORTS = "eventos_e_sports"
    const val NEWS_ESPORTS = "novedades_e_sports"
    const val NEWS = "novedades"
    const val THE_NEW_IN_CLEAR_VIDEO = "lo_nuevo_en_claro_video"

    // SizePrintIcon
    const val SQUARE_ITEM_LARGE =
        "{\"cardWidth\":240,\"cardHeight\":312,\"imageWidth\":240,\"imageHeight\":176}"

    /**
     * Each size string here and above is a JSON object with the same four integer fields,
     * cardWidth, cardHeight, imageWidth and imageHeight, so all parse into one shape.
     */
    const val SQUARE_ITEM_SHORT =
        "{\"cardWidth\":190,\"cardHeight\":150,\"imageWidth\":190,\"imageHeight\":90}"

    const val SQUARE_ITEM_BIG =
        "{\"cardWidth\":240,\"cardHeight\":214,\"imageWidth\":240,\"imageHeight\":150}"

    /**
     * The three NORMAL variants share 320 widths and a 176 image height and differ only in
     * cardHeight: 295, 260 and 240.
     */
    const val SQUARE_ITEM_NORMAL_DESC =
        "{\"cardWidth\":320,\"cardHeight\":295,\"imageWidth\":320,\"imageHeight\":176}"

    const val SQUARE_ITEM_NORMAL_FECH =
        "{\"cardWidth\":320,\"cardHeight\":260,\"imageWidth\":320,\"imageHeight\":176}"

    const val SQUARE_ITEM_NORMAL =
        "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"

    /**
     * Some strings, starting here, hold -1 or -2 instead of a size; SQUARE_ITEM_RECOMMENDED is the
     * only one where a negative card width sits beside a positive image width, 200.
     */
    const val SQUARE_ITEM_RECOMMENDED =
        "{\"cardWidth\":-1,\"cardHeight\":-2,\"imageWidth\":200,\"imageHeight\":-2}"

    const val SQUARE_ITEM_MEDIUM = "{\"cardWidth\":147,\"cardHeight\":194,\"imageWidth\":137,\"imageHeight\":150}"

    const val ITEM_WIDTH_MATCH_PARENT = "{\"cardWidth\":-1,\"cardHeight\":-2,\"imageWidth\":-1,\"imageHeight\":150}"

    const val SQUARE_ITEM_SMALL =
        "{\"cardWidth\":130,\"cardHeight\":180,\"imageWidth\":100,\"imageHeight\":100}"

    const val ITEM_GRID_SMALL =
        "{\"cardWidth\":-1,\"cardHeight\":180,\"imageWidth\":-1,\"imageHeight\":100}"

    const val ITEM_GRID_MEDIUM =
        "{\"cardWidth\":-1,\"cardHeight\":210,\"imageWidth\":-1,\"imageHeight\":150}"

    const val RECTANGLE_ITEM_NORMAL =
        "{\"cardWidth\":300,\"cardHeight\":220,\"imageWidth\":300,\"imageHeight\":146}"

    /**
     * This is the only string whose card and image sizes are all positive and identical, 192 by
     * 114.
     */
    const val RECTANGLE_ITEM_SMALL =
        "{\"cardWidth\":192,\"cardHeight\":114,\"imageWidth\":192,\"imageHeight\":114}"
}
