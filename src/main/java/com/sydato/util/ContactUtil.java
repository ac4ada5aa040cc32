package com.sydato.util;

import android.content.Intent;
import android.net.Uri;

public class ContactUtil {
    /**
     * An intent that opens an e-mail to the given address.
     */
    public static Intent getEmailIntent(String address) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
    }
}
