/*
 * Keeps a resume record next to a download target, at the target path with "bk.ctf" appended.
 * writeBreakpoint stores "fileName:packetNos" as UTF-8, readBreakpoint returns at most 2048 bytes
 * of it decoded with the default charset, and deleteBreakpoint removes it. I/O errors are printed
 * and swallowed, so callers see only a skipped write or a null read.
 */
package com.cyviren.android.armisifamily.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class BreakpointFile {
	public static void writeBreakpoint(String currentPath,String fileName, String packetNoStr) {
		try {
			ByteBuffer buffer = ByteBuffer.wrap((fileName + ":" + packetNoStr).getBytes("utf-8"));
			// No separator is added, so target "/sd/a.zip" gives "/sd/a.zipbk.ctf".
			String fullPath = currentPath+"bk.ctf";
			File bkFile = new File(fullPath);
			boolean isNew = true;
			boolean created = false;
			if (bkFile.exists())
				isNew = false;
			if (isNew) {
				created = bkFile.createNewFile();
			}

			if (isNew && !created) {
				return;
			}

			FileOutputStream out = null;
			FileChannel writer = null;
			try {
				// Append is false, so the file is truncated and holds only the latest packet list.
				out = new FileOutputStream(fullPath, false);
				writer = out.getChannel();
				writer.write(buffer, 0L);
				buffer.clear();
				writer.close();
				out.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				buffer.clear();
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public static String readBreakpoint(String currentPath) {
		try {
			String fullPath = currentPath + "bk.ctf";
			File bkFile = new File(fullPath);
			boolean isExist = true;
			if (!bkFile.exists()) {
				isExist = false;
			}

			if (isExist) {
				FileInputStream inStream = new FileInputStream(fullPath);
				FileChannel reader = inStream.getChannel();
				ByteBuffer buffer = ByteBuffer.allocate(2048);

				try {
					int readSize = reader.read(buffer, 0L);
					// An empty record reads -1, which makes the String constructor throw; the
					// outer catch prints it and null is returned.
					return new String(buffer.array(), 0, readSize);
				} catch (IOException ioe) {
					ioe.printStackTrace();
				} finally {
					reader.close();
					inStream.close();
					buffer.clear();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void deleteBreakpoint(String currentPath) {
		try {
			String fullPath = currentPath + "bk.ctf";
			File bkFile = new File(fullPath);
			boolean isExist = true;
			if (!bkFile.exists()) {
				isExist = false;
			}

			if (isExist) {
				bkFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
