package com.mivaro.market.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class CommandRunner {
	/**
	 * 启动su shell，输入命令
	 */
	public static CommandResult runCommands(String[] content) {
		// Nothing is run for a null or empty array: the result is -1 with null outputs.
		if ((content == null) || (content.length == 0)) {
			return new CommandResult(-1, null, null);
		}

		int result = -1;
		DataOutputStream os = null;
		BufferedReader successResult = null;
		BufferedReader errorResult = null;
		StringBuilder successMsg = null;
		StringBuilder errorMsg = null;
		Process process = null;
		try {
			// Every command runs in one su shell, in array order; null entries are skipped.
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			for (String cmd : content) {
				if (cmd != null) {
					os.write(cmd.getBytes());
					os.writeBytes("\n");
					os.flush();
				}
			}
			// "exit" ends the shell so that waitFor returns.
			os.writeBytes("exit\n");
			os.flush();
			// Output is read before waiting for the exit, so a full pipe cannot stall the shell;
			// lines are joined without newlines.
			successMsg = new StringBuilder();
			errorMsg = new StringBuilder();
			successResult = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			errorResult = new BufferedReader(new InputStreamReader(
					process.getErrorStream()));
			String s;
			while ((s = successResult.readLine()) != null) {
				successMsg.append(s);
			}
			while ((s = errorResult.readLine()) != null) {
				errorMsg.append(s);
			}
			result = process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// On any exception the result stays -1, and the outputs stay null if reading had not
			// started.
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (successResult != null) {
					successResult.close();
				}
				if (errorResult != null) {
					errorResult.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The process is destroyed in every case, after its streams are closed.
			if (process != null) {
				process.destroy();
			}
		}

		return new CommandResult(result, successMsg == null ? null
				: successMsg.toString(), errorMsg == null ? null
				: errorMsg.toString());
	}
}
