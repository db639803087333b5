package com.jaltavo.ew.mpos.android;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;

/**
 * Static access to the profile preferences of the running application. getPreferences and
 * getInstance hand out a fresh wrapper that is already editing, so callers chain setters and call
 * apply on it without calling beginEdit first.
 */
public final class ApplicationHolder {
    private ApplicationHolder() {
    }

    private static MposPreferences profile() {
        return EwMposApplication.getInstance().getProfilePreferences();
    }

    public static MposPreferences getPreferences() {
        return profile().beginEdit();
    }

    public static MposPreferences getInstance() {
        return getPreferences();
    }

    public static String getTerminalId() {
        return profile().getTerminalId();
    }

    public static String getMerchantId() {
        return profile().getMerchantId();
    }

    public static String getDeviceId() {
        return profile().getDeviceId();
    }

    public static String getCashierId() {
        return profile().getCashierId();
    }

    public static String getSsaid() {
        return profile().getSsaid();
    }

    public static String getGatewayUrl() {
        return profile().getGatewayUrl();
    }

    public static String getGatewayAlternativeUrl() {
        return profile().getGatewayAlternativeUrl();
    }

    /**
     * The hotline saved at registration.
     */
    public static String getDefaultHotline() {
        return profile().getHotline();
    }

    /**
     * The printer address, which printBarcode takes to open the printer's port.
     */
    public static String getPrintSetting() {
        return profile().getPrinterAddress();
    }

    /**
     * The saved location as {latitude, longitude}.
     */
    public static String[] getCoordinates() {
        return profile().getLocationParts();
    }

    // Screen items enabled by the menu codes of the server's posMenu.

    public static boolean isParametersEnabled() {
        return profile().isPosMenuMp();
    }

    public static boolean isMerchantDataEnabled() {
        return profile().isPosMenuMd();
    }

    public static boolean isCashierDataEnabled() {
        return profile().isPosMenuCd();
    }

    public static boolean isMajazWalletEnabled() {
        return profile().isPosMenuAbe();
    }

    public static boolean isMerchantBalanceEnabled() {
        return profile().isPosMenuBa();
    }

    public static boolean isStockTransactionsEnabled() {
        return profile().isPosMenuOfs();
    }

    public static boolean isClaimStatusEnabled() {
        return profile().isPosMenuCl();
    }

    public static boolean isDetailedSalesEnabled() {
        return profile().isPosMenuRds();
    }

    public static boolean isPaymentHistoryEnabled() {
        return profile().isPosMenuRph();
    }
}
