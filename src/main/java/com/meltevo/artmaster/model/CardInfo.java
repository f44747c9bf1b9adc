/*
 * Holds the bank card details gathered while binding a card. They are set once in the constructor
 * and read only through getters. Because it is Serializable, it can go into an Intent or Bundle to
 * pass from one step to the next.
 */
package com.meltevo.artmaster.model;

import java.io.Serializable;

/**
 * Description: 绑卡时在各步骤间传递的银行卡信息
 */
public class CardInfo implements Serializable {

    private String bankCardNum;
    private String bankCardName;
    private String cardType;
    private String realName;
    private String userId;
    private String phoneNum;

    /**
     * Arguments are stored as given, nulls included, in this order: card number, bank name, card
     * type, real name, user id, phone.
     */
    public CardInfo(String bankCardNum, String bankCardName, String cardType, String realName, String userId, String phoneNum) {
        this.bankCardNum = bankCardNum;
        this.bankCardName = bankCardName;
        this.cardType = cardType;
        this.realName = realName;
        this.userId = userId;
        this.phoneNum = phoneNum;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
