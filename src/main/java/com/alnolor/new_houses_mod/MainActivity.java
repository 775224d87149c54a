/*
 * Shows a main screen of five numbered entries, each opening QuartoActivity with its number, and
 * on launch fetches a short text config from a server on a background thread. The worker reads the
 * device country and the server reply. It packs mode, link, title, message, message link and a
 * country flag into a Bundle and sends it through handler to the main thread. The handler copies
 * these into fields and calls applyConsentIfNeeded, whose callback starts the ad splash and, for
 * mode 3, posts dialogRunnable. With no active network only the offline dialog shows and the
 * worker never starts.
 */
package com.alnolor.new_houses_mod;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {
String urlLink;
/**
 * Filled on the main thread by handleMessage from the worker's Bundle; dialogRunnable reads
 * dialogTitle, dialogMessage and dialogLink after that.
 */
String dialogMessage;
String dialogLink;
/**
 * Null until onCreate assigns it on the main thread, which happens after the worker starts;
 * volatile makes that write visible to the worker's spin loop.
 */
volatile Handler handler = null;
String dialogTitle;
String countryCode;
/**
 * QuartoActivity uses the same preference file and key, so an answer given in either activity
 * stops the launch dialog from appearing again.
 */
private static final String KEY_DIALOG_SHOWN = "gdeprr_dialagshown";
public static final String CONSENT_PREFS = "gdeprr_myprefs";

// Function to save the consent status
private void saveConsent(boolean consent) {
	// Passes the answer and the current time to the ad SDK; only the fact that an answer was given
	// is stored locally, not the answer itself.
	StartAppSDK.setUserConsent(MainActivity.this,
			"pas",
			System.currentTimeMillis(),
			consent);
	
	// Save in SharedPreferences
	SharedPreferences prefs = getSharedPreferences(CONSENT_PREFS, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean(KEY_DIALOG_SHOWN, true); // Mark that the dialog has been responded to
	// commit() writes synchronously, so the flag is stored before the click handlers go on to run
	// the callback.
	editor.commit(); // Use commit()
}

// Function to show the consent dialog
private void showConsentDialog(final Runnable callback) {
	// Full-screen light theme without a title bar; the buttons come from the inflated consent
	// layout, so its ids must exist there.
	final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
	View dialogView = getLayoutInflater().inflate(R.layout.dialga_tjij6e9rgdeprr, null);
	dialog.setContentView(dialogView);
	
	Button okButton = dialogView.findViewById(R.id.okaYauvdu4nfxBatan);
	Button cancelButton = dialogView.findViewById(R.id.cancalmfqevecbvBatan);
	
	okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The answer is saved and passed to the ad SDK before the callback runs.
				saveConsent(true); // Save consent
				if (callback != null) {
					callback.run(); // Execute the callback if it exists
				}
				dialog.dismiss(); // Close the dialog
			}
		});
	
	cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveConsent(false); // Save refusal
				if (callback != null) {
					callback.run(); // Execute the callback if it exists
				}
				dialog.dismiss(); // Close the dialog
			}
		});
    // Cancelling, for example with the back key, counts as refusal only when a callback is given;
    // from the menu the callback is null and a cancel stores nothing.
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    saveConsent(false); // Save cancellation as "no consent"
                    callback.run(); // Run the callback on cancel
                }
            }
        });
	dialog.show(); // Show the dialog
}

// Function to check consent and execute appropriate logic
private void applyConsentIfNeeded(boolean showDialogOnLaunch, final Runnable callback) {
	// Check if consent has already been given or refused
	SharedPreferences prefs = getSharedPreferences(CONSENT_PREFS, Context.MODE_PRIVATE);
	// The flag is set by any answer, yes or no, and is never cleared in this code.
	boolean isDialogShown = prefs.getBoolean(KEY_DIALOG_SHOWN, false);
	
	// Once answered, the callback runs at once; the dialog appears only when the flag is unset and
	// showDialogOnLaunch is true. Example: first launch with "1:FR" shows the dialog, while "0:US"
	// runs the callback directly.
	if (isDialogShown) {
		// If dialog has been shown before, do not show again
		callback.run(); // Run code after the dialog
	} else {
		if (showDialogOnLaunch) {
			// Show the dialog if needed
			showConsentDialog(callback); // Run code after the dialog
		} else {
			// If consent is not required, execute callback directly
			callback.run(); // Run code directly
		}
	}
}
	
@Override
	public void onBackPressed() {
		// Hands the back event to the ad SDK before the normal back handling finishes the
		// activity.
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
getMenuInflater().inflate(R.menu.tjij6e9rmeanna, menu);
return true;
}

