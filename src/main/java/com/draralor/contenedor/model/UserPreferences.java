/*
 * Stores and reads the app's settings, flags and cache timestamps as key/value pairs in the
 * default SharedPreferences, with one getter/setter pair per key and a few generic pairs whose key
 * the caller supplies. Cache timing uses two entries per service: setCacheDateForService writes
 * the last refresh time under the service key and, when asked, an expiry time under "LIMIT_" plus
 * the key, which shouldUpdateService later compares with the clock. Interval setters store plain
 * integers in days, minutes or hours, and the private getters turn them into milliseconds using
 * the unit constants, so a setter and its getter must agree on the unit. Every write goes through
 * a persist helper that commits at once, and every read asks SharedPreferences again, so the only
 * in-memory state is the context plus the cached user agent and user id.
 */
package com.draralor.contenedor.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.WebView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.mitelcel.UserProfile;

import java.util.Date;

/**
 * Holds no preference values itself apart from the user agent and user id fields; each call goes
 * to SharedPreferences, so separate instances see the same data.
 */
public class UserPreferences {
	
	/**
	 * Each CACHE_DATE key names one service; its own entry holds the last refresh time in epoch
	 * milliseconds and "LIMIT_" plus the key holds the expiry, e.g. "LIMIT_CACHE_DATE_IDEAS".
	 */
	public static final String CACHE_DATE_IDEAS = "CACHE_DATE_IDEAS";
	public static final String CACHE_DATE_GAMES = "CACHE_DATE_GAMES";
	public static final String CACHE_DATE_MUSIC = "CACHE_DATE_MUSIC";
	public static final String CACHE_DATE_CONFIGURATION = "CACHE_DATE_CONFIGURATION";	
	
	/**
	 * Unlike the other keys, this one gets a fixed five-minute interval in setCacheDateForService
	 * rather than a stored one.
	 */
	public static final String CACHE_DATE_UPDATE_SERVICE_IDEAS = "CACHE_DATE_UPDATE_SERVICE_IDEAS";

	/**
	 * Its interval comes from getProfileCache, which is stored in seconds, not days.
	 */
	public static final String CACHE_DATE_BALANCE_INFO ="CACHE_DATE_BALANCE_INFO";
	
	public static final String CACHE_DATE_SHARE_TEMPLATE = "CACHE_DATE_SHARE_TEMPLATE";
	
	 /**
	  * The widget update interval is counted in days and the widget refresh interval in minutes;
	  * see getFrecWidgetUpdate and getRefreshWidgetUpdate.
	  */
	 public static final String CACHE_DATE_WIDGET_UPDATE = "CACHE_DATE_WIDGET_UPDATE";
	 public static final String CACHE_DATE_WIDGET_REFRESH = "CACHE_DATE_WIDGET_REFRESH";
	
	public static final boolean TUTORIAL_FINISHED = true;
	
	/**
	 * 60*60*24*1000 = 86,400,000 is computed in int and fits. Because the field is long,
	 * getInt(...) * ONE_DAY is evaluated in long, so 30 days = 2,592,000,000 ms does not overflow.
	 */
	private static long ONE_DAY = (60*60*24*1000);
	
	/**
	 * 3,600,000 ms; used by getFrecuencyUpdate.
	 */
	private static long ONE_HOUR = (60*60*1000);
	
	/**
	 * 300,000 ms; the interval for CACHE_DATE_UPDATE_SERVICE_IDEAS.
	 */
	private static long FIVE_MINUTES = (60*1000*5);
	
	/**
	 * 60,000 ms; the unit for the widget refresh and statistics intervals.
	 */
	private static long ONE_MINUTE = (60*1000);
	
	/**
	 * Context used by getPreferences for every accessor except getUserAgent and setUserId, which
	 * use the AppDelegate application context.
	 */
	private Context mContext;
	
	/**
	 * Only keeps the reference; nothing is read until the first accessor call.
	 */
	public UserPreferences(Context context){
		mContext = context;		
	}
	
