// Stand-in for the ConvenientBanner library's click listener (the library can't be had here).
package bannerclick;

public interface OnBannerClickListener {
    void onItemClick(int position);
}
