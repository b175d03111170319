package com.draralor.contenedor.model;

import android.util.Log;

import com.draralor.contenedor.io.ParsingHandler;
import com.draralor.contenedor.io.exception.ParsingException;

public class UserRegistration  implements ParsingHandler {
	//variable para obtener el id de contenedor.
	public String id_user;

	/**
	 * Sets id_user only when the trimmed response parses as a positive long; otherwise it keeps
	 * its prior value and nothing is thrown.
	 */
	@Override
	public void process(String response) throws ParsingException {

		Long id = 0l;
        try{ //convertir el id de contenedor a un numero.
			id = Long.parseLong(response.trim());
		if(id > 0){
		id_user = response.trim();
	  //log para verificar que se guardo el id correctamente
			Log.i("App_Delegate ", "onCreate Application App Delegate OPERATION_REGISTER_USER" + id_user);
		    }
        }catch(Exception e){}
	}
}
