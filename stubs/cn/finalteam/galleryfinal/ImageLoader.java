// Stand-in for GalleryFinal (cn.finalteam:galleryfinal, not served by any registry): the image
// loader handed to CoreConfig. The system picker shows its own thumbnails, so nothing is called on it.
package cn.finalteam.galleryfinal;

/**
 * Declares no methods; GalleryFinal's interface declares the methods that display images.
 */
public interface ImageLoader {
}
