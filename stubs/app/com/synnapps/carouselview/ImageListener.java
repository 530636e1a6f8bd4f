// Stand-in for the CarouselView library, which no registry here serves.
package com.synnapps.carouselview;

import android.widget.ImageView;

/**
 * Fills the image of one carousel page.
 */
public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
