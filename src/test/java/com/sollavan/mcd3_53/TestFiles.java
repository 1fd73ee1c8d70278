/*
 * Test helper that writes UTF-8 text files, creating missing parent folders, and reads them back,
 * turning every IOException into an unchecked IllegalStateException.
 */
package com.sollavan.mcd3_53;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Writes and reads the JSON files that tests put on the SD card. */
public final class TestFiles {
	private TestFiles() {
	}

	public static void write(File file, String text) {
		try {
			// The file needs a parent folder, or getParentFile gives null here; a false result
			// from mkdirs is not checked, so a failure shows up as the IOException from the write.
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Wrapped unchecked so that test code can call these helpers without declaring
			// IOException.
			throw new IllegalStateException(e);
		}
	}

	/** Writes a file into the client's folder on the card. */
	public static void client(String name, String json) {
		write(new File(AppHost.clientDir(), name), json);
	}

	public static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
