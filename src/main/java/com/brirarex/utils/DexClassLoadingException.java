/*
 * Checked exception that wraps the cause of a failed dynamic class load under a fixed message.
 */
package com.brirarex.utils;

/**
 * <p>
 * Exception occurring when trying to load dynamically generated classes in
 * multi dex setup
 * </p>
 */
public class DexClassLoadingException extends Exception {


	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for exception
	 * @param cause Exception cause
	 */
	public DexClassLoadingException(Throwable cause) {
		super("Loading generated dex class has failed", cause);
	}

}
