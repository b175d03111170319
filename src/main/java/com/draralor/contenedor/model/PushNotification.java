/*
 * Holds the fields of one push notification, with paired setters and getters that store and return
 * them unchanged, plus a toString that lists every field for logging. message, value_action and
 * id_push default to empty strings, while status, id_paquete, ptype, img_url and show_time start
 * as null.
 */
package com.draralor.contenedor.model;

public class PushNotification {
	public int id;
	public String message = "";
	public long date;
	public int id_action;
	public int is_wrapper;
	public String value_action = "";
	public String id_push = "";
	public String status, id_paquete, ptype, img_url, show_time;
	public int imghash, range;
 
	public void setId(int id){
		this.id = id;
	}
	
	public void setPushId(String id_push){
		this.id_push = id_push;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	public void setDate(long date){
		this.date = date;
	}
	
	public void setId_action(int id_action){
		this.id_action = id_action;
	}
	
	public void setValue_action(String value_action){
		this.value_action = value_action;
	}
	
	public void setStatus(String status){
		this.status = status;
	}
	/**
	 * Accessor names differ from field names: setWrapper and getIsWrapper use is_wrapper,
	 * setIdPaquete uses id_paquete, and setPushId and getPushId use id_push.
	 */
	public void setWrapper(int is_wrapper){
		this.is_wrapper = is_wrapper;
	}
	public void setIdPaquete(String id_paquete){
		this.id_paquete = id_paquete;
	}
	public void setImgUrl(String img_url){
		this.img_url = img_url;
	}
	public void setImgHash(int imghash){
		this.imghash = imghash;
	}
	public void setPtype(String ptype){
		this.ptype = ptype;
	}
	public void setShowTime(String show_time){
		this.show_time = show_time;
	}
	public void setRange(int range){
		this.range = range;
	}
	
	public int getId(){
		return id;
	}
	
	public String getPushId(){
		return id_push;
	}
	
	public String getMessage(){
		return message;
	}
	
	public long getDate(){
		return date;
	}
	
	public int getId_action(){
		return id_action;
	}
	
	public String getValue_action(){
		return value_action;
	}
	
	public String getStatus(){
		return status;
	}
	public int getIsWrapper(){
		return is_wrapper;
	}
	public String getIdPaquete(){
		return id_paquete;
	}
	public String getImgUrl(){
		return img_url;
	}
	public int getImgHash(){
		return imghash;
	}
	public String getPtype(){
		return ptype;
	}
	public String getShowTime(){
		return show_time;
	}
	public int getRange(){
		return range;
	}
	
	@Override
	public String toString() {
		// Unset string fields print as "null". For example, a fresh instance gives
		// "PushNotification: {message:  date: 0 ... status: null ...}".
		String push = "";
		push = "PushNotification: {message: "+message
				+" date: "+date
				+" id_action: "+id_action
				+" id: "+id
				+" value_action: "+value_action
				+" id_push: "+id_push
				+" status: "+status
				+" is_wrapper: "+is_wrapper
				+" id_paquete: "+id_paquete
				+" img_url: "+img_url
				+" imghash: "+imghash
				+" ptype: "+ptype
				+" show_time: "+show_time
				+" range: "+range
				+"}";
		return push;
	}


}
