package com.elrilix.UTME2020.activation;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.next;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.elrilix.UTME2020.LoadingActivity;
import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.SplashActivity;
import com.elrilix.UTME2020.TestSupport;
import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.di.AppModule;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;
import co.paystack.android.PaystackSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The activation screens, reached as users reach them, with the licence check in force: the
 * licence server stand-in refuses every request, the billing stand-in answers unpaid unless a test
 * sets it paid, and no valid key is ever entered.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    static final String PIN = "ABCDE12345";
    /** A key this device's product key refuses (DataLayerTest checks it with the same id). */
    static final String WRONG_KEY = "ABCDEFGHIJKL";

    ApiServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(0, new File("src/main/assets/content"));
        System.setProperty(AppModule.BASE_URL_SETTING, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        User admin = new User("ada", 1, "Ada", "Obi", "ada@example.com", "08012345678", true, true);
        suspend(c -> EdUtmeDb.Companion.getDatabase(app).userDao().insertUser(admin, c));
    }

    @After
    public void tearDown() throws Exception {
        PaystackSdk.chargesPaid = false;
        server.close();
        System.clearProperty(AppModule.BASE_URL_SETTING);
        TestSupport.resetDatabase();
    }

    /** The returning admin's start: splash, loading, then home. */
    MainActivity home() throws Exception {
        Activity loading = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(loading instanceof LoadingActivity);
        MainActivity main = (MainActivity) next(loading);
        awaitAt(main, R.id.navigation_home);
        return main;
    }

    /** Home, then the drawer's activation entry: the activation options. */
    MainActivity options() throws Exception {
        MainActivity main = home();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        await(() -> drawer.getMenu().findItem(R.id.activation_navigation).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.activation_navigation, 0);
        awaitAt(main, R.id.navigation_activation_options);
        return main;
    }

    static NavController nav(Activity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment);
    }

    static void awaitAt(Activity main, int destination) throws InterruptedException {
        await(() -> nav(main).getCurrentDestination().getId() == destination);
    }

    static void click(Activity main, int id) throws InterruptedException {
        ((View) await(() -> main.findViewById(id))).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void type(Activity main, int id, String text) throws InterruptedException {
        ((EditText) await(() -> main.findViewById(id))).setText(text);
    }

    /** Waits for the error line to say something, and checks that it can be seen. */
    static String error(Activity main) throws InterruptedException {
        TextView errorTv = main.findViewById(R.id.errorTv);
        await(() -> errorTv.getText().length() > 0);
        assertEquals(View.VISIBLE, errorTv.getVisibility());
        return errorTv.getText().toString();
    }

    AppRepository appRepo() {
        return new AppRepository(app, new Gson());
    }

    String activationKey() throws Exception {
        return background(() -> appRepo().getActivationKey());
    }

    // A1: the options, from the drawer (shown while not activated), and each option's screen.
    @Test
    public void drawerEntryOpensTheOptionsAndEachOptionItsScreen() throws Exception {
        MainActivity main = options();
        click(main, R.id.option1);
        awaitAt(main, R.id.navigation_activation_pin);
        nav(main).popBackStack();
        click(main, R.id.option2);
        awaitAt(main, R.id.navigation_activation_key);
        nav(main).popBackStack();
        click(main, R.id.buyTv);
        awaitAt(main, R.id.navigation_purchase);
    }

    // A1: the locked screens' "Activate now" and the reminder open MainActivity on a deep link.
    @Test
    public void deepLinksOpenTheOptions() throws Exception {
        home();
        for (String link : new String[] {"https://app.example/activate", "https://vendor.example/activate"}) {
            Intent intent = new Intent(app, MainActivity.class)
                    .putExtra(MainActivity.EXTRA_DEEP_LINK, link)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            awaitAt(main, R.id.navigation_activation_options);
        }
    }

    // A2: a key is checked offline; a wrong one is refused and nothing is saved.
    @Test
    public void wrongKeyIsRefusedAndNotSaved() throws Exception {
        MainActivity main = options();
        click(main, R.id.option2);
        awaitAt(main, R.id.navigation_activation_key);
        type(main, R.id.pinEt, WRONG_KEY);
        click(main, R.id.submitBtn);
        assertEquals("Invalid Activation Key", error(main));
        assertEquals(R.id.navigation_activation_key, nav(main).getCurrentDestination().getId());
        assertEquals("", activationKey());
        assertTrue(server.received("user/activate").isEmpty());
    }

    // A3: the PIN goes to the licence server with the admin's phone and email; its refusal is shown.
    @Test
    public void pinIsSentAndTheServersRefusalShown() throws Exception {
        MainActivity main = options();
        click(main, R.id.option1);
        awaitAt(main, R.id.navigation_activation_pin);
        type(main, R.id.pinEt, PIN);
        click(main, R.id.submitBtn);
        assertEquals(ApiServer.REFUSAL, error(main));
        JsonObject sent = server.received("user/activate").get(0);
        assertEquals(PIN, sent.get("pin").getAsString());
        assertEquals(appRepo().getProductKey(), sent.get("productKey").getAsString());
        assertEquals("08012345678", sent.get("phoneNumber").getAsString());
        assertEquals("ada@example.com", sent.get("email").getAsString());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", activationKey());
    }

    // A3: with no connection, the SMS fallback opens a message with the pin and product key.
    @Test
    public void withoutConnectionTheSmsFallbackCarriesPinAndProductKey() throws Exception {
        MainActivity main = options();
        click(main, R.id.option1);
        awaitAt(main, R.id.navigation_activation_pin);
        server.close();
        type(main, R.id.pinEt, PIN);
        click(main, R.id.submitBtn);
        assertEquals("Please check your internet connection", error(main));
        AlertDialog dialog = (AlertDialog) await(ShadowDialog::getLatestDialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent sms = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:08000000000", sms.getDataString());
        assertEquals("ACTIVATE-ALLSCHOOL-" + PIN + "-" + appRepo().getProductKey(), sms.getStringExtra("sms_body"));
    }

    // A4: card payment; the billing stand-in answers unpaid and its error is shown.
    @Test
    public void unpaidCardShowsItsError() throws Exception {
        MainActivity main = portal();
        // an expiry of the month alone is refused, not read past its end
        pay(main, "12");
        assertEquals("Card expiry date is invalid", error(main));
        ((TextView) main.findViewById(R.id.errorTv)).setText("");
        pay(main);
        assertTrue(error(main).startsWith("Payment not completed"));
        assertTrue(server.received("user/activate").isEmpty());
        assertEquals(R.id.navigation_payment_portal, nav(main).getCurrentDestination().getId());
    }

    // A4: bank transfer details and the contact link for after paying.
    @Test
    public void bankTransferShowsDetailsAndTheContactLink() throws Exception {
        MainActivity main = options();
        click(main, R.id.option3);
        awaitAt(main, R.id.navigation_purchase);
        click(main, R.id.option3);
        awaitAt(main, R.id.navigation_payment_details);
        click(main, R.id.afterPayTv);
        Intent link = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://chat.example/contact", link.getDataString());
    }

    MainActivity portal() throws Exception {
        MainActivity main = options();
        click(main, R.id.option3);
        awaitAt(main, R.id.navigation_purchase);
        click(main, R.id.option1);
        awaitAt(main, R.id.navigation_payment_portal);
        return main;
    }

    /** Types a card as a user does (the screen meanwhile loads the admin) and taps Pay. */
    static void pay(Activity main) throws InterruptedException {
        pay(main, "1299");
    }

    static void pay(Activity main, String expiry) throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        type(main, R.id.cardEt, "4084084084084081");
        type(main, R.id.expDateEt, expiry);
        type(main, R.id.cvvEt, "408");
        click(main, R.id.payBtn);
    }

    // The rules

    // PIN: exactly 10 letters or digits; key: exactly 12, typed in capitals. Nothing else is sent or saved.
    @Test
    public void pinAndKeyFormatsAreCheckedBeforeAnythingIsSentOrSaved() throws Exception {
        MainActivity main = options();
        click(main, R.id.option1);
        awaitAt(main, R.id.navigation_activation_pin);
        for (String pin : new String[] {"ABCDE1234", "ABCDE123456", "ABCDE-1234"}) {
            type(main, R.id.pinEt, pin);
            click(main, R.id.submitBtn);
            assertTrue(pin, error(main).startsWith("Pin is incorrect"));
            ((TextView) main.findViewById(R.id.errorTv)).setText("");
        }
        nav(main).popBackStack();
        click(main, R.id.option2);
        awaitAt(main, R.id.navigation_activation_key);
        for (String key : new String[] {"ABCDEFGHIJK", "ABCDE-GHIJKL"}) {
            type(main, R.id.pinEt, key);
            click(main, R.id.submitBtn);
            assertTrue(key, error(main).startsWith("Activation Key is incorrect"));
            ((TextView) main.findViewById(R.id.errorTv)).setText("");
        }
        // typed in small letters and one too many: capitals, cut to 12, then checked against the product key
        type(main, R.id.pinEt, WRONG_KEY.toLowerCase() + "M");
        assertEquals(WRONG_KEY, ((EditText) main.findViewById(R.id.pinEt)).getText().toString());
        click(main, R.id.submitBtn);
        assertEquals("Invalid Activation Key", error(main));
        assertTrue(server.received("user/activate").isEmpty());
        assertEquals("", activationKey());
    }

    // A licence server refusing with an HTTP error: its message reaches the user, not "no internet".
    @Test
    public void refusalAsAnHttpErrorShowsTheServersMessage() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/api/", exchange -> {
            byte[] body = "{\"status\":false,\"message\":\"PIN already used\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        try {
            System.setProperty(AppModule.BASE_URL_SETTING,
                    "http://127.0.0.1:" + refusing.getAddress().getPort() + "/api/");
            MainActivity main = options();
            click(main, R.id.option1);
            awaitAt(main, R.id.navigation_activation_pin);
            type(main, R.id.pinEt, PIN);
            click(main, R.id.submitBtn);
            assertEquals("PIN already used", error(main));
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals("", activationKey());
        } finally {
            refusing.stop(0);
        }
    }

    // Paid by card, then refused by the licence server: the refusal is shown and nothing is activated.
    @Test
    public void paidThenRefusedLeavesTheAppUnactivated() throws Exception {
        PaystackSdk.chargesPaid = true;
        MainActivity main = portal();
        pay(main);
        assertEquals(ApiServer.REFUSAL, error(main));
        JsonObject sent = server.received("user/activate").get(0);
        assertFalse(sent.has("pin"));
        assertEquals("ada@example.com", sent.get("email").getAsString());
        assertEquals(appRepo().getProductKey(), sent.get("productKey").getAsString());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.navigation_payment_portal, nav(main).getCurrentDestination().getId());
        assertEquals("", activationKey());
    }
}
