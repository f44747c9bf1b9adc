/*
 * Holds the signed-in artist's profile, with a setter for every field but getters only for the two
 * ids, phone, avatar URL and nickname. PersonalDataSetActivity reads it through CustomApplication,
 * changes fields in place and hands it back with setPersonalInfo.
 */
package com.meltevo.artmaster.model;

/**
 * Description: 当前登录的艺术家资料，登录时由 LoginModel 与 UserInfo 填写，以 JSON 存在首选项中。
 * id 是艺术家 id，user_id 是用户 id。
 */
public class PersonalInfo {

    /**
     * Both ids stay 0 until a setter runs; PersonalDataSetActivity sends user_id as the userId of
     * its profile request.
     */
    private int id;
    private int user_id;
    private String pay_code;
    private String mobile;
    private String user_phone;
    private String profile_image_url;
    private String real_name;
    private String job_title;
    private String user_sex;
    private String user_signature;
    private String user_birthday;
    /**
     * The avatar URL that the profile screen draws and replaces after a successful upload.
     */
    private String user_picurl;
    private String user_addess;
    /**
     * The profile screen fills this from the reply's user_name field.
     */
    private String user_nickName;
    private String user_contact;
    private String user_hobby;

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public void setUser_picurl(String user_picurl) {
        this.user_picurl = user_picurl;
    }

    public void setUser_addess(String user_addess) {
        this.user_addess = user_addess;
    }

    public void setUser_nickName(String user_nickName) {
        this.user_nickName = user_nickName;
    }

    public void setUser_contact(String user_contact) {
        this.user_contact = user_contact;
    }

    public void setUser_hobby(String user_hobby) {
        this.user_hobby = user_hobby;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_picurl() {
        return user_picurl;
    }

    public String getUser_nickName() {
        return user_nickName;
    }

}
