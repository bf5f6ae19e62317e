/*
 * Registers routes and interceptors with ARouter at start-up from resource tables. init first
 * passes ARouter's own root and provider tables, and this class as an interceptor group, to
 * LogisticsCenter.register. It then calls ARouter.init, reads every listed route table, resolves
 * each path string and class, and adds the routes group by group. loadInto later supplies the
 * interceptors from R.array.interceptor_table.
 */
package com.ixvovo.mmrmbase.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the app's route paths to its screens and providers. The paths are string resources
 * (router_*, provider_*); the route tables that R.array.route_tables names list "string name, class
 * name" for each, and R.array.interceptor_table "priority, class name" for each interceptor.
 * The router's build-time registration (its class scan or plugin) doesn't run in this build, so the
 * router's own tables and this one are registered the way that plugin would, before ARouter.init.
 */
public class RouteRegistry implements IInterceptorGroup {

    public static void init(Application application) {
        try {
            // Looked up as a declared method and opened with setAccessible so it can be called
            // whatever its access. Any reflection failure becomes an IllegalStateException and
            // stops start-up.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
            register.invoke(null, RouteRegistry.class.getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs after registration so that init finds the tables just registered.
        ARouter.init(application);

        Map<String, Map<String, RouteMeta>> groups = new HashMap<>();
        List<String> entries = new ArrayList<>();
        // Each item of R.array.route_tables names another array resource; all of their entries are
        // gathered before any is parsed.
        for (String table : application.getResources().getStringArray(R.array.route_tables)) {
            entries.addAll(Arrays.asList(application.getResources().getStringArray(
                    application.getResources().getIdentifier(table, "array", application.getPackageName()))));
        }
        for (String entry : entries) {
            // Splits at a comma and any whitespace after it, so "router_store, x.y.StoreActivity"
            // gives the string name and the class name.
            String[] parts = entry.split(",\\s*");
            String path = application.getString(application.getResources().getIdentifier(parts[0], "string", application.getPackageName()));
            // A path like "/store/list" splits into "", "store" and "list", so the group is
            // "store". Every path must therefore start with "/" followed by a segment.
            String group = path.split("/")[1];
            Class<?> destination = load(parts[1]);
            // Checked in the order Activity, provider, Fragment; a class matching none is
            // registered as UNKNOWN.
            RouteType type = Activity.class.isAssignableFrom(destination) ? RouteType.ACTIVITY
                    : IProvider.class.isAssignableFrom(destination) ? RouteType.PROVIDER
                    : Fragment.class.isAssignableFrom(destination) ? RouteType.FRAGMENT : RouteType.UNKNOWN;
            // A later entry with the same path replaces the earlier one in its group's map.
            groups.computeIfAbsent(group, key -> new HashMap<>())
                    .put(path, RouteMeta.build(type, destination, path, group, -1, Integer.MIN_VALUE));
        }
        for (Map<String, RouteMeta> routes : groups.values()) {
            // Each group map is handed over as its own route group, whose loader copies the
            // entries into the router's atlas.
            ARouter.getInstance().addRouteGroup(atlas -> atlas.putAll(routes));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        // The router passes only the map, so the context comes from BaseMyApplication.
        Context context = BaseMyApplication.getContext();
        for (String entry : context.getResources().getStringArray(R.array.interceptor_table)) {
            String[] parts = entry.split(",\\s*");
            // Entries read "priority, class name"; a non-numeric priority throws
            // NumberFormatException.
            interceptors.put(Integer.parseInt(parts[0]), (Class<? extends IInterceptor>) load(parts[1]));
        }
    }

    private static Class<?> load(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
