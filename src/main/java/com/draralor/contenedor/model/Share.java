/*
 * Holds the text templates used when sharing items, plus hashtag-style texts for several
 * platforms. init loads each value from UserPreferences and falls back to built-in defaults when
 * nothing is stored. retrieveData takes the values from a JSON response and writes them back to
 * UserPreferences, so a later init on any instance reads the server values instead of the
 * defaults. The public fields are read directly by callers after either call.
 */
package com.draralor.contenedor.model;

import android.content.Context;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Share extends JSONResponse {

    public String tApp; //template para apps, amabas cosas
    public String tSite; //template para un sitio
    public String tGame; //template para juegos, se pasa el nombre al descargar.
    public String tMusic; //template para musica, se pasan name and singer
    public String tagAnd; //template para el hashtag
    public String tagAndTablet;
    public String tagWP; //template para el hashtag
    public String tagIphone;
    public String tagIpad;

    /**
     * Rebuilt from the application context in both init and retrieveData, so neither call depends
     * on the other having run first.
     */
    private UserPreferences userPreferences;

    /**
     * Must run before the fields are read on an instance that was not filled by retrieveData,
     * since the fields start out null.
     */
    public void init() {
        Context ctx = AppDelegate.getInstance().getApplicationContext();
        userPreferences = new UserPreferences(ctx);
        tApp = userPreferences.getShareTemplate("tApp",
                "¡Te recomiendo <name>! Bájalo en <urlStore>");
        tSite = userPreferences.getShareTemplate("tSite", "¡Visita <name> en <urlSite>!");
        tGame = userPreferences.getShareTemplate("tGame",
                "¡Descarga <name>! <urlStore>");
        tMusic = userPreferences.getShareTemplate("tMusic",
                "¡Escucha <name> de <artist>! En <urlStore>");
        tagAnd = userPreferences.getShareTemplate("tagAnd", "Promociones disponibles en Aplicaciones");
        tagAndTablet = userPreferences.getShareTemplate("tagAndTablet", "Promociones disponibles en Juegos para tablets");
        // These three have empty defaults, so they stay empty until a response supplies them.
        tagWP = userPreferences.getShareTemplate("tagWP", "");
        tagIphone = userPreferences.getShareTemplate("tagIphone", "");
        tagIpad = userPreferences.getShareTemplate("tagIpad", "");
        Log.i("share preferences", tApp + " " + tSite + " " + tGame + " " + tMusic + " " + tagAnd);
    }

    @Override
    public void retrieveData(JSONObject aJsonObj) throws JSONException {
        Log.i("share ", "share " + aJsonObj);
        // Each key is read with "" as the fallback, so a key absent from the JSON overwrites any
        // earlier value with an empty string.
        tApp = retrieveString(aJsonObj, "tApp", "");
        tSite = retrieveString(aJsonObj, "tSite", "");
        tGame = retrieveString(aJsonObj, "tGame", "");
        tMusic = retrieveString(aJsonObj, "tMusic", "");

        tagAnd = retrieveString(aJsonObj, "tagAnd", "");
        tagAndTablet = retrieveString(aJsonObj, "tagAndTablet", "");
        tagWP = retrieveString(aJsonObj, "tagWP", "");
        tagIphone = retrieveString(aJsonObj, "tagIphone", "");
        tagIpad = retrieveString(aJsonObj, "tagIpad", "");
        Context ctx = AppDelegate.getInstance().getApplicationContext();
        userPreferences = new UserPreferences(ctx);
        // Persists every field, including empty ones, replacing stored values and defaults for
        // later init calls.
        userPreferences.setShareTemplate("tApp", tApp);
        userPreferences.setShareTemplate("tSite", tSite);
        userPreferences.setShareTemplate("tGame", tGame);
        userPreferences.setShareTemplate("tMusic", tMusic);

        userPreferences.setShareTemplate("tagAnd", tagAnd);
        userPreferences.setShareTemplate("tagAndTablet", tagAndTablet);
        userPreferences.setShareTemplate("tagWP", tagWP);
        userPreferences.setShareTemplate("tagIphone", tagIphone);
        userPreferences.setShareTemplate("tagIpad", tagIpad);
    }

}
