// Stand-in for android-validator's NotEmptyValidator: fails on text that is empty or only
// blanks; message from the string resource validator_empty.
package com.throrinstudio.android.common.libs.validator.validator;

import android.content.Context;

import com.calrobex.opticseis.R;
import com.throrinstudio.android.common.libs.validator.AbstractValidator;

public class NotEmptyValidator extends AbstractValidator {

	public NotEmptyValidator(Context context) {
		super(context);
	}

	@Override
	public boolean isValid(String value) {
		return value != null && value.trim().length() > 0;
	}

	@Override
	public String getMessage() {
		return mContext.getString(R.string.validator_empty);
	}
}
