/*
 * Shows the login form, checks the typed number and password, and starts the login network call
 * through a LoginOperationHandler built for the Login action, which then owns the outcome. Layout
 * and banner art depend on device size and theme, and an optional host-app drawable takes
 * precedence. While the screen is visible, a three-image crossfade loops behind the banner. Exits
 * without a login, such as a lost invoking activity or Back, report a -10101 Login failure to
 * SMSso, and each lifecycle stop and finish ends the background animation.
 */
package com.ellero.sdk.sso;

import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.smsso.SMSsoTheme;
import com.ellero.sdk.sso.ui.app.BaseActivity;
import com.ellero.sdk.sso.utils.DateUtils;
import com.ellero.sdk.sso.utils.ImageSizeLogic;
import com.ellero.sdk.sso.utils.Tools;
import com.wbtech.ums.UmsAgent;

import java.util.Hashtable;
import java.util.List;

/**
 * <p>
 * Este clase se encarga de mostrar los campos necesarios para permitir al usuario
 * autenticarse con su número de telefono y su contraseña.
 */
public final class LoginVC extends BaseActivity
{
	/**
	 * Sent as the message of the failure reply when onCreate finds no invoking activity.
	 */
	private static final String NO_ACTIVITY = "invoking_activity_null";
	private EditText phoneNumberField, passwordField;
	/**
	 * Created with the field as an interactive handler: it shows the waiting message, may redirect
	 * to registration and closes this activity on success.
	 */
	private LoginOperationHandler loginOperationHandler = new LoginOperationHandler(this, SMSsoAction.Login);	
	private ValueAnimator backgroundAnimation;
    
