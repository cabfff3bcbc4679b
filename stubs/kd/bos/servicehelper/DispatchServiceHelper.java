// Stand-in for the platform's service dispatcher: creates kd.<cloud>.<app>.service.<service> and calls
// its public method of that name and argument count. An exception thrown inside reaches the caller as itself.
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DispatchServiceHelper {

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName,
            Object... paras) {
        String className = "kd." + cloudId + "." + appId + ".service." + serviceName;
        int count = paras == null ? 0 : paras.length;
        try {
            Class<?> type = Class.forName(className);
            for (Method method : type.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == count) {
                    return method.invoke(type.getDeclaredConstructor().newInstance(), paras);
                }
            }
            throw new IllegalStateException("no service method " + className + "." + methodName + " with " + count + " arguments");
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot call service " + className + "." + methodName, e);
        }
    }
}
