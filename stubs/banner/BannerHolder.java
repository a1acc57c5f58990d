// Stand-in for the ConvenientBanner library's page holder (the library can't be had here).
package banner;

import android.content.Context;
import android.view.View;

public interface BannerHolder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
