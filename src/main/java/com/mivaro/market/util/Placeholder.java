/*
 * Declares an empty final class with no fields or methods.
 */
package com.mivaro.market.util;

public final class Placeholder {
}
