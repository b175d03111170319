/*
 * Caches the images of a recommender HTML page locally and saves the rewritten page. onPreExecute
 * runs on the UI thread and records the offsets of table cells. doInBackground walks those cells
 * and downloads each image not yet on disk. It then rewrites the image URLs to local file URIs and
 * writes the page to a private file. onPostExecute records the HTML version only if the write
 * succeeded, then broadcasts a repaint.
 */
package com.draralor.contenedor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.app.RecomenderVC;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebRecommenderAsyncTask extends AsyncTask<String, String, String> {
    /**
     * A value of 19 selects the landscape output file; any other value selects the default file.
     */
    public int url;
    public String html;
    int countend = 0;
    private long lastVersionHTML;
    private UserPreferences userPreferences;
    private String url_port_lands;
    private String html_info;
    private File file;
    /**
     * Offsets just after each "<td " and each "</td>" match; the loop pairs the i-th start with
     * the i-th end.
     */
    private List<Integer> start;
    private List<Integer> end;
    private String html_href;
    int indexStart;
    int indexEnd;
    private String images;
    private int indexImages_start;
    private int indexImages_end;
    private String html_final;
    private String[] nameImg;
    private boolean writeFailed;



    /**
     * The version is stored only in onPostExecute, and only when the file write did not fail.
     */
    public WebRecommenderAsyncTask(String html, int url, long version) {
            this.html = html;
            this.url = url;
            this.lastVersionHTML = version;

        Log.i("FILE CONSTRUCTOR", " " + html);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Log.i("FILE ONPRE", " " + html);
        html_info = html;
        // Pattern.quote makes the tag text match literally instead of as a regular expression.
        Pattern pattern = Pattern.compile(
                Pattern.quote("<td "));
        Matcher matcher = pattern.matcher(html);

        Pattern pattern_end = Pattern.compile(
                Pattern.quote("</td>"));
        Matcher matcher_end = pattern_end.matcher(html);

        start = new ArrayList<>();
        int count = 0;
        while (matcher.find()) {
            count++;
            start.add(matcher.end());
        }
        end = new ArrayList<>();
        countend = 0;
        while (matcher_end.find()) {
            countend++;
            end.add(matcher_end.end());
        }

        html_final = html;

    }

    @Override
    protected String doInBackground(String... params) {
        Bitmap btm;

        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        Log.i("FILE DownloadImages countend", "donInBackground ");

        int error = 0;

        // For every <td> cell: extract the image URL, download it if not cached, and point the HTML at the local copy
        for(int i=0; i<countend; i++) {

            // The cell text runs from after "<td " up to and including its closing "</td>".
            String row_images = html_info.substring(start.get(i), end.get(i) ).trim();

            indexImages_start = row_images.indexOf("src=");
            indexImages_end = row_images.indexOf("></a>");
            if (indexImages_start < 0 || indexImages_end < 0) {
                continue;
            }

            // Skips the 5 characters of `src="` and drops the closing quote before "></a>".
            // Example: `src="img/a.png"></a>` gives `img/a.png`, which is stored under the name
            // `a.png`.
            images = row_images.substring(indexImages_start+5, indexImages_end-1).trim();

            nameImg = images.split("/");

            // Files are cached by their last path segment only, so two URLs ending in the same
            // name share one file.
            Boolean exist = false;
            try {
                exist = findImageFromStorage(nameImg[nameImg.length-1]);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Log.i("IMAGES_GRID", "-----------------");
            if(!exist) {
                btm = AppDelegate.getImageFromUrl(images);
                if (btm!=null && btm.getHeight() > 0 && btm.getWidth() > 0) {
                    saveImageToInternalStorage(btm, nameImg[nameImg.length-1]);
                } else {
                    error++;
                }
                Log.i("IMAGES_GRID_btm", " ----------- " + btm);
            }

            String nameImageComplete = nameImg[nameImg.length-1];
            Log.i("html_final", " nameImageComplete "+nameImageComplete  );

            // The URL is rewritten even when its download failed; that failure is recorded only
            // through forceUpdate.
            html_final = html_final.replace(images,"file:///data/data/com.draralor.contenedor/app_imageDir/"+nameImageComplete);
            Log.i("html_final", " html_final "+html_final  );

        }
        Log.i("html_final", " html_final "+html_final  );
        longInfo(html_final);

        // userPreferences is assigned here and read in onPostExecute, which runs after
        // doInBackground.
        userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());




        // Any failed image flags forceUpdate, while a fully successful pass clears it.
        if(error > 0){
            userPreferences.setForceUpdate(true);
        }else{
            userPreferences.setForceUpdate(false);
        }




        try {

            // 19 identifies the landscape download
            if(url == 19) {
                updateRecommenderFileLandscape(html_final);
            }

            else {
                updateRecommenderFile(html_final);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d("Recomender", " onPostExecute ");
        // writeFailed is set only by the file writers, so a failed image download still advances
        // the version.
        if (!writeFailed) {
            userPreferences.setHTMLVersion(lastVersionHTML);
        }
        Intent intent = new Intent("com.ellero.contenedor.REPAINT_IR_GRID");
        AppDelegate.getInstance().getApplicationContext().sendBroadcast(intent);

        RecomenderVC.oldTempItems = null;

    }

    /**
     * Logs in 4000-character chunks, recursing on the rest. Example: a 9000-character page logs as
     * 4000, 4000, then 1000.
     */
    public void  longInfo(String str) {
        if(str.length() > 4000) {
            Log.i("GRID", str.substring(0, 4000));
            longInfo(str.substring(4000));
        } else
            Log.i("GRID", str);
    }

    /**
     * A missing or unreadable directory makes listFiles return null, so the result is false and
     * the image is downloaded.
     */
    private Boolean findImageFromStorage(String nameImg) throws FileNotFoundException {
        try {
            int cont = 0;
            String path = "/data/data/com.draralor.contenedor/app_imageDir/";
            final File f = new File(path);
            File[] file = f.listFiles();
            if (file != null) {
                for (int i=0; i < file.length; i++)
                {
                    cont++;
                    if(file[i].getName().equals(nameImg))
                    {
                        return true;
                    }
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Overwrites any file of the same name in the private "imageDir" directory. The PNG quality
     * value has no effect because PNG is lossless. Returns null if anything throws.
     */
    public File saveImageToInternalStorage(Bitmap image, String nameImage) {

        File f = null;

        try {
            File directory = AppDelegate.getInstance().getApplicationContext().getApplicationContext()
                    .getDir("imageDir", Context.MODE_PRIVATE);
            f = new File(directory, nameImage);


            FileOutputStream fos = new FileOutputStream(f);
            image.compress(Bitmap.CompressFormat.PNG, 100,
                    fos);

            fos.close();
            Log.i("GRID FILE", " file " + f);

        } catch (Exception e) {
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    /**
     * Replaces recommender.html in the private "fileHTML" directory. The bytes use the platform
     * default charset, and any IOException sets writeFailed.
     */
    public void updateRecommenderFile(String html) {
        try {

            File directory = AppDelegate.getInstance().getApplicationContext().getApplicationContext()
                    .getDir("fileHTML", Context.MODE_PRIVATE);

            File file = new File(directory, "recommender.html");

            Log.i("FILE WEB", " " + file);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(html.getBytes());
            fos.close();

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            Log.i("FILE  error 01", " " + url_port_lands);
            writeFailed = true;
        } catch (IOException e1) {
            e1.printStackTrace();
            Log.i("FILE error 02", " " + url_port_lands);
            writeFailed = true;
        }
    }

    public void updateRecommenderFileLandscape(String html) {
        File file;
        Log.i("save file in landscape", " " + url_port_lands);


        try{
            File directory = AppDelegate.getInstance().getApplicationContext().getDir("fileHTML", Context.MODE_PRIVATE);
            file = new File(directory, "lands_recommender.html");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(html.getBytes());
            fos.close();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            writeFailed = true;
        } catch (IOException e1) {
            e1.printStackTrace();
            writeFailed = true;
        }
    }
}