/**
 * The device country is looked up here; a match makes the flag prefix '1', which later decides
 * whether the launch consent dialog can appear.
 */
String[] countryCodes = {
	    "IT", "LV", "LT", "MC", "NO", "DK", "EE", "FI", "HR", "CY", "IE", "AT", "ME",
		"YT", "RE", "MF", "BG", "PL", "NC", "TF", "AI", "CZ", "BE", "FR","DE", "GR", "BM", "AX", "PM", "GL", "BL",
		"SI", "ES", "SE", "GB",  "GI", "HU", "PN", "SX", "AW", "CW", "SM", "VA", "JE", "GG", "GF", "GP", "TC", "IS", "LI",
		"EU", "AD", "MQ", "WF", "PF", "IO", "VG", "KY", "FK", "MS", "LU", "MT", "NL", "PT", "RO", "SK", "SH", "GS"
	};





/**
 * Builds a non-cancelable dialog from the server title and message; OK opens dialogLink with
 * ACTION_VIEW. Any exception while building or launching is swallowed, so nothing is shown or
 * opened in that case.
 */
final Runnable dialogRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                AlertDialog.Builder builder;
                // The Material alert theme is used only from API 21, where that platform theme
                // exists; older versions use the default builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(MainActivity.this,android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(MainActivity.this);
                }

                builder.setTitle(dialogTitle)
                .setCancelable(false)
                .setMessage(dialogMessage)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri webpage = Uri.parse(dialogLink);
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        try {
                            startActivity(webIntent);
                        } catch (Exception eye) {
                            return;
                        }
                    }
                }).show();
            } catch (Exception eye) {
                return;
            }
        }
    };

    /**
     * Runs on the main thread when there is no network; the dialog cannot be dismissed except by
     * OK, which finishes the activity.
     */
    final Runnable noInternetDialogRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(MainActivity.this,android.R.style.Theme_Material_Dialog_Alert);
                } else {
				builder = new AlertDialog.Builder(MainActivity.this);
                }

                builder
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(false)
                .setMessage(getString(R.string.natinatYauvdu4nfxtaxta))
                .setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setTitle(getString(R.string.natinatYauvdu4nfxtatla)).show();
            } catch (Exception eye) {
                return;
            }
        }
    };

