/*
 * Holds one record of real-name information: identity fields, two ID-card image URLs, and review
 * status, remark and times. Its fields are private, so callers read them only through the getters
 * shown.
 */
package com.nortanex.httpclient.model.response;

public class RealnameInfoResp {
    private Integer id;
    private Integer uid;
    private String name;
    private String cardno;
    private String idcardFrontUrl;
    private String idcardBackUrl;
    private Integer status;
    private String reviewRemark;
    private String submitTime;
    private String reviewTime;
    private boolean editable;

    public String getCardno() {
        return cardno;
    }

    public Integer getId() {
        return id;
    }

    public String getIdcardBackUrl() {
        return idcardBackUrl;
    }

    public String getIdcardFrontUrl() {
        return idcardFrontUrl;
    }

    public String getName() {
        return name;
    }

    public String getReviewRemark() {
        return reviewRemark;
    }

    /**
     * status is an Integer, so this can return null. Unboxing that result into an int would throw
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }
}
