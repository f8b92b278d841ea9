// Stand-in for android-validator's AbstractValidator: the base of the field validators, a test
// on the field's text and the message shown when it fails.
package com.throrinstudio.android.common.libs.validator;

import android.content.Context;

public abstract class AbstractValidator {

	protected final Context mContext;

	public AbstractValidator(Context context) {
		mContext = context;
	}

	/**
	 * True when value passes this validator.
	 */
	public abstract boolean isValid(String value);

	/**
	 * The error text shown on the field when isValid is false.
	 */
	public abstract String getMessage();
}
