/*
 * Holds a balance reply: the class adds a data wrapper to what ModelBase declares, and the wrapper
 * carries one double balance.
 */
package com.meltevo.artmaster.model;

public class UserBalance extends ModelBase {

    private ResponseDataEntity response_data;

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    public static class ResponseDataEntity {

        /**
         * A double, so an unset value reads as 0.0, and decimal amounts are binary approximations,
         * e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double user_balance;

        public void setUser_balance(double user_balance) {
            this.user_balance = user_balance;
        }

        public double getUser_balance() {
            return user_balance;
        }
    }
}
