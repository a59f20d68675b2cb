/*
 * A plain data holder that Gson writes to and reads from JSON; each string field maps to the key
 * in its SerializedName annotation, and Expose keeps it for Gson set up to include only annotated
 * fields.
 */
package com.lorlaren.proedits.template;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of every content-server request: the platform, the app variant and the app
 * version.
 */
public class TemplateApiRequest {

    /**
     * A field left unset stays null, and Gson's default settings leave null fields out of the
     * output.
     */
    @SerializedName("os")
    @Expose
    private String os;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("versionNo")
    @Expose
    private String versionNo;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
