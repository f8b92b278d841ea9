/*
 * Holds the string names this app uses for fields, parameters and a few fixed values, as public
 * static final constants on a class that extends BaseKeys, so callers share one spelling instead
 * of repeating literals. Nearly all values are lower-case snake_case, and the few exceptions are
 * noted where they occur. Each constant is a compile-time String constant, so Java copies its
 * value into every class that reads it, and a changed value reaches a caller only once that caller
 * is recompiled. Several constants share a value, and because equal literals are interned, such
 * constants are the same String object.
 */
package com.calrobex.opticseis.helpers;

import com.calrobex.libs.helpers.BaseKeys;

/**
 * Declares no methods or state and only adds constants to what it inherits from BaseKeys.
 */
public class Keys extends BaseKeys {
	
	public static final String FULFILMENT_CHANNEL = "fulfilment_channel";
	
	
	
	/**
	 * BLETAGCOUNT, like NFCTAGCOUNT further down, is one run-together word with no underscore,
	 * unlike most values here, so it must be typed exactly as written.
	 */
	public static final String BLETAGCOUNT = "bletagcount";
	public static final String DOB = "dob";
	public static final String NATIONALITY = "nationality";
	public static final String CARD = "card";
	public static final String BALANCE = "balance";
	public static final String QR_STATUS = "qr_status";
	public static final String OUTLETS = "outlets";
	public static final String OUTLET_ID = "outlet_id";
	public static final String OUTLET_NAME = "outlet_name";

	/**
	 * ID is the bare "id", while more specific identifiers such as OUTLET_ID, MERCHANT_ID and
	 * USER_ID carry their own prefixed values, so pick the one whose value matches the field
	 * exactly.
	 */
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	public static final String MODE = "mode";
	public static final String SHARING_DIALOG = "sharing_dialog";
	public static final String TIMEZONE = "timezone";
	public static final String CARDLESS_REDEMPTION = "cardless_redemption";
	public static final String VERSION = "version";
	public static final String DISTRICT_ID = "district_id";
	public static final String MALL_ID = "mall_id";
	public static final String BUDGET = "budget";
	public static final String REMAINING_BUDGET = "remaining_budget";
	/**
	 * VALID_START_DATE through VALID_END_TIME split a validity window into separate date, day and
	 * time values, and START_DATE and END_DATE further down are distinct keys without the "valid_"
	 * prefix.
	 */
	public static final String VALID_START_DATE = "valid_start_date";
	public static final String VALID_END_DATE = "valid_end_date";
	public static final String VALID_DAYS = "valid_days";
	public static final String VALID_START_TIME = "valid_start_time";
	public static final String VALID_END_TIME = "valid_end_time";
	public static final String USE_CATEGORY_IMAGE = "use_category_image";
	public static final String USE_MERCHANT_IMAGE = "use_merchant_image";
	/**
	 * UDID and UDID_CAPITAL at the end of the class are separate constants with their own values,
	 * so they are not interchangeable with TEST_DEVICE_UUID.
	 */
	public static final String TEST_DEVICE_UUID = "test_device_uuid";
	public static final String OS_VERSION = "os_version";
	public static final String BUILD_NUMBER = "build_number";
	public static final String EMAIL = "email";
	/**
	 * MOBILENUMBER is a single word with no underscore, and TELEPHONE further down is a separate
	 * key with its own value.
	 */
	public static final String MOBILENUMBER = "mobilenumber";
	public static final String MEDIUM = "medium";
	public static final String REVERSAL_ID = "reversal_id";
	public static final String APP_ID = "app_id";
	public static final String TXN_TYPE = "txn_type";
	public static final String AMOUNT = "amount";
	public static final String PROMOTION_ID = "promotion_id";
	/**
	 * The value is "loyalty_card_number", which differs from the constant's name, and code that
	 * reads the key depends on the value, not the name.
	 */
	public static final String LOYALTY_CARD_MEMBER = "loyalty_card_number";
	/**
	 * The click and impression counters come in total and to-date pairs, for example CLICK_TOTAL
	 * "click_total" alongside CLICK_TO_DATE "click_to_date".
	 */
	public static final String CLICK_TOTAL = "click_total";
	public static final String CLICK_TO_DATE = "click_to_date";
	public static final String IMPRESSIONS_TOTAL = "impressions_total";
	public static final String IMPRESSIONS_TO_DATE = "impressions_to_date";
	public static final String AUDIENCE_DELIVERY_METHOD = "audience_delivery_method";
	public static final String AUDIENCE_FILTER_ID = "audience_filter_id";
	public static final String REDEMPTION_TYPE = "redemption_type";
	/**
	 * FILENAME, FILESIZE and FILETYPE hold run-together words without underscores, matching their
	 * constant names lower-cased.
	 */
	public static final String FILENAME = "filename";
	public static final String FILESIZE = "filesize";
	public static final String FILETYPE = "filetype";
	public static final String USE_PARENT_IMAGE = "use_parent_image";
	public static final String APPLICATION_ID = "application_id";
	public static final String MERCHANT_ID = "merchant_id";
	/**
	 * IMAGEABLE_TYPE and IMAGEABLE_ID form a pair that share the "imageable_" prefix, one ending
	 * in "type" and one in "id".
	 */
	public static final String IMAGEABLE_TYPE = "imageable_type";
	public static final String IMAGEABLE_ID = "imageable_id";
	public static final String EVENTS = "events";
	public static final String CURRENT = "current";
	/**
	 * CURRENT, NORMAL and THUMB, like SMALL and ORIGINAL below, are single plain words whose
	 * values equal the lower-cased constant names.
	 */
	public static final String NORMAL = "normal";
	public static final String THUMB = "thumb";
	public static final String ADS = "ads";
	public static final String PROMOTIONS = "promotions";
	public static final String MERCHANTS = "merchants";
	public static final String VIEWED = "viewed";
	/**
	 * COMPNAY_ID and COMPANY_ID both hold "company_id", so either yields the same key, and a later
	 * change to one does not carry over to the other.
	 */
	public static final String COMPNAY_ID = "company_id";
	public static final String COMPANY_ID = "company_id";
	public static final String CATEGORY_ID = "category_id";
	public static final String SUBCATEGORY_ID = "subcategory_id";
	public static final String ICNO = "icno";
	public static final String GENDER = "gender";
	public static final String CONFIRMED = "confirmed";
	public static final String SUSPENDED = "suspended";
	public static final String MOBILE_USER_ID = "mobile_user_id";
	public static final String NAME = "name";
	public static final String OLD_PASSWORD = "old_password";

