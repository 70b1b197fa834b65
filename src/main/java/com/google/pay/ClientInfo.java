/*
 * Plain holder that GooglePay.getGoogleClient fills and pay receives.
 */
package com.google.pay;

/** Who pays through Google Play: the player's account id and the app's partner. */
public class ClientInfo {
    public String accountId = "";
    public String partner = "";
}
