package com.bratavio.marrkket.invesmnet.Model;

import java.util.List;
import java.util.Map;

/** A list answer (offers, notifications, help history, group): its rows as string maps. */
public class ListResponse extends AddUserResponse {
    private List<Map<String, String>> data;

    public List<Map<String, String>> getData() {
        return data;
    }
}
