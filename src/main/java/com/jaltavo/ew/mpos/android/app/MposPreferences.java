/*
 * Typed access to the app's SharedPreferences. Each getter reads one key straight from the stored
 * preferences with a fixed default. Each setter stages a value on the editor inherited from
 * BasePreferences and returns this, so calls can chain. Staged values are written only when the
 * edit is committed, as getLocationParts shows by running beginEdit(), a setter and commit() in
 * that order, and most setters call checkEditing() first. Compound values are kept as strings: a
 * point and a location as comma-separated pairs, and the enabled POS menus as one string that is
 * probed by substring.
 */
package com.jaltavo.ew.mpos.android.app;

import android.content.SharedPreferences;
import android.graphics.PointF;

/**
 * Key names are fixed string literals, so renaming one stops existing stored values from being
 * found. The type argument lets beginEdit() in getLocationParts return this class, so setLocation
 * can be chained on it.
 */
public class MposPreferences extends BasePreferences<MposPreferences> {
    MposPreferences(SharedPreferences preferences) {
        super(preferences);
    }

    /**
     * The stored key is "MP_" followed by mpId, so mpId "42" reads key "MP_42"; the caller
     * supplies the default for a missing key.
     */
    public String getMpValue(String mpId, String defaultValue){
        return preferences.getString("MP_"+mpId, defaultValue);
    }

    /**
     * Writes to the same "MP_"-prefixed key that getMpValue reads; the value stays staged on the
     * editor until the edit is committed.
     */
    public MposPreferences setMpValue(String mpId, String value){
        editor.putString("MP_"+mpId, value);
        return this;
    }

    /**
     * Removes the key exactly as given, with no "MP_" prefix added, so dropping an MP value needs
     * the caller to pass "MP_" plus its id.
     */
    public MposPreferences removePreference(String key) {
        checkEditing();
        editor.remove(key);
        return this;
    }

    public MposPreferences setAccessToken(String value) {
        checkEditing();
        editor.putString("accessToken", value);
        return this;
    }

    public String getAccessToken() {
        return preferences.getString("accessToken", "");
    }

    public MposPreferences setAppVersionCode(int value) {
        checkEditing();
        editor.putInt("appVersionCode", value);
        return this;
    }

    /**
     * Returns 0 when no version code has been stored yet.
     */
    public int getAppVersionCode() {
        return preferences.getInt("appVersionCode", 0);
    }

    public MposPreferences setCashierId(String value) {
        checkEditing();
        editor.putString("cashierId", value);
        return this;
    }

    public String getCashierId() {
        return preferences.getString("cashierId", "");
    }

    public MposPreferences setCashierPwd(String value) {
        checkEditing();
        editor.putString("cashierPwd", value);
        return this;
    }

    public String getCashierPwd() {
        return preferences.getString("cashierPwd", "");
    }

    public MposPreferences setDeviceId(String value) {
        checkEditing();
        editor.putString("deviceId", value);
        return this;
    }

    public String getDeviceId() {
        return preferences.getString("deviceId", "");
    }

    /**
     * Stores the point as text "x,y" using Float's string form, so PointF(12.5, 30) becomes
     * "12.5,30.0"; value must be non-null or reading value.x throws.
     */
    public MposPreferences setFloatingPoint(PointF value) {
        checkEditing();
        editor.putString("floatingPoint", value.x + "," + value.y);
        return this;
    }

