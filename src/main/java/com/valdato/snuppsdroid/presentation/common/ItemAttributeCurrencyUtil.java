/*
 * Lists the supported currencies with display symbols, builds localized labels for them, and looks
 * up a symbol by code. Enum constant names double as the ISO 4217 codes passed to
 * java.util.Currency.
 */
package com.valdato.snuppsdroid.presentation.common;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valdato.LocaleUtil;
import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.resources.I18n;

import java.util.Currency;
import java.util.Locale;

public class ItemAttributeCurrencyUtil {
  public enum CurrencyType {
    USD("$"),
    GBP("£"),
    EUR("€"),
    CAD("$"),
    AUD("$"),
    JPY("¥"),
    CNY("¥"),
    HKD("HK$"),
    PLN("zł"),
    KRW("₩"),
    RUB("₽"),
    SEK("kr"),
    DKK("kr"),
    NOK("Kr"),
    BRL("R$"),
    CHF("Fr."),
    INR("₹"),
    TWD("NT$"),
    ;

    private final String symbol;

    CurrencyType(String symbol) {
      this.symbol = symbol;
    }

    /**
     * Uses the context's default locale for the currency name, then lets I18n combine it with the
     * symbol.
     */
    public final CharSequence displayName(Context context) {
      String currencyCode = currencyCode();
      Currency currency = Currency.getInstance(currencyCode);
      Locale locale = LocaleUtil.getDefaultLocale(context);
      String displayName = currency.getDisplayName(locale);
      return I18n.currencyDisplayNameTitle(context, displayName, symbol);
    }

    public final String currencyCode() {
      return this.toString();
    }
  }

  public static CharSequence[] getCurrencyArray(Context context) {
    CurrencyType[] values = CurrencyType.values();
    CharSequence[] arr = new CharSequence[values.length];
    // Labels follow enum declaration order, so an index into the array matches
    // CurrencyType.values().
    for (int index = 0; index < values.length; index++) {
      arr[index] = values[index].displayName(context);
    }

    return arr;
  }

  @Nullable
  public static String getCurrencySymbol(String currencyCode) {
    // Linear search by exact, case-sensitive constant name; a code with no matching constant gives
    // null.
    CurrencyType currencyType = IterableUtil.find(
            CurrencyType.values(), o -> o.toString().equals(currencyCode));
    if (currencyType == null) {
      return null;
    }

    return currencyType.symbol;
  }
}
