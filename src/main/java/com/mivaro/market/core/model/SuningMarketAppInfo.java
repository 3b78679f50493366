/*
 * Pairs an ApkUpdateModel with a ResultStatus; the status reads NO_DATA until setStatus is called,
 * and the model stays null until set.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

public class SuningMarketAppInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private ApkUpdateModel apkUpdateModel;
	private ResultStatus Status = ResultStatus.NO_DATA;

	public ApkUpdateModel getApkUpdateModel() {
		return apkUpdateModel;
	}

	public ResultStatus getStatus() {
		return Status;
	}

	public void setApkUpdateModel(ApkUpdateModel model) {
		this.apkUpdateModel = model;
	}

	public void setStatus(ResultStatus status) {
		this.Status = status;
	}

	public enum ResultStatus {
		NET_ERROR, NO_DATA, CHECK_FAIL, CHECK_SUCCESS;

		/**
		 * Enum constructors are private anyway, so this explicit one adds no behaviour.
		 */
		private ResultStatus() {
		}
	}
}
