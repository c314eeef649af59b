/*
 * Gson reads a currency list into ListCurrencies, each entry holding an id and a symbol. The id is
 * a String here while Ads.getCurrencyId returns an int, so matching the two needs a conversion.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Currency {
    @SerializedName("currency_id")
    private String currencyId;
    @SerializedName("currency_symbol")
    private String currencySymbol;

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public static class ListCurrencies {
        @SerializedName("currency_list")
        private List<Currency> currencyList;

        public List<Currency> getCurrencyList() {
            return currencyList;
        }
    }
}
