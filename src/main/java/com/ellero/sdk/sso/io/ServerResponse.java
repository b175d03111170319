/*
 * Holds the outcome of one server call: a status code, optional text and a wrapped handler that
 * parses the response body. process passes the raw string to that handler and records success, or
 * error if parsing throws. Until process runs, the code stays OPERATION_STATUS_UNKNOWN.
 */
package com.ellero.sdk.sso.io;

import com.ellero.sdk.sso.io.exception.ParsingException;

public class ServerResponse implements ParsingHandler
{
	public static final int OPERATION_ERROR = -1;
	/**
	 * The literal 00 is an octal zero, so success is 0.
	 */
	public static final int OPERATION_SUCCESSFUL = 00;
	public static final int OPERATION_OPTIONAL_UPDATE = 3;
	public static final int OPERATION_STATUS_UNKNOWN = -1000;
	public static final int OPERATION_SESSION_EXPIRED = -100;

	private static final long serialVersionUID = 1L;

	protected int messageCode 			= OPERATION_STATUS_UNKNOWN;
	protected String messageText			= null;
	protected Object responseHandler		= null;
	protected boolean redirectToHelp;

	public ServerResponse()
	{
		messageCode = OPERATION_STATUS_UNKNOWN;
	}

	public ServerResponse( int msgCode, String msgText, Object handler )
	{
		this.messageCode = msgCode;
		this.messageText = msgText;
		this.responseHandler = handler;
	}

	public ServerResponse( Object handler )
	{
		this();
		this.responseHandler = handler;
	}

	public int getMessageCode()
	{
		return messageCode;
	}

	public String getMessageText()
	{
		return messageText;
	}

	public Object getResponse()
	{
		return responseHandler;
	}
	
	public boolean redirectToHelp(){
		return redirectToHelp;
	}

	@Override
	public void process(String dictionary) throws ParsingException
	{
		try
		{
            if( responseHandler != null && responseHandler instanceof ParsingHandler )
			{
				ParsingHandler handler = (ParsingHandler)responseHandler;
				handler.process( dictionary );
			}
			// Success is recorded even when there is no handler and nothing was parsed.
			this.messageCode = OPERATION_SUCCESSFUL;
		}
		catch( Exception e )
		{
			// Handler exceptions are swallowed here, so callers must check getMessageCode rather
			// than expect ParsingException.
			this.messageCode = OPERATION_ERROR;
		}
	}
}
