// Stand-in for the Pandora debug tool (not served here): a function entry of its debug menu.
package tech.linjiang.pandora.function;

public interface IFunc {

    /**
     * Called when the function is picked in the debug menu. The return value says whether the
     * menu should close.
     */
    boolean onClick();

    int getIcon();

    String getName();
}
