// Stand-in for xUtils 2's ViewUtils: inject(Activity) fills @ViewInject fields and wires @OnClick and @OnItemClick
// methods, found by reflection on the activity's class and its superclasses.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(final Activity activity) {
		for (Class<?> type = activity.getClass(); type != null && !type.getName().startsWith("android."); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(activity, activity.findViewById(viewInject.value()));
				} catch (Exception e) {
					// A view of another class than the field's leaves the field null.
					Log.e("ViewUtils", "inject " + field, e);
				}
			}
			for (final Method method : type.getDeclaredMethods()) {
				method.setAccessible(true);
				OnClick onClick = method.getAnnotation(OnClick.class);
				for (int id : onClick == null ? new int[0] : onClick.value()) {
					View view = activity.findViewById(id);
					if (view != null) {
						view.setOnClickListener(clicked -> invoke(method, activity, clicked));
					}
				}
				OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
				for (int id : onItemClick == null ? new int[0] : onItemClick.value()) {
					View view = activity.findViewById(id);
					if (view != null) {
						((AdapterView<?>) view).setOnItemClickListener(
								(parent, item, position, rowId) -> invoke(method, activity, parent, item, position, rowId));
					}
				}
			}
		}
	}

	private static void invoke(Method method, Object target, Object... args) {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
