/*
 * Holds a file path plus a ResourceType that decides where openStream reads from. Classpath types,
 * and Internal ones whose file is absent on disk, are looked up on the classpath; everything else
 * opens the file directly. Failures surface as ResourceException, and the caller must close the
 * returned stream.
 */
package com.cyviren.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** 资源文件 */
public class FileResource{
	protected File file;

	protected ResourceType type;
	
	protected FileResource() {
	}

	protected FileResource(String fileName, ResourceType type) {
		this.type = type;
		
		file = new File(fileName);
	}

	private File getFile() {
		return file;
	}

	/** 加载资源文件 */
	public InputStream openStream() {
		InputStream stream = null;
		if ((type == ResourceType.Classpath || (type == ResourceType.Internal && !file.exists()))) {
			// Backslashes become slashes, and a leading slash makes the lookup absolute; for
			// example, img\a.png becomes /img/a.png.
			stream = FileResource.class.getResourceAsStream("/" + file.getPath().replace('\\', '/'));
			if (stream == null)
				throw new ResourceException("File not found: " + file + " (" + type + ")");
		} else {
			try {
				stream = new FileInputStream(getFile());
			} catch (FileNotFoundException ex) {
				if (getFile().isDirectory())
					throw new ResourceException("Cannot open a stream to a directory: " + file + " (" + type + ")", ex);
				throw new ResourceException("Error reading file: " + file + " (" + type + ")", ex);
			}
		}
		return stream;
	}

	@Override
	public String toString() {
		return file.getPath();
	}
}
