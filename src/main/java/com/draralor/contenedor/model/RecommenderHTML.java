/*
 * Keeps a fetched HTML page and pulls out the JSON text embedded in one of its scripts. process
 * stores the raw response in recommenderHTML and fills jsonIdeasRecommender with the extracted
 * text, so both fields stay null until process has run.
 */
package com.draralor.contenedor.model;

import android.util.Log;

import com.draralor.contenedor.io.ParsingHandler;
import com.draralor.contenedor.io.exception.ParsingException;

import java.io.IOException;

public class RecommenderHTML implements ParsingHandler {

    public String recommenderHTML = null;
    public String jsonIdeasRecommender = null;

    public RecommenderHTML() {}

    private static String scanRecommenderHTMLString(String html){
        html = html.replace("href=\"\"", "");
        int indexHTML_start = html.indexOf("<tbody>");
        int indexHTML_end = html.indexOf("</tbody");
        html = html.substring(indexHTML_start + 10, indexHTML_end);
        html = html.trim();
        Log.i("FILE SCAN HTML", " " + html);

        return html;
    }

    /**
     * Takes the text between the "var json = '" marker and the next "return json;". The marker
     * must come before that return. For example, a page containing var json = '[1]' followed by
     * return json; gives [1].
     */
    private static String jsonIdeasRecommenderString(String html){
        Log.i("FILE_SCAN_HTML", " " + html);
        html = html.replace("href=\"\"", "");
        String tagHtml = "var json = '";
        int indexHTML_start = html.indexOf(tagHtml);
        int indexHTML_end = html.indexOf("return json;", indexHTML_start);
        html = html.substring( indexHTML_start + tagHtml.length(), indexHTML_end);
        html = html.trim();
        // After trimming, the last character is the closing quote of the script literal.
        html = html.substring(0, html.length() - 1);

        return html;
    }

    @Override
    public void process(String response) throws IOException, ParsingException {
        recommenderHTML = response;
        jsonIdeasRecommender = jsonIdeasRecommenderString(response);
        Log.i("RecommenderHTML ", recommenderHTML);
    }

}
