package com.calrobex.libs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrobex.opticseis.R;

/**
 * A loading area for a screen: a spinner while a request runs, a message when it fails, or
 * nothing. It builds its spinner and text in code, so it needs no layout. Every show method
 * makes the view visible; hide makes it GONE so it takes no room and no touches.
 */
public class LoadingCompound extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView message;

    public LoadingCompound(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        hide();
    }

    /**
     * The spinner alone.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Nothing shown.
     */
    public void hide() {
        progressBar.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * The message alone, in place of the spinner. Callers pass a tag or nothing as the title, so
     * only the message is shown.
     */
    public void showError(String title, String message) {
        progressBar.setVisibility(View.GONE);
        this.message.setText(message);
        this.message.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * The reply could not be understood.
     */
    public void showUnknownResponse() {
        showError(null, getResources().getString(R.string.calrobex__unknown_response));
    }

    /**
     * No connection could be made.
     */
    public void showInternetError() {
        showError(null, getResources().getString(R.string.there_is_no_internet_connectivity));
    }
}
