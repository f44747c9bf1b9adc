/*
 * Wraps the answer for a single card: status and info from ModelBase, then response_data holding
 * one DefaultCardEntity. The card fields match those of BankCardModel.BankCardModelEntity by name
 * and type, but the classes are separate and this one has no toString.
 */
package com.meltevo.artmaster.model;

/**
 * Description: 默认卡Model
 */
public class DefaultBankcard extends ModelBase {

    private ResponseDataEntity response_data;

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    public static class ResponseDataEntity {

        /**
         * A single card, not a list. It may be null when the answer carries none, so check it
         * after checking response_data.
         */
        private DefaultCardEntity defaultCard;

        public void setDefaultCard(DefaultCardEntity defaultCard) {
            this.defaultCard = defaultCard;
        }

        public DefaultCardEntity getDefaultCard() {
            return defaultCard;
        }

        /**
         * Without a toString override, printing or logging this object shows the class name and
         * hash code rather than the card fields. cardId is an int, so an absent value reads as 0.
         */
        public static class DefaultCardEntity {

            private String realName;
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
        }
    }
}
