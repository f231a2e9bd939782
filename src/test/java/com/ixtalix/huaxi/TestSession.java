package com.ixtalix.huaxi;

import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.RSA;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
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

    private static final Path LOG = Paths.get(System.getProperty("user.dir"), "stubs/server/gen/server.log");
    private static final Random RANDOM = new Random();

    private TestSession() {
    }

    /** Forgets any session a previous test left in Consts and in the preferences. */
    public static void reset() {
        UserService.clearUserInfo();
    }

    /** A mobile number no other test uses. */
    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** Binds the logged-in account to the identity through UserService.authentication; null on success. */
    public static String bindIdentity(String name, String idCard) {
        final String[] outcome = new String[1];
        UserService service = new UserService();
        service.setResultListener(new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = "";
            }

            @Override
            public void onError(String msg) {
                outcome[0] = msg;
            }
        });
        service.authentication(name, idCard, "SCHX");
        AppDriver.waitFor(() -> outcome[0] != null, 10_000);
        return "".equals(outcome[0]) ? null : outcome[0];
    }

    /** A valid 18-digit ID number (Chengdu, born 1990) that no other test uses. */
    public static String newIdCard() {
        String body = String.format("5101041990%02d%02d%03d", 1 + RANDOM.nextInt(12), 1 + RANDOM.nextInt(28), RANDOM.nextInt(1000));
        int[] power = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * power[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** Logs in through UserService.userLogin and waits for the answer; returns the server's message on failure. */
    public static String login(String phone, String password) {
        final String[] outcome = new String[1];
        UserService service = new UserService();
        service.setResultListener(new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = result == null ? "" : "captcha";
            }

            @Override
            public void onError(String msg) {
                outcome[0] = msg;
            }
        });
        service.userLogin(phone, password, null, null);
        AppDriver.waitFor(() -> outcome[0] != null, 10_000);
        if (!"".equals(outcome[0])) {
            return outcome[0];
        }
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
        final Object[] outcome = new Object[1];
        OnResultListener listener = new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = result == null ? "" : result;
            }

            @Override
            public void onError(String msg) {
                outcome[0] = new AssertionError("register " + phone + ": " + msg);
            }
        };
        UserService service = new UserService();
        service.setResultListener(listener);
        service.refreshAuthenticode(phone, listener);
        AppDriver.waitFor(() -> outcome[0] != null, 10_000);
        String key = (String) ((java.util.Map<?, ?>) check(outcome[0])).get("randomKey");
        outcome[0] = null;
        try {
            service.getSecurityCode(phone, 1, RSA.getEncryptToken(captchaCode(key) + phone.substring(7)), key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        AppDriver.waitFor(() -> outcome[0] != null, 10_000);
        // RegisterPhone hands the userId of the code's owner on to RegisterPassword, which registers under it
        String userId = (String) ((java.util.Map<?, ?>) check(outcome[0])).get("userId");
        outcome[0] = null;
        service.userRegister(userId, password, password, smsCode(phone));
        AppDriver.waitFor(() -> outcome[0] != null, 10_000);
        check(outcome[0]);
        String error = login(phone, password);
        if (error != null) {
            throw new AssertionError("login after register failed: " + error);
        }
        return phone;
    }

    private static Object check(Object outcome) {
        if (outcome instanceof AssertionError) {
            throw (AssertionError) outcome;
        }
        if (outcome == null) {
            throw new AssertionError("no answer from the stand-in");
        }
        return outcome;
    }

    /** The latest SMS code the stand-in sent to the phone (waits for it to be logged). */
    public static String smsCode(String phone) {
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
                for (int i = lines.size() - 1; i >= 0; i--) {
                    Matcher m = pattern.matcher(lines.get(i));
                    if (m.find()) {
                        found[0] = m.group(1);
                        return true;
                    }
                }
            } catch (IOException e) {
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