	/**
	 * Records a refresh of the given service. With singlService true it first picks that service's
	 * interval and stores now + interval as the expiry; in every case it then stores now as the
	 * last refresh time.
	 */
	public void setCacheDateForService(String key, boolean singlService){				
		
		// The explicit check gives a clear message before key.equals or "LIMIT_" + key is reached.
		if(key == null){
			throw new NullPointerException("Cannot set cache date for null service");
		}
		
		// Stays 0 when the key matches none of the known constants, so the expiry becomes "now"
		// and the service is due again as soon as the clock moves on.
		long addedTime = 0;
		

		// When false, only the timestamp changes and any earlier LIMIT_ entry is left as it was,
		// so shouldUpdateService keeps answering from the old expiry.
		if(singlService)
		{
			// The comparison is exact and case-sensitive, so callers must pass the CACHE_DATE
			// constants themselves, not similar strings.
			if(key.equals(CACHE_DATE_IDEAS)){
				addedTime = getUpdateIntervalForIdeas();
			}
			else if(key.equals(CACHE_DATE_GAMES)){
				addedTime = getUpdateIntervalForGames();
			}
			else if(key.equals(CACHE_DATE_MUSIC)){
				addedTime = getUpdateIntervalForMusic();
			}
			else if(key.equals(CACHE_DATE_CONFIGURATION)){
				addedTime = getUpdateIntervalForConfiguration();
			}
			else if(key.equals(CACHE_DATE_SHARE_TEMPLATE)){
				addedTime = getUpdateIntervalForShareTemplate();
			}
			else if (key.equals(CACHE_DATE_UPDATE_SERVICE_IDEAS)){
				addedTime = FIVE_MINUTES;
			}
			else if (key.equals(CACHE_DATE_WIDGET_UPDATE)){
				addedTime = getFrecWidgetUpdate();
			}
			else if (key.equals(CACHE_DATE_WIDGET_REFRESH)){
				addedTime = getRefreshWidgetUpdate();
			}
			else if (key.equals(CACHE_DATE_BALANCE_INFO)){
				addedTime = getProfileCache();
			}
			Log.i("CACHE UPDATE", key +" date "+ new Date().getTime()+" "+addedTime);
			// Example: with the ideas interval left at its default of 7, the stored limit is now +
			// 604,800,000 ms.
			persistLongForKey("LIMIT_" + key, (new Date().getTime() + addedTime));
		}
		
		// Written after the limit with a separate new Date(), so the two stored times can differ
		// by a few milliseconds. The two commits are independent writes, not one atomic update.
		persistLongForKey(key, (new Date().getTime()));
	}
	
	/**
	 * A key never written gives 0, that is the epoch date, not null.
	 */
	public Date getCachedDateForService(String key){
		return new Date(getLongForKey(key, 0));
	}
	
	/**
	 * Same fallback as above: with no LIMIT_ entry the returned date is the epoch.
	 */
	public Date getLimitDateForService(String key){
		return new Date(getLongForKey("LIMIT_" + key, 0));
	}
	
	/**
	 * True only when the current time is strictly after the stored limit. A service never recorded
	 * has limit 0 and is always due. A limit set with addedTime 0 in the same millisecond returns
	 * false until the clock advances.
	 */
	public boolean shouldUpdateService(String key){
		
		Date getLimit = new Date(getLongForKey("LIMIT_" + key, 0));
		// The formatted date is used only for the log line below.
		CharSequence re = DateFormat.format("MM/dd/yyyy HH:mm:ss", getLimit);
		Log.i("search_product_list", " " + re.toString()+ " service "+key);
	
		if(new Date().after(getLimit)){
			return true;
		}
		return false;
	}
	
	/**
	 * The value is a number of days; getUpdateIntervalForIdeas multiplies it by ONE_DAY.
	 */
	public void setUpdateIntervalForIdeas(int interval){
		persistIntForKey("date_ideas_update", interval);
	}

