package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Use with @Config(shadows = {RealTabShadows.PassThroughTabActivity.class, RealTabShadows.PassThroughTabHost.class,
 * RealTabShadows.PassThroughTabSpec.class, RealTabShadows.RoboLocalActivityManager.class}).
 * Robolectric's own ShadowTabActivity/ShadowTabHost fake the tabs (getTabHost() returns a detached TabHost that only
 * records TabSpecs). These pass-through shadows let the real TabHost/TabWidget code run; the tab's Intent content is
 * started through a small LocalActivityManager shadow, because the real one goes through
 * ActivityThread.startActivityNow, which Robolectric does not support (NPE / UnsupportedOperationException).
 */
public final class RealTabShadows {
    private RealTabShadows() {}

    public static final Class<?>[] ALL = {
        PassThroughTabActivity.class, PassThroughTabHost.class, PassThroughTabSpec.class, RoboLocalActivityManager.class
    };

    @Implements(TabActivity.class)
    public static class PassThroughTabActivity extends ShadowActivityGroup {}

    @Implements(TabHost.class)
    public static class PassThroughTabHost extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class PassThroughTabSpec {}

    @Implements(LocalActivityManager.class)
    public static class RoboLocalActivityManager {
        @RealObject private LocalActivityManager realLam;
        private final Map<String, Activity> started = new LinkedHashMap<>();
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            Activity a = started.get(id);
            if (a == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
                Activity parent = ReflectionHelpers.getField(realLam, "mParent");
                if (parent != null) {
                    // as on a device: embedded child windows get FEATURE_NO_TITLE and getParent() is the group
                    c.get().getWindow().setContainer(parent.getWindow());
                    ReflectionHelpers.setField(Activity.class, c.get(), "mParent", parent);
                    Shadows.shadowOf(c.get()).setParent(parent);
                }
                // no visible(): TabHost adds the child's decor view to its own tabcontent FrameLayout
                a = c.create().start().postCreate(null).resume().get();
                started.put(id, a);
            }
            current = a;
            return a.getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return started.get(id);
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current;
        }

        @Implementation
        protected String getCurrentId() {
            for (Map.Entry<String, Activity> e : started.entrySet()) {
                if (e.getValue() == current) return e.getKey();
            }
            return null;
        }
    }
}
