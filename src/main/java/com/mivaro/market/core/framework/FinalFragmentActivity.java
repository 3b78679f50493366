package com.mivaro.market.core.framework;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.market.core.framework.annotation.view.ViewInject;

import java.lang.reflect.Field;

/**
 * Base of the screens: after each setContentView the fields marked with ViewInject are filled with
 * the views of their ids.
 */
public class FinalFragmentActivity extends FragmentActivity {

    /** The shared client that screens send their requests through. */
    public HttpClient2 httpClient = HttpClient2.getInstance();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection must come after super.setContentView, since until then the decor view has no
        // layout and each findViewById returns null.
        injectViews(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectViews(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectViews(this, getWindow().getDecorView());
    }

    /**
     * 注入控件: fills target's ViewInject fields with the views found under sourceView. A field
     * that already holds a value is kept.
     */
    public static void injectViews(Object target, View sourceView) {
        // 获取声明的所有字段
        Field[] fields = target.getClass().getDeclaredFields();
        for (Field field : fields) {
            // 获取字段的ViewInject注解，没有就查看下一个字段
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            try {
                // 解除私有字段的访问权限
                field.setAccessible(true);
                // 如果自己有实现，就继续下一个字段
                if (field.get(target) != null) {
                    continue;
                }
                // 从页面中查找该控件, 给字段赋值
                field.set(target, sourceView.findViewById(viewInject.id()));
            } catch (Exception e) {
                // Errors are printed and swallowed, so one bad field does not stop the others from
                // being injected.
                e.printStackTrace();
            }
        }
    }
}
