package com.mivaro.suite.mainfunction.actions.file;

class Block {
	protected String mount = null;
	protected long availableSize = 0;
	protected boolean avilable = true;
	protected String range = "sdcard";

	public Block(String mount, long availableSize, String range) {
		this.mount = mount;
		this.availableSize = availableSize;
		this.range = range;
	}

	public Block(String mount, long availableSize, String range,
			boolean avilable) {
		this.mount = mount;
		this.availableSize = availableSize;
		this.avilable = avilable;
		this.range = range;
	}
}
