/*
 * Lets the user pick a device contact and returns that contact's first phone number.
 * startAdressBook opens the contacts picker under CONTACT_PICKER_RESULT, and the caller's
 * onActivityResult must hand the returned Intent to responseAdressBook.
 */
package com.ellero.sdk.sso.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

public class AddressBook {
	
	public static final int CONTACT_PICKER_RESULT = 1001;
	
	public static void startAdressBook(Activity activity){
		
		Intent mContacts = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		activity.startActivityForResult(mContacts, CONTACT_PICKER_RESULT);
		
	}

	public static String responseAdressBook(Activity activity,
			Intent data) {
		
		String cNumber = null;
		
		try {
			Uri result = data.getData();
			Cursor cursor = activity.managedQuery(result, null, null, null, null);

            // Any exception raised in this block, such as a null Intent or a phone query with no
            // rows, is caught below and leaves cNumber null.
            if(cursor.moveToFirst()) {

                String contactID = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				
				
				 // HAS_PHONE_NUMBER is read as text, and only "1" triggers the phone lookup.
				 if (hasNumber.equalsIgnoreCase("1")) {
					 Cursor phones = activity.getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID	+ " = ?", new String[] { contactID }, null);
					 try {
						 phones.moveToFirst();
						 // "data1" is the column that Phone.NUMBER names, and only the first
						 // matching phone row is read.
						 cNumber = phones.getString(phones.getColumnIndex("data1"));
						 Log.i("result: ", "Warning: activity result is ok!"+ cNumber);
					 } finally {
						 if (phones != null) {
							 phones.close();
						 }
					 }
				 }
			}
		} catch (Exception e) {
		}
		return cNumber;
	}

}
