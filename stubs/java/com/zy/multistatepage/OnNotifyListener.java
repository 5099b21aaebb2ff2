// Stand-in for the MultiStatePage library (not served here): the callback that receives a state
// after MultiStateContainer.show has put it on screen.
package com.zy.multistatepage;

public interface OnNotifyListener<T extends MultiState> {

    void onNotify(T multiState);
}