	/**
	 * The default is 7 days when nothing has been stored.
	 */
	private long getUpdateIntervalForIdeas(){
		return (getPreferences().getInt("date_ideas_update", 7)) * ONE_DAY; 
	}

	public void setAddedImagesFirst(boolean key){
		persistBoolForKey("first_time_load_images", key);
	}

	public boolean getAddedImagesFirst(){
		return getPreferences().getBoolean("first_time_load_images", false);
	}

	/**
	 * Defaults to true, so it reports a first open until setFirstOpen(false) is stored.
	 */
	public boolean isFirstOpen(){
		return getPreferences().getBoolean("first_open", true);
	}

	public void setFirstOpen(boolean key){
		persistBoolForKey("first_open", key);
	}

	/**
	 * Stored as an opaque string; getOrderBanners returns null until it has been set.
	 */
	public void setOrderBanners(String key){
		persistStringForKey("order_banners", key);
	}

	public String getOrderBanners(){
		return getPreferences().getString("order_banners" ,null);
	}

	public void setUpdateIntervalForGames(int interval){
		persistIntForKey("date_games_update", interval);
	}

	private long getUpdateIntervalForGames(){
		return (getPreferences().getInt("date_games_update", 7)) * ONE_DAY; 
	}

	/**
	 * Takes a number of days, like the other update-interval setters.
	 */
	public void setUpdateIntervalForMusic(int interval){
		Log.i("date_music_update",((getPreferences().getInt("date_games_update", 7)) * ONE_DAY)+"");
		persistIntForKey("date_music_update", interval);
	}

	private long getUpdateIntervalForMusic(){
		return (getPreferences().getInt("date_music_update", 7)) * ONE_DAY; 
	}
	
	public void setUpdateIntervalForConfiguration(int interval){
		persistIntForKey("date_config_update", interval);
	}

	private long getUpdateIntervalForConfiguration(){
		// The default is 15 days, which is 1,296,000,000 ms.
		return (getPreferences().getInt("date_config_update", 15)) * ONE_DAY; 
	}
	
	public void setUpdateIntervalForShareTemplate(int interval){
		persistIntForKey("date_share_update", interval);
	}
	
	private long getUpdateIntervalForShareTemplate(){
		// The default is 15 days, the same as the configuration interval.
		return (getPreferences().getInt("date_share_update", 15)) * ONE_DAY;
	}
	
	public void setNotificationConfiguration(boolean key){
		persistBoolForKey("notification_config", key);
	}

	public boolean getNotificationConfiguration(){
		return getPreferences().getBoolean("notification_config", true);
	}

	public void setFirstTimeToUpdateWidget(boolean key){
		persistBoolForKey("update_widget_first_time", key);
	}

	public boolean getFirstTimeToUpdateWidget(){
		return getPreferences().getBoolean("update_widget_first_time", true);
	}

	/**
	 * Returns the stored value, which already includes the five minutes added by the setter; 0 if
	 * never set.
	 */
	public long getUpdateForNotificationConfiguration(){
		return getPreferences().getLong("date_notification_config", 0);
	}

	public void setUpdateForNotificationConfiguration(long interval){
		// Adds 300,000 ms to the given value before storing it, e.g. 1,000,000 is stored as
		// 1,300,000.
		persistLongForKey("date_notification_config", (long)(interval + (5*60*1000)));
	}

	//Persistir plantilla compartir
	public void setShareTemplate(String template, String key){
		// The first argument is used as the preference key and the second as the stored value.
		persistStringForKey(template, key);
	}

	/**
	 * Reads back under the same key that was passed as the first argument to setShareTemplate,
	 * falling back to default_template.
	 */
	public String getShareTemplate(String template, String default_template){
		return getPreferences().getString(template, default_template);
	}

	public void setForceUpdate(boolean key){
		persistBoolForKey("force_update", key);
	}

