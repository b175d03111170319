/*
 * Parses a balance response into display fields and copies the profile, profile cache, app link,
 * icon and footer values into UserPreferences as they are read. retrieveData reads the top-level
 * keys, then builds one BalanceDetail per element of the "saldo" array and keeps only entries that
 * have both a name and an amount. Most fields pair a key with a fallback argument taken from
 * string resources. Because values are persisted in the order they are read, that order decides
 * what has already reached preferences if parsing stops partway.
 */
package com.draralor.contenedor.model.mitelcel;

import android.content.Context;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.JSONResponse;
import com.draralor.contenedor.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceInfo extends JSONResponse
{
	private static final long serialVersionUID = 1L;

	public String msisdn;
	public String profile;
	public long profileCache;
	/**
	 * retrieveData appends to this list and never clears it, so a second call on the same object
	 * adds the new entries after the old ones.
	 */
	public List<BalanceDetail> balances = new ArrayList<BalanceDetail>();

	public String appPackage;
	public String urlAppSite;
	public String urlAppIcon;

	public String txtFooterMain;
	public String txtFooterUpdate;
	public String urlUpdateIcon;

	public String urlRechargeBalance;
	public boolean needsRecharge;

	public String txtMsisdn;
	public String txtBalanceHeader;
	public String txtAmountHeader;
	public String txtExpDateHeader;
	public String txtMoreInfo;

	public String urlBanner;

	@Override
	public void retrieveData(JSONObject aJsonObj) throws JSONException
	{
		UserPreferences preferences = AppDelegate.getInstance().getPreferences();

		msisdn = retrieveString(aJsonObj, "msisdn", null);
		profile = retrieveString(aJsonObj, "perfil", UserProfile.UNKNOWN.getValue());
		// The profile and the cache value are stored before "saldo" is read. getJSONArray throws
		// JSONException when that key is missing or is not an array, so these two values reach
		// preferences even when the rest of the parse fails.
		preferences.setProfile(profile);

		profileCache = retrieveLong(aJsonObj, "perfilCache", 31536000L);
		preferences.setProfileCache(profileCache);

		Context context = AppDelegate.getInstance().getApplicationContext();

		JSONArray jsonBalances = aJsonObj.getJSONArray("saldo");
		BalanceDetail balance;
		for (int i = 0; i < jsonBalances.length(); i++)
		{
			balance = new BalanceDetail();
			balance.retrieveData(jsonBalances.getJSONObject(i));

			// An entry missing "txtSaldo" or "txtMonto" is dropped. A missing "txtVigencia" still
			// keeps the entry, with an empty expiration date.
			if (balance.name != null && balance.amount != null)
			{
				balances.add(balance);
			}
		}

		appPackage = retrieveString(aJsonObj, "paqueteApp", context.getResources().getString(R.string.str_paquete_app));
		preferences.setAppPackage(appPackage);
		urlAppSite = retrieveString(aJsonObj, "urlSitioApp", context.getResources().getString(R.string.url_sitio_app));
		preferences.setUrlAppSite(urlAppSite);
		urlAppIcon = retrieveString(aJsonObj, "iconoRedireccion", context.getResources().getString(R.string.ic_app_default));
		preferences.setUrlAppIcon(urlAppIcon);

		// Prepaid profiles take the footer text from "txtBalance" and all other profiles from
		// "txtRedireccion"; both fall back to the same resource string.
		if (profile.equals(UserProfile.PREPAGO.getValue()))
			txtFooterMain = retrieveString(aJsonObj, "txtBalance", context.getResources().getString(R.string.str_txt_balance));
		else
			txtFooterMain = retrieveString(aJsonObj, "txtRedireccion", context.getResources().getString(R.string.str_txt_balance));
		preferences.setTxtFooterMain(txtFooterMain);
		txtFooterUpdate = retrieveString(aJsonObj, "txtActualizacion", context.getResources().getString(R.string.str_txt_saldo));
		preferences.setTxtFooterUpdate(txtFooterUpdate);

		urlUpdateIcon = retrieveString(aJsonObj, "iconoActualizacion", context.getResources().getString(R.string.str_url_update_icon));
		preferences.setUrlUpdateIcon(urlUpdateIcon);

		// The recharge URL and flag, like the header texts below, live only on this object and are
		// not written to preferences.
		urlRechargeBalance = retrieveString(aJsonObj, "urlRedirecSinSaldo", null);
		needsRecharge = retrieveBoolean(aJsonObj, "necesitaRecarga", false);

		txtMsisdn = retrieveString(aJsonObj, "txtMsisdn", context.getResources().getString(R.string.str_txt_msisdn));
		txtBalanceHeader = retrieveString(aJsonObj, "txtSaldo", context.getResources().getString(R.string.str_saldo));
		txtAmountHeader = retrieveString(aJsonObj, "txtMonto", context.getResources().getString(R.string.str_monto));
		txtExpDateHeader = retrieveString(aJsonObj, "txtVigencia", context.getResources().getString(R.string.str_vigencia));
		txtMoreInfo = retrieveString(aJsonObj, "txtMasInfo", context.getResources().getString(R.string.str_txt_mas_info));

		urlBanner = retrieveString(aJsonObj, "bannerDetalle", context.getResources().getString(R.string.im_banner));
	}

	/**
	 * This is an inner, non-static class, so each detail is created from a BalanceInfo instance.
	 * It reads the same key names the outer object uses for its column headers, but here they hold
	 * one row's values.
	 */
	public class BalanceDetail extends JSONResponse
	{
		private static final long serialVersionUID = 1L;

		public String name;
		public String amount;
		public String expirationDate;

		@Override
		public void retrieveData(JSONObject aJsonObj) throws JSONException
		{
			name = retrieveString(aJsonObj, "txtSaldo", null);
			amount = retrieveString(aJsonObj, "txtMonto", null);
			expirationDate = retrieveString(aJsonObj, "txtVigencia", "");
		}
	}
}
