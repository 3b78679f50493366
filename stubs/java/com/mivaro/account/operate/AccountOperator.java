/* Stands in for the account SDK's operator (com.mivaro.account.operate); callers only hold a field of it. */
package com.mivaro.account.operate;

public class AccountOperator {
}
