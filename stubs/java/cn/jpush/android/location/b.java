// Stand-in for the push SDK's location class b (the real SDK is not served): the cell towers from TelephonyManager, as cn.jpush.android.location.d uses them.
package cn.jpush.android.location;

import android.content.Context;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

final class b {
    private final TelephonyManager mTelephonyManager;

    b(Context context) {
        mTelephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** 当前能看到的全部基站 */
    JSONArray b() {
        JSONArray array = new JSONArray();
        List<CellInfo> cells = allCells();
        if (cells == null) {
            return array;
        }
        for (CellInfo cell : cells) {
            try {
                if (cell instanceof CellInfoGsm) {
                    CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
                    array.put(tower("gsm", id.getMcc(), id.getMnc(), id.getLac(), id.getCid(),
                            ((CellInfoGsm) cell).getCellSignalStrength().getDbm()));
                } else if (cell instanceof CellInfoWcdma) {
                    CellIdentityWcdma id = ((CellInfoWcdma) cell).getCellIdentity();
                    array.put(tower("wcdma", id.getMcc(), id.getMnc(), id.getLac(), id.getCid(),
                            ((CellInfoWcdma) cell).getCellSignalStrength().getDbm()));
                } else if (cell instanceof CellInfoLte) {
                    CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
                    array.put(tower("lte", id.getMcc(), id.getMnc(), id.getTac(), id.getCi(),
                            ((CellInfoLte) cell).getCellSignalStrength().getDbm()));
                } else if (cell instanceof CellInfoCdma) {
                    CellIdentityCdma id = ((CellInfoCdma) cell).getCellIdentity();
                    array.put(cdma(id.getSystemId(), id.getNetworkId(), id.getBasestationId(),
                            ((CellInfoCdma) cell).getCellSignalStrength().getDbm()));
                }
            } catch (JSONException e) {
            }
        }
        return array;
    }

    /** 当前登记的基站（只有一个） */
    JSONArray c() {
        JSONArray array = new JSONArray();
        CellLocation location;
        try {
            location = mTelephonyManager.getCellLocation();
        } catch (SecurityException e) {
            return array;
        }
        String operator = mTelephonyManager.getNetworkOperator();
        int mcc = -1;
        int mnc = -1;
        if (operator != null && operator.length() > 3) {
            mcc = Integer.parseInt(operator.substring(0, 3));
            mnc = Integer.parseInt(operator.substring(3));
        }
        try {
            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation) location;
                array.put(tower("gsm", mcc, mnc, gsm.getLac(), gsm.getCid(), 0));
            } else if (location instanceof CdmaCellLocation) {
                CdmaCellLocation cdma = (CdmaCellLocation) location;
                array.put(cdma(cdma.getSystemId(), cdma.getNetworkId(), cdma.getBaseStationId(), 0));
            }
        } catch (JSONException e) {
        }
        return array;
    }

    /** 是否能读到全部基站 */
    boolean e() {
        List<CellInfo> cells = allCells();
        return cells != null && !cells.isEmpty();
    }

    private List<CellInfo> allCells() {
        try {
            return mTelephonyManager.getAllCellInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static JSONObject tower(String type, int mcc, int mnc, int lac, int cid, int dbm) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("type", type);
        item.put("mcc", mcc);
        item.put("mnc", mnc);
        item.put("lac", lac);
        item.put("cid", cid);
        item.put("dbm", dbm);
        return item;
    }

    private static JSONObject cdma(int sid, int nid, int bid, int dbm) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("type", "cdma");
        item.put("sid", sid);
        item.put("nid", nid);
        item.put("bid", bid);
        item.put("dbm", dbm);
        return item;
    }
}
