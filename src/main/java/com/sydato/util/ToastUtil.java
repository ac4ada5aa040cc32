package com.sydato.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Shows the string as a short toast at the bottom of the screen, where the system places a
     * text toast.
     */
    public static void showToastBottom(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
