/*
 * Unchecked, so openStream can report missing or unreadable files without a throws clause.
 */
package com.cyviren.resource;

public class ResourceException extends RuntimeException {
	public ResourceException(String message) {
		super(message);
	}

	public ResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
