/*
 * Reflection helpers that return null instead of throwing. findMethod uses getMethod, so only
 * public methods, inherited ones included, with exactly the given parameter types match.
 * invokeMethod and invokeStatic look a method up and then invoke it. Every checked and runtime
 * exception is swallowed, so a null result cannot be told apart from a failure or from a method
 * that returns null or void.
 */
package app.util2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {

	/*
	 * invokeMethod(obj, "add", new Class<?>[] {int.class, int.class}, new Object[] { 1, 2 });
	 * invokeMethod(obj, "add", new Class<?>[0], new Object[0]);
	 * 
	 * ex>
	 *   Class<?>[] paramTypes = new Class<?>[] { int.class, String[].class };
	 *   Object[] paramArgs = new Object[] { 123, new String[] {"abc"} };
	 *   invokeMethod(obj, "add", paramTypes, paramArgs);
	 * 
	 */
	public static Object invokeMethod(Object obj, String methodName, Class<?>[] paramTypes, Object[] args) {
		Object result = null;
		// Looks up on the runtime class; a null obj throws NullPointerException here, because this
		// call is outside the try.
		Method method = findMethod(obj.getClass(), methodName, paramTypes);
		if(method==null) return null;
		try {
			result = method.invoke(obj, args);
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (RuntimeException e) {
		}
		
		return result;
	}
	
	public static Object invokeStatic(Class<?> clazz, String methodName, Class<?>[] paramTypes, Object[] args) {
		Object result = null;
		Method method = findMethod(clazz, methodName, paramTypes);
		if(method==null) return null;
		try {
			// The null receiver works only for static methods; on an instance method invoke throws
			// NullPointerException, which is caught, and the result is null.
			result = method.invoke(null, args);
		} catch (IllegalAccessException e) 	{
		} catch (InvocationTargetException e) {
		} catch (RuntimeException e) {
		}
		
		return result;
	}
	
	public static Object invokeWith(Method method, Object obj, Object... args) {
		Object result = null;
		try {
			// The varargs args reach invoke as one array; an exception inside the target is
			// wrapped in InvocationTargetException and dropped.
			result = method.invoke(obj, args);
		} catch (IllegalAccessException e) 	{
		} catch (InvocationTargetException e) {
		} catch (RuntimeException e) {
		}
		return result;
	}
	
	public static Class<?> forName(String cname) {
		Class<?> clazz = null;
		try {
			// Class.forName also initializes the class; an unknown name gives null.
			clazz = Class.forName(cname);
		} catch (ClassNotFoundException e) {
		} catch (RuntimeException e) {
		}
		return clazz;
	}
	
	public static Method findMethod(Class<?> clazz, String mname, Class<?>...ptype) {
		Method m = null;
		try {
			// An empty ptype matches only the no-argument overload.
			m = clazz.getMethod(mname, ptype);
		} catch (NoSuchMethodException e) {
		} catch (RuntimeException e) {
		}
		
		return m;
	}
}
