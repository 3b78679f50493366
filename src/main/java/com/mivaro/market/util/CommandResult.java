package com.mivaro.market.util;

/**
 * Exit code and output of a shell command run by CommandRunner.
 */
public final class CommandResult {
	public final int result;
	public final String successMsg;
	public final String errorMsg;

	public CommandResult(int result, String successMsg, String errorMsg) {
		this.result = result;
		this.successMsg = successMsg;
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "CommandResult{result=" + result + ", successMsg=" + successMsg + ", errorMsg=" + errorMsg + "}";
	}
}