	public static final String CONFIRMATION_CODE = "confirmation_code";
	public static final String CREATED_AT = "created_at";
	public static final String DELETED_AT = "deleted_at";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String UPDATED_AT = "updated_at";
	/**
	 * UPATED_AT holds the same "updated_at" as UPDATED_AT, and the two stay equal only if both are
	 * edited together.
	 */
	public static final String UPATED_AT = "updated_at";
	public static final String PIVOT = "pivot";
	public static final String MANAGER_ID = "manager_id";
	public static final String PRIORITY = "priority";
	public static final String RELEASE_DATE = "release_date";
	public static final String EXPIRED_IN_MONTHS = "expired_in_months";
	public static final String EXPIRY_DATE = "expiry_date";
	public static final String ROLLING_EXPIRY_CYCLE = "rolling_expiry_cycle";
	public static final String ROLLING_EXPIRY_DATE = "rolling_expiry_date";
	public static final String USE_COMPANY_TIMEZONE = "use_company_timezone";
	public static final String APP_VERSION = "app_version";
	public static final String TOKEN_ID = "token_id";
	public static final String START_DATE = "start_date";
	public static final String END_DATE = "end_date";
	/**
	 * The three inventory keys share the "inventory_" prefix and differ only in the suffix
	 * per_user, daily or global.
	 */
	public static final String INVENTORY_PER_USER = "inventory_per_user";
	public static final String INVENTORY_DAILY = "inventory_daily";
	public static final String INVENTORY_GLOBAL = "inventory_global";
	/**
	 * LAST_PAGE, PAGE and PAGINATOR, with LIMIT, CURRENT_PAGE and NEXT_PAGE below, are the paging
	 * names, and each value is the snake_case form of its constant.
	 */
	public static final String LAST_PAGE = "last_page";
	public static final String PAGE = "page";
	public static final String PAGINATOR = "paginator";
	public static final String ZONE_ID = "zone_id";
	public static final String STAMPS = "stamps";
	public static final String MEMBER_NUMBER = "member_number";
	public static final String LIMIT = "limit";
	public static final String CURRENT_PAGE = "current_page";
	public static final String SMALL = "small";
	/**
	 * The four AUTH_ constants hold "auth_version", "auth_signature", "auth_key" and
	 * "auth_timestamp", and they share that prefix so they can be told apart from ordinary keys.
	 */
	public static final String AUTH_VERSION = "auth_version";
	public static final String AUTH_SIGNATURE = "auth_signature";
	public static final String AUTH_KEY = "auth_key";
	public static final String AUTH_TIMESTAMP = "auth_timestamp";
	/**
	 * One of the few upper-case values: ANDROID holds "ANDROID", not "android", and String.equals
	 * is case-sensitive, so only the upper-case form matches it.
	 */
	public static final String ANDROID = "ANDROID";
	public static final String NEXT_PAGE = "next_page";
	public static final String USER_ID = "user_id";
	/**
	 * ERROR_MESSAGE and ERROR_MESSAGES differ only by a trailing "s", as do COMMENT and COMMENTS
	 * and STAMP and STAMPS, so a one-letter slip selects a different key.
	 */
	public static final String ERROR = "error";
	public static final String ERROR_MESSAGE = "error_message";
	public static final String REQUEST_DATA = "request_data";
	public static final String ERROR_MESSAGES = "error_messages";
	public static final String REDEMPTION_METHOD = "redemption_method";
	public static final String DISPLAY_TIME = "display_time";
	public static final String SORT = "sort";
	public static final String WITH = "with";
	public static final String DESCRIPTION = "description";
	public static final String HAS_COUPON = "has_coupon";
	public static final String DETAILED_DESCRIPTION = "detailed_description";
	public static final String MERCHANT = "merchant";
	public static final String IMAGE = "image";
	public static final String ORIGINAL = "original";
	public static final String STATUS = "status";
	public static final String TYPE = "type";
	public static final String COMMENT = "comment";
	public static final String REDEEMED = "redeemed";
	public static final String GIFT = "gift";
	public static final String PROGRAM = "program";
	public static final String SESSION = "session";
	public static final String MOBILEUSER = "mobileuser";
	public static final String SERIAL_NO = "serial_no";
	public static final String DEVICE = "device";
	public static final String ADDRESS = "address";
	public static final String POSTCODE = "postcode";
	public static final String REBATES = "rebates";
	public static final String TNC = "tnc";
	public static final String STAMP = "stamp";
	public static final String CARD_NAME = "card_name";
	public static final String CARD_FACE = "card_face";
	public static final String TIER = "tier";
	public static final String RESPONSE = "response";
	/**
	 * MOBILEUSER_ID "mobileuser_id" and MOBILE_USER_ID "mobile_user_id" are different values
	 * despite their similar names.
	 */
	public static final String MOBILEUSER_ID = "mobileuser_id";
	/**
	 * IMAGE_URL and IMAGEURL further down both hold "imageurl", and the underscore in this
	 * constant's name does not appear in its value.
	 */
	public static final String IMAGE_URL = "imageurl";
	public static final String LOYALTYUSER = "loyaltyuser";
	public static final String LOYALTY_TYPE = "loyalty_type";
	public static final String LOYALTY_USER_ID = "loyalty_user_id";
	public static final String COUPON_TITLE = "coupon_title";
	public static final String COUPON_DESCRIPTION = "coupon_description";
	public static final String CODE = "code";
	public static final String ACTION_URL = "action_url";
	public static final String ACTION = "action";
	public static final String ACTION_ITEM = "action_item";
	public static final String URL = "url";
	public static final String DIALOG = "dialog";
	public static final String PASSWORD = "password";
	public static final String PASSWORD_CONFIRMATION = "password_confirmation";
	public static final String TELEPHONE = "telephone";
	public static final String JOINED_DATE = "joined_date";
	public static final String PREFIX = "prefix";
	public static final String LANG = "lang";
	/**
	 * FIRSTNAME and SURNAME, like USERNAME, are single words without underscores.
	 */
	public static final String FIRSTNAME = "firstname"; 
	public static final String SURNAME = "surname"; 
	public static final String USERNAME = "username";
	public static final String COMMENTS = "comments";
	public static final String IMAGEURL = "imageurl";
	public static final String TOTAL = "total"; 
	public static final String LOYALTY_PROGRAM_ID = "loyalty_program_id"; 
	public static final String PLATFORM = "platform";
	/**
	 * TIER_RANGE_MIN and TIER_RANGE_MAX belong together as a pair even though TIER_TYPE and
	 * OPENING_HOURS sit between them.
	 */
	public static final String TIER_RANGE_MIN = "tier_range_min";
	public static final String TIER_TYPE = "tier_type";
	public static final String OPENING_HOURS = "opening_hours";
	public static final String TIER_RANGE_MAX = "tier_range_max";
	public static final String PHOTOS = "photos";
	public static final String EMPTY = "empty";
	public static final String NFCTAGCOUNT = "nfctagcount";
  	public static final String TOTAL_SPENT = "total_spent";
	public static final String LOYALTY_TRANSACTION_ID = "loyalty_transaction_id";
	public static final String UDID = "udid";
	/**
	 * Holds "UDID" in upper case, distinct from UDID's "udid", so keys compared with equals treat
	 * the two as different.
	 */
	public static final String UDID_CAPITAL = "UDID";

}
