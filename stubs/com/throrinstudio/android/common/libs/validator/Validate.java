// Stand-in for android-validator's Validate: the validators of one EditText, run in order; the
// first that fails sets the field's error text, and a field that passes has its error cleared.
// A field that is not shown passes, since the user cannot fill it.
package com.throrinstudio.android.common.libs.validator;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class Validate {

	private final EditText mField;
	private final List<AbstractValidator> mValidators = new ArrayList<AbstractValidator>();

	public Validate(EditText field) {
		mField = field;
	}

	public void addValidator(AbstractValidator validator) {
		mValidators.add(validator);
	}

	public boolean isValid() {
		if (mField.getVisibility() != View.VISIBLE) {
			return true;
		}
		String value = mField.getText().toString();
		for (AbstractValidator validator : mValidators) {
			if (!validator.isValid(value)) {
				mField.setError(validator.getMessage());
				return false;
			}
		}
		mField.setError(null);
		return true;
	}
}
