package com.calrobex.opticseis.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrobex.opticseis.AppTestCase;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.objects.BeanOSAds;
import com.calrobex.opticseis.objects.BeanOSMerchant;
import com.calrobex.opticseis.objects.BeanOSPromotionItem;
import com.calrobex.opticseis.objects.BeanOSSignIn;
import com.calrobex.opticseis.objects.BeanOSStampResult;
import com.calrobex.opticseis.objects.PromotionDataDto;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;

public class ConverterTest extends AppTestCase {

	/** The server's reply to a GET, or to a POST of the form body when one is given. */
	private JSONObject reply(String path, String... body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(context.getString(R.string.api_base_url) + path).openConnection();
		if (body.length > 0) {
			c.setDoOutput(true);
			c.getOutputStream().write(body[0].getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}

	private static JSONObject json(String text) throws Exception {
		return new JSONObject(text);
	}

	@Test
	public void readsEachKindOfServerReply() throws Exception {
		BeanOSSignIn user = Converter.toBeanOSSignIn(reply("api/mobileusers/signin", "username=jane&password=secret123"));
		assertEquals(27, user.getId());
		assertEquals("OS-000123", user.getLoyaltyuser().getMember_number());
		assertEquals("Gold Member", user.getLoyaltyuser().getTier().getCard_name());

		ArrayList<BeanOSAds> ads = Converter.toBeanOSAds(reply("api/ads"));
		assertEquals("WEB", ads.get(0).getAction());
		assertEquals(2, ads.get(1).getId());

		JSONObject coupons = reply("api/promotions/filter/coupon?page=1&limit=2");
		PromotionDataDto page = Converter.toBeanOSPromotionItemWithPaginator(coupons);
		BeanOSPromotionItem first = page.getItems().get(0);
		assertEquals(4, first.getId());
		assertEquals("Optik Seis", first.getMerchant().getTitle());
		assertEquals(1, first.getMerchant().getPhotos().size());
		assertTrue(first.getOutlets().size() > 1);
		assertEquals(2, page.getPaginator().getNext_page());
		assertEquals(2, Converter.toBeanOSPromotionItem(coupons).size());

		ArrayList<BeanOSMerchant> merchants = Converter.toBeanOSMerchants(reply("api/merchants"));
		assertEquals(2, merchants.size());
		assertEquals("+60321410001", merchants.get(0).getOutlets().get(0).getTelephone());
		assertTrue(merchants.get(0).getOutlets().get(0).getImage().getMedium().endsWith("images/outlet.png"));

		assertEquals("OS4-0001", Converter.toBeanOSRedeemCode(reply("api/promotions/4/redeem", "UDID=d")).getCode());
		BeanOSStampResult stamps = Converter.toBeanOSStampResult(reply("api/loyalty/optiks/user/5"));
		assertEquals("Eye Check", stamps.getResponse().get(0).getTitle());
		assertTrue(stamps.getResponse().get(0).getStamp().getNormal().endsWith("images/stamp.png"));
		assertEquals("850.00", Converter.toBeanOSTransactionResult(reply("api/loyalty/mobileuser/transactions/27/5")).getResponse().get(0).getAmount());
		assertEquals("1.0", Converter.toBeanOSCompanyData(reply("api/appversions")).get(0).getVersion());
	}

	@Test
	public void missingOrNonNumberId() throws Exception {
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
	public void oneBadPhotoDropsThePhotoList() throws Exception {
		String merchant = "{\"id\":1,\"title\":\"M\",\"photos\":[{\"id\":1},{\"id\":\"x\"}]}";
		JSONObject promotions = json("{\"response\":[{\"id\":1,\"merchant\":" + merchant + "}],\"paginator\":{}}");
		assertNull(Converter.toBeanOSPromotionItem(promotions).get(0).getMerchant().getPhotos());
		assertNull(Converter.toBeanOSPromotionItemWithPaginator(promotions).getItems().get(0).getMerchant().getPhotos());
		BeanOSMerchant m = Converter.toBeanOSMerchants(json("{\"response\":[" + merchant + "]}")).get(0);
		assertEquals("M", m.getTitle());
		assertNull(m.getPhotos());
	}

	@Test
	public void responseNotAnArrayAndThePaginator() throws Exception {
		JSONObject notArray = json("{\"response\":{\"id\":1},\"status\":\"200\",\"paginator\":{}}");
		assertTrue(Converter.toBeanOSAds(notArray).isEmpty());
		assertTrue(Converter.toBeanOSPromotionItem(notArray).isEmpty());
		assertTrue(Converter.toBeanOSMerchants(notArray).isEmpty());
		assertTrue(Converter.toBeanOSCompanyData(notArray).isEmpty());
		assertNull(Converter.toBeanOSPromotionItemWithPaginator(notArray).getItems());
		assertNull(Converter.toBeanOSStampResult(notArray).getResponse());
		assertEquals("200", Converter.toBeanOSTransactionResult(notArray).getStatus());
		assertNull(Converter.toBeanOSTransactionResult(notArray).getResponse());

		// the last page: next_page null stays 0
		PromotionDataDto last = Converter.toBeanOSPromotionItemWithPaginator(
				json("{\"response\":[{\"id\":1}],\"paginator\":{\"current_page\":2,\"last_page\":2,\"next_page\":null}}"));
		assertEquals(1, last.getItems().size());
		assertEquals(2, last.getPaginator().getLast_page());
		assertEquals(0, last.getPaginator().getNext_page());
		// no paginator: neither paginator nor items
		PromotionDataDto none = Converter.toBeanOSPromotionItemWithPaginator(json("{\"response\":[{\"id\":1}]}"));
		assertNull(none.getPaginator());
		assertNull(none.getItems());
	}
}
