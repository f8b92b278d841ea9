/*
 * Turns JSON documents into the program's bean objects, with one static method per document shape,
 * each reading its payload from the "response" key as either a single object or an array. Nearly
 * every field read sits in its own try with an empty catch, so a missing or mistyped key leaves
 * only that property unset while the rest of the record still loads. The methods share no state
 * and need no call order. They differ in what is fatal: single-object converters return null when
 * "response" or its numeric id cannot be read, list converters return a possibly partial or empty
 * list, and the two result converters build their wrapper before reading anything. Nested images,
 * merchants, photos, outlets, tiers and paginators are built inline wherever they appear.
 */
package com.calrobex.opticseis.helpers;

import com.calrobex.libs.helpers.BaseConverter;
import com.calrobex.opticseis.objects.BeanOSAds;
import com.calrobex.opticseis.objects.BeanOSCompanyData;
import com.calrobex.opticseis.objects.BeanOSGift;
import com.calrobex.opticseis.objects.BeanOSImage;
import com.calrobex.opticseis.objects.BeanOSLoyaltyUser;
import com.calrobex.opticseis.objects.BeanOSMerchant;
import com.calrobex.opticseis.objects.BeanOSMobileUser;
import com.calrobex.opticseis.objects.BeanOSOutlets;
import com.calrobex.opticseis.objects.BeanOSPhoto;
import com.calrobex.opticseis.objects.BeanOSPromotionItem;
import com.calrobex.opticseis.objects.BeanOSRedeemCode;
import com.calrobex.opticseis.objects.BeanOSSignIn;
import com.calrobex.opticseis.objects.BeanOSStamp;
import com.calrobex.opticseis.objects.BeanOSStampItem;
import com.calrobex.opticseis.objects.BeanOSStampResult;
import com.calrobex.opticseis.objects.BeanOSTier;
import com.calrobex.opticseis.objects.BeanOSTransaction;
import com.calrobex.opticseis.objects.BeanOSTransactionResult;
import com.calrobex.opticseis.objects.Paginator;
import com.calrobex.opticseis.objects.PromotionDataDto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static conversion methods and no fields of its own, so callers use it through the
 * class name and calls can run in any order without affecting each other.
 */
public class Converter extends BaseConverter {
	
