// Stand-in for the Reflection library: calls public methods of the Target object by name.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Context GetContext(BA ba) {
        return ba.context;
    }

    public Object RunMethod(String method) throws Exception {
        return invoke(Target.getClass().getMethod(method));
    }

    /** Calls a method that takes one argument of the named type. */
    public Object RunMethod2(String method, String argument, String type) throws Exception {
        return invoke(Target.getClass().getMethod(method, Class.forName(type)), argument);
    }

    private Object invoke(Method method, Object... arguments) throws Exception {
        method.setAccessible(true);
        return method.invoke(Target, arguments);
    }
}
