package com.rallanex.did.protocol.base;

import java.util.Map;

import lombok.Data;

/**
 * <p>Implements the TOC entity.</p>
 */
@Data
public class Toc {

    // The toc base information (id and version).
    protected TocBaseInfo tocBaseInfo = new TocBaseInfo();

    // The toc schema, kept as a json-like map.
    protected Map<String, Object> tocJsonSchema;

    // The meta data for the TOC. This contains the publisher, signature and timestamps.
    protected MetaData metaData = new MetaData();

    // Publisher, signature and creation/update timestamps of a TOC.
    @Data
    public static class MetaData {
        private String tocPublisher;
        private String tocSignature;
        private long created;
        private long updated;
    }

    // Shortcuts to the base information.
    public Integer getTocId() {
        // These shortcuts read from the current tocBaseInfo. If setTocBaseInfo was given null,
        // they throw NullPointerException.
        return tocBaseInfo.getTocId();
    }

    public void setTocId(Integer tocId) {
        tocBaseInfo.setTocId(tocId);
    }

    public Integer getTocVersion() {
        return tocBaseInfo.getTocVersion();
    }

    public void setTocVersion(Integer tocVersion) {
        tocBaseInfo.setTocVersion(tocVersion);
    }

    // Shortcuts to the meta data.
    public String getTocPublisher() {
        return metaData.getTocPublisher();
    }

    public void setTocPublisher(String tocPublisher) {
        metaData.setTocPublisher(tocPublisher);
    }

    public String getTocSignature() {
        return metaData.getTocSignature();
    }

    public void setTocSignature(String tocSignature) {
        metaData.setTocSignature(tocSignature);
    }

    /**
     * Unset timestamps read as 0, since created and updated are primitive longs.
     */
    public long getCreated() {
        return this.metaData.getCreated();
    }

    public void setCreated(long created) {
        this.metaData.setCreated(created);
    }

    public long getUpdated() {
        return this.metaData.getUpdated();
    }

    public void setUpdated(long updated) {
        this.metaData.setUpdated(updated);
    }

    /**
     * Returns the held object, not a copy, so changes made through it show in this TOC.
     */
    public TocBaseInfo getTocBaseInfo() {
        return tocBaseInfo;
    }

    public Map<String, Object> getTocJsonSchema() {
        return tocJsonSchema;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setTocBaseInfo(TocBaseInfo tocBaseInfo) {
        this.tocBaseInfo = tocBaseInfo;
    }

    /**
     * tocJsonSchema starts as null. The map passed in is stored as given.
     */
    public void setTocJsonSchema(Map<String, Object> tocJsonSchema) {
        this.tocJsonSchema = tocJsonSchema;
    }

    /**
     * Replacing the meta data changes what every metadata shortcut returns, since they all read
     * this field.
     */
    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }
}
