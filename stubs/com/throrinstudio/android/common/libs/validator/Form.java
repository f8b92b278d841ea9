// Stand-in for android-validator's Form: checks every Validate added (so each failing field
// shows its error) and passes only when all of them pass.
package com.throrinstudio.android.common.libs.validator;

import java.util.ArrayList;
import java.util.List;

public class Form {

	private final List<Validate> mValidates = new ArrayList<Validate>();

	public void addValidates(Validate validate) {
		mValidates.add(validate);
	}

	public boolean validate() {
		boolean valid = true;
		for (Validate validate : mValidates) {
			if (!validate.isValid()) {
				valid = false;
			}
		}
		return valid;
	}
}
