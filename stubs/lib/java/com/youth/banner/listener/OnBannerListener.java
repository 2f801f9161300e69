// Stand-in for banner 1.4.x (com.youth.banner.listener.OnBannerListener), not served by any
// registry (the served 2.x has another API): told the position of a tapped page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
