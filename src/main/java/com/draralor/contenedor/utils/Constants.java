/*
 * Holds values shared across the app: content types, store and widget button codes, push
 * configuration states, rich-push action codes, request, JSON and extra keys, click codes, screen
 * categories, timeouts, download defaults and HTML templates. The int groups reuse the same small
 * numbers, so a value has meaning only next to the setting or field it is compared with.
 */
package com.draralor.contenedor.utils;

/**
 * Clase que contiene generalizados para identificar configuraciones de interfaces
 */
public class Constants {
	
	
	public static final String RICH_PUSH_IMAGES = "RichPushImages";
	
	//Tipos de contenido del coontenedor
	public static final int default_content = 0;
	/**
	 * default_content and web_content are the two container content types, 0 and 1.
	 */
	public static final int web_content = 1;
	public static final String MIMETYPE = "text/html";
	public static final String ENCODING = "utf-8";
	public static final String URL_TEST = "http://ads.example/check-header.php";
	/**
	 * This is a format string: String.format with one int fills the %d zone parameter.
	 */
	public final static String ADNITRO_URL = "http://ads.example/contenedor.php?zone=%d";
	
	//Inicializadores Botones Tienda c4
	public static final int MUSIC_STORE = 0 ;
	public static final int GAMES_STORE = 1 ;
	public static final int RECOMENDADOS = 2 ;
	public static final int IDEAS = 3 ;
	public static final int FAVORITES = 4 ;
	
	//Estado de las configuraciones recibidas por push
	public static final int ACTIVO_PUSH = 1;
	public static final int INACTIVO_PUSH = 2;
	
	//Acciones que se pueden realizar cuando se recibe un PUSH RICH
	public static final String SITIO_MOVIL 			= "sitio movil";
	/**
	 * The rich-push actions run 1 to 5 without gaps.
	 */
	public static final int OPEN_URL 					= 1;
	public static final int OPEN_DETAIL_IN_GOOGLE_PLAY  = 2;
	public static final int OPEN_DETAIL_IN_APP 			= 3;
	public static final int OPEN_APP_IF_IS_INSTALL 		= 4;
	public static final int OPEN_WRAPPER 				= 5;
	public static final String APP_NO_INSTALLED 		= "APP_NO_INSTALL";
	public static final String NAME_WRAPPER_MOTOROLA 	= "com.motorola.container40.WRAPPER";
	public static final String PACKAGE_NAME_WRAPPER_MOTOROLA = "com.motorola.container40.telcel";
	
	//Constantes para las acciones que vienen de la respuesta del getConfiguration
	public static final String PACKAGE_NAME_WRAPPER 			= "com.portal";
	/**
	 * Built by concatenation from PACKAGE_NAME_WRAPPER, so changing the package name also changes
	 * the class name.
	 */
	public static final String PRINCIPAL_CLASS_NAME_WRAPPER 	= PACKAGE_NAME_WRAPPER +".Portal";
	public static final int APP_NOT_INSTALLED 		= 6;
	public static final int APP_INSTALLED_WITHOUT_UPDATE = 7;
	/**
	 * APP_INSTALLED_WITH_UPDATE is 5, lower than the other two install states, and shares its
	 * value with OPEN_WRAPPER.
	 */
	public static final int APP_INSTALLED_WITH_UPDATE = 5;
	 
	public static final String URL_TO_PASS = "url";
	public static final String APPLICATION = "application";
	public static final String WRAPPER = "wrapper";
	public static final String CHECK_INTERVAL = "checkInterval";
	public static final int MIN_VALID_VERSION_WRAPPER = 4;
	
	//Widgets
	public static final int WIDGET_IDEAS 				= 1;
	public static final int WIDGET_APPLICATION 			= 2;
	public static final int WIDGET_GAMES 				= 4;
	public static final int WIDGET_MUSIC 				= 3;
	/**
	 * WIDGET_RECOMMENDER and WIDGET_APPLICATION are both 2, so a comparison with either one also
	 * matches the other, and they cannot both be case labels in one switch.
	 */
	public static final int WIDGET_RECOMMENDER 			= 2;
	
