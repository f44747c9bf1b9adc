/*
 * Wraps a card-list answer: status and info from ModelBase, then response_data with a list of
 * BankCardModelEntity, one per card. Each entity has the same six fields as
 * DefaultBankcard.DefaultCardEntity, but the two types share no supertype, so moving a card
 * between them means copying field by field.
 */
package com.meltevo.artmaster.model;

import java.util.List;

/**
 * Description: 卡列表Model
 */
public class BankCardModel extends ModelBase {

    private ResponseDataEntity response_data;

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    public static class ResponseDataEntity {

        /**
         * The list field is named BankCardModel, like the outer class, so its accessors are
         * getBankCardModel and setBankCardModel. Renaming the field changes the key it maps to.
         */
        private List<BankCardModelEntity> BankCardModel;

        public void setBankCardModel(List<BankCardModelEntity> BankCardModel) {
            this.BankCardModel = BankCardModel;
        }

        public List<BankCardModelEntity> getBankCardModel() {
            return BankCardModel;
        }

        public static class BankCardModelEntity {
            private String realName;
            /**
             * cardId is an int, so a missing value reads as 0.
             */
            private int cardId;
            private String cardType;
            private String bankName;
            private String bankcardNo;
            private String cardStatus;

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setCardId(int cardId) {
                this.cardId = cardId;
            }

            public void setCardType(String cardType) {
                this.cardType = cardType;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public void setBankcardNo(String bankcardNo) {
                this.bankcardNo = bankcardNo;
            }

            public void setCardStatus(String cardStatus) {
                this.cardStatus = cardStatus;
            }

            public String getRealName() {
                return realName;
            }

            public int getCardId() {
                return cardId;
            }

            public String getCardType() {
                return cardType;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankcardNo() {
                return bankcardNo;
            }

            public String getCardStatus() {
                return cardStatus;
            }

            /**
             * Prints all six fields, including bankcardNo and realName in full. cardId shows as a
             * bare number and the string fields appear in single quotes, so a null one prints as
             * 'null'.
             */
            @Override
            public String toString() {
                return "BankCardModelEntity{" +
                        "realName='" + realName + '\'' +
                        ", cardId=" + cardId +
                        ", cardType='" + cardType + '\'' +
                        ", bankName='" + bankName + '\'' +
                        ", bankcardNo='" + bankcardNo + '\'' +
                        ", cardStatus='" + cardStatus + '\'' +
                        '}';
            }
        }
    }
}
