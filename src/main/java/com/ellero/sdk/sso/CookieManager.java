package com.ellero.sdk.sso;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.PreferenceObfuscator;
import com.ellero.sdk.sso.smsso.SMSsoAppType;
import com.ellero.sdk.sso.utils.DateUtils;
import com.ellero.sdk.sso.utils.Tools;
import com.wbtech.ums.UmsAgent;

import java.text.ParseException;
import java.util.Date;

/**
 * Se encarga de guardar y obtener datos en "cookies".
 * Tipo singleton
 */

public final class CookieManager {
    //Una bandera que funciona como booleano para saber si se debe imprimir 
    //o no mensajes de tipo debug
    private static final boolean DEBUG_COOKIE_MANAGER = true;
    //Cadena constante que se utilizará como el SharedPreferences
    private static final String ARCH_PREF = "com.ellero.sdk.sso.cookie";
    //Las contantes qeu se utilizan para guardar la información
    private static final String APP_TYPE = "app_type";
    private static final String USER_PHONE = "user_phone";
    private static final String PASS_SID = "pass_sid";
    private static final String USER_PASS = "user_pass";
    private static final String USER_NAME = "user_name";
    private static final String USER_LAST_NAME = "user_last_name";
    private static final String USER_MAIL = "user_mail";
    private static final String COOKIE_DATE = "cookie_date";
    private static final String COOKIE_VALIDITY = "cookie_validity";
    private static final String BLOCKAGE_DATE = "_blockage_date";
    private static final String BLOCKAGE_TIME_LIMIT = "_blockage_time_limit";
    private static final String MAX_ATTEMPTS = "_max_attempts";
    private static final String ATTEMPTS_SO_FAR = "_attempts_so_far";
    private static final String COBUB_INITIALIZED = "cobub_initialized";
    private static final String MSISDN_SENT = "msisdn_sent";
    //La única instancia de esta clase;
    //se usa para lograr el singleton de esta clase
    private static CookieManager sInstance = null;
    //Un objeto que se utiliza para guardar/obtener la información de "cookies"
    private SharedPreferences spForData;
    
    //Valor de ejemplo; debe reemplazarse por la sal real
    private static final byte[] SALT = new byte[] {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
        17, 18, 19
    };
    
    /**
     * SHA-512 of the stored PASS_SID is compared against this value in getSsoPass. A match makes
     * getSsoPass return the stored password unhashed instead of its SHA-256.
     */
    private static final String SDK_SID = "220353795f29de145a38ed88a5e8f3fee086504c215fa303e2bb2097d148b78e96e32598f20e50b2079efce3ab63afd86b83be8b912888fd81700fad35ae9003";

    /**
     * Every read and write goes through this wrapper except clearCookie, which clears spForData
     * directly. Values are therefore stored encrypted and are read back as strings.
     */
    private PreferenceObfuscator obfuscator;
    
    //El constructor realiza la inicialización de los principales elementos de la clase
    private CookieManager(Context context) {
        if(context==null) {
            context = SMSso.getInstance().getInvokingActivity();
        }
        
        //Inicialización del spForData
        spForData = context.getSharedPreferences(ARCH_PREF, Context.MODE_PRIVATE);

        String android_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        obfuscator = new PreferenceObfuscator(
                spForData,
                new AESObfuscator(SALT, context.getPackageName(), android_id));
        // The invoking activity's resources are preferred over the passed context. When the host
        // app defines a string named "app.sid", it is saved as PASS_SID on construction.
        // getIdentifier returns 0 when there is no such resource, and then nothing is saved.
        Context ctx = SMSso.getInstance().getInvokingActivity() != null ? SMSso.getInstance().getInvokingActivity() : context;
        if(ctx != null){
            int fieldId = 0;
            Resources res = ctx.getResources();
            if(res != null)
                fieldId = res.getIdentifier("app.sid", "string", ctx.getPackageName());
            if(fieldId != 0)
                savePassSid(ctx.getResources().getString(fieldId));
        }
    }
    
    //Método para regresar una referencia a la clase;
    //en caso de que no se haya inicializado la clase anteriormente, lo hace
    protected synchronized static CookieManager getInstance(Context context) {
        // Only the first call with a non-null context creates the instance. A null context before
        // that returns null without creating anything, and later calls ignore their context. The
        // method is synchronized so that two threads cannot build two instances.
        CookieManager cManager = null;
        if (sInstance != null) {
            cManager = sInstance;
        } else {
            if(context!=null){
                sInstance = new CookieManager(context);
            }
            cManager = sInstance != null ? sInstance : null;
        }
        return cManager;
    }

