/* Stand-in for the Audience Network ad SDK (ad service, not rebuilt): it answers "no fill". */
package com.facebook.ads;

/** An ad of any kind, as handed to the listeners. */
public interface Ad {
}
