/*
 * Sets up the shared emulator activity for this game by supplying its layout, view id and drawable
 * resources, then runs the inherited startup.
 */
package com.galraria.karateka;

import android.os.Bundle;

import com.galraria.karatekalib.KaratekaLibActivity;
import com.galraria.karatekalib.UIContainer;

public class KaratekaActivity extends KaratekaLibActivity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("OnCreate KaratekaActivity ");
		// These ids and the drawable preload must be set before super.onCreate, which inflates
		// R_layout_emulator and puts the GUI into the R_id_guiview container.
		R_layout_emulator = R.layout.emulator;
		R_id_guiview = R.id.guiview;
		int arrayOfRessources[] = new int[] {R.drawable.radio_left_ryan,R.drawable.radio_left_ryan_over, R.drawable.radio_right_ryan,R.drawable.radio_right_ryan_over, R.drawable.radio_middle_ryan, R.drawable.radio_middle_ryan_over, R.drawable.patch_ryan , R.drawable.jap_background, R.drawable.button_ryan, R.drawable.button_ryan_over};
		UIContainer.LoadRessource(this,arrayOfRessources);
		super.onCreate(savedInstanceState);
    }
}
