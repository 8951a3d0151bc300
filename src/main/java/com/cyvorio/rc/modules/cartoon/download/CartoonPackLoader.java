package com.cyvorio.rc.modules.cartoon.download;

import com.solsabex.framework.utils.FileUtils;
import com.cyvorio.rc.base.utils.StorageDirs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads a packed cartoon file and, for payload type 1, unzips its embedded archive into a target
 * folder through a shared temp file.
 */
public class CartoonPackLoader {
	private int type = 1;
	private int version = 1;
	private File cacheFile = new File(StorageDirs.getTmpDir(), "cartoon.tmp");

	/**
	 * A leftover temp file from an earlier run is removed so a new load never unzips stale data.
	 */
	public CartoonPackLoader() {
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

	public void reset() {
	}
	
	/**
	 * Returns null whenever the header does not match or reading fails, else the folder the
	 * pages were unzipped into.
	 */
	public File loadCartoon(String cartoonRes, String unzipPath) {
		File cartoonDir = null;
		DataInputStream input = null;
		File file = new File(cartoonRes);
		if (file.exists()) {
			try {
				input = new DataInputStream(new FileInputStream(file));
				// header: 'y' marker followed by format version 1
				if (input.readByte() == 'y' && input.readShort() == 1) {
					cartoonDir = readCartoonStream(unzipPath, input);
					// the temp file is only removed when loading did not get this far
					return cartoonDir;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
		}
		return cartoonDir;
	}

	/**
	 * After the 'y' marker and short 1, the layout is: type byte, 'z', version short, one ignored
	 * byte, 'c', then the payload. Any marker mismatch returns null without touching the temp
	 * file.
	 */
	private File readCartoonStream(String cartoonDir, DataInputStream input)
			throws IOException {
		type = input.readByte();
		if (input.readByte() != 'z') {
			return null;
		}
		version = input.readShort();
		input.readByte();// unused byte
		if (input.readByte() != 'c') {
			return null;
		}
		switch (type) {
		case 1:
			// The rest of the stream is copied to the temp file first, because unzip takes a file
			// path rather than the open stream.
			FileUtils.copyStreamToFile(input, cacheFile);
			if (cacheFile.exists()) {
				File dir = new File(cartoonDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				unzip(cacheFile.getAbsolutePath(), dir.getAbsolutePath());
				return dir;
			}
			break;
		}
		return null;
	}

	/**
	 * 解压缩功能. 将zipFile文件解压到folderPath目录下.
	 */
	private boolean unzip(String zipFile, String folderPath) {
		boolean isOk = false;
		ZipInputStream inZip = null;
		try {
			inZip = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry zipEntry;
			String szName = "";
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();

				if (zipEntry.isDirectory()) {
					// strip the trailing separator
					szName = szName.substring(0, szName.length() - 1);
					File folder = new File(folderPath + File.separator + szName);
					folder.mkdirs();
				} else {
					File file = new File(folderPath + File.separator + szName);
					// skip entries that would end up outside the target folder
					if (!file.getCanonicalPath().startsWith(
							new File(folderPath).getCanonicalPath() + File.separator)) {
						continue;
					}
					file.getParentFile().mkdirs();
					file.createNewFile();
					// get the output stream of the file
					FileOutputStream out = new FileOutputStream(file);
					int len;
					byte[] buffer = new byte[1024];
					// read (len) bytes into buffer
					while ((len = inZip.read(buffer)) != -1) {
						// write (len) byte from buffer at the position 0
						out.write(buffer, 0, len);
						out.flush();
					}
					out.close();
				}
			}
			// This is reached only if every entry was read without an exception. Any failure
			// leaves the result false.
			isOk = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inZip != null) {
				try {
					inZip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isOk;
	}
}
