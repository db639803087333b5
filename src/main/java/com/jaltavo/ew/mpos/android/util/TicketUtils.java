/*
 * Turns ticket templates into printed output or an on-screen preview. A template holds
 * semicolon-terminated tags such as "@PC1;" or "@PC1:####-####;", and fillTemplate replaces the
 * tags it knows with values built from the PIN response, the local SQLite tables (cashier,
 * product, provider, parameters) and app preferences. The filled text is split with splitLines,
 * and each line goes either to a Printer2 through printLines or into a TextView/ImageView pair
 * through styleTicketLine; both read the same alignment, font, logo and barcode tags.
 * printMerchantReceipt prints the ticket and then a merchant copy, either the whole ticket with
 * PINs masked or a short summary.
 */
package com.jaltavo.ew.mpos.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.Cashier2;
import com.jaltavo.ew.mpos.android.model.ParameterModel;
import com.jaltavo.ew.mpos.android.model.Product2;
import com.jaltavo.ew.mpos.android.model.ServiceProvider;
import com.jaltavo.ew.mpos.common.api.model.Cashier;
import com.jaltavo.ew.mpos.common.api.model.Parameter;
import com.jaltavo.ew.mpos.common.api.model.PinCode;
import com.jaltavo.ew.mpos.common.api.model.Product;
import com.jaltavo.ew.mpos.common.api.model.Provider;
import com.squareup.picasso.Picasso;

import dao2.BaseDao;
import dao2.CashierDao;
import dao2.ParameterDao;
import dao2.ProductDao;
import dao2.ProviderDao;

import database.DatabaseHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import printer.Printer2;

/**
 *这个类中的预制方法，快速进行票据操作
 */
public abstract class TicketUtils {

    public static boolean ticketPrintingEnabled = true;

    /**
     *    票据模板中支持的格式指令
     */
    private static final String[] allTags = { "@BAR", "@EAN128", "@EAN128L",
            "@CODE128", "@CODE128L", "@LFT", "@CTR", "@RIT", "@FSN", "@FNN",
            "@FLN", "@FSY", "@FNY", "@FLY" };

    /**
     *         包含条形码标签的子集。用于检查票据行是否有条形码
     *         并且在票据预览模式中呈现条形码
     */
    private static String[] barcodeTags = { "@BAR", "@EAN128", "@EAN128L","@CODE128", "@CODE128L" };