@Override
protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The automatic splash is turned off here; showSplash is called later from the consent
    // callback, after the config has arrived.
    StartAppSDK.init(this,
                     getString(R.string.staratappamfqevecbvid), true);
    StartAppAd.disableSplash();
    // Runs on a separate thread because network I/O is not allowed on the Android main thread.
    final Runnable dataRunnable = new Runnable() {

            @Override
            public void run() {
                // Defaults kept when the request fails, throws or returns a non-200 code: mode 0
                // and empty strings, so no message dialog follows.
                int mode = 0;
                String countryValue;
                String title = "";
                String message= "";
                String messageLink = "";
                String link = "";
                String appId = getString(R.string.apapamfqevecbvid);
                // getLocales() exists only from API 24; older versions read the single locale
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    countryValue = getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
				countryValue = getResources().getConfiguration().locale.getCountry();
                }

                List<String> countryCodeList = Arrays.asList(countryCodes);
                boolean isCountryInList = countryCodeList.contains(countryValue);
                // Example: locale country "DE" gives "1:DE", "US" gives "0:US", and an empty
                // country gives "0:"; the handler only checks the first character.
                countryValue = (isCountryInList ? "1" : "0") + ":" + countryValue;

                try { 
                    // The app id is sent as the query parameter i.
                    URL url = new URL(getString(R.string.miaifamfqevecbvlanka) + "?i=" + appId);

                    HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();

                    urlcon.connect();

                    // Only a 200 response has its body read; any other code disconnects and keeps
                    // the defaults.
                    if  (urlcon.getResponseCode() == 200) {

                        // Line 0: mode, line 1: consent flag and country, lines 2-5: dialog data
                        try {      
                            int k = 0;
                            // Slots are prefilled with "" so lines the server did not send read as
                            // empty rather than null; the loop reads at most 11 lines.
                            String[] data= new String[14];
                            for (int i = 0; i < 14; i++) {
                                data[i] = "";
                            }
                            BufferedReader in = new BufferedReader( new InputStreamReader(urlcon.getInputStream()));

                            String line;

                            while (((line = in.readLine()) != null) & (k<11)) {
                                data[k] = line;
                                k += 1;
                            }

                            // parseInt throws on a blank or non-numeric first line; the outer
                            // catch then keeps mode 0, and countryValue stays the locale value
                            // because the override below is skipped.
                            mode = Integer.parseInt(data[0]);
                            // A non-empty second line from the server replaces the locale-based
                            // value, so its first character decides whether the consent dialog
                            // can show.
                            if (!data[1].isEmpty()) {
                                countryValue = data[1];
                            }

                            // For mode 0, link, title and both message fields stay empty even if
                            // the server sent them.
                            if (mode != 0) {
                                link = data[2];
                                title = data[3];
                                message = data[4];
                                messageLink = data[5];
                            }
                        } finally {
                            urlcon.disconnect();
                        }
                    } else {
                        urlcon.disconnect();
                    }
                } catch (Exception eye) {
                }
		// Spins until the main thread assigns handler, which onCreate does right after starting
		// this thread.
		while (handler == null) {}
        // The Bundle keys here must match the ones read in handleMessage; an unknown key there
        // gives null or 0.
        Message msg = handler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("Yauvdu4nfxdtaxta", message);
                b.putString("Yauvdu4nfxdlank", messageLink);
                b.putString("Yauvdu4nfxgdeprrkara", countryValue);
                b.putString("Yauvdu4nfxulanak", link);
                b.putInt("Yauvdu4nfxonmadda", mode);
                b.putString("Yauvdu4nfxdttatl", title);

                msg.setData(b);
                handler.sendMessage(msg);
            }
        };
    ConnectivityManager conMgr = (ConnectivityManager)getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network skips the fetch entirely, so the consent, splash and message steps in
    // the handler never run on this launch.
    if (conMgr.getActiveNetworkInfo() != null) {
        new Thread(dataRunnable).start();
    } else {
        noInternetDialogRunnable.run();
    }

    // Created on the main thread with the no-argument constructor, so it binds to the main Looper
    // and handleMessage runs on the UI thread.
    handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                Bundle b= msg.getData();
                final int mode = b.getInt("Yauvdu4nfxonmadda");

                dialogTitle=b.getString("Yauvdu4nfxdttatl");
                dialogMessage=b.getString("Yauvdu4nfxdtaxta");
                dialogLink=b.getString("Yauvdu4nfxdlank");
                urlLink=b.getString("Yauvdu4nfxulanak");
                countryCode= b.getString("Yauvdu4nfxgdeprrkara");
		// charAt(0) always has a character: countryCode is either the locale value with its "0:"
		// or "1:" prefix, or a server line already checked to be non-empty.
		applyConsentIfNeeded(countryCode.charAt(0) == '1', new Runnable() {
        @Override
        public void run() {
            // Splash, interstitial settings and the optional message dialog all wait until the
            // consent dialog is answered or skipped.
            StartAppAd.showSplash(MainActivity.this, savedInstanceState,new SplashConfig().setTheme(SplashConfig.Theme.OCEAN) 
            );
                StartAppAd.disableAutoInterstitial();
      
                StartAppAd.setAutoInterstitialPreferences(
				new AutoInterstitialPreferences().setSecondsBetweenAds(61));

                // dialogLink defaults to "" rather than null when the server sends nothing.
                // Example: mode 3 with a link starting "mark" posts the dialog; mode 1, or a link
                // starting "http", shows nothing.
                if (mode == 3 & dialogLink.startsWith("mark")) {
                    // The dialog is posted 251 ms later on the main Looper.
                    new Handler().postDelayed(dialogRunnable, 251);
                }
        }
    });
	}
};





// Views are looked up only after this call, since findViewById needs the layout in place.
setContentView(R.layout.activity_main);



    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

////////////////////////
////////////////////////
/////First Button///////
////////////////////////
////////////////////////

final Button btna1 = findViewById(R.id.batanYauvdu4nfx1);
final ImageButton img1 = findViewById(R.id.imagYauvdu4nfxBatan1);
TextView txti1 = findViewById(R.id.txtviYauvdu4nfxMada1);

    // The button and the image both start QuartoActivity with the entry number as a string extra,
    // which QuartoActivity appends to its asset file name; entries 2 to 5 repeat this pattern.
    btna1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent startIntent = new Intent(getApplicationContext(), QuartoActivity.class);
                startIntent.putExtra("Mmfqevecbvmam", "1");
                startActivity(startIntent);
            }
        });

// Label is the shared resource string followed by a space and the entry number, for example "… 1".
txti1.setText(getString(R.string.atatmfqevecbvmada) + " 1");

