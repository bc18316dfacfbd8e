/*
 * Maps a link kind and a country code to a web address for seller help and payment pages. Only the
 * codes "US" and "GB" have addresses, matched case-sensitively; the payments entry returns one
 * address for any country, even null.
 */
package com.valdato.snuppsdroid.util;

public class EbayLinkUtil {

    public static String getEbayLink(EbayLinkType linkType, String countryCode) {
        return linkType.getLinkValue(countryCode);
    }

    public enum EbayLinkType {
        SELLER_ACCOUNT, SELLER_LIMIT, FEES_TERMS, PAYPAL_TERMS;

        public final String getLinkValue(String countryCode){
            switch (this){
                case SELLER_ACCOUNT:
                    // A null country code throws NullPointerException here and in the next two
                    // cases.
                    if(countryCode.equals("US"))
                        return "http://cgi4.ebay.com/ws/eBayISAPI.dll?SellerSignIn";
                    if(countryCode.equals("GB"))
                        return "http://cgi4.ebay.co.uk/ws/eBayISAPI.dll?SellerSignIn";
                    break;
                case SELLER_LIMIT:
                    if(countryCode.equals("US"))
                        return "http://pages.ebay.com/help/sell/sellinglimits.html";
                    if(countryCode.equals("GB"))
                        return "http://pages.ebay.co.uk/help/sell/sellinglimits.html";
                    break;
                case FEES_TERMS:
                    if(countryCode.equals("US"))
                        return "http://pages.ebay.com/help/sell/fees.html";
                    if(countryCode.equals("GB"))
                        return "http://sellercentre.ebay.co.uk/private/what-fees-youll-pay";
                    break;
                case PAYPAL_TERMS:
                    return "https://www.paypal.com/uk/webapps/mpp/security/ebay-payments-learn-more";
            }

            // Any other country gives an empty string rather than null.
            return "";
        }
    }
}
