/* Stand-in for the Audience Network ad SDK (ad service, not rebuilt): it answers "no fill". */
package com.facebook.ads;

/** Why an ad did not load; the stand-in only ever reports no fill. */
public class AdError {
}
