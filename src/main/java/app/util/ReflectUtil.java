/*
 * Reflective lookup and calls that turn checked and runtime exceptions from lookup or invocation
 * into null: findMethod resolves public methods through getMethod, and the invoke methods use it
 * or a given Method. Since void methods also yield null, callers cannot tell a failed call from a
 * void one.
 */
package app.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil
{
	public static Object invokeMethod(Object instance, String methodName, Class<?>[] paramTypes, Object[] args)
	{
		Object result = null;
		// Looks up on the instance's runtime class, so public methods declared by subclasses are
		// found.
		Method method = findMethod(instance.getClass(), methodName, paramTypes);
		if (method != null)
		{
			try
			{
				result = method.invoke(instance, args);
			} catch (IllegalAccessException | InvocationTargetException | RuntimeException ignored)
			{
			}
		}
		return result;
	}

	public static Object invokeStatic(Class<?> clazz, String methodName, Class<?>[] paramTypes, Object[] args)
	{
		Object result = null;
		Method method = findMethod(clazz, methodName, paramTypes);
		if (method != null)
		{
			try
			{
				// A null receiver is what Method.invoke expects for static methods.
				result = method.invoke(null, args);
			} catch (IllegalAccessException | InvocationTargetException | RuntimeException ignored)
			{
			}
		}
		return result;
	}

	public static Object invokeWith(Method method, Object instance, Object... args)
	{
		try
		{
			return method.invoke(instance, args);
		} catch (IllegalAccessException | InvocationTargetException | RuntimeException e)
		{
			return null;
		}
	}

	public static Class<?> loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException | RuntimeException e)
		{
			return null;
		}
	}

	public static Method findMethod(Class<?> clazz, String name, Class<?>... paramTypes)
	{
		try
		{
			return clazz.getMethod(name, paramTypes);
		} catch (NoSuchMethodException | RuntimeException e)
		{
			return null;
		}
	}

}
