/* Stand-in for the image-loading library (its served form is far larger than its two callers). */
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

/** Receives a loaded image, scaled to the width and height given here. */
public abstract class SimpleTarget<T> {

    public final int width;
    public final int height;

    public SimpleTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onResourceReady(T resource, Transition<? super T> transition);
}