	public boolean getForceUpdate(){
		return getPreferences().getBoolean("force_update", false);
	}

	/**
	 * The four version7 flags default to true, so each reports true until it is explicitly stored
	 * as false.
	 */
	public void setForceUpdateIdeasForVersion7(boolean key){
		persistBoolForKey("force_update_ideas_version7", key);
	}

	public boolean getForceUpdateIdeasForVersion7(){
		return getPreferences().getBoolean("force_update_ideas_version7", true);
	}

	public void setUpdateVersionJSON(boolean key){
		persistBoolForKey("update_version_json", key);
	}

	public boolean getUpdateVersionJSON(){
		return getPreferences().getBoolean("update_version_json", false);
	}

	public void setForceUpdateMusicForVersion7(boolean key){
		persistBoolForKey("force_update_music_version7", key);
	}

	public boolean getForceUpdateMusicForVersion7(){
		return getPreferences().getBoolean("force_update_music_version7", true);
	}

	public void setForceUpdateGamesVersion7(boolean key){
		persistBoolForKey("force_update_games_version7", key);
	}

	public boolean getForceUpdateGamesVersion7(){
		return getPreferences().getBoolean("force_update_games_version7", true);
	}

	public void setForceUpdateConfigurationVersion7(boolean key){
		persistBoolForKey("force_update_configuration_version7", key);
	}

	public boolean getForceUpdateConfigurationVersion7(){
		return getPreferences().getBoolean("force_update_configuration_version7", true);
	}

	/**
	 * Takes a number of days; getFrecWidgetUpdate scales it by ONE_DAY.
	 */
	public void setFrecWidgetUpdate(int key){
		persistIntForKey("frec_widget_update", key);
	}

	private long getFrecWidgetUpdate(){
		// The default is 7 days, which is 604,800,000 ms.
		return (getPreferences().getInt("frec_widget_update", 7)) * ONE_DAY; 
	}  

	/**
	 * Takes a number of minutes, unlike setFrecWidgetUpdate, which takes days.
	 */
	public void setRefreshWidgetUpdate(int key){
		persistIntForKey("refresh_widget_update", key);
	}

	private long getRefreshWidgetUpdate(){
		// The default of 7 is read as minutes here, giving 420,000 ms.
		return (getPreferences().getInt("refresh_widget_update", 7)) * ONE_MINUTE; 
	}

 //Frec in minutos de estadistica
	public void setFrecStat(int key){
		persistIntForKey("frec_stat", key);
	}

	public long getFrecStat(){
		// The default is 60 minutes, giving 3,600,000 ms.
		return (getPreferences().getInt("frec_stat", 60)) * ONE_MINUTE; 
	}

	public void setURLWidgetContenedor(String key){
		persistStringForKey("contenedor_url",key);
	}

	public String getURLWidgetContenedor(){
		// Falls back to the literal URL scheme when no URL has been stored.
		return getPreferences().getString("contenedor_url", "contenedoramx://");
	}
	
	/**
	 * Returns the frecuency to update the widget, in milliseconds.
	 */
	public long getFrecuencyUpdate() {
		// The stored number counts hours; the default of 1 gives 3,600,000 ms.
		return getPreferences().getInt("frecuency_update_widget", 1) * ONE_HOUR;
	}

	public void setFrecuencyUpdate(int frecuency) {
		persistIntForKey("frecuency_update_widget", frecuency);
	}

	public void setClickButton(boolean bool){
		persistBoolForKey("click_button", bool);
	}

	public boolean getClickButton(){
		return getPreferences().getBoolean("click_button", false);
	}
	
	//Persistir variable de configuracion
	public void setConfiguration(String parameter, String value){
		// All setConfiguration overloads share one key space with every other entry.
		// SharedPreferences throws ClassCastException if a key written as one type is read back as
		// another.
		persistStringForKey(parameter, value);
	}

