/*
 * Base screen fragment that gives each subclass its hosting MainActivity, an Api URL builder
 * created in onCreate, and a helper that puts a pull-to-refresh layout around part of a view.
 */
package com.calrobex.opticseis;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calrobex.opticseis.helpers.Api;
import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Base of the screens shown in MainActivity's content frame. RoboGuice fills their @InjectView
 * fields in onViewCreated.
 */
public class OSGenericFragment extends RoboSherlockFragment {

    private Api api;

    public MainActivity getHome() {
        // Throws ClassCastException if the fragment is hosted by another activity, and returns
        // null while detached.
        return (MainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getApi returns null until this has run.
        api = new Api(getActivity());
    }

    public Api getApi() {
        return api;
    }

    /**
     * viewGroup must be a ViewGroup because of the cast below. children names the child view that
     * can be pulled, and listener is called when a refresh starts.
     */
    public PullToRefreshLayout getPullToRefresh(View viewGroup, int children, OnRefreshListener listener) {
        PullToRefreshLayout mPullToRefreshLayout = new PullToRefreshLayout(viewGroup.getContext());
        ActionBarPullToRefresh.from(getActivity())
                .insertLayoutInto((ViewGroup) viewGroup)
                .theseChildrenArePullable(children)
                .listener(listener)
                .setup(mPullToRefreshLayout);
        return mPullToRefreshLayout;

    }

}