    /**
     * Reverses setFloatingPoint by splitting on the comma, and a missing key reads as "0,0". Any
     * failure, such as "12.5" with no second part (index out of range) or non-numeric text, falls
     * back to the origin instead of throwing.
     */
    public PointF getFloatingPoint() {
        try {
            String[] parts = preferences.getString("floatingPoint", "0,0").split(",");
            return new PointF(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]));
        } catch (Exception e) {
            return new PointF(0, 0);
        }
    }

    public MposPreferences setGatewayAlternativeUrl(String value) {
        checkEditing();
        editor.putString("gatewayAlternativeUrl", value);
        return this;
    }

    public String getGatewayAlternativeUrl() {
        return preferences.getString("gatewayAlternativeUrl", "");
    }

    public MposPreferences setGatewayUrl(String value) {
        checkEditing();
        editor.putString("gatewayUrl", value);
        return this;
    }

    public String getGatewayUrl() {
        return preferences.getString("gatewayUrl", "");
    }

    /**
     * Writes only true; hasCategory reads this key with a false default.
     */
    public MposPreferences enableCategory() {
        checkEditing();
        editor.putBoolean("hasCategory", true);
        return this;
    }

    public String getHotline() {
        return preferences.getString("hotline", "");
    }

    public MposPreferences setHotline(String value) {
        checkEditing();
        editor.putString("hotline", value);
        return this;
    }

    /**
     * Unlike most string getters here, a missing IMEI returns null rather than an empty string, so
     * callers must null-check.
     */
    public String getImei() {
        return preferences.getString("imei", null);
    }

    public MposPreferences setImei(String value) {
        checkEditing();
        editor.putString("imei", value);
        return this;
    }

    /**
     * Defaults to true, so until the flag is first written the logo counts as updated.
     */
    public boolean isLogoUpdated() {
        return preferences.getBoolean("isLogoUpdated", true);
    }

    public MposPreferences setLogoUpdated(boolean value) {
        checkEditing();
        editor.putBoolean("isLogoUpdated", value);
        return this;
    }

    public boolean isNewProduct() {
        return preferences.getBoolean("isNewProduct", false);
    }

    public MposPreferences setNewProduct(boolean value) {
        checkEditing();
        editor.putBoolean("isNewProduct", value);
        return this;
    }

    /**
     * Returns null, not an empty string, when no amount has been stored.
     */
    public String getLastAddBalanceAmt() {
        return preferences.getString("lastAddBalanceAmt", null);
    }

    public MposPreferences setLastAddBalanceAmt(String lastAddBalanceAmt) {
        checkEditing();
        editor.putString("lastAddBalanceAmt", lastAddBalanceAmt);
        return this;
    }

    public String getLastAddBalanceId() {
        return preferences.getString("lastAddBalanceId", null);
    }

    public MposPreferences setLastAddBalanceId(String lastAddBalanceId) {
        checkEditing();
        editor.putString("lastAddBalanceId", lastAddBalanceId);
        return this;
    }

    public String getLastCreditCardTxNo() {
        return preferences.getString("lastCreditCardTxNo", "");
    }

    public MposPreferences setLastCreditCardTxNo(String lastCreditCardTxNo) {
        checkEditing();
        editor.putString("lastCreditCardTxNo", lastCreditCardTxNo);
        return this;
    }

    /**
     * When never set, the default is the current time, so elapsed time computed from it right
     * after install comes out near zero rather than spanning the whole epoch.
     */
    public long getLastReconciliationTime() {
        return preferences.getLong("lastReconciliationTime", System.currentTimeMillis());
    }

    /**
     * Captures the clock when this setter runs, not when the edit is later committed.
     */
    public MposPreferences setLastReconciliationTimeNow() {
        checkEditing();
        editor.putLong("lastReconciliationTime", System.currentTimeMillis());
        return this;
    }

    /**
     * Same current-time default as getLastReconciliationTime.
     */
    public long getLastTransactionTime() {
        return preferences.getLong("lastTransactionTime", System.currentTimeMillis());
    }

    public MposPreferences setLastTransactionTime(long value) {
        checkEditing();
        editor.putLong("lastTransactionTime", value);
        return this;
    }

    /**
     * Defaults to 0, unlike the two time getters above, which default to now.
     */
    public long getLastUpdateTicketTime() {
        return preferences.getLong("lastUpdateTicketTime", 0);
    }

    public MposPreferences setLastUpdateTicketTime(long value) {
        checkEditing();
        editor.putLong("lastUpdateTicketTime", value);
        return this;
    }

    /**
     * Splits the stored location on commas and needs at least two parts; extra parts pass through,
     * so "1,2,3" yields three elements. String.split drops trailing empty strings, so "1," yields
     * one part and counts as broken, while ",2" yields an empty first part and passes.
     */
    public String[] getLocationParts() {
        String location = preferences.getString("location", "0,0");
        try {
            String[] ss = location.split(",");
            if (ss.length < 2) {
                throw new IllegalArgumentException();
            }
            return ss;
        } catch (Exception e) {
            // A short value is overwritten with "0,0" and committed in its own edit, so the next
            // call reads a valid pair; this call returns {"0","0"}.
            beginEdit().setLocation("0,0").commit();
            return new String[]{"0", "0"};
        }
    }

    public MposPreferences setLocation(String value) {
        checkEditing();
        editor.putString("location", value);
        return this;
    }

    /**
     * Balance is kept as a string and defaults to "0" rather than empty.
     */
    public String getMerchantBalance() {
        return preferences.getString("merchantBalance", "0");
    }

    public MposPreferences setMerchantBalance(String merchantBalance) {
        checkEditing();
        editor.putString("merchantBalance", merchantBalance);
        return this;
    }

    public String getMerchantId() {
        return preferences.getString("merchantId", "");
    }

    public MposPreferences setMerchantId(String value) {
        checkEditing();
        editor.putString("merchantId", value);
        return this;
    }
    public String getMicroOutstanding() {
        return preferences.getString("microOutstanding", "0");
    }

    public MposPreferences setMicroOutstanding(String microOutstanding) {
        checkEditing();
        editor.putString("microOutstanding", microOutstanding);
        return this;
    }

    public String getWeldaRiaAmount() {
        // The key spelling "weldaRiaAMOUNT" must stay as written or earlier stored values stop
        // being found. Defaults to "1".
        return preferences.getString("weldaRiaAMOUNT", "1");
    }

    /**
     * Writes the same "weldaRiaAMOUNT" key that getWeldaRiaAmount reads.
     */
    public MposPreferences setWeldaRiaAmount(String weldaRiaAmount) {
        checkEditing();
        editor.putString("weldaRiaAMOUNT", weldaRiaAmount);
        return this;
    }

    public String getWeldaRiaAuth() {
        return preferences.getString("weldaRiaAuth", "");
    }

    public MposPreferences setWeldaRiaAuth(String weldaRiaAuth) {
        checkEditing();
        editor.putString("weldaRiaAuth", weldaRiaAuth);
        return this;
    }

    public String getWeldaRiaUuid() {
        return preferences.getString("weldaRiaUuid", "");
    }

    public MposPreferences setWeldaRiaUuid(String weldaRiaAuth) {
        checkEditing();
        editor.putString("weldaRiaUuid", weldaRiaAuth);
        return this;
    }

    /**
     * Returns null, not an empty string, when no shift value is stored.
     */
    public String getOnShift() {
        return preferences.getString("onShift", null);
    }

    public MposPreferences setOfflineLastLoginTime(long offlineLastLoginTime) {
        checkEditing();
        editor.putLong("offlineLastLoginTime", offlineLastLoginTime);
        return this;
    }

    /**
     * Returns null when no business date has been stored.
     */
    public String getOpenBusinessDate() {
        return preferences.getString("openBusinessDate", null);
    }

    public MposPreferences setOnShift(String value) {
        checkEditing();
        editor.putString("onShift", value);
        return this;
    }

    /**
     * Key that wraps the pin code keys stored with downloaded pin codes; null when none is stored.
     */
    public String getPinCodeKey() {
        return preferences.getString("pinCodeKey", null);
    }

    public String getPassphrase() {
        return preferences.getString("passphrase", "");
    }

    public MposPreferences setOpenBusinessDate(String value) {
        checkEditing();
        editor.putString("openBusinessDate", value);
        return this;
    }

    public String getPrinterAddress() {
        return preferences.getString("printerAddress", "");
    }

    public MposPreferences setPassphrase(String value) {
        checkEditing();
        editor.putString("passphrase", value);
        return this;
    }

    public String getPrinterName() {
        return preferences.getString("printerName", "");
    }

    /**
     * Replaces the whole menu string that the isPosMenu checks search; storing "BA,CD" makes
     * isPosMenuBa and isPosMenuCd true and the rest false.
     */
    public MposPreferences setPosMenu(String value) {
        checkEditing();
        editor.putString("posMenu", value);
        return this;
    }

    public String getSessionId() {
        return preferences.getString("sessionId", "");
    }

    public MposPreferences setPrinterAddress(String printerAddress) {
        checkEditing();
        editor.putString("printerAddress", printerAddress);
        return this;
    }

    /**
     * Returns null when no SSAID has been stored.
     */
    public String getSsaid() {
        return preferences.getString("ssaid", null);
    }

    public MposPreferences setPrinterName(String value) {
        checkEditing();
        editor.putString("printerName", value);
        return this;
    }

    public String getTerminalId() {
        return preferences.getString("terminalId", "");
    }

    public MposPreferences setHasProductNoCategory(boolean hasProductNoCategory) {
        checkEditing();
        editor.putBoolean("hasProductNoCategory", hasProductNoCategory);
        return this;
    }

    /**
     * Defaults to 0 when never set.
     */
    public long getUpdateLocation() {
        return preferences.getLong("updateLocation", 0);
    }

    public MposPreferences setSessionId(String value) {
        checkEditing();
        editor.putString("sessionId", value);
        return this;
    }

    public boolean isUpdateMerchantParams() {
        return preferences.getBoolean("updateMerchantParams", false);
    }

    public MposPreferences setSsaid(String value) {
        checkEditing();
        editor.putString("ssaid", value);
        return this;
    }

    public boolean hasCategory() {
        return preferences.getBoolean("hasCategory", false);
    }

    public MposPreferences setTerminalId(String terminalId) {
        checkEditing();
        editor.putString("terminalId", terminalId);
        return this;
    }

    public boolean hasProductNoCategory() {
        return preferences.getBoolean("hasProductNoCategory", false);
    }

    public MposPreferences setUpdateLocation(long updateLocation) {
        checkEditing();
        editor.putLong("updateLocation", updateLocation);
        return this;
    }

    /**
     * Matching is by substring, not by whole code, so a code found anywhere inside the stored text
     * counts; an unset menu reads as "" and every check returns false.
     */
    public boolean isPosMenuAbe(){
        return preferences.getString("posMenu", "").contains("ABE");
    }

    /**
     * Writes only true; isUpdateMerchantParams reads this key with a false default.
     */
    public MposPreferences enableUpdateMerchantParams() {
        checkEditing();
        editor.putBoolean("updateMerchantParams", true);
        return this;
    }

    public boolean isPosMenuBa() {
        return preferences.getString("posMenu", "").contains("BA");
    }

    public boolean isPosMenuCd() {
        return preferences.getString("posMenu", "").contains("CD");
    }

    public boolean isPosMenuCl() {
        return preferences.getString("posMenu", "").contains("CL");
    }

    public boolean isPosMenuRds() {
        return preferences.getString("posMenu", "").contains("RDS");
    }

    public boolean isPosMenuMadapay() {
        return preferences.getString("posMenu", "").contains("MADAPAY");
    }

    /**
     * Like the other menu checks, this is a plain substring test, so any stored text containing
     * "MD", even inside a longer code, passes.
     */
    public boolean isPosMenuMd() {
        return preferences.getString("posMenu", "").contains("MD");
    }

    public boolean isPosMenuMp() {
        return preferences.getString("posMenu", "").contains("MP");
    }

    public boolean isPosMenuOfs(){
        return preferences.getString("posMenu", "").contains("OFS");
    }

    public boolean isPosMenuOls() {
        return preferences.getString("posMenu", "").contains("OLS");
    }

    public boolean isPosMenuRph(){
        return preferences.getString("posMenu", "").contains("RPH");
    }

    /**
     * Same substring test on the stored menu string; false whenever posMenu is unset.
     */
    public boolean isPosMenuWalletpay() {
        return preferences.getString("posMenu", "").contains("WALLETPAY");
    }
}
