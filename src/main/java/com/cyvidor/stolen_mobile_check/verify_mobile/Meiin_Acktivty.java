package com.cyvidor.stolen_mobile_check.verify_mobile;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's main (launcher) activity; Web_Act returns to it from any menu item.
 */
public class Meiin_Acktivty extends AppCompatActivity {
}
