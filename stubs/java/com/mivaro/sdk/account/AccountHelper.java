/* Stands in for the account SDK's helper (com.mivaro.sdk.account); callers only hold a field of it. */
package com.mivaro.sdk.account;

public class AccountHelper {
}
