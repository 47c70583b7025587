package com.zenravio.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The banner gallery of the recommendations screen.
 */
public class AdGallery extends Gallery {

    public AdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
