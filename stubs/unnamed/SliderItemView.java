/* Stand-in for the image slider library (not served). */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/** One slide: its image, loaded from a URL, with its description over the bottom; a tap calls the listener. */
public class SliderItemView extends FrameLayout {

    public interface OnSliderClickListener {
        void onSliderClick(SliderItemView slider);
    }

    private final ImageView image;
    private final TextView description;

    public SliderItemView(Context context) {
        super(context);
        image = new ImageView(context);
        description = new TextView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(description, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>(400, 200) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                image.setImageBitmap(resource);
            }
        });
    }

    public void setOnSliderClickListener(final OnSliderClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSliderClick(SliderItemView.this);
            }
        });
    }
}
