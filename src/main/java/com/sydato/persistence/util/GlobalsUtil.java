package com.sydato.persistence.util;

public class GlobalsUtil {
    /**
     * The open guide's id, -1 while none is open.
     */
    public static int GUIDE_ID = -1;
}
