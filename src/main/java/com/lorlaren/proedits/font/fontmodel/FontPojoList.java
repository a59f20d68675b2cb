package com.lorlaren.proedits.font.fontmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the server's font list: url is the base that each entry's categoryName and the
 * ".jpg" or ".zip" suffix are appended to, result the entries. A key absent from the JSON leaves
 * its field null.
 */
public class FontPojoList {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("result")
    @Expose
    private List<Result> result;

    public String getUrl() {
        return url;
    }

    public List<Result> getResult() {
        return result;
    }
}