	public String getConfiguration(String parameter, String dr){
		return getPreferences().getString(parameter, dr);
	}

	public void setConfiguration(String parameter, boolean value){
		persistBoolForKey(parameter, value);
	}

	/**
	 * Returns the primitive boolean boxed as a Boolean, so the result is never null.
	 */
	public Boolean getConfiguration(String parameter, boolean dr){
		return getPreferences().getBoolean(parameter, dr);
	}

	public void setConfiguration(String parameter, int value){
		persistIntForKey(parameter, value);
	}

	public int getConfiguration(String parameter, int dr){
		return getPreferences().getInt(parameter, dr);
	}
	
	//Persistir configuracion de recommender
	public void setRecommenderConfiguration(int key){
		persistIntForKey("recommender_config", key);
	}

	/**
	 * dr is returned only when no recommender value has been stored.
	 */
	public int getRecommenderConfiguration(int dr){
		return getPreferences().getInt("recommender_config", dr);
	}
	//Persistir version de JSON
	public void setJSONVersion(String key, long version_json){
		// The caller picks the key, so each JSON source can keep its own version number.
		persistLongForKey(key, version_json);
	}

	public long getJSONVersion(String key, long dr){
		return getPreferences().getLong(key, dr);
	}

	public void setHTMLVersion(long version_html){
		persistLongForKey("version_html", version_html);
	}

	/**
	 * dr is returned only when no HTML version has been stored.
	 */
	public long getHTMLVersion(long dr){
		return getPreferences().getLong("version_html", dr);
	}
	//Persistir version actual de App
	public void setCurrentVersionApp(String key, String version){
		// The key is supplied by the caller; getCurrentVerionApp must be given the same key to
		// read it back.
		persistStringForKey(key, version);
	}

	public String getCurrentVerionApp(String key, String dr){
		return getPreferences().getString(key, dr);
	}

	/**
	 * These three boolean pairs all write under keys chosen by the caller without a prefix, so
	 * passing the same key to any of them reads and writes the same entry.
	 */
	public void setTopItemAllowsToUpdate(String key, boolean value){
		persistBoolForKey(key,value);
	}

	public boolean getTopItemAllowsToUpdate(String key, boolean dr){
		return getPreferences().getBoolean(key, dr);
	}

	public void setSwitchHomeOrDetail(String key, boolean value){
		persistBoolForKey(key,value);
	}

	public boolean getSwitchHomeOrDetail(String key, boolean dr){
		return getPreferences().getBoolean(key, dr);
	}

	public void setItemAllowsToUpdate(String key, boolean value){
		persistBoolForKey(key,value);
	}

	public boolean getItemAllowsToUpdate(String key, boolean dr){
		return getPreferences().getBoolean(key, dr);
	}
	//Configuracion tutorial secciones
	public boolean getTutorial_sectionsConfig(){
		// A one-way flag: the only setter writes true, so once set it stays true.
		return getPreferences().getBoolean("tutorial_sectionsConfig", false);
	}

	public void setTutorial_sectionsConfigCompleted(){
		persistBoolForKey("tutorial_sectionsConfig", true);
	}

	public boolean getBannerFirstTime(){
		return getPreferences().getBoolean("banner_time", true);
	}

	/**
	 * Only ever writes false; with the default of true, getBannerFirstTime is true only until this
	 * has been called.
	 */
	public void setBannerFirstTime(){
		persistBoolForKey("banner_time", false);
	}
	
	public int getKeyToPush() {
		// Returns 0 when no push key has been stored.
		return getPreferences().getInt("key_to_push",0);
	}

	public void setKeyToPush(int number) {
		persistIntForKey("key_to_push", number);
	}
	
	public String getValueToPush() {
		return getPreferences().getString("value_to_push",null);
	}
	
	public void setValueToPush(String value_to_push) {
		persistStringForKey("value_to_push", value_to_push);
	}
	
	public String getIdPush(){
		return getPreferences().getString("id_push_mx",null);
	}
	
