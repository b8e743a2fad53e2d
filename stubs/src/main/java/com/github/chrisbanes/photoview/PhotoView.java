// Stand-in for the com.github.chrisbanes.photoview library (PhotoView, not served): an image view that shows the
// whole picture centred (no pinch zoom).
package com.github.chrisbanes.photoview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    /**
     * Only this constructor exists, unlike the library's PhotoView, so layouts cannot inflate this
     * view from XML, which needs a (Context, AttributeSet) constructor.
     */
    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
