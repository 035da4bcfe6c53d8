// Stand-in for the platform's exception: keeps an error code beside the message.
package com.brinofen.exception;

public class HiException extends Exception {
	private final String code;

	public HiException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
