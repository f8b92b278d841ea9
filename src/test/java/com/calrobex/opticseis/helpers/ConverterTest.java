/*
 * Unit tests of Converter's JSON-to-bean methods on malformed input: ids that are missing or not
 * whole numbers, a response that is not an array, and a paginator that is missing or has a null
 * next page. They record that the methods differ: single objects become null, ads and promotions
 * keep the item with id 0, and merchants and company data stop at the bad item.
 */
package com.calrobex.opticseis.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrobex.opticseis.AppTestCase;
import com.calrobex.opticseis.objects.PromotionDataDto;

import org.json.JSONObject;
import org.junit.Test;

public class ConverterTest extends AppTestCase {

	private static JSONObject json(String text) throws Exception {
		return new JSONObject(text);
	}

	@Test
	public void missingOrNonNumberId() throws Exception {
		// The three variants are a missing id, a non-numeric id and a decimal string, each
		// followed by a comma so the JSON stays valid.
		for (String id : new String[] { "", "\"id\":\"abc\",", "\"id\":\"3.5\"," }) {
			// single objects: null
			JSONObject one = json("{\"response\":{" + id + "\"code\":\"C\"}}");
			assertNull(Converter.toBeanOSSignIn(one));
			assertNull(Converter.toBeanOSRedeemCode(one));
			// ads and promotions keep the item with id 0
			JSONObject list = json("{\"response\":[{" + id + "\"title\":\"T\"}]}");
			assertEquals(0, Converter.toBeanOSAds(list).get(0).getId());
			assertEquals("T", Converter.toBeanOSPromotionItem(list).get(0).getTitle());
			assertEquals(0, Converter.toBeanOSPromotionItem(list).get(0).getId());
			// merchants and app versions stop there, keeping the items before
			JSONObject two = json("{\"response\":[{\"id\":7,\"name\":\"A\"},{" + id + "\"name\":\"B\"}]}");
			assertEquals(1, Converter.toBeanOSMerchants(two).size());
			assertEquals(1, Converter.toBeanOSCompanyData(two).size());
		}
	}

	@Test
	public void responseNotAnArrayAndThePaginator() throws Exception {
		// An object where an array is expected gives empty lists from the list methods and null
		// contents from the wrapping results.
		JSONObject notArray = json("{\"response\":{\"id\":1},\"paginator\":{}}");
		assertTrue(Converter.toBeanOSAds(notArray).isEmpty());
		assertTrue(Converter.toBeanOSPromotionItem(notArray).isEmpty());
		assertTrue(Converter.toBeanOSMerchants(notArray).isEmpty());
		assertTrue(Converter.toBeanOSCompanyData(notArray).isEmpty());
		assertNull(Converter.toBeanOSPromotionItemWithPaginator(notArray).getItems());
		assertNull(Converter.toBeanOSStampResult(notArray).getResponse());
		assertNull(Converter.toBeanOSTransactionResult(notArray).getResponse());

		// the last page: next_page null stays 0
		PromotionDataDto last = Converter.toBeanOSPromotionItemWithPaginator(
				json("{\"response\":[{\"id\":1}],\"paginator\":{\"current_page\":2,\"last_page\":2,\"next_page\":null}}"));
		assertEquals(1, last.getItems().size());
		assertEquals(2, last.getPaginator().getLast_page());
		assertEquals(0, last.getPaginator().getNext_page());
		// no paginator: the items without one
		PromotionDataDto none = Converter.toBeanOSPromotionItemWithPaginator(json("{\"response\":[{\"id\":1}]}"));
		assertNull(none.getPaginator());
		assertEquals(1, none.getItems().size());
	}
}
