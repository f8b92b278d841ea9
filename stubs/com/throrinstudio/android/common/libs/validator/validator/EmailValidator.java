// Stand-in for android-validator's EmailValidator: passes text shaped like an email address
// (android.util.Patterns.EMAIL_ADDRESS); message from the string resource validator_email.
package com.throrinstudio.android.common.libs.validator.validator;

import android.content.Context;
import android.util.Patterns;

import com.calrobex.opticseis.R;
import com.throrinstudio.android.common.libs.validator.AbstractValidator;

public class EmailValidator extends AbstractValidator {

	public EmailValidator(Context context) {
		super(context);
	}

	@Override
	public boolean isValid(String value) {
		return value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches();
	}

	@Override
	public String getMessage() {
		return mContext.getString(R.string.validator_email);
	}
}
