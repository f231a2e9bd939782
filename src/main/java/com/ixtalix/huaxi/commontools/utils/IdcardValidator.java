/*
 * isValidatedAllIdcard picks the 15- or 18-character check by length. Both checks share the
 * area-prefix list and isValidBirthday, and the 18-character check also computes a weighted sum
 * over the first 17 digits. toLongIdLayout does no checking and only rearranges a 15-digit number.
 * Nothing is kept between calls beyond the constant tables.
 */
package com.ixtalix.huaxi.commontools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 身份证号校验（GB 11643）：15位与18位，校验地区码、出生日期，18位另校验末位校验码
 */
public class IdcardValidator {

    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91");
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] VERIFY_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验15位或18位身份证号
     */
    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        if (idcard.length() == 18) {
            return isValidate18Idcard(idcard);
        }
        return false;
    }

    /**
     * 15位身份证号按18位的位置排列（出生年份补"19"，无校验位），其余原样返回
     */
    public static String toLongIdLayout(String idcard) {
        if (idcard.length() == 15) {
            // Inserting "19" at index 6 turns yyMMdd into yyyyMMdd, so 850101 becomes 19850101; no
            // check character is added, so the result has 17 characters.
            return idcard.substring(0, 6) + "19" + idcard.substring(6);
        }
        return idcard;
    }

    private boolean isValidate18Idcard(String idcard) {
        String idcard17 = idcard.substring(0, 17);
        // Only the first 17 characters must be digits; the 18th may also be X.
        if (!idcard17.matches("\\d{17}")) {
            return false;
        }
        if (!PROVINCE_CODES.contains(idcard.substring(0, 2))) {
            return false;
        }
        if (!isValidBirthday(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard17.charAt(i) - '0') * POWER[i];
        }
        // Example: a sum of 189 gives 189 % 11 = 2, so the last character must be 'X'; a lowercase
        // x passes too.
        return Character.toUpperCase(idcard.charAt(17)) == VERIFY_CODES[sum % 11];
    }

    private boolean isValidate15Idcard(String idcard) {
        if (!idcard.matches("\\d{15}")) {
            return false;
        }
        if (!PROVINCE_CODES.contains(idcard.substring(0, 2))) {
            return false;
        }
        // The two-digit year at index 6-7 is read as 19yy, so every 15-digit birth date falls in
        // 1900-1999.
        return isValidBirthday("19" + idcard.substring(6, 12));
    }

    private boolean isValidBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into the next
        // month.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
