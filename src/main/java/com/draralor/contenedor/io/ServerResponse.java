/*
 * Holds the outcome of one server call: a status code, optional text and a wrapped handler object.
 * process passes the raw response text to that handler when it is a ParsingHandler and records
 * OPERATION_SUCCESSFUL, or records OPERATION_ERROR if the handler throws. Any other handler object
 * is only stored and returned by getResponse.
 */
package com.draralor.contenedor.io;

/**
 * Basic class to handle normal Server responses.
 */
public class ServerResponse implements ParsingHandler {

	private static final long serialVersionUID = 1L;
	
	public static final int OPERATION_SUCCESSFUL = 0;
	public static final int OPERATION_ERROR = 2;
	public static final int OPERATION_SESSION_EXPIRED = -100;
	public static final int OPERATION_OPTIONAL_UPDATE = 3;
	public static final int OPERATION_STATUS_UNKNOWN = -1000;
	
	protected int messageCode;
	protected String messageText;
	protected String updateURL;
	protected boolean redirectToHelp;
	protected Object responseHandler;
	
	/**
	 * Starts at OPERATION_STATUS_UNKNOWN so that a response never processed can be told apart from
	 * success or error.
	 */
	public ServerResponse() {
		messageCode = OPERATION_STATUS_UNKNOWN;
		messageText = null;
		updateURL = null;
		responseHandler = null;
	}

	public ServerResponse(int code, String message, Object handler) {
		messageCode = code;
		messageText = message;
		responseHandler = handler;
	}

	public ServerResponse(Object handler) {
		this();
		responseHandler = handler;
	}
	
	/**
	 * Method which retrieves the response code of the operation.
	 * 
	 * @return Response code.
	 */
	public int getMessageCode() {
		return messageCode;
	}
	public String getMessageText() {
		return messageText;
	}
	public Object getResponse() {
		return responseHandler;
	}
	public boolean redirectToHelp() {
		return redirectToHelp;
	}
	public String getUpdateURL() {
		return updateURL;
	}

	@Override
	public void process(String response) throws com.draralor.contenedor.io.exception.ParsingException 
	{
		try
		{
			// A handler that is null or not a ParsingHandler is skipped, yet the code below still
			// sets OPERATION_SUCCESSFUL.
			if( responseHandler != null && responseHandler instanceof ParsingHandler )
			{
				ParsingHandler handler = (ParsingHandler)responseHandler;
				handler.process(response);
			}
			messageCode = OPERATION_SUCCESSFUL;
		} catch (Exception e)
		{
			// Catching Exception keeps any ParsingException or IOException from reaching the
			// caller, so failure shows only through messageCode.
			e.printStackTrace();
			messageCode = OPERATION_ERROR;
		}
	}
}
