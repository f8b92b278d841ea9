package com.calrobex.libs.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureProxyTest {

	@Test
	public void decryptsOnlyUnderTheSameKey() {
		String text = "token-ü€ 27";
		String hidden = new SecureProxy("key one").encrypt(text);
		assertNotEquals(text, hidden);
		assertEquals(text, new SecureProxy("key one").decrypt(hidden));
		assertNotEquals(text, new SecureProxy("key two").decrypt(hidden));
	}
}