	public void setIdPush(String idPush){
		persistStringForKey("id_push_mx",idPush);
	}
	
	public int getLastAttemptUniqueId(){
		// Both attempt counters default to 1, not 0.
		return getPreferences().getInt("last_attempt_unique_id",1);
	}
	
	public void setLastAttemptUniqueId(int last_attempt_unique_id){
		persistIntForKey("last_attempt_unique_id",last_attempt_unique_id);
	}
	
	public void setDateStartCompletePeriodUniqueId(long period){
		// The period dates are stored as raw longs and read back as 0 when unset.
		persistLongForKey("date_unique_id", period);
	}
	
	public long getDateStartCompletePeriodUniqueId(){
		return getPreferences().getLong("date_unique_id",0);
	}
	
	public void setDateNoUsedApps(long period){
		persistLongForKey("date_no_used_apps", period);
	}
	
	public long getDateNoUsedApps(){
		return getPreferences().getLong("date_no_used_apps",0);
	}
	
	/**
	 * Only a stored flag: it reports what setisRunningServiceUniqueId last wrote and does not
	 * check a running service.
	 */
	public boolean isRunningServiceUniqueId(){
		return getPreferences().getBoolean("isRunningServiceUniqueId",false);
	}
	
	public void setisRunningServiceUniqueId(boolean isRunningServiceUniqueId){
		persistBoolForKey("isRunningServiceUniqueId", isRunningServiceUniqueId);
	}
	
	public int getLastAttemptNoUsedApps(){
		return getPreferences().getInt("no_used_apps",1);
	}
	
	public void setLastAttemptNoUsedApps(int NoUsedApps){
		persistIntForKey("no_used_apps",NoUsedApps);
	}
	
	
	public boolean isRunningServiceNoUsedApps(){
		return getPreferences().getBoolean("isRunningServiceNoUsedApps",false);
	}
	
	public void setisRunningServiceNoUsedApps(boolean isRunningServiceNoUsedApps){
		persistBoolForKey("isRunningServiceNoUsedApps", isRunningServiceNoUsedApps);
	}
	
	


/**
 * The current value must be read before either write, because it becomes the previous one.
 * Example: current 3, then calling with 5 gives previous 3 and current 5. On the first call ever,
 * previous becomes 0.
 */
public void setSectionAsCurrent(int idSection){
	int section = getPreferences().getInt("current_section_for_statistics",0);
	persistIntForKey("previous_section_for_statistics", section);
	persistIntForKey("current_section_for_statistics", idSection);
}
	
	public int getCurrentSection(){
			return getPreferences().getInt("current_section_for_statistics",0);
	}
	
	public int getPreviousSection() {
			return getPreferences().getInt("previous_section_for_statistics",0);
	}
	
	public boolean wasRegistryCompleted(){
		return getPreferences().getBoolean("registry_completed",false);
	}
	
	public void setRegistryCompleted(boolean isCompleted){
		persistBoolForKey("registry_completed", isCompleted);
	}
	
	//Guarda la variable de ventana inicial
	public void setInitialWindow(String initialWindow){
		persistStringForKey("initial_window", initialWindow);
	}
	
	//Obtiene la variable de ventana inicial
	public String getInitialWindow(){
		// Returns the string "0" when no initial window has been saved.
		return  getStringForKey("initial_window", "0");
	
	}
	//Guarda si se completo el registro para el MSISDN
	public void setMSISDNCompleted(boolean isCompleted){
		persistBoolForKey("complete_msisdn", isCompleted);
	}
	
	//Obtiene si se completo el registro para el MSISDN
	public boolean getMSISDNCompleted(){
		return getPreferences().getBoolean("complete_msisdn",false);
	}
	//Guarda si se completo el registro para el sim id
	public void setSIMIDCompleted(boolean isCompleted){
		persistBoolForKey("complete_simid", isCompleted);
		
	}
	//Obtiene si se completo el registro para el sim id
	public boolean getSIMIDCompleted(){
		return getPreferences().getBoolean("complete_simid",false);
	}
	
