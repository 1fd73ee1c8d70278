/*
 * Reads UTF-8 text files from a path. readLines trims each line and drops blank ones, and
 * SDFileRead joins that list back together with newlines.
 */
package com.sollavan.mcd.util.file;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * SD卡上文本文件的读取
 */
public class SDFileUtils {
	/** 读出整个文件，读取失败返回null */
	public static String SDFileRead(String path) {
		try {
			// Because it goes through readLines, the text is normalised: the lines "  a ", "" and
			// "b" come back as a\nb\n, with every line ending in a newline.
			StringBuilder sb = new StringBuilder();
			for (String line : readLines(path)) {
				sb.append(line).append('\n');
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 按行读出文件，跳过空行 */
	public static ArrayList<String> readLines(String path) throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					lines.add(line.trim());
				}
			}
		} finally {
			reader.close();
		}
		return lines;
	}
}
