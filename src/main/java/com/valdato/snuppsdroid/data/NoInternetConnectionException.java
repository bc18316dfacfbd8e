package com.valdato.snuppsdroid.data;

/**
 * This class encapsulates the absence of internet connectivity.
 */
public class NoInternetConnectionException extends Exception {

	/**
	 * Custom exception constructor which accepts a message as its single argument.
	 * 
	 * @param message
	 */
	public NoInternetConnectionException(String message) {
		super(message);
	}
	
	/**
	 * Default exception constructor.
	 */
	public NoInternetConnectionException () { 
		super();
	}
	
	/**
	 * Custom exception constructor which accepts a nested exception as its single argument.
	 * 
	 * @param innerException
	 */
	public NoInternetConnectionException(Throwable innerException) {
		super(innerException);
	}
	
	public NoInternetConnectionException(String message, Throwable innerException) {
		super(message, innerException);
	}

}