	//Inicializadores Botones Recomendados
	public static final int RECOMMENDER_LIST 		= 1;
	public static final int RECOMMENDER_GRID 		= 2;
	public static final int RECOMMENDER_LIST_GRID 	= 6;
	
	//Inicializador TimerSplashScreen
	public static final int TIMER_OFF 		= 0;
	public static final int TIMER_ON	 	= 1;
	
	
	//Indica si los mensajes de log se visualizarán
	public static final boolean IS_LOG_ENABLED = true;
	
	public static final int WIDGET_WRAPPER = 1;
	public static final int WIDGET_SITIO_MOVIL = 3;
	public static final int WIDGET_APP_SIN_SITIO = 4;
	public static final int W_DIRECT_DOWNLOAD = 1;
	/**
	 * Two download modes: 1 downloads directly and 2 downloads from the site.
	 */
	public static final int W_DOWNLOAD_FROM_SITE = 2;
	
    public static final int PHONE_NUMBER_LENGTH = 10;
    public static final int PASSWORD_LENGTH = 9;
    public static final int PASSWORD_MIN_LENGTH = 7;
    public static final int PHONE = 8;
    
	public static final int JUEGOS_INSTALLED = 11;
	public static final int JUEGOS_NOT_INSTALLED = 12;
	public static final int ITEM_APPLICATION = 13;
	public static final int SITIOMOVIL_ITEM = 9;
	public static final int WRAPPER_ITEM = 8;
	
    public static final int ESPACIO = 10;
    
    //NOTIFICATION
    public static final int TOTAL_IMAGES_IN_WIDGET = 7;
    public static final int TOTAL_ITEMS_IN_WIDGET = 4;
    public static final int NEXT_POSITION = 7;
    
    public static final String PUSH_2 = "PUSH2";
    
    // STATS
    public static final String CLICK_ON_WIDGET = "on";
	public static final String CLICK_OFF_WIDGET = "off";
	
	// MENSAJES
	public static final String ID_PAQUETE = "id_paquete";
	
	// SEARCH
	public static final String NAME = "name";
	public static final String ID = "id";
	
	//REQUESTS
	public static final String FROM_PUSH 		 = "fromPush";
	public static final String GET_CONFIGURATION = "getConfiguration";
	public static final String SEND_STATISTIC	 = "sendStatistic";
	public static final String RESET_PERFIL		 = "resetPerfil";
	
	// TAGS
	public static final String RECOMMENDER_CONFIGURATION = "recommender_config";
	
	// VALUES CLICK
	public static final String CLICK_OPEN_APP 	    	= "a"; // a
	public static final String CLICK_OPEN_SITE 	    	= "l"; // l 
	public static final String CLICK_OPEN_DOWNLOAD_DETAIL = "dt"; // dt
	public static final String CLICK_OPEN_WRAPPER 	 	= "w"; // w
	public static final String CLICK_DOWNLOAD 			= "dw"; // dw
	
	// CATEGORIES
	public static final int CATEGORY_360_X_640 		= 0; // 360 x 640
	public static final int CATEGORY_480_X_640 		= 1; // 480 x 640
	public static final int CATEGORY_480_X_720 		= 2; // 480 x 720
	public static final int CATEGORY_480_X_800 		= 3; // 480 x 800
	public static final int CATEGORY_1024_X_600 	= 4; // 1024 x 600
	public static final int CATEGORY_1280_X_800 	= 5; // 1280 x 800
	
	// JSON
	public static final String ID_PUSH = "id_push"; // Peticion con ID_PUSH
	public static final String VERSION = "version"; // Version JSON
	public static final String TEXT = "text"; // Push 2 message
	public static final String DESCRIPTION = "description";
	public static final String URL_APP = "urlApp";
	public static final String IMG_URL = "img_url";
	
	//TRACKING
	public static final String ARTIST = "artist";
	public static final String ALBUM_NAME = "albumName";
	
