package com.BridaRix.BeautyCamSelfieCameraEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the shot that SelfieCamera hands on in savedBitmap over the camera screen as it was
 * (bitmapmain), and opens the shot in Makeup.
 */
public class Display extends Activity {

	/**
	 * Shows both bitmaps SelfieCamera left in its static fields; if either is null, that ImageView
	 * stays empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display);
		((ImageView)findViewById(R.id.displaymain)).setImageBitmap(SelfieCamera.bitmapmain);
		((ImageView)findViewById(R.id.displayshot)).setImageBitmap(SelfieCamera.savedBitmap);
		findViewById(R.id.openmakeup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Makeup reads the photo from the file named by "path" and deletes the file once
				// it has decoded it.
				File file = new File(getCacheDir(), "shot.jpg");
				try {
					FileOutputStream out = new FileOutputStream(file);
					// Writing the shot to a file sends Makeup a short path instead of a whole
					// bitmap, which as an intent extra can pass the binder transaction limit.
					SelfieCamera.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
				} catch (IOException e) {
					Toast.makeText(getApplicationContext(), "Exception Happen" + e.toString(), Toast.LENGTH_SHORT).show();
					// Makeup is not opened when the file could not be written.
					return;
				}
				Intent intent = new Intent(Display.this, Makeup.class);
				intent.putExtra("path", file.getPath());
				startActivity(intent);
			}
		});
	}
}
