/*
 * Lookup tables that turn the ordinal of each DownloadStatus, InstallState and FileExistState
 * constant into a fixed small case number, so code can branch on stable ints however the enum
 * constants are ordered. The tables are filled once, in the static initializer.
 */
package com.mivaro.market.ui.widget;

import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;

final class EnumSwitchMapHolder {
  /**
   * The array is sized to the enum's constant count. The index is a constant's ordinal, the value
   * is its case number, and any entry never assigned stays 0.
   */
  static final int[] $SwitchMap$com$suning$market$core$framework$download$DownloadStatus = new int[DownloadStatus.values().length];
  static final int[] $SwitchMap$com$suning$market$util$InstallState;
  static final int[] $SwitchMap$com$suning$market$util$FileExistState;

  static {
    // Each assignment sits in its own try. A constant missing from the enum at run time throws
    // NoSuchFieldError, which is swallowed, leaving that slot 0 while the remaining entries are
    // still filled.
    try {
      // For example, STATUS_ERROR always maps to case 1, whatever its position in DownloadStatus.
      $SwitchMap$com$suning$market$core$framework$download$DownloadStatus[DownloadStatus.STATUS_ERROR.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$core$framework$download$DownloadStatus[DownloadStatus.STATUS_NORMAL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$core$framework$download$DownloadStatus[DownloadStatus.STATUS_DELETE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$core$framework$download$DownloadStatus[DownloadStatus.STATUS_IDLE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$core$framework$download$DownloadStatus[DownloadStatus.STATUS_PAUSE.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$core$framework$download$DownloadStatus[DownloadStatus.STATUS_COMPLETE.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$core$framework$download$DownloadStatus[DownloadStatus.STATUS_START.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    // Unlike the DownloadStatus table, this table and the FileExistState table are created inside
    // the static block, just before their entries are filled.
    $SwitchMap$com$suning$market$util$InstallState = new int[InstallState.values().length];
    try {
      // INSTALL_LAYEST, UNINSTALL, INSTALL_OLD and INSTALL_LAGE become cases 1 to 4, in that
      // order.
      $SwitchMap$com$suning$market$util$InstallState[InstallState.INSTALL_LAYEST.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$util$InstallState[InstallState.UNINSTALL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$util$InstallState[InstallState.INSTALL_OLD.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$util$InstallState[InstallState.INSTALL_LAGE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$suning$market$util$FileExistState = new int[FileExistState.values().length];
    try {
      // EXISTFILE_LATEST, EXISTFILE_OLD and NOT_EXISTFILE become cases 1 to 3, in that order.
      $SwitchMap$com$suning$market$util$FileExistState[FileExistState.EXISTFILE_LATEST.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$util$FileExistState[FileExistState.EXISTFILE_OLD.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$suning$market$util$FileExistState[FileExistState.NOT_EXISTFILE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
  }
}
