/*
 * Gson target for the login answer: the user's id and token.
 */
package com.telralia.library.dto;

public class LoginResponse {
    public Data data;

    public static class Data {
        public String user_id;
        public String token;
    }
}