	//Guarda si se completo el registro para el IMEI
	public void setIMEICompleted(boolean isCompleted){
		persistBoolForKey("complete_imei", isCompleted);
	}
	
	//Obtiene si se completo el registro para el IMEI
	public boolean getIMEICompleted(){
		return getPreferences().getBoolean("complete_imei",false);
	}

	public void setTokenCompleted(boolean isCompleted) {
		persistBoolForKey("complete_token", isCompleted);
	}
	
	public boolean getTokenCompleted() {
		return getPreferences().getBoolean("complete_token", false);
	}
	
	public void setUserAgentCompleted(boolean isCompleted) {
		persistBoolForKey("complete_user_agent", isCompleted);
	}
	public boolean getUserAgentCompleted() {
		return getPreferences().getBoolean("complete_user_agent", false);
	}
	
	public void setIdContenedorCompleted(boolean isCompleted) {
		persistBoolForKey("complete_id_contenedor", isCompleted);
	}
	
	public boolean getIdContenedorCompleted() {
		return getPreferences().getBoolean("complete_id_contenedor", false);
	}
	
	public void setProfile(String profile){
		persistStringForKey("profile", profile);
	}
	
	public String getProfile(){
		//Por default se pone unknown.
		return getPreferences().getString("profile", UserProfile.UNKNOWN.getValue());
	}
	
	public void setProfileCache(long cacheTime){
		// Expects seconds, because getProfileCache multiplies by 1000 to get the
		// CACHE_DATE_BALANCE_INFO interval, e.g. 3600 gives 3,600,000 ms.
		persistLongForKey("profile_cache", cacheTime);
	}
	
	public long getProfileCache(){
		//Por default se pone un maximo de 365 dias (en segundos), se regresa en milisegundos.
		return getPreferences().getLong("profile_cache", 31536000) * 1000;
	}
	
	public void setAppPackage(String appPackage){
		persistStringForKey("app_package", appPackage);
	}
	
	public String getAppPackage(){
		// The resource default is looked up on every call, even when a value is stored, because
		// the argument is evaluated before getString runs. The same holds for the getters below.
		Context context = AppDelegate.getInstance().getApplicationContext();
		return getPreferences().getString("app_package", context.getResources().getString(R.string.str_paquete_app));
	}
	
	public void setUrlAppSite(String urlAppSite){
		persistStringForKey("url_app_site", urlAppSite);
	}
	
	public String getUrlAppSite() {
		Context context = AppDelegate.getInstance().getApplicationContext();
		return getPreferences().getString("url_app_site", context.getResources().getString(R.string.url_sitio_app));
	}
	
	public void setUrlAppIcon(String urlAppIcon){
		persistStringForKey("url_app_icon", urlAppIcon);
	}
	
	public String getUrlAppIcon(){
		Context context = AppDelegate.getInstance().getApplicationContext();
		return getPreferences().getString("url_app_icon", context.getResources().getString(R.string.ic_app_default));
	}
	
	public void setTxtFooterMain(String txtFooterMain){
		persistStringForKey("txt_footer_main", txtFooterMain);
	}
	
	public String getTxtFooterMain(){
		Context context = AppDelegate.getInstance().getApplicationContext();
		return getPreferences().getString("txt_footer_main", context.getResources().getString(R.string.str_txt_balance));
	}
		
	public void setUrlUpdateIcon(String urlUpdateIcon){
		persistStringForKey("url_update_icon", urlUpdateIcon);
	}
	
	public String getUrlUpdateIcon(){
		Context context = AppDelegate.getInstance().getApplicationContext();
		return getPreferences().getString("url_update_icon", context.getResources().getString(R.string.str_url_update_icon));
	}
	
	public void setTxtFooterUpdate(String txtFooterUpdate){
		persistStringForKey("txt_footer_update", txtFooterUpdate);
	}
	
