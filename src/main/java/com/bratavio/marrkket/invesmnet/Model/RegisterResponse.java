/*
 * Extends the flag and message answer with the fields of a register or login reply, which Gson
 * fills by field name. LoginFragment stores the whole object as JSON.
 */
package com.bratavio.marrkket.invesmnet.Model;

/** The answer to register and login. */
public class RegisterResponse extends AddUserResponse {
    private String applicationgmail;
    private Data data;
    private String block_status;
    private String max_click;
    private String gcm_id;

    public String getApplicationgmail() {
        return applicationgmail;
    }

    public Data getData() {
        return data;
    }

    public String getBlock_status() {
        return block_status;
    }

    public String getMax_click() {
        return max_click;
    }

    public String getGcm_id() {
        return gcm_id;
    }

    /**
     * Nested data object; its unique_id is the user's UID.
     */
    public static class Data {
        private String unique_id;

        public String getUnique_id() {
            return unique_id;
        }
    }
}
