/*
 * Turns integer cent amounts into display text from string resources. A raw number with either no
 * decimals or two decimals is inserted into a price template. stylePrice then puts a size span on
 * the template's first character. The remainder in cents decides which raw formatter is used.
 */
package com.sysania.haidai.sample.presentation.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.sysania.haidai.R;

/**
 * Utilities methods for products.
 */



public class ProductUtils {

    public static double getPriceInBasicUnit(int payCent) {
        // Division is done in float, so the double result has only float precision; 1999 gives
        // roughly 19.99.
        return payCent / 100f;
    }

    /**
     * This is the normal way to obtain formatted price
     */
    public static String getFormattedPrice(Context context, int payCent) {
        return context.getResources().getString(R.string.product_price_formatter, getFormattedRawPrice
                (context, payCent));
    }

    private static String getFormattedRawPrice(Context context, int payCent) {
        int rawPriceStringFormatterResId = R.string.product_raw_price_formatter_0;
        // Only a positive cent remainder selects the two-decimal formatter, e.g. 1505 gives two
        // decimals and 1500 none; negative amounts have a negative remainder and keep the
        // whole-number formatter.
        if (payCent % 100 > 0)
            rawPriceStringFormatterResId = R.string.product_raw_price_formatter_2;
        return context.getResources().getString(rawPriceStringFormatterResId, getPriceInBasicUnit
                (payCent));
    }

    private static String getFormattedRawPriceAtMostOneDecimal(Context context, int payCent) {
        int rawPriceStringFormatterResId = R.string.product_raw_price_formatter_0;
        boolean twoDecimals = false;
        // A nonzero last digit needs two decimals; otherwise a nonzero tenths digit, as in 1250,
        // needs one, and 1200 needs none.
        if (payCent % 10 > 0) {
            rawPriceStringFormatterResId = R.string.product_raw_price_formatter_2;
            twoDecimals = true;
        } else if (payCent % 100 > 0) {
            rawPriceStringFormatterResId = R.string.product_raw_price_formatter_1;
        }

        String rawPrice = context.getResources().getString(rawPriceStringFormatterResId, getPriceInBasicUnit
                (payCent));
        // The result keeps one digit fewer than the two-decimal formatter produced.
        if (twoDecimals)  // 2 decimal place, remove the last character
            rawPrice = rawPrice.substring(0, rawPrice.length() - 1);

        return rawPrice;
    }

    /**
     * Formats the price and shrinks its first character (the currency sign) to 2/3 of the text size.
     */
    public static CharSequence stylePrice(Context context, int payCent, float textSizeInPx) {
        String priceString = getFormattedPrice(context, payCent);

        // Truncated two thirds of the text size, e.g. 30px text gives a 20px first character.
        final int currencyTextSize = (int) (textSizeInPx / 3 * 2);
        SpannableStringBuilder ssb = new SpannableStringBuilder(priceString);
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the first character take the
        // smaller size as well, but not text inserted before it.
        ssb.setSpan(new AbsoluteSizeSpan(currencyTextSize), 0, 1, Spanned
                .SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

}
