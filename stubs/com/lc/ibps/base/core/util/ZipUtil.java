// Stand-in for the platform's ZipUtil (not available here).
package com.lc.ibps.base.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	public static void zip(String dir, boolean isDelete) throws Exception {
		Path base = new File(dir).toPath();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dir + ".zip"))) {
			for (File file : FileUtil.list(dir, "")) {
				out.putNextEntry(new ZipEntry(base.relativize(file.toPath()).toString().replace(File.separatorChar, '/')));
				Files.copy(file.toPath(), out);
				out.closeEntry();
			}
		}
		if (isDelete) {
			FileUtil.deleteDir(new File(dir));
		}
	}
}
