package app.net;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountFormatter {

    /** Yuan text as a yuan amount with two decimals: "12.3" gives "12.30", "5" gives "5.00". */
    public static String format(String yuan) {
        return new BigDecimal(yuan.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
