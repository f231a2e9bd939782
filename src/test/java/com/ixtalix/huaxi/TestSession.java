/*
 * Puts the app into a known session state for tests and performs account actions through the app's
 * own UserService rather than its screens. Every call is routed through answer, which hands the
 * service a listener and polls until onSuccess or onError has fired. The helper result builds on
 * answer and fails the test on an error. Codes the server side sends (captcha, SMS) are never
 * returned to the client, so they are fished out of the server log by regex. registerNew chains
 * these in the order the screens use: captcha key, captcha code, SMS request, registration, login.
 */
package com.ixtalix.huaxi;

import com.android.volley.RequestQueue;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.RSA;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Session helpers for tests: the Java app keeps its session in static Consts fields that outlive one test, so
 * each test starts from a cleared session; logins go through the app's own UserService against the backend
 * stand-in, and the codes the stand-in sends (SMS, image captcha) are read from its log.
 */
public final class TestSession {
    /** The stand-in's demo account (stubs/server/data.json), which has check-up reports. */
    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_PASSWORD = "hx123456";

    /**
     * The log is read relative to the working directory of the test run.
     */
    private static final Path LOG = Paths.get(System.getProperty("user.dir"), "stubs/server/gen/server.log");
    private static final Random RANDOM = new Random();

    private TestSession() {
    }

    /**
     * Forgets any session a previous test left in Consts and in the preferences. The app's one Volley queue outlives
     * a test too: answers still owed to an earlier test's screens are dropped, so none reaches them in this test.
     */
    public static void reset() {
        // The queue is a private static field of RequestManager, reached by reflection; it stays
        // null until something has created it.
        RequestQueue queue = ReflectionHelpers.getStaticField(RequestManager.class, "mRequestQueue");
        if (queue != null) {
            // The predicate accepts every request, so all pending ones are cancelled whatever
            // their tag.
            queue.cancelAll(request -> true);
        }
        UserService.clearUserInfo();
    }

