// Stand-in for the platform's FileUtil (not available here).
package com.lc.ibps.base.core.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FileUtil {
	public static String getClassesPath() {
		try {
			return new File(FileUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getWebRootPath() {
		return new File(getClassesPath()).getParent();
	}

	public static String getJarFiles(String dir) {
		return list(dir, ".jar").stream().map(File::getPath).collect(Collectors.joining(File.pathSeparator));
	}

	public static List<File> list(String dir, String suffix) {
		List<File> files = new ArrayList<File>();
		File[] children = new File(dir).listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					files.addAll(list(child.getPath(), suffix));
				} else if (child.getName().endsWith(suffix)) {
					files.add(child);
				}
			}
		}
		return files;
	}

	public static String[] list2Array(List<File> files) {
		return files.stream().map(File::getPath).toArray(String[]::new);
	}

	public static void copyFile(String from, String to, boolean overwrite) {
		try {
			new File(to).getParentFile().mkdirs();
			Files.copy(new File(from).toPath(), new File(to).toPath(), overwrite ? new CopyOption[]{StandardCopyOption.REPLACE_EXISTING} : new CopyOption[0]);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void writeFile(String path, String content) {
		try {
			new File(path).getParentFile().mkdirs();
			Files.write(new File(path).toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		dir.delete();
	}
}
