/*
 * Returns whether a string is a mobile number. It strips an optional "+86", then one leading "+"
 * or "0", and removes spaces and hyphens. What remains must be exactly 11 digits starting with 1,
 * with the second digit 3 to 9.
 */
package com.veldanix.meten_me.uik.login.login;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号
 */
public class PhoneUtils {

    public static boolean isPhone(String phone) {
        String deal = phone;
        // phone must be non-null, since startsWith is called on it directly.
        if(phone.startsWith("+86")){
            deal = phone.substring(3);
        }

        if(deal.startsWith("+") || deal.startsWith("0")){
            deal = deal.substring(1);
        }
        deal = deal.replace(" ", "")
                .replace("-", "");
        String regex = "^[1]([3-9])[0-9]{9}$";
        Pattern p1 = Pattern.compile(regex);
        Matcher m1 = p1.matcher(deal);
        return m1.matches();
    }
}
