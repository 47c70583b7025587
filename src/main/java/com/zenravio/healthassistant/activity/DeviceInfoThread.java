/*
 * Registers the device with AccountManager on a background thread, using the TelephonyManager
 * device ID and the Build model with spaces removed. Any exception is printed and swallowed, so
 * registration failures stay silent.
 */
package com.zenravio.healthassistant.activity;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zenravio.commons.account.AccountManager;

final class DeviceInfoThread extends Thread
{
	DeviceInfoThread(HomeActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{		
		try 
		{
		   TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
	 	   String imei = tm.getDeviceId();  
	   	   String deviceType = Build.MODEL;
	   	   // Every space is removed, so a model such as "A B C" is sent as "ABC".
	   	   deviceType = deviceType.replace(" ", "");
  		   AccountManager.registerDevice(activity, imei, deviceType);	
		} 
		catch (Exception e)
	 	{
		  e.printStackTrace();		 
	 	}		
	}
	
	final HomeActivity activity;
}
