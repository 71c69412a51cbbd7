package app.net;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Yuan text typed by the user, turned into cents for the server or into the money text shown.
 */
public class AmountParser {

    /**
     * Cents as a whole-number string, or null when the text is not a positive amount with at most
     * two decimals that fits an int: "12.3" gives "1230".
     */
    public static String parseAmount(String yuan) {
        if (TextUtils.isEmpty(yuan)) return null;
        try {
            BigDecimal value = new BigDecimal(yuan.trim());
            if (value.signum() <= 0 || value.scale() > 2) return null;
            return String.valueOf(value.movePointRight(2).intValueExact());
        } catch (ArithmeticException | NumberFormatException e) {
            return null;
        }
    }

    public static String format(String yuan) {
        return parseAmount(yuan);
    }

    /** "¥" and the amount with two decimals; text that is no number shows "¥0.00". */
    public static String toMoneyText(String yuan) {
        try {
            return "¥" + new BigDecimal(yuan.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "¥0.00";
        }
    }
}
