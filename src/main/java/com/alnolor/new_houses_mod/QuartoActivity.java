/*
 * Shows one image chosen by the number that MainActivity passes in, and offers the same options
 * menu and consent dialog as MainActivity, using the same preference file and key. onCreate reads
 * the extra, builds an asset path from assetPrefix and that number, and decodes it with
 * loadAssetBitmap.
 */
package com.alnolor.new_houses_mod;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

public class QuartoActivity extends AppCompatActivity {

private static final String KEY_DIALOG_SHOWN = "gdeprr_dialagshown";
public static final String CONSENT_PREFS = "gdeprr_myprefs";
String roomNumber;
/**
 * Put before the entry number in the asset name: entry "2" loads "Tphi6ofsd9/unjpqym42.jpg".
 */
String assetPrefix = "4";
	
// Function to save the consent status
private void saveConsent(boolean consent) {
	StartAppSDK.setUserConsent(QuartoActivity.this,
			"pas",
			System.currentTimeMillis(),
			consent);
	
	// Save in SharedPreferences
	SharedPreferences prefs = getSharedPreferences(CONSENT_PREFS, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean(KEY_DIALOG_SHOWN, true); // Mark that the dialog has been responded to
	editor.commit(); // Use commit()
}
	
@Override
public boolean onCreateOptionsMenu(Menu menu){
getMenuInflater().inflate(R.menu.tjij6e9rmeanna, menu);
return true;
}
	
private void showConsentDialog(final Runnable callback) {
	final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
	View dialogView = getLayoutInflater().inflate(R.layout.dialga_tjij6e9rgdeprr, null);
	dialog.setContentView(dialogView);
	
	Button okButton = dialogView.findViewById(R.id.okaYauvdu4nfxBatan);
	Button cancelButton = dialogView.findViewById(R.id.cancalmfqevecbvBatan);
	
	// The callback runs before saveConsent here, but this class only passes null from the menu, so
	// the order has no effect.
	okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.run(); // Execute the callback if it exists
				}
				saveConsent(true); // Save consent
				dialog.dismiss(); // Close the dialog
			}
		});
	
	cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.run(); // Execute the callback if it exists
				}
				saveConsent(false); // Save refusal
				dialog.dismiss(); // Close the dialog
			}
		});
    // Cancelling with a null callback stores nothing, so the dialog is still treated as
    // unanswered.
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.run(); // Run the callback on cancel
                    saveConsent(false); // Save cancellation as "no consent"
                }
            }
        });
	dialog.show(); // Show the dialog
}
	
@Override
	public void onBackPressed() {
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}
	
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_nyj57zcwquarto);
setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
Intent prevIntent = getIntent();
// Null if the activity was started without the extra; the path then ends in "4null.jpg", the asset
// fails to open and the image stays empty.
roomNumber = prevIntent.getStringExtra("Mmfqevecbvmam");
ImageView imgv = findViewById(R.id.imagViYauvdu4nfxBiga);
Bitmap bit = loadAssetBitmap(this, "Tphi6ofsd9/unjpqym" + assetPrefix + roomNumber + ".jpg");
imgv.setImageBitmap(bit);
imgv.setScaleType(ImageView.ScaleType.FIT_CENTER);
imgv.setAdjustViewBounds(true);
}
    /**
     * Returns null when the asset cannot be opened, after printing the stack trace, or when
     * BitmapFactory cannot decode the data.
     */
    public static Bitmap loadAssetBitmap(Context context, String filePath) {
        AssetManager assets = context.getResources().getAssets();

        InputStream stream = null;
        Bitmap bitmap = null;
        try
        {
            stream = assets.open(filePath);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();

        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }



@Override
public boolean onOptionsItemSelected(MenuItem item) {
// Same three menu actions as MainActivity; every branch returns true, so the event is always
// consumed.
switch (item.getItemId()) {

case R.id.acatYauvdu4nfxadas:
try {
showConsentDialog(null);
} catch (Exception eye) {
return true;
}
return true;

case R.id.acatYauvdu4nfxabat:
Uri webpage = Uri.parse(getString(R.string.abatYauvdu4nfxlanka));
Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
try {
startActivity(webIntent);
} catch (Exception eye) {
return true;
}
return true;

case R.id.acatYauvdu4nfxpravat:
webpage = Uri.parse(getString(R.string.palicamfqevecbvlanka));
webIntent = new Intent(Intent.ACTION_VIEW, webpage);
try {
startActivity(webIntent);
} catch (Exception eye) {
return true;
}
return true;

}
return true;

}

}
