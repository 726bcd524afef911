/* Stand-in for the image-loading library (its served form is far larger than its two callers). */
package unnamed;

/** Receives a loaded image, scaled to the width and height given here. */
public abstract class SizedImageTarget<T> {

    final int width;
    final int height;

    public SizedImageTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onResourceReady(T resource, ImageTransition<? super T> transition);
}
