/*
 * Base activity that picks the light or dark theme from a stored preference and can open the
 * navigation drawer screen.
 */
package com.Caltavia.Family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.Caltavia.Family.Activites.NavigationDrawerActivity;
import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.R;

public abstract class BaseActivity extends AppCompatActivity{
    protected void openNavigationDrawer(){
        final Intent intent = new Intent(getApplicationContext(), NavigationDrawerActivity.class);
        // CLEAR_TOP finishes any activities above an existing drawer activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.appear, R.anim.disappear);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme applies to the window; only mode 1 selects dark.
        setTheme(AppPrefs.getThemeMode(this) == 1 ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }
}
