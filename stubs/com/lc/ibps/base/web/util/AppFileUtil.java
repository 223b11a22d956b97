// Stand-in for the platform's AppFileUtil (not available here).
package com.lc.ibps.base.web.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.multipart.MultipartFile;

public class AppFileUtil {
	public static final String ATTACH_PATH = System.getProperty("attach.path",
			System.getProperty("java.io.tmpdir") + File.separator + "attach");

	public static MultipartFile getMockMultipartFile(String name, File file) throws IOException {
		return new MockMultipartFile(name, file.getName(), null, Files.readAllBytes(file.toPath()));
	}
}
