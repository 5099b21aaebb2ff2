// Stand-in for DialogX's IOSStyle (a separate, not served artifact). It keeps the layouts and
// resources of the MaterialStyle that the served DialogX brings: a style whose methods return 0/null
// is not enough there, since DialogX 0.0.49 reads overrideWaitTipRes() and overrideBottomDialogRes()
// without a null check (WaitDialog, BottomDialog's split line).
package com.kongzue.dialogx.style;

public class IOSStyle extends MaterialStyle {

    public IOSStyle() {
    }
}