    /** A mobile number no other test uses. */
    public static String newPhone() {
        // Always 11 digits: "139" plus the random number zero-padded to 8, for example 4217 gives
        // 13900004217.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** Binds the logged-in account to the identity through UserService.authentication; null on success. */
    public static String bindIdentity(String name, String idCard) {
        UserService service = new UserService();
        // Index 1 is the error message, so a null return means the service reported success.
        return (String) answer(l -> {
            service.setResultListener(l);
            service.authentication(name, idCard, "SCHX");
        })[1];
    }

    /**
     * Runs a service call with the listener given to it and waits for the answer: {result, null} on success,
     * {null, the error message} on an error. No answer fails the test.
     */
    public static Object[] answer(Consumer<OnResultListener> call) {
        // Arrays serve as mutable holders that the anonymous listener can write and the waiting
        // lambda can read. A success with a null result still counts as answered and yields {null,
        // null}.
        Object[] out = new Object[2];
        boolean[] answered = new boolean[1];
        call.accept(new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                out[0] = result;
                answered[0] = true;
            }

            @Override
            public void onError(String msg) {
                out[1] = msg;
                answered[0] = true;
            }
        });
        // Polls for up to 10 s; AppDriver.waitFor returns false when the flag never turns true.
        if (!AppDriver.waitFor(() -> answered[0], 10_000)) {
            throw new AssertionError("no answer from the stand-in");
        }
        return out;
    }

    /** As answer, for a call that must succeed: its result. */
    public static Object result(Consumer<OnResultListener> call) {
        // The returned value may be null when the service succeeds without a result.
        Object[] out = answer(call);
        if (out[1] != null) {
            throw new AssertionError(out[1]);
        }
        return out[0];
    }

    /** A valid 18-digit ID number (Chengdu, born 1990) that no other test uses. */
    public static String newIdCard() {
        String body = String.format("5101041990%02d%02d%03d", 1 + RANDOM.nextInt(12), 1 + RANDOM.nextInt(28), RANDOM.nextInt(1000));
        // The 17 digits are weighted, summed and taken modulo 11, and the remainder indexes the
        // check-character table. For body 51010419900101000 the sum is 144, and 144 % 11 = 1 picks
        // '0', so the number ends in 0.
        int[] power = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * power[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** Logs in through UserService.userLogin and waits for the answer; returns the server's message on failure. */
    public static String login(String phone, String password) {
        UserService service = new UserService();
        Object[] outcome = answer(l -> {
            service.setResultListener(l);
            service.userLogin(phone, password, null, null);
        });
        // An error message from the server is returned as it is.
        if (outcome[1] != null) {
            return (String) outcome[1];
        }
        // userLogin reports a plain success with no result. A non-null result here is what the
        // service passes when it wants the image captcha, which this helper does not fill in.
        if (outcome[0] != null) {
            return "captcha";
        }
        // A success that left no userId in Consts means no session was stored.
        return Consts.userId == null ? "no session" : null;
    }

    /** Logs in the demo account, failing the test if that does not work. */
    public static void loginDemo() {
        String error = login(DEMO_PHONE, DEMO_PASSWORD);
        if (error != null) {
            throw new AssertionError("demo login failed: " + error);
        }
    }

    /**
     * Registers a new account the way RegisterPhone and RegisterPassword do (captcha, SMS code, password) through
     * UserService, then logs it in; the account has no real-name binding. Returns its phone.
     */
    public static String registerNew(String password) {
        String phone = newPhone();
        UserService service = new UserService();
        // Asking for a captcha makes the server issue one under a fresh randomKey and log its
        // code.
        String key = (String) ((java.util.Map<?, ?>) result(l -> service.refreshAuthenticode(phone, l))).get("randomKey");
        String token;
        try {
            // The token encrypts the captcha code followed by the phone's last four digits
            // (substring(7) of an 11-digit number).
            token = RSA.getEncryptToken(captchaCode(key) + phone.substring(7));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Type 1 is passed as the SMS code type, and the reply map carries the userId the
        // registration must use.
        Object sent = result(l -> {
            service.setResultListener(l);
            service.getSecurityCode(phone, 1, token, key);
        });
        // RegisterPhone hands the userId of the code's owner on to RegisterPassword, which registers under it
        String userId = (String) ((java.util.Map<?, ?>) sent).get("userId");
        result(l -> {
            service.setResultListener(l);
            // The SMS code is read from the log only after getSecurityCode has answered, so the
            // line is already being written.
            service.userRegister(userId, password, password, smsCode(phone));
        });
        // Registration alone does not log in, so the new account is logged in explicitly.
        String error = login(phone, password);
        if (error != null) {
            throw new AssertionError("login after register failed: " + error);
        }
        return phone;
    }

    /** The latest SMS code the stand-in sent to the phone (waits for it to be logged). */
    public static String smsCode(String phone) {
        // The code is captured by group 1. Because lastMatch scans from the end, the newest code
        // wins when the phone has been sent more than one.
        return lastMatch("SMS " + Pattern.quote(phone) + " type=\\d+ code=(\\d+)");
    }

    /** The code of the image captcha issued under the random key. */
    public static String captchaCode(String randomKey) {
        return lastMatch("CAPTCHA " + Pattern.quote(randomKey) + " code=(\\w+)");
    }

    private static String lastMatch(String regex) {
        Pattern pattern = Pattern.compile(regex);
        final String[] found = new String[1];
        AppDriver.waitFor(() -> {
            try {
                List<String> lines = Files.readAllLines(LOG, StandardCharsets.UTF_8);
                // Scanning from the last line back returns the newest match, since the same phone
                // or key can appear several times in one run.
                for (int i = lines.size() - 1; i >= 0; i--) {
                    Matcher m = pattern.matcher(lines.get(i));
                    if (m.find()) {
                        found[0] = m.group(1);
                        return true;
                    }
                }
            } catch (IOException e) {
                // A log that cannot be read yet counts as no match, and polling retries until the
                // 5 s are up.
                return false;
            }
            return false;
        }, 5_000);
        if (found[0] == null) {
            throw new AssertionError("the stand-in logged no line matching " + regex);
        }
        return found[0];
    }
}
