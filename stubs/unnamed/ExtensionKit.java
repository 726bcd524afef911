/* Stand-in for the crash-reporting kits (a service, not rebuilt): nothing is reported. */
package unnamed;

/** The crash-reporting kit's native extension. */
public class ExtensionKit {
}
