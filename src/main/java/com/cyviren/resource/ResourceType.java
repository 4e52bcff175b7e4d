/*
 * Classpath reads from the classpath, Internal falls back to it, and the others read the file.
 */
package com.cyviren.resource;

/** 资源类型 */
public enum ResourceType {
	/** 位于classpath */
	Classpath,
	Internal,
	External,
	Absolute;

}
