package com.mivaro.suite.mainfunction.media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 目录扫描：列出 dir 下的文件，子目录向下到 maxDepth 层为止（dir 本身为第 depth 层）；dir 不是目录时返回 null
 */
final class FileScanner {

	public final List<File> scan(File dir, int depth, int maxDepth) {
		File[] children = dir.listFiles();
		if (depth >= maxDepth || children == null) {
			return null;
		}
		List<File> files = new ArrayList<File>();
		for (File child : children) {
			if (child.isDirectory()) {
				List<File> sub = scan(child, depth + 1, maxDepth);
				if (sub != null) {
					files.addAll(sub);
				}
			} else {
				files.add(child);
			}
		}
		return files;
	}
}
