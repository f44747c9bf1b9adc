/*
 * Carries a user-profile reply in three levels. The outer object holds status and info strings and
 * a data wrapper, the wrapper holds one user_info record, and that record has eleven String fields
 * covering sex, signature, birthday, school, name, picture, address, phone, contact, hobby and job
 * title. Reaching a profile field takes getResponse_data().getUser_info(), and each step may be
 * null. Nothing converts or checks any value.
 */
package com.meltevo.artmaster.model;

public class UserInfo {

    /**
     * Status is a String here, as in OrderDetailModel and VerificationCodeModel but not
     * RegisterModel, where it is an int.
     */
    private String response_status;
    private String response_info;
    private ResponseDataEntity response_data;

    public void setResponse_status(String response_status) {
        this.response_status = response_status;
    }

    public void setResponse_info(String response_info) {
        this.response_info = response_info;
    }

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public String getResponse_status() {
        return response_status;
    }

    public String getResponse_info() {
        return response_info;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    /**
     * Wrapper with one record; getUser_info returns null if the record was never set.
     */
    public static class ResponseDataEntity {

        private UserInfoEntity user_info;

        public void setUser_info(UserInfoEntity user_info) {
            this.user_info = user_info;
        }

        public UserInfoEntity getUser_info() {
            return user_info;
        }

        /**
         * Flat profile record; every field is text stored exactly as given.
         */
        public static class UserInfoEntity {

            /**
             * user_sex is free text; no set of allowed values is enforced here.
             */
            private String user_sex;
            private String user_signature;
            /**
             * user_birthday stays an unparsed string; any date handling belongs to the caller.
             */
            private String user_birthday;
            private String user_school;
            private String user_name;
            /**
             * user_picurl is stored as given, with no URL check.
             */
            private String user_picurl;
            /**
             * Spelled user_addess: the field name is the JSON key.
             */
            private String user_addess;
            /**
             * user_phone and user_contact are separate fields; nothing here keeps them in step.
             */
            private String user_phone;
            private String user_contact;
            private String user_hobby;
            /**
             * Same name and type as job_title in Test.ResponseDataEntity.ArtistsEntity.
             */
            private String job_title;

            public void setUser_sex(String user_sex) {
                this.user_sex = user_sex;
            }

            public void setUser_signature(String user_signature) {
                this.user_signature = user_signature;
            }

            public void setUser_birthday(String user_birthday) {
                this.user_birthday = user_birthday;
            }

            public void setUser_school(String user_school) {
                this.user_school = user_school;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setUser_picurl(String user_picurl) {
                this.user_picurl = user_picurl;
            }

            public void setUser_addess(String user_addess) {
                this.user_addess = user_addess;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }

            public void setUser_contact(String user_contact) {
                this.user_contact = user_contact;
            }

            public void setUser_hobby(String user_hobby) {
                this.user_hobby = user_hobby;
            }

            public void setJob_title(String job_title) {
                this.job_title = job_title;
            }

            public String getUser_sex() {
                return user_sex;
            }

            public String getUser_signature() {
                return user_signature;
            }

            public String getUser_birthday() {
                return user_birthday;
            }

            public String getUser_school() {
                return user_school;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_picurl() {
                return user_picurl;
            }

            public String getUser_addess() {
                return user_addess;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public String getUser_contact() {
                return user_contact;
            }

            public String getUser_hobby() {
                return user_hobby;
            }

            public String getJob_title() {
                return job_title;
            }
        }
    }
}
