/*
 * Checks RealNameRepository against the in-memory provider, one behaviour per test. The tests
 * cover init by type, login_init filling the shared info, authentication and its refusals,
 * re-examining auth state, the charge check, cached charge status, the kefu flag and message
 * fallbacks. Each test starts from new singletons. The provider answers within each call, so the
 * Recorder's fields can be asserted right after a request.
 */
package com.lanvelor.fn.common.realname.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.model.AuthenticationResult;
import com.lanvelor.fn.common.realname.server.InMemoryRealNameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RealNameRepositoryTest {

    private static final String ADULT_ID = "110101199001011234";
    /**
     * Puts a birth date ten years before today at characters 6 to 13, so the holder stays a minor
     * whatever day the tests run.
     */
    private static final String MINOR_ID =
            "110101" + LocalDate.now().minusYears(10).format(DateTimeFormatter.BASIC_ISO_DATE) + "1234";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh provider.
     */
    private final InMemoryRealNameServer server = new InMemoryRealNameServer();
    private RealNameRepository repo;

    /** Records what the game's callback receives. */
    static class Recorder<T> implements RealNameCallback<T> {
        boolean started;
        T result;
        /**
         * Only the last failure code is kept; a failure leaves result untouched, so a null result
         * shows that no success arrived.
         */
        int failureCode;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onResult(T result) {
            this.result = result;
        }

        @Override
        public void onFailure(int code, String message) {
            failureCode = code;
        }
    }

    @Before
    public void freshSingletons() {
        // Both singletons are cleared so types, tags and info from an earlier test can't leak into
        // this one; the repository is fetched only after the reset.
        ReflectionHelpers.setStaticField(RealNameRepository.class, "instance", null);
        ReflectionHelpers.setStaticField(RealNameManager.class, "instance", null);
        repo = RealNameRepository.getInstance();
    }

    private void start(int type) {
        // Calling start again resets the repository's stored info, which the examine test relies
        // on.
        RealNameManager.getInstance().init(context, type, "CN", server);
    }

    private AuthenticationResult authenticate(String name, String idcard) {
        Recorder<AuthenticationResult> auth = new Recorder<>();
        repo.authenticate(context, name, idcard, auth);
        // Null when the provider refused the request, since only onResult sets it.
        return auth.result;
    }

    @Test
    public void startKeepsTypeAndCreatesInfoOfThatType() {
        // Read before any init, so 180 here is the default and not a server value.
        assertEquals(180, repo.getMaxPlayTime());
        start(1);
        assertEquals(1, RealNameManager.getInstance().getType());
        assertTrue(repo.getInfo() instanceof FnRealNameInfo);
        assertFalse(repo.isAuthenticated());
        assertNull(repo.getAuthInfo());
    }

    @Test
    public void initRealNameHandsFilledInfoAndStatusQueriesFollowIt() {
        server.chargeStatus = 1;
        server.suspendStatus = 1;
        server.visitorLimitStatus = 1;
        start(0);
        assertTrue(repo.getInfo() instanceof DefaultRealNameInfo);
        // A null game callback makes initRealName send nothing, so login_init has no count yet.
        repo.initRealName(context, null);
        assertNull(server.requests.get("login_init"));

        Recorder<RealNameInfo> init = new Recorder<>();
        repo.initRealName(context, init);
        assertTrue(init.started);
        // The game receives the repository's own info object, not a separate copy.
        assertSame(repo.getInfo(), init.result);
        assertTrue(repo.isRecharged());
        assertTrue(repo.isSuspended());
        assertTrue(repo.isVisitorLimited());
        // The provider's play time differs from the 180 default, so this shows login_init
        // overwrote it.
        assertEquals(server.maxPlayTime, repo.getMaxPlayTime());
    }

    @Test
    public void authenticateSendsVisitorTagAndSetsAdultOrMinor() {
        start(0);
        RealNameManager.getInstance().setTempTag("1");
        // status comes from auth_status, which the provider sets to 1 on success; the visitor tag
        // set above is checked just below.
        assertEquals(1, authenticate("Li Lei", ADULT_ID).status);
        assertEquals("1", server.lastParams.get("is_visitor"));
        assertTrue(repo.isAuthenticated());
        assertTrue(repo.isAdult());
        assertFalse(repo.isMinor());

        // Authenticating again replaces authInfo, so adult and minor swap.
        authenticate("Han Meimei", MINOR_ID);
        assertTrue(repo.isMinor());
        assertFalse(repo.isAdult());
    }

    @Test
    public void refusedAuthenticationReachesFailureAndKeepsState() {
        start(0);
        Recorder<AuthenticationResult> auth = new Recorder<>();
        // An empty name is refused with 1001 before the ID is looked at.
        repo.authenticate(context, "", ADULT_ID, auth);
        assertEquals(1001, auth.failureCode);
        // 14 characters instead of 18, so no birth date is read and the answer is 1002.
        repo.authenticate(context, "Li Lei", "11010119900101", auth);
        assertEquals(1002, auth.failureCode);
        assertNull(auth.result);
        // Failures never reach parse, so readAuth didn't run and the auth state is still what init
        // left.
        assertFalse(repo.isAuthenticated());
        assertNull(repo.getAuthInfo());
    }

    @Test
    public void examineAuthenticationRestoresTheServersAuthState() {
        start(0);
        authenticate("Li Lei", ADULT_ID);
        // Starting again resets the repository's info, but the provider still remembers the
        // earlier authentication.
        start(0);
        assertFalse(repo.isAuthenticated());

        Recorder<RealNameInfo.AuthInfo> examine = new Recorder<>();
        repo.examineAuthentication(context, examine);
        // The manager was recreated in setup, so the visitor tag is back to its default "0".
        assertEquals("0", server.lastParams.get("is_visitor"));
        // minor_flag 0 marks an adult, matching the adult ID authenticated earlier.
        assertEquals(0, examine.result.minorFlag);
        assertTrue(repo.isAuthenticated());
        assertTrue(repo.isAdult());
    }

    @Test
    public void checkChargeRefusesAMinorAboveTheLimit() {
        start(0);
        authenticate("Han Meimei", MINOR_ID);
        Recorder<RealNameInfo.ChargeCheckResult> check = new Recorder<>();
        // An amount exactly at the limit is allowed, since only amounts above it are refused.
        repo.checkCharge(context, server.minorChargeLimit, check);
        assertTrue(check.result.allowed);
        repo.checkCharge(context, 600, check);
        // The amount reaches the provider as decimal text.
        assertEquals("600", server.lastParams.get("money"));
        assertFalse(check.result.allowed);
        assertFalse(check.result.message.isEmpty());
    }

    @Test
    public void fetchChargeStatusAsksOnceThenAnswersFromTheCache() {
        server.chargeStatus = 2;
        start(0);
        Recorder<Integer> status = new Recorder<>();
        // The first call has no charge status yet, so it asks the provider through login_init.
        repo.fetchChargeStatus(context, status);
        assertTrue(status.started);
        assertEquals(Integer.valueOf(2), status.result);

        server.chargeStatus = 0;
        // The provider would now answer 0, yet the game still gets 2 from what is held.
        repo.fetchChargeStatus(context, status);
        assertEquals(Integer.valueOf(2), status.result);
        // A single login_init across both calls proves that the second call made no request.
        assertEquals(Integer.valueOf(1), server.requests.get("login_init"));
    }

    @Test
    public void kefuFollowsTheProviderOrDefaultsToShown() {
        server.showKefu = false;
        start(0);
        // Answered by the provider, which was set to false.
        assertFalse(repo.isShowKefu());
        repo.showKefu();
        assertEquals(Integer.valueOf(1), server.requests.get("rn_show_kefu"));

        // This provider never calls back, so the flag stays at its starting value, which the test
        // expects to be true.
        repo.setDataProvider((action, params, callback) -> { });
        assertTrue(repo.isShowKefu());
    }

    @Test
    public void getMessageFallsBackToDefaultsForEmptyOrMissingEntries() {
        // Before start and with no server messages, index 1 comes from the defaults.
        assertEquals(RealNameInfo.DEFAULT_MESSAGES[1], repo.getMessage(1));
        server.messages = Arrays.asList("", "server says hi");
        start(0);
        repo.initRealName(context, new Recorder<>());
        // An empty server entry falls back to the default at the same index.
        assertEquals(RealNameInfo.DEFAULT_MESSAGES[0], repo.getMessage(0));
        assertEquals("server says hi", repo.getMessage(1));
        // Index 2 is past the two server entries, so the default is used.
        assertEquals(RealNameInfo.DEFAULT_MESSAGES[2], repo.getMessage(2));
    }
}
