package com.bratavio.marrkket.invesmnet.CommonClass;

/** JSON keys of the server's answers. */
public class AppConstants {
    public static final String unique_id = "unique_id";
    public static final String block_status = "block_status";
    public static final String max_click = "max_click";
}
