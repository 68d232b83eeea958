/*
 * Holds one query pair rendered as "key=value"; a null value renders empty, so ("b", null) gives
 * "b=".
 */
package com.quasarix.comobity.comunication.net.nethelper;

public class QueryParam {
    private String key;
    private String value;

    public QueryParam(String key, Object value) {
        this.key = key;
        this.value = value==null?"":value.toString();
    }

    public String getParam() {
        return key + "=" + value;
    }
}
