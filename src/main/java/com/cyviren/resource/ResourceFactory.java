/*
 * Builds a FileResource for a given file name.
 */
package com.cyviren.resource;

/** 资源文件工厂类 */
public interface ResourceFactory {

	public FileResource createResource(String fileName);
}
