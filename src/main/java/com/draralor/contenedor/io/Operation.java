/*
 * Lists the server operations the app calls, each with a numeric id, a timeout, a full request URL
 * and a cifrar flag. Each URL is built from protocol, domain, port and path values read through
 * one lazily created UserPreferences, with a built-in default passed for every key, and the last
 * three constants also read their timeout that way. All of this runs once, while the enum class
 * initializes, so the stored URLs do not follow later preference changes. Code that holds only an
 * id calls getTimeOutByOpId to get the timeout and flag.
 */
package com.draralor.contenedor.io;

import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.UserPreferences;

/**
 * The opId values are not the ordinals: ids 5 and 13 are unused and id 16 is declared after 18, so
 * operations must be looked up by opId rather than by ordinal().
 */
public enum Operation {
	OPERATION_GET_INFO_ITEMS(0,
			90000,
			Operation.getProtocol() + "://" + Operation.getDomain() + ":" + Operation.getPort() + "/contenedor/1.0.0/6.5/contenedor_android.json", false),
	OPERATION_GET_MUSIC_ITEMS(1,
			90000,
			Operation.getProtocol() + "://" + Operation.getDomain() + ":" + Operation.getPort() + Operation.getUrlMusic() + "category/lanzamientos/general/appid/APP_ID_PLACEHOLDER", false),
	OPERATION_GET_GAME_ITEMS(2, 
			90000,
			Operation.getProtocol() + "://" + Operation.getDomain() + ":" + Operation.getPort() + Operation.getUrlGames(), false),
	OPERATION_TO_SHARE(3,
			90000,
            Operation.getProtocol() + "://" + Operation.getDomain() + ":" + Operation.getPort() + "/contenedor/1.0.0/6.5/compartir.json", false),
	OPERATION_GET_MSISDN(4,
			90000,
            "http://carrier.example/rs/header.php", false),
	OPERATION_REGISTER_FAVORITES(6,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort() + "/estadisticas/1.0.0/RegistryFavorites", false),
	OPERATION_DOWNLOADED_BY_OTHERS(7,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort()+"/contenedor/1.0.0/7.0/otros_android.json", false),
	STATISTICS_ACTION(8,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort() + "/estadisticas/1.0.0/RegistryAction", false),
	STATISTICS_VIEWS(9,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort() + "/estadisticas/1.0.0/RegistryViews", false),
	STATISTICS_INSTALLED_APPS(10,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort() + "/estadisticas/1.0.0/RegistryInstalledApps", false),
	STATISTICS_INSTALLED_FROM_CONTAINER(11,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort() + "/estadisticas/1.0.0/RegistryContainerInstalls", false),
	OPERATION_GET_CONFIGURATION(12,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort()+"/contenedor/1.0.0/7.0/configuration_android.json", false),
	OPERATION_GET_MI_TELCEL(14,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort()+Operation.getUrlMiTelcel(), true),
	STATISTICS_ACTION_TOP_ITEM(15,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort() + "/estadisticas/1.0.0/RegistryGamesMusic", false),
	OPERATION_GET_LAST_VERSION_JSON(17,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort() + "/publishedVersion/1.0/mx/vo/version_android.json", false),
	OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT(18,
			90000,
			Operation.getProtocol() + "://" + Operation.getDomain() + ":" + Operation.getPort() + "/contenedor/1.0.0/7.0/4xn_android.html", false),
	STATISTICS_ACTION_BATCH(16,
			90000,
			Operation.getProtocol()+"://"+Operation.getDomain()+":"+Operation.getPort() + "/estadisticas/1.0.0/RegistryActionBatch", false),
    OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE(19,
            90000,
            Operation.getProtocol() + "://" + Operation.getDomain() + ":" + Operation.getPort() + "/contenedor/1.0.0/7.0/6xn_android.html", false),
    OPERATION_GET_RECOMMENDER_PHONE(20,
            90000,
            Operation.getProtocol() + "://" + Operation.getDomain() + ":" +Operation.getPort() + "/contenedor/1.0.0/7.0/3xn_android.html", false),
    OPERATION_ACTION_NOTIFICATION_PUSH(21,
            90000,
            Operation.getProtocol() + "://" + Operation.getDomain() + ":" +Operation.getPort() + "/estadisticas/1.0.0/RegistryPush", false),
    OPERATION_GET_WIDGET_INFO(22,
            90000,
            Operation.getProtocol() + "://" + Operation.getDomain() + ":" + Operation.getPort() + "/estadisticas/1.0.0/ObtenWidget", false),
    OPERATION_SEND_WIDGET_STATISTICS(23,
            90000,
            Operation.getProtocol() + "://"+ Operation.getDomain() + ":" + Operation.getPort() + "/estadisticas/1.0.0/ping", false),
    /**
     * These three take both their timeout and their whole URL from preferences instead of
     * composing them; for example, REGISTER_UNIQUE_USER reads the keys InfIdUnico_timeout and
     * InfIdUnico_url.
     */
    OPERATION_SEND_INSTALL_FROM_PUSH_STATISTICS(24, Operation.getTimeoutPush(), Operation.getInstFromPush(), false),
    OPERATION_REGISTER_UNIQUE_USER(25, Operation.getTimeoutInfIdUnico(), Operation.getInstUniqueUser(), false),
    OPERATION_NO_USED_APPS(26, Operation.getTimeoutNoUsedApps(), Operation.getInstNoUsedApps(), false);