	/**
	 * Expects a document shaped like {"response":{...}} and returns one mobile user, or null when
	 * the object or its id cannot be read; callers must check for null before using the result.
	 */
	public static BeanOSMobileUser toBeanOSMobileUser(JSONObject parent){
		BeanOSMobileUser bean = null;
		
		JSONObject rootjObj = null;
		
		try{
			// A null parent, or a "response" key that is missing or holds a non-object, throws
			// here and jumps to the outer catch, so the method returns null.
			rootjObj = parent.getJSONObject("response");
			// The id must be an integer string: "42" gives a bean with id 42, while "", "4a" or a
			// missing key makes parseInt or getString throw and the whole user is discarded. The
			// empty string is the bean's second constructor argument.
			bean = new BeanOSMobileUser(Integer.parseInt(rootjObj.getString("id")),"");
			
			// Each optional field has its own try, so one missing or mistyped key skips only that
			// setter and the remaining fields still load; the order of these lines does not
			// matter.
			try{ bean.setApplication_id(rootjObj.getString("application_id")); }catch(Exception e){}
			try{ bean.setCompany_id(rootjObj.getString("company_id")); }catch(Exception e){}
			try{ bean.setSuspended(rootjObj.getString("suspended")); }catch(Exception e){}
			try{ bean.setConfirmed(rootjObj.getString("confirmed")); }catch(Exception e){}
			try{ bean.setCreated_at(rootjObj.getString("created_at")); }catch(Exception e){}
			try{ bean.setDeleted_at(rootjObj.getString("deleted_at")); }catch(Exception e){}
			try{ bean.setDob(rootjObj.getString("dob")); }catch(Exception e){}
			try{ bean.setEmail(rootjObj.getString("email")); }catch(Exception e){}
			try{ bean.setFirstname(rootjObj.getString("firstname")); }catch(Exception e){}
			try{ bean.setGender(rootjObj.getString("gender")); }catch(Exception e){}
			try{ bean.setIcno(rootjObj.getString("icno")); }catch(Exception e){}
			try{ bean.setLang(rootjObj.getString("lang")); }catch(Exception e){}
			try{ bean.setMobilenumber(rootjObj.getString("mobilenumber")); }catch(Exception e){}
			try{ bean.setNationality(rootjObj.getString("nationality")); }catch(Exception e){}
			try{ bean.setStatus(rootjObj.getString("status")); }catch(Exception e){}
			try{ bean.setSurname(rootjObj.getString("surname")); }catch(Exception e){}
			try{ bean.setUpdated_at(rootjObj.getString("updated_at")); }catch(Exception e){}
			try{ bean.setUsername(rootjObj.getString("username")); }catch(Exception e){}
			
		}catch(Exception e){
			// Failure is logged to standard error and not rethrown, so the caller cannot tell
			// which key was missing; it only sees the null result.
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	
	/**
	 * Same single-object shape and null-on-failure rule as the mobile user converter, but it reads
	 * confirmation_code instead of suspended and adds a nested loyalty user with its tier.
	 */
	public static BeanOSSignIn toBeanOSSignIn(JSONObject parent){
		BeanOSSignIn bean = null;
		
		JSONObject rootjObj = null;
		
		try{
			rootjObj = parent.getJSONObject("response");
			bean = new BeanOSSignIn(Integer.parseInt(rootjObj.getString("id")),"");
			
			try{ bean.setApplication_id(rootjObj.getString("application_id")); }catch(Exception e){}
			try{ bean.setCompany_id(rootjObj.getString("company_id")); }catch(Exception e){}
			try{ bean.setConfirmation_code(rootjObj.getString("confirmation_code")); }catch(Exception e){}
			try{ bean.setConfirmed(rootjObj.getString("confirmed")); }catch(Exception e){}
			try{ bean.setCreated_at(rootjObj.getString("created_at")); }catch(Exception e){}
			try{ bean.setDeleted_at(rootjObj.getString("deleted_at")); }catch(Exception e){}
			try{ bean.setDob(rootjObj.getString("dob")); }catch(Exception e){}
			try{ bean.setEmail(rootjObj.getString("email")); }catch(Exception e){}
			try{ bean.setFirstname(rootjObj.getString("firstname")); }catch(Exception e){}
			try{ bean.setGender(rootjObj.getString("gender")); }catch(Exception e){}
			try{ bean.setIcno(rootjObj.getString("icno")); }catch(Exception e){}
			try{ bean.setLang(rootjObj.getString("lang")); }catch(Exception e){}
			try{ bean.setMobilenumber(rootjObj.getString("mobilenumber")); }catch(Exception e){}
			try{ bean.setNationality(rootjObj.getString("nationality")); }catch(Exception e){}
			try{ bean.setStatus(rootjObj.getString("status")); }catch(Exception e){}
			try{ bean.setSurname(rootjObj.getString("surname")); }catch(Exception e){}
			try{ bean.setUpdated_at(rootjObj.getString("updated_at")); }catch(Exception e){}
			try{ bean.setUsername(rootjObj.getString("username")); }catch(Exception e){}
			// The loyalty user block is guarded as a whole: if "loyaltyuser" is absent, is not an
			// array, or is empty, getJSONObject(0) throws, no loyalty user is attached, and the
			// sign-in bean is still returned with its own fields.
			try{ 
				
				// Starts with id 0; the loyalty user's real id is stored afterwards as a string by
				// setId, so the constructor value never comes from the JSON.
				BeanOSLoyaltyUser loyaltyuser = new BeanOSLoyaltyUser(0,"");
				// Only the first element of the "loyaltyuser" array is read; any later elements
				// are ignored.
				JSONObject loyaltyuserjObj = rootjObj.getJSONArray("loyaltyuser").getJSONObject(0);
				try{ loyaltyuser.setBalance(loyaltyuserjObj.getString("balance")); }catch(Exception e){}
				try{ loyaltyuser.setCreated_at(loyaltyuserjObj.getString("created_at")); }catch(Exception e){}
				try{ loyaltyuser.setDeleted_at(loyaltyuserjObj.getString("deleted_at")); }catch(Exception e){}
				try{ loyaltyuser.setExpiry_date(loyaltyuserjObj.getString("expiry_date")); }catch(Exception e){}
				try{ loyaltyuser.setId(loyaltyuserjObj.getString("id")); }catch(Exception e){}
				try{ loyaltyuser.setJoined_date(loyaltyuserjObj.getString("joined_date")); }catch(Exception e){}
				try{ loyaltyuser.setLoyalty_card_number(loyaltyuserjObj.getString("loyalty_card_number")); }catch(Exception e){}
				try{ loyaltyuser.setLoyalty_program_id(loyaltyuserjObj.getString("loyalty_program_id")); }catch(Exception e){}
				try{ loyaltyuser.setMember_number(loyaltyuserjObj.getString("member_number")); }catch(Exception e){}
				try{ loyaltyuser.setMobile_user_id(loyaltyuserjObj.getString("mobile_user_id")); }catch(Exception e){}
				// The JSON key here is "rebates" (plural) while the setter is setRebate, so
				// renaming either side must keep this pairing.
				try{ loyaltyuser.setRebate(loyaltyuserjObj.getString("rebates")); }catch(Exception e){}
				try{ loyaltyuser.setStamps(loyaltyuserjObj.getString("stamps")); }catch(Exception e){}
				
				// A tier is attached only when "tier" is present as an object; inside it each of
				// card_face, card_name and tier_type is optional on its own.
				try{ 
					BeanOSTier tier = new BeanOSTier(0,"");
					JSONObject tierjObj = loyaltyuserjObj.getJSONObject("tier");
					try{ tier.setCard_face(tierjObj.getString("card_face")); }catch(Exception e){}
					try{ tier.setCard_name(tierjObj.getString("card_name")); }catch(Exception e){}
					try{ tier.setTier_type(tierjObj.getString("tier_type")); }catch(Exception e){}
					loyaltyuser.setTier(tier);
				}catch(Exception e){}
				try{ loyaltyuser.setTotal_spent(loyaltyuserjObj.getString("total_spent")); }catch(Exception e){}
				try{ loyaltyuser.setUpdated_at(loyaltyuserjObj.getString("updated_at")); }catch(Exception e){}
			
				// Attached after all optional reads, so once the first array element exists the
				// loyalty user is set even if every one of its fields was missing.
				bean.setLoyaltyuser(loyaltyuser);
				
			}catch(Exception e){}
			
		}catch(Exception e){
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	
	/**
	 * Returns a list of ads from a "response" array; the result is never null, and any failure to
	 * read the array itself yields an empty list.
	 */
	public static ArrayList<BeanOSAds> toBeanOSAds(JSONObject rootjObj){
		ArrayList<BeanOSAds> bodies = new ArrayList<BeanOSAds>();
		BeanOSAds bean = null;
		
		JSONArray rootjArr = null;
		
		try{
			rootjArr = rootjObj.getJSONArray("response");
			
			// Each field lookup calls rootjArr.getJSONObject(i) again rather than holding the
			// element, so every setter on this row depends on the same index i.
			for(int i=0; i<rootjArr.length(); i++){
				try{
					
					// A missing or non-integer id does not drop the ad: the bean is built with id
					// 0 instead. For "id":"abc" the constructor gets 0 while setId further down
					// still receives the string "abc".
					try{
						bean = new BeanOSAds(Integer.parseInt(rootjArr.getJSONObject(i).getString("id")),"");
					}catch(Exception e){
						bean = new BeanOSAds(0,"");
					}
					
					try{ bean.setAction(rootjArr.getJSONObject(i).getString("action")); }catch(Exception e){}
					try{ bean.setAction_item(rootjArr.getJSONObject(i).getString("action_item")); }catch(Exception e){}
					try{ bean.setAction_url(rootjArr.getJSONObject(i).getString("action_url")); }catch(Exception e){}
					try{ bean.setApplication_id(rootjArr.getJSONObject(i).getString("application_id")); }catch(Exception e){}
					try{ bean.setBudget(rootjArr.getJSONObject(i).getString("budget")); }catch(Exception e){}
					try{ bean.setClick_to_date(rootjArr.getJSONObject(i).getString("click_to_date")); }catch(Exception e){}
					try{ bean.setClick_total(rootjArr.getJSONObject(i).getString("click_total")); }catch(Exception e){}
					try{ bean.setCompany_id(rootjArr.getJSONObject(i).getString("company_id")); }catch(Exception e){}
					try{ bean.setCreated_at(rootjArr.getJSONObject(i).getString("created_at")); }catch(Exception e){}
					try{ bean.setDeleted_at(rootjArr.getJSONObject(i).getString("deleted_at")); }catch(Exception e){}
					try{ bean.setDisplay_time(rootjArr.getJSONObject(i).getString("display_time")); }catch(Exception e){}
					try{ bean.setEnd_date(rootjArr.getJSONObject(i).getString("end_date")); }catch(Exception e){}
					// Stores the id again as the raw string, independent of the integer given to
					// the constructor.
					try{ bean.setId(rootjArr.getJSONObject(i).getString("id")); }catch(Exception e){}
					try{ bean.setImage(rootjArr.getJSONObject(i).getString("image")); }catch(Exception e){}
					try{ bean.setImageurl(rootjArr.getJSONObject(i).getString("imageurl")); }catch(Exception e){}
					try{ bean.setImpressions_to_date(rootjArr.getJSONObject(i).getString("impressions_to_date")); }catch(Exception e){}
					try{ bean.setImpressions_total(rootjArr.getJSONObject(i).getString("impressions_total")); }catch(Exception e){}
					try{ bean.setLang(rootjArr.getJSONObject(i).getString("lang")); }catch(Exception e){}
					try{ bean.setMode(rootjArr.getJSONObject(i).getString("mode")); }catch(Exception e){}
					try{ bean.setPriority(rootjArr.getJSONObject(i).getString("priority")); }catch(Exception e){}
					try{ bean.setRemaining_budget(rootjArr.getJSONObject(i).getString("remaining_budget")); }catch(Exception e){}
					try{ bean.setStart_date(rootjArr.getJSONObject(i).getString("start_date")); }catch(Exception e){}
					try{ bean.setType(rootjArr.getJSONObject(i).getString("type")); }catch(Exception e){}
					try{ bean.setUpdated_at(rootjArr.getJSONObject(i).getString("updated_at")); }catch(Exception e){}
					try{ bean.setZone_id(rootjArr.getJSONObject(i).getString("zone_id")); }catch(Exception e){}
					
					
					// Every read above is individually guarded, so even an array element that is
					// not an object reaches this line and adds an ad with id 0 and nothing else
					// set, rather than being skipped.
					bodies.add(bean);
				}catch(Exception e){
					continue;
				}
			}
			
		}catch(Exception e){
			// Reached when rootjObj is null or "response" is missing or not an array; the empty
			// list created at the start is returned.
			e.printStackTrace();
		}
		
		return bodies;
	}
	
	/**
	 * Builds promotion items from a "response" array, each with an optional image, merchant (with
	 * its own image and photos) and outlets; the list is never null and is empty if the array
	 * cannot be read.
	 */
	public static ArrayList<BeanOSPromotionItem> toBeanOSPromotionItem(JSONObject rootjObj){
		ArrayList<BeanOSPromotionItem> bodies = new ArrayList<BeanOSPromotionItem>();
		BeanOSPromotionItem bean = null;
		JSONArray rootjArr = null;
		
		try{
			rootjArr = rootjObj.getJSONArray("response");
			
			for(int i=0; i<rootjArr.length(); i++){
				try{
					
					try{
						// As with ads, a bad item id falls back to id 0 instead of dropping the
						// item.
						bean = new BeanOSPromotionItem(Integer.parseInt(rootjArr.getJSONObject(i).getString("id")),"");
					}catch(Exception e){
						bean = new BeanOSPromotionItem(0,"");
					}
					
					try{ bean.setAmount(rootjArr.getJSONObject(i).getString("amount")); }catch(Exception e){}
					try{ bean.setApplication_id(rootjArr.getJSONObject(i).getString("application_id")); }catch(Exception e){}
					try{ bean.setAudience_delivery_method(rootjArr.getJSONObject(i).getString("audience_delivery_method")); }catch(Exception e){}
					try{ bean.setAudience_filter_id(rootjArr.getJSONObject(i).getString("audience_filter_id")); }catch(Exception e){}
					try{ bean.setCompany_id(rootjArr.getJSONObject(i).getString("company_id")); }catch(Exception e){}
					try{ bean.setCoupon_description(rootjArr.getJSONObject(i).getString("coupon_description")); }catch(Exception e){}
					try{ bean.setCreated_at(rootjArr.getJSONObject(i).getString("created_at")); }catch(Exception e){}
					try{ bean.setCoupon_title(rootjArr.getJSONObject(i).getString("coupon_title")); }catch(Exception e){}
					try{ bean.setDeleted_at(rootjArr.getJSONObject(i).getString("deleted_at")); }catch(Exception e){}
					try{ bean.setDescription(rootjArr.getJSONObject(i).getString("description")); }catch(Exception e){}
					try{ bean.setEnd_date(rootjArr.getJSONObject(i).getString("end_date")); }catch(Exception e){}
					try{ bean.setFulfilment_channel(rootjArr.getJSONObject(i).getString("fulfilment_channel")); }catch(Exception e){}
					try{ bean.setHas_coupon(rootjArr.getJSONObject(i).getString("has_coupon")); }catch(Exception e){}
					try{ bean.setId(rootjArr.getJSONObject(i).getString("id")); }catch(Exception e){}
					
					// The item image is attached only when "image" is an object with an integer
					// id; a non-numeric image id throws at parseInt and the whole image is left
					// off, although its other fields may be fine.
					try{
						JSONObject jObj2 = rootjArr.getJSONObject(i).getJSONObject("image");
						
						BeanOSImage image = new BeanOSImage(Integer.parseInt(jObj2.getString("id")),"");
						try{ image.setCreated_at(jObj2.getString("created_at")); }catch(Exception e){}
						try{ image.setFilename(jObj2.getString("filename")); }catch(Exception e){}
						try{ image.setFilesize(jObj2.getString("filesize")); }catch(Exception e){}
						try{ image.setFiletype(jObj2.getString("filetype")); }catch(Exception e){}
						try{ image.setId(jObj2.getString("id")); }catch(Exception e){}
						try{ image.setImageable_id(jObj2.getString("imageable_id")); }catch(Exception e){}
						try{ image.setImageable_type(jObj2.getString("imageable_type")); }catch(Exception e){}
						try{ image.setMedium(jObj2.getString("medium")); }catch(Exception e){}
						try{ image.setOriginal(jObj2.getString("original")); }catch(Exception e){}
						try{ image.setSmall(jObj2.getString("small")); }catch(Exception e){}
						try{ image.setThumb(jObj2.getString("thumb")); }catch(Exception e){}
						try{ image.setUpdated_at(jObj2.getString("updated_at")); }catch(Exception e){}
						try{ image.setUser_id(jObj2.getString("user_id")); }catch(Exception e){}
						bean.setImage(image);
					}catch(Exception e){}
					
					try{ bean.setInventory_daily(rootjArr.getJSONObject(i).getString("inventory_daily")); }catch(Exception e){}
					try{ bean.setInventory_global(rootjArr.getJSONObject(i).getString("inventory_global")); }catch(Exception e){}
					try{ bean.setInventory_per_user(rootjArr.getJSONObject(i).getString("inventory_per_user")); }catch(Exception e){}
					try{ bean.setLang(rootjArr.getJSONObject(i).getString("lang")); }catch(Exception e){}
					
					// The whole merchant depends on its id parsing: if "merchant" is absent or its
					// id is not an integer, none of the merchant data is attached, while the
					// item's own merchant_id below is still read separately.
					try{
						JSONObject jObj2 = rootjArr.getJSONObject(i).getJSONObject("merchant");
						
						BeanOSMerchant merchant = new BeanOSMerchant(Integer.parseInt(jObj2.getString("id")),"");
						try{ merchant.setApplication_id(jObj2.getString("application_id")); }catch(Exception e){}
						try{ merchant.setCategory_id(jObj2.getString("category_id")); }catch(Exception e){}
						try{ merchant.setCompany_id(jObj2.getString("company_id")); }catch(Exception e){}
						try{ merchant.setCreated_at(jObj2.getString("created_at")); }catch(Exception e){}
						try{ merchant.setDeleted_at(jObj2.getString("deleted_at")); }catch(Exception e){}
						try{ merchant.setDescription(jObj2.getString("description")); }catch(Exception e){}
						try{ merchant.setDetailed_description(jObj2.getString("detailed_description")); }catch(Exception e){}
						try{ merchant.setId(jObj2.getString("id")); }catch(Exception e){}
						
						// Same integer-id rule for the merchant's image, independently of the
						// item's image above.
						try{
							JSONObject jObj3 = jObj2.getJSONObject("image");
							BeanOSImage merchantImage = new BeanOSImage(Integer.parseInt(jObj3.getString("id")),"");
							try{ merchantImage.setCreated_at(jObj3.getString("created_at")); }catch(Exception e){}
							try{ merchantImage.setFilename(jObj3.getString("filename")); }catch(Exception e){}
							try{ merchantImage.setFilesize(jObj3.getString("filesize")); }catch(Exception e){}
							try{ merchantImage.setFiletype(jObj3.getString("filetype")); }catch(Exception e){}
							try{ merchantImage.setId(jObj3.getString("id")); }catch(Exception e){}
							try{ merchantImage.setImageable_id(jObj3.getString("imageable_id")); }catch(Exception e){}
							try{ merchantImage.setImageable_type(jObj3.getString("imageable_type")); }catch(Exception e){}
							try{ merchantImage.setMedium(jObj3.getString("medium")); }catch(Exception e){}
							try{ merchantImage.setOriginal(jObj3.getString("original")); }catch(Exception e){}
							try{ merchantImage.setSmall(jObj3.getString("small")); }catch(Exception e){}
							try{ merchantImage.setThumb(jObj3.getString("thumb")); }catch(Exception e){}
							try{ merchantImage.setUpdated_at(jObj3.getString("updated_at")); }catch(Exception e){}
							try{ merchantImage.setUser_id(jObj3.getString("user_id")); }catch(Exception e){}
							merchant.setImage(merchantImage);
						}catch(Exception e){}
						
						
						try{ merchant.setImageurl(jObj2.getString("imageurl")); }catch(Exception e){}

						try{ merchant.setLang(jObj2.getString("lang")); }catch(Exception e){}
						
						// Photos are all-or-nothing: a photo whose id is missing or not an integer
						// throws out of the loop, so setPhotos is never called. With ids "1", "2",
						// "x" the merchant ends up with no photos at all, not two.
						try{
							BeanOSPhoto photo = null;
							JSONArray jArr3 = jObj2.getJSONArray("photos");
							ArrayList<BeanOSPhoto> photos = new ArrayList<BeanOSPhoto>();
							for(int j=0; j<jArr3.length(); j++){
								photo = new BeanOSPhoto(Integer.parseInt(jArr3.getJSONObject(j).getString("id")),"");
								try{ photo.setCreated_at(jArr3.getJSONObject(j).getString("created_at")); }catch(Exception e){}
								try{ photo.setFilename(jArr3.getJSONObject(j).getString("filename")); }catch(Exception e){}
								try{ photo.setFilesize(jArr3.getJSONObject(j).getString("filesize")); }catch(Exception e){}
								try{ photo.setFiletype(jArr3.getJSONObject(j).getString("filetype")); }catch(Exception e){}
								try{ photo.setId(jArr3.getJSONObject(j).getString("id")); }catch(Exception e){}
								try{ photo.setImageable_id(jArr3.getJSONObject(j).getString("imageable_id")); }catch(Exception e){}
								try{ photo.setImageable_type(jArr3.getJSONObject(j).getString("imageable_type")); }catch(Exception e){}
								try{ photo.setMedium(jArr3.getJSONObject(j).getString("medium")); }catch(Exception e){}
								try{ photo.setOriginal(jArr3.getJSONObject(j).getString("original")); }catch(Exception e){}
								try{ photo.setSmall(jArr3.getJSONObject(j).getString("small")); }catch(Exception e){}
								try{ photo.setThumb(jArr3.getJSONObject(j).getString("thumb")); }catch(Exception e){}
								try{ photo.setUpdated_at(jArr3.getJSONObject(j).getString("updated_at")); }catch(Exception e){}
								try{ photo.setUser_id(jArr3.getJSONObject(j).getString("user_id")); }catch(Exception e){}
								photos.add(photo);
							}
							merchant.setPhotos(photos);
						}catch(Exception e){}
						
						
						try{ merchant.setSubcategory_id(jObj2.getString("subcategory_id")); }catch(Exception e){}
						try{ merchant.setTitle(jObj2.getString("title")); }catch(Exception e){}
						try{ merchant.setUpdated_at(jObj2.getString("updated_at")); }catch(Exception e){}
						try{ merchant.setUrl(jObj2.getString("url")); }catch(Exception e){}
						try{ merchant.setUse_category_image(jObj2.getString("use_category_image")); }catch(Exception e){}
						try{ merchant.setUse_parent_image(jObj2.getString("use_parent_image")); }catch(Exception e){}
						
						bean.setMerchant(merchant);
					}catch(Exception e){}
					
					// merchant_id is read from the item itself, so it can be set even when the
					// nested merchant object was rejected.
					try{ bean.setMerchant_id(rootjArr.getJSONObject(i).getString("merchant_id")); }catch(Exception e){}
					
					// Outlets carry no id from the JSON (each starts at 0) and every outlet field
					// is optional, so any array element, even a non-object one, adds an outlet;
					// only a missing or non-array "outlets" leaves the item without outlets.
					try{
						BeanOSOutlets outlet = null;
						JSONArray jArr2 = rootjArr.getJSONObject(i).getJSONArray("outlets");
						ArrayList<BeanOSOutlets> outlets = new ArrayList<BeanOSOutlets>();
						for(int j = 0; j<jArr2.length(); j++){
							outlet = new BeanOSOutlets(0,"");
							try{ outlet.setTitle(jArr2.getJSONObject(j).getString("title")); }catch(Exception e){}
							try{ outlet.setImageurl(jArr2.getJSONObject(j).getString("imageurl")); }catch(Exception e){}
							try{ outlet.setAddress(jArr2.getJSONObject(j).getString("address")); }catch(Exception e){}
							try{ outlet.setApplication_id(jArr2.getJSONObject(j).getString("application_id")); }catch(Exception e){}
							try{ outlet.setBletagcount(jArr2.getJSONObject(j).getString("bletagcount")); }catch(Exception e){}
							try{ outlet.setCreated_at(jArr2.getJSONObject(j).getString("created_at")); }catch(Exception e){}
							try{ outlet.setDeleted_at(jArr2.getJSONObject(j).getString("deleted_at")); }catch(Exception e){}
							try{ outlet.setDistrict_id(jArr2.getJSONObject(j).getString("district_id")); }catch(Exception e){}
							try{ outlet.setEmail(jArr2.getJSONObject(j).getString("email")); }catch(Exception e){}
							try{ outlet.setLongitude(jArr2.getJSONObject(j).getString("longitude")); }catch(Exception e){}
							try{ outlet.setLatitude(jArr2.getJSONObject(j).getString("latitude")); }catch(Exception e){}
							try{ outlet.setTelephone(jArr2.getJSONObject(j).getString("telephone")); }catch(Exception e){}
							try{ outlet.setOpening_hours(jArr2.getJSONObject(j).getString("opening_hours")); }catch(Exception e){}
							outlets.add(outlet);
						}
						bean.setOutlets(outlets);
					}catch(Exception e){}
					
					
					try{ bean.setPrefix(rootjArr.getJSONObject(i).getString("prefix")); }catch(Exception e){}
					try{ bean.setPriority(rootjArr.getJSONObject(i).getString("priority")); }catch(Exception e){}
					try{ bean.setRedeemed(rootjArr.getJSONObject(i).getString("redeemed")); }catch(Exception e){}
					try{ bean.setRedemption_method(rootjArr.getJSONObject(i).getString("redemption_method")); }catch(Exception e){}
					try{ bean.setRedemption_type(rootjArr.getJSONObject(i).getString("redemption_type")); }catch(Exception e){}
					try{ bean.setStart_date(rootjArr.getJSONObject(i).getString("start_date")); }catch(Exception e){}
					try{ bean.setStatus(rootjArr.getJSONObject(i).getString("status")); }catch(Exception e){}
					try{ bean.setTest_device_uuid(rootjArr.getJSONObject(i).getString("test_device_uuid")); }catch(Exception e){}
					try{ bean.setTitle(rootjArr.getJSONObject(i).getString("title")); }catch(Exception e){}
					// When "tnc" is present two newlines are appended, so "Valid weekdays" is
					// stored as "Valid weekdays\n\n"; when it is missing setTnc is not called and
					// no newlines are added.
					try{ bean.setTnc(rootjArr.getJSONObject(i).getString("tnc")+"\n\n"); }catch(Exception e){}
					try{ bean.setType(rootjArr.getJSONObject(i).getString("type")); }catch(Exception e){}
					try{ bean.setUpdated_at(rootjArr.getJSONObject(i).getString("updated_at")); }catch(Exception e){}
					try{ bean.setValid_days(rootjArr.getJSONObject(i).getString("valid_days")); }catch(Exception e){}
					try{ bean.setValid_end_date(rootjArr.getJSONObject(i).getString("valid_end_date")); }catch(Exception e){}
					try{ bean.setValid_end_time(rootjArr.getJSONObject(i).getString("valid_end_time")); }catch(Exception e){}
					try{ bean.setValid_start_date(rootjArr.getJSONObject(i).getString("valid_start_date")); }catch(Exception e){}
					try{ bean.setValid_start_time(rootjArr.getJSONObject(i).getString("valid_start_time")); }catch(Exception e){}
					try{ bean.setViewed(rootjArr.getJSONObject(i).getString("viewed")); }catch(Exception e){}
				
					
					// Nothing above can escape the inner guards, so each array element produces
					// exactly one item in order, and the list length matches the array length.
					bodies.add(bean);
				}catch(Exception e){
					continue;
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
			
		}
		return bodies;
	}
	
	/**
	 * Same item parsing as the plain promotion converter, but the items and an optional paginator
	 * are wrapped in a DTO that is returned even when parsing fails.
	 */
	public static PromotionDataDto toBeanOSPromotionItemWithPaginator(JSONObject rootjObj){
		ArrayList<BeanOSPromotionItem> bodies = new ArrayList<BeanOSPromotionItem>();
		PromotionDataDto promotionDataDto = new PromotionDataDto();
		BeanOSPromotionItem bean = null;
		JSONArray rootjArr = null;
		
		try{
			rootjArr = rootjObj.getJSONArray("response");
			
			for(int i=0; i<rootjArr.length(); i++){
				try{
					
					try{
						bean = new BeanOSPromotionItem(Integer.parseInt(rootjArr.getJSONObject(i).getString("id")),"");
					}catch(Exception e){
						bean = new BeanOSPromotionItem(0,"");
					}
					
					try{ bean.setAmount(rootjArr.getJSONObject(i).getString("amount")); }catch(Exception e){}
					try{ bean.setApplication_id(rootjArr.getJSONObject(i).getString("application_id")); }catch(Exception e){}
					try{ bean.setAudience_delivery_method(rootjArr.getJSONObject(i).getString("audience_delivery_method")); }catch(Exception e){}
					try{ bean.setAudience_filter_id(rootjArr.getJSONObject(i).getString("audience_filter_id")); }catch(Exception e){}
					try{ bean.setCompany_id(rootjArr.getJSONObject(i).getString("company_id")); }catch(Exception e){}
					try{ bean.setCoupon_description(rootjArr.getJSONObject(i).getString("coupon_description")); }catch(Exception e){}
					try{ bean.setCreated_at(rootjArr.getJSONObject(i).getString("created_at")); }catch(Exception e){}
					try{ bean.setCoupon_title(rootjArr.getJSONObject(i).getString("coupon_title")); }catch(Exception e){}
					try{ bean.setDeleted_at(rootjArr.getJSONObject(i).getString("deleted_at")); }catch(Exception e){}
					try{ bean.setDescription(rootjArr.getJSONObject(i).getString("description")); }catch(Exception e){}
					try{ bean.setEnd_date(rootjArr.getJSONObject(i).getString("end_date")); }catch(Exception e){}
					try{ bean.setFulfilment_channel(rootjArr.getJSONObject(i).getString("fulfilment_channel")); }catch(Exception e){}
					try{ bean.setHas_coupon(rootjArr.getJSONObject(i).getString("has_coupon")); }catch(Exception e){}
					try{ bean.setId(rootjArr.getJSONObject(i).getString("id")); }catch(Exception e){}
					
					try{
						JSONObject jObj2 = rootjArr.getJSONObject(i).getJSONObject("image");
						
						BeanOSImage image = new BeanOSImage(Integer.parseInt(jObj2.getString("id")),"");
						try{ image.setCreated_at(jObj2.getString("created_at")); }catch(Exception e){}
						try{ image.setFilename(jObj2.getString("filename")); }catch(Exception e){}
						try{ image.setFilesize(jObj2.getString("filesize")); }catch(Exception e){}
						try{ image.setFiletype(jObj2.getString("filetype")); }catch(Exception e){}
						try{ image.setId(jObj2.getString("id")); }catch(Exception e){}
						try{ image.setImageable_id(jObj2.getString("imageable_id")); }catch(Exception e){}
						try{ image.setImageable_type(jObj2.getString("imageable_type")); }catch(Exception e){}
						try{ image.setMedium(jObj2.getString("medium")); }catch(Exception e){}
						try{ image.setOriginal(jObj2.getString("original")); }catch(Exception e){}
						try{ image.setSmall(jObj2.getString("small")); }catch(Exception e){}
						try{ image.setThumb(jObj2.getString("thumb")); }catch(Exception e){}
						try{ image.setUpdated_at(jObj2.getString("updated_at")); }catch(Exception e){}
						try{ image.setUser_id(jObj2.getString("user_id")); }catch(Exception e){}
						bean.setImage(image);
					}catch(Exception e){}
					
					try{ bean.setInventory_daily(rootjArr.getJSONObject(i).getString("inventory_daily")); }catch(Exception e){}
					try{ bean.setInventory_global(rootjArr.getJSONObject(i).getString("inventory_global")); }catch(Exception e){}
					try{ bean.setInventory_per_user(rootjArr.getJSONObject(i).getString("inventory_per_user")); }catch(Exception e){}
					try{ bean.setLang(rootjArr.getJSONObject(i).getString("lang")); }catch(Exception e){}
					
					try{
						JSONObject jObj2 = rootjArr.getJSONObject(i).getJSONObject("merchant");
						
						BeanOSMerchant merchant = new BeanOSMerchant(Integer.parseInt(jObj2.getString("id")),"");
						try{ merchant.setApplication_id(jObj2.getString("application_id")); }catch(Exception e){}
						try{ merchant.setCategory_id(jObj2.getString("category_id")); }catch(Exception e){}
						try{ merchant.setCompany_id(jObj2.getString("company_id")); }catch(Exception e){}
						try{ merchant.setCreated_at(jObj2.getString("created_at")); }catch(Exception e){}
						try{ merchant.setDeleted_at(jObj2.getString("deleted_at")); }catch(Exception e){}
						try{ merchant.setDescription(jObj2.getString("description")); }catch(Exception e){}
						try{ merchant.setDetailed_description(jObj2.getString("detailed_description")); }catch(Exception e){}
						try{ merchant.setId(jObj2.getString("id")); }catch(Exception e){}
						
						try{
							JSONObject jObj3 = jObj2.getJSONObject("image");
							BeanOSImage merchantImage = new BeanOSImage(Integer.parseInt(jObj3.getString("id")),"");
							try{ merchantImage.setCreated_at(jObj3.getString("created_at")); }catch(Exception e){}
							try{ merchantImage.setFilename(jObj3.getString("filename")); }catch(Exception e){}
							try{ merchantImage.setFilesize(jObj3.getString("filesize")); }catch(Exception e){}
							try{ merchantImage.setFiletype(jObj3.getString("filetype")); }catch(Exception e){}
							try{ merchantImage.setId(jObj3.getString("id")); }catch(Exception e){}
							try{ merchantImage.setImageable_id(jObj3.getString("imageable_id")); }catch(Exception e){}
							try{ merchantImage.setImageable_type(jObj3.getString("imageable_type")); }catch(Exception e){}
							try{ merchantImage.setMedium(jObj3.getString("medium")); }catch(Exception e){}
							try{ merchantImage.setOriginal(jObj3.getString("original")); }catch(Exception e){}
							try{ merchantImage.setSmall(jObj3.getString("small")); }catch(Exception e){}
							try{ merchantImage.setThumb(jObj3.getString("thumb")); }catch(Exception e){}
							try{ merchantImage.setUpdated_at(jObj3.getString("updated_at")); }catch(Exception e){}
							try{ merchantImage.setUser_id(jObj3.getString("user_id")); }catch(Exception e){}
							merchant.setImage(merchantImage);
						}catch(Exception e){}
						
						try{ merchant.setImageurl(jObj2.getString("imageurl")); }catch(Exception e){}

						try{ merchant.setLang(jObj2.getString("lang")); }catch(Exception e){}
						
						try{
							BeanOSPhoto photo = null;
							JSONArray jArr3 = jObj2.getJSONArray("photos");
							ArrayList<BeanOSPhoto> photos = new ArrayList<BeanOSPhoto>();
							for(int j=0; j<jArr3.length(); j++){
								photo = new BeanOSPhoto(Integer.parseInt(jArr3.getJSONObject(j).getString("id")),"");
								try{ photo.setCreated_at(jArr3.getJSONObject(j).getString("created_at")); }catch(Exception e){}
								try{ photo.setFilename(jArr3.getJSONObject(j).getString("filename")); }catch(Exception e){}
								try{ photo.setFilesize(jArr3.getJSONObject(j).getString("filesize")); }catch(Exception e){}
								try{ photo.setFiletype(jArr3.getJSONObject(j).getString("filetype")); }catch(Exception e){}
								try{ photo.setId(jArr3.getJSONObject(j).getString("id")); }catch(Exception e){}
								try{ photo.setImageable_id(jArr3.getJSONObject(j).getString("imageable_id")); }catch(Exception e){}
								try{ photo.setImageable_type(jArr3.getJSONObject(j).getString("imageable_type")); }catch(Exception e){}
								try{ photo.setMedium(jArr3.getJSONObject(j).getString("medium")); }catch(Exception e){}
								try{ photo.setOriginal(jArr3.getJSONObject(j).getString("original")); }catch(Exception e){}
								try{ photo.setSmall(jArr3.getJSONObject(j).getString("small")); }catch(Exception e){}
								try{ photo.setThumb(jArr3.getJSONObject(j).getString("thumb")); }catch(Exception e){}
								try{ photo.setUpdated_at(jArr3.getJSONObject(j).getString("updated_at")); }catch(Exception e){}
								try{ photo.setUser_id(jArr3.getJSONObject(j).getString("user_id")); }catch(Exception e){}
								photos.add(photo);
							}
							merchant.setPhotos(photos);
						}catch(Exception e){}
						
						try{ merchant.setSubcategory_id(jObj2.getString("subcategory_id")); }catch(Exception e){}
						try{ merchant.setTitle(jObj2.getString("title")); }catch(Exception e){}
						try{ merchant.setUpdated_at(jObj2.getString("updated_at")); }catch(Exception e){}
						try{ merchant.setUrl(jObj2.getString("url")); }catch(Exception e){}
						try{ merchant.setUse_category_image(jObj2.getString("use_category_image")); }catch(Exception e){}
						try{ merchant.setUse_parent_image(jObj2.getString("use_parent_image")); }catch(Exception e){}
						
						bean.setMerchant(merchant);
					}catch(Exception e){}
					
					try{ bean.setMerchant_id(rootjArr.getJSONObject(i).getString("merchant_id")); }catch(Exception e){}
					
					try{
						BeanOSOutlets outlet = null;
						JSONArray jArr2 = rootjArr.getJSONObject(i).getJSONArray("outlets");
						ArrayList<BeanOSOutlets> outlets = new ArrayList<BeanOSOutlets>();
						// Outlets in this paginated path read only up to latitude; telephone and
						// opening_hours are not read here.
						for(int j = 0; j<jArr2.length(); j++){
							outlet = new BeanOSOutlets(0,"");
							try{ outlet.setTitle(jArr2.getJSONObject(j).getString("title")); }catch(Exception e){}
							try{ outlet.setImageurl(jArr2.getJSONObject(j).getString("imageurl")); }catch(Exception e){}
							try{ outlet.setAddress(jArr2.getJSONObject(j).getString("address")); }catch(Exception e){}
							try{ outlet.setApplication_id(jArr2.getJSONObject(j).getString("application_id")); }catch(Exception e){}
							try{ outlet.setBletagcount(jArr2.getJSONObject(j).getString("bletagcount")); }catch(Exception e){}
							try{ outlet.setCreated_at(jArr2.getJSONObject(j).getString("created_at")); }catch(Exception e){}
							try{ outlet.setDeleted_at(jArr2.getJSONObject(j).getString("deleted_at")); }catch(Exception e){}
							try{ outlet.setDistrict_id(jArr2.getJSONObject(j).getString("district_id")); }catch(Exception e){}
							try{ outlet.setEmail(jArr2.getJSONObject(j).getString("email")); }catch(Exception e){}
							try{ outlet.setLongitude(jArr2.getJSONObject(j).getString("longitude")); }catch(Exception e){}
							try{ outlet.setLatitude(jArr2.getJSONObject(j).getString("latitude")); }catch(Exception e){}
							outlets.add(outlet);
						}
						bean.setOutlets(outlets);
					}catch(Exception e){}
					
					
					try{ bean.setPrefix(rootjArr.getJSONObject(i).getString("prefix")); }catch(Exception e){}
					try{ bean.setPriority(rootjArr.getJSONObject(i).getString("priority")); }catch(Exception e){}
					try{ bean.setRedeemed(rootjArr.getJSONObject(i).getString("redeemed")); }catch(Exception e){}
					try{ bean.setRedemption_method(rootjArr.getJSONObject(i).getString("redemption_method")); }catch(Exception e){}
					try{ bean.setRedemption_type(rootjArr.getJSONObject(i).getString("redemption_type")); }catch(Exception e){}
					try{ bean.setStart_date(rootjArr.getJSONObject(i).getString("start_date")); }catch(Exception e){}
					try{ bean.setStatus(rootjArr.getJSONObject(i).getString("status")); }catch(Exception e){}
					try{ bean.setTest_device_uuid(rootjArr.getJSONObject(i).getString("test_device_uuid")); }catch(Exception e){}
					try{ bean.setTitle(rootjArr.getJSONObject(i).getString("title")); }catch(Exception e){}
					// Same tnc rule as above: two newlines are appended only when the key exists.
					try{ bean.setTnc(rootjArr.getJSONObject(i).getString("tnc")+"\n\n"); }catch(Exception e){}
					try{ bean.setType(rootjArr.getJSONObject(i).getString("type")); }catch(Exception e){}
					try{ bean.setUpdated_at(rootjArr.getJSONObject(i).getString("updated_at")); }catch(Exception e){}
					try{ bean.setValid_days(rootjArr.getJSONObject(i).getString("valid_days")); }catch(Exception e){}
					try{ bean.setValid_end_date(rootjArr.getJSONObject(i).getString("valid_end_date")); }catch(Exception e){}
					try{ bean.setValid_end_time(rootjArr.getJSONObject(i).getString("valid_end_time")); }catch(Exception e){}
					try{ bean.setValid_start_date(rootjArr.getJSONObject(i).getString("valid_start_date")); }catch(Exception e){}
					try{ bean.setValid_start_time(rootjArr.getJSONObject(i).getString("valid_start_time")); }catch(Exception e){}
					try{ bean.setViewed(rootjArr.getJSONObject(i).getString("viewed")); }catch(Exception e){}
				
					
					bodies.add(bean);
				}catch(Exception e){
					continue;
				}
			}
			
			// Items are stored on the DTO before the paginator is read, so a bad paginator still
			// leaves the items in place; if "response" itself cannot be read, control skips to the
			// outer catch and neither items nor paginator are set.
			promotionDataDto.setItems(bodies);
			try{
				JSONObject paginator = rootjObj.getJSONObject("paginator");
				Paginator paginatordata = new Paginator();
				// Each page number is read with getInt under its own guard, so a missing or
				// non-numeric value (for example on a last page with no next page) leaves that
				// Paginator field at its default while the others still load.
				try{ paginatordata.setCurrent_page(paginator.getInt("current_page")); }catch(Exception e){}
				try{ paginatordata.setLast_page(paginator.getInt("last_page")); }catch(Exception e){}
				try{ paginatordata.setNext_page(paginator.getInt("next_page")); }catch(Exception e){}
	
				// When "paginator" is absent or not an object, the DTO carries the items without a
				// paginator.
				promotionDataDto.setPaginator(paginatordata);
			}catch(Exception e){
				// A missing paginator is logged but does not discard the items already set on the
				// DTO.
				e.printStackTrace();
			}
			
		}catch(Exception e){
			e.printStackTrace();
			
		}
		
		// Always returns the DTO created at the start, never null; callers must check its items
		// and paginator for absence rather than the DTO itself.
		return promotionDataDto;
	}
	
	/**
	 * Converts "response" into merchants with image, photos and outlets. Outlets here also read
	 * an image, which the promotion converters do not (nor telephone and opening hours, in the
	 * paginated one).
	 */
	public static ArrayList<BeanOSMerchant> toBeanOSMerchants(JSONObject rootjObj){
		// The working variables are declared once and reassigned on every iteration; each
		// merchant, image, photo and outlet is a fresh object, so entries in the list never share
		// beans.
		ArrayList<BeanOSMerchant> bodies = new ArrayList<BeanOSMerchant>();
		BeanOSMerchant merchant = null;
		BeanOSOutlets outlet = null;
		BeanOSImage image = null;
		BeanOSPhoto photo = null;
		JSONObject jObj = null;
		JSONObject jObj2 = null;
		JSONArray jArr = null;
		JSONArray jArr2 = null;
		
		try{
			jArr = rootjObj.getJSONArray("response");
			
			for(int i = 0; i < jArr.length(); i++){
				// Unlike the ad and promotion loops there is no per-element guard here: a
				// non-object element, or a merchant whose id is missing or not an integer, throws
				// straight to the outer catch and stops the loop. For ids "5", "x", "7" the
				// returned list holds only merchant 5.
				jObj = jArr.getJSONObject(i);
				merchant = new BeanOSMerchant(Integer.parseInt(jObj.getString("id")),"");
				try{ merchant.setApplication_id(jObj.getString("application_id")); }catch(Exception e){}
				try{ merchant.setCategory_id(jObj.getString("category_id")); }catch(Exception e){}
				try{ merchant.setCompany_id(jObj.getString("company_id")); }catch(Exception e){}
				try{ merchant.setCreated_at(jObj.getString("created_at")); }catch(Exception e){}
				try{ merchant.setDeleted_at(jObj.getString("deleted_at")); }catch(Exception e){}
				try{ merchant.setDescription(jObj.getString("description")); }catch(Exception e){}
				try{ merchant.setDetailed_description(jObj.getString("detailed_description")); }catch(Exception e){}
				try{ merchant.setId(jObj.getString("id")); }catch(Exception e){}
				
				// The merchant image is attached only when "image" is an object with an integer
				// id; otherwise the merchant is kept without one.
				try{
					jObj2 = jObj.getJSONObject("image");
					image = new BeanOSImage(Integer.parseInt(jObj2.getString("id")),"");
					try{ image.setCreated_at(jObj2.getString("created_at")); }catch(Exception e){}
					try{ image.setFilename(jObj2.getString("filename")); }catch(Exception e){}
					try{ image.setFilesize(jObj2.getString("filesize")); }catch(Exception e){}
					try{ image.setFiletype(jObj2.getString("filetype")); }catch(Exception e){}
					try{ image.setId(jObj2.getString("id")); }catch(Exception e){}
					try{ image.setImageable_id(jObj2.getString("imageable_id")); }catch(Exception e){}
					try{ image.setImageable_type(jObj2.getString("imageable_type")); }catch(Exception e){}
					try{ image.setMedium(jObj2.getString("medium")); }catch(Exception e){}
					try{ image.setOriginal(jObj2.getString("original")); }catch(Exception e){}
					try{ image.setSmall(jObj2.getString("small")); }catch(Exception e){}
					try{ image.setThumb(jObj2.getString("thumb")); }catch(Exception e){}
					try{ image.setUpdated_at(jObj2.getString("updated_at")); }catch(Exception e){}
					try{ image.setUser_id(jObj2.getString("user_id")); }catch(Exception e){}
					merchant.setImage(image);
				}catch(Exception e){}
				
				try{ merchant.setImageurl(jObj.getString("imageurl")); }catch(Exception e){}

				try{ merchant.setLang(jObj.getString("lang")); }catch(Exception e){}
				
				// As in the promotion converters, one photo with a bad id abandons the loop and
				// leaves the merchant with no photos.
				try{
					jArr2 = jObj.getJSONArray("photos");
					ArrayList<BeanOSPhoto> photos = new ArrayList<BeanOSPhoto>();
					for(int j=0; j<jArr2.length(); j++){
						jObj2 = jArr2.getJSONObject(j);
						photo = new BeanOSPhoto(Integer.parseInt(jObj2.getString("id")),"");
						try{ photo.setCreated_at(jObj2.getString("created_at")); }catch(Exception e){}
						try{ photo.setFilename(jObj2.getString("filename")); }catch(Exception e){}
						try{ photo.setFilesize(jObj2.getString("filesize")); }catch(Exception e){}
						try{ photo.setFiletype(jObj2.getString("filetype")); }catch(Exception e){}
						try{ photo.setId(jObj2.getString("id")); }catch(Exception e){}
						try{ photo.setImageable_id(jObj2.getString("imageable_id")); }catch(Exception e){}
						try{ photo.setImageable_type(jObj2.getString("imageable_type")); }catch(Exception e){}
						try{ photo.setMedium(jObj2.getString("medium")); }catch(Exception e){}
						try{ photo.setOriginal(jObj2.getString("original")); }catch(Exception e){}
						try{ photo.setSmall(jObj2.getString("small")); }catch(Exception e){}
						try{ photo.setThumb(jObj2.getString("thumb")); }catch(Exception e){}
						try{ photo.setUpdated_at(jObj2.getString("updated_at")); }catch(Exception e){}
						try{ photo.setUser_id(jObj2.getString("user_id")); }catch(Exception e){}
						photos.add(photo);
					}
					merchant.setPhotos(photos);
				}catch(Exception e){}
				
				
				try{ merchant.setSubcategory_id(jObj.getString("subcategory_id")); }catch(Exception e){}
				try{ merchant.setTitle(jObj.getString("title")); }catch(Exception e){}
				try{ merchant.setUpdated_at(jObj.getString("updated_at")); }catch(Exception e){}
				try{ merchant.setUrl(jObj.getString("url")); }catch(Exception e){}
				try{ merchant.setUse_category_image(jObj.getString("use_category_image")); }catch(Exception e){}
				try{ merchant.setUse_parent_image(jObj.getString("use_parent_image")); }catch(Exception e){}
				
				try{
					// Fetches the same element as jObj again by index; both references point at
					// the current merchant's JSON.
					jArr2 = jArr.getJSONObject(i).getJSONArray("outlets");
					ArrayList<BeanOSOutlets> outlets = new ArrayList<BeanOSOutlets>();
					for(int j = 0; j<jArr2.length(); j++){
						outlet = new BeanOSOutlets(0,"");
						try{ outlet.setTitle(jArr2.getJSONObject(j).getString("title")); }catch(Exception e){}
						try{ outlet.setImageurl(jArr2.getJSONObject(j).getString("imageurl")); }catch(Exception e){}
						try{ outlet.setAddress(jArr2.getJSONObject(j).getString("address")); }catch(Exception e){}
						try{ outlet.setApplication_id(jArr2.getJSONObject(j).getString("application_id")); }catch(Exception e){}
						try{ outlet.setBletagcount(jArr2.getJSONObject(j).getString("bletagcount")); }catch(Exception e){}
						try{ outlet.setCreated_at(jArr2.getJSONObject(j).getString("created_at")); }catch(Exception e){}
						try{ outlet.setDeleted_at(jArr2.getJSONObject(j).getString("deleted_at")); }catch(Exception e){}
						try{ outlet.setDistrict_id(jArr2.getJSONObject(j).getString("district_id")); }catch(Exception e){}
						try{ outlet.setEmail(jArr2.getJSONObject(j).getString("email")); }catch(Exception e){}
						try{ outlet.setLongitude(jArr2.getJSONObject(j).getString("longitude")); }catch(Exception e){}
						try{ outlet.setLatitude(jArr2.getJSONObject(j).getString("latitude")); }catch(Exception e){}
						try{ outlet.setTelephone(jArr2.getJSONObject(j).getString("telephone")); }catch(Exception e){}
						try{ outlet.setOpening_hours(jArr2.getJSONObject(j).getString("opening_hours")); }catch(Exception e){}
						
						try{
							// A new image is created before the lookup, so when an outlet has no
							// "image" object this bean is simply dropped and the outlet keeps no
							// image. Reassigning the shared image variable does not affect the
							// merchant image already attached above.
							image = new BeanOSImage(0,"");
							JSONObject jObj3 = jArr2.getJSONObject(j).getJSONObject("image");
							
							try{ image.setCreated_at(jObj3.getString("created_at")); }catch(Exception e){}
							try{ image.setFilename(jObj3.getString("filename")); }catch(Exception e){}
							try{ image.setFilesize(jObj3.getString("filesize")); }catch(Exception e){}
							try{ image.setFiletype(jObj3.getString("filetype")); }catch(Exception e){}
							try{ image.setId(jObj3.getString("id")); }catch(Exception e){}
							// The outlet image reads the same keys as the other images except
							// imageable_type, and its constructor id stays 0 with the real id only
							// set as a string.
							try{ image.setImageable_id(jObj3.getString("imageable_id")); }catch(Exception e){}
							try{ image.setMedium(jObj3.getString("medium")); }catch(Exception e){}
							try{ image.setOriginal(jObj3.getString("original")); }catch(Exception e){}
							try{ image.setSmall(jObj3.getString("small")); }catch(Exception e){}
							try{ image.setThumb(jObj3.getString("thumb")); }catch(Exception e){}
							try{ image.setUpdated_at(jObj3.getString("updated_at")); }catch(Exception e){}
							try{ image.setUser_id(jObj3.getString("user_id")); }catch(Exception e){}
							
							outlet.setImage(image);
						}catch(Exception e){}
						
						outlets.add(outlet);
					}
					merchant.setOutlets(outlets);
				}catch(Exception e){}
				
				// Reached for every merchant whose id parsed, whatever happened to its image,
				// photos or outlets.
				bodies.add(merchant);
				
				
			}
			
			
		}catch(Exception e){
			// Merchants already added before a failing element stay in the list, so the result can
			// be a partial prefix of the response array.
			e.printStackTrace();
			
		}
			
			
			
		return bodies;
	}
	
	/**
	 * Single-object converter with the same rule as the user converters: the integer id in
	 * "response" is required and any failure to read it returns null.
	 */
	public static BeanOSRedeemCode toBeanOSRedeemCode(JSONObject parent){
		BeanOSRedeemCode bean = null;
		
		JSONObject rootjObj = null;
		
		try{
			rootjObj = parent.getJSONObject("response");
			bean = new BeanOSRedeemCode(Integer.parseInt(rootjObj.getString("id")),"");
			
			try{ bean.setApplication_id(rootjObj.getString("application_id")); }catch(Exception e){}
			try{ bean.setCompany_id(rootjObj.getString("company_id")); }catch(Exception e){}
			try{ bean.setCreated_at(rootjObj.getString("created_at")); }catch(Exception e){}
			try{ bean.setDevice(rootjObj.getString("device")); }catch(Exception e){}
			try{ bean.setId(rootjObj.getString("id")); }catch(Exception e){}
			try{ bean.setLatitude(rootjObj.getString("latitude")); }catch(Exception e){}
			try{ bean.setLongitude(rootjObj.getString("longitude")); }catch(Exception e){}
			try{ bean.setMerchant_id(rootjObj.getString("merchant_id")); }catch(Exception e){}
			try{ bean.setOutlet_id(rootjObj.getString("outlet_id")); }catch(Exception e){}
			try{ bean.setPromotion_id(rootjObj.getString("promotion_id")); }catch(Exception e){}
			try{ bean.setSerial_no(rootjObj.getString("serial_no")); }catch(Exception e){}
			// The key is the upper-case "UDID", unlike the lower-case keys used everywhere else in
			// this method.
			try{ bean.setUDID(rootjObj.getString("UDID")); }catch(Exception e){}
			try{ bean.setUpdated_at(rootjObj.getString("updated_at")); }catch(Exception e){}
			// code is read last but, like every other field here, independently, so a missing code
			// leaves only that property unset.
			try{ bean.setCode(rootjObj.getString("code")); }catch(Exception e){}
			
		}catch(Exception e){
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	
	/**
	 * Builds a stamp result whose status, error and request_data come from the top level and whose
	 * stamp items come from the "response" array.
	 */
	public static BeanOSStampResult toBeanOSStampResult(JSONObject rootjObj){
		BeanOSStampResult result = null;

		JSONObject jObj = null;
		JSONArray jArr = null;
		
		try{
			// The result is created before any JSON is read, and every read after it is guarded,
			// so a null or empty rootjObj still returns a result with nothing set rather than
			// null.
			result = new BeanOSStampResult(0,"");
			
			try{ result.setError(rootjObj.getString("error")); }catch(Exception e){}
			try{ result.setRequest_data(rootjObj.getString("request_data")); }catch(Exception e){}
			try{ result.setStatus(rootjObj.getString("status")); }catch(Exception e){}
			
			try{
				// A missing or non-array "response" skips the whole items block and the result
				// carries no response list.
				jArr = rootjObj.getJSONArray("response");
				ArrayList<BeanOSStampItem> items = new ArrayList<BeanOSStampItem>();
				for(int i = 0; i < jArr.length(); i++){
					// Each item starts with id 0 because the stamp items read no id from the JSON.
					BeanOSStampItem item = new BeanOSStampItem(0,"");
					// This element fetch is not individually guarded: if element i is not an
					// object, the exception leaves the loop and setResponse is never called, so
					// items parsed before it are discarded too.
					jObj = jArr.getJSONObject(i);
					try{ item.setCurrent(jObj.getString("current")); }catch(Exception e){}
					// The gift is attached only when "gift" is an object; its empty and normal
					// values are each optional.
					try{
						BeanOSGift gift = new BeanOSGift(0,"");
						JSONObject jObj2 = jObj.getJSONObject("gift");
						
						try{ gift.setEmpty(jObj2.getString("empty")); }catch(Exception e){}
						try{ gift.setNormal(jObj2.getString("normal")); }catch(Exception e){}
						
						item.setGift(gift);
					}catch(Exception e){}
				
					// Same rule as the gift: the stamp is set only when "stamp" is an object.
					try{
						BeanOSStamp stamp = new BeanOSStamp(0,"");
						JSONObject jObj2 = jObj.getJSONObject("stamp");
						
						try{ stamp.setEmpty(jObj2.getString("empty")); }catch(Exception e){}
						try{ stamp.setNormal(jObj2.getString("normal")); }catch(Exception e){}
						item.setStamp(stamp);
					}catch(Exception e){}
					
					try{ item.setTitle(jObj.getString("title")); }catch(Exception e){}
					try{ item.setTotal(jObj.getString("total")); }catch(Exception e){}
					
					
					items.add(item);
				}
				
				// Items are attached only after the whole array converted, so the result holds
				// either every item or no response list.
				result.setResponse(items);
			}catch(Exception e){}
			
			
		
		}catch(Exception e){
			// Everything after the constructor is guarded, so this path is taken only when
			// constructing the result fails, and the caller then gets null.
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Same wrapper pattern as the stamp result: status and error from the top level, transactions
	 * from the "response" array, with the wrapper built before any read.
	 */
	public static BeanOSTransactionResult toBeanOSTransactionResult(JSONObject rootjObj){
		BeanOSTransactionResult result = null;

		JSONObject jObj = null;
		JSONArray jArr = null;
		
		try{
			result = new BeanOSTransactionResult(0,"");
			
			try{ result.setError(rootjObj.getString("error")); }catch(Exception e){}
			try{ result.setStatus(rootjObj.getString("status")); }catch(Exception e){}
			
			
			try{
				
				jArr = rootjObj.getJSONArray("response");
				ArrayList<BeanOSTransaction> transactions = new ArrayList<BeanOSTransaction>();
				for(int i = 0; i < jArr.length(); i++){
					// Transactions start with id 0; the id from the JSON is stored only as a
					// string through setId.
					BeanOSTransaction transaction = new BeanOSTransaction(0,"");
					// As with stamp items, a non-object element throws out of the loop here and no
					// transaction list is attached at all.
					jObj = jArr.getJSONObject(i);
					
					try{ transaction.setOutlet_name(jObj.getString("outlet_name")); }catch(Exception e){}
					try{ transaction.setTitle(jObj.getString("title")); }catch(Exception e){}
					try{ transaction.setAmount(jObj.getString("amount")); }catch(Exception e){}
					try{ transaction.setComment(jObj.getString("comment")); }catch(Exception e){}
					try{ transaction.setCreated_at(jObj.getString("created_at")); }catch(Exception e){}
					try{ transaction.setDeleted_at(jObj.getString("deleted_at")); }catch(Exception e){}
					try{ transaction.setId(jObj.getString("id")); }catch(Exception e){}
					try{ transaction.setLoyalty_transaction_id(jObj.getString("loyalty_transaction_id")); }catch(Exception e){}
					try{ transaction.setLoyalty_type(jObj.getString("loyalty_type")); }catch(Exception e){}
					try{ transaction.setLoyalty_user_id(jObj.getString("loyalty_user_id")); }catch(Exception e){}
					// The JSON key is outlet_id while the setter is setOutletid, so the two names
					// differ on purpose of this mapping and must stay paired.
					try{ transaction.setOutletid(jObj.getString("outlet_id")); }catch(Exception e){}
					try{ transaction.setReversal_id(jObj.getString("reversal_id")); }catch(Exception e){}
					try{ transaction.setTxn_type(jObj.getString("txn_type")); }catch(Exception e){}
					try{ transaction.setUpdated_at(jObj.getString("updated_at")); }catch(Exception e){}
					transactions.add(transaction);
				}
				
				// Transactions are attached only after the whole array converted without leaving
				// the loop.
				result.setResponse(transactions);
			}catch(Exception e){}
			
			
		
		}catch(Exception e){
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Returns company records from a "response" array; the list is never null and is empty when
	 * the array cannot be read.
	 */
	public static ArrayList<BeanOSCompanyData> toBeanOSCompanyData(JSONObject rootjObj){
		ArrayList<BeanOSCompanyData> companies = new ArrayList<BeanOSCompanyData>();
		BeanOSCompanyData company;
		
		JSONArray rootjArr = null;
		
		try{
			rootjArr = rootjObj.getJSONArray("response");
			for(int i = 0; i<rootjArr.length(); i++){
				// Both id and name are required by the constructor and are read without a guard,
				// so a record with a missing name or a non-integer id stops the loop. With records
				// 1, 2 and a bad third one, the list holds companies 1 and 2.
				company = new BeanOSCompanyData(Integer.parseInt(rootjArr.getJSONObject(i).getString("id")),rootjArr.getJSONObject(i).getString("name"));
				try{ company.setApplication_id(rootjArr.getJSONObject(i).getString("application_id")); }catch(Exception e){}
				// Sets the name again from the same key; it can only succeed here because the
				// constructor call above already read it.
				try{ company.setName(rootjArr.getJSONObject(i).getString("name")); }catch(Exception e){}
				try{ company.setPlatform(rootjArr.getJSONObject(i).getString("platform")); }catch(Exception e){}
				try{ company.setVersion(rootjArr.getJSONObject(i).getString("version")); }catch(Exception e){}
				// Re-reads the id with getInt; if that read fails the integer parsed for the
				// constructor remains.
				try{ company.setId(rootjArr.getJSONObject(i).getInt("id")); }catch(Exception e){}
				try{ company.setBuild_number(rootjArr.getJSONObject(i).getString("build_number")); }catch(Exception e){}
				try{ company.setRelease_date(rootjArr.getJSONObject(i).getString("release_date")); }catch(Exception e){}
				try{ company.setMessage(rootjArr.getJSONObject(i).getString("message")); }catch(Exception e){}
				// The JSON key is "comments" while the setter is setComment, so this mapping must
				// be kept when renaming either side.
				try{ company.setComment(rootjArr.getJSONObject(i).getString("comments")); }catch(Exception e){}
				companies.add(company);
			}
		}catch(Exception e){
			// Companies added before a failing record stay in the returned list; the failure is
			// only logged.
			e.printStackTrace();
		}
		
		return companies;
	}
}
