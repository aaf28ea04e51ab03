/*
 * Maps a stored theme index to one of twelve style resources and sets it on an activity, which
 * must happen before that activity inflates its layout. The index lives in a static field that
 * applyTheme refreshes from the "MyPrefs1" preferences on each call. The static preferences field
 * is shared with the other activities, which assign and read it directly.
 */
package com.IxsaRix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ThemeManager extends MainActivity{

    private static int themeNumber;
	static SharedPreferences preferences;
    /**
     * Finishes the activity and starts a new instance of its class; applyTheme in that instance
     * overwrites the index when the preference read succeeds.
     */
    public static void restartWithTheme(Activity context, int _themeNumber){
        themeNumber = _themeNumber;
        context.finish();
        context.startActivity(new Intent(context, context.getClass()));
    }

  public static void applyTheme(Activity context, Context context1)
  {
	  try{
		  preferences = context1.getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
		  // A missing key yields 0; a non-numeric value throws, is caught, and leaves the previous
		  // index in place.
		  themeNumber = Integer.parseInt(preferences.getString("themenumber", "0"));
		  System.out.println(" sTheme value =    "+themeNumber);
	  } catch(Exception e) {
		  System.out.println(" sTheme value =  none  "); 
	  }
	  
    int theme;
	  switch (themeNumber) {
		  // Any index outside 0 to 11, such as 12 or -1, falls back to AppTheme.
		  default:case 0: theme = R.style.AppTheme; break;
		  case 1: theme = R.style.AppTheme_blue; break;
		  case 2: theme = R.style.AppTheme_red; break;
		  case 3: theme = R.style.AppTheme_black; break;
		  case 4: theme = R.style.AppTheme_grey; break;
		  case 5: theme = R.style.AppTheme_green; break;
		  case 6: theme = R.style.AppTheme_yellow; break;
		  case 7: theme = R.style.AppTheme_purple; break;
		  case 8:theme = R.style.AppTheme_blue_green; break;
		  case 9:theme = R.style.AppTheme_blue_pink; break;
		  case 10: theme = R.style.AppTheme_blue_grey; break;
		  case 11: theme = R.style.AppTheme_brown; break;
      }

    context.setTheme(theme);
  }

}