	public String getTxtFooterUpdate(){
		Context context = AppDelegate.getInstance().getApplicationContext();
		return getPreferences().getString("txt_footer_update", context.getResources().getString(R.string.str_txt_saldo));
	}
	
	/**
	 * Stored as text in whatever format the caller uses; getOpenDate returns null until set.
	 */
	public void setOpenDate(String date){
		persistStringForKey("open_date", date);
	}
	
	public String getOpenDate(){
		return getPreferences().getString("open_date", null);
	}
	
	public void setChangeSIM(boolean isChangingSIM){
		persistBoolForKey("change_sim", isChangingSIM);
	}
	
	/**
	 * Defaults to false when no SIM change has been stored.
	 */
	public boolean getChangeSIM(){
		return getPreferences().getBoolean("change_sim", false);
	}
	
	private SharedPreferences getPreferences(){
		// Looked up again on each call; within a process the framework hands back the same cached
		// instance for the default file.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		return prefs;
	}

	/**
	 * Each persist helper opens its own editor and commits it synchronously, so every setter is a
	 * separate write to storage.
	 */
	private void persistBoolForKey(String key, boolean value){
		SharedPreferences prefs = getPreferences();

		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key,value);
		edit.commit();
	}

	private void persistIntForKey(String key, int value){
		SharedPreferences prefs = getPreferences();

		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key,value);
		edit.commit();
	}

	private void persistStringForKey(String key, String value){
		SharedPreferences prefs = getPreferences();

		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key,value);
		edit.commit();
	}
	
	/**
	 * Returns dr when the key is absent; only getInitialWindow uses this helper.
	 */
	private String getStringForKey(String key, String dr){
		SharedPreferences prefs = getPreferences();

		return prefs.getString(key,dr);
	}
	
	/**
	 * Callers pass primitive longs, which are boxed here and unboxed again by putLong.
	 */
	private void persistLongForKey(String key, Long value){
		SharedPreferences prefs = getPreferences();

		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(key,value);
		edit.commit();
	}
	
	/**
	 * Returns dr when the key is absent; used by the cache-date methods with 0.
	 */
	private long getLongForKey(String key, long dr){
		SharedPreferences prefs = getPreferences();

		return prefs.getLong(key,dr);
	}
	
	//Guardado de variable userAgent
		private String userAgent;
		
		/**
		 * Resolves the user agent in three steps: the field cached in this instance, then the
		 * stored "userAgent" entry, then a new WebView's default string, which is cut and saved.
		 * Later calls on the same instance skip the preference read.
		 */
		public String getUserAgent() {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppDelegate.getInstance().getApplicationContext());
			// The field is per instance, so a new UserPreferences reads the stored entry once
			// before caching it.
			if(userAgent == null) {
				userAgent = prefs.getString("userAgent", null);
				if(userAgent == null) {
					WebView webView;
					webView = new WebView(AppDelegate.getInstance().getApplicationContext());
					userAgent = webView.getSettings().getUserAgentString();
					//Se guarda el user agent hasta antes de "Build"
					int buildIndex = userAgent.indexOf("Build");
					String userCorrect = buildIndex >= 0 ? userAgent.substring(0, buildIndex) : userAgent;
					
					// Only the cut string is persisted, and the field keeps the same cut string, so
					// this instance and later ones return the same text.
					userAgent = userCorrect;
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("userAgent", userCorrect);
					editor.commit();
				}
			}
			return userAgent;
		}
	
	/**
	 * An in-memory copy of the id that setUserId also stores under "userId".
	 */
	private Long mUserId;
	
	/**
	 * Sets the field and stores the id under "userId" in the application context's default
	 * preferences, not through mContext.
	 */
	public void setUserId(long userId) {
		mUserId = userId;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppDelegate.getInstance().getApplicationContext());
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("userId",userId);
		edit.commit();
	}
}
