/*
 * Base dialog fragment for screens hosted by MainActivity: it builds an untitled dialog with a
 * transparent background and half-strength dimming behind it, and creates per-fragment Api,
 * Preference and progress dialog helpers in onCreate. Subclasses reach data through getApi and
 * getPref, show and close a cancelable spinner around work, and can wrap a view group in a
 * pull-to-refresh layout. toggleBackHome presses back at once and sets a flag, so each later
 * resume of this fragment presses back on the host again.
 */
package com.calrobex.opticseis;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calrobex.libs.generics.GenericDialogFragment;
import com.calrobex.opticseis.helpers.Api;
import com.calrobex.opticseis.helpers.Preference;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class OSGenericDialogFragment extends GenericDialogFragment {

    private Api api;
    private Preference pref;
    private ProgressDialog pd;

    /**
     * Refreshes the host's menu items on every resume.
     */
    public void onResume() {
        super.onResume();
        getHome().invalidateMenuItem();
        if (backToHome)
            getHome().onBackPressed();
    }

    /**
     * Only toggleBackHome writes it and nothing resets it, so once set it holds for this
     * instance's lifetime.
     */
    private boolean backToHome = false;

    public void toggleBackHome() {
        backToHome = true;
        getHome().onBackPressed();
    }

    /**
     * Casts the host to MainActivity, so attaching this fragment to any other activity throws
     * ClassCastException here; returns null while detached.
     */
    public MainActivity getHome() {
        return (MainActivity) getActivity();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the window's content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the content behind the dialog to half brightness.
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new Api(getActivity());
        pref = new Preference(getActivity());
        // Created once; showProgressBarCF skips showing it while it is already visible, so
        // repeated calls show one spinner.
        pd = new ProgressDialog(getActivity());
        setStyle(STYLE_NORMAL, android.R.style.Theme);
    }

    public Api getApi() {
        return api;
    }

    public Preference getPref() {
        return pref;
    }


    public void showProgressBarCF() {
        // Any failure, including a null activity when detached, is swallowed and nothing shows.
        try {
            if (!pd.isShowing()) {
                pd.setCancelable(true);
                pd.setMessage(getActivity().getResources().getString(R.string.loading));
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Inserts a new pull-to-refresh layout into viewGroup, which the cast requires to be a
     * ViewGroup, makes the child with the given id pullable, and returns the layout so the caller
     * can control refreshing.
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


    public void closeProgressBarCF() {//close the loading dialog
        // Dismiss is attempted even when the dialog is not showing; errors are ignored.
        try {
            pd.dismiss();
        } catch (Exception ex) {
        }
    }

}
