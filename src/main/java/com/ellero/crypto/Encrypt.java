/*
 * Encrypts request parameters with AES in CBC mode and wraps the result in a JSON envelope.
 * encryptParams picks random numeric pwd and usr strings and passes them, with the device name and
 * the current time, to generateFormatKey. It repeats this until the derived string has 16, 24 or
 * 32 characters, a length AES accepts as a key. The JSON form of the parameters is encrypted under
 * that string, and the token is sent with the device, usr, timestamp and pwd so the receiver can
 * rebuild the same key. generateFormatKeyVic repeats the derivation with every input given
 * directly.
 */
package com.ellero.crypto;

import android.util.Base64;

import com.draralor.contenedor.io.ClienteHttp;

import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class Encrypt {


    private static final String UNICODE_FORMAT = "UTF8";
    private static final String ALGORITHM = "AES/CBC/PKCS5PADDING";

    private static final String ALGORITHM_KEY = "AES";


    public Encrypt() {

    }

    public static String encrypt(String encryptionKey, String valueToEnc) throws Exception {
		// encrypt and decrypt each build the same default 16-byte IV, so a ciphertext only
		// decrypts while the two stay identical.
		byte[] iv = new byte[16];
		IvParameterSpec ivspec = new IvParameterSpec(iv);
    	Key key = generateKey(encryptionKey);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key,ivspec);
    	String cadEncript=Base64.encodeToString(cipher.doFinal(valueToEnc.getBytes()), Base64.DEFAULT);
        return cadEncript;
    }

    public static String decrypt(String encryptionKey, String encryptedValue) throws Exception {
		byte[] iv = new byte[16];
		IvParameterSpec ivspec = new IvParameterSpec(iv);
        Key key = generateKey(encryptionKey);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key,ivspec);
        byte[] cad = Base64.decode(encryptedValue, Base64.DEFAULT);
        byte[] decValue  = cipher.doFinal(cad);
        String decryptedValue = new String(decValue, UNICODE_FORMAT);
        return decryptedValue;
    }

    private static Key generateKey(String encryptionKey) throws Exception {
        // The UTF-8 byte count of encryptionKey must be 16, 24 or 32, or cipher init throws for
        // AES; encryptParams loops until its derived key meets this.
        byte[] keyAsBytes = encryptionKey.getBytes(UNICODE_FORMAT);
        Key key = new SecretKeySpec(keyAsBytes, ALGORITHM_KEY);
        return key;
    }

    /**
     * Derives the key from a Fibonacci-like sequence seeded with the lengths of the inputs,
     * truncated to 32 characters.
     */
    public static String generateFormatKey(Hashtable<String, ?> params, Date fecha, String pwd, String usr) throws Exception {
	    String os = (String) params.get("dispositivo");
	    String fechaStr = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS").format(fecha);
	    
	    int osInt= os.length();
	    int usrInt= usr.length();
	    int fechaInt = fechaStr.length();
	    int pwdInt = pwd.length();

	    // Despite its name, segundos holds the minute field plus one (0..59 becomes 1..60), and
	    // mili is the millisecond plus one (1..1000), so neither factor is zero.
	    int segundos = Integer.valueOf(new SimpleDateFormat("mm").format(fecha)) + 1;
	    int mili = Integer.valueOf(new SimpleDateFormat("SSS").format(fecha)) + 1;
	    // The product is int arithmetic and wraps past 2^31-1, so res can be negative and then
	    // adds a minus sign to the concatenated string.
	    int res = (osInt * usrInt * fechaInt * pwdInt * segundos * mili);  
	    
	    int[] fibo = new int[pwdInt + 2];
	    // Equals the sum of the four lengths; for example, lengths 3, 10, 23 and 6 give 42.
	    fibo[0] = os.concat(usr.concat(fechaStr).concat(pwd)).length();
	    fibo[1] = res;
	    String fiboConcat = new StringBuilder().append(fibo[0]).append(fibo[1]).toString();
	    for (int x = 2; x < pwdInt + 2; x++){
		    fibo[x] = fibo[x-1] + fibo[x-2];
		    fiboConcat = fiboConcat.concat(new StringBuilder().append(fibo[x]).toString());
	    }
	    
	    // Shorter results are returned as they are, which is why encryptParams may need to retry.
	    if (fiboConcat.length() > 32){
	    	fiboConcat = fiboConcat.substring(0, 32);
	    }
	    
	   return fiboConcat;
    }
    
    public static String generateFormatKeyVic(String os, String usr, String pwd, String fechaStr, int minutos, int mili) throws Exception {
	    
	    int osInt= os.length();
	    int usrInt= usr.length();
	    int fechaInt = fechaStr.length();
	    int pwdInt = pwd.length();

	    // Same steps as generateFormatKey, but minutos and mili are used exactly as passed, with
	    // no +1 added, so the caller must supply already adjusted values.
	    int res = (osInt * usrInt * fechaInt * pwdInt * minutos * mili);  
	    
	    int[] fibo = new int[pwdInt + 2];
	    fibo[0] = os.concat(usr.concat(fechaStr).concat(pwd)).length();
	    fibo[1] = res;
	    String fiboConcat = new StringBuilder().append(fibo[0]).append(fibo[1]).toString();
	    for (int x = 2; x < pwdInt + 2; x++){
		    fibo[x] = fibo[x-1] + fibo[x-2];
		    fiboConcat = fiboConcat.concat(new StringBuilder().append(fibo[x]).toString());
	    }
	    
	    if (fiboConcat.length() > 32){
	    	fiboConcat = fiboConcat.substring(0, 32);
	    }
	    
	   return fiboConcat;
    }    

    public static JSONObject encryptParams(Hashtable<String, ?> params) throws Exception {
        Date date = new Date();
    	String pwd;
    	String usr;
        String pass;
        do {
    	    // pwd falls in 10..999999, two to six digits, and that count sets how many terms are
    	    // appended; usr always has ten digits.
    	    pwd = String.valueOf(((new Random().nextInt(999990)) + 10));
    	    usr = String.valueOf((long) (9e9 * Math.random()) + 1000000000);
            pass = generateFormatKey(params, date, pwd, usr);
        } while (pass.length() != 16 && pass.length() != 24 && pass.length() != 32);
        String encryptedData = encrypt(pass, ClienteHttp.getJson(params).toString());
        
		JSONObject objSalida  = new JSONObject();
		JSONObject objcont  = new JSONObject();
        JSONArray arraySalida = new JSONArray();
        
    	objcont.put("token",encryptedData);
		objcont.put("so", (String) params.get("dispositivo"));
		objcont.put("usr", usr);
		// This timestamp has a 'T' where the key derivation used a space, but both strings are 23
		// characters long, and hh is a 12-hour field in both.
		objcont.put("fecha", new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS").format(date));
	    objcont.put("pwd", pwd);
        arraySalida.put(objcont);
        objSalida.put("algo", arraySalida);
        
        return objSalida;
    	
    }
    
    
    public static void decryptParamsVic() throws Exception{
    	
		// Builds a key from fixed inputs through generateFormatKeyVic and decrypts a fixed
		// ciphertext with it; the plaintext is discarded and any failure propagates as an
		// exception.
		String pass = generateFormatKeyVic("IPH", "997214102", "444709", "2015-09-08T17:08:53.274", 9, 275);
		String cad = "ChQYHug+yq269RD/R9d+8/6xEyS+gO6siXSxin1p/b/Bnb3aX63aF4pOlVAwlXcB80MEJ8bqwCdIZ3TagLAT3Eumu+ikicfclSIIK7dRPXZPVxMG/KLNRHhaNOW3nYAzpOBcgu2M8KNELIA1L2/Xi1BObRjmXJI8vHDN0P1eXFE=";
        decrypt(pass,cad);
    }
    

}
