/*
 * Base64-encodes the text's UTF-8 bytes; NO_WRAP keeps the result on one line.
 */
package com.briveren.Innomart.utility;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Encode {

    public String encrip(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
