/*
 * Seeds the phone-code table once from a bundled JSON resource, picks a country for a product or
 * an ISO code, and checks phone numbers. seedCountries does its work on a background thread using
 * the writable database. findCountry and isValidPhoneNumber only read data. isValidPhoneNumber
 * uses a profile preference to choose between full libphonenumber validation and a light prefix
 * check. The PhoneNumberUtil instance is fetched once when the class loads and is shared by every
 * call.
 */
package com.jaltavo.ew.mpos.android.util;

import android.database.sqlite.SQLiteDatabase;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.Country;
import com.jaltavo.ew.mpos.android.model.Product2;

import database.DatabaseHelper;
import database.TransactionUtils;
import dao2.PhoneCodeDao;
import dao2.ProductDao;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CountryUtils {

    private static PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

    public static void seedCountries() {

        // The resource read and the inserts run off the calling thread, and the method returns
        // right after start() with no completion signal, so a findCountry call made immediately
        // afterwards can still see an empty table.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
                final PhoneCodeDao phoneCodeDao = new PhoneCodeDao(db);

                // The double cast through List<?> re-types the DAO's list as Country; it is
                // unchecked, so a row of another type only fails when an element is used.
                List<Country> countryList = (List<Country>) (List<?>) phoneCodeDao.cursorToList(phoneCodeDao.queryAll());

                // Any existing row counts as seeded, so a partially filled table is never topped
                // up.
                if (!countryList.isEmpty()) {
                    return;
                }

                InputStream inputStream = null;
                JSONArray countries = null;
                try {
                    inputStream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.countries);
                    // The whole resource is read as one string; a top-level object with a
                    // "countries" array is expected.
                    JSONObject obj = new JSONObject(IOUtils.toString(inputStream).trim());
                    countries = obj.getJSONArray("countries");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.closeQuietly(inputStream);
                }

                if (countries == null) {
                    return;
                }

                final JSONArray countryArray = countries;
                TransactionUtils.runInTransaction(db, new TransactionUtils.Task2() {
                    @Override
                    public void run() {
                        for (int i = 0; i < countryArray.length(); i++) {
                            // Each entry has its own try, so a malformed entry is logged and
                            // skipped while later entries are still saved.
                            try {
                                JSONObject jsonCountry = (JSONObject) countryArray.get(i);
                                String iso2Code = (String) jsonCountry.get("iso2_code");

                                // A Locale with an empty language and the two-letter region lets
                                // getISO3Country derive the three-letter code; an unknown region
                                // throws MissingResourceException, which skips this entry.
                                Locale locale = new Locale("", iso2Code);

                                Country country = new Country();
                                country.setIso2Code(iso2Code);
                                country.setIso3Code(locale.getISO3Country());
                                country.setCurrency((String) jsonCountry.get("currency"));
                                // The first character is dropped whatever it is, so "+44" gives 44
                                // but "44" would give 4; a non-numeric remainder throws and skips
                                // the entry.
                                country.setPhoneCode(Integer.parseInt(((String) jsonCountry.get("phone_code")).substring(1)));
                                country.setName((String) jsonCountry.get("name"));
                                country.setNativeName((String) jsonCountry.get("native"));

                                phoneCodeDao.save(country, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the first popular country of the product if it is in the table. Otherwise it scans
     * countries sorted by phone code for an ISO3 match with isoCode, falling back to a country
     * whose phone code equals the configured default. Returns null if neither is found.
     */
    public static Country findCountry(String isoCode, String switchId) {
        int defCountryCode = EwMposApplication.getInstance().getResources().getInteger(R.integer.config_default_country_code);

        SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
        ProductDao productDao = new ProductDao(db);
        PhoneCodeDao phoneCodeDao = new PhoneCodeDao(db);

        Product2 product = (Product2) productDao.findById(switchId);

        if (product != null && StringUtils.isNotBlank(product.getPopularCountries())) {
            // Only the first comma-separated entry is used and matched on iso2_code; for example,
            // "GB,FR" queries "GB".
            List<Country> countryList = (List<Country>) (List<?>) phoneCodeDao.cursorToList(phoneCodeDao.queryByColumn(product.getPopularCountries().split(",")[0], "iso2_code"));
            if (!countryList.isEmpty()) {
                return countryList.get(0);
            }
        }

        List<Country> countries = (List<Country>) (List<?>) phoneCodeDao.cursorToList(phoneCodeDao.queryOrderBy("phone_code"));
        Country ewCountry = null;

        for (Country country : countries) {
            // isoCode is compared to ISO3 codes, so a two-letter code never matches here.
            if (country.getIso3Code().equals(isoCode)) {
                return country;
            } else if (country.getPhoneCode() == defCountryCode) {
                // When isoCode is non-null the scan goes on, so ewCountry ends up as the last
                // default-code country in phone_code order unless an exact match returns first.
                ewCountry = country;

                if (isoCode == null) {
                    // nothing to match, keep the default country
                    break;
                }
            }
        }

        return ewCountry;
    }

    /**
     * A blank number is invalid. Strict checking happens only when the profile value is "Y"
     * (default "N"). libphonenumber then parses with the device region as the default, so numbers
     * without "+" are read as local to that region, and parse errors count as invalid.
     */
    public static boolean isValidPhoneNumber(String number) {
        if (StringUtils.isBlank(number)) {
            return false;
        }

        if ("Y".equals(EwMposApplication.getInstance().getProfilePreferences().getMpValue("IF_NEED_TO_VERIFY_PHONE_NUMBER", "N"))) {
            try {
                Phonenumber.PhoneNumber phone = phoneUtil.parse(number, Locale.getDefault().getCountry());
                return phoneUtil.isValidNumber(phone);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            if (number.startsWith("+971")) { // UAE
                // The length includes the prefix; for example, "+971501234567" has 13 characters
                // and passes. Every other prefix passes unchecked in this mode.
                return number.length() < 15;
            } else {
                return true;
            }
        }
    }
}
