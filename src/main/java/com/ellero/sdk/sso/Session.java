package com.ellero.sdk.sso;

import android.content.Context;

import com.ellero.sdk.sso.smsso.SMSsoAppType;

/**
 * Maneja los credenciales de la cuenta de usuario
 *
 */
public class Session {
	/** Nombre de usuario (típicamente un número) */
	public String username;
	/** Password (tipo B únicamente) */
	public String password;
	/** Indica si la sesión es válida */
	public boolean isValid;

    /**
     * Verifica si existe una sesión activa, devolviendo sus
     * credenciales en caso de sí existir o null en caso contrario.
     */
    public static Session getActiveSession(Context applicationContext) {
    	// The app type decides what counts as a session. Type A needs only the phone, while type B
    	// needs full credentials and also returns the password. Other types, or missing data, give
    	// null. A session whose cookie has expired is still returned, with isValid false.
    	CookieManager mgr = CookieManager.getInstance(applicationContext);

        SMSsoAppType type = mgr.getAppType();
        if(type == SMSsoAppType.A) {
        	if(mgr.hasPhoneData()) {
        		Session session = new Session();
        		session.username = mgr.getPhone();
                session.isValid = mgr.isCookieValid();
        		return session;
        	}
        } else if(type == SMSsoAppType.B) {
        	if(mgr.hasCredentials()) {
        		Session session = new Session();
        		session.username = mgr.getPhone();
        		session.password = mgr.getSsoPass();
                session.isValid = mgr.isCookieValid();
        		return session;
        	}
        }

        return null;
    }

}
