package com.calrobex.libs.generics;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment;

/**
 * Base of the app's dialog fragments: an ActionBarSherlock dialog fragment that RoboGuice injects.
 * Members are injected in onCreate and the @InjectView fields in onViewCreated, so a subclass
 * that overrides either must call through to super before it uses them.
 */
public class GenericDialogFragment extends RoboSherlockDialogFragment {
}
