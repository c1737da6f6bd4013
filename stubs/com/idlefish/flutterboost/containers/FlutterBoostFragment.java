// Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves: the fragment that holds a Flutter
// page. A Flutter page cannot run here, so the container shows nothing of it.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_UNIQUE_ID = "unique_id";
    private static final String ARG_DESTROY_ENGINE_WITH_FRAGMENT = "destroy_engine_with_fragment";
    private static final String ARG_URL_PARAM = "url_param";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's arguments from the builder are never read; FlutterBoost's own fragment
        // reads them to open the page at that url in a Flutter view, but this stub returns only an
        // empty FrameLayout.
        return new FrameLayout(inflater.getContext());
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private final Bundle args = new Bundle();

        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder destroyEngineWithFragment(boolean destroy) {
            args.putBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, destroy);
            return this;
        }

        public CachedEngineFragmentBuilder uniqueId(String uniqueId) {
            args.putString(ARG_UNIQUE_ID, uniqueId);
            return this;
        }

        public CachedEngineFragmentBuilder url(String url) {
            args.putString(ARG_URL, url);
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            args.putSerializable(ARG_URL_PARAM, params == null ? null : new HashMap<>(params));
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterBoostFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create " + fragmentClass.getName(), e);
            }
        }
    }
}
