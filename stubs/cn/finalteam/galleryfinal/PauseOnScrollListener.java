// Stand-in for GalleryFinal (cn.finalteam:galleryfinal, not served by any registry): the list
// scroll listener handed to CoreConfig. The system picker has no list of ours, so only the
// constructor is used.
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {

    /**
     * Both flags are ignored here; GalleryFinal's listener keeps them to pause image loading while
     * a list scrolls.
     */
    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }
}
