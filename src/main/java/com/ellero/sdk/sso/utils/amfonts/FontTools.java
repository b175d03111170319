/*
 * Builds a Typeface from a raw font resource: it copies the resource bytes to a temporary file in
 * the cache directory, creates the typeface from that file, then deletes the file. Each font
 * widget calls it from its setTypeface override.
 */
package com.ellero.sdk.sso.utils.amfonts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import com.ellero.sdk.sso.SMSso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FontTools {
	
	public static Typeface getFontFromRes(Context _context, int resource) {
	    Typeface tf = null;
	    InputStream is = null;
	    Context contxt = _context;
	    // If the context is null, SMSso.getCurrentContext() is used instead. If that is also null,
	    // Typeface.DEFAULT is returned and no resource is read.
	    if(contxt == null)
	    	contxt = SMSso.getCurrentContext();
		if(contxt == null)
			tf = Typeface.DEFAULT;
		else {
			try {
		        is = contxt.getResources().openRawResource(resource);
		    }
		    catch(Resources.NotFoundException e) {
		    	Log.e("SDK Autenticación", "Could not find font in resources!");
		    }

		    // Typeface can only be created from a file, so the raw resource is copied to the cache first
		    String outPath = contxt.getCacheDir() + "/tmp" + System.currentTimeMillis() + ".raw";

		    byte[] buffer;
			try {
				buffer = new byte[is.available()];
				BufferedOutputStream bos;
			    
				bos = new BufferedOutputStream(new FileOutputStream(outPath));
			    
				// The loop writes one chunk at a time until read returns 0 or -1. The buffer's
				// size comes from available().
				int l = 0;
			    while((l = is.read(buffer)) > 0)
			        bos.write(buffer, 0, l);

			    bos.close();
			    tf = Typeface.createFromFile(outPath);

			    // clean up
			    new File(outPath).delete();
			} catch (IOException e) {
				Log.e("SDK Autenticación", "Error reading in font!");
				// A failure while reading or writing returns null, not a default font. The finally
				// block still closes the input stream.
				return null;
			} finally {
				if(is != null) {
					try {
						is.close();
					} catch (IOException e) {
						Log.e("SDK Autenticación", "Error closing font stream!");
					}
				}
			}
		    Log.d("SDK Autenticación", "Successfully loaded font.");
		}
	    return tf;
	}
}