    @Override
	protected void onCreate (Bundle savedInstanceState) 
    {
		if(Tools.isTabletDevice(this))
		{
			if(SMSso.getTheme()==SMSsoTheme.Telcel)
			{
				super.onCreate( savedInstanceState, R.layout.scr_login_tablet_mitelcel, true );
			}
			else	
			{
				super.onCreate( savedInstanceState, R.layout.scr_login_tablet, true );
			}
			
			
			RelativeLayout bannerLogin = (RelativeLayout)findViewById(R.id.bannerLogin);
	        
	        // getIdentifier returns 0 when the app package has no drawable by that name. A
	        // host-supplied background therefore wins, and the theme's bundled image is the
	        // fallback.
	        int checkExistenceForTablets = this.getResources().getIdentifier("background_login_tablet", "drawable", this.getPackageName() );
	    	if (checkExistenceForTablets != 0)
	    	{
	    	    bannerLogin.setBackgroundResource( checkExistenceForTablets );
	    	}
	    	else
	    	{
	    		if(SMSso.getTheme()==SMSsoTheme.Telcel)
				{
	    			bannerLogin.setBackgroundResource( R.drawable.fondo_telcel_tablet );
				}
	    		else
	    		{
	    			bannerLogin.setBackgroundResource( R.drawable.fondo_claro_tablet );
	    		}
	    		
	    		
			}
		}
		else
		{
			if(SMSso.getTheme()==SMSsoTheme.Telcel)
			{
				super.onCreate( savedInstanceState, R.layout.scr_login_mitelcel, true );
			}
			else
			{
				super.onCreate( savedInstanceState, R.layout.scr_login, true );
			}
			
			
			RelativeLayout bannerLogin = (RelativeLayout)findViewById(R.id.bannerLogin);
			
	    	// Same lookup as in the tablet branch, using the phone resource name.
	    	int checkExistenceForPhones = this.getResources().getIdentifier("background_login", "drawable", this.getPackageName() );
	    	if (checkExistenceForPhones != 0)
	    	{
	    	    bannerLogin.setBackgroundResource( checkExistenceForPhones );
	    	}
	    	else
	    	{
	    		if(SMSso.getTheme()==SMSsoTheme.Telcel)
				{
	    			bannerLogin.setBackgroundResource( R.drawable.fondo_telcel );
				}
	    		else
	    		{
	    			bannerLogin.setBackgroundResource( R.drawable.fondo_claro );
	    		}
	    		
	    		
			}			
		}
        
        if(SMSso.getTheme()==SMSsoTheme.Telcel)
		{
	        TextView copyRight = (TextView)findViewById(R.id.copyRight);
	        copyRight.setText("©" + DateUtils.CurrentYearAsString() + " " + this.getResources().getString(R.string.operator_name));
	        TextView version_tv = (TextView)findViewById(R.id.version_tv);
	        version_tv.setText(Html.fromHtml("Versión <b>" + SMSso.getInstance().getAppVersionName() + "</b>"));
		}
        
    	
    	// With no invoking activity, the screen reports a Login failure carrying NO_ACTIVITY and
    	// finishes at once, so the form is never wired up.
    	if(SMSso.getInstance().getInvokingActivity() == null)
        {	
    		ActionResponse action_response = new ActionResponse(-10101, NO_ACTIVITY, false);
			SMSso.getInstance().processFromAction(SMSsoAction.Login, action_response);
			finish();
        }
    	else
    	{
				// The layer ids 90001 and 90002 let setDrawableByLayerId swap the two images that
				// the transition crossfades between. ImageSizeLogic must return at least three
				// images for "login".
				TransitionDrawable transition = (TransitionDrawable) this.getResources().getDrawable(R.anim.transition_anim);
				
				transition.setId(0, 90001);
				transition.setId(1, 90002);
				
				RelativeLayout bannerLogin = (RelativeLayout)findViewById(R.id.bannerLogin);
				bannerLogin.setBackgroundDrawable(transition);
				
				final List<Integer> images = ImageSizeLogic.getImages(this,"login");
	
				final int frame1 = images.get(0);
				final int frame2 = images.get(1);
				final int frame3 = images.get(2);
	
				transition.setDrawableByLayerId(90001, this.getResources().getDrawable(frame1));
				transition.setDrawableByLayerId(90002, this.getResources().getDrawable(frame2));
				
				// The animator's values are unused; it serves only as a timer. After the 4000 ms
				// delay, each 6000 ms cycle ends in a repeat that swaps images and starts a 2000
				// ms crossfade, and a repeat count of -1 loops with no end. Counting from start,
				// frame1 fades to frame2 at 10 s, frame2 to frame3 at 16 s and frame3 to frame1 at
				// 22 s, and the pattern then repeats.
				backgroundAnimation = ValueAnimator.ofInt(1, 4);					
				
				backgroundAnimation.setDuration(6000);
				backgroundAnimation.setRepeatCount(-1);
				backgroundAnimation.setRepeatMode(ValueAnimator.RESTART);
	
				backgroundAnimation.setStartDelay(4000);
	
				backgroundAnimation.addListener(new AnimatorListenerAdapter()
				{
					int step = 0;
	
					@Override
					public void onAnimationRepeat(Animator animator) 
					{
						System.gc();
						if(step == 0)
						{
							transition.setDrawableByLayerId(90001, LoginVC.this.getResources().getDrawable(frame1));
							transition.setDrawableByLayerId(90002,LoginVC.this.getResources().getDrawable(frame2));
							transition.startTransition(2000);
						}
						else if(step == 1)
						{
							transition.setDrawableByLayerId(90001, LoginVC.this.getResources().getDrawable(frame2));
							transition.setDrawableByLayerId(90002, LoginVC.this.getResources().getDrawable(frame3));
							transition.startTransition(2000);
						}
						else if(step == 2)
						{
							transition.setDrawableByLayerId(90001, LoginVC.this.getResources().getDrawable(frame3));
							transition.setDrawableByLayerId(90002, LoginVC.this.getResources().getDrawable(frame1));
							transition.startTransition(2000);
						}						
						
						// step stays in 0..2, so the three crossfades repeat in order.
						step = (step + 1) % 3;
					}
	
					// Calling end() in the lifecycle methods below also triggers this callback.
					@Override
					public void onAnimationEnd(Animator animator) 
					{
						System.gc();
					}
					
					@Override
					public void onAnimationCancel(Animator animator) 
					{
						System.gc();
					}
	
				});			
			
			getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
			
			phoneNumberField = (EditText)findViewById(R.id.login_edittext_number);
			passwordField = (EditText)findViewById(R.id.login_edittext_password);
			
			// The launching intent must carry a "bundle" extra. Its optional "msisdn" value
			// prefills the number field.
			final String msisdn = getIntent().getBundleExtra("bundle").getString("msisdn");
			if (msisdn != null)
				phoneNumberField.setText(msisdn);
			
			passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
				{
					// The keyboard's Done key submits like the login button. Returning false
					// leaves the event unconsumed.
					if(actionId == EditorInfo.IME_ACTION_DONE)
					{
						doLogin();
					}
	
					return false;
				}
			});
			
			/*
			 * Enviamos datos cliente
			 */
			
