// Stand-in for the TitleBar library (not served here): the title bar's click callbacks.
package com.hjq.bar;

public interface OnTitleBarListener {

    /**
     * The back view on the left was tapped.
     */
    void onLeftClick(TitleBar titleBar);

    /**
     * A view the layout put inside the bar (the title) was tapped.
     */
    void onTitleClick(TitleBar titleBar);

    /**
     * The right text was tapped.
     */
    void onRightClick(TitleBar titleBar);
}