	private int tOut;
	private String url;
	private int opId;
	private boolean cifrar;
	/**
	 * Shared by every URL and timeout helper. It has no initializer, so the instance assigned
	 * while the constants are built is kept after class initialization rather than being reset to
	 * null.
	 */
	private static UserPreferences userPreferences;
	
	/**
	 * Creates the preferences object on the first call, from the context returned by AppDelegate,
	 * so the enum must not be touched before that context is available. Every caller runs during
	 * enum class initialization, which the JVM serializes.
	 */
	private static UserPreferences getPreferences(){
		if (userPreferences == null)
			userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());
		
		return userPreferences;
	}
	
	private static String getProtocol(){
		// The key "https" supplies the scheme, with "http" as its default, and each constant
		// appends "://" after it.
		String protocol = getPreferences().getConfiguration("https", "http");
		return protocol;
	}
	
	private static String getDomain(){
		String domain = getPreferences().getConfiguration("url", "api.contenedor.example");
		return domain;
	}
	
	private static String getPort(){
		String port = getPreferences().getConfiguration("port", "8280");
		return port;
	}
	
	private static String getUrlGames(){
		String url_games = getPreferences().getConfiguration("juegosPath", "/games/1.0/gameloft/");
		return url_games;
	}
	
	private static String getUrlMusic(){
		String url_music = getPreferences().getConfiguration("musicaPath", "/music/1.0/mx/");
		return url_music;
	}
	
	private static String getUrlMiTelcel(){
		String url_Mi_Telcel = getPreferences().getConfiguration("miTelcelPath", "/contenedor/1.0.0/7.0/ConsultaSaldo");
		return url_Mi_Telcel;
	}
	
	private static String getInstFromPush() {
		String url_stat_installations_from_push = 
				getPreferences().getConfiguration("stat_push_install_url", 
						"http://api.contenedor.example:8280/estadisticas/1.0.0/RegistryPushByPackageId");
		return url_stat_installations_from_push;
	}

    private static String getInstUniqueUser(){

        String url_stat_installations_from_push =
                getPreferences().getConfiguration("InfIdUnico_url",
                        "http://test.contenedor.example:8090/contenedorBackend/service/InfIdUnico");
        Log.i("tag_unique_id_user", " urls getInstUniqueUser" + url_stat_installations_from_push);
        return url_stat_installations_from_push;
    }

    private static String getInstNoUsedApps(){

        String url_stat_installations_from_push =
                getPreferences().getConfiguration("NoUsedApps_url",
                        "http://test.contenedor.example:8090/contenedorBackend/service/NoUsedApps");
        return url_stat_installations_from_push;
    }

	private static int getTimeoutPush() {
		// Uses the int overload of getConfiguration, whose default of 90000 matches the fixed
		// timeout of the other constants.
		int timeout_push = getPreferences().getConfiguration("stat_push_install_timeout", 
				90000);
		return timeout_push;
	}

    private static int getTimeoutInfIdUnico() {
        // The key is built as id + "_timeout", giving InfIdUnico_timeout, which pairs with the
        // InfIdUnico_url key read in getInstUniqueUser.
        String id = "InfIdUnico";
        UserPreferences preferences = getPreferences();
        int timeout_push = preferences.getConfiguration(
                        id + "_timeout",
                        90000);
        return timeout_push;
    }



    private static int getTimeoutNoUsedApps() {
        String id = "NoUsedApps";
        UserPreferences preferences = getPreferences();
        int timeout_push = preferences.getConfiguration(
                id + "_timeout",
                90000);
        return timeout_push;
    }


	private Operation(int opId, int timeout, String url, boolean cyphering) {
		this.opId = opId;
		this.tOut = timeout;
		this.url = url;
		this.cifrar = cyphering;
	}
	
	/**
	 * Scans values() linearly for a matching opId. Each call returns a new two-element array
	 * holding an autoboxed Integer timeout at [0] and a Boolean flag at [1]; for example, id 25
	 * gives the configured InfIdUnico timeout and false.
	 */
	public static Object[] getTimeOutByOpId(int opOperationId) {
		Operation operations[] = Operation.values();
		Object[] opTimeout = new Object[2];	
		for (Operation o : operations) {
			if (o.opId == opOperationId) {
				opTimeout[0] = o.tOut; 				
				opTimeout[1] = o.cifrar;
				return opTimeout;
			}
		}
		// An unknown id, such as 5 or 13, gets the same values most constants carry: 90000 and
		// false.
		opTimeout[0] = 90000;
		opTimeout[1] = false;
		return opTimeout;
	}
}
