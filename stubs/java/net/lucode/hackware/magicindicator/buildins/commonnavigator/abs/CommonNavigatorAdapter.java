// Stand-in for the MagicIndicator library (not served here): the adapter that supplies the
// navigator's titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * May return null for no indicator.
     */
    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * Share of the row this title takes; 0 (the default) lets the title wrap its content, any
     * value above 0 makes it a weighted, stretched title.
     */
    public float getTitleWeight(Context context, int index) {
        // This stub returns 0 and stretches any positive weight; the library returns 1 and applies
        // weights only in adjust mode.
        return 0;
    }

    /**
     * Rebuilds the titles and the indicator of every navigator using this adapter.
     */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
