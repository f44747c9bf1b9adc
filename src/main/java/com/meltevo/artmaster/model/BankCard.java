/*
 * Holds a card number and a brand string, set by constructor or setters. toString prints only
 * cardNum, so cardAffiliation never shows in its output, and a null number prints as
 * cardNum='null'.
 */
package com.meltevo.artmaster.model;

/**
 * Description: 银行卡模型
 */
public class BankCard {

	private String cardAffiliation;// 银行卡品牌
	private String cardNum;// 银行卡号

	public BankCard() {
		super();
	}

	public BankCard(String cardNum) {
		super();
		this.cardNum = cardNum;
	}

	public String getCardAffiliation() {
		return cardAffiliation;
	}

	public void setCardAffiliation(String cardAffiliation) {
		this.cardAffiliation = cardAffiliation;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	@Override
	public String toString() {
		return "BankCard{" + "cardNum='" + cardNum + '\'' + '}';
	}
}
