/*
 * Factory that wraps each requested file name in an AssetFileHandle typed Internal, so every
 * resource it creates tries the app's assets first.
 */
package com.cyviren.android.armisifamily.common;

import android.content.res.AssetManager;
import android.os.Environment;

import com.cyviren.resource.FileResource;
import com.cyviren.resource.ResourceFactory;
import com.cyviren.resource.ResourceType;

/**
 * ResourceFactory that creates internal resources read from the assets.
 */
public class AssetFileResolver implements ResourceFactory {
	protected final String externalDirPath;
	protected final AssetManager assets;

	public AssetFileResolver(AssetManager assets) {
		final String prefix = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// The stored path always ends with '/', so a file name can be appended to it directly.
		externalDirPath = prefix + "/";

		this.assets = assets;
	}

	@Override
	public FileResource createResource(String fileName) {
		// Each call returns a new handle that shares this resolver's AssetManager and opens the
		// asset only when openStream is called.
		return new AssetFileHandle(assets, fileName, ResourceType.Internal);
	}

}