    //Método para saber si aún existen cookies con la información del usuario o no
    protected boolean isCookieValid() {

        // Both times are truncated to whole seconds, and COOKIE_VALIDITY is read as seconds. For
        // example, a cookie saved 100 s ago with a validity of 3600 is valid. Validity defaults to
        // 0, so until updateCookieValidity stores a positive value the cookie is never valid.
        boolean cookieValida = false;
        //Fecha en que se guardó la cookie;
        //Si existe entonces se obtiene de cookie,
        //si no, queda en null
        Date cookieDate = null;
        
        // A missing or unparsable COOKIE_DATE leaves cookieDate null, which counts as no cookie.
        String dateAsString = obfuscator.getString(COOKIE_DATE, null);
        if(dateAsString != null) {
            try {
                cookieDate = DateUtils.dateFromCookie(dateAsString);
            } catch (ParseException e) {
                e.printStackTrace();
                
            }
            
        }
        
        //Si la fecha de la cookie existe:
        if (cookieDate != null) {
            
            //Obtiene la diferencia entre el tiempo actual y el tiempo incicial
            long diff = ((new Date()).getTime() / 1000) - (cookieDate.getTime() / 1000);
            //Vigencia de la cookie
            long cookieValidity = getCookieValidity();
            
            //Se compara lo obtenido como vigencia con la diferencia de tiempo obtenida
            if (diff < cookieValidity) {
                //Si es menor, entonces se sabe que la cookie está vigente
                cookieValida = true;
                if (DEBUG_COOKIE_MANAGER) {
                    log("Cookie Vigente");
                }
            }
        } else {
            //Si no, entonces quiere decir que no hay cookies
            if (DEBUG_COOKIE_MANAGER) {
                // This is logged only when there is no usable date. A cookie whose date has passed
                // returns false without logging.
                log("Cookie Caducada");
            }
        }
        //Se regresa el valor de la evaluación
        return cookieValida;
    }

    //Método para define si existe un bloqueo para ese teléfono
    protected boolean isBlockageActive(String phone) {
        // Blockage data is kept per phone under keys made by appending a suffix, e.g. phone
        // "5512345678" gives "5512345678_blockage_date". With no stored limit the limit is 0, so
        // the blockage is never active.
        boolean blockageActive = false;
        String dateWhenBlockWasSetForStoring = obfuscator.getString(phone+BLOCKAGE_DATE, null);
        //Si el bloqueo existe entonces se obtiene la fecha en la que
        //se inició el bloqueo.
        //Sino, la fecha es vacía
        Date dateWhenBlockWasSet = null;
        if(dateWhenBlockWasSetForStoring != null) {
                try {
                    dateWhenBlockWasSet = DateUtils.dateFromCookie(dateWhenBlockWasSetForStoring);
                } catch (ParseException e) {
                    e.printStackTrace();
                    
                }
                
        }
        
        if (dateWhenBlockWasSet != null) {
            // This is in seconds, like isCookieValid. A block set 120 s ago with a limit of 300 is
            // still active.
            long timeDifference = (((new Date()).getTime() / 1000) - (dateWhenBlockWasSet.getTime() / 1000));
            long blockageTimeLimit = getBlockageLimit(phone);
            if(timeDifference < blockageTimeLimit) {
                blockageActive = true;
                if(DEBUG_COOKIE_MANAGER) {
                    log("Bloqueo In App Activo");
                }
            }
        } else {
            //Si no, entonces quiere decir que no hay bloqueo
            if (DEBUG_COOKIE_MANAGER) {
                log("Sin bloqueo In App");
            }
        }
        //Regresa la evaluación
        return blockageActive;
    }
    
