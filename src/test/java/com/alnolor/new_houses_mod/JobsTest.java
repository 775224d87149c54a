package com.alnolor.new_houses_mod;

import static com.alnolor.new_houses_mod.AppStart.awaitSettings;
import static com.alnolor.new_houses_mod.AppStart.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import settingsserver.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The server answers with the file named after the requested app id, so copying this file
     * under its own name into the served folder lets the app's launch request be answered.
     */
    private static final Path SHIPPED = Paths.get("stubs/server/settingsserver/com.alnolor.new_houses_mod.txt");
    /**
     * Served folder shared by every test; serve() rewrites the file in it, and one test deletes
     * it.
     */
    private static Path folder;
    private static HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        folder = Files.createTempDirectory("settings");
        // The port is fixed, so binding fails if anything else already listens on
        // SettingsServer.PORT.
        server = SettingsServer.start(SettingsServer.PORT, folder);
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Before
    public void setUp() throws IOException {
        // Restores the reply that earlier tests rewrote or deleted; REPLACE_EXISTING is needed
        // because the file is already there from the second test onward.
        Files.copy(SHIPPED, folder.resolve(SHIPPED.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        StartAppSDK.appId = null;
        StartAppSDK.consent = null;
        StartAppAd.splashDisabled = StartAppAd.splashShown = StartAppAd.autoInterstitialDisabled = false;
        StartAppAd.secondsBetweenAds = StartAppAd.backPresses = 0;
    }

    private static void serve(String... lines) throws IOException {
        Files.write(folder.resolve(SHIPPED.getFileName()), Arrays.asList(lines));
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then; idle(0) runs
     * only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("gdeprr_myprefs", Context.MODE_PRIVATE);
    }

    /**
     * A dialog counts as the consent dialog if it has the OK button; with no dialog open, the call
     * on null throws.
     */
    private static Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.okaYauvdu4nfxBatan));
        return dialog;
    }

    /** Checks the open alert's title and text, then presses its OK button. */
    private static void pressOkOnAlert(String title, String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(text, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main looper before the caller checks its
        // effects.
        idle(0);
    }

    private static void assertAdSetupRan() {
        assertTrue(StartAppAd.splashShown);
        assertTrue(StartAppAd.autoInterstitialDisabled);
        // 61 is the interval the app hands to setAutoInterstitialPreferences.
        assertEquals(61, StartAppAd.secondsBetweenAds);
    }

    /**
     * Gives the main screen after its settings have arrived, and the picture screen opened for
     * house "2", so menu and back tests can run the same checks on both.
     */
    private List<Activity> bothScreens() throws Exception {
        Intent intent = new Intent(context, QuartoActivity.class).putExtra("Mmfqevecbvmam", "2");
        return Arrays.asList(awaitSettings(launch()), Robolectric.buildActivity(QuartoActivity.class, intent).setup().get());
    }

    @Test
    public void startShowsFiveHousesAndSetsUpTheAdSdk() throws Exception {
        MainActivity activity = awaitSettings(launch());
        assertEquals(context.getString(R.string.staratappamfqevecbvid), StartAppSDK.appId);
        assertTrue(StartAppAd.splashDisabled);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        int[] labels = {R.id.txtviYauvdu4nfxMada1, R.id.txtviYauvdu4nfxMada2, R.id.txtviYauvdu4nfxMada3,
                R.id.txtviYauvdu4nfxMada4, R.id.txtviYauvdu4nfxMada5};
        for (int n = 1; n <= 5; n++) {
            TextView label = activity.findViewById(labels[n - 1]);
            assertEquals("House " + n, label.getText().toString());
        }
    }

    @Test
    public void launchSettingsComeFromTheServer() throws Exception {
        MainActivity activity = awaitSettings(launch());
        List<String> lines = Files.readAllLines(SHIPPED);
        assertEquals(lines.get(1), activity.countryCode);
        assertEquals(lines.get(2), activity.urlLink);
        assertEquals(lines.get(3), activity.dialogTitle);
        assertEquals(lines.get(4), activity.dialogMessage);
        assertEquals(lines.get(5), activity.dialogLink);
    }

    @Test
    public void missingReplyOrSecondLineFallsBackToACountryOutsideTheList() throws Exception {
        serve("3");
        // A reply of only one line has no country line, so the fallback "0:US" is used.
        assertEquals("0:US", awaitSettings(launch()).countryCode);
        // With the file gone the server replies 404, which takes the same fallback.
        Files.delete(folder.resolve(SHIPPED.getFileName()));
        MainActivity activity = awaitSettings(launch());
        assertEquals("0:US", activity.countryCode);
        // A country starting with "0:" gets no consent dialog, and the ad setup runs straight
        // away.
        assertNull(ShadowDialog.getLatestDialog());
        assertAdSetupRan();
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void replyThatIsNotANumberFallsBackToACountryInTheList() throws Exception {
        serve("three", "0:US");
        MainActivity activity = awaitSettings(launch());
        // Because the first line is not a number, the served "0:US" is ignored and the fr-rFR
        // locale gives "1:FR", which does get the consent dialog.
        assertEquals("1:FR", activity.countryCode);
        assertEquals("", activity.dialogLink);
        consentDialog();
        // The splash waits until the consent dialog is answered.
        assertFalse(StartAppAd.splashShown);
    }

    @Test
    public void okOnTheLaunchConsentDialogRunsTheAdSetupAndStoresConsent() throws Exception {
        awaitSettings(launch());
        assertFalse(StartAppAd.splashShown);
        consentDialog().findViewById(R.id.okaYauvdu4nfxBatan).performClick();
        assertAdSetupRan();
        assertTrue(prefs().getBoolean("gdeprr_dialagshown", false));
        assertEquals(Boolean.TRUE, StartAppSDK.consent);
    }

    @Test
    public void cancelAndBackRefuseConsentAndRunTheAdSetup() throws Exception {
        for (boolean back : new boolean[] {false, true}) {
            // @Before runs once per test, so each round clears the stored answer and calls setUp
            // itself.
            prefs().edit().clear().commit();
            setUp();
            awaitSettings(launch());
            Dialog dialog = consentDialog();
            if (back) {
                dialog.onBackPressed();
                // Dialog cancel listeners run from a posted message, so the looper must run before
                // the effects can be seen.
                idle(0);
            } else {
                dialog.findViewById(R.id.cancalmfqevecbvBatan).performClick();
            }
            assertAdSetupRan();
            assertTrue(prefs().getBoolean("gdeprr_dialagshown", false));
            assertEquals(Boolean.FALSE, StartAppSDK.consent);
        }
    }

    @Test
    public void storedAnswerSkipsTheDialog() throws Exception {
        // With an answer already stored, launch skips the consent dialog and goes straight to the
        // ad setup.
        prefs().edit().putBoolean("gdeprr_dialagshown", true).commit();
        awaitSettings(launch());
        assertNull(ShadowDialog.getLatestDialog());
        assertAdSetupRan();
    }

    @Test
    public void messageDialogOpensTheMarketLink() throws Exception {
        MainActivity activity = awaitSettings(launch());
        consentDialog().findViewById(R.id.okaYauvdu4nfxBatan).performClick();
        // At 250 ms the consent dialog is still the latest; one millisecond more makes the message
        // alert due, so it appears just after 250 ms.
        idle(250);
        consentDialog();
        idle(1);
        pressOkOnAlert(activity.dialogTitle, activity.dialogMessage);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(activity.dialogLink, opened.getDataString());
    }

    @Test
    public void messageNeedsModeThreeAndAMarketLink() throws Exception {
        prefs().edit().putBoolean("gdeprr_dialagshown", true).commit();
        // First reply has a market link but mode "0", second has mode "3" but an https link;
        // neither may open a dialog, even after a full second.
        String[][] replies = {{"0", "1:FR", "l", "t", "x", "market://x"}, {"3", "1:FR", "l", "t", "x", "https://x"}};
        for (String[] reply : replies) {
            serve(reply);
            awaitSettings(launch());
            idle(1000);
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void noNetworkShowsTheNoInternetDialogAndOkCloses() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // awaitSettings is skipped here: without a network no request is made, so countryCode
        // would stay null and the wait would run its full 10 s.
        MainActivity activity = launch();
        pressOkOnAlert(context.getString(R.string.natinatYauvdu4nfxtatla), context.getString(R.string.natinatYauvdu4nfxtaxta));
        // OK on the no-internet alert finishes the main screen.
        assertTrue(activity.isFinishing());
        assertNull(activity.countryCode);
    }

    @Test
    public void eachButtonAndImageOpensItsHousePicture() throws Exception {
        MainActivity activity = awaitSettings(launch());
        // A button and an image for each house, in order; for i = 0..9, i / 2 + 1 gives the house
        // number, so indexes 8 and 9 both open house 5.
        int[] views = {R.id.batanYauvdu4nfx1, R.id.imagYauvdu4nfxBatan1, R.id.batanYauvdu4nfx2, R.id.imagYauvdu4nfxBatan2,
                R.id.batanYauvdu4nfx3, R.id.imagYauvdu4nfxBatan3, R.id.batanYauvdu4nfx4, R.id.imagYauvdu4nfxBatan4,
                R.id.batanYauvdu4nfx5, R.id.imagYauvdu4nfxBatan5};
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(QuartoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(i / 2 + 1), intent.getStringExtra("Mmfqevecbvmam"));
            QuartoActivity quarto = Robolectric.buildActivity(QuartoActivity.class, intent).setup().get();
            ImageView picture = quarto.findViewById(R.id.imagViYauvdu4nfxBiga);
            assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
            assertEquals(ImageView.ScaleType.FIT_CENTER, picture.getScaleType());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, quarto.getRequestedOrientation());
        }
    }

    @Test
    public void pictureThatCannotBeOpenedLeavesTheViewEmpty() {
        // House "9" has no picture: the view still holds a BitmapDrawable, but with a null bitmap.
        Intent intent = new Intent(context, QuartoActivity.class).putExtra("Mmfqevecbvmam", "9");
        QuartoActivity quarto = Robolectric.buildActivity(QuartoActivity.class, intent).setup().get();
        ImageView picture = quarto.findViewById(R.id.imagViYauvdu4nfxBiga);
        assertNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void menuConsentStoresTheAnswerOnBothScreens() throws Exception {
        for (Activity activity : bothScreens()) {
            prefs().edit().clear().commit();
            // The menu item opens the consent dialog even though the launch did not wait for an
            // answer.
            shadowOf(activity).clickMenuItem(R.id.acatYauvdu4nfxadas);
            // Cancel stores false and marks the question answered; OK then overwrites the consent
            // with true.
            consentDialog().findViewById(R.id.cancalmfqevecbvBatan).performClick();
            assertTrue(prefs().getBoolean("gdeprr_dialagshown", false));
            assertEquals(Boolean.FALSE, StartAppSDK.consent);
            shadowOf(activity).clickMenuItem(R.id.acatYauvdu4nfxadas);
            consentDialog().findViewById(R.id.okaYauvdu4nfxBatan).performClick();
            assertEquals(Boolean.TRUE, StartAppSDK.consent);
        }
    }

    @Test
    public void backOnTheMenuConsentDialogStoresNothing() throws Exception {
        for (Activity activity : bothScreens()) {
            // Cleared so a value left from the previous round cannot pass the null check.
            StartAppSDK.consent = null;
            shadowOf(activity).clickMenuItem(R.id.acatYauvdu4nfxadas);
            consentDialog().onBackPressed();
            idle(0);
            // Backing out of the menu dialog stores no answer; the flag was never written, since
            // the dialog shown at launch was not answered either.
            assertFalse(prefs().contains("gdeprr_dialagshown"));
            assertNull(StartAppSDK.consent);
        }
    }

    @Test
    public void aboutAndPrivacyOpenTheirPagesOnBothScreens() throws Exception {
        for (Activity activity : bothScreens()) {
            shadowOf(activity).clickMenuItem(R.id.acatYauvdu4nfxabat);
            Intent about = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, about.getAction());
            assertEquals(context.getString(R.string.abatYauvdu4nfxlanka), about.getDataString());
            shadowOf(activity).clickMenuItem(R.id.acatYauvdu4nfxpravat);
            Intent privacy = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, privacy.getAction());
            assertEquals(context.getString(R.string.palicamfqevecbvlanka), privacy.getDataString());
        }
    }

    @Test
    public void backTellsTheAdSdkThenClosesBothScreens() throws Exception {
        int presses = 0;
        for (Activity activity : bothScreens()) {
            activity.onBackPressed();
            assertEquals(++presses, StartAppAd.backPresses);
            assertTrue(activity.isFinishing());
        }
    }
}
