// Stand-in for DialogX's MIUIStyle (a separate, not served artifact). It keeps the layouts and
// resources of the MaterialStyle that the served DialogX brings (see IOSStyle for why it does not
// return 0/null).
package com.kongzue.dialogx.style;

public class MIUIStyle extends MaterialStyle {

    public MIUIStyle() {
    }

    public static MIUIStyle style() {
        return new MIUIStyle();
    }
}