    //Método para obtener el tiempo restante de bloqueo
    protected long getRemainingBlockageTime(String phone) {
        
        //Definir si en realidad existe un bloqueo al momento de introducir el teléfono
        String dateWhenBlockWasSetForStoring = obfuscator.getString(phone+BLOCKAGE_DATE, null);
        // No block date stored for this phone means there is nothing left to wait.
        if(dateWhenBlockWasSetForStoring==null) {
            return 0;
        }
        
        //Fecha en que se inició el bloqueo en caso de que exista
        Date dateWhenBlockWasSet = null;
                try {
                    dateWhenBlockWasSet = DateUtils.dateFromCookie(dateWhenBlockWasSetForStoring);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
        
        // The result stays 0 when the date cannot be parsed or the block has expired. With a limit
        // of 300 and 120 s elapsed, 180 is returned.
        long timeGap = 0;
        if (dateWhenBlockWasSet != null) {
            //Checamos si el usuario actual todavía está en bloqueo
            
            long timeDifference = (((new Date()).getTime() / 1000) - (dateWhenBlockWasSet.getTime() / 1000));
            //Duración total del bloqueo
            long blockageTimeLimit = getBlockageLimit(phone);
            
            if(timeDifference < blockageTimeLimit) {
                timeGap = blockageTimeLimit-timeDifference;
            }
        }
        return timeGap;
    }

    /**
     * The limit must be read before clearCookie, which wipes every key including this phone's
     * limit; it is written back afterwards and the block starts now. All stored credentials, dates
     * and attempt counters are lost, apart from the two flags clearCookie keeps.
     */
    protected void doInAppBlockage(String phone) {
        Long blockageLimitBackup = getBlockageLimit(phone);
        clearCookie();
        setBlockageLimit(phone, blockageLimitBackup);
        setBlockageDate(phone);
        log("Se inicia bloqueo In App");
    }
    
    //Método para obtener el tipo de autenticación que se utilizará en los servicios
    protected SMSsoAppType getAppType() {
        SMSsoAppType appType;
        // Only the exact name of A yields A. A missing or any other value falls back to B.
        String appTypeString = obfuscator.getString(APP_TYPE, null);
        if(appTypeString != null) {
            if (appTypeString.equals(SMSsoAppType.A.name())) {
                appType = SMSsoAppType.A;
            } else {
                appType = SMSsoAppType.B;
            }
        } else {
            appType = SMSsoAppType.B;
        }
        return appType;
    }

    //Método para obtener el SID
    protected String getSsoPass() {
        String ssoPass;
        
        // The "app.sid" resource is re-read and saved on every call, so a value in the host app's
        // resources replaces the stored one. This also restores PASS_SID after clearCookie.
        Activity activity = SMSso.getInstance().getInvokingActivity();
        if(activity != null) {
            int fieldId = 0;
            Resources res = activity.getResources();
            if(res != null)
                fieldId = res.getIdentifier("app.sid", "string", activity.getPackageName());
            if(fieldId != 0)
                savePassSid(res.getString(fieldId));
        }
        // If the stored SID hashes to SDK_SID, the raw stored password is returned. In every other
        // case (no SID, hash returned null, mismatch) the SHA-256 of the password is returned, or
        // null when no password is stored.
        String candidateSidFromStorage = obfuscator.getString(PASS_SID, null);
        if(candidateSidFromStorage != null) {
            String actualSid = Tools.computeHash(candidateSidFromStorage, "SHA-512");
            if(actualSid!=null) {
                if(actualSid.compareTo(SDK_SID)==0) {
                    ssoPass = obfuscator.getString(USER_PASS, null);
                } else {
                    ssoPass = getTokenPass();
                }
            } else {
                ssoPass = getTokenPass();
            }
        } else {
            ssoPass = getTokenPass();
        }
        return ssoPass;
    }

    //Método para obtener un hash de la contraseña
    protected String getTokenPass() {
        
        // Null when no password has been saved.
        String password = obfuscator.getString(USER_PASS, null);
        String token = null;
        if(password != null){
            token = Tools.computeHash(password, "SHA-256");
        }
        return token;
    }

    //Método para obtener la contraseña sin hash
    protected String getPass() {
        return obfuscator.getString(USER_PASS, null);
    }

    //Método para obtener el teléfono
    protected String getPhone() {
        return obfuscator.getString(USER_PHONE, null);
    }

    //Método para obtener el nombre
    protected String getUserName() {
        return obfuscator.getString(USER_NAME, null);
    }

    //Método para obtener el apellido
    protected String getUserLastName() {
        return obfuscator.getString(USER_LAST_NAME, null);
    }
    
    //Método para obtener el correo
    protected String getUserMail() {
        return obfuscator.getString(USER_MAIL, null);
    }

    //Método para obtener el tiempo de vigencia de un SID
    protected long getCookieValidity() {
        long cookieValidity;
        // The value is stored as a decimal string and "0" is the default when missing or
        // unreadable. Stored text that is not a number makes Long.parseLong throw
        // NumberFormatException.
        String cookieValidityString = obfuscator.getString(COOKIE_VALIDITY, "0");
        cookieValidity = Long.parseLong(cookieValidityString);

        return cookieValidity;
    }

    //Método para obtener el tiempo de vigencia de un bloqueo teléfono
    protected long getBlockageLimit(String phone) {
        long blockageLimit;
        // Per-phone key. 0 when no limit was set for this phone, which makes any blockage
        // inactive.
        String blockageLimitString = obfuscator.getString(phone+BLOCKAGE_TIME_LIMIT, "0");
        blockageLimit = Long.parseLong(blockageLimitString);

        return blockageLimit;
    }

    //Método para obtener el número máximo de cantidad de intentos por teléfono
    protected int maxAttempts(String phone) {
        int cantAttempts;
        // Per-phone key with a default of 0. The same parse rule applies as for the other numeric
        // values.
        String maxAttemptsAsString = obfuscator.getString(phone+MAX_ATTEMPTS, "0");
        cantAttempts = Integer.parseInt(maxAttemptsAsString);
        return cantAttempts;
    }

    //Método para obtener la cantidad de intentos de sesión por teléfono hasta el momento
    protected int attemptsSoFar(String phone) {
        int cantAttempts;
        String attemptsSoFarAsString = obfuscator.getString(phone+ATTEMPTS_SO_FAR, "0");
        cantAttempts = Integer.parseInt(attemptsSoFarAsString);
        return cantAttempts;
    }

    /**
     * Flags are stored as "1". A missing value or anything else counts as false.
     */
    public boolean wasCobubInitialized() {
        return obfuscator.getString(COBUB_INITIALIZED, "0").equals("1");
    }
    
    public boolean wasMsisdnSent() {
        return obfuscator.getString(MSISDN_SENT, "0").equals("1");
    }

    //Método para guardar la cantidad de intentos de sesión que se permite por teléfono
    protected void setMaxAttempts(String phone, int maxAttempts) {
        String toBeSaved = Integer.toString(maxAttempts);
        obfuscator.putString(phone + MAX_ATTEMPTS, toBeSaved);
        // Every setter commits immediately and synchronously, so each value is on disk before the
        // method returns.
        obfuscator.commit();

        if (DEBUG_COOKIE_MANAGER) {
            log("Número máximo de intentos de autenticación: " + toBeSaved);
        }
    }
    
    public void setCobubInitialized() {
        obfuscator.putString(COBUB_INITIALIZED, "1");
        obfuscator.commit();
    }
    
    public void setMsisdnSent() {
        obfuscator.putString(MSISDN_SENT, "1");
        obfuscator.commit();
    }

    //Método para definir cuándo se debe de incrementar la cantidad de intentos realizados
    //en caso de que se realice uno
    protected void addOneAttempt(String phone) {
        // The counter starts from 0 when none is stored, so a stored "2" becomes "3".
        int attemptsAddress = attemptsSoFar(phone);
        int attemptsSoFar = attemptsAddress + 1;
        String toBeSaved = Integer.toString(attemptsSoFar);
        obfuscator.putString(phone + ATTEMPTS_SO_FAR, toBeSaved);
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("Intentos de autenticación hasta ahora: " + toBeSaved);
        }
    }

