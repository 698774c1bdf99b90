/*
 * Calls a named JavaScript function on an applet's browser window through JSObject, either with an
 * argument array or with none.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

final class JsBridge
{
    static final Object callWindowFunction(Applet applet, int mode, Object[] args, String functionName) throws Throwable
    {
        try {
            // Any mode other than -3254 skips the call and returns null.
            if (mode != -3254) {
                return (Object) null;
            }

            JSObject window = JSObject.getWindow(applet);
            return window.call(functionName, args);
        } catch (RuntimeException wrapped) {
            throw wrapped;
        }
    }

    static final Object callWindowFunctionNoArgs(int mode, Applet applet, String functionName) throws Throwable
    {
        try {
            // Mode must be 2986; any other value returns null without reaching the window.
            if (mode != 2986) {
                return (Object) null;
            }

            JSObject window = JSObject.getWindow(applet);
            return window.call(functionName, (Object[]) null);
        } catch (RuntimeException wrapped) {
            throw wrapped;
        }
    }
}
