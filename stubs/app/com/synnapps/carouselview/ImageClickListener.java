// Stand-in for the CarouselView library, which no registry here serves.
package com.synnapps.carouselview;

/**
 * Told the position of a tapped carousel page.
 */
public interface ImageClickListener {
    void onClick(int position);
}
