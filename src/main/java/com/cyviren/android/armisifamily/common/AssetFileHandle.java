/*
 * Opens files through the Android AssetManager when the resource is marked Internal. Other
 * resources, and assets that fail to open, fall back to the stream the base FileResource provides.
 */
package com.cyviren.android.armisifamily.common;

import android.content.res.AssetManager;

import com.cyviren.resource.FileResource;
import com.cyviren.resource.ResourceType;

import java.io.IOException;
import java.io.InputStream;

/**
 * FileResource that reads internal files through the AssetManager.
 */
public class AssetFileHandle extends FileResource {

	final AssetManager assets;

	AssetFileHandle(AssetManager assets, String fileName, ResourceType type) {
		super(fileName, type);
		this.assets = assets;
	}

	@Override
	public InputStream openStream() {
		if (type == ResourceType.Internal) {
			try {
				return assets.open(file.getPath());
			} catch (IOException e) {
				// The failure is only printed. Control then reaches the base-class stream instead
				// of returning null here.
				System.out.println("Error reading file: " + file + " ("
						+ type + ")" + e);
			}
		}
		return super.openStream();
	}

}