	/**
	 * Extras constants for getting info from push recommender and catalog
	 */
	// RECOMMENDER
	public static final String PRICE = "price";
	public static final String DEVELOPER = "developer";
	public static final String FULL_DESCRIPTION = "fullDescription";
	public static final String SHORT_DESCRIPTION = "shortDescription";
	public static final String URL_STORE = "urlStore";
	public static final String URL_ICON = "urlIcon";
	public static final String ALBUM_COVER = "albumCover";
	public static final String RANGE = "range";
	public static final String PUBLISHER = "publisher";
	public static final String SHOW_TIME = "datetime";
	public static final String SCREENSHOT = "screenshot";
	public static final String TAG_ANDROID = "tagAnd";
	public static final String TAG_ANDROID_TABLET = "tagAndTablet";
	public static final String URL_SITE = "urlSite";
	/**
	 * 15 × 24 × 3,600 × 1,000 = 1,296,000,000 ms, which fits below the int limit of 2,147,483,647;
	 * 25 days would not fit. The field is not final, so any code can reassign it.
	 */
	public static int MILIS_IN_FIFTEEN_DAYS = 1296000000;
	public static final String PTOKEN = "ptoken";
	public static final String PTYPE = "ptype";
	/**
	 * 30 × 1,000 = 30,000 ms, which is 30 seconds. The value is a boxed Integer.
	 */
	public static final Integer TIME_AUTO_RELOAD = 30*1000;
	/**
	 * 1,024 × 1,024 = 1,048,576.
	 */
	public static final Integer CACHE_SIZE = 1024*1024;
	public static final String HTML_BLANK = "<html></html>";
	/**
	 * Template for String.format with a single %s, the image file name inside the app's assets img
	 * folder. The template has no other percent sign, so one argument is enough. The inline script
	 * sets every img width to the screen width.
	 */
	public static final String HTML_CONTENT = "<html>\n" +
			"<head>\n" +
			"    <meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'>\n" +
			"    <meta name='HandheldFriendly' content='True'/>\n" +
			"    <meta http-equiv='Content-Type' content='text/html; charset=utf-8'>\n" +
			"    <title>Local Banner</title>\n" +
			"</head>\n" +
			"<body style='text-align: center;margin:0px'>\n" +
			"<img src='file:///android_asset/img/%s'/>\n" +
			"<script>\n" +
			"    function tamanhoDinamico() {\n" +
			"        cw = screen.width;\n" +
			"        var elms = document.getElementsByTagName('img');\n" +
			"        for (var i = 0; i < elms.length; i++) {\n" +
			"            elms[i].style.width = cw;\n" +
			"        }\n" +
			"    }\n" +
			"    tamanhoDinamico();\n" +
			"</script>\n" +
			"</body>\n" +
			"</html>";
	/**
	 * %% becomes a literal "100%" after String.format, and the relative path climbs one level into
	 * img.
	 */
	public static final String HTML_DEFAULT_IMG = "<img src='../img/%s' width='100%%' />";

	
	/**
	 * 4,000 ms for connecting and 5,000 ms for the socket. Neither is final, so a change at run
	 * time is seen by every later reader.
	 */
	public static Integer TIME_OUT_CONECTION = 4 * 1000;
	public static Integer TIME_OUT_SOCKET = 5 * 1000;
	
	
	//Valores por defecto para la descarga de imagenes en los widgets
	public static final int DOWNLOAD_IMAGE_DEF_ENABLED  = 1;
	public static final int DOWNLOAD_IMAGE_DEF_TIMEOUT  = 5000;
	public static final int DOWNLOAD_IMAGE_DEF_RETRIES  = 3;
	public static final int DOWNLOAD_IMAGE_DEF_INTERVAL = 10;
	
	//cadena de longitud 13
	public static final int TECH_SERVICE_LENGTH = 13;
	//cadena de longitud 1
	public static final int PERSONAL_DATA_LENGTH = 1;

	public static final String APP_TAG = "Contenedor V7";
}
