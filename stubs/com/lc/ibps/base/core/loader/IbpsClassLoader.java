// Stand-in for the platform's class loader (not available here): loads from a classes folder.
package com.lc.ibps.base.core.loader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class IbpsClassLoader extends ClassLoader {
	private final String classesPath;

	public IbpsClassLoader(String classesPath) {
		super(IbpsClassLoader.class.getClassLoader());
		this.classesPath = classesPath;
	}

	@Override
	public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		return super.loadClass(name, resolve);
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		try {
			byte[] bytes = Files.readAllBytes(Paths.get(classesPath, name.replace('.', '/') + ".class"));
			return defineClass(name, bytes, 0, bytes.length);
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}
}
