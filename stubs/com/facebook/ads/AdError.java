// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, and this
// error always means no fill.
package com.facebook.ads;

/**
 * Unlike the Audience Network AdError, it carries no error code or message.
 */
public class AdError {
}
