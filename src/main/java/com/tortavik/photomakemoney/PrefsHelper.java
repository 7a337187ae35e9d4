package com.tortavik.photomakemoney;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper
{
    /**
    * Get the shared preferences for purchase state
    */
   public static SharedPreferences getPurchasePrefs(Context context)
   {
       // Private file "iab_prefs", holding the purchase_flag1 flag.
       return context.getSharedPreferences("iab_prefs", Context.MODE_PRIVATE);
   }
}
