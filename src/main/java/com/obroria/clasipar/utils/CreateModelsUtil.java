/*
 * Turns raw form values into the request models for social login, ad posting and user sign-up.
 * Each static method creates its model, always sets the core fields, and sets each optional field
 * only when it carries a value, so skipped fields keep whatever default the model gives them. The
 * methods share nothing but the string constants and can be called in any order.
 */
package com.obroria.clasipar.utils;

import com.obroria.clasipar.model.LoginSocial;
import com.obroria.clasipar.model.PostAd;
import com.obroria.clasipar.model.User;

import java.util.HashMap;

public class CreateModelsUtil {
    /**
     * Provider keys compared against the method argument with case-sensitive equals, so a
     * capitalised Facebook matches none of them.
     */
    private static final String FACEBOOK = "facebook";
    private static final String TWITTER = "twitter";
    private static final String GOOGLE = "googleplus";
    /**
     * Always written as the login type, whichever provider is chosen.
     */
    private static final String SOCIAL = "SOCIAL";

    /**
     * method must not be null, since equals is called on it. It picks one of three provider
     * objects; a value matching none of the keys still yields a LoginSocial whose Social holds
     * only the method name. Id and email are copied as given, even when null, while picture, names
     * and phone are copied only when non-null and non-empty.
     */
    public static LoginSocial createLoginSocial(String method, String mId, String mEmail, String mImageURL, String mFirstName, String mLastName, String mPhoneNumber) {
        LoginSocial loginSocial = new LoginSocial();
        loginSocial.setType(SOCIAL);

        LoginSocial.Social mSocial = new LoginSocial.Social();
        mSocial.setMethod(method);

        if (method.equals(FACEBOOK)) {
            LoginSocial.Facebook mFacebook = new LoginSocial.Facebook();
            mFacebook.setId(mId);
            mFacebook.setEmail(mEmail);

            if (mImageURL != null && !mImageURL.isEmpty()) {
                mFacebook.setProfilePicURL(mImageURL);
            }
            if (mFirstName != null && !mFirstName.isEmpty()) {
                mFacebook.setFirstName(mFirstName);
            }

            if (mLastName != null && !mLastName.isEmpty()) {
                mFacebook.setLastName(mLastName);
            }

            if (mPhoneNumber != null && !mPhoneNumber.isEmpty()) {
                mFacebook.setPhoneNumber(mPhoneNumber);
            }

            mSocial.setFacebook(mFacebook);
        } else if (method.equals(TWITTER)) {
            LoginSocial.Twitter mTwitter = new LoginSocial.Twitter();
            mTwitter.setId(mId);
            mTwitter.setEmail(mEmail);

            if (mImageURL != null && !mImageURL.isEmpty()) {
                mTwitter.setProfilePicURL(mImageURL);
            }

            if (mFirstName != null && !mFirstName.isEmpty()) {
                mTwitter.setFirstName(mFirstName);
            }

            if (mLastName != null && !mLastName.isEmpty()) {
                mTwitter.setLastName(mLastName);
            }

            if (mPhoneNumber != null && !mPhoneNumber.isEmpty()) {
                mTwitter.setPhoneNumber(mPhoneNumber);
            }

            mSocial.setTwitter(mTwitter);
        } else if (method.equals(GOOGLE)) {
            LoginSocial.GooglePlus mGooglePlus = new LoginSocial.GooglePlus();
            mGooglePlus.setId(mId);
            mGooglePlus.setEmail(mEmail);

            if (mImageURL != null && !mImageURL.isEmpty()) {
                mGooglePlus.setProfilePicURL(mImageURL);
            }

            if (mFirstName != null && !mFirstName.isEmpty()) {
                mGooglePlus.setFirstName(mFirstName);
            }

            if (mLastName != null && !mLastName.isEmpty()) {
                mGooglePlus.setLastName(mLastName);
            }

            if (mPhoneNumber != null && !mPhoneNumber.isEmpty()) {
                mGooglePlus.setPhoneNumber(mPhoneNumber);
            }

            mSocial.setGooglePlus(mGooglePlus);

        }

        loginSocial.setSocial(mSocial);

        return loginSocial;
    }

    /**
     * adModeType, adMode, adLocationLatLng and openTags must be non-null, as isEmpty is called on
     * each. Zero is read as absent for both addId and adValue: addId 0 leaves the ad id unset, as
     * for a new ad, and a price of exactly 0 is never sent.
     */
    public static PostAd createPostAd(int addId, int userId, int categoryId, int locationId, int currencyId, int typeId, String adModeType,
                                      String adMode, String adSupplier, double adValue, String adTitle, String adDescription, String adLocationLatLng, int statusId,
                                      Integer[] adTags, HashMap<String, String> openTags, boolean isEdit) {
        PostAd postAd = new PostAd();
        postAd.setUserId(userId);
        postAd.setCategoryId(categoryId);
        postAd.setLocationId(locationId);
        postAd.setCurrencyId(currencyId);
        postAd.setTypeId(typeId);

        if (!adModeType.isEmpty()) {
            postAd.setAdModeType(adModeType);
        }

        if (!adMode.isEmpty()) {
            postAd.setAdMode(adMode);
        }

        postAd.setAdSupplier(adSupplier);
        postAd.setAdTitle(adTitle);
        postAd.setAdDescription(adDescription);

        // statusId is only sent on create; an edit leaves it unset.
        if (!isEdit) {
            postAd.setStatusId(statusId);
        }


        // An edit also sends an empty list, which takes the ad's tags off.
        if (adTags != null && (adTags.length != 0 || isEdit)) {
            postAd.setAdTags(adTags);
        }

        if (adValue != 0) {
            postAd.setAdValue(adValue);
        }

        if (!adLocationLatLng.isEmpty()) {
            postAd.setAdLocationLatlng(adLocationLatLng);
        }

        if (addId != 0) {
            postAd.setAdId(addId);
        }

        if (!openTags.isEmpty()) {
            postAd.setOpenTags(openTags);
        }
        return postAd;
    }

    /**
     * username is stored as the user's email. firstName, lastName, phoneNum and birthday must be
     * non-null; empty ones stay unset, while group, email, password and location are always set.
     */
    public static User createUser(int groupId, String firstName, String lastName, String username, int locationId, String password, String phoneNum, String birthday) {
        User user = new User();
        user.setGroupId(groupId);
        user.setUserEmail(username);
        user.setUserPassword(password);
        user.setLocationId(locationId);

        if (!firstName.isEmpty()) {
            user.setFirstName(firstName);
        }
        if (!lastName.isEmpty()) {
            user.setLastName(lastName);
        }
        if (!phoneNum.isEmpty()) {
            user.setPhoneNum(phoneNum);
        }
        if (!birthday.isEmpty()) {
            user.setBirthday(birthday);
        }
        return user;
    }
}