    protected void resetAttempts(String phone) {
        String toBeSaved = "0";
        obfuscator.putString(phone + ATTEMPTS_SO_FAR, toBeSaved);
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("Intentos de autenticación hasta ahora restablecidos");
        }
    }

    //Método para definir el tipo de autenticación que se realizará
    protected void saveAppType(SMSsoAppType appType) {
        obfuscator.putString(APP_TYPE, appType.name());
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("App type guardado: " + appType);
        }
    }

    //Método para la contraseña
    protected void savePass(String pass) {
        obfuscator.putString(USER_PASS, pass);
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("Contraseña guardada");
        }
    }
    
    protected void savePassSid(String pass) {
        obfuscator.putString(PASS_SID, pass);
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("SID guardada");
        }
    }

    //Método para guardar el teléfono introducido por el usuario para un servicio
    protected void savePhone(String phone) {
        obfuscator.putString(USER_PHONE, phone);
        obfuscator.commit();
        // The phone is posted as a tag only the first time. MSISDN_SENT survives clearCookie, so
        // later phones are not posted again.
        if(!wasMsisdnSent()) {
        	//Se manda el telefono via UMS tags a Cobub
        	UmsAgent.postTags(SMSso.getInstance().getInvokingActivity(), "MSISDN:"+phone);
        	setMsisdnSent();
        }
        if (DEBUG_COOKIE_MANAGER) {
            log("Teléfono guardado");
        }
    }

    //Método para guardar el nombre del usuario
    protected void saveName(String name) {
        obfuscator.putString(USER_NAME, name);
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("Nombre guardado");
        }
    }
    
    
    
    //Método para guardar el apellido del usuario
    protected void saveLastName(String lastName) {
        obfuscator.putString(USER_LAST_NAME, lastName);
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("Apellido guardado");
        }
    }
    
    protected void saveMail(String userMail) {
        obfuscator.putString(USER_MAIL, userMail);
        obfuscator.commit();
        
        if (DEBUG_COOKIE_MANAGER) {
            log("Correo guardado");
        }
    }
    
    //Método para definir el la fecha actual de vigencia del SID
    protected void updateCookieDate() {
        Date now = new Date();
        // The format written by formatForCookieStorage must be readable by dateFromCookie.
        // Otherwise isCookieValid treats the cookie as absent.
        String toBeSaved = DateUtils.formatForCookieStorage(now);
        obfuscator.putString(COOKIE_DATE, toBeSaved);
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("Fecha de Cookies actualizada: " + toBeSaved);
        }
    }
    
    //Método para definir a partir de cuando se bloquea 
    protected void setBlockageDate(String phone) {
        Date now = new Date();
        String toBeSaved = DateUtils.formatForCookieStorage(now);
        // The same format rule applies here. The start time is kept per phone and read back by
        // isBlockageActive and getRemainingBlockageTime.
        obfuscator.putString(phone + BLOCKAGE_DATE, toBeSaved);
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("Fecha de bloqueo actualizada: " + toBeSaved);
        }
    }

    //Método para guardar el tiempo de vigencia de un SID
    protected void updateCookieValidity(long cookieValidity) {
        String toBeSaved = String.valueOf(cookieValidity);
        obfuscator.putString(COOKIE_VALIDITY, toBeSaved);
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("Vigencia de cookies actualizada: " + toBeSaved);
        }
    }

    //Método para guardar el tiempo que durará un bloqueo
    protected void setBlockageLimit(String phone, long changeLimit) {
        String toBeSaved = String.valueOf(changeLimit);
        obfuscator.putString(phone + BLOCKAGE_TIME_LIMIT, toBeSaved);
        obfuscator.commit();
        if (DEBUG_COOKIE_MANAGER) {
            log("Límite de bloqueo actualizado: " + toBeSaved);
        }
    }

    //Método para saber si hay contraseña en Cookies
    protected boolean hasPassData() {
        return getPass() != null;
    }
    
    //Método para saber si hay teléfono en Cookies
    protected boolean hasPhoneData() {
        return getPhone() != null;
    }
    
    //Método para saber si hay contraseña y teléfono en Cookies
    protected boolean hasCredentials() {
        // Both a password and a phone must be stored.
        return hasPassData() && hasPhoneData();
    }

    //Método para eliminar los datos de Cookies
    protected void clearCookie() {
    	// Both flags are read before the clear and rewritten after it. Everything else in the file
    	// is removed: credentials, PASS_SID, dates, and per-phone attempts and limits.
    	String statusCobubInitialized = obfuscator.getString(COBUB_INITIALIZED, "0");
    	String statusMsisdnSent = obfuscator.getString(MSISDN_SENT, "0");
        SharedPreferences.Editor spe = spForData.edit();
        spe.clear();
        spe.commit();
        CobubUtils.clearAll();
        if(statusCobubInitialized.equals("1")) {
        	setCobubInitialized();
        }
        if(statusMsisdnSent.equals("1")) {
        	setMsisdnSent();
        }
        if (DEBUG_COOKIE_MANAGER) {
            log("Cookies eliminadas");
        }
    }

    //Método para imprimir los logs
    private void log(String s) {
        // All messages use warning level and one fixed tag. DEBUG_COOKIE_MANAGER is a constant
        // true, so every guarded call logs.
        Log.w("SDK Autenticación", s);
    }
}
