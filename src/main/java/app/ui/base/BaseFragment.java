package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subclasses supply a layout id and setup hooks; initView, initData and initEvent always run in
 * that order once the view is created.
 */
public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    /**
     * Views of this fragment's layout found so far, by id. Filled on lookup, emptied with the view.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view;

        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }

        // A layout id of 0 means no layout of its own, so the superclass result is returned
        // instead of inflating.
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            view = super.onCreateView(inflater, container, bundle);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        initView();
        initData();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // analytics is assigned only after a non-null context is found; otherwise this method ends
        // in an exception.
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseAnalytics.getInstance(context!!)");
        this.analytics = instance;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here as well, since subclasses override _$_clearFindViewByIdCache for their own.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Finds a view of this fragment's layout by id and keeps it for later lookups. Returns null
     * while the fragment has no view.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /**
     * Same lookup as findCachedViewById.
     */
    public View findViewCached(int id) {
        return findCachedViewById(id);
    }

    /**
     * Same lookup as findCachedViewById.
     */
    public View findCachedView(int id) {
        return findCachedViewById(id);
    }

    /**
     * Same lookup as findCachedViewById.
     */
    public View _$_findCachedViewById(int id) {
        return findCachedViewById(id);
    }

    /**
     * Forgets the views found so far; called when the view is destroyed.
     */
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Logs select_content with the given name as item_name and content_type fixed to click.
     */
    public final void logSelectContent(String name) {
        if (name == null) {
            Intrinsics.checkNotNullParameter(name, "name");
            throw null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_name", name);
        bundle.putString("content_type", "click");
        // analytics stays null until onCreate has run, so calling this earlier ends in an
        // exception instead of logging.
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("select_content", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
    }

}
