/*
 * Holds a withdrawal reply as two sibling blocks, INFO and TRANSRET, each a nested class of
 * upper-case String fields with its own RET_CODE and ERR_MSG. INFO also carries TRX_CODE, VERSION,
 * DATA_TYPE and REQ_SN, and TRANSRET adds SETTLE_DAY. The blocks are set and read independently;
 * nothing here links their codes or checks any value.
 */
package com.meltevo.artmaster.model;

public class Withdraw {

    /**
     * Upper-case field names with matching setter and getter names such as getINFO, kept as
     * declared.
     */
    private INFOEntity INFO;
    private TRANSRETEntity TRANSRET;

    public void setINFO(INFOEntity INFO) {
        this.INFO = INFO;
    }

    public void setTRANSRET(TRANSRETEntity TRANSRET) {
        this.TRANSRET = TRANSRET;
    }

    public INFOEntity getINFO() {
        return INFO;
    }

    public TRANSRETEntity getTRANSRET() {
        return TRANSRET;
    }

    /**
     * Six Strings, none parsed or checked.
     */
    public static class INFOEntity {

        private String TRX_CODE;
        private String VERSION;
        private String DATA_TYPE;
        private String REQ_SN;
        /**
         * RET_CODE and ERR_MSG exist in both INFO and TRANSRET; a caller must pick which block's
         * code to read, since the two can differ and neither is derived from the other.
         */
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
     * Second block with its own RET_CODE and ERR_MSG plus SETTLE_DAY.
     */
    public static class TRANSRETEntity {

        private String RET_CODE;
        /**
         * SETTLE_DAY stays a plain string; no date parsing happens here.
         */
        private String SETTLE_DAY;
        private String ERR_MSG;

        public void setRET_CODE(String RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public void setSETTLE_DAY(String SETTLE_DAY) {
            this.SETTLE_DAY = SETTLE_DAY;
        }

        public void setERR_MSG(String ERR_MSG) {
            this.ERR_MSG = ERR_MSG;
        }

        public String getRET_CODE() {
            return RET_CODE;
        }

        public String getSETTLE_DAY() {
            return SETTLE_DAY;
        }

        public String getERR_MSG() {
            return ERR_MSG;
        }
    }
}