			UmsAgent.postClientData(this);
    	}
    }
    
    @Override
    protected void onResume()
    {
    	// The invoking activity is checked again on each resume. If it is gone, a Login failure is
    	// reported and the screen finishes.
    	if(SMSso.getInstance().getInvokingActivity() == null)
    	{
    		super.onResume();
    		ActionResponse action_response = new ActionResponse(-10101, "Se ha perdido la instancia de la actividad integradora.", false);
			SMSso.getInstance().processFromAction(SMSsoAction.Login, action_response);	
			finish();
    	}
    	else
    	{
	    	// The animation starts only on API level 14 or higher, and only when onCreate created
	    	// it.
	    	if(backgroundAnimation != null && android.os.Build.VERSION.SDK_INT >= 14)
	    		backgroundAnimation.start();
	    	
	    	super.onResume();
	    	UmsAgent.onResume(this);
    	}
    }
    
    @Override
    protected void onPause() 
    {
    	if (backgroundAnimation!=null && backgroundAnimation.isStarted())
    		backgroundAnimation.end();
    	
    	super.onPause();
    	UmsAgent.onPause(this);
    }
    
    @Override
    protected void onStop() 
    {
    	if (backgroundAnimation!=null && backgroundAnimation.isStarted())
    		backgroundAnimation.end();
    	
    	super.onStop();
    }
    
    @Override
    protected void onDestroy() 
    {
    	if (backgroundAnimation!=null && backgroundAnimation.isStarted())
    		backgroundAnimation.end();
    	
    	System.gc();
    	
    	super.onDestroy();
    }
    
    @Override
    public void finish()
    {
    	// finish() is also called from onCreate, onResume and doLogin, so stopping the animation
    	// here covers those exits too.
    	if (backgroundAnimation!=null && backgroundAnimation.isStarted())
    		backgroundAnimation.end();
    	
    	super.finish();
    }

	@Override
	public void onBackPressed()
	{
		// Back reports a user-cancelled Login failure before the default back handling closes the
		// screen.
		ActionResponse action_response = new ActionResponse(-10101, "El usuario ha cancelado la autenticación", false);
		SMSso.getInstance().processFromAction(SMSsoAction.Login, action_response);
		super.onBackPressed();
	}

	/*
	 * Login view implementation
	 */

	public void forgot_password(View v) //Llamado por XML
	{
		// RecoverPassword is registered with SMSso before its screen opens.
		SMSso.getInstance().addAction(SMSsoAction.RecoverPassword);		
		SMSso.showScreen(this, ForgotPasswordVC.class, null);
	}
	
	public void loggin_app(View v) //Llamado por XML
	{
		doLogin();
	}

	/**
	 * Checks in order: both fields empty, number empty, password empty, then a number shorter than
	 * 10 characters. Only the length is checked, so a 9-character entry is rejected while an
	 * 11-character one passes. A phone with an active blockage goes to BlockageVC with a
	 * blocked-user message instead of making a network call.
	 */
	private void doLogin()
	{
		String userPhone    = phoneNumberField.getText().toString();
	    String userPassword = passwordField.getText().toString();
	 
	    if(userPhone.length() == 0 && userPassword.length()==0)
	    {
	        this.showErrorMessage("Escribe tu número y contraseña para poder ingresar.");
	    }
	    else if(userPhone.length() == 0 && userPassword.length()!=0)
	    {
	    	this.showErrorMessage("El número es un campo requerido.");
	    }
	    else if(userPhone.length()!=0 && userPassword.length()==0)
	    {
	    	this.showErrorMessage("La contraseña es un campo requerido.");
	    }
	    else
	    {	   
	    	if(userPhone.length() <10)
		    {
		    	this.showErrorMessage("El número debe ser a 10 dígitos");
		    }	    
	    	else
	    	{
		    	// Se trata de ocultar el teclado de manera global
		    	hideKeyboard();
			    
			    final Bundle data=new Bundle();
		    	data.putString("phoneNumber", userPhone);
		    	data.putString("action", SMSsoAction.Login.toString());
		    	data.putString("message", "Usuario Bloqueado");
		     
		    	CookieManager cookieManager = SMSso.getInstance().getCookieManager(this);
		     
		     	if(cookieManager!=null && cookieManager.isBlockageActive(userPhone))
		     	{
		     		SMSso.showScreen(LoginVC.this, BlockageVC.class, data);
		     	}
		     	else if(SMSso.getInstance().getInvokingActivity() == null)
		     	{
		     		ActionResponse action_response = new ActionResponse(-10101, "Se ha perdido la instancia de la actividad integradora.", false);
		     		SMSso.getInstance().processFromAction(SMSsoAction.Login, action_response);	
		     		finish();
		     	}
		     	else
		     	{
		     		Hashtable<String, Object> params=new Hashtable<String, Object>();
		     		
		     		params.put("USER_PHONE", userPhone);
		     		params.put("pwd", userPassword);
		     		
		     		// The handler reads these values to key cookie limits and attempts, to save
		     		// the credentials and to resend them on the emergency retry, so they must be
		     		// set before the operation starts.
		     		loginOperationHandler.userPhone = userPhone;
		     		loginOperationHandler.userPassword = userPassword;
		     		//Ejecutamos la operación de login del proxy de jwm
		     		SMSso.getInstance().doNetworkOperation( 7, params, loginOperationHandler );
		     	}
	    	}
	    }
	}
}