img1.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent startIntent = new Intent(getApplicationContext(), QuartoActivity.class);
            startIntent.putExtra("Mmfqevecbvmam", "1");
            startActivity(startIntent);
        }
    });

////////////////////////
////////////////////////
/////Second Button///////
////////////////////////
////////////////////////

final Button btna2 = findViewById(R.id.batanYauvdu4nfx2);
final ImageButton img2 = findViewById(R.id.imagYauvdu4nfxBatan2);
TextView txti2 = findViewById(R.id.txtviYauvdu4nfxMada2);

// Same as entry 1 with extra "2", so QuartoActivity loads the second image.
btna2.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent startIntent = new Intent(getApplicationContext(), QuartoActivity.class);
            startIntent.putExtra("Mmfqevecbvmam", "2");
            startActivity(startIntent);
        }
    });

txti2.setText(getString(R.string.atatmfqevecbvmada) + " 2");

img2.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent startIntent = new Intent(getApplicationContext(), QuartoActivity.class);
            startIntent.putExtra("Mmfqevecbvmam", "2");
            startActivity(startIntent);
        }
    });

////////////////////////
////////////////////////
/////Third Button///////
////////////////////////
////////////////////////

final Button btna3 = findViewById(R.id.batanYauvdu4nfx3);
final ImageButton img3 = findViewById(R.id.imagYauvdu4nfxBatan3);
TextView txti3 = findViewById(R.id.txtviYauvdu4nfxMada3);

btna3.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent startIntent = new Intent(getApplicationContext(), QuartoActivity.class);
            startIntent.putExtra("Mmfqevecbvmam", "3");
            startActivity(startIntent);
        }
    });

txti3.setText(getString(R.string.atatmfqevecbvmada) + " 3");

img3.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent startIntent = new Intent(getApplicationContext(), QuartoActivity.class);
            startIntent.putExtra("Mmfqevecbvmam", "3");
            startActivity(startIntent);
        }
    });

////////////////////////
////////////////////////
/////Fourth Button///////
////////////////////////
////////////////////////

final Button btna4 = findViewById(R.id.batanYauvdu4nfx4);
final ImageButton img4 = findViewById(R.id.imagYauvdu4nfxBatan4);
TextView txti4 = findViewById(R.id.txtviYauvdu4nfxMada4);

btna4.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent startIntent = new Intent(getApplicationContext(), QuartoActivity.class);
            startIntent.putExtra("Mmfqevecbvmam", "4");
            startActivity(startIntent);
        }
    });

txti4.setText(getString(R.string.atatmfqevecbvmada) + " 4");

img4.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent startIntent = new Intent(getApplicationContext(), QuartoActivity.class);
            startIntent.putExtra("Mmfqevecbvmam", "4");
            startActivity(startIntent);
        }
    });

////////////////////////
////////////////////////
/////Fifth Button///////
////////////////////////
////////////////////////

final Button btna5 = findViewById(R.id.batanYauvdu4nfx5);
final ImageButton img5 = findViewById(R.id.imagYauvdu4nfxBatan5);
TextView txti5 = findViewById(R.id.txtviYauvdu4nfxMada5);

// Last entry, extra "5"; a sixth entry would need its own layout ids and an asset with that
// number.
btna5.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent startIntent = new Intent(getApplicationContext(), QuartoActivity.class);
            startIntent.putExtra("Mmfqevecbvmam", "5");
            startActivity(startIntent);
        }
    });

txti5.setText(getString(R.string.atatmfqevecbvmada) + " 5");

img5.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent startIntent = new Intent(getApplicationContext(), QuartoActivity.class);
            startIntent.putExtra("Mmfqevecbvmam", "5");
            startActivity(startIntent);
        }
    });

}

@Override
public boolean onOptionsItemSelected(MenuItem item) {

// Every branch returns true, including after a failure, so the menu event is always consumed here.
switch (item.getItemId()) {

case R.id.acatYauvdu4nfxadas:
try {
// Lets the user change their answer later; the new value goes to the ad SDK through saveConsent.
showConsentDialog(null);
} catch (Exception eye) {
return true;
}
return true;


case R.id.acatYauvdu4nfxabat:
Uri webpage = Uri.parse(getString(R.string.abatYauvdu4nfxlanka));
Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
// The catch covers the case where no app can handle the link, such as ActivityNotFoundException.
try {
startActivity(webIntent);
} catch (Exception eye) {
return true;
}
return true;

case R.id.acatYauvdu4nfxpravat:
// Same flow as the entry above, with a different link resource; the variables declared in the
// earlier case are reused.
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
