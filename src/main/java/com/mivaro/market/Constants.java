/*
 * Declares an empty final class with no fields, methods or constructor of its own.
 */
package com.mivaro.market;

public final class Constants {
}
