/*
 * Runs the SDK end to end the way a game would, inside a Robolectric test. It sets up the shared
 * Config and screen checks, then starts RealNameManager against an in-memory provider. It then
 * calls each RealNameRepository request in turn and prints what reaches the game's callbacks. The
 * status reads placed right after a request rely on the provider having answered within that call,
 * which the repository tests also assume.
 */
package com.lanvelor.fn.common.realname.example;

import android.app.Activity;
import android.os.Looper;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.RealNameCallback;
import com.lanvelor.fn.common.realname.core.RealNameRepository;
import com.lanvelor.fn.common.realname.core.RealNameStyle;
import com.lanvelor.fn.common.realname.server.InMemoryRealNameServer;
import com.mellavio.utils.Config;
import com.mellavio.utils.ScreenAdapterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game's part: a plain Activity that starts the SDK against the in-memory real-name
 * server and prints each result. Run it with mvn -B test -Dtest=RealNameExample.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameExample {

    /** Prints what the SDK hands the game's callback. */
    static class Printer<T> implements RealNameCallback<T> {
        /**
         * Label put in front of every printed line; repeated requests share a label, so their
         * output is told apart only by order.
         */
        private final String call;
        /**
         * Turns a result into printable text; it is applied only in onResult, so it never sees a
         * failure.
         */
        private final Function<T, Object> show;

        Printer(String call, Function<T, Object> show) {
            this.call = call;
            this.show = show;
        }

        @Override
        public void onStart() {
            System.out.println(call + ": started");
        }

        @Override
        public void onResult(T result) {
            System.out.println(call + ": " + show.apply(result));
        }

        @Override
        public void onFailure(int code, String message) {
            // Refused requests end here, such as the empty-name authenticate, which prints the
            // provider's code and message instead of a result.
            System.out.println(call + ": failed " + code + " " + message);
        }
    }

    @Test
    public void run() {
        // Routes android.util.Log output to standard out, so SDK logging appears between the
        // printed lines.
        ShadowLog.stream = System.out;
        // Builds an Activity and drives it through create, start and resume, giving the SDK a live
        // window to work with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only username, suid and sext are set here, as ConfigTest checks; other Config fields
        // keep their values.
        Config.SetupConfig("player1", "10001", "ext");
        System.out.println("config: " + Config.username + " " + Config.suid + " " + Config.sext);
        ScreenAdapterUtil.AndriodPSetting(activity);
        ScreenAdapterUtil.hasNotchInScreen(activity);
        // The notch check posts its work to the main looper, so the looper must be idled before
        // isNotchInScreen is read, or the print shows the value from before the check.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("notch: " + Config.isNotchInScreen);

        InMemoryRealNameServer server = new InMemoryRealNameServer();
        // Entry 0 is empty, so getMessage(0) later prints the built-in default for index 0, while
        // entry 1 prints as given.
        server.messages.add("");
        server.messages.add("Welcome back");
        // Type 0 selects DefaultRealNameInfo, as the repository test checks.
        RealNameManager.getInstance().init(activity, 0, "CN", server);
        // A tag of "1" goes out as is_visitor with later requests; the is_visitor print below
        // shows it.
        RealNameManager.getInstance().setTempTag("1");
        RealNameRepository repo = RealNameRepository.getInstance();
        // The lambda reads the repository rather than the info it is handed; after login_init this
        // is the provider's max_play_time, 90 here, not the default 180.
        repo.initRealName(activity, new Printer<>("initRealName", info -> "max play time " + repo.getMaxPlayTime()));

        // An empty name is refused, so only onFailure runs and the authentication state stays as
        // it was.
        repo.authenticate(activity, "", "110101199001011234", new Printer<>("authenticate", r -> r.message));
        // Puts a birth date twelve years before today at characters 6 to 13 of an 18-character
        // number, so the holder is a minor whatever day this runs.
        String minorId = "110101" + LocalDate.now().minusYears(12).format(DateTimeFormatter.BASIC_ISO_DATE) + "0021";
        repo.authenticate(activity, "Han Meimei", minorId, new Printer<>("authenticate", r -> r.message));
        System.out.println("is_visitor sent: " + server.lastParams.get("is_visitor"));
        // Read after the minor's authentication, so this prints authenticated true, minor true,
        // adult false.
        System.out.println("authenticated " + repo.isAuthenticated() + ", minor " + repo.isMinor() + ", adult " + repo.isAdult());

        repo.examineAuthentication(activity, new Printer<>("examineAuthentication", a -> "minor flag " + a.minorFlag));
        repo.fetchChargeStatus(activity, new Printer<>("fetchChargeStatus", s -> s));
        // The second call is answered from the charge status already held, so no new login_init
        // request is made, as the repository test checks.
        repo.fetchChargeStatus(activity, new Printer<>("fetchChargeStatus", s -> s));
        // 30 is within the provider's minor limit of 50 and is allowed; 600 is above it and is
        // refused with a reason.
        repo.checkCharge(activity, 30, new Printer<>("checkCharge 30", c -> c.allowed + " " + c.message));
        repo.checkCharge(activity, 600, new Printer<>("checkCharge 600", c -> c.allowed + " " + c.message));

        System.out.println("isShowKefu: " + repo.isShowKefu());
        repo.showKefu();
        // Counts the rn_show_kefu requests the provider received; the showKefu call just above
        // sends one.
        System.out.println("showKefu requests: " + server.requests.get("rn_show_kefu"));
        System.out.println("message 0: " + repo.getMessage(0));
        System.out.println("message 1: " + repo.getMessage(1));

        RealNameStyle style = new RealNameStyle();
        // Loads style set 3 for the type given to init; the hex prints show the colours as ARGB
        // ints.
        style.loadStyle(activity, 3);
        System.out.println("style rn_title_text_color: " + Integer.toHexString(style.getValue("rn_title_text_color")));
        System.out.println("style rn_award_bg: " + Integer.toHexString(style.getValue("rn_award_bg")));
        System.out.println("style rn_input_bar_corner_radius: " + style.getValue("rn_input_bar_corner_radius"));
    }
}
