// Stand-in for the MagicIndicator library (not served here): the callbacks a tab title receives.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title; implementations are Views. onEnter/onLeave follow the scroll (percent 0..1 of how
 * far the title has become / stopped being the current one), onSelected/onDeselected follow the
 * page selection.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
