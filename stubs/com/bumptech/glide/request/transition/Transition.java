/* Stand-in for the image-loading library (its served form is far larger than its two callers). */
package com.bumptech.glide.request.transition;

/** How a loaded image is shown; the stand-in shows it at once and hands none on. */
public interface Transition<T> {
}
