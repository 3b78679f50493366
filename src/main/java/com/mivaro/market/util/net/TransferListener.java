/*
 * Receives FileTransfer's running byte counts per file id, and each file once it is complete.
 */
package com.mivaro.market.util.net;

import com.mivaro.market.core.model.FileModel;

public interface TransferListener {
	
	void onProgress(int id, long loaded);
	
	void onFileReceived(FileModel file);
}
