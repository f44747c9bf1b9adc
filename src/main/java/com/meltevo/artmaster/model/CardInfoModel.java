/*
 * Holds a two-part answer about one card: an INFOEntity part and a QCARDBINRSPEntity part, each
 * set from the key of the same name. It doesn't extend ModelBase and has no response_status, so
 * code that reads response_status from the other models doesn't apply here. Every leaf value is a
 * String and either part may be null, so callers check both before reading.
 */
package com.meltevo.artmaster.model;

/**
 * Description: 银行卡信息Model
 */
public class CardInfoModel {

    /**
     * Field and accessor names keep the upper-case spelling, as in getINFO and getQCARDBINRSP;
     * the field names are the JSON keys.
     */
    private INFOEntity INFO;
    /**
     * May be null when the answer lacks this part, independently of INFO.
     */
    private QCARDBINRSPEntity QCARDBINRSP;

    public void setINFO(INFOEntity INFO) {
        this.INFO = INFO;
    }

    public void setQCARDBINRSP(QCARDBINRSPEntity QCARDBINRSP) {
        this.QCARDBINRSP = QCARDBINRSP;
    }

    public INFOEntity getINFO() {
        return INFO;
    }

    public QCARDBINRSPEntity getQCARDBINRSP() {
        return QCARDBINRSP;
    }

    /**
     * Six upper-case String fields. REQ_SN, RET_CODE and the others are kept exactly as received,
     * with no trimming or code mapping here.
     */
    public static class INFOEntity {

        private String TRX_CODE;
        private String VERSION;
        private String DATA_TYPE;
        private String REQ_SN;
        private String RET_CODE;
        private String ERR_MSG;

        public void setTRX_CODE(String TRX_CODE) {
            this.TRX_CODE = TRX_CODE;
        }

        public void setVERSION(String VERSION) {
            this.VERSION = VERSION;
        }

        public void setDATA_TYPE(String DATA_TYPE) {
            this.DATA_TYPE = DATA_TYPE;
        }

        public void setREQ_SN(String REQ_SN) {
            this.REQ_SN = REQ_SN;
        }

        public void setRET_CODE(String RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public void setERR_MSG(String ERR_MSG) {
            this.ERR_MSG = ERR_MSG;
        }

        public String getTRX_CODE() {
            return TRX_CODE;
        }

        public String getVERSION() {
            return VERSION;
        }

        public String getDATA_TYPE() {
            return DATA_TYPE;
        }

        public String getREQ_SN() {
            return REQ_SN;
        }

        public String getRET_CODE() {
            return RET_CODE;
        }

        public String getERR_MSG() {
            return ERR_MSG;
        }
    }

    /**
     * Seven String fields, each stored exactly as its setter receives it.
     */
    public static class QCARDBINRSPEntity {

        private String ACCTNO;
        private String ISSNAME;
        private String ISSCODE;
        private String ISSID;
        /**
         * ISSIDLEN and the other values here are text, and string comparison orders "10" before
         * "9". Parse a value before comparing it as a number.
         */
        private String ISSIDLEN;
        private String CARDTYPE;
        private String BANKCODE;

        public void setACCTNO(String ACCTNO) {
            this.ACCTNO = ACCTNO;
        }

        public void setISSNAME(String ISSNAME) {
            this.ISSNAME = ISSNAME;
        }

        public void setISSCODE(String ISSCODE) {
            this.ISSCODE = ISSCODE;
        }

        public void setISSID(String ISSID) {
            this.ISSID = ISSID;
        }

        public void setISSIDLEN(String ISSIDLEN) {
            this.ISSIDLEN = ISSIDLEN;
        }

        public void setCARDTYPE(String CARDTYPE) {
            this.CARDTYPE = CARDTYPE;
        }

        public void setBANKCODE(String BANKCODE) {
            this.BANKCODE = BANKCODE;
        }

        public String getACCTNO() {
            return ACCTNO;
        }

        public String getISSNAME() {
            return ISSNAME;
        }

        public String getISSCODE() {
            return ISSCODE;
        }

        public String getISSID() {
            return ISSID;
        }

        public String getISSIDLEN() {
            return ISSIDLEN;
        }

        public String getCARDTYPE() {
            return CARDTYPE;
        }

        public String getBANKCODE() {
            return BANKCODE;
        }
    }
}
