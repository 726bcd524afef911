/* Stand-in for the crash-reporting kits (a service, not rebuilt): nothing is reported. */
package unnamed;

import android.content.Context;

/** Starts the kits it is given. */
public class SdkInitializer {

    public static void initialize(Context context, AppKit appKit, ExtensionKit extensionKit) {
    }
}
