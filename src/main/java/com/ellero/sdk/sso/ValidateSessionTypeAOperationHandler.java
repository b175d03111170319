/*
 * Validates a type A session with two chained network calls and reports the outcome to SMSso as
 * the ValidateSessionTypeA action. A successful operation 6 returns the MSISDN, which is stored in
 * a field before operation 13 is started with this same handler. When 13 succeeds, that number is
 * saved, the cookie date is refreshed and validity is set from the returned session time, then
 * success is reported. A null MSISDN or a failure of either call reports failure, and cancellation
 * cancels the action. Each outcome also logs an analytics event.
 */
package com.ellero.sdk.sso;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ellero.sdk.sso.io.NetworkOperationHandler;
import com.ellero.sdk.sso.io.ServerResponse;
import com.ellero.sdk.sso.model.MSISDN;
import com.ellero.sdk.sso.model.jwm.JWMAppInfoResponse;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.statistics.Events;
import com.wbtech.ums.UmsAgent;

public class ValidateSessionTypeAOperationHandler extends NetworkOperationHandler {
    public String userPhone;
    /**
     * Set by operation 6 and read when 13 completes, so 13 depends on 6 having run first on this
     * same instance.
     */
    private String msisdn;

    /**
     * Used as the context for events and the cookie manager. The checks below fall back to SMSso's
     * invoking activity when it is null.
     */
    private Activity activity;

    private int errorCode;
    private String errorMessage;

	public ValidateSessionTypeAOperationHandler(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * Both waiting-message overrides are empty, so no waiting message is shown for these calls.
	 */
	@Override
	public void dismissWaitingMessageForOperation(int operation) {
	}

	@Override
	public void showWaitingMessageForOperation(int operation) {
	}

	@Override
	public void processNetworkResponse(Object response, int operation) {
        // 6: obtención de MSISDN, 13: información de la aplicación
        if (operation == 6) {
            MSISDN msisdnResponse = (MSISDN)response;
            msisdn = msisdnResponse.telephone;

            if(msisdn != null) {
            	Log.d("SDK Autenticación", "Éxito al obtener MSISDN");

                // Operation 13 takes no parameters and reports back to this handler, which
                // continues the chain.
                SMSso.getInstance().doNetworkOperation(13, null, this);

                // Uses activity if set, else the invoking activity, else null. The same choice is
                // repeated for each event below.
                Context cntext = null;
                if(activity != null){
                	cntext = activity;
                }else if(SMSso.getInstance().getInvokingActivity() != null){
                	cntext = SMSso.getInstance().getInvokingActivity();	
                }
    	        UmsAgent.onEvent(cntext, Events.msisdn_ok.toString());
    	        
                // Post Tag - Número telefónico
    	        if(!SMSso.getInstance().getCookieManager(activity).wasMsisdnSent()){
		            UmsAgent.postTags(SMSso.getInstance().getInvokingActivity(), "MSISDN:"+msisdn);
		            SMSso.getInstance().getCookieManager(activity).setMsisdnSent();
    	        }
            } else {
                // msisdn is null here, so the failure is reported with a null phone and code -1.
                ActionResponse action_response = new ActionResponse(-1, msisdn, "Fallo al obtener MSISDN", false);
                SMSso.getInstance().processFromAction(SMSsoAction.ValidateSessionTypeA, action_response);
                
                Context cntext = null;
                if(activity != null){
                	cntext = activity;
                }else if(SMSso.getInstance().getInvokingActivity() != null){
                	cntext = SMSso.getInstance().getInvokingActivity();	
                }
    	        UmsAgent.onEvent(cntext, Events.msisdn_fail.toString());                
            }
        } else if (operation == 13) {
                JWMAppInfoResponse loginTypeAResponse = (JWMAppInfoResponse)response;
                SMSso.getInstance().getCookieManager(activity).savePhone(msisdn);
                SMSso.getInstance().getCookieManager(activity).updateCookieDate();
                // Validity is refreshed from the sessionTime that operation 13 returned.
                SMSso.getInstance().getCookieManager(activity).updateCookieValidity(loginTypeAResponse.sessionTime);

                // Success is reported with code 0 and the MSISDN obtained earlier.
                ActionResponse action_response = new ActionResponse(0, msisdn, "Autenticación correcta", true);
                SMSso.getInstance().processFromAction(SMSsoAction.ValidateSessionTypeA, action_response);
                
                Context cntext = null;
                if(activity != null){
                	cntext = activity;
                }else if(SMSso.getInstance().getInvokingActivity() != null){
                	cntext = SMSso.getInstance().getInvokingActivity();	
                }
    	        UmsAgent.onEvent(cntext, Events.app_info_ok.toString());                        
        }
	}

	@Override
	public void processErroedResponseForOperation(ServerResponse response, int operation) {
        errorCode = response.getMessageCode();
        errorMessage = response.getMessageText();
        if (response.getMessageText() != null && response.getMessageText().length() > 0) {
			// A literal "null" text from the server is replaced by a generic service error
			// message.
			if(response.getMessageText().equals("null")){
				errorMessage = "Error en el servicio";
			}else{
				errorMessage = response.getMessageText();
			}
		} else {
			errorMessage = "Por el momento el servicio no está disponible, intenta más tarde. Gracias.";
		}
        
        // Both failures pass the server code and the cleaned message to SMSso. They differ only in
        // the event logged.
        if (operation == 6) {
        	Log.d("SDK Autenticación", "Fallo al obtener MSISDN");
        	
			ActionResponse action_response = new ActionResponse(errorCode, errorMessage, false);
		    SMSso.getInstance().processFromAction(SMSsoAction.ValidateSessionTypeA, action_response);

		    Context cntext = null;
            if(activity != null){
            	cntext = activity;
            }else if(SMSso.getInstance().getInvokingActivity() != null){
            	cntext = SMSso.getInstance().getInvokingActivity();	
            }
	        UmsAgent.onEvent(cntext, Events.msisdn_fail.toString());
		} else if (operation == 13) {
		    ActionResponse action_response = new ActionResponse(errorCode, errorMessage, false);
		    SMSso.getInstance().processFromAction(SMSsoAction.ValidateSessionTypeA, action_response);

		    Context cntext = null;
            if(activity != null){
            	cntext = activity;
            }else if(SMSso.getInstance().getInvokingActivity() != null){
            	cntext = SMSso.getInstance().getInvokingActivity();	
            }
	        UmsAgent.onEvent(cntext, Events.app_info_fail.toString()); 			
		}
	}

    @Override
    public void processCancelledResponseForOperation(int operation) {
        // A cancelled call of either operation cancels the whole ValidateSessionTypeA action.
        SMSso.getInstance().cancelAction(SMSsoAction.ValidateSessionTypeA);
    }
}
