/* Stand-in for Google Mobile Ads (ad service, not rebuilt): it answers "no fill". */
package unnamed;

/** One request for an ad. */
public class AdLoadRequest {

    public static class Builder {

        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
