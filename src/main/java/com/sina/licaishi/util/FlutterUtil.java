/*
 * Registers the app with FlutterBoost and supplies a delegate that decides how pages open when
 * either side pushes a route. Flutter pages open in a FlutterBoostActivity started from the
 * current activity. Native pages are picked by page name in a fixed switch, and pops use the
 * default handling. init must run before any route is pushed, because the delegate only exists
 * after setup.
 */
package com.sina.licaishi.util;

import android.content.Intent;

import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.licaishi.ui.activity.FlutterArticeListActivity;
import com.sina.licaishi.ui.activity.FlutterLiveListActivity;
import com.pelrezo.framework.FrameworkApp;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.Map;

public class FlutterUtil {

    public static void init() {

        // The last argument is an empty callback that receives the engine, so nothing more is done
        // with the engine once setup completes.
        FlutterBoost.instance().setup(FrameworkApp.getInstance()
                , new FlutterBoostDelegate() {

                    // The page gets a transparent background and uses the cached engine.
                    // destroyEngineWithActivity(false) keeps that shared engine alive when the
                    // page closes, so later Flutter pages can reuse it. The uniqueId, page name
                    // and arguments are passed through unchanged.
                    @Override
                    public void pushFlutterRoute(FlutterBoostRouteOptions options) {

                        //打开flutter界面

                        Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
                                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                                .destroyEngineWithActivity(false)
                                .uniqueId(options.uniqueId())
                                .url(options.pageName())
                                .urlParams(options.arguments()).build(FlutterBoost.instance().currentActivity());

                        // Launching depends on FlutterBoost reporting a current activity, which
                        // both push methods use as the starting context.
                        FlutterBoost.instance().currentActivity().startActivity(intent);

                    }

                    @Override
                    public void pushNativeRoute(FlutterBoostRouteOptions options) {

                        //根据native（路由）打开原生界面
                        Intent intent = new Intent();
                        // Only two page names open anything, and any other name falls through
                        // without starting an activity. Switching on a null String throws
                        // NullPointerException.
                        switch (options.pageName()) {
                            case "liveListMore":
                                intent.setClass(FlutterBoost.instance().currentActivity(),
                                        FlutterLiveListActivity.class);
                                FlutterBoost.instance().currentActivity().startActivity(intent);
                                break;
                            case "articeListMore":
                                Map<String, Object> map = options.arguments();
                                intent.setClass(FlutterBoost.instance().currentActivity(),
                                        FlutterArticeListActivity.class);
                                // The arguments travel as a single JSON string under the extra
                                // "map", so the receiving activity has to parse it back. The live
                                // list case sends no arguments at all.
                                intent.putExtra("map", NBSGsonInstrumentation.toJson(new Gson(), map));
                                FlutterBoost.instance().currentActivity().startActivity(intent);
                                break;
                        }
                    }

                    // Leaves popping to the interface's default behaviour.
                    @Override
                    public boolean popRoute(FlutterBoostRouteOptions options) {
                        return FlutterBoostDelegate.super.popRoute(options);
                    }
                }, engine -> {
                });
    }


}
