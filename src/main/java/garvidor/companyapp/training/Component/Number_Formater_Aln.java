package garvidor.companyapp.training.Component;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Price text helpers: "1250000" -> "1,250,000" -> "۱,۲۵۰,۰۰۰". */
public class Number_Formater_Aln {

    /** Groups thousands with commas; text that is not a whole number is returned unchanged. */
    public String GetMoneyFormat(String price) {
        if (price == null) return "";
        try {
            // US symbols keep the separator ',' and the digits ASCII on any device locale, which
            // replaceEngToArb relies on.
            return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US))
                    .format(Long.parseLong(price.trim()));
        } catch (NumberFormatException e) {
            // Decimals, blanks and values beyond the long range come back as given. For example
            // "12.5" stays "12.5".
            return price;
        }
    }

    /** Replaces the ASCII digits with Persian digits. */
    public String replaceEngToArb(String text) {
        if (text == null) return "";
        StringBuilder out = new StringBuilder(text.length());
        for (char ch : text.toCharArray()) {
            // Persian digits run on from U+06F0. For example '7' becomes U+06F7.
            out.append(ch >= '0' && ch <= '9' ? (char) ('\u06F0' + (ch - '0')) : ch);
        }
        return out.toString();
    }
}
