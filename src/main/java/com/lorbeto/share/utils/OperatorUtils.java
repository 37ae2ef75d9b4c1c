/*
 * Reads telephony state to decide whether an operator is usable and which one the SIM belongs to.
 * getOperatorChannelId matches the start of getSimOperator against fixed codes and returns a
 * YgIChannelConst channel id. getOperatorName turns that id into a display name.
 * checkOperatorAvailability combines a non-empty operator code with the airplane-mode setting.
 */
package com.lorbeto.share.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.drateno.sdk.game.channel.YgIChannelConst;

/**
 * Operator, channel
 *
 */
public class OperatorUtils implements YgIChannelConst {

    /**
     * Check operator available:
     * SIM available and no airRplane mode
     */
    public static boolean checkOperatorAvailability(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A null or empty operator code fails the check, and so does airplane mode being on.
        String operator = tm.getSimOperator();
        return (((operator != null) && (operator.length() >= 1)) && !getAirplaneMode(context));
    }

    /**
     * Get operator channelId: 1 China Mobile, 2 China Telecom, 4 China Unicom, 0 otherwise
     */
    public static int getOperatorChannelId(Context context) {
        int nOperator = 0;
        TelephonyManager iPhoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = iPhoneManager.getSimOperator();
        // getSimOperator returns MCC plus MNC. Codes are matched only when a SIM is present, and
        // an unmatched code keeps 0.
        if (operator != null && operator.length() >= 1
                && iPhoneManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
                nOperator = CHANNEL_ID_cmcc;
            }
            else if (operator.startsWith("46001")) {
                nOperator = CHANNEL_ID_unicom;
            }
            else if (operator.startsWith("46003")) {
                nOperator = CHANNEL_ID_telecom;
            }
        }
        return nOperator;
    }

    /**
     * Returns null when the id matches none of the three cases, as with no SIM or an unlisted
     * code.
     */
    public static String getOperatorName(Context context) {
        String operatorName = null;
        int operaterType = getOperatorChannelId(context);

        switch (operaterType) {
            case CHANNEL_ID_unicom:
                operatorName = "中国联通";
                break;
            case CHANNEL_ID_cmcc:
                operatorName = "中国移动";
                break;
            case CHANNEL_ID_telecom:
                operatorName = "中国电信";
                break;
            default:
                break;
        }

        return operatorName;
    }

    @SuppressWarnings("deprecation")
	private static boolean getAirplaneMode(Context context) {
        // The default of 0 means a missing setting counts as off; only the value 1 counts as on.
        int isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
        return (isAirplaneMode == 1);
    }
}
