// Stand-in for the platform's ClassUtil (not available here): the JDK's compiler and the class file's own name.
package com.lc.ibps.base.core.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.springframework.core.io.FileSystemResource;
import org.springframework.core.type.classreading.SimpleMetadataReaderFactory;

public class ClassUtil {
	public static void javac(String[] options, String[] files) {
		String[] args = Stream.concat(Arrays.stream(options), Arrays.stream(files)).toArray(String[]::new);
		ToolProvider.getSystemJavaCompiler().run(null, null, null, args);
	}

	public static String getFullyQualifiedName2(String classFile) {
		try {
			return new SimpleMetadataReaderFactory().getMetadataReader(new FileSystemResource(classFile)).getClassMetadata().getClassName();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
