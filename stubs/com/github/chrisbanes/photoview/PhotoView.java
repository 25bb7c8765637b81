// Stand-in for PhotoView of com.github.chrisbanes:PhotoView, which is not served here: a plain
// ImageView (no pinch-zoom), enough to show a photo full screen.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
