/*
 * Shows a dialog whose body is a message carried in the fragment arguments and whose one button
 * sends the user to the app's store listing. The one-argument constructor stores the message,
 * onViewCreated reads it back, and the button opens the store page and then dismisses the dialog;
 * every dismissal returns the host activity to its home screen.
 */
package com.calrobex.opticseis;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrobex.opticseis.helpers.Utils;

import roboguice.inject.InjectView;

public class ForceUpdateDialog extends OSGenericDialogFragment {
	private View rootView;

	// The system recreates the dialog through the no-argument constructor, so the message travels
	// in the arguments.
	public ForceUpdateDialog(){
	}

	public ForceUpdateDialog(String dialogMessage){
		Bundle args = new Bundle();
		args.putString("message", dialogMessage);
		setArguments(args);
	}

	@InjectView(R.id.tv2)
	private TextView tv2;
	@InjectView(R.id.tv1)
	private TextView tv1;
	@InjectView(R.id.btnYes)
	private Button btnYes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.force_update_fragment_layout, container, false);
		setHasOptionsMenu(false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are styled only after super.onViewCreated has run. getArguments() below needs the
		// one-argument constructor or arguments set some other way, since the no-argument
		// constructor sets none.
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(), tv1, 20, Typeface.BOLD);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(), tv2, 23);
		Utils.setButtonFontSizeBasedOnScreenDensity(getActivity(), btnYes, 19);
		btnYes.setOnClickListener(clickListeners);
		tv2.setText(getArguments().getString("message"));
	}
	
	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnYes) {
				try{
					// The market: link opens the store app directly; when no activity handles it,
					// ActivityNotFoundException leads to the https store page, which a browser can
					// open.
					getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.calrobex.opticseis")));
				}catch(ActivityNotFoundException e){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
							"com.calrobex.opticseis")));
				}

				// An exception from getDialog() or dismiss() is only printed and does not escape
				// the click handler.
				try{
					getDialog().dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	};
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		Log.d("TAG", "onDismiss");
		// Runs on any dismissal, not just the button; an exception, such as a host that is not
		// MainActivity, is ignored.
		try{
			((MainActivity)getActivity()).backToHomeScreen();
		}catch(Exception e){
			
		}
	}
}
