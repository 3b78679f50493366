/*
 * Selection commands: select all, cancel selection, or default.
 */
package com.mivaro.market.ui.adapter;

public enum SelectAction {
  
  SELECT_ALL,
  
  SELECT_CANCEL,
  
  DEFAULT;
  
}