    /**
     *
     * base64字符串 转明文
     * @param  base64 需要被解码的票据模板编码
     * @return 返回解码后的票据
     */
    public static String decodeBase64(String base64) {
        String result = null;

        // The standard alphabet is tried first; Base64.decode throws IllegalArgumentException on
        // bad input, which is caught here and leaves result null.
        try {
            // Decoded bytes become text with the platform default charset, which is UTF-8 on
            // Android.
            result = new String(Base64.decode(base64, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The URL-safe alphabet ('-' and '_' in place of '+' and '/') is tried only if the first
        // decode failed; if both fail, null is returned.
        if (result == null) {
            try {
                result = new String(Base64.decode(base64, Base64.URL_SAFE
                        | Base64.NO_WRAP));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     *
     * 参数解析，将票据中的@参数都取出存入集合
     * @param  template 票据模板编码
     * @return 返回模板中的@参数
     */
    private static Set extractTagNames(String template) {
        Set tags = new HashSet();
        // Group 1 is the tag name plus any ":argument" up to the first ';', so "@LGO:logo.png;"
        // yields "LGO:logo.png". '_' is not in the class, so "@DTU_x;" is not captured. The Set
        // drops duplicate tags.
        Matcher matcher = Pattern.compile("@([A-Z0-9]+(:.+?)?);").matcher(
                template);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags;
    }

    /**
     *
     * 用票据数据填充模板中的@参数
     * @param  template 打印票据模板编码
     * @param  pinCode 字符串类的PIN WS响应
     * @param  productId 当前选定的产品id
     * @param  txDate 填入RFD标签的值
     * @return 返回填充后的票据
     */
    public static String fillTemplate(String template, PinCode pinCode,
                                      String productId, String txDate) {
        Map tagValues = buildTagValues(template, pinCode, productId, txDate);

        // Unlike extractTagNames, the name may contain '_' and the argument is a separate group
        // without its colon: "@PC1:####-####;" gives tagName "PC1" and pattern "####-####".
        Matcher matcher = Pattern.compile("@([A-Z0-9_]+)(:(.+?))?;").matcher(
                template);

        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String tagName = matcher.group(1);
            String pattern =matcher.group(3);
            // Tags whose group-1 name has no key, such as "@CTR;" or "@LGO:file.png;" (whose key
            // carries the file name), are never replaced, so appendReplacement/appendTail copy
            // them through for printLines and styleTicketLine.
            if (tagValues.containsKey(tagName)) {
                // A null value becomes "", and non-String values, such as the Long under TXD, go
                // through String.valueOf.
                String value = tagValues.get(tagName) != null ? String.valueOf(tagValues.get(tagName)) : "";
                if (StringUtils.isNotBlank(value)) {
                    // Only the PIN codes and the serial use the mask argument; on any other tag
                    // the argument is removed along with the tag.
                    if ("PC1".equals(tagName) || "PC2".equals(tagName) || "SRN".equals(tagName)) {
                        value = applyPattern(value, pattern);
                    }
                    // Escapes '$' and '\' so a value is not read as a group reference by
                    // appendReplacement.
                    value = Matcher.quoteReplacement(value);
                }
                // The whole match, including ":pattern" and the closing ';', is replaced.
                matcher.appendReplacement(sb, value);
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     *
     * 将数据格式化按模板样式存入字符串
     * @param value 需要被格式化的数据
     * @param pattern 模板样式
     * @return 返回格式化后的数据
     */
    private static String applyPattern(String value, String pattern) {
        if (StringUtils.isBlank(value)) {
            return "";
        }
        if (StringUtils.isBlank(pattern)) {
            return value;
        }

        // Each '#' in the mask takes the next value character and any other mask character is
        // copied as is; once the mask runs out, the remaining value characters are appended. The
        // loop stops when the value is used up, so mask text after the last filled '#' is dropped.
        // Examples: "12345678" with "####-####" gives "1234-5678"; "123456" with "##-##" gives
        // "12-3456"; "12" with "(##)" gives "(12".
        StringBuilder result = new StringBuilder();
        char[] template = pattern.toCharArray();
        char[] chars = value.toCharArray();
        int CLength = chars.length;
        int L = template.length;
        for (int a = 0, b = 0; a < CLength; ) {
            if (b < L) {
                if (template[b] == '#') {
                    result.append(chars[a]);
                    a++;
                } else {
                    result.append(template[b]);
                }
                b++;
            } else {
                result.append(chars[a]);
                a++;
            }
        }
        return result.toString();
    }

    /**
     *
     * @param template 票据模板编码
     * @param pinCode PIN数据
     * @param productId 当前选定的产品id
     * @param txDate 填入RFD标签的值
     * @return 返回票据打印所需的所有数据
     */
    private static Map buildTagValues(String template, PinCode pinCode, String productId, String txDate) {
        // Keys are tag names; values are Strings or other objects such as the Long under TXD.
        Map tagValues = new HashMap();

        Set tagSet = extractTagNames(template);

        for (String tagName : (Set<String>)tagSet) {
            // These keys keep the file name, e.g. "LGO:logo.png".
            if (tagName.startsWith("LGO:")) {
                //LGO标签的值为空
                tagValues.put(tagName, "");
            }
        }

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        SQLiteDatabase database = databaseHelper.getReadableDatabase();

        MposPreferences mposPreferences = EwMposApplication.getInstance().getPreferences();

        BaseDao parameterDao = new ParameterDao(database);
        BaseDao cashierDao = new CashierDao(database);
        BaseDao productDao = new ProductDao(database);
        BaseDao providerDao = new ProviderDao(database);

        String companyCode = mposPreferences.getMerchantId();
        String terminalId = mposPreferences.getTerminalId();

        String userId = mposPreferences.getCashierId();
        // findById results are cast to the concrete model types. productId must match a stored
        // product whose provider is stored too, because product and provider are used directly
        // below.
        Cashier cashier =  (Cashier2) cashierDao.findById(userId);
        Product product = (Product2) productDao.findById(productId);

        Provider provider =  (ServiceProvider) providerDao.findById(product.getProviderId());

        // With no cashier row, CSH falls back to the raw cashier id and CSN to "".
        String cashierDesc = cashier != null ? cashier.getName() : userId;
        String cashierName = cashier == null ? ""
                : cashier.getName();

        // One Date feeds DTE, TIM, WDS1 and WDS2 so date and time agree; Locale.US keeps the
        // digits ASCII.
        Date currentDate = new Date();
        String txDateStr = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(currentDate);
        String txTimeStr = new SimpleDateFormat("HH:mm:ss", Locale.US).format(currentDate);

        tagValues.put("DTE", txDateStr);
        tagValues.put("TIM", txTimeStr);
        tagValues.put("WDS1", txDateStr);
        tagValues.put("WDS2", txTimeStr);
        tagValues.put("WDS5", terminalId);
        tagValues.put("TML", terminalId);
        tagValues.put("CSH", cashierDesc);
        tagValues.put("CSN", cashierName);
        tagValues.put("MCT", companyCode);
        tagValues.put("DTP", "");
        tagValues.put("DSP", "");
        // Epoch milliseconds as a Long, read separately from currentDate.
        tagValues.put("TXD", System.currentTimeMillis());

        // RFD is the caller's txDate unchanged, whereas DTE is the device's current date.
        tagValues.put("RFD", txDate);

        // PC1, PC2 and SRN are the only values fillTemplate passes through applyPattern.
        tagValues.put("PC1", pinCode.getPinCode1());
        tagValues.put("PC2", pinCode.getPinCode2());
        tagValues.put("SRN", pinCode.getSerial());
        tagValues.put("EDT", pinCode.getExpiryDate());


        tagValues.put("VNM", provider.getName());
        tagValues.put("PID", product.getId());
        tagValues.put("PNM", product.getName());
        tagValues.put("PPC", product.getFaceValue());
        tagValues.put("FVEXCVAT", product.getFaceValueExVat());
        tagValues.put("PMS", product.getPrintMessage());
        tagValues.put("VAT", product.getVatRate());
        tagValues.put("VMT", product.getVatAmount());
        tagValues.put("VDD", product.getExpiryDays());
        tagValues.put("ABN", product.getAirtimeBonus());
        tagValues.put("PGC", product.getGencode());
        tagValues.put("CCY", product.getCurrency());

        // Each parameter row must exist, since getValue is called on every lookup result.
        tagValues.put("MHL", ((ParameterModel) parameterDao.findById("MERCHANT_HOTLINE")).getValue());
        tagValues.put("CMS", ((ParameterModel) parameterDao.findById("CUSTOMIZED_MERCHANT_MESSAGE")).getValue());
        tagValues.put("OGM", ((ParameterModel) parameterDao.findById("JALTAVO_MESSAGE")).getValue());
        tagValues.put("CTD", ((ParameterModel) parameterDao.findById("CUSTOMER_TERMINAL_ID")).getValue());
        tagValues.put("MTK", ((ParameterModel) parameterDao.findById("PRINT_MERCHANT_TICKET")).getValue());
        tagValues.put("MZP", ((ParameterModel) parameterDao.findById("MERCHANT_ZIP_CODE")).getValue());
        tagValues.put("MCI", ((ParameterModel) parameterDao.findById("MERCHANT_CITY")).getValue());
        tagValues.put("MAD", ((ParameterModel) parameterDao.findById("MERCHANT_ADDRESS")).getValue());
        tagValues.put("MNM", ((ParameterModel) parameterDao.findById("MERCHANT_NAME")).getValue());

        // initialize not-in-db tags to empty strings 初始化不在db标签
        tagValues.put("OLP", "");
        tagValues.put("NLP", "");
        tagValues.put("TLP", "");
        tagValues.put("DNF", "");
        tagValues.put("TDP", "");
        // fillTemplate's tag regex accepts '_', so "@DTU_x;" is blanked.
        tagValues.put("DTU_x", "");
        tagValues.put("PCT", "");
        return tagValues;
    }


    /**
     *
     * Split a String by \n (cross-platform)
     * @param string 需要被/n分割的string
     * @return 返回被/n分割的string数组
     */
    public static String[] splitLines(String string) {
        // Null, empty or whitespace-only input becomes "", which this split turns into an empty
        // array, so nothing is printed.
        if (StringUtils.isBlank(string)) {
            string = "";
        }
        // CRLF, CR and LF are first turned into one marker, then split keeping empty tokens so
        // blank lines survive: "a\r\n\nb" gives ["a", "", "b"]. Text that already contains "^^^"
        // is also split there.
        String[] tokens = StringUtils.splitByWholeSeparatorPreserveAllTokens(
                string.replaceAll("\r\n|\r|\n", "^^^"), "^^^");
        return tokens;
    }

    /**
     *
     * 判断当前模式是否需要商户复印件参数的打印
     * @return 返回当前模式是否需要商户复印件的bool参数
     */
    public static boolean shouldPrintMerchantCopy(int index) {
        MposPreferences mposPreferences = EwMposApplication.getInstance().getPreferences();
        //票据打印：参数为Y时允许打印商户副本。为N时不打印商户副票据(默认为“N”)
        String configValue = mposPreferences.getMpValue(
                "IS_CHECK_MERCHANT_COPY", "N") ;
        // True only for the first index (0); the value must be exactly "Y", so "y" counts as
        // disabled.
        return "Y".equals(configValue) && index == 0;
    }

    /**
     *
     * 是否启用merchant ticket
     * @return 返回PRINT_MERCHANT_TICKET参数是否为Y
     */
    public static boolean isMerchantTicketEnabled() {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        BaseDao parameterDao = new ParameterDao(database);
        // A missing row, or any value other than exactly "Y", gives false.
        Parameter parameter = (ParameterModel) parameterDao.findById("PRINT_MERCHANT_TICKET");
        return null != parameter && "Y".equals(parameter.getValue());
    }
    /**
     *
     * 票据打印机的打印操作
     * @param printer 应为票据打印实现类
     * @param lines 需要打印的票据行
     */
    public static void printLines(Printer2 printer, String[] lines) {
        try {
            for (String line : lines) {
                // ';' separates tags from text, so "@CTR;Hello" gives ["@CTR", "Hello"];
                // StringUtils.split drops empty tokens.
                String[] tokens = StringUtils.split(line, ";");
                for (int i = 0; i < tokens.length; i++) {
                    String token = tokens[i];
                    // A token counts as tags if it ends in a tag of three or more uppercase
                    // letters or digits, contains a three-character tag followed by ':', or ends
                    // in "@DTU_" and digits; otherwise it is printed as text. Text before a tag in
                    // the same token is not printed.
                    if (token.matches("(.*?)(@[A-Z][A-Z][A-Z0-9]+)") || token.matches("(.*?)(@[A-Z][A-Z][A-Z0-9]:)(.*?)") || token.matches(".*?(@DTU_)(\\d*)")) {
                        // Splits before each '@': "@CTR@FLY" gives ["@CTR", "@FLY"].
                        String[] tags = StringUtils.split(token.replaceAll("@",
                                "|||@"), "|||");
                        for (String tag : tags) {
                                // matches() needs the whole tag, so "@CTR " with a trailing space
                                // sets nothing. Align codes 0, 1 and 2 follow @LFT, @CTR and @RIT.
                                if (tag.matches("@LFT")) {
                                    printer.setAlign(0);
                                } else if (tag.matches("@CTR")) {
                                    printer.setAlign(1);
                                } else if (tag.matches("@RIT")) {
                                    printer.setAlign(2);
                                } else if (tag.matches("@FSN")) {
                                    printer.setFontSize(0);
                                } else if (tag.matches("@FNN")) {
                                    printer.setFontSize(1);
                                } else if (tag.matches("@FLN")) {
                                    printer.setFontSize(2);
                                } else if (tag.matches("@FSY")) {
                                    printer.setFontSize(0);
                                    printer.setBold();
                                } else if (tag.matches("@FNY")) {
                                    printer.setFontSize(1);
                                    printer.setBold();
                                } else if (tag.matches("@FLY")) {
                                    printer.setFontSize(2);
                                    printer.setBold();
                                } else if (tag.contains("@LGO:")) {
                                    try {

                                        // The file name comes from the tag and is looked up in the
                                        // local logo_image directory; a missing file prints
                                        // nothing, and a failure is sent to Crashlytics so the
                                        // rest of the ticket still prints.
                                        String imageUrl = StringUtils.remove(tag, "@LGO:"); //服务上的文件名
                                        File file = new File(StorageUtils.getAppDir("logo_image"), imageUrl); //本地是否已经有图片

                                        if (file.exists()) {
                                            printer.setAlign(1);
                                            printer.printImage(file);
                                        }
                                    } catch (Exception e) {
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                    }

                                } else if(tag.contains("@QRC")){
                                    // The next token is the value and the one after it an optional
                                    // size: "@QRC;ABC;5" calls printScaledText("ABC", 5), while
                                    // "@QRC;ABC" makes the parse fail, leaving size -1, so
                                    // printLine is used.
                                    int size = -1;
                                    String barcodeValue;

                                    // Requires a token after this one; without it the tag is
                                    // skipped.
                                    if(tokens.length >=2 && tokens.length-1 > i) {
                                        barcodeValue = tokens[i + 1];
                                        try {
                                            int sizeIndex = i+2;
                                            size = Integer.parseInt(tokens[sizeIndex]);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                        if(size >0){
                                            printer.printScaledText(barcodeValue, size);
                                        } else {
                                            printer.printLine(barcodeValue);
                                        }

                                        // 剩余的参数已被使用，不再打印
                                        for(int z = i + 1; z < tokens.length; z++){
                                           // "@NOTHING" passes the tag regex in later iterations
                                           // but matches no branch, so the used tokens print
                                           // nothing; the break ends this token's tags.
                                           tokens[z] = "@NOTHING";
                                        }
                                        break;

                                    } else {
                                        //not enough parameters
                                        continue;
                                    }

                                } else if (StringUtils.containsAny(tag, barcodeTags)) {
                                    // The barcode format comes from the whole tag token and the
                                    // value from the next token, trimmed; containsAny matches
                                    // substrings, so "@EAN128L" also contains "@EAN128". The value
                                    // token is then set to "@NOTHING" so it is not printed as
                                    // text, and a rejected value prints "barcode format error"
                                    // instead.
                                    if (tokens.length >= 2 && tokens.length-1 > i) {
                                        try {
                                            String tag1 = tokens[i];
                                            String value = tokens[i + 1].trim();

                                            BarcodeHelper.encodeBarcode(BarcodeHelper.formatForType(tag1), value);
                                            printer.printImage(BarcodeHelper.getBarcodeFile());
                                            tokens[i + 1] = "@NOTHING";
                                        } catch (IllegalArgumentException e) {
                                            Log.e("EwTicketUtils", e.toString());
                                            printer.addText("barcode format error");
                                            tokens[i + 1] = "@NOTHING";
                                        }
                                    }

                                }
                        }
                    } else {
                        printer.addText(token);
                    }
                }
            }

            // Read after all lines; the default is "0". A non-numeric value throws, and like any
            // exception above it is caught below, ending the print with no feed.
            int extraLines =  Integer.parseInt(EwMposApplication.getInstance()
                    .getPreferences().getMpValue("ADD_LINES_AFTER_PRINTING", "0"));
            printer.feedLine(extraLines);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("EwTicketUtils", e.toString());
        }
    }

    /**
     * Previews one ticket line with the same tags as printLines. The text view is reset to normal,
     * start-aligned text on each call so earlier styling does not carry over; a line with a logo
     * or barcode tag shows only the image view.
     */
    public static void styleTicketLine(TextView textView, ImageView img, String line) {
        if(line.contains("@LGO:") || StringUtils.containsAny(line, barcodeTags)) {
            img.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setGravity(Gravity.START);
        }

        String[] tokens = StringUtils.split(line, ";");
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];

            if (token.matches("(.*?)(@[A-Z][A-Z][A-Z0-9]+)") || token.matches("(.*?)(@[A-Z][A-Z][A-Z0-9]:)(.*?)") || token.matches(".*?(@DTU_)(\\d*)")) {
                String[] tags = StringUtils.split(token.replaceAll("@", "|||@"), "|||");
                for (String tag : tags) {
                        int textSize = 20;
                        if (tag.matches("@LFT")) {
                            textView.setGravity(Gravity.START);
                        } else if (tag.matches("@CTR")) {
                            textView.setGravity(Gravity.CENTER);
                        } else if (tag.matches("@RIT")) {
                            textView.setGravity(Gravity.END);
                        } else if (tag.matches("@FSN")) {
                            // The sizes 12, 16 and 20 pass through DensityUtils.pxToDp before
                            // setTextSize.
                            textSize = DensityUtils.pxToDp(12);
                            textView.setTextSize(textSize);
                        } else if (tag.matches("@FNN")) {
                            textSize = DensityUtils.pxToDp(16);
                            textView.setTextSize(textSize);
                        } else if (tag.matches("@FLN")) {
                            textSize = DensityUtils.pxToDp(20);
                            textView.setTextSize(textSize);
                        } else if (tag.matches("@FSY")) {
                            textSize = DensityUtils.pxToDp(12);
                            textView.setTextSize(textSize);
                            textView.setTypeface(null, Typeface.BOLD);
                        } else if (tag.matches("@FNY")) {
                            textSize = DensityUtils.pxToDp(16);
                            textView.setTextSize(textSize);
                            textView.setTypeface(null, Typeface.BOLD);
                        } else if (tag.matches("@FLY")) {
                            textSize = DensityUtils.pxToDp(20);
                            textView.setTextSize(textSize);
                            textView.setTypeface(null, Typeface.BOLD);
                        } else if (tag.contains("@LGO:")) {
                            String imgName = StringUtils.remove(tag, "@LGO:");
                            File file = new File(StorageUtils.getAppDir("logo_image"), imgName);
                            if(file.exists()) {
                                // Picasso loads the image asynchronously; a missing file leaves
                                // the image view unchanged.
                                Picasso.get().load(file).into(img);
                            }


                        } else if (StringUtils.containsAny(tag, barcodeTags)) {
                            // Same value lookup as printLines, but the value token is set to "",
                            // so a later pass calls setText("") instead of showing the value; a
                            // rejected value hides the image.
                            if (tokens.length >= 2 && tokens.length - 1 > i) {
                                try {
                                    String tag1 = tokens[i];
                                    String value = tokens[i + 1].trim();

                                    BarcodeHelper.encodeBarcode(BarcodeHelper.formatForType(tag1), value);
                                    Picasso.get().load(BarcodeHelper.getBarcodeFile()).into(img);

                                    tokens[i + 1] = "";
                                } catch (IllegalArgumentException e) {
                                    Log.e("EwTicketUtils", e.toString());
                                    img.setVisibility(View.GONE);
                                    tokens[i + 1] = "";
                                }
                            }

                        }
                }
            } else {
                // Each plain token replaces the text, so "@CTR;A;B" shows only "B".
                textView.setText(token);
            }
        }
    }


    /**
     * Prints the full ticket with PINs visible, then feeds three lines, prints the large bold
     * centred merchant-copy heading and prints the ticket again with each non-blank PIN masked.
     * printLines adds its configured extra feed after both passes.
     */
    private static void printMerchantCopy(Context context, Printer2 printer, String formattedTicket, String pin1, String pin2) {
        String[] lines = splitLines(formattedTicket);
        printLines(printer, lines);

        if (StringUtils.isNotBlank(pin1)) {
            // Every occurrence of the PIN is masked, also when a template mask has put
            // separators between its characters.
            formattedTicket = maskPin(formattedTicket, pin1); // Remove pin
        }

        if (StringUtils.isNotBlank(pin2)) {
            formattedTicket = maskPin(formattedTicket, pin2); // Remove pin
        }

        // Split again because masking changed the text.
        lines = splitLines(formattedTicket);
        printer.feedLine(3);
        printer.setAlign(1);
        printer.setFontSize(2);
        printer.setBold();
        printer.addText(context.getString(R.string.label_merchant_copy));
        printLines(printer, lines);

    }

    /**
     * Replaces each occurrence of the PIN, read literally and allowing mask separators between
     * its characters, with 16 asterisks.
     */
    private static String maskPin(String ticket, String pin) {
        // For PIN "1234" the pattern is 1, separators, 2, separators, and so on, so "1234",
        // "12-34" and "1 2 3 4" all match, but a match cannot span letters, digits or line breaks.
        // Pattern.quote makes each PIN character literal, and every match becomes 16 asterisks
        // whatever the PIN length.
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < pin.length(); i++) {
            if (i > 0) {
                regex.append("[^\\p{Alnum}\\r\\n]*");
            }
            regex.append(Pattern.quote(String.valueOf(pin.charAt(i))));
        }
        return ticket.replaceAll(regex.toString(), Matcher.quoteReplacement("****************"));
    }


    /**
     * The full masked copy is printed when the product's DTU type equals the fixed value below or
     * when the config_merchant_copy_detail resource is true. Otherwise the ticket is printed once,
     * followed by a summary: heading, merchant and terminal ids, headerText, product name and
     * serial between asterisk rules.
     */
    public static void printMerchantReceipt(Printer2 printer, String formattedTicket, PinCode pinCode, String headerText, Product2 product) {
        try {
            String pin1 = null;
            String pin2 = null;

            Context context = EwMposApplication.getInstance();
            // equals on the literal keeps a null DTU type from throwing here.
            if ("Neqaty".equals(product.getDtuType())) {
                pin1 = pinCode.getPinCode1();
                pin2 = pinCode.getPinCode2();

            } else if (context.getResources().getBoolean(R.bool.config_merchant_copy_detail)) {
                pin1 = pinCode.getPinCode1();
                pin2 = pinCode.getPinCode2();
            } else {
                // The summary carries the serial but no PIN.
                String[] lines = splitLines(formattedTicket);
                printLines(printer, lines);

                MposPreferences mposPreferences = EwMposApplication.getInstance().getPreferences();

                printer.setAlign(1);
                printer.setFontSize(2);
                printer.setBold();
                printer.addText(context.getString(R.string.label_merchant_copy));
                printer.setAlign(1);
                printer.addText("**************************");
                printer.addText(context.getString(R.string.message_merchant_id) + mposPreferences.getMerchantId());
                printer.addText(context.getString(R.string.message_terminal_id) + mposPreferences.getTerminalId());
                printer.addText(headerText);
                printer.addText(product.getName());

                printer.addText(context.getString(R.string.label_serial_no_text, pinCode.getSerial()));
                printer.setAlign(1);
                printer.addText("**************************");


                // Same preference as in printLines; that call has already fed lines after the
                // ticket, so this feed follows the summary.
                int extraLines = Integer.parseInt(mposPreferences.getMpValue("ADD_LINES_AFTER_PRINTING", "0"));
                printer.feedLine(extraLines);

                // Skips printMerchantCopy for the summary path.
                return;
            }

            printMerchantCopy(context, printer, formattedTicket, pin1, pin2);

        } catch (Exception e) {
            // Any exception, such as a null product or a bad feed value, is recorded and
            // swallowed, so the caller gets no sign of failure.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
