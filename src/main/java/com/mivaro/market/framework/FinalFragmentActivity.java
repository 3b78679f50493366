/*
 * FragmentActivity counterpart of the plain activity base class: every setContentView overload
 * installs the layout through the support-library superclass and then runs the same reflective
 * injection. injectViews reads each field declared directly on the concrete class, fills
 * ViewInject fields that are still null with the view found under the decor view by the annotated
 * id, and attaches listeners from ListenerBuilder for whichever click, long-click, item or
 * selection method names the annotation supplies. Nothing is cached between calls, so each
 * setContentView repeats the full field scan.
 */
package com.mivaro.market.framework;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.mivaro.market.framework.annotation.view.ListenerBuilder;
import com.mivaro.market.framework.annotation.view.SelectEvent;
import com.mivaro.market.framework.annotation.view.ViewInject;

import java.lang.reflect.Field;

public class FinalFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * super must run first so the decor view holds the new layout when injection searches it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectViews(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectViews(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectViews(this);
    }

    /**
     * 注入控件
     */
    private static void injectViews(Activity activity) {
        // A plain Activity parameter is enough because only its window and its declared fields are
        // used.
        View sourceView = activity.getWindow().getDecorView();
        // 获取Activity中声明的所有字段
        Field[] fields = activity.getClass().getDeclaredFields();
        if (fields == null || fields.length <= 0) {
            return;
        }
        // Each field is handled on its own; an exception in one step is printed and does not stop
        // later steps or later fields.
        for (Field field : fields) {
            // 获取字段的ViewInject注解，没有就查看下一个字段
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            // 获取注解中的控件ID
            int viewId = viewInject.id();
            try {
                // 解除私有字段的访问权限
                field.setAccessible(true);
                // 如果自己有实现，就继续下一个字段，不抢劫了
                if (field.get(activity) != null) {
                    // A field that is already non-null skips the rest of this iteration, so it is
                    // neither replaced nor given listeners; after a second setContentView such
                    // fields keep the views of the earlier layout.
                    continue;
                }
                // 从页面中查找该控件
                View view = sourceView.findViewById(viewId);
                // 给字段赋值
                field.set(activity, view);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 获取绑定的click方法
            String clickMethod = viewInject.click();
            // Each binding step reads the field back, so it sees the injected view, or null when
            // the id was not found, in which case the instanceof check skips binding.
            if (!TextUtils.isEmpty(clickMethod)) {
                try {
                    Object object = field.get(activity);
                    if (object instanceof View) {
                        // 调用setOnClickListener方法
                        ((View) object)
                                .setOnClickListener(new ListenerBuilder(activity).click(clickMethod));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 获取绑定的longClick方法
            String longclickMethod = viewInject.longClick();
            if (!TextUtils.isEmpty(longclickMethod)) {
                try {
                    Object object = field.get(activity);
                    // Click and long-click accept any View, so every type the lookup can return is
                    // eligible.
                    if (object instanceof View) {
                        // 调要setOnLongClickListener方法
                        ((View) object).setOnLongClickListener(new ListenerBuilder(activity)
                                .longClick(longclickMethod));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 获取绑定的listItemClick方法
            String itemclickMethod = viewInject.itemClick();
            if (!TextUtils.isEmpty(itemclickMethod)) {
                try {
                    Object object = field.get(activity);
                    // Only AbsListView subclasses get item listeners; other AdapterView types are
                    // passed over silently.
                    if (object instanceof AbsListView) {
                        // 调要setOnItemClickListener方法
                        ((AbsListView) object).setOnItemClickListener(new ListenerBuilder(activity)
                                .itemClick(itemclickMethod));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 获取绑定的listItemLongClick方法
            String itemlongclickMethod = viewInject.itemLongClick();
            if (!TextUtils.isEmpty(itemlongclickMethod)) {
                try {
                    Object object = field.get(activity);
                    if (object instanceof AbsListView) {
                        // 调要setOnItemLongClickListener方法
                        ((AbsListView) object).setOnItemLongClickListener(new ListenerBuilder(
                                activity).itemLongClick(itemlongclickMethod));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 获取ListItem的选择方法
            SelectEvent selectEvent = viewInject.select();
            // Selection binding is keyed on selected() alone; the noSelected() name goes to
            // ListenerBuilder as given, even if empty.
            if (!TextUtils.isEmpty(selectEvent.selected())) {
                // 获取选择方法名
                String onItemSelect = selectEvent.selected();
                // 获取未选择方法名
                String onNothingSelect = selectEvent.noSelected();
                // 调用setOnItemSelectedListener方法
                try {
                    Object object = field.get(activity);
                    if (object instanceof AdapterView) {
                        ((AdapterView<?>) object)
                                .setOnItemSelectedListener(new ListenerBuilder(activity).select(
                                        onItemSelect).noSelect(onNothingSelect));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
