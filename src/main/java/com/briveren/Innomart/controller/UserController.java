/*
 * Singleton facade over Prefs for one stored user profile: an is-user flag plus name, surname,
 * mobile phone, gender, user name, email and Facebook id. Each getter reads its own key and
 * returns false or an empty string when nothing is stored. Each setter writes its value straight
 * through, without validation.
 */
package com.briveren.Innomart.controller;

import com.pixplicity.easyprefs.library.Prefs;

public class UserController {

    private static UserController ourInstance = null;

    /**
     * Preference keys; changing any of them hides the values already stored under the old key.
     */
    final String IS_USER = "is_user";
    final String NAME = "name";
    final String SUR_NAME = "sur_name";
    final String MOBILE_PHONE = "mobile_phone";
    final String GENDER = "gender";
    final String USER_NAME = "user_name";
    final String EMAIL = "email";
    final String FACEBOOK_ID = "facebook_id";


    /**
     * Needs no context, because Prefs is used through static calls.
     */
    public static UserController getInstance(){

        if(ourInstance == null){
            ourInstance = new UserController();
        }

        return ourInstance;
    }

    private UserController(){
    }

    public boolean isUser(){
        // False until setIsUser has been called.
        return Prefs.getBoolean(IS_USER, false);
    }

    public String getName(){
        // The string getters return an empty string when the key is unset, so callers cannot tell
        // an unset value from a stored empty one.
        return Prefs.getString(NAME,"");
    }

    public String getSurname(){
        return Prefs.getString(SUR_NAME,"");
    }

    public String getMobilePhone(){
        return Prefs.getString(MOBILE_PHONE,"");
    }

    public String getGender(){
        return Prefs.getString(GENDER,"");
    }

    public String getUserName(){
        return Prefs.getString(USER_NAME,"");
    }

    public String getEmail(){
        return Prefs.getString(EMAIL,"");
    }

    public String getFacebookId(){
        return Prefs.getString(FACEBOOK_ID,"");
    }

    public void setIsUser(boolean isUser){
        // Each setter persists immediately and replaces the previous value for its key.
        Prefs.putBoolean(IS_USER,isUser);
    }

    public void setName(String name){
        Prefs.putString(NAME,name);
    }

    public void setSurName(String surname){
        Prefs.putString(SUR_NAME,surname);
    }

    public void setMobilePhone(String mobilephone){
        Prefs.putString(MOBILE_PHONE,mobilephone);
    }

    public void setGender(String gender){
        Prefs.putString(GENDER,gender);
    }

    public void setUserName(String username){
        Prefs.putString(USER_NAME,username);
    }

    public void setEmail(String email){
        Prefs.putString(EMAIL,email);
    }

    public void setFacebookId(String facebookid){
        Prefs.putString(FACEBOOK_ID,facebookid);
    }

}
