/*
 * Static checks and formatting for typed input. The checks use String.matches, which must match
 * the whole string, so no pattern needs its own anchors. Each check dereferences its argument, so
 * a null input throws instead of failing. The card helpers go together: formatCardNumber writes
 * digits as hyphenated groups of four, isCardNumberFormatted recognises that shape, getCardDigits
 * strips it back to digits, and isValidCardNumber applies Luhn.
 */
package com.talletor.utility;

import android.text.Editable;
import android.text.InputFilter;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Checks and formats of what members type.
 */
public class Validation {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isValidMobileNo(String mobileNo, int length) {
        // Needs exactly length characters, all digits; with length 10, "98765" fails on length
        // alone.
        return mobileNo.length() == length && mobileNo.matches("\\d+");
    }

    public static boolean isValidMobileNumber(String mobileNo) {
        // Ten digits starting with 6 to 9: "9876543210" passes, while "5876543210" and "98765"
        // fail.
        return mobileNo.matches("[6-9]\\d{9}");
    }

    /** An email address. */
    public static boolean isValidEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** A 6-digit PIN code. */
    public static boolean isValidPinCode(String pin) {
        // A leading zero fails, so "012345" is rejected while "110001" passes.
        return pin.matches("[1-9]\\d{5}");
    }

    /** A name: letters, spaces and dots. */
    public static boolean isValidName(String name) {
        // Must begin with a letter: "A. B" passes, " A" and ".A" fail.
        return name.matches("[A-Za-z][A-Za-z. ]*");
    }

    /** Keeps spaces out of the field. */
    public static void applyInputFilter(TextInputEditText editText) {
        // setFilters replaces the whole array, so any filter the field had before, such as a
        // length limit, no longer applies.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String typed = source.subSequence(start, end).toString();
            // Returning null keeps the typed text as it is; otherwise the same text without its
            // spaces is inserted.
            return typed.contains(" ") ? typed.replace(" ", "") : null;
        }});
    }

    /** Digits in groups of four joined by "-", as formatCardNumber writes them. */
    public static boolean isCardNumberFormatted(Editable text) {
        // The empty string also passes. "1234-5" passes, while "1234-" and "12345" fail.
        return text.toString().matches("((\\d{4}-)*\\d{1,4})?");
    }

    public static String getCardDigits(Editable text) {
        return text.toString().replaceAll("\\D", "");
    }

    public static String formatCardNumber(String digits) {
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 4) {
            if (i > 0) {
                formatted.append('-');
            }
            // Each group ends at the string's end at the latest, so "1234567890" becomes
            // "1234-5678-90" and an empty string stays empty.
            formatted.append(digits, i, Math.min(i + 4, digits.length()));
        }
        return formatted.toString();
    }

    /** The Luhn check. */
    public static boolean isValidCardNumber(String cardNumber) {
        // Only 12 to 19 digits get the Luhn check; separators or an 11-digit number fail here.
        if (!cardNumber.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNumber.length(); i++) {
            int digit = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                // Every second digit from the right is doubled, and a result over 9 drops 9; for
                // example, 7 becomes 14 - 9 = 5.
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
