/*
 * Holds one set of form values as plain text fields with getters and setters, plus three untyped
 * temp slots and a validateCode/validateId pair. Nothing is computed, parsed or validated. A new
 * instance from the implicit constructor has every field null, and each setter simply replaces the
 * stored reference.
 */
package com.dradador.gzpolice.bean;

public class FeedBackBean {

    private String guid;
    private String jyno;
    private String jytitle;
    private String jycontent;
    private String jyusername;
    private String jyuserphone;
    /**
     * Stored as a String, so no date format is enforced, and any comparison would be on text, not
     * time.
     */
    private String jydate;
    private String jyorgid;
    private String jyorgname;
    /**
     * isreply, ispublic and isdelect are Strings, not booleans, so they can also be null or any
     * other text; callers must decide how to read each value.
     */
    private String isreply;
    private String ispublic;
    private String isdelect;
    /**
     * temp1 to temp3 are typed Object, so their getters return whatever was stored, and a caller
     * has to check the type before casting.
     */
    private Object temp1;
    private Object temp2;
    private Object temp3;
    /**
     * Kept alongside validateId; nothing here checks that both are set together.
     */
    private String validateCode;
    private String validateId;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getJyno() {
        return jyno;
    }

    public void setJyno(String jyno) {
        this.jyno = jyno;
    }

    public String getJytitle() {
        return jytitle;
    }

    public void setJytitle(String jytitle) {
        this.jytitle = jytitle;
    }

    public String getJycontent() {
        return jycontent;
    }

    public void setJycontent(String jycontent) {
        this.jycontent = jycontent;
    }

    public String getJyusername() {
        return jyusername;
    }

    public void setJyusername(String jyusername) {
        this.jyusername = jyusername;
    }

    public String getJyuserphone() {
        return jyuserphone;
    }

    public void setJyuserphone(String jyuserphone) {
        this.jyuserphone = jyuserphone;
    }

    public String getJydate() {
        return jydate;
    }

    public void setJydate(String jydate) {
        this.jydate = jydate;
    }

    public String getJyorgid() {
        return jyorgid;
    }

    public void setJyorgid(String jyorgid) {
        this.jyorgid = jyorgid;
    }

    public String getJyorgname() {
        return jyorgname;
    }

    public void setJyorgname(String jyorgname) {
        this.jyorgname = jyorgname;
    }

    public String getIsreply() {
        return isreply;
    }

    public void setIsreply(String isreply) {
        this.isreply = isreply;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getIsdelect() {
        return isdelect;
    }

    public void setIsdelect(String isdelect) {
        this.isdelect = isdelect;
    }

    public Object getTemp1() {
        return temp1;
    }

    public void setTemp1(Object temp1) {
        this.temp1 = temp1;
    }

    public Object getTemp2() {
        return temp2;
    }

    public void setTemp2(Object temp2) {
        this.temp2 = temp2;
    }

    public Object getTemp3() {
        return temp3;
    }

    public void setTemp3(Object temp3) {
        this.temp3 = temp3;
    }

    public String getValidateId() {
        return validateId;
    }

    public void setValidateId(String validateId) {
        this.validateId = validateId;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
