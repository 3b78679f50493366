package com.mivaro.market.util;

import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Deletes downloaded wallpaper files (the models hold the file paths) off the main thread.
 */
public final class WallpaperDeleteTask {
	private final AtomicInteger pending = new AtomicInteger();

	public void deleteFiles(final List<WallpaperModel> models) {
		pending.addAndGet(models.size());
		new Thread(new Runnable() {
			public void run() {
				for (WallpaperModel model : models) {
					new File(model.getImgURL()).delete();
					pending.decrementAndGet();
				}
			}
		}).start();
	}

	/** Files still waiting to be deleted. */
	public int getPendingCount() {
		return pending.get();
	}
}
