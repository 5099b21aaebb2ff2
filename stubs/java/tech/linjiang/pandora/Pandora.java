// Stand-in for the Pandora debug tool (not served here): there is no floating menu, only the list of
// functions the app adds. open(name) is what the menu does when the user picks a function.
package tech.linjiang.pandora;

import java.util.ArrayList;
import java.util.List;

import tech.linjiang.pandora.function.IFunc;

public class Pandora {

    private static final Pandora INSTANCE = new Pandora();

    private final List<IFunc> functions = new ArrayList<>();

    private Pandora() {
    }

    public static Pandora get() {
        return INSTANCE;
    }

    public void addFunction(IFunc func) {
        if (func != null && !functions.contains(func)) {
            functions.add(func);
        }
    }

    /**
     * Runs onClick of the function with this name, as picking it in the menu would; the one added
     * last wins (an application created again adds its function again). Returns false when no
     * function has that name.
     */
    public boolean open(String name) {
        for (int i = functions.size() - 1; i >= 0; i--) {
            IFunc func = functions.get(i);
            if (name != null && name.equals(func.getName())) {
                func.onClick();
                return true;
            }
        }
        return false;
    }
}
