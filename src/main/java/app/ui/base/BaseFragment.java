package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import e.a0.c.i;

/**
 * Subclasses supply a layout id and setup hooks; setupInitialState, setupAdapter and
 * setupListeners always run in that order, and setupViews runs separately in D.
 */
public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();

    public abstract void setupInitialState();

    public abstract void setupAdapter();

    public abstract void setupListeners();

    public abstract void setupViews();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view;

        if (inflater == null) {
            i.a("inflater");
            throw null;
        }

        // A layout id of 0 means no layout of its own, so the superclass result is returned
        // instead of inflating.
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            view = super.a(inflater, container, bundle);
        }
        return view;
    }

    @Override
    public void a(View view, Bundle bundle) {
        if (view == null) {
            i.a("view");
            throw null;
        }

        setupInitialState();
        setupAdapter();
        setupListeners();
    }

    @Override
    public void D() {
        J = true;
        setupViews();
    }
    public FirebaseAnalytics analytics;

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);

        // analytics is assigned only after a non-null context is found; otherwise this method ends
        // in an exception.
        Context context = n();
        if (context == null) {
            i.a();
            throw null;
        }
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        i.a(instance, "FirebaseAnalytics.getInstance(context!!)");
        this.analytics = instance;
    }

    @Override
    public void B() {
        super.B();
    }

    @Override
    public void F() {
        super.F();
    }

    /**
     * Logs select_content with the given name as item_name and content_type fixed to click.
     */
    public final void logSelectContent(String name) {
        if (name == null) {
            i.a("name");
            throw null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_name", name);
        bundle.putString("content_type", "click");
        // analytics stays null until b(Bundle) has run, so calling this earlier ends in an
        // exception instead of logging.
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.a("select_content", bundle);
        } else {
            i.b("firebaseAnalytics");
            throw null;
        }
    }

}
