/*
 * Holds one eBay listing's fields, builds the request URL and JSON body for its current action
 * (list, edit, relist, end or unlink), and merges server replies back into the same object.
 * getActionUrl, getApiType and getBodyJSON all switch on the action field, so the action and the
 * verify flag must be settled before a request is built. readFromJson merges a full listing reply,
 * or the output of saveToJson, and keeps the current value for any key that is absent.
 * readVerifyResponseFromJson only takes the message, fee list and errors from a verify reply.
 * addCommonJSON is the one writer of the listing fields and is shared by request bodies and
 * saveToJson.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.Session;
import com.valdato.snuppsdroid.model.ShopListingType;
import com.valdato.snuppsdroid.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EBayListing extends BaseListing {

    public static String paypalTerms = "https://www.paypal.com/uk/webapps/mpp/security/ebay-payments-learn-more";

    /**
     * Defaults to LIST, so a fresh listing builds a list request until setAction or readFromJson
     * (via actionType) changes it.
     */
    private Action action = Action.LIST;

    private String listingId;

    private String message;
    private String countryCode;
    private String currencyCode;

    private String title;
    private String description;

    /**
     * listingType and listingTypeEnum are kept in step only through their two setters; assigning
     * either field directly would let them disagree.
     */
    private String listingType;
    private ShopListingType listingTypeEnum;

    /**
     * conditionId can be set from a reply without an EBayCondition object, so it may be non-null
     * while condition is null.
     */
    private String conditionId;
    private String conditionDescription;

    private String locationPostalCode;

    private String paypalEmailAddress;
    private BigDecimal startPrice;

    private String productTitle;
    private String productId;
    /**
     * setCategory fills category, categoryId and categoryName together, but readFromJson sets only
     * categoryId, leaving the other two as they were.
     */
    private EBayCategory category;
    private String categoryId;
    private String categoryName;
    private EBayCategoryFeatures categoryFeatures;

    private EBayCondition condition;

    private EBayShippingOptions shippingOptions;

    private EBayShippingSize shippingSize;
    /**
     * The four shippingOther values are read and written only when shippingSize is OTHER; for
     * other sizes they are kept but ignored.
     */
    private Double shippingOtherWeight;
    private Integer shippingOtherLength;
    private Integer shippingOtherWidth;
    private Integer shippingOtherHeight;

    /**
     * The same set instance is kept for the object's life: setShippingIdsChecked copies into it,
     * so a set obtained from the getter reflects later changes.
     */
    private Set<String> shippingIdsChecked = new HashSet<String>();

    /**
     * Taken from the top-level currencyCode of a verify reply, and only when that reply carries a
     * fees array.
     */
    private String feesCurrencyCode;

    /**
     * Both lists are cleared and refilled only when a reply carries the matching array; otherwise
     * earlier entries stay.
     */
    private List<Fee> fees = new ArrayList<>();
    private List<Error> errors = new ArrayList<>();

    private EndReason endReason;

    @Override
    public final ShopListingAuthority getAuthorityType() { return ShopListingAuthority.EBAY; }

    /**
     * Writes the request body for the current action into rootJsonObject, which may already hold
     * other keys such as the auth fields. For example, END with reason LOST_OR_BROKEN produces an
     * item object plus endReasonCode "LostOrBroken".
     */
    public void getBodyJSON(JSONObject rootJsonObject, boolean verifyOnly) throws JSONException {
        switch (action) {

            case LIST:
            case EDIT:
                // In verify mode LIST and EDIT send only the listing object, without the item
                // reference.
                if (!verifyOnly) addItemRefJSON(rootJsonObject);
                JSONObject jsonObject = new JSONObject();
                addCommonJSON(jsonObject);
                rootJsonObject.put("listing", jsonObject);
                break;

            case RELIST:
                // RELIST sends just the item reference; the listing id travels in the URL from
                // getActionUrl.
                addItemRefJSON(rootJsonObject);

                break;

            case END:
                addItemRefJSON(rootJsonObject);
                // endReasonCode is added only when an end reason is set.
                addReasonJSON(rootJsonObject);

                break;

            case UNLINK:
                JSONObject unlinkJSON = new JSONObject();
                unlinkJSON.put("authority", ShopListingAuthority.EBAY.getValue());
                unlinkJSON.put("countryCode", getCountryCode());
                // Here itemId is the listing id, not the item id used in the item reference.
                unlinkJSON.put("itemId", getListingId());
                rootJsonObject.put("listing", unlinkJSON);
                break;

        }
    }

    /**
     * UNLINK goes to the REST API because its URL is a user/item path; every other action uses the
     * shop API.
     */
    public Session.APIType getApiType() {
        return (action == Action.UNLINK) ? Session.APIType.VALDATO_REST_API : Session.APIType.VALDATO_SHOP_API;
    }

    public String getActionUrl(boolean verifyOnly) {

        String ebayBasePath = ShopListingAuthority.EBAY.getValue();
        String url;

        switch (action) {
            case LIST:
            case EDIT:
                // LIST and EDIT share one endpoint; for example, verifyOnly true gives "/list/" +
                // authority value + "/verify", false gives ".../submit".
                url = verifyOnly ? "/list/" + ebayBasePath + "/verify" : "/list/" + ebayBasePath + "/submit";
                break;

            case RELIST:
                // With listing id 123 and verifyOnly true this yields "/list/" + authority value +
                // "/items/123/verifyrelist".
                url = verifyOnly ? "/list/" + ebayBasePath + "/items/" + getListingId() + "/verifyrelist" : "/list/" + ebayBasePath + "/items/" + getListingId() + "/relist";
                break;

            case END:
                // END has no verify variant, so verifyOnly is ignored here.
                url = "/list/" + ebayBasePath + "/items/" + getListingId() + "/end";
                break;


            case UNLINK:
                // Built from the item reference ids, not the listing id.
                url = "/users/" + getValdatoUserId() + "/items/" + getValdatoItemId() + "/listing/delete";
                break;

            default:
                LogUtil.warn("Unknown Action type in EBayListing: " + (action == null ? "NULL" : action.getName()));
                url =  null;
                break;
        }

        return url;
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {

        // The item reference ids are only updated when the reply nests them under "item".
        if (jsonObject.has("item")) {
            JSONObject item = jsonObject.optJSONObject("item");
            setValdatoUserId(item.optString("userId", getValdatoUserId()));
            setValdatoItemId(item.optString("itemId", getValdatoItemId()));
        }

        // Every optString here falls back to the current value, so a reply that omits a key leaves
        // that field unchanged; a reply with only "title" keeps the old description.
        setListingId(jsonObject.optString("itemId", getListingId()));
        setCurrencyCode(jsonObject.optString("currencyCode", getCurrencyCode()));
        setTitle(jsonObject.optString("title", getTitle()));
        setDescription(jsonObject.optString("description", getDescription()));
        // Going through setListingType also refreshes listingTypeEnum.
        setListingType(jsonObject.optString("listingType", getListingType()));
        setProductId(jsonObject.optString("productId", getProductId()));
        setCategoryId(jsonObject.optString("categoryId", getCategoryId()));

        if (jsonObject.has("condition")) {
            // getJSONObject throws JSONException if "condition" is not an object, which stops the
            // rest of the read.
            JSONObject item = jsonObject.getJSONObject("condition");
            setConditionId(item.optString("conditionId", getConditionId()));
            setConditionDescription(item.optString("description", getConditionDescription()));
        }

        if (jsonObject.has("location")) {
            JSONObject item = jsonObject.optJSONObject("location");
            setCountryCode(item.optString("countryCode", getCountryCode()));
            setLocationPostalCode(item.optString("postcode", getLocationPostalCode()));
        }

        JSONArray itemSpecifics = jsonObject.optJSONArray("itemSpecifics");
        if (itemSpecifics != null) {
            // A fresh features object replaces the old one, so earlier selections and
            // recommendations are dropped whenever itemSpecifics is present.
            categoryFeatures = new EBayCategoryFeatures();
            for (int i = 0; i < itemSpecifics.length(); i++) {
                JSONObject itemSpecJSON = (JSONObject) itemSpecifics.get(i);

                String name = itemSpecJSON.optString("name");

                JSONArray valuesJSONArray = itemSpecJSON.optJSONArray("values");
                // Entries with an empty values array are skipped entirely.
                if (valuesJSONArray.length() > 0) {
                    EBayItemSpecific specific = new EBayItemSpecific();
                    specific.setName(name);
                    specific.setValue(valuesJSONArray.getString(0));  // take just the first value if an array
                    categoryFeatures.getItemSpecifics().add(specific);
                }
            }
        }
        setPaypalEmailAddress(jsonObject.optString("paypalEmailAddress", getPaypalEmailAddress()));

        // The price arrives as a string; "12.50" becomes BigDecimal 12.50, while an absent or
        // unparsable price keeps the previous start price.
        String price = jsonObject.optString("price", null);
        if (price != null) {
            try {
                setStartPrice(new BigDecimal(price));
            } catch (NumberFormatException nfe) {
                // leave it blank then
            }
        }

        if (jsonObject.has("packageInfo")) {
            JSONObject packageObj = jsonObject.getJSONObject("packageInfo");
            setShippingSize(EBayShippingSize.findByName(packageObj.optString("size")));
            // Dimensions are only read for the OTHER size; any other size leaves the stored
            // dimensions untouched.
            if (getShippingSize() == EBayShippingSize.OTHER) {
                if (packageObj.has("dimensions")) {
                    JSONObject dimensionsObj = packageObj.getJSONObject("dimensions");
                    // optInt gives 0 for a missing key but a missing weight gives NaN, stored as
                    // null; {"length":30} sets length 30, height 0, width 0 and weight null.
                    setShippingOtherLength(dimensionsObj.optInt("length"));
                    setShippingOtherHeight(dimensionsObj.optInt("height"));
                    setShippingOtherWidth(dimensionsObj.optInt("width"));
                    double weight = dimensionsObj.optDouble("weight");
                    setShippingOtherWeight(Double.isNaN(weight) ? null : weight);
                }
            }
        }

        JSONArray shippingOptions = jsonObject.optJSONArray("shippingOptions");
        if (shippingOptions != null) {
            // A present array replaces the checked ids, so an empty array clears them; an absent
            // one leaves them as they are.
            shippingIdsChecked.clear();
            for (int i = 0; i < shippingOptions.length(); i++) {
                shippingIdsChecked.add(shippingOptions.getString(i));
            }
        }

        // Errors reported by eBay
        readErrorFromJson(jsonObject);

        // Shipping options available
        getShippingOptions().readFromJson(jsonObject, "availableShippingOptions");

        // Read what type of API call this is
        setAction(Action.findByName(jsonObject.optString("actionType", (getAction() == null ? Action.LIST : getAction()).getName())));
        // With no key and no current reason the fallback is "", which matches no name and leaves
        // the reason null; an unknown code also clears it.
        setEndReason(EndReason.findByName(jsonObject.optString("endReasonCode", getEndReason() == null ? "" : getEndReason().getName())));
    }

    public void readVerifyResponseFromJson(JSONObject jsonObject) throws JSONException {

        // This first assignment is overwritten below, where the has check decides the final
        // message.
        message = jsonObject.optString("message");

        JSONArray feesJSONArray = jsonObject.optJSONArray("fees");
        if (feesJSONArray != null) {
            feesCurrencyCode = jsonObject.optString("currencyCode");

            fees.clear();
            for (int i = 0; i < feesJSONArray.length(); i++) {
                JSONObject feeJSONArray = (JSONObject) feesJSONArray.get(i);

                Fee fee = new Fee();
                fee.readFromJson(feeJSONArray);
                fees.add(fee);
            }
        }

        // An absent message resets the field to null, so a message from an earlier verify does not
        // linger.
        if (jsonObject.has("message")) {
            setMessage(jsonObject.optString("message", getMessage()));
        } else {
            setMessage(null);
        }

        readErrorFromJson(jsonObject);
    }

    @Override
    public JSONObject saveToJson() throws JSONException {
        // Listing fields are written at the top level, not under "listing", using the same keys
        // readFromJson reads, so the result can be passed back to readFromJson to restore the
        // listing. Message, fees, errors and available shipping options are not saved.
        JSONObject jsonObject = super.saveToJson();

        addItemRefJSON(jsonObject);
        addCommonJSON(jsonObject);
        addReasonJSON(jsonObject);

        // getAction must be non-null here, since its name is read directly.
        jsonObject.put("actionType", getAction().getName());

        return jsonObject;
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public EBayCategory getCategory() {
        return category;
    }

    public void setCategory(EBayCategory category) {
        this.category = category;
        // The category must be non-null; its id and name are copied so getCategoryId and
        // getCategoryName match it.
        this.categoryId = category.getCategoryId();
        this.categoryName = category.getName();
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * A null product clears the product id and title but keeps the current listing title. A
     * product sets the listing title to the product title.
     */
    public void setProduct(EBayProduct product) {
        this.productId = (product == null ? null : product.getProductId());
        this.productTitle = (product == null ? null : product.getTitle());
        if (product != null) this.title = product.getTitle();
        if (product != null && product.getCategory() != null) {
            setCategory(product.getCategory());
            // When the product brings a category, the condition and conditionId are cleared;
            // conditionDescription is left as it was.
            setCondition(null);
        }
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getListingType() {
        return listingType;
    }

    public void setListingType(String listingType) {
        this.listingType = listingType;
        // The enum is derived from the string through ShopListingType.fromValue.
        listingTypeEnum = ShopListingType.fromValue(listingType);
    }

    public ShopListingType getListingTypeEnum() { return listingTypeEnum; }

    public void setListingTypeEnum(ShopListingType listingTypeEnum) {
        this.listingTypeEnum = listingTypeEnum;
        // The enum must be non-null, since its value is read to set the string form.
        this.listingType = listingTypeEnum.getValue();
    }

    public EBayCondition getCondition() {
        return condition;
    }

    public void setCondition(EBayCondition condition) {
        this.condition = condition;
        if (condition != null) {
            // Only the id is derived from the condition; conditionDescription is not touched.
            setConditionId(condition.getConditionId());
        } else {
            setConditionId(null);
        }
    }

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public String getConditionDescription() {
        return conditionDescription;
    }

    public void setConditionDescription(String conditionDescription) {
        this.conditionDescription = conditionDescription;
    }

    public String getLocationPostalCode() { return locationPostalCode; }

    public void setLocationPostalCode(String locationPostalCode) {
        this.locationPostalCode = locationPostalCode;
    }

    public String getPaypalEmailAddress() {
        return paypalEmailAddress;
    }

    public void setPaypalEmailAddress(String paypalEmailAddress) {
        this.paypalEmailAddress = paypalEmailAddress;
    }

    public BigDecimal getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(BigDecimal startPrice) {
        this.startPrice = startPrice;
    }

    public EBayCategoryFeatures getCategoryFeatures() {
        return categoryFeatures;
    }

    public void setCategoryFeatures(EBayCategoryFeatures categoryFeatures) {
        // keep choices between new and old list
        categoryFeatures.migrateSelections(this.categoryFeatures);

        // setCategory takes the features object itself as the category, so categoryId and
        // categoryName come from it. The field is assigned last so migrateSelections still sees
        // the old features, which are null on the first call.
        setCategory(categoryFeatures);
        this.categoryFeatures = categoryFeatures;
    }

    public EBayShippingSize getShippingSize() {
        return shippingSize;
    }

    public void setShippingSize(EBayShippingSize shippingSize) {
        this.shippingSize = shippingSize;
    }

    public Double getShippingOtherWeight() {
        return shippingOtherWeight;
    }

    public void setShippingOtherWeight(Double shippingOtherWeight) {
        this.shippingOtherWeight = shippingOtherWeight;
    }

    public Integer getShippingOtherLength() {
        return shippingOtherLength;
    }

    public void setShippingOtherLength(Integer shippingOtherLength) {
        this.shippingOtherLength = shippingOtherLength;
    }

    public Integer getShippingOtherWidth() {
        return shippingOtherWidth;
    }

    public void setShippingOtherWidth(Integer shippingOtherWidth) {
        this.shippingOtherWidth = shippingOtherWidth;
    }

    public Integer getShippingOtherHeight() {
        return shippingOtherHeight;
    }

    public void setShippingOtherHeight(Integer shippingOtherHeight) {
        this.shippingOtherHeight = shippingOtherHeight;
    }

    public Set<String> getShippingIdsChecked() {
        return shippingIdsChecked;
    }

    public void setShippingIdsChecked(Set<String> shippingIdsChecked) {
        // Copies into the existing set instead of adopting the caller's set, so the field always
        // refers to the same instance.
        this.shippingIdsChecked.clear();
        this.shippingIdsChecked.addAll(shippingIdsChecked);
    }

    public EBayShippingOptions getShippingOptions() {
        // Created on first use so readFromJson can always pass availableShippingOptions to it.
        if (shippingOptions == null) shippingOptions = new EBayShippingOptions();
        return shippingOptions;
    }

    public void setShippingOptions(EBayShippingOptions shippingOptions) {
        this.shippingOptions = shippingOptions;
    }

    public String getFeesCurrencyCode() {
        return feesCurrencyCode;
    }

    public List<Fee> getFees() {
        return fees;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public EndReason getEndReason() {
        return endReason;
    }

    public void setEndReason(EndReason endReason) {
        this.endReason = endReason;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Shows the request body for the current action with verifyOnly false, so LIST and
            // EDIT include the item reference.
            getBodyJSON(jsonObject, false);
            return "EBay Listing{" + jsonObject.toString() + '}';

        } catch (JSONException e) {
            return "EBay Listing (no json)";
        }
    }


    // Private Methods ---------------------------------------------------------------------------------------------------------------------------------

    private void addItemRefJSON(JSONObject jsonObject) throws JSONException {
        // The item reference pairs the user id with the item id from the base listing.
        JSONObject item = new JSONObject();
        item.put("userId", getValdatoUserId());
        item.put("itemId", getValdatoItemId());
        jsonObject.put("item", item);
    }

    private void addCommonJSON(JSONObject jsonObject) throws JSONException {
        // itemId is written only once a listing id is known, so a listing that has not yet been
        // listed omits it.
        if (getListingId() != null) jsonObject.put("itemId", getListingId());
        // Android's JSONObject.put removes the key for a null value, so unset fields below are
        // simply absent from the body.
        jsonObject.put("currencyCode", getCurrencyCode());
        jsonObject.put("title", getTitle());
        jsonObject.put("description", getDescription());
        jsonObject.put("listingType", getListingType());
        jsonObject.put("productId", getProductId());
        jsonObject.put("categoryId", getCategoryId());

        // The condition object, including its description, is sent only when a conditionId is set.
        if (getConditionId() != null) {
            JSONObject condition = new JSONObject();
            condition.put("conditionId", getConditionId());
            condition.put("description", getConditionDescription());
            jsonObject.put("condition", condition);
        }

        // Location is always written, even when country and postcode are both unset, which yields
        // an empty object.
        JSONObject location = new JSONObject();
        location.put("countryCode", getCountryCode());
        location.put("postcode", getLocationPostalCode());
        jsonObject.put("location", location);

        JSONArray itemSpecifics = new JSONArray();
        boolean hasItemSpecifics = false;
        if (categoryFeatures != null) {    // may be null
            for (EBayItemSpecific specific : categoryFeatures.getItemSpecifics()) {
                // Only specifics with a selected recommendation are sent, each as a one-element
                // values array, which matches readFromJson taking the first value.
                EBayItemSpecific.Recommendation recommendation = specific.getSelected();
                if (recommendation != null) {
                    hasItemSpecifics = true;

                    JSONObject itemSpecificJSONObject = new JSONObject();
                    itemSpecificJSONObject.put("name", specific.getName());

                    JSONArray values = new JSONArray();
                    values.put(recommendation.getValue());
                    itemSpecificJSONObject.put("values", values);
                    itemSpecifics.put(itemSpecificJSONObject);
                }
            }
        }
        // The itemSpecifics key is omitted when nothing is selected, rather than sent as an empty
        // array.
        if (hasItemSpecifics) jsonObject.put("itemSpecifics", itemSpecifics);
        jsonObject.put("paypalEmailAddress", getPaypalEmailAddress());
        // The price goes in as a BigDecimal; a null start price drops the key.
        jsonObject.put("price", getStartPrice());

        if (getShippingSize() != null) {
            JSONObject packageInfo = new JSONObject();
            packageInfo.put("size", getShippingSize().getName());
            // Dimensions are considered only for the OTHER size; for example, OTHER with only
            // weight 1.5 sends a dimensions object containing just the weight.
            if (getShippingSize() == EBayShippingSize.OTHER) {
                boolean hasDimensions = false;
                JSONObject dimensions = new JSONObject();
                if (getShippingOtherLength() != null) {
                    dimensions.put("length", getShippingOtherLength());
                    hasDimensions = true;
                }
                if (getShippingOtherWidth() != null) {
                    dimensions.put("width", getShippingOtherWidth());
                    hasDimensions = true;
                }
                if (getShippingOtherHeight() != null) {
                    dimensions.put("height", getShippingOtherHeight());
                    hasDimensions = true;
                }
                if (getShippingOtherWeight() != null) {
                    dimensions.put("weight", getShippingOtherWeight());
                    hasDimensions = true;
                }

                // The dimensions object is attached only when at least one measurement is set.
                if (hasDimensions) packageInfo.put("dimensions", dimensions);
            }
            jsonObject.put("packageInfo", packageInfo);
        }


        JSONArray shippingOptions = new JSONArray();
        boolean hasShippingOptions = false;
        // The ids come from a HashSet, so their order in the array is unspecified.
        for (String recommendedValue : shippingIdsChecked) {
            shippingOptions.put(recommendedValue);
            hasShippingOptions = true;
        }
        // shippingOptions is omitted when no id is checked.
        if (hasShippingOptions) jsonObject.put("shippingOptions", shippingOptions);
    }

    private void addReasonJSON(JSONObject jsonObject) throws JSONException {
        if (getEndReason() != null) jsonObject.put("endReasonCode", getEndReason().getName());
    }

    private void readErrorFromJson(JSONObject rootJSON) throws JSONException {
        if (rootJSON.has("errors")) {
            // getJSONObject throws JSONException if "errors" is not an object.
            JSONObject jsonObject = rootJSON.getJSONObject("errors");

            JSONArray errorsArray = jsonObject.optJSONArray("ebay");
            if (errorsArray != null) {
                // The error list is replaced only when errors.ebay is an array, so other error
                // groups or an absent key keep the previous errors.
                errors.clear();
                for (int i = 0; i < errorsArray.length(); i++) {
                    JSONObject errorJSON = (JSONObject) errorsArray.get(i);

                    Error error = new Error();
                    error.readFromJson(errorJSON);
                    errors.add(error);
                }
            }
        }
    }

    // Data Classes ---------------------------------------------------------------------------------------------------------------------------

    public enum Action {
        LIST("LIST"),           // List a new Item
        EDIT("EDIT"),           // Edit an existing listed Item
        RELIST("RELIST"),       // Relist a listed Item
        END("END"),             // End a listed Item
        UNLINK("UNLINK");       // Unlink listing from valdato item

        private String name;

        private Action(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }

        /**
         * Matching ignores case; a null or unknown name returns null.
         */
        public static Action findByName(String name) {
            for (Action action : Action.values()) {
                if (action.getName().equalsIgnoreCase(name)) return action;
            }
            return null;
        }
    }

    public enum EndReason {
        /**
         * The first value is the wire code used for endReasonCode; resId is the string resource
         * for the reason's display title.
         */
        INCORRECT("Incorrect", R.string.listing_ebay_end_reason_incorrect_title),
        LOST_OR_BROKEN("LostOrBroken", R.string.listing_ebay_end_reason_lost_or_broken_title),
        NOT_AVAILABLE("NotAvailable", R.string.listing_ebay_end_reason_not_available_title),
        OTHER_LISTING_ERROR("OtherListingError", R.string.listing_ebay_end_reason_other_listing_error_title),
        SELL_TO_HIGH_BIDDER("SellToHighBidder", R.string.listing_ebay_end_reason_sell_to_high_bidder_title);

        private String name;
        private int resId;

        private EndReason(String name, int resId) {
            this.name = name;
            this.resId = resId;
        }

        public final String getName() {
            return name;
        }

        public final int getResId() {
            return resId;
        }

        /**
         * Matching ignores case; a null or unknown code returns null.
         */
        public static EndReason findByName(String name) {
            for (EndReason endReason : EndReason.values()) {
                if (endReason.getName().equalsIgnoreCase(name)) return endReason;
            }
            return null;
        }
    }

    public static class Error {
        private String code;
        private String message;
        private String url;
        private String fieldName;

        public void readFromJson(JSONObject jsonObject) throws JSONException {

            // optString without a fallback gives an empty string for a missing key, so absent
            // fields become "" rather than null.
            setCode(jsonObject.optString("errorCode"));
            setMessage(jsonObject.optString("errorMessage"));
            setUrl(jsonObject.optString("errorLink"));
            setFieldName(jsonObject.optString("invalidField"));
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }
    }

    public static class Fee {
        private String fee;
        private String name;
        private String discount;

        public void readFromJson(JSONObject jsonObject) throws JSONException {

            // Values are kept as strings exactly as sent; missing keys become "".
            setFee(jsonObject.optString("fee"));
            setName(jsonObject.optString("name"));
            setDiscount(jsonObject.optString("discount"));
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }

}
