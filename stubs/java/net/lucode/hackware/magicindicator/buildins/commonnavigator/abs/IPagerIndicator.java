// Stand-in for the MagicIndicator library (not served here): the callbacks a tab indicator receives.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark drawn under or behind the current title; implementations are Views laid over the same
 * area as the title row, so the titles' left/right are in the indicator's coordinates.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Called after every layout of the title row with the title views in tab order.
     */
    void onTitlesLaidOut(List<View> titleViews);
}
