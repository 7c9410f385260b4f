// Stand-in for GalleryFinal (cn.finalteam:galleryfinal, not served by any registry): picker theme.
// The system picker draws its own UI, so a theme only needs to exist.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    /**
     * Only DARK exists here; GalleryFinal also has other preset themes and a Builder.
     */
    public static final ThemeConfig DARK = new ThemeConfig();

    private ThemeConfig() {
    }
}
