package com.mivaro.suite.mainfunction.actions.file;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import com.mivaro.suite.mainfunction.deviceinfo.StorageInfoProvider;
import com.mivaro.suite.mainfunction.deviceinfo.LegacyStorageInfoProvider;
import com.mivaro.suite.mainfunction.deviceinfo.NewStorageInfoProvider;
import com.mivaro.suite.mainfunction.deviceinfo.StorageVolumeInfo;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.FilePacket;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.ManagedService;
import com.mivaro.suite.mainfunction.session.Session;
import com.mivaro.suite.mainfunction.session.SessionSender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FilePushAction implements ManagedService {

	private Map<String, Block> checkedFiles = new HashMap<String, Block>();
	private Map<String, JSONObject> params = new HashMap<String, JSONObject>();
	private Map<String, String> actions = new HashMap<String, String>();
	private StorageInfoProvider sdCardInfoBuilder = null;
	private Context context = null;

	private void checkPolicy(Envelope env, SessionSender sender) {
		JsonPacket packet = (JsonPacket) env.getPacket();
		JSONObject file = packet.getData();

		if (file == null || !file.has("path") || !file.has("size")) {
			sender.send(new JsonPacket(env.getName(),
					201));
		} else {
			String path;
			int size;
			try {
				path = file.getString("path");
				path = path.trim();
				size = file.getInt("size");
			} catch (JSONException e) {
				sender.send(new JsonPacket(env.getName(), 100));
				return;
			}

			boolean hasAttch = false;
			if (file.has("attch")) {
				hasAttch = true;
				try {
					JSONObject att = file.getJSONObject("attch");
					params.put(path, att);
					file.remove("attch");
				} catch (JSONException e) {
					sender.send(new JsonPacket(env.getName(), 100));
					return;
				}
			}

			if (file.has("action")) {
				try {
					String action = file.getString("action");
					actions.put(path, action);
					file.remove("action");
					if ("insert".equalsIgnoreCase(action) && !hasAttch) {
						sender.send(new JsonPacket(env.getName(),
								201));
						return;
					}
				} catch (JSONException e) {
					sender.send(new JsonPacket(env.getName(), 100));
					return;
				}
			}

			Block block = getAvailable(size);
			try {
				file.put("availableSize", block.availableSize);
				file.put("root", block.mount);
				file.put("mount", block.range);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!block.avilable) {
				JsonPacket all = new JsonPacket(env.getName(), file);
				all.setError(502);
				sender.send(all);
			} else {
				checkedFiles.put(path, block);
				sender.send(new JsonPacket(env.getName(), file));
			}
		}
	}

	private Block getAvailable(long fileSize) {
		Map<String, StorageVolumeInfo> siParams = sdCardInfoBuilder.getVolumes();

		boolean space = siParams.containsKey("external");
		if (space) {
			StorageVolumeInfo siParam = siParams.get("external");
			if (siParam.isMounted()) {
				StatFs statFs = new StatFs(siParam.getPath());
				long freeBlocks = statFs.getAvailableBlocks();
				long blockSize = statFs.getBlockSize();
				long available = freeBlocks * blockSize;

				if (available > fileSize) {
					return new Block(siParam.getPath(), available, "sdcard2");
				}
			}
		}

		space = siParams.containsKey("internal");
		if (space) {
			StorageVolumeInfo siParam = siParams.get("internal");
			if (siParam.isMounted()) {
				StatFs statFs = new StatFs(siParam.getPath());
				long freeBlocks = statFs.getAvailableBlocks();
				long blockSize = statFs.getBlockSize();
				long available = freeBlocks * blockSize;

				if (available > fileSize) {
					return new Block(siParam.getPath(), available, "sdcard1");
				}
			}
		}

		// No storage card has enough room: report the cache directory as unavailable
		String rom = context.getCacheDir().getPath();
		StatFs statFs = new StatFs(rom);
		long freeBlocks = statFs.getAvailableBlocks();
		long blockSize = statFs.getBlockSize();
		long available = freeBlocks * blockSize;
		return new Block(rom, available, "rom", false);
	}

	private void pushing(Envelope env, SessionSender sender) throws IOException {
		FilePacket ft = (FilePacket) env.getPacket();
		String filePath = ft.getFileName();
		filePath = filePath.trim();
		if (!this.checkedFiles.containsKey(filePath)) {
			sender.send(new JsonPacket(env.getName(), 201));
		} else {
			Block block = this.checkedFiles.get(filePath);
			FileOutputStream fos = null;
			File root = new File(block.mount);
			File rFile = new File(root, filePath);
			if (!isInside(root, rFile)) {
				sender.send(new JsonPacket(env.getName(), 201));
				return;
			}
			File rFileParent = new File(rFile.getParent());
			rFileParent.mkdirs();
			if (!rFileParent.exists()) {
				sender.send(new JsonPacket(env.getName(), 100));
			} else {
				String rFileName = rFile.getName();
				int lastDotIndex = rFileName.lastIndexOf(".");
				String name;
				String postfix;
				if (-1 == lastDotIndex) {
					name = rFileName;
					postfix = "";
				} else {
					name = rFileName.substring(0, lastDotIndex);
					postfix = rFileName.substring(lastDotIndex + 1);
				}
				// Pick a free name such as "name(1).ext" when the target already exists
				int index = 1;
				while (rFile.exists()) {
					rFile = new File(rFileParent, name + "(" + index + ")"
							+ (postfix.length() == 0 ? "" : "." + postfix));
					index++;
				}

				try {
					fos = new FileOutputStream(rFile);
					byte[] buf = new byte[61440];
					int readCount;
					while ((readCount = ft.readData(buf)) > 0) {
						fos.write(buf, 0, readCount);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					sender.send(new JsonPacket(env.getName(), 100));
					return;
				} finally {
					if (fos != null) {
						fos.close();
					}
				}

				JSONObject result = new JSONObject();
				try {
					result.put("availableSize", block.availableSize);
					result.put("root", block.mount);
					result.put("mount", block.range);
					result.put("path", ft.getFileName());
					result.put("size", ft.getFileSize());
					result.put("fileName", rFile.getName());
					result.put("absolutePath", rFile.getAbsolutePath());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String action = this.actions.get(filePath);
				if (action != null) {
					this.actions.remove(filePath);
				}
				if ("insert".equalsIgnoreCase(action)) {
					JSONObject att = this.params.get(filePath);
					try {
						att.put("result", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					this.params.remove(filePath);
					this.checkedFiles.remove(filePath);
					sender.dispatch("media/change", new Envelope(env.getName(),
							103, new JsonPacket(env.getName(), att)));
				} else {
					sender.send(new JsonPacket(env.getName(), result));
				}
			}
		}
	}

	@Override
	public void doService(Envelope env, SessionSender sender)
			throws IOException {
		switch (env.getCode()) {
		case 103:
			checkPolicy(env, sender);
			break;
		case 301:
			try {
				pushing(env, sender);
			} finally {
				skipRest((FilePacket) env.getPacket());
			}
			break;
		default:
			sender.send(new JsonPacket(env.getName(), 201));
		}
	}

	/**
	 * Reads the bytes a rejected push left on the stream, so the connection's release() returns.
	 */
	private static void skipRest(FilePacket ft) throws IOException {
		byte[] buf = new byte[61440];
		while (ft.readData(buf) > 0) {
		}
	}

	private static boolean isInside(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return targetPath.startsWith(basePath);
	}

	public boolean isNumeric(String str) {
		int i = str.length();
		do {
			if (--i < 0) {
				return true;
			}
		} while (Character.isDigit(str.charAt(i)));
		return false;
	}

	@Override
	public void onCreate(Context context) {
		this.context = context;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.sdCardInfoBuilder = new NewStorageInfoProvider(context);
		} else {
			this.sdCardInfoBuilder = new LegacyStorageInfoProvider();
		}
	}

	@Override
	public void setSession(Session session) {

	}

	@Override
	public void onDestroy() {
	}
}
