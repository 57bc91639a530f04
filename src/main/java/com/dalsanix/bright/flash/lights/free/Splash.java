package com.dalsanix.bright.flash.lights.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity{
	protected volatile boolean _active = true;
	protected int _splashTime = 1500; 
	
	final Splash splashScreen = this;
	private Thread splashThread;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setContentView(R.layout.splash);
				
		// waits about two seconds, then opens the main menu
		splashThread = new Thread() {
			@Override
			public void run() {
				int waited = 0;
				try {
					// 20 sleeps of 100 ms give about 2000 ms in total.
					while(waited < 2000) { 
						sleep(100); 
						waited += 100; 
					}
				} catch(InterruptedException e) { 
				} finally { 
					// onDestroy clears _active, so a splash the user has left opens no menu.
					// Calling finish() keeps the splash off the back stack.
					if (_active) {
						finish();           				
						Intent intent = new Intent(splashScreen, MainActivity.class);
						startActivity(intent);
					}
					} 
				}};
			splashThread.start(); } 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		_active = false;
		splashThread.interrupt();
	}
}
