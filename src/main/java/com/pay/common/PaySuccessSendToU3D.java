/*
 * Adds a grant to the pending total and then tells the game the whole pending total, not just this
 * grant.
 */
package com.pay.common;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * Hands granted coins to the game: they are kept in CoinsTmp until the game takes them, and the
 * pending total is sent to the Unity GameObject "PayManager" by its method "OnCoinsGranted".
 */
public class PaySuccessSendToU3D {
	public static void SendCoinsToU3dByPay(String coins, Context context) {
		// parseInt throws NumberFormatException on a non-numeric string, before anything is stored
		// or sent.
		CoinsTmp.addCoinsTmp(context, Integer.parseInt(coins));
		UnityPlayer.UnitySendMessage("PayManager", "OnCoinsGranted",
				String.valueOf(CoinsTmp.getCoinsTmp(context)));
	}
}
