/* Stands in for the account SDK (com.mivaro.accountmanager), sign-in through the account app: a plain stand-in. */
package com.mivaro.accountmanager;

/** What the caller shows while a sign-in runs. */
public interface CustomDialogListener {
}
