// Stand-in for the ConvenientBanner library's page factory (the library can't be had here).
package banner;

public interface BannerAdapter {
    /**
     * A new BannerHolder for one page.
     */
    Object createHolder();
}
