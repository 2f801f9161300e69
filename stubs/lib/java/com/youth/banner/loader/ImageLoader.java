// Stand-in for banner 1.4.x (com.youth.banner.loader.ImageLoader), not served by any registry
// (the served 2.x has another API): makes each page's ImageView and fills it from a path.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
