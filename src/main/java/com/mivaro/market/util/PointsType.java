/*
 * Kinds of points request, exchange or earn, each holding a numeric code.
 */
package com.mivaro.market.util;

public enum PointsType {
	EXCHANGE(257), EARN(258);

	PointsType(int code) {
		this.code = code;
	}

	int code;
}
